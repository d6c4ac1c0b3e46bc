/*
 * Displays the privacy policy bundled as an HTML asset. Each onResume starts an AsyncTask that
 * hides the content card and shows a progress bar, reads the asset off the main thread, then
 * renders it with Html.fromHtml and swaps visibility back. The task reaches the activity only
 * through a WeakReference, and each phase stops early once the reference has been cleared. Two
 * floating buttons change the text size one pixel at a time, clamped between 12 and 20 sp.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class PoliticaPrivacidadeActivity extends BioxRawActivity {

    /**
     * Bounds are in sp, matching the COMPLEX_UNIT_SP unit used when the size is set.
     */
    private static final float FONT_MIN_SIZE = 12;
    private static final float FONT_MAX_SIZE = 20;

    private TextView pageContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FloatingActionButton fabFontIncrease = findViewById(R.id.fab_font_increase);
        fabFontIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseFontSize();
            }
        });

        FloatingActionButton fabFontDecrease = findViewById(R.id.fab_font_decrease);
        fabFontDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseFontSize();
            }
        });

        pageContent = findViewById(R.id.pageContent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The content is reloaded on every resume, including a return from the background, not
        // just the first display.
        updateHTMLContent();
    }

    private void updateHTMLContent() {
        LoadContentTask myAsyncTask = new LoadContentTask(this);
        myAsyncTask.execute();
    }

    private void increaseFontSize() {
        if (pageContent == null) {
            return;
        }

        float textSize = pageContent.getTextSize();
        // getTextSize returns pixels: one pixel is added, then the result is divided by
        // scaledDensity to get sp. For example, at density 2 a size of 40px becomes 41 / 2 =
        // 20.5sp, which is clamped to 20.
        float newSize = (textSize + 1) / getResources().getDisplayMetrics().scaledDensity;

        if (newSize > FONT_MAX_SIZE) {
            newSize = FONT_MAX_SIZE;
        }

        pageContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize);
    }

    private void decreaseFontSize() {
        if (pageContent == null) {
            return;
        }

        float textSize = pageContent.getTextSize();
        // This mirrors increase: at density 2, 24px becomes 23 / 2 = 11.5sp, which is clamped to
        // 12.
        Float newSize = (textSize - 1) / getResources().getDisplayMetrics().scaledDensity;

        if (newSize < FONT_MIN_SIZE) {
            newSize = FONT_MIN_SIZE;
        }

        pageContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize);
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_politica_privacidade;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_politica_privacidade;
    }

    private static class LoadContentTask extends AsyncTask<Void, Void, String> {

        private WeakReference<PoliticaPrivacidadeActivity> activityReference;

        LoadContentTask(PoliticaPrivacidadeActivity context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            PoliticaPrivacidadeActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }

            ProgressBar progressBar = activity.findViewById(R.id.progress_bar);
            CardView pageContainer = activity.findViewById(R.id.pageContainer);

            progressBar.setVisibility(View.VISIBLE);
            pageContainer.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Void... params) {
            StringBuilder sb = new StringBuilder();

            PoliticaPrivacidadeActivity activity = activityReference.get();
            if (activity == null) {
                // An empty result is harmless here because onPostExecute also returns when the
                // activity is gone.
                return "";
            }

            try (BufferedReader br = new BufferedReader(new InputStreamReader(activity.getAssets().open("politica_privacidade.html"), StandardCharsets.UTF_8))) {
                String line;

                // Only the content from the <body> line onward is kept
                boolean adicionarAoHtml = false;
                while ((line = br.readLine()) != null) {
                    // Lines are joined without separators, and a file with no line containing
                    // "<body>" produces an empty string.
                    if (line.contains("<body>")) {
                        adicionarAoHtml = true;
                    }

                    if (adicionarAoHtml) {
                        sb.append(line);
                    }
                }
            } catch (IOException e) {
                // A read failure is logged and an empty page is rendered instead of crashing the
                // task.
                BioxCrashUtils.logException("PoliticaPrivacidadeActivity", e);
                return "";
            }

            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (isCancelled()) {
                return;
            }

            PoliticaPrivacidadeActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }

            ProgressBar progressBar = activity.findViewById(R.id.progress_bar);
            CardView pageContainer = activity.findViewById(R.id.pageContainer);
            TextView pageContent = activity.findViewById(R.id.pageContent);

            // The Html.fromHtml overload that takes flags needs API 24; a flag of 0 is
            // FROM_HTML_MODE_LEGACY.
            pageContent.setText(Html.fromHtml(result, 0));

            pageContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }

}
