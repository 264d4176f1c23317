/*
 * Checks that each static Services getter, with and without a name, asks the installed
 * ServiceFinder. The finder is a JDK proxy that answers each call with a proxy of that method's
 * return type. Every method of that inner proxy, toString included, returns the finder method's
 * name plus its first argument in parentheses.
 */
package com.alibaba.appengine.services;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class ServicesTest {

	/**
	 * The interface must be visible from this class's loader.
	 */
	private static Object proxy(Class<?> type, InvocationHandler handler) {
		return Proxy.newProxyInstance(ServicesTest.class.getClassLoader(), new Class<?>[] { type },
				handler);
	}

	@Test
	public void gettersAskTheFinder() {
		// The finder answers each call with a service of the asked kind named after the call.
		Services.setServiceFinder((ServiceFinder) proxy(ServiceFinder.class,
				(finder, method, args) -> proxy(method.getReturnType(), (service, m, a) -> method.getName()
						+ (args == null ? "" : "(" + args[0] + ")"))));
		// With no argument, args is null, so the label is the bare method name; a name gives, for
		// example, "getCacheService(c)".
		assertEquals("getCacheService", Services.getCacheService().toString());
		assertEquals("getCacheService(c)", Services.getCacheService("c").toString());
		assertEquals("getStoreService", Services.getStoreService().toString());
		assertEquals("getStoreService(s)", Services.getStoreService("s").toString());
		assertEquals("getDataSource", Services.getDataSource().toString());
		assertEquals("getDataSource(d)", Services.getDataSource("d").toString());
		assertEquals("getFetchUrlService", Services.getFetchUrlService().toString());
		assertEquals("getFetchUrlService(f)", Services.getFetchUrlService("f").toString());
	}

	/**
	 * The finder is shared static state, so each test sets it itself and the run order doesn't
	 * matter.
	 */
	@Test(expected = NullPointerException.class)
	public void gettersNeedAFinder() {
		Services.setServiceFinder(null);
		Services.getCacheService();
	}
}
