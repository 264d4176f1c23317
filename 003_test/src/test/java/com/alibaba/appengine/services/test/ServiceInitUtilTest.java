/*
 * Checks ServiceInitUtil.init on bad and good SDK paths, and that the holder class can only be
 * loaded after a successful init. The holder is reached by name through reflection. The steps must
 * run in order: failing calls, the load check, a real init, then a repeat call.
 */
package com.alibaba.appengine.services.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;

/**
 * Runs in a JVM whose system class loader is the stand-in URLClassLoader (see the pom's argLine).
 */
public class ServiceInitUtilTest {

  private static final String HOLDER = "com.alibaba.appengine.services.impl.common.ServiceConfigHolder";

  /**
   * assertSame on the class means a subclass doesn't pass, and fail's AssertionError isn't caught.
   */
  private static void assertInitFails(String sdkPath, Class<? extends Exception> expected) {
    try {
      ServiceInitUtil.init(sdkPath);
      fail(sdkPath);
    } catch (RuntimeException e) {
      assertSame(expected, e.getClass());
    }
  }

  private static Properties heldConfigs() throws Exception {
    return (Properties) Class.forName(HOLDER).getMethod("getConfigs").invoke(null);
  }

  @Test
  public void initHandsTheMergedPropertiesToTheSdk() throws Exception {
    // Empty and regular-file paths give IllegalArgumentException; an existing directory that isn't
    // an SDK gives a plain RuntimeException.
    assertInitFails("", IllegalArgumentException.class);
    assertInitFails("pom.xml", IllegalArgumentException.class);
    assertInitFails("src", RuntimeException.class);
    // The failed calls above added nothing to the class path.
    try {
      Class.forName(HOLDER);
      fail("the SDK's jars are on the class path before init");
    } catch (ClassNotFoundException e) {
      // expected
    }

    ServiceInitUtil.init("../stubs/sdk");
    Properties configs = heldConfigs();
    assertEquals("demo-app", configs.getProperty("app.name"));
    assertEquals("DEBUG", configs.getProperty("log.level"));
    assertEquals("local", configs.getProperty("app.owner"));

    // After a success, the path that failed earlier returns quietly and the holder keeps the same
    // Properties object.
    ServiceInitUtil.init("src");
    assertSame(configs, heldConfigs());
  }
}
