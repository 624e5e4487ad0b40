/*
 * Downloads the restrictions list when loadRestrictions is called, keeps it in a shared instance,
 * and works out which entry applies to the device. After the download, the device country is read
 * from the telephony service or the locale. It is then sent, as code and English name, to an
 * AddressResultReceiver on the main looper together with the callback. setOurRestriction picks the
 * matching entry from the stored list.
 */
package com.seldelix.acplus.singletons;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.reflect.TypeToken;
import com.seldelix.acplus.custom_classes.AddressResultReceiver;
import com.seldelix.acplus.custom_classes.RestrictionsCallback;
import com.seldelix.acplus.json_models.Restrictions;
import com.seldelix.acplus.json_models.RestrictionsItem;

import java.util.Locale;

import timber.log.Timber;

/**
 * The per-country restrictions from country-restrictions.json, and the entry for the country the
 * device reports (null when that country has none).
 */
public class RestrictionsSingleton {
    public static final String URL = "https://www.bluewater-regatta.example/en/country-restrictions.json";
    private static RestrictionsSingleton instance;

    public Restrictions restrictions;
    public RestrictionsItem ourRestriction;

    /**
     * Creates the instance on the first call; synchronized so that concurrent first calls still
     * yield one instance.
     */
    public static synchronized RestrictionsSingleton getInstance() {
        if (instance == null) {
            instance = new RestrictionsSingleton();
        }
        return instance;
    }

    /** Picks the restrictions entry whose country code matches, or none. */
    public void setOurRestriction(String countryCode) {
        // Cleared first, so a failed or absent match leaves null rather than an older country's
        // entry.
        ourRestriction = null;
        if (restrictions == null || restrictions.getItems() == null) {
            return;
        }
        for (RestrictionsItem item : restrictions.getItems()) {
            // Matching ignores case, so "us" finds "US", and a null countryCode matches nothing.
            // When several entries share a code, the loop keeps going and the last one wins.
            if (item.getCountryCode() != null && item.getCountryCode().equalsIgnoreCase(countryCode)) {
                ourRestriction = item;
            }
        }
    }

    /**
     * Downloads the restrictions, then reports the device's country ("CODE\nName") to an
     * AddressResultReceiver, which picks our entry and tells the callback.
     */
    public void loadRestrictions(final Context context, final RestrictionsCallback callback) {
        AndroidNetworking.get(URL).setTag(this).build().getAsParsed(new TypeToken<Restrictions>() {
        }, new ParsedRequestListener<Restrictions>() {
            @Override
            public void onResponse(Restrictions response) {
                restrictions = response;
                // A Locale with an empty language and the device's country code yields the English
                // country name; for example "DE" gives the result "DE" and "Germany" on two lines.
                Locale country = new Locale("", deviceCountry(context));
                Bundle result = new Bundle();
                result.putString("com.seldelix.acplus.RESULT_DATA_KEY", country.getCountry()
                        + System.getProperty("line.separator") + country.getDisplayCountry(Locale.ENGLISH));
                new AddressResultReceiver(new Handler(Looper.getMainLooper()), callback).send(0, result);
            }

            @Override
            public void onError(ANError anError) {
                // On failure only the error is logged: restrictions keep their old value and the
                // callback is never called.
                Timber.e(anError);
            }
        });
    }

    /** The network's country, else the SIM's, else the locale's. */
    static String deviceCountry(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // telephony may be null where the service is unavailable; each fallback runs only when the
        // source before it gave null or an empty code.
        String code = telephony != null ? telephony.getNetworkCountryIso() : null;
        if (code == null || code.isEmpty()) {
            code = telephony != null ? telephony.getSimCountryIso() : null;
        }
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        // Upper-cased with the English locale so the result does not depend on the device
        // language; for example "gb" becomes "GB".
        return code.toUpperCase(Locale.ENGLISH);
    }
}
