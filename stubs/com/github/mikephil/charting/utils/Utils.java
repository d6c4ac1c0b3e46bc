// Stand-in for MPAndroidChart (not served by any registry here): number formatting and the SDK level.
package com.github.mikephil.charting.utils;

import android.os.Build;

import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /** The number with digitCount decimals, in the default locale, thousands grouped if asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return String.format(Locale.getDefault(), "%" + (separateThousands ? "," : "") + "." + digitCount + "f", number);
    }
}
