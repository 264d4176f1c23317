/*
 * Adds nothing to ExtendedLogAppender, so category and relative path stay required.
 */
package com.alibaba.appengine.api.log.appender;

public class MonitorLogAppender extends ExtendedLogAppender {

}
