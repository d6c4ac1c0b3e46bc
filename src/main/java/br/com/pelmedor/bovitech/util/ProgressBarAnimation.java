/*
 * Animation that works out a progress value between two floats on each frame and writes it to the
 * bar.
 */
package br.com.pelmedor.bovitech.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/** Moves a ProgressBar from one value to another as an animation. */
public class ProgressBarAnimation extends Animation {

    private final ProgressBar progressBar;
    private final float from;
    private final float to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // The cast truncates: going from 0 to 100, an interpolated time of 0.255 gives 25.5, shown
        // as 25.
        progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
