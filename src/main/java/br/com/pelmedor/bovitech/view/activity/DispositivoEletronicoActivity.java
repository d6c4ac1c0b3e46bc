/*
 * Runs the dispositivo eletrônico flow, showing either a cadastro or a coleta fragment above a
 * bottom navigation bar. Initialization is delayed by one second and ends in
 * InitFinishChangeEvent. The entry's estado then picks the first fragment, and saving the cadastro
 * later switches to coleta. The "next" bar item reports an action that depends on its current
 * title. The creator sends that action back as an event, and for FINALIZAR this screen asks for
 * confirmation in a dialog.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.DispositivoEletronicoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.store.DispositivoEletronicoStore;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.DispositivoEletronicoCadastroFragment;
import br.com.pelmedor.bovitech.view.fragment.DispositivoEletronicoColetaFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class DispositivoEletronicoActivity extends BioxBaseActivity<DispositivoEletronicoStore, DispositivoEletronicoActionsCreator>
        implements BioxBaseResultReceiver.ReceiverInterface {

    private BottomNavigationView bottomNavigationView;

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = DispositivoEletronicoActionsCreator.get(dispatcher);
        store = DispositivoEletronicoStore.get(dispatcher);

        // The no-argument Handler posts to the calling thread's looper, so creator.init() runs
        // there about 1000 ms later.
        new Handler().postDelayed(() -> creator.init(), 1000);
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        bottomNavigationView = findViewById(R.id.navigation);

        // Only the "next" item is sent to the creator. The listener returns true for every item,
        // so each tap is shown as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(
            item -> {
                if(item.getItemId() == R.id.action_navigation_next) {
                    creator.onNavigationBarItemSelected(getNavigationBarCurrentAction());
                }

                return true;
            });

        showLoadingContent();
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Subscribe
    public void onInitFinishChangeEvent(DispositivoEletronicoStore.InitFinishChangeEvent event) {

        // Only the CADASTRO estado shows the cadastro fragment. Any other value, including a null
        // estado, shows coleta, because CADASTRO.equals(null) is false.
        if(Estado.CADASTRO.equals(store.getEntrada().getEstado())) {
            loadContentFragment(DispositivoEletronicoCadastroFragment.newInstance());
        } else {
            loadContentFragment(DispositivoEletronicoColetaFragment.newInstance());
        }

        setNavigationVisible(true);
    }

    @Subscribe
    public void onSalvarCadastroFinishChangeEvent(DispositivoEletronicoStore.SalvarCadastroFinishChangeEvent event) {
        // Once the cadastro is saved, the screen moves on to coleta with a new fragment instance.
        loadContentFragment(DispositivoEletronicoColetaFragment.newInstance());
    }

    @Subscribe
    public void onNavigationBarStatusChangeEvent(DispositivoEletronicoStore.NavigationBarItemSelected event) {
        // COLETAR returns without doing anything, so only FINALIZAR reaches the confirmation
        // dialog below.
        if(event.getSelectedAction().equals(DispositivoEletronicoStore.NavigationBarSelectedAction.COLETAR)) {
            return;
        }

        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle("Finalizar Dispositivo Eletrônico?");
        dialog.setNegativeButton(getText(R.string.button_cancel), null);
        // The positive button's listener only dismisses the dialog.
        dialog.setPositiveButton(getText(R.string.button_finalizar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    public DispositivoEletronicoStore.NavigationBarSelectedAction getNavigationBarCurrentAction() {
        MenuItem item = bottomNavigationView.getMenu().findItem(R.id.action_navigation_next);

        // The title must match the enum name COLETAR exactly. For example, "COLETAR" gives
        // COLETAR, while "Coletar" or any other text gives FINALIZAR.
        if(item.getTitle().toString().equals(DispositivoEletronicoStore.NavigationBarSelectedAction.COLETAR.name())) {
            return DispositivoEletronicoStore.NavigationBarSelectedAction.COLETAR;
        } else {
            return DispositivoEletronicoStore.NavigationBarSelectedAction.FINALIZAR;
        }
    }

    public void setNavigationVisible(boolean visible) {
        // isShown is also false when an ancestor is hidden, and visibility is changed only when it
        // differs from the requested state.
        if(bottomNavigationView.isShown() && !visible) {
            bottomNavigationView.setVisibility(View.GONE);
        } else if(!bottomNavigationView.isShown() && visible) {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationTitle(final String title) {
        // The title set here is what getNavigationBarCurrentAction compares against, so it decides
        // which action the next tap reports.
        MenuItem item = bottomNavigationView.getMenu().findItem(R.id.action_navigation_next);
        item.setTitle(title);
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_dispositivo_eletronico;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_dispositivo_eletronico;
    }
}
