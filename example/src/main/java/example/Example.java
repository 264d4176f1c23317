/*
 * Walks an application through the SDK. It starts the SDK from args[0] or "stubs/sdk" and prints
 * the configuration the holder received. It then installs a proxy finder, prints two looked-up
 * services, logs through log4j and prints the expected log file paths. The finder must be set
 * before any Services getter is called.
 */
package example;

import com.alibaba.appengine.services.ServiceFinder;
import com.alibaba.appengine.services.Services;
import com.alibaba.appengine.services.test.ServiceInitUtil;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.apache.log4j.Logger;

// Uses each part of the SDK as an application would.
public class Example {

	private static Object proxy(Class<?> type, InvocationHandler handler) {
		return Proxy.newProxyInstance(Example.class.getClassLoader(), new Class<?>[] { type }, handler);
	}

	public static void main(String[] args) throws Exception {
		// init must come first, because the holder class is only loadable after it.
		ServiceInitUtil.init(args.length > 0 ? args[0] : "stubs/sdk");
		Class<?> holder = Class.forName("com.alibaba.appengine.services.impl.common.ServiceConfigHolder");
		System.out.println("SDK configs: " + holder.getMethod("getConfigs").invoke(null));

		// A finder of the application's own: each lookup gives a service that names the lookup.
		Services.setServiceFinder((ServiceFinder) proxy(ServiceFinder.class,
				(finder, method, names) -> proxy(method.getReturnType(), (service, m, a) -> method.getName()
						+ (names == null ? "" : " " + names[0]))));
		// Prints "getCacheService" with no suffix, because the call has no arguments.
		System.out.println("Default cache: " + Services.getCacheService());
		// Prints "getStoreService orders".
		System.out.println("Named store: " + Services.getStoreService("orders"));

		Logger.getLogger(Example.class).info("started");
		// The exception's stack trace is expected to follow the message line in the log.
		Logger.getLogger(Example.class).error("failed", new IllegalStateException("example"));
		Logger.getLogger("monitor").info("requests=3");
		// Both paths resolve against the working directory; the files exist only if the log4j
		// configuration sends output there.
		System.out.println("Logs: " + new File("appLogs/CyrofenAppLog.log").getAbsolutePath() + ", "
				+ new File("monitorLogs/monitor.txt").getAbsolutePath());
	}
}
