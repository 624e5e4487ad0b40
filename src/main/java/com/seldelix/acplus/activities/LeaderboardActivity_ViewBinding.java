/*
 * Binds the leaderboard activity's six layout views to its fields and clears them again. The
 * constructor finds each view by id under the given root and casts it to the field's type. unbind
 * nulls the same fields and then lets the base binding clear its own.
 */
package com.seldelix.acplus.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class LeaderboardActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LeaderboardActivity target;

    @UiThread
    public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
        // Without an explicit root, the lookup starts from the window's decor view, so it covers
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaderboardActivity_ViewBinding(LeaderboardActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the named type. The quoted
        // text names the field in that error message.
        target.leaderboardWelcomeLayout = Utils.findRequiredViewAsType(source, R.id.leaderboard_welcome_layout, "field 'leaderboardWelcomeLayout'", LinearLayout.class);
        target.leaderboardWelcomeText = Utils.findRequiredViewAsType(source, R.id.leadeboard_welcome_text, "field 'leaderboardWelcomeText'", TextView.class);
        target.leaderboardWelcomeTitle = Utils.findRequiredViewAsType(source, R.id.leaderboard_welcome_title, "field 'leaderboardWelcomeTitle'", TextView.class);
        target.leaderboardReplayButton = Utils.findRequiredViewAsType(source, R.id.leaderboard_replay_button, "field 'leaderboardReplayButton'", Button.class);
        target.leaderboardStatusText = Utils.findRequiredViewAsType(source, R.id.leaderboard_status_text, "field 'leaderboardStatusText'", TextView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.leaderboard_background, "field 'background'", ImageView.class);
    }

    @Override
    public void unbind() {
        LeaderboardActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.leaderboardWelcomeLayout = null;
        target.leaderboardWelcomeText = null;
        target.leaderboardWelcomeTitle = null;
        target.leaderboardReplayButton = null;
        target.leaderboardStatusText = null;
        target.background = null;

        super.unbind();
    }
}
