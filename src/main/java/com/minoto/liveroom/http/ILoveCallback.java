/*
 * Single-method generic callback that hands one value of type T to its receiver.
 */
package com.minoto.liveroom.http;

public interface ILoveCallback<T> {
    void onValue(T t);
}
