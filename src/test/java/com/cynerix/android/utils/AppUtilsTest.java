/*
 * Checks how AppUtils derives the build type and the short version from the package's versionName.
 * The name is changed between steps through Robolectric's package manager shadow.
 */
package com.cynerix.android.utils;

import android.content.pm.PackageInfo;

import com.cynerix.android.base.IconnApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void versionSuffixIsCutAndNamesTheBuildType() {
        assertEquals("1.0.0-debug", AppUtils.getAppVersion(false));
        assertEquals("1.0.0", AppUtils.getAppVersion(true));
        assertTrue(AppUtils.isDebugBuild());
        assertFalse(AppUtils.isReleaseBuild());

        version("2.1-rc-test");
        // Only the part before the first hyphen is kept, and the last part names the build type. A
        // name with no suffix counts as a release build.
        assertEquals("2.1", AppUtils.getAppVersion(true));
        assertTrue(AppUtils.isTestBuild());
        assertFalse(AppUtils.isDebugBuild() || AppUtils.isReleaseBuild());

        version("2.2");
        assertEquals("2.2", AppUtils.getAppVersion(true));
        assertTrue(AppUtils.isReleaseBuild());
    }

    private static void version(String name) {
        IconnApp app = IconnApp.get();
        // Edits the PackageInfo that Robolectric hands out, so these asserts rely on AppUtils
        // reading versionName again on each call.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = name;
    }
}
