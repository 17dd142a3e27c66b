package com.norvarel.open.webcache.report;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's H5 cache load reports: keeps each page's load start, load time and last
 * error (the real SDK sends them to the maker's log server).
 */
public class H5CacheReportManager {
    private static final H5CacheReportManager INSTANCE = new H5CacheReportManager();
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();
    private final Map<String, Long> loadTimes = new ConcurrentHashMap<>();
    private final Map<String, String> errors = new ConcurrentHashMap<>();

    public static H5CacheReportManager get() {
        return INSTANCE;
    }

    public void recordStartLoadTime(String url) {
        if (url != null) {
            startTimes.put(url, System.currentTimeMillis());
        }
    }

    public void recordEndLoadTime(String url) {
        Long start = url == null ? null : startTimes.remove(url);
        if (start != null) {
            loadTimes.put(url, System.currentTimeMillis() - start);
        }
    }

    public void recordLoadError(String url, String message) {
        if (url != null) {
            errors.put(url, String.valueOf(message));
        }
    }
}
