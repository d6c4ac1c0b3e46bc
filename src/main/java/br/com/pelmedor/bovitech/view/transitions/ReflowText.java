package br.com.pelmedor.bovitech.view.transitions;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shared-element transition for a text that changes size and color between two screens. The
 * launching screen puts the text's look in the intent (addExtras); the started screen marks its
 * view with the look from the intent when the transition starts and with its own when it ends
 * (setupReflow), and the transition animates the size and color from one to the other.
 */
public class ReflowText extends Transition {

    private static final String EXTRA_TEXT_SIZE = "reflow_text_size";
    private static final String EXTRA_TEXT_COLOR = "reflow_text_color";
    private static final String PROPNAME_DATA = "br.com.pelmedor.bovitech:reflowtext:data";

    private static final Map<View, ReflowData> dados = new WeakHashMap<>();

    public static void addExtras(Intent intent, ReflowableTextView reflowableView) {
        intent.putExtra(EXTRA_TEXT_SIZE, reflowableView.getTextSize());
        intent.putExtra(EXTRA_TEXT_COLOR, reflowableView.getTextColor());
    }

    /** Marks the view with the look the launching screen put in the intent. */
    public static void setupReflow(Intent intent, View view) {
        if (view == null || !intent.hasExtra(EXTRA_TEXT_SIZE)) return;
        dados.put(view, new ReflowData(intent.getFloatExtra(EXTRA_TEXT_SIZE, 0f),
                intent.getIntExtra(EXTRA_TEXT_COLOR, 0)));
    }

    /** Marks the view with its own current look. */
    public static void setupReflow(ReflowableTextView reflowableView) {
        if (reflowableView.view == null) return;
        dados.put(reflowableView.view, new ReflowData(reflowableView.getTextSize(), reflowableView.getTextColor()));
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        capturar(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        capturar(transitionValues);
    }

    private void capturar(TransitionValues transitionValues) {
        ReflowData data = dados.get(transitionValues.view);
        if (data != null) transitionValues.values.put(PROPNAME_DATA, data);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || endValues == null || !(endValues.view instanceof TextView)) return null;
        final ReflowData inicio = (ReflowData) startValues.values.get(PROPNAME_DATA);
        final ReflowData fim = (ReflowData) endValues.values.get(PROPNAME_DATA);
        if (inicio == null || fim == null) return null;
        final TextView textView = (TextView) endValues.view;
        final ArgbEvaluator cores = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inicio.textSize + (fim.textSize - inicio.textSize) * f);
            textView.setTextColor((Integer) cores.evaluate(f, inicio.textColor, fim.textColor));
        });
        return animator;
    }

    /** A TextView seen as the text whose look the transition carries. */
    public static class ReflowableTextView {

        private final TextView view;

        public ReflowableTextView(TextView view) {
            this.view = view;
        }

        float getTextSize() {
            return view.getTextSize();
        }

        int getTextColor() {
            return view.getCurrentTextColor();
        }
    }

    private static class ReflowData {
        final float textSize;
        final int textColor;

        ReflowData(float textSize, int textColor) {
            this.textSize = textSize;
            this.textColor = textColor;
        }
    }
}
