/*
 * Adds every jar under the SDK's acelib/sdk directory to the system class loader by calling
 * URLClassLoader.addURL through reflection. It then merges two property files from the SDK's
 * conf/custom directory and passes them, also by reflection, to a config holder class that those
 * jars can supply. init must run first, because it sets the shared sdkHome that getProperties and
 * getSDKPath read. Once init succeeds, the init flag makes later calls return at once.
 */
package com.alibaba.appengine.services.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

public class ServiceInitUtil {

  private static Method addURL = initAddMethod();

  /**
   * The cast requires the system loader to be a URLClassLoader, or class initialization throws
   * ClassCastException.
   */
  private static URLClassLoader classloader = (URLClassLoader) ClassLoader.getSystemClassLoader();

  private static String sdkHome = "";

  private static boolean init = false;

  private static Method initAddMethod() {
    try {
      Method add = URLClassLoader.class.getDeclaredMethod("addURL", new Class[] { URL.class });
      add.setAccessible(true);
      return add;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public synchronized static void init(final String sdkPath) {

    if (init) {
      return;
    }

    // A null sdkPath throws NullPointerException here, outside the try. A path of "C:\sdk" becomes
    // "C:/sdk", and then "C:/sdk/" further down.
    sdkHome = sdkPath.replace("\\", "/");

    if ("".equals(sdkHome)) {
      throw new IllegalArgumentException("Please set SdkPath First");
    }

    File sdkDir = new File(sdkPath);
    if (!sdkDir.isDirectory()) {
      throw new IllegalArgumentException("SdkPath Not Found:" + sdkPath);
    }

    try {

      if (!sdkHome.endsWith("/")) {
        sdkHome += "/";
      }

      loadClasspath(sdkHome + "acelib/sdk");

      final Properties properties = new Properties();
      properties.putAll(getProperties("conf/custom/default.properties"));
      // The later putAll wins, so keys in the private file override the defaults. A missing file
      // throws, and the catch below wraps the error.
      properties.putAll(getProperties("conf/custom/cyrofen-private.properties"));

      // This lookup runs after loadClasspath, so the class can be found in the jars just added.
      Class serviceConfigHolder = Class.forName("com.alibaba.appengine.services.impl.common.ServiceConfigHolder");

      Method inputConfigs = serviceConfigHolder.getDeclaredMethod("inputConfigs", Properties.class);
      inputConfigs.invoke(serviceConfigHolder.newInstance(), properties);

      // The flag is set only after inputConfigs succeeds, so a failed call can be retried.
      init = true;

    } catch (Exception e) {
      throw new RuntimeException("Failed To Init Jae SDK", e);
    }
  }

  private static Properties getProperties(String path) throws Exception {
    InputStream inputStream = null;
    Properties input = new Properties();
    try {
      inputStream = new FileInputStream(getSDKPath() + path);
      input.load(inputStream);
    } finally {
      if (inputStream != null) {
        inputStream.close();
      }
    }
    return input;
  }

  private static void loadClasspath(String dir) throws Exception {
    File file = new File(dir);
    loopFiles(file);
  }

  // Recursively adds every jar below the given file to the system class loader.
  private static void loopFiles(File file) throws Exception {

    if (file.isDirectory()) {
      File[] children = file.listFiles();

      if (children == null) {
        return;
      }

      for (File child : children) {
        loopFiles(child);
      }
    } else {
      // The suffix check is case-sensitive, so a file ending in ".JAR" is skipped.
      if (file.getAbsolutePath().endsWith(".jar")) {
        loadJar(file);
      }
    }
  }

  private static void loadJar(File file) throws Exception {
    addURL.invoke(classloader, file.toURI().toURL());
  }

  public static String getSDKPath() {
    return sdkHome;
  }
}
