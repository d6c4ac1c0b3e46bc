/*
 * Small helpers that position, measure and fade Android views. The positioning helpers move a view
 * by rewriting its margins. They work only when the view's parent is a RelativeLayout.
 */
package br.com.pelmedor.bovitech.util;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class BioxAnimUtils {

    /**
     * The cast throws ClassCastException if the view's parent layout params are not
     * RelativeLayout.LayoutParams. Only the top margin changes; the other three are kept.
     */
    public static void setY(View view, int y){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, y, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same margin technique as setY, but only the left margin changes.
     */
    public static void setX(View view, int x){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(x, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns the left edge of the view's visible part in window coordinates, not its position
     * inside its parent.
     */
    public static int getX(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.left;
    }

    public static int getY(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return view.getTop();
    }

    public static void setAlpha(View v, float alpha){
        v.setAlpha(alpha);
    }

    /**
     * Because of fillAfter, the view keeps the end alpha when the animation finishes instead of
     * snapping back. The duration is in milliseconds.
     */
    public static Animation alphaAnim(int duration, float from, float to){
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return  animation;
    }
}
