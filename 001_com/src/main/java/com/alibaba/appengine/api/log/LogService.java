package com.alibaba.appengine.api.log;

import java.io.IOException;

public interface LogService {
	/**
	 * Stores content as the appender formatted it; level is given for the service's own use.
	 */
	void append(String level, String content) throws IOException;
}
