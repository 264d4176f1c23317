/*
 * Gives static access to the services by forwarding every call to one shared ServiceFinder, which
 * setServiceFinder must install before any getter runs.
 */
package com.alibaba.appengine.services;

import com.alibaba.appengine.services.cache.CacheService;
import com.alibaba.appengine.services.fetchurl.FetchUrlService;
import com.alibaba.appengine.services.store.StoreService;

import javax.sql.DataSource;

public class Services {

	/**
	 * Static and shared by every caller; until it is set it is null, so any getter called first
	 * throws NullPointerException.
	 */
	private static ServiceFinder serviceFinder;

	public static CacheService getCacheService() {
		return serviceFinder.getCacheService();
	}

	public static CacheService getCacheService(String name) {
		return serviceFinder.getCacheService(name);
	}

	public static StoreService getStoreService() {
		return serviceFinder.getStoreService();
	}

	public static StoreService getStoreService(String name) {
		return serviceFinder.getStoreService(name);
	}

	public static DataSource getDataSource() {
		return serviceFinder.getDataSource();
	}

	public static DataSource getDataSource(String name) {
		return serviceFinder.getDataSource(name);
	}

	public static FetchUrlService getFetchUrlService() {
		return serviceFinder.getFetchUrlService();
	}

	public static FetchUrlService getFetchUrlService(String name) {
		return serviceFinder.getFetchUrlService(name);
	}

	/**
	 * Replaces the finder for all later calls; passing null makes every getter throw
	 * NullPointerException again.
	 */
	public static void setServiceFinder(ServiceFinder finder) {
		serviceFinder = finder;
	}
	
}
