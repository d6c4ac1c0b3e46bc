/*
 * Colour helpers: look up colours, turn a colour resource into a hex string, and tint progress
 * bars and drawables. The primary-colour lookup reads the colorPrimary attribute from the given
 * theme, so the result follows whichever theme is passed in.
 */
package br.com.pelmedor.bovitech.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import br.com.pelmedor.bovitech.R;

public class BioxColorUtils {

    /**
     * A null theme means colours defined with theme attributes are not resolved against any theme.
     */
    static int getColorFromResource(Resources resources, int id){
        return ResourcesCompat.getColor(resources, id, null);
    }

    /**
     * The ARGB int is printed with the alpha first and no zero padding. For example, 0xFFFF0000
     * gives "#ffff0000", but 0x0000FF00 gives only "#ff00".
     */
    public static String colorResourceToHexString(@ColorRes int id, Context context){
        return "#"+ Integer.toHexString(ContextCompat.getColor(context, id));
    }

    public static void paintProgressBarWithThePrimaryColor(ProgressBar progressBar, Resources.Theme theme){
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        // With resolveRefs set to true, data holds the final colour int rather than a resource
        // reference.
        int primaryColor = typedValue.data;
        // mutate() gives this bar its own drawable state, so other views sharing the same drawable
        // are not recoloured.
        progressBar.getIndeterminateDrawable().mutate().setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Tints twice: a SRC_IN colour filter is set on the original icon, then a mutated compat
     * wrapper is tinted and returned. Callers should use the returned drawable.
     */
    public static Drawable setTintDrawable (Drawable icon, @ColorInt int color){
        icon.clearColorFilter();
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        icon.invalidateSelf();
        Drawable tinted = DrawableCompat.wrap(icon).mutate();
        DrawableCompat.setTint(tinted, color);
        return  tinted;
    }
}
