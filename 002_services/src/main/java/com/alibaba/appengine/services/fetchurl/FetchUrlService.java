/*
 * Type that the fetch URL getters return; it declares no methods.
 */
package com.alibaba.appengine.services.fetchurl;

public interface FetchUrlService {

}
