/*
 * Marker interface. Its class objects key components and event sources.
 */
package com.minoto.compmanager;

public interface IUquCompApi {

}
