package com.norvarel.framework.core.service;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Stand-in for the maker's service registry: the first implementation that
 * {@link ServiceLoader} finds for the interface, or null.
 */
public final class QKServiceManager {

    private QKServiceManager() {
    }

    public static <T> T get(Class<T> service) {
        Iterator<T> it = ServiceLoader.load(service).iterator();
        return it.hasNext() ? it.next() : null;
    }
}
