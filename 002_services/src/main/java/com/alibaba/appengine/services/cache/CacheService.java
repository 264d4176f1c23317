/*
 * Type that the cache getters return; it declares no methods.
 */
package com.alibaba.appengine.services.cache;

public interface CacheService {

}
