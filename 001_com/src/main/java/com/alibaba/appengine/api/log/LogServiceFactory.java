package com.alibaba.appengine.api.log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * Each LogService appends to a local file: relativePath, resolved against the working directory,
 * then a folder named appId when appId is set, then file, or category + ".log" when file is null.
 */
public class LogServiceFactory {

	public static LogService getLogService(String category, String appId, String relativePath) {
		return getLogService(category, appId, relativePath, null);
	}

	public static LogService getLogService(String category, String appId, String relativePath,
			String file) {
		File dir = appId == null ? new File(relativePath) : new File(relativePath, appId);
		final File log = new File(dir, file == null ? category + ".log" : file);
		return new LogService() {
			public void append(String level, String content) throws IOException {
				Files.createDirectories(log.getParentFile().toPath());
				Files.write(log.toPath(), content.getBytes(StandardCharsets.UTF_8),
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
		};
	}
}
