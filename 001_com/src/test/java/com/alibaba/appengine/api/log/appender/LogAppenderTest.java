/*
 * Drives log4j appenders from properties and checks the files they write under the working
 * directory. configure sets up one logger and one appender of the given class with a
 * level-and-message layout, and readAndDelete reads and removes a log file. The tests check the
 * default appender's threshold and exception output, the monitor appender's path rules and
 * blank-option errors, and that a failed write reaches the error handler.
 */
package com.alibaba.appengine.api.log.appender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyrofen.openservices.cyrofen.sdk.log4j.JaeLogAppender;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.OnlyOnceErrorHandler;
import org.junit.Test;

// Runs in target/, where the logs go.
public class LogAppenderTest {

	/**
	 * Options come as name/value pairs, so ("Threshold", "WARN") becomes
	 * log4j.appender.jae.Threshold=WARN; an odd count runs past the array at options[i + 1].
	 */
	private static Logger configure(String name, Class<?> appender, String... options) {
		String prefix = "log4j.appender." + name;
		Properties p = new Properties();
		p.setProperty("log4j.logger." + name, "INFO, " + name);
		p.setProperty(prefix, appender.getName());
		p.setProperty(prefix + ".layout", "org.apache.log4j.PatternLayout");
		p.setProperty(prefix + ".layout.ConversionPattern", "%p %m%n");
		for (int i = 0; i < options.length; i += 2) {
			p.setProperty(prefix + "." + options[i], options[i + 1]);
		}
		PropertyConfigurator.configure(p);
		return Logger.getLogger(name);
	}

	// Deleted once read, so that the next run starts without it.
	private static List<String> readAndDelete(String path) throws Exception {
		List<String> lines = Files.readAllLines(new File(path).toPath());
		new File(path).delete();
		return lines;
	}

	@Test
	public void jaeAppenderUsesTheDefaults() throws Exception {
		// Threshold WARN drops the INFO event, so only the WARN and ERROR lines reach the file.
		Logger logger = configure("jae", JaeLogAppender.class, "Threshold", "WARN");
		logger.info("below the threshold");
		logger.warn("first");
		logger.error("second", new IllegalStateException("broken"));
		List<String> lines = readAndDelete("appLogs/CyrofenAppLog.log");
		// Each event is one "%p %m" line, and the throwable's text follows the ERROR line on a
		// line of its own.
		assertEquals("[WARN first, ERROR second, java.lang.IllegalStateException: broken]",
				lines.subList(0, 3).toString());
		// The fourth line is the first stack frame, which is this test method.
		assertTrue(lines.get(3).startsWith("\tat " + getClass().getName()));
	}

	@Test
	public void monitorAppenderNeedsCategoryAndRelativePath() throws Exception {
		// With appId and file set, the path is relativePath/appId/file.
		configure("withFile", MonitorLogAppender.class, "category", "m", "relativePath", "monitorLogs",
				"appId", "app1", "file", "m.txt").info("to the file");
		assertEquals("[INFO to the file]", readAndDelete("monitorLogs/app1/m.txt").toString());
		// Without appId and file, category + ".log" sits directly under relativePath.
		configure("noFile", MonitorLogAppender.class, "category", "m", "relativePath", "monitorLogs")
				.info("to the category");
		assertEquals("[INFO to the category]", readAndDelete("monitorLogs/m.log").toString());

		// A value of a single space counts as missing; the error names the blank option, whichever
		// of the two it is.
		String[][] blanks = { { "category", "relativePath" }, { "relativePath", "category" } };
		for (String[] blank : blanks) {
			try {
				configure("blank", MonitorLogAppender.class, blank[0], " ", blank[1], "x").info("lost");
				fail(blank[0]);
			} catch (RuntimeException e) {
				assertEquals("ExtendedLogAppender " + blank[0] + " can not be null!", e.getMessage());
			}
		}
	}

	@Test
	public void failedWriteGoesToTheErrorHandler() throws Exception {
		// A regular file at plainFile blocks any directory beneath it, so the write under
		// plainFile/logs fails.
		new File("plainFile").createNewFile();
		Logger logger = configure("broken", JaeLogAppender.class, "relativePath", "plainFile/logs");
		final List<String> errors = new ArrayList<String>();
		// Only the one-argument error is overridden, so only messages passed that way are
		// collected.
		logger.getAppender("broken").setErrorHandler(new OnlyOnceErrorHandler() {
			public void error(String message) {
				errors.add(message);
			}
		});
		logger.info("lost");
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).startsWith("save log error:"));
	}
}
