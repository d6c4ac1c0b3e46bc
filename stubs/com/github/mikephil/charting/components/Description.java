// Stand-in for MPAndroidChart (not served by any registry here): the chart's description (only shown or hidden).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
