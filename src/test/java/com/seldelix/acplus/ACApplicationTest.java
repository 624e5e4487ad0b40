/*
 * Checks ACApplication.checkAppVersion against settings parsed from small JSON snippets under
 * Robolectric, and resets the shared settings after each test.
 */
package com.seldelix.acplus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.seldelix.acplus.json_models.SettingsItem;
import com.seldelix.acplus.singletons.SettingsSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ACApplicationTest {

    private static boolean tooOld(String bounds) {
        // Wraps the key-value pairs in braces and stores the parsed settings in SettingsSingleton,
        // where checkAppVersion reads them; a true result means the build falls outside a bound.
        SettingsSingleton.getInstance().appSettings = new Gson().fromJson("{" + bounds + "}", SettingsItem.class);
        Context context = RuntimeEnvironment.getApplication();
        return ACApplication.checkAppVersion(context);
    }

    @After
    public void tearDown() {
        // Clearing appSettings keeps one test's bounds from leaking into another through the
        // singleton.
        SettingsSingleton.getInstance().appSettings = null;
    }

    /** This build is version code 1. */
    @Test
    public void versionCheckTripsOutsideEveryBoundAndIgnoresBlankOnes() {
        assertFalse(tooOld("\"android_version_min\": \"1\", \"android_version_max\": \"1\", \"minversion_android\": \"1\""));
        assertTrue(tooOld("\"android_version_min\": \"2\""));
        assertTrue(tooOld("\"minversion_android\": \"2\""));
        assertTrue(tooOld("\"android_version_max\": \"0\""));
        // An empty minimum and a non-numeric maximum count as no bound, so version 1 passes.
        assertFalse(tooOld("\"android_version_min\": \"\", \"android_version_max\": \"x\""));
    }
}
