/*
 * Adds nothing to LogAppender, so a blank category or path gets its defaults.
 */
package com.cyrofen.openservices.cyrofen.sdk.log4j;

import com.alibaba.appengine.api.log.appender.LogAppender;

public class JaeLogAppender extends LogAppender {

}
