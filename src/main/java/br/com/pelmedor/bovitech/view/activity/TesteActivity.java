/*
 * Test screen for a shared-element transition. Choosing the share menu action opens
 * TesteBastaoActivity, putting the text view's reflow data in the intent and animating that same
 * view under its transition name.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.ViewCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.BaselineGridTextView;
import br.com.pelmedor.bovitech.view.transitions.ReflowText;

public class TesteActivity extends BioxRawActivity {

    private BaselineGridTextView lorem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept as a field because the menu handler later uses this view both as the shared element
        // and as the reflow source.
        lorem = (BaselineGridTextView) findViewById(R.id.lorem_teste_um);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_teste, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts the transition and still lets the event fall through to super.
        if (item.getItemId() == R.id.action_share)
            transitionToTestAcitivityII();

        return super.onOptionsItemSelected(item);
    }

    private void transitionToTestAcitivityII() {
        Intent transitionTo = new Intent(TesteActivity.this, TesteBastaoActivity.class);

        // The reflow extras must be added before startActivity so the target activity can read
        // them from its intent.
        ReflowText.addExtras(transitionTo, new ReflowText.ReflowableTextView(lorem));

        // The shared element is paired with the target by the transition name set on this view.
        ActivityOptions options = ActivityOptions
                .makeSceneTransitionAnimation(
                        TesteActivity.this,
                        lorem,
                        ViewCompat.getTransitionName(lorem));

        startActivity(transitionTo, options.toBundle());
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_teste;
    }

    @Override
    protected void setUpWindowAnimations() {
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_teste;
    }
}
