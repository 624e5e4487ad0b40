package com.seldelix.acplus.activities;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * The full-screen controls for the media that a player has handed to a Cast session.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
