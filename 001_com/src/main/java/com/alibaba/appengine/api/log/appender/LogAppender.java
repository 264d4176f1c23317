/*
 * Sends log4j events to a LogService from LogServiceFactory, built lazily on the first append from
 * the category, appId and relative path setters. Each event is formatted by the layout and passed
 * through the doExtendLogInfo hook. Its throwable lines are added when the layout ignores them,
 * and it is appended under its level name. close drops the service, so the next append rebuilds
 * it.
 */
package com.alibaba.appengine.api.log.appender;

import com.alibaba.appengine.api.log.LogService;
import com.alibaba.appengine.api.log.LogServiceFactory;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

public class LogAppender extends AppenderSkeleton {
	protected final static String CYROFEN_APP_CATEGORY = "CyrofenAppLog";
	protected final static String CYROFEN_DFT_PATH = "appLogs";
	protected String relativePath;
	protected String appId;
	protected String category;
	protected LogService logService;
	protected boolean initialized = false;

	/**
	 * A null or blank category or path falls back to the defaults, and an already set logService
	 * is kept.
	 */
	protected void initialize() {
		if (!initialized) {

			if (category == null || category.trim().equals("")) {
				category = CYROFEN_APP_CATEGORY;
			}

			if (relativePath == null || relativePath.trim().equals("")) {
				relativePath = CYROFEN_DFT_PATH;
			}

			if (this.logService == null) {
				logService = LogServiceFactory.getLogService(category, appId, relativePath);
			}
			initialized = true;
		}

	}

	public void append(LoggingEvent event) {
		if (!initialized) {
			initialize();
		}
		// Initialization runs before this check, so even a filtered event builds the service.
		if (!this.isAsSevereAsThreshold(event.getLevel())) {
			return;
		}

		if (this.logService == null) {
			this.errorHandler.error("No logService for CyrofenLogAppender named \""
					+ this.name + "\".");
			return;
		}

		try {
			StringBuffer sb = new StringBuffer();
			sb.append(this.layout.format(event));
			
			//扩展日志信息
			doExtendLogInfo(sb);

			// Layouts that ignore throwables leave the stack trace out, so each of its lines is
			// added here, ending in the line separator.
			if (this.layout.ignoresThrowable()) {
				String[] throwableLines = event.getThrowableStrRep();
				if (throwableLines != null) {
					for (int i = 0; i < throwableLines.length; i++) {
						sb.append(throwableLines[i]);
						sb.append(Layout.LINE_SEP);
					}
				}
			}

			this.logService.append(event.getLevel().toString(), sb.toString());
		} catch (Exception e) {
			this.errorHandler.error("save log error:" + e.getMessage());
		}

	}
	
	protected void doExtendLogInfo(StringBuffer sb) {
		
	} 

	public void close() {
		logService = null;
		initialized = false;
	}

	public boolean requiresLayout() {
		return true;
	}

	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
