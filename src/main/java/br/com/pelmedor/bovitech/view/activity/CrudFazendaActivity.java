/*
 * Runs the farm create, edit and list screen by reacting to store events on an Otto bus, while
 * user actions go out as calls on the actions creator. It can also start city registration for a
 * result: a city id that comes back in onActivityResult is passed to the creator with a progress
 * dialog, and ObterCidadeChangeEvent closes that dialog. A loading view is shown from setup until
 * initialisation makes the store post its first event. In result mode, a saved farm's id goes back
 * to the caller under EXTRA_FAZENDA_ID before finishing.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudFazendaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.store.CrudFazendaStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudFazendaEditFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudFazendaListFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class CrudFazendaActivity extends BioxCrudActivity<CrudFazendaStore, CrudFazendaActionsCreator, Fazenda> {

    /**
     * Request code for city registration; onActivityResult acts on no other code.
     */
    public static final int REQUEST_CIDADE = 1;

    /**
     * Key under which onSalvar returns the saved farm's id to the caller.
     */
    public static final String EXTRA_FAZENDA_ID = "extra_fazenda_id";
    public static final String EXTRA_CREATE_NEW_FAZENDA = "extra_create_new_fazenda";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CIDADE) {
            if (resultCode == RESULT_CANCELED) {
                BioxToastUtils.showInfoToast(this, "cadastro cidade cancelado pelo usuário");
            } else if (resultCode == RESULT_OK) {
                // Reads the key that CrudCidadeActivity's onSalvar fills; -1 is the fallback if
                // the extra is absent.
                Long cidadeId = data.getLongExtra(CrudCidadeActivity.EXTRA_CIDADE_ID, -1);

                // The dialog stays up until onObterCidadeChange, so each obterCidade call needs a
                // matching ObterCidadeChangeEvent.
                showProgressDialog("Consulta Cidade", "processando…");
                creator.obterCidade(cidadeId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the creator; leaving happens only in onSairSemSalvar.
        creator.confirmarSairSemSalvar();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        // The loading view is shown after the superclass setup, so it is what the user sees until
        // a fragment is loaded.
        showLoadingContent();
    }

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        // The store is created before the creator here; both share the dispatcher, and iniciar()
        // runs last.
        store = CrudFazendaStore.get(dispatcher);
        creator = CrudFazendaActionsCreator.get(dispatcher);
        creator.iniciar();
    }

    @Override
    @Subscribe
    public void inicializarSuccessChange(CrudStore.InicializarSuccessChangeEvent inicializarSuccessChangeEvent) {
        // In result mode a blank form is requested through novo(); otherwise the list replaces the
        // loading view.
        if (shouldReturnResult()) {
            creator.novo();
        } else {
            abrirListagemFragment();
        }
    }

    @Override
    @Subscribe
    public void inicializarErrorChange(CrudStore.InicializarErrorChangeEvent inicializarErrorChangeEvent) {
        // On failure only a toast appears; no fragment replaces the loading view.
        BioxToastUtils.showErrorToast(this, inicializarErrorChangeEvent.getMensagem());
    }

    @Override
    @Subscribe
    public void onNovo(CrudStore.NovoChangeEvent novoChangeEvent) {
        // New and edit both end in the same form fragment.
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
        // Only a valid saved id gives RESULT_OK with data; anything else is returned as
        // RESULT_CANCELED.
        if (shouldReturnResult()) {
            Long entidadeId = salvarSuccessChangeEvent.getEntidadeID();

            Intent result = new Intent();
            if (isEntidadeIdValid(entidadeId)) {
                result.putExtra(getExtraStringEntidadeId(), entidadeId);
                setResult(Activity.RESULT_OK, result);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }

            // finish() only schedules the close, so the listing call below still runs.
            finish();
        }

        abrirListagemFragment();
    }

    @Override
    @Subscribe
    public void onConfirmarExcluir(CrudStore.ConfirmarExcluirChangeEvent confirmarExcluirChangeEvent) {
        // The confirmation dialog is skipped when the store has no current entity.
        if (store.getEntidade() != null) {
            abrirConfirmacaoExcluirDialog(store.getEntidade());
        }
    }

    @Override
    @Subscribe
    public void onSairSemSalvar(CrudStore.SairSemSalvarChangeEvent sairSemSalvarChangeEvent) {
        // Calls the superclass back handling, not this class's override, which would ask for
        // confirmation again.
        super.onBackPressed();
    }

    @Override
    @Subscribe
    public void excluirSuccessChange(CrudStore.ExcluidoSuccessChangeEvent excluidoSuccessChangeEvent) {
        // Every delete and recover result shows the list, closes the progress dialog and reports
        // the result in a toast.
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Fazenda excluída!");
    }

    @Override
    @Subscribe
    public void excluirErrorChange(CrudStore.ExcluidoErrorChangeEvent excluidoErrorChangeEvent) {
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao excluir fazenda.");
    }

    @Override
    @Subscribe
    public void recuperarSuccessChange(CrudStore.RecuperadoSuccessChangeEvent recuperadoSuccessChangeEvent) {
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Fazenda recuperada!");
    }

    @Override
    @Subscribe
    public void recuperarErrorChange(CrudStore.RecuperadoErrorChangeEvent recuperadoErrorChangeEvent) {
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao recuperar fazenda.");
    }

    @Subscribe
    public void onObterCidadeChange(CrudFazendaStore.ObterCidadeChangeEvent obterCidadeChangeEvent) {
        // Only closes the dialog opened in onActivityResult; the event's payload is not read here.
        hideProgressDialog();
    }

    @Override
    public String getExtraStringCriarNovaEntidade() {
        return EXTRA_CREATE_NEW_FAZENDA;
    }

    @Override
    public String getExtraStringEntidadeId() {
        return EXTRA_FAZENDA_ID;
    }

    @Override
    public String getDialogRecuperarMessage(final Fazenda fazenda) {
        // String concatenation writes a null name as "null".
        return "Recuperar fazenda " + fazenda.getNome() + "?";
    }

    @Override
    public String getDialogExcluirMessage(final Fazenda fazenda) {
        return "Excluir fazenda " + fazenda.getNome() + "?";
    }

    @Override
    public void abrirListagemFragment() {
        // Returns early when a farm list or edit fragment is attached, so no second list is
        // stacked and an open form stays in place.
        for (Fragment activeFragment : getSupportFragmentManager().getFragments()) {
            if (activeFragment instanceof CrudFazendaListFragment || activeFragment instanceof CrudFazendaEditFragment) {
                return;
            }
        }

        // Uses the one-argument loadContentFragment overload, unlike the city and manufacturer
        // screens, which pass false.
        loadContentFragment(CrudFazendaListFragment.newInstance());
    }

    @Override
    public void abrirCadastroFragment() {
        // A fragment under the shared tag triggers one popBackStack before the form is loaded with
        // the flag set to true.
        Fragment activeFragment = getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG);
        if (activeFragment != null) {
            getSupportFragmentManager().popBackStack();
        }

        loadContentFragment(CrudFazendaEditFragment.newInstance(), true);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_crud_fazenda;
    }
}
