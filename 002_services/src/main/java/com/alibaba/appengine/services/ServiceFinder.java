/*
 * Declares a lookup for four kinds of service (cache, store, SQL DataSource and URL fetching),
 * each of which can be asked for without a name or by a name.
 */
package com.alibaba.appengine.services;

import com.alibaba.appengine.services.cache.CacheService;
import com.alibaba.appengine.services.fetchurl.FetchUrlService;
import com.alibaba.appengine.services.store.StoreService;

import javax.sql.DataSource;

/**
 * 一些功能或者接口的查找接口
 * 
 */
public interface ServiceFinder {
	CacheService getCacheService();
	CacheService getCacheService(String name);

	StoreService getStoreService();
	StoreService getStoreService(String name);

	DataSource getDataSource();
	DataSource getDataSource(String name);

	FetchUrlService getFetchUrlService();
	FetchUrlService getFetchUrlService(String name);

}
