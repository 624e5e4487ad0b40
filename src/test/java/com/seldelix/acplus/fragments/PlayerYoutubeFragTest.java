package com.seldelix.acplus.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The embedded YouTube player on a device with the YouTube app. */
@RunWith(RobolectricTestRunner.class)
public class PlayerYoutubeFragTest {
    @Test
    public void addedPlayerLoadsItsVideo() {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerYoutubeFrag player = PlayerYoutubeFrag.newInstance("dQw4w9WgXcQ");
        activity.getSupportFragmentManager().beginTransaction().add(player, "player").commitNow();
        assertEquals("dQw4w9WgXcQ", player.getVideoId());
    }
}
