/*
 * Stand-in for the support library's MediaRouteButton (mediarouter-v7 is not served here): the
 * cast button. With no route chooser, a tap does nothing; CastButtonFactory sets its visibility.
 */
package android.support.v7.app;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class MediaRouteButton extends AppCompatImageButton {
    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(android.R.drawable.ic_menu_share);
        setContentDescription("Cast");
    }
}
