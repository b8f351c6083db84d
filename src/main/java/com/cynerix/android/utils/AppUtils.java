/*
 * Static helpers that read app and device information through the application context. They cover
 * the version name and the build kind inferred from its ending, the heap budget in bytes, whether
 * a location provider is on, and creating a temporary JPEG file in the public Pictures directory.
 */
package com.cynerix.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Environment;

import com.cynerix.android.base.IconnApp;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    private static final String TAG = Log.tag(AppUtils.class);

    /**
     * Returns the app version name
     *
     * @param cutWordSuffix whether to drop the part starting at the first '-'
     * @return Current version in format String, or an empty string if the package is not found
     */
    public static String getAppVersion(boolean cutWordSuffix) {
        Context context = IconnApp.get();
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.debug(TAG, "", e);
            return "";
        }

        if (!cutWordSuffix) {
            return pInfo.versionName;
        } else {
            // With cutWordSuffix set, everything from the first '-' onward is removed:
            // "2.3.1-debug" becomes "2.3.1". A version without '-' is returned unchanged.
            String version = pInfo.versionName;
            String suffix;
            if (version.contains("-")) {
                suffix = version.substring(version.indexOf("-"), version.length());
                return version.replace(suffix, "");
            }
            return version;
        }
    }

    public static boolean isTestBuild() {
        // The build kind comes only from the version name's ending. A missing package gives "",
        // which counts as neither test nor debug.
        boolean isTestBuild = getAppVersion(false).endsWith("test");
        Log.debug(TAG, "Test build: " + isTestBuild);
        return isTestBuild;
    }

    public static boolean isDebugBuild() {
        boolean isDebugBuild = getAppVersion(false).endsWith("debug");
        Log.debug(TAG, "Debug build: " + isDebugBuild);
        return isDebugBuild;
    }

    public static boolean isReleaseBuild() {
        // Release means the version name ends neither in "debug" nor in "test", so the version
        // name is read twice.
        return !isDebugBuild() && !isTestBuild();
    }

    public static int getAppAvailableMemoryBytes(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLargeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        // The memory class is given in megabytes and is converted to bytes here. The large-heap
        // manifest flag selects the larger class: 256 becomes 268435456.
        return 1024 * 1024 * (isLargeHeap ? am.getLargeMemoryClass() : am.getMemoryClass());
    }

    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) IconnApp.get().getSystemService(Context.LOCATION_SERVICE);
        // Either a GPS or a network provider being enabled counts as location being on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static File createTempImageFile() throws IOException {
        // The timestamp keeps names distinct per second; createTempFile also adds its own random
        // part before ".jpg".
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // The file is removed only when the VM exits normally; until then the caller owns it.
        image.deleteOnExit();
        return image;
    }
}
