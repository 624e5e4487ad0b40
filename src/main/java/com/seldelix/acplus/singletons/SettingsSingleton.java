package com.seldelix.acplus.singletons;

import com.seldelix.acplus.json_models.LiveType;
import com.seldelix.acplus.json_models.SettingsItem;

import java.util.List;

/**
 * The app settings the splash downloads: the first settings item and the live types.
 */
public class SettingsSingleton {
    private static SettingsSingleton instance;

    public SettingsItem appSettings;
    public List<LiveType> liveTypes;

    public static synchronized SettingsSingleton getInstance() {
        if (instance == null) {
            instance = new SettingsSingleton();
        }
        return instance;
    }
}
