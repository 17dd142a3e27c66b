/*
 * countTime runs callBack.doSomething once, synchronously on the calling thread. A null callBack
 * throws NullPointerException.
 */
package com.minoto.lib.imageloader.config;

public class TimeUtil {

    public static void countTime(CallBack callBack) {
        System.currentTimeMillis();
        callBack.doSomething();
        System.currentTimeMillis();
    }

    public interface CallBack {
        void doSomething();
    }

}
