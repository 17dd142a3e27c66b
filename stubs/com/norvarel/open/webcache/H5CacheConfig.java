package com.norvarel.open.webcache;

import android.content.Context;

/** Stand-in for the maker's H5 offline cache (see {@link H5CacheManager}): its settings. */
public class H5CacheConfig {
    final Context context;
    final String platformId;
    final boolean debug;

    private H5CacheConfig(Builder builder) {
        context = builder.context;
        platformId = builder.platformId;
        debug = builder.debug;
    }

    public interface MemberIdListener {
        String getMemberId();
    }

    public static class Builder {
        private final Context context;
        private String platformId;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPlatformId(String platformId) {
            this.platformId = platformId;
            return this;
        }

        public Builder setReportPercent(int percent) {
            return this;
        }

        public Builder setDelayReport(boolean delay) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setMemberIdListener(MemberIdListener listener) {
            return this;
        }

        public H5CacheConfig build() {
            return new H5CacheConfig(this);
        }
    }
}
