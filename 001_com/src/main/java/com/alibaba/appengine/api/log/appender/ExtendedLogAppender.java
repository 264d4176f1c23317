/*
 * A log4j appender that, unlike its parent, throws a RuntimeException on a blank category or
 * relative path instead of using defaults. It also passes the extra file setting to
 * LogServiceFactory.
 */
package com.alibaba.appengine.api.log.appender;

import com.alibaba.appengine.api.log.LogServiceFactory;

import org.apache.commons.lang.StringUtils;

public class ExtendedLogAppender extends LogAppender {
	private String file;

	@Override
	protected void initialize() {
		if (!initialized) {
			if (StringUtils.isBlank(category)) {
				throw new RuntimeException(
						"ExtendedLogAppender category can not be null!");
			}

			if (StringUtils.isBlank(relativePath)) {
				throw new RuntimeException(
						"ExtendedLogAppender relativePath can not be null!");
			}

			if (this.logService == null) {
				logService = LogServiceFactory.getLogService(category, appId,
						relativePath, this.file);
			}
			initialized = true;
		}

	}

	public void setFile(String file) {
		this.file = file;
	}
}
