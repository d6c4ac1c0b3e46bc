// Stand-in for material-intro-screen (not served by any registry here): the LinearLayout at the root of a slide.
package agency.tango.materialintroscreen.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ParallaxLinearLayout extends LinearLayout {
    public ParallaxLinearLayout(Context context) {
        super(context);
    }

    public ParallaxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
