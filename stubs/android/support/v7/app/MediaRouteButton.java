// Stand-in for the support library's MediaRouteButton (mediarouter-v7), which is not served here:
// a plain view in the toolbar that a cast framework would wire to its route chooser.
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {

    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
