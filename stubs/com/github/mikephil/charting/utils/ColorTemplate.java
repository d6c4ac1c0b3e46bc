// Stand-in for MPAndroidChart (not served by any registry here): five colour palettes for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Holds only these five palettes; MPAndroidChart's ColorTemplate also has MATERIAL_COLORS and
 * helpers such as rgb(String) and getHoloBlue().
 */
public final class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 230, 150), Color.rgb(250, 245, 140), Color.rgb(255, 210, 150),
            Color.rgb(140, 235, 255), Color.rgb(255, 150, 150)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(215, 75, 110), Color.rgb(255, 150, 5), Color.rgb(245, 200, 100),
            Color.rgb(105, 165, 130), Color.rgb(50, 140, 135)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 45, 65), Color.rgb(240, 115, 0), Color.rgb(245, 200, 0),
            Color.rgb(105, 150, 55), Color.rgb(45, 95, 160)};
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(205, 225, 225), Color.rgb(150, 200, 205), Color.rgb(120, 190, 190),
            Color.rgb(115, 150, 160), Color.rgb(40, 100, 115)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(65, 40, 100), Color.rgb(75, 100, 165), Color.rgb(210, 120, 125),
            Color.rgb(185, 160, 200), Color.rgb(165, 205, 175)};

    private ColorTemplate() {
    }
}
