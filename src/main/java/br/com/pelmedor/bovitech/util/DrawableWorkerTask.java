package br.com.pelmedor.bovitech.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.ref.WeakReference;

/**
 * Loads a drawable resource tinted with a color resource off the main thread and sets it on an
 * ImageView. The view holds an AsyncDrawable pointing at its task, so a recycled view drops a
 * load that is no longer wanted.
 */
public class DrawableWorkerTask extends AsyncTask<Integer, Void, Drawable> {

    private final Context context;
    private final WeakReference<ImageView> imageViewReference;
    private int data;

    public DrawableWorkerTask(Context context, ImageView imageView) {
        this.context = context.getApplicationContext();
        this.imageViewReference = new WeakReference<>(imageView);
    }

    /** params: the drawable resource id and, optionally, the color resource id. */
    @Override
    protected Drawable doInBackground(Integer... params) {
        data = params[0];
        Drawable drawable = ContextCompat.getDrawable(context, data);
        if (drawable == null) return null;
        drawable = DrawableCompat.wrap(drawable.mutate());
        if (params.length > 1 && params[1] != null && params[1] != 0) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, params[1]));
        }
        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        if (isCancelled()) return;
        ImageView imageView = imageViewReference.get();
        if (imageView != null && drawable != null && getDrawableWorkerTask(imageView) == this) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Cancels the view's running load when it is for other data. False when the same data is
     * already loading, so no new task is needed.
     */
    public static boolean cancelPotentialWork(int data, ImageView imageView) {
        DrawableWorkerTask task = getDrawableWorkerTask(imageView);
        if (task != null) {
            if (task.data == data) {
                return false;
            }
            task.cancel(true);
        }
        return true;
    }

    private static DrawableWorkerTask getDrawableWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getDrawableWorkerTask();
            }
        }
        return null;
    }

    /** Placeholder set on the view while its task loads. */
    public static class AsyncDrawable extends BitmapDrawable {

        private final WeakReference<DrawableWorkerTask> taskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, DrawableWorkerTask task) {
            super(res, bitmap);
            this.taskReference = new WeakReference<>(task);
        }

        DrawableWorkerTask getDrawableWorkerTask() {
            return taskReference.get();
        }
    }
}
