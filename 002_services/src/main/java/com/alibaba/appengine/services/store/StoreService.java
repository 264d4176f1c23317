/*
 * Type that the store getters return; it declares no methods.
 */
package com.alibaba.appengine.services.store;

public interface StoreService {

}
