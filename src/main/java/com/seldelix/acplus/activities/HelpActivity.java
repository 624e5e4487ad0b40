/*
 * Shows a help screen with an FAQ button that opens a web dialog and a send button that builds a
 * support email from the typed message. On send, the current Parse user id, device model,
 * manufacturer, API level, restriction country code and app version go into the email's subject
 * and body. A chooser is then launched and the activity finishes. Messages under 25 characters are
 * refused with a toast. After the first layout pass each of the two buttons is sized to about half
 * the message box width.
 */
package com.seldelix.acplus.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.seldelix.acplus.ACApplication;
import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.CustomHelpWebview;
import com.seldelix.acplus.json_models.RestrictionsItem;
import com.seldelix.acplus.singletons.RestrictionsSingleton;
import com.parse.ParseUser;

import timber.log.Timber;

public class HelpActivity extends BaseActivity {
    /**
     * Created once in onCreate and reused for every FAQ tap.
     */
    CustomHelpWebview dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Binding must follow setContentView because the lookups search the inflated layout.
        unbinder = ButterKnife.bind(this);
        super.callBaseFunctions();
        dialog = new CustomHelpWebview(this, "https://www.regatta.example/en/help.html");
        // Phones are locked to portrait; tablets keep whatever orientation the device uses.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            //noinspection ResourceType
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Read once here and captured by the send listener.
        final String deviceName = Build.MODEL;
        final String deviceMan = Build.MANUFACTURER;
        final int apiVersion = Build.VERSION.SDK_INT;

        final EditText editHelpMessage = findViewById(R.id.editHelpText);

        final Button btnFAQ = findViewById(R.id.btnHelpFAQ);
        btnFAQ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.show();
            }
        });
        final Button btnSend = findViewById(R.id.btnHelpSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stays empty for a missing or unauthenticated user, which later yields the
                // Anonymous User subject.
                String userId = "";
                try {
                    if (ParseUser.getCurrentUser() != null) {
                        if (ParseUser.getCurrentUser().isAuthenticated() == true) {
                            userId = ParseUser.getCurrentUser().getObjectId();
                        }
                    }
                } catch (NullPointerException en) {
                    // If reading the Parse user throws a NullPointerException, Parse is
                    // initialized again and the base setup is rerun, and the email proceeds with
                    // an empty user id.
                    ACApplication.initializeParse(HelpActivity.this);
                    HelpActivity.this.callBaseFunctions();
                }
                // The length is counted in characters, so a 24-character message shows the toast
                // and a 25-character one is sent.
                if (editHelpMessage.getText().length() >= 25) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@regatta.example"});

                    // Either value may be missing: a null restriction gives an empty country, and
                    // an empty or null version name drops the version line entirely.
                    RestrictionsItem restrictionsItem = RestrictionsSingleton.getInstance().ourRestriction;
                    String version = "";
                    ACApplication app = ((ACApplication) getApplicationContext());
                    try {
                        PackageInfo pInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                        if (pInfo != null) {
                            version = pInfo.versionName;
                        }
                    } catch (PackageManager.NameNotFoundException nnfe) {
                        Timber.e(nnfe);
                    }

                    // The body is the message, a blank line, then DEVICE, MANUFACTURER, API LEVEL
                    // and COUNTRY lines, plus an APP VERSION line only when a version was found.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, editHelpMessage.getText().toString()
                            + "\n\nDEVICE: " + deviceName
                            + "\nMANUFACTURER: " + deviceMan
                            + "\nAPI LEVEL: " + apiVersion
                            + "\nCOUNTRY: " + (restrictionsItem != null ? restrictionsItem.getCountryCode() : "") + ""
                            + (version != null && !version.equals("") ? "\nAPP VERSION: " + version : "")
                    );
                    // A user id of abc gives the subject User help request, id: abc.
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User help request, id: "
                            + (userId.isEmpty() ? "Anonymous User" : userId));

                    startActivity(Intent.createChooser(emailIntent, "Select email application:"));
                    // Finishing right after starting the chooser means returning from the email
                    // app does not land back on this screen.
                    HelpActivity.this.finish();
                } else {
                    Toast.makeText(HelpActivity.this, "You must enter a descriptive message", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The message box has its width only after the first layout, so the buttons are sized
        // after it.
        editHelpMessage.post(new Runnable() {
            public void run() {
                // Half the width less one pixel, so the two buttons side by side fit within it: a
                // 601-pixel box gives 601 / 2 - 1 = 299 per button.
                int width = (editHelpMessage.getWidth() / 2) - 1;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnFAQ.getLayoutParams();
                layoutParams.width = width;
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) btnSend.getLayoutParams();
                layoutParams2.width = width;
                // The changed layout params take effect only after a layout request.
                btnFAQ.requestLayout();
                btnSend.requestLayout();
            }
        });
    }
}
