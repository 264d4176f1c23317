package com.alibaba.appengine.services.test;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Stand-in for a Java 8 JVM's system class loader, a URLClassLoader, as ServiceInitUtil requires.
 * Named by -Djava.system.class.loader, it loads the class path itself.
 */
public class UrlSystemClassLoader extends URLClassLoader {

	public UrlSystemClassLoader(ClassLoader parent) throws MalformedURLException {
		super(classPath(), parent.getParent());
	}

	private static URL[] classPath() throws MalformedURLException {
		String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[entries.length];
		for (int i = 0; i < entries.length; i++) {
			urls[i] = new File(entries[i]).toURI().toURL();
		}
		return urls;
	}
}
