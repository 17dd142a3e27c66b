/*
 * Checks and requests Android runtime permissions, choosing how to check from the device API level
 * and the app's target SDK. The two isPermissionGranted overloads read the target SDK from the
 * package info. On M and above they use Context.checkSelfPermission when the app targets M or
 * later, and PermissionChecker when it targets an older SDK; below M they use ActivityCompat.
 * askPermission either runs a callback at once or starts a system request.
 * onRequestPermissionsResult takes the grant results that such a request later delivers and runs
 * either a granted or a denied callback.
 */
package com.minoto.qlove.app.love.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

public class AppPermissionUtils {
    public static boolean isPermissionGranted(final Context context, final String permission) {
        boolean permissionGranted = false;
        // Stays 0 if the package lookup fails, which sends a device on M or later into the
        // PermissionChecker branch below.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Apps targeting below M get their manifest permissions at install, so a plain
            // self-check reports them as granted; PermissionChecker also consults app-ops, which
            // the user can switch off in settings.
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                } else {
                    permissionGranted = false;
                }
            } else {
                if (PermissionChecker.checkPermission(context, permission,
                                                      android.os.Process.myPid(),
                                                      android.os.Process.myUid(),
                                                      context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                } else {
                    permissionGranted = false;
                }
            }
        } else {
            if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else {
                permissionGranted = false;
            }
        }
        return permissionGranted;
    }

    /**
     * Returns true only if every entry is granted; each loop stops at the first denial, and an
     * empty array leaves the result false.
     */
    public static boolean isPermissionGranted(final Context context, final String[] permission) {
        boolean permissionGranted = false;
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                for (String item : permission) {
                    if (context.checkSelfPermission(item) == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = true;
                    } else {
                        permissionGranted = false;
                        break;
                    }
                }
            } else {
                for (String item : permission) {
                    if (PermissionChecker.checkPermission(context, item,
                                                          android.os.Process.myPid(),
                                                          android.os.Process.myUid(),
                                                          context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = true;
                    } else {
                        permissionGranted = false;
                        break;
                    }
                }
            }
        } else {
            for (String item : permission) {
                if (ActivityCompat.checkSelfPermission(context,
                                                       item) == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                } else {
                    permissionGranted = false;
                    break;
                }
            }
        }
        return permissionGranted;
    }

    /**
     * Runs then synchronously when the device is below M or every permission is already held;
     * otherwise it only starts a system request, whose answer reaches the activity's
     * onRequestPermissionsResult with requestCode, and then is not run here.
     */
    public static void askPermission(final Activity activity, final String[] permissions, final int requestCode, Runnable then) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int total = 0;
            for (String item : permissions) {
                if (ActivityCompat.checkSelfPermission(activity,
                                                       item) == PackageManager.PERMISSION_GRANTED) {
                    // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only
                    // when all are granted: three permissions with one denied give -1 and trigger
                    // a request. An empty array also sums to 0 and runs then.
                    total += PackageManager.PERMISSION_GRANTED;
                } else {
                    total += PackageManager.PERMISSION_DENIED;
                }
            }
            if (total == PackageManager.PERMISSION_GRANTED) {
                then.run();
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        } else {
            then.run();
        }
    }

    /**
     * Does nothing when hasRequestPermission is false. An empty grantResults, which the system
     * delivers when a request is interrupted, counts as denied even though isSuccess stays true.
     */
    public static void onRequestPermissionsResult(final boolean hasRequestPermission,
                                                  final int[] grantResults,
                                                  Runnable granted,
                                                  Runnable denied) {
        if (hasRequestPermission) {
            boolean isSuccess = true;
            for (int result : grantResults) {
                isSuccess &= (result == PackageManager.PERMISSION_GRANTED);
            }
            if (grantResults.length > 0 && isSuccess) {
                granted.run();
            } else {
                denied.run();
            }
        }
    }
}
