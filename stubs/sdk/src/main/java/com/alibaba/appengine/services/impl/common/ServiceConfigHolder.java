package com.alibaba.appengine.services.impl.common;

import java.util.Properties;

/**
 * Stand-in for the SDK's own ServiceConfigHolder, which its jars hold: it keeps the configuration
 * that ServiceInitUtil.init hands it, for getConfigs to give back.
 */
public class ServiceConfigHolder {

	private static Properties configs = new Properties();

	public void inputConfigs(Properties properties) {
		configs = properties;
	}

	public static Properties getConfigs() {
		return configs;
	}
}
