/*
 * Base activity for every screen here: onCreate sets the layout chosen by the subclass and
 * installs slide window transitions. If the layout has a toolbar, onCreate also makes it the
 * action bar with an up arrow. Back, up and home all run through onBackPressed, which lets a
 * BioxBaseFragment keep the user on the screen before the default handling. A single reusable
 * progress dialog is shown only while the activity is resumed and is dismissed on pause, with
 * isActivityShowing tracking that window. Activity launches use scene transition animations.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.util.TransitionHelper;
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment;

@SuppressWarnings("unused")
public abstract class BioxRawActivity extends AppCompatActivity {

    /**
     * Created on first use and reused afterwards, so a title set once stays for later calls that
     * pass none.
     */
    private ProgressDialog progressDialog;

    /**
     * True between onResume and onPause; gates whether the progress dialog is shown.
     */
    private boolean isActivityShowing;

    @Override
    public void onBackPressed() {
        boolean shouldStayInCurrentActivity = false;

        // check if anyone of the fragments that has added is a base fragment
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are asked in order; the first whose onBackPressed returns true consumes the
        // press and stops the loop.
        for (Fragment frag : fm.getFragments()) {
            if (frag instanceof BioxBaseFragment) {
                shouldStayInCurrentActivity = ((BioxBaseFragment) frag).onBackPressed();
                if (shouldStayInCurrentActivity) {
                    break;
                }
            }
        }

        // general behaviour
        if (!shouldStayInCurrentActivity) {
            // Reached only if no fragment consumed the press: the default handling pops the back
            // stack or finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws Error, not an exception, when the subclass returns 0.
        int activityContentResource = resolveActivityLayoutResource();
        setContentView(activityContentResource);

        setUpWindowAnimations();

        setUpToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        isActivityShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        hideProgressDialog();

        isActivityShowing = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void setUpWindowAnimations() {
        Slide slideTransition = new Slide(Gravity.END);
        slideTransition.setDuration(getResources().getInteger(R.integer.anim_duration_short));
        // The same slide from the end edge is used when entering this activity and when returning
        // from it.
        getWindow().setEnterTransition(slideTransition);
        getWindow().setReturnTransition(slideTransition);
    }

    protected void setUpToolbar() {
        // set up toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Layouts without R.id.toolbar skip toolbar setup entirely, and the title resource is then
        // not checked.
        if (toolbar != null) {
            int toolbarTitleResource = resolveToolbarTitleResource();

            toolbar.setTitle(getResources().getString(toolbarTitleResource));
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                // The up arrow reaches onSupportNavigateUp, which calls onBackPressed.
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @SuppressWarnings("unused")
    protected int resolveActivityLayoutResource() {
        int resource = getActivityLayoutResource();
        if (resource == 0) {
            throw new Error("you should provide a valid resource value for activity layout");
        }
        return resource;
    }

    private int resolveToolbarTitleResource() {
        int resource = getToolbarTitleResource();
        if (resource == 0) {
            throw new Error("you should provide a valid resource value for toolbar title");
        }
        return resource;
    }

    void showProgressDialog() {
        showProgressDialog(null, null);
    }

    void showProgressDialog(String title) {
        showProgressDialog(null, title);
    }

    void showProgressDialog(String title, String progressMessage) {

        // A dialog already showing is left untouched, so new title or message arguments are
        // ignored until it is hidden.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        } else if (progressDialog.isShowing()) {
            return;
        }

        if (title != null) progressDialog.setTitle(title);
        if (progressMessage != null) {
            progressDialog.setMessage(progressMessage);
        } else {
            // Without a message the fixed text Aguarde... is shown.
            progressDialog.setMessage("Aguarde...");
        }

        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Back and outside touches can't cancel it, so only hideProgressDialog, directly or from
        // onPause, removes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // While paused the dialog is only configured; nothing shows it on a later resume.
        if (isActivityShowing) progressDialog.show();
    }

    void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void transitionToActivity(Class activityToStart) {
        startActivity(activityToStart);
    }

    public void transitionToActivity(Class activityToStart, Pair<View, String>[] participants) {
        startActivity(activityToStart, participants);
    }

    private void startActivity(Class activityToStart) {
        // Without explicit participants, shared elements come from
        // TransitionHelper.createSafeTransitionParticipants.
        Pair<View, String>[] participants = TransitionHelper.createSafeTransitionParticipants(this, false);
        startActivity(activityToStart, participants);
    }

    private void startActivity(Class activityToStart, Pair<View, String>[] participants) {
        Intent intent = new Intent(this, activityToStart);
        // Scene transition options built from the participants are passed as the start bundle.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, participants);
        startActivity(intent, options.toBundle());
    }

    /**
     * Subclasses should return the activity layout id to be used
     *
     * @return layout id
     */
    @SuppressWarnings("unused")
    protected int getActivityLayoutResource() {
        // Default layout; the store-backed subclasses override it, and returning 0 makes onCreate
        // throw.
        return R.layout.activity_biox_base_activity;
    }

    /**
     * Subclasses should return the toolbar title resource
     *
     * @return strings resource
     */
    @SuppressWarnings("unused")
    protected int getToolbarTitleResource() {
        return R.string.app_name;
    }

}
