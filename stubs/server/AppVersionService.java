// Part of the server stand-in (the app's backend): the app's update check (ApploveApis): the newest
// release published for an app id, when it is newer than the version code the app runs; else code
// NO_NEWER_VERSION.
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppVersionService {
    /** The app reads a code of 1000 and above as "already the newest version". */
    public static final int NO_NEWER_VERSION = 1000;

    public static final class Release {
        final int isForce;
        final String downloadUrl;
        final String versionNum;
        final String versionCode;
        final String notice;

        Release(int versionCode, String versionNum, String downloadUrl, String notice, boolean force) {
            this.versionCode = String.valueOf(versionCode);
            this.versionNum = versionNum;
            this.downloadUrl = downloadUrl;
            this.notice = notice;
            this.isForce = force ? 1 : 0;
        }
    }

    private final Map<String, Release> newest = new ConcurrentHashMap<>();

    AppVersionService(ServerStandIn server) {
        server.on("v1/app/version/check", call -> {
            Release release = newest.get(call.required("appId"));
            if (release == null || Long.parseLong(release.versionCode) <= call.longParam("appVersion", 0)) {
                throw new ApiError(NO_NEWER_VERSION, "already the newest version");
            }
            return release;
        });
    }

    /** Publishes a release of the app as its newest. */
    public void publish(String appId, int versionCode, String versionNum, String downloadUrl, String notice, boolean force) {
        newest.put(appId, new Release(versionCode, versionNum, downloadUrl, notice, force));
    }
}
