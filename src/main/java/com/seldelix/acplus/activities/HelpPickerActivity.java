/*
 * Offers three routes into the Zendesk support SDK: browsing the help center, opening a new ticket
 * under a chosen category, and viewing the user's existing tickets. A single click handler, wired
 * through ButterKnife, dispatches on the clicked view's id. The contact route shows a category
 * dialog whose chosen index selects both a label and a matching tag, and passes that tag with
 * device, country and app-version details to the contact screen. The tickets route fetches the
 * user's requests asynchronously and opens the request list only when there is at least one.
 */
package com.seldelix.acplus.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldelix.acplus.ACApplication;
import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.RestrictionsItem;
import com.seldelix.acplus.singletons.RestrictionsSingleton;
import com.bumptech.glide.Glide;
import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zendesk.sdk.model.request.Request;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.requests.RequestActivity;
import com.zendesk.sdk.support.SupportActivity;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class HelpPickerActivity extends BaseActivity {
  /**
   * These views are filled in by the binding when bind runs in onCreate and are null after unbind.
   */
  @BindView(R.id.help_picker_background)
  ImageView helpPickerBackground;
  @BindView(R.id.help_picker_top_title)
  TextView helpPickerTopTitle;
  @BindView(R.id.btn_help_center)
  Button btnHelpCenter;
  @BindView(R.id.btn_contact)
  Button btnContact;
  @BindView(R.id.btn_tickets)
  Button btnTickets;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_picker);
    // Phones are locked to portrait here and again in onResume; tablets are left free to rotate.
    if (!getResources().getBoolean(R.bool.isTablet)) {
      //noinspection ResourceType
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    // Binding must come after setContentView because it searches the inflated layout.
    unbinder = ButterKnife.bind(this);
    callBaseFunctions();

    // The low-resolution image shows until the full background has loaded.
    Glide.with(this)
        .load(R.drawable.ac_background)
        .placeholder(R.drawable.ac_background_low)
        .into(helpPickerBackground);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Reapplied on every resume, so a phone returning to this screen is put back in portrait.
    if (!getResources().getBoolean(R.bool.isTablet)) {
      //noinspection ResourceType
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  /**
   * One method serves all three buttons; the switch on the view id picks the route, and any other
   * id does nothing.
   */
  @OnClick({R.id.btn_help_center, R.id.btn_contact, R.id.btn_tickets})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_help_center:
        // Nothing is launched once the activity is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
          // The help center is shown without its own contact and conversation buttons, so those
          // routes stay on this screen.
          new SupportActivity.Builder()
              .showContactUsButton(false)
              .showConversationsMenuButton(false)
              .show(this);
        }
        break;
      case R.id.btn_contact:
        // Labels and tags are parallel arrays of 14 entries each: the tapped label's index picks
        // the tag at the same position, so choosing Refunds at index 8 sends the tag refund. Any
        // change to one array must be mirrored in the other.
        final String[] types = new String[]{"Where To Watch", "Pricing", "Login Issues",
                                            "App - Video Live Issues", "App - Video Replay Issues", "App - Bug Report",
                                            "App - Purchasing", "App Misc", "Refunds",
                                            "Website - Video Live Issues", "Website - Video Replay Issues",
                                            "Website - Bug Report", "Website - Purchasing", "Website Misc"};
        final String[] typesTags = new String[]{"where_to_watch", "pricing", "login",
                                                "app_video_live", "app_video_replay", "app_bug_report",
                                                "app_purchasing", "app_misc", "refund",
                                                "website_video_live", "website_video_replay",
                                                "website_bug_report", "website_purchasing", "website_misc"};

        AlertDialog.Builder selectionBuilder = new AlertDialog.Builder(this)
            .setTitle("Select Ticket Category")
            .setItems(types, new DialogInterface.OnClickListener() {
              // The index is final so the anonymous configuration below can capture it.
              public void onClick(DialogInterface dialogInterface, final int i) {
                if (!isFinishing() && !isDestroyed()) {
                  ContactZendeskActivity.startActivity(HelpPickerActivity.this, new ZendeskFeedbackConfiguration() {
                    @Override
                    public List<String> getTags() {
                      // Each ticket carries exactly one tag, the one for the chosen category.
                      return Arrays.asList(typesTags[i]);
                    }

                    @Override
                    public String getAdditionalInfo() {
                      // Built each time the SDK asks for it, with the same device, country and
                      // version lines as the email help screen but without a leading message.
                      final String deviceName = Build.MODEL;
                      final String deviceMan = Build.MANUFACTURER;
                      final int apiVersion = Build.VERSION.SDK_INT;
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

                      return "DEVICE: " + deviceName
                             + "\nMANUFACTURER: " + deviceMan
                             + "\nAPI LEVEL: " + apiVersion
                             + "\nCOUNTRY: " + (restrictionsItem != null ? restrictionsItem.getCountryCode() : "") + ""
                             + (version != null && !version.equals("") ? "\nAPP VERSION: " + version : "");
                    }

                    @Override
                    public String getRequestSubject() {
                      // No subject is supplied by this configuration.
                      return null;
                    }

                  });
                  // The category dialog is closed only after the contact screen has been started.
                  dialogInterface.dismiss();
                }
              }
            });
        // The dialog is only shown while the activity is alive.
        if (!isFinishing() && !isDestroyed()) {
          selectionBuilder.show();
        }
        break;
      case R.id.btn_tickets:
        // The request list is fetched asynchronously, and the result arrives in the callback
        // below.
        RequestProvider provider = ZendeskConfig.INSTANCE.provider().requestProvider();
        provider.getAllRequests(new ZendeskCallback<List<Request>>() {
          @Override
          public void onSuccess(List<Request> requests) {
            // The callback may arrive after the user has left, so the activity state is checked
            // again before starting anything.
            if (!isFinishing() && !isDestroyed()) {
              // An empty list opens an explanatory dialog instead of an empty request screen.
              if (!requests.isEmpty()) {
                Intent requestIntent = new Intent(HelpPickerActivity.this, RequestActivity.class);
                startActivity(requestIntent);
              } else {
                AlertDialog.Builder noRequestsDialog = new AlertDialog.Builder(HelpPickerActivity.this)
                    .setTitle("No Requests Available")
                    .setMessage("There are no current ticket requests available.\nPlease tap on the Contact Us button.")
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                      }
                    });
                noRequestsDialog.show();
              }
            }
          }

          @Override
          public void onError(ErrorResponse errorResponse) {
            // Failures are only logged; the user sees no message.
            Timber.e("Error response", errorResponse);
          }
        });
        break;
    }
  }
}
