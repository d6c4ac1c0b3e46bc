// Stand-in for FancyToast (not served by any registry here): a plain Toast; the type (success, warning, error) and icon flag are not drawn.
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public final class FancyToast {
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int DEFAULT = 5;

    private FancyToast() {
    }

    public static Toast makeText(Context context, CharSequence message, int duration, int type, boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }
}
