package com.seldelix.acplus;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.parse.Parse;
import com.seldelix.acplus.custom_classes.AcChatService;
import com.seldelix.acplus.json_models.SettingsItem;
import com.seldelix.acplus.singletons.SettingsSingleton;

import timber.log.Timber;

/**
 * The app's Application: sets up networking and logging, starts Parse at the server the settings
 * name, and checks this build's version against the range the settings allow.
 */
public class ACApplication extends Application {

    public static final String PARSE_APPLICATION_ID = "acplus";
    public static final String PARSE_CLIENT_KEY = "acplus-android";

    @Override
    public void onCreate() {
        super.onCreate();
        if (Timber.forest().isEmpty()) {
            Timber.plant(new Timber.DebugTree());
        }
        AndroidNetworking.initialize(this);
    }

    /**
     * Starts Parse at the settings' parse_server_url. False when there are no settings or no URL,
     * or Parse refuses the configuration.
     */
    public static boolean initializeParse(Context context) {
        SettingsItem settings = SettingsSingleton.getInstance().appSettings;
        if (settings == null || settings.getParseServerUrl() == null || settings.getParseServerUrl().isEmpty()) {
            return false;
        }
        try {
            Parse.initialize(new Parse.Configuration.Builder(context.getApplicationContext())
                    .applicationId(PARSE_APPLICATION_ID)
                    .clientKey(PARSE_CLIENT_KEY)
                    .server(settings.getParseServerUrl())
                    .build());
            return true;
        } catch (RuntimeException e) {
            Log.e("ACApplication", "Parse failed to start", e);
            return false;
        }
    }

    /**
     * True when this build's version code lies outside what the settings allow: below
     * android_version_min or minversion_android, or above android_version_max. Blank or
     * non-numeric bounds are ignored.
     */
    public static boolean checkAppVersion(Context context) {
        SettingsItem settings = SettingsSingleton.getInstance().appSettings;
        if (settings == null) {
            return false;
        }
        int version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Integer min = number(settings.getAndroidVersionMin());
        Integer minAlso = number(settings.getMinversionAndroid());
        Integer max = number(settings.getAndroidVersionMax());
        return (min != null && version < min) || (minAlso != null && version < minAlso)
                || (max != null && version > max);
    }

    private static Integer number(String value) {
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The players' data sources: local files directly, everything else over HTTP; both report to
     * the bandwidth meter when one is given.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);
    }

    /**
     * Starts the chat service that feeds the ticker from the settings' ac_chat_url and
     * ac_chat_android.
     */
    public static void startAcChatService(Context context) {
        context.startService(new Intent(context, AcChatService.class));
    }
}
