/*
 * Runs the manufacturer create, edit and list screen by reacting to store events on an Otto bus,
 * after sending user actions through the actions creator. An intent extra read in onCreate picks
 * which kind of new record the creator starts when the activity runs in result mode: a medicine
 * manufacturer or a plain one. After a save in that mode, the new id goes back to the caller under
 * EXTRA_FABRICANTE_ID and the activity finishes. Otherwise the list fragment is shown, and the
 * form fragment replaces it when a new or edit event arrives.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudFabricanteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.store.CrudFabricanteStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudFabricanteEditFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudFabricanteListFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class CrudFabricanteActivity extends BioxCrudActivity<CrudFabricanteStore, CrudFabricanteActionsCreator, Fabricante> {

    /**
     * Key under which onSalvar puts the saved manufacturer's id in the result intent.
     */
    public static final String EXTRA_FABRICANTE_ID = "extra_fabricante_id";
    /**
     * Returned by getExtraStringCriarNovaEntidade so the inherited code can look up the create-new
     * flag under this name.
     */
    public static final String EXTRA_CREATE_NEW_FABRICANTE = "extra_create_novo_fabricante";
    /**
     * Boolean intent extra that the caller sets to ask for a medicine manufacturer form instead of
     * a plain one.
     */
    public static final String EXTRA_TIPO_FABRICANTE_MEDICAMENTO = "extra_tipo_fabricante_medicamento";

    /**
     * Filled once in onCreate and read only when the initialisation success event arrives; it is
     * false unless the caller sent the extra.
     */
    private boolean tipoFabricanteMedicamento;

    @Override
    public void onBackPressed() {
        // The confirmation runs through the creator; the screen is left only in onSairSemSalvar.
        creator.confirmarSairSemSalvar();
    }

    @Override
    protected void initDependencies() {
        // The creator and store must share this dispatcher so the creator's actions reach the
        // store; iniciar() runs after both are assigned.
        dispatcher = Dispatcher.get(new Bus());
        creator = CrudFabricanteActionsCreator.get(dispatcher);
        store = CrudFabricanteStore.get(dispatcher);
        creator.iniciar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getBooleanExtra falls back to false when the extra is missing, which selects the plain
        // novo() path.
        tipoFabricanteMedicamento = intent.getBooleanExtra(EXTRA_TIPO_FABRICANTE_MEDICAMENTO, false);
    }

    @Override
    @Subscribe
    public void inicializarSuccessChange(CrudStore.InicializarSuccessChangeEvent inicializarSuccessChangeEvent) {
        // Result mode opens a form right away, choosing the creator call from the flag; outside
        // it, the list is loaded.
        if (shouldReturnResult()) {
            if (tipoFabricanteMedicamento) {
                creator.novoFabricanteMedicamento();
            } else {
                creator.novo();
            }
        } else {
            abrirListagemFragment();
        }
    }

    @Override
    @Subscribe
    public void inicializarErrorChange(CrudStore.InicializarErrorChangeEvent inicializarErrorChangeEvent) {
        // The toast text is the message carried by the error event; nothing else on screen
        // changes.
        BioxToastUtils.showErrorToast(this, inicializarErrorChangeEvent.getMensagem());
    }

    @Override
    @Subscribe
    public void onNovo(CrudStore.NovoChangeEvent novoChangeEvent) {
        // Both new and edit lead to the same form fragment.
        abrirCadastroFragment();
    }

    @Override
    @Subscribe
    public void onEditar(CrudStore.EditarChangeEvent editarChangeEvent) {
        abrirCadastroFragment();
    }

    @Override
    @Subscribe
    public void onSalvar(CrudStore.SalvarSuccessChangeEvent salvarSuccessChangeEvent) {
        // A valid id is returned with RESULT_OK; an invalid one is reported as RESULT_CANCELED
        // without data.
        if (shouldReturnResult()) {
            Long entidadeId = salvarSuccessChangeEvent.getEntidadeID();

            Intent result = new Intent();
            if (isEntidadeIdValid(entidadeId)) {
                result.putExtra(getExtraStringEntidadeId(), entidadeId);
                setResult(Activity.RESULT_OK, result);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }

            // finish() does not return from the method, so the listing call below still runs.
            finish();
        }

        abrirListagemFragment();
    }

    @Override
    @Subscribe
    public void onConfirmarExcluir(CrudStore.ConfirmarExcluirChangeEvent confirmarExcluirChangeEvent) {
        // Without an entity in the store there is no name for the dialog, so nothing is shown.
        if (store.getEntidade() != null) {
            abrirConfirmacaoExcluirDialog(store.getEntidade());
        }
    }

    @Override
    @Subscribe
    public void onSairSemSalvar(CrudStore.SairSemSalvarChangeEvent sairSemSalvarChangeEvent) {
        // Goes straight to the superclass back handling, bypassing this class's confirming
        // override.
        super.onBackPressed();
    }

    @Override
    @Subscribe
    public void excluirSuccessChange(CrudStore.ExcluidoSuccessChangeEvent excluidoSuccessChangeEvent) {
        // Each delete and recover result shows the list, closes the progress dialog and shows a
        // toast with a fixed message.
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Fabricante excluído!");
    }

    @Override
    @Subscribe
    public void excluirErrorChange(CrudStore.ExcluidoErrorChangeEvent excluidoErrorChangeEvent) {
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao excluir fabricante.");
    }

    @Override
    @Subscribe
    public void recuperarSuccessChange(CrudStore.RecuperadoSuccessChangeEvent recuperadoSuccessChangeEvent) {
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Fabricante recuperada!");
    }

    @Override
    @Subscribe
    public void recuperarErrorChange(CrudStore.RecuperadoErrorChangeEvent recuperadoErrorChangeEvent) {
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao recuperar fabricante.");
    }

    @Override
    public String getExtraStringCriarNovaEntidade() {
        return EXTRA_CREATE_NEW_FABRICANTE;
    }

    @Override
    public String getExtraStringEntidadeId() {
        return EXTRA_FABRICANTE_ID;
    }

    @Override
    public String getDialogRecuperarMessage(final Fabricante fabricante) {
        // A null name appears as "null" in the dialog text.
        return "Recuperar fabricante " + fabricante.getNome() + "?";
    }

    @Override
    public String getDialogExcluirMessage(final Fabricante fabricante) {
        return "Excluir fabricante " + fabricante.getNome() + "?";
    }

    @Override
    public void abrirListagemFragment() {
        // An attached manufacturer list or edit fragment stops the method, so a second list is not
        // stacked and an open form is not replaced.
        for (Fragment activeFragment : getSupportFragmentManager().getFragments()) {
            if (activeFragment instanceof CrudFabricanteListFragment || activeFragment instanceof CrudFabricanteEditFragment) {
                return;
            }
        }

        loadContentFragment(CrudFabricanteListFragment.newInstance(), false);
    }

    @Override
    public void abrirCadastroFragment() {
        // One popBackStack is queued when a fragment with the shared tag exists, then the form is
        // loaded with the flag set to true.
        Fragment activeFragment = getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG);
        if (activeFragment != null) {
            getSupportFragmentManager().popBackStack();
        }

        loadContentFragment(CrudFabricanteEditFragment.newInstance(), true);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_crud_fabricante;
    }
}
