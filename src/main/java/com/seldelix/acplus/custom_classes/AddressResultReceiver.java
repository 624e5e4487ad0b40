/*
 * Takes the text delivered under RESULT_DATA_KEY, uses its first line as a restriction code and,
 * when resultCode is 0, stores that code in RestrictionsSingleton and tells the callback.
 */
package com.seldelix.acplus.custom_classes;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.seldelix.acplus.singletons.RestrictionsSingleton;
import com.google.vr.ndk.base.Version;

public class AddressResultReceiver extends ResultReceiver {
    RestrictionsCallback callback;

    public AddressResultReceiver(Handler handler, RestrictionsCallback callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        String mAddressOutput = resultData.getString("com.seldelix.acplus.RESULT_DATA_KEY");
        // The text must contain a line separator and resultData must not be null, or this throws.
        // Example: US followed by a newline and United States gives code US.
        int indexOfFirstNewLine = mAddressOutput.indexOf(System.getProperty("line.separator"));
        String code = mAddressOutput.substring(0, indexOfFirstNewLine);
        String country = mAddressOutput.substring(mAddressOutput.indexOf(System.getProperty("line.separator")), mAddressOutput.length());
        Log.e(Version.TAG,"code: " + code + " country: " + country);
        if (resultCode == 0) {
            Log.e("LOCATION","addresses " + mAddressOutput);
            // Any other resultCode is only logged above, and the callback is not told.
            RestrictionsSingleton.getInstance().setOurRestriction(code.replace("\n",""));
            if (callback != null) {
                callback.restrictionsLoaded();
            }
        }
    }
}
