/*
 * Drives the list, form, delete and restore screens for Localidade records. initDependencies wires
 * an action creator and a store to one dispatcher and starts initialization. The @Subscribe
 * methods receive the store's events and respond by swapping the list and edit fragments, closing
 * progress dialogs and showing toasts. When the activity is launched for a result, startup goes
 * straight to a new record, and a save returns its id and finishes. Setor and forrageira ids
 * created in child activities are looked up through the creator while a progress dialog shows,
 * until the matching store event arrives.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.List;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudLocalidadeActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.store.CrudLocalidadeStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudLocalidadeEditFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudLocalidadeListFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class CrudLocalidadeActivity extends BioxCrudActivity<CrudLocalidadeStore, CrudLocalidadeActionsCreator,
        Localidade> {

    /**
     * EXTRA_LOCALIDADE_ID keys the saved id in the result intent through getExtraStringEntidadeId.
     * EXTRA_CREATE_NEW_LOCALIDADE is handed to the base class through
     * getExtraStringCriarNovaEntidade.
     */
    public static final String EXTRA_LOCALIDADE_ID = "extra_localidade_id";
    public static final String EXTRA_CREATE_NEW_LOCALIDADE = "extra_create_new_localidade";
    /**
     * Keys under which child activities return the id they created; onActivityResult reads them.
     */
    public static final String EXTRA_SETOR_ID = "extra_setor_id";
    public static final String EXTRA_FORRAGEIRA_ID = "extra_forrageira_id";

    /**
     * Request codes that tell onActivityResult which child activity answered, so they must stay
     * distinct within this activity.
     */
    public static final int REQUEST_SETOR = 1;
    public static final int REQUEST_FORRAGEIRA = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Base handling runs first, then only the two request codes below are acted on; any other
        // code falls through the switch untouched.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SETOR:
                // Result codes other than RESULT_CANCELED and RESULT_OK are ignored.
                if (resultCode == Activity.RESULT_CANCELED) {
                    BioxToastUtils.showErrorToast(this, "Error ao criar setor.");
                } else if (resultCode == Activity.RESULT_OK) {
                    // A missing extra yields the default -1, and that value is still passed on,
                    // e.g. obterSetorFazendaPorID(-1).
                    Long setorId = data.getLongExtra(EXTRA_SETOR_ID, -1);
                    // The dialog stays open until an ObterSetorFazenda success or error event
                    // arrives; both handlers at the end of the class close it.
                    showProgressDialog("Consulta Setor", "processando…");
                    creator.obterSetorFazendaPorID(setorId);
                }
                break;
            case REQUEST_FORRAGEIRA:
                if (resultCode == Activity.RESULT_CANCELED) {
                    BioxToastUtils.showErrorToast(this, "Error ao criar forrageira.");
                } else if (resultCode == Activity.RESULT_OK) {
                    Long forrageiraId = data.getLongExtra(EXTRA_FORRAGEIRA_ID, -1);
                    showProgressDialog("Consulta Forrageira", "processando…");
                    creator.obterForrageiraPorId(forrageiraId);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly: the creator decides, and the activity leaves only when
        // SairSemSalvarChangeEvent reaches onSairSemSalvar.
        creator.confirmarSairSemSalvar();
    }

    @Override
    public void setUpInitialContent() {

        super.setUpInitialContent();
        // Runs after the base setup, so a loading view shows until inicializarSuccessChange opens
        // a fragment.
        showLoadingContent();
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_crud_localidade;
    }

    @Override
    public String getExtraStringCriarNovaEntidade() {
        return EXTRA_CREATE_NEW_LOCALIDADE;
    }

    @Override
    protected void initDependencies() {

        // Store and creator are obtained from the same dispatcher so the creator's actions reach
        // this store; iniciar is called only after both exist.
        dispatcher = Dispatcher.get(new Bus());
        store = CrudLocalidadeStore.get(dispatcher);
        creator = CrudLocalidadeActionsCreator.get(dispatcher);

        creator.iniciar();
    }

    @Subscribe
    @Override
    public void inicializarSuccessChange(CrudStore.InicializarSuccessChangeEvent event) {

        // Result mode skips the list and asks for a new record; the edit form opens when
        // NovoChangeEvent arrives in onNovo.
        if (shouldReturnResult()) {
            creator.novo();
        } else {
            abrirListagemFragment();
        }
    }

    @Subscribe
    @Override
    public void inicializarErrorChange(CrudStore.InicializarErrorChangeEvent event) {
        BioxToastUtils.showErrorToast(this, event.getMensagem());
    }

    @Subscribe
    @Override
    public void onNovo(CrudStore.NovoChangeEvent event) {
        abrirCadastroFragment();
    }

    @Subscribe
    @Override
    public void onEditar(CrudStore.EditarChangeEvent event) {
        abrirCadastroFragment();
    }

    @Subscribe
    @Override
    public void onSalvar(CrudStore.SalvarSuccessChangeEvent event) {

        // In result mode the id goes back to the caller. finish() does not end this method, so
        // abrirListagemFragment below runs in both modes.
        if (shouldReturnResult()) {

            Long entidadeId = event.getEntidadeID();
            Intent intent = new Intent();
            // A valid id is returned under EXTRA_LOCALIDADE_ID with RESULT_OK; otherwise the
            // caller gets RESULT_CANCELED with no data.
            if (isEntidadeIdValid(entidadeId)) {
                intent.putExtra(getExtraStringEntidadeId(), entidadeId);
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }

            finish();
        }

        abrirListagemFragment();
    }

    @Subscribe
    @Override
    public void onConfirmarExcluir(CrudStore.ConfirmarExcluirChangeEvent event) {

        // When the store holds no current entity, the event is ignored and no dialog opens.
        if (store.getEntidade() != null) {
            abrirConfirmacaoExcluirDialog(store.getEntidade());
        }
    }

    @Subscribe
    @Override
    public void onSairSemSalvar(CrudStore.SairSemSalvarChangeEvent event) {
        // Calls the superclass back handling, bypassing the override above, which would only ask
        // the creator again.
        super.onBackPressed();
    }

    @Subscribe
    @Override
    public void excluirSuccessChange(CrudStore.ExcluidoSuccessChangeEvent event) {

        // Each delete and restore outcome reopens the list, closes the progress dialog and reports
        // with a toast.
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Localidade excluída!");
    }

    @Subscribe
    @Override
    public void excluirErrorChange(CrudStore.ExcluidoErrorChangeEvent event) {

        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao excluir localidade.");
    }

    @Subscribe
    @Override
    public void recuperarSuccessChange(CrudStore.RecuperadoSuccessChangeEvent event) {

        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Localidade recuperada!");
    }

    @Subscribe
    @Override
    public void recuperarErrorChange(CrudStore.RecuperadoErrorChangeEvent event) {

        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao recuperar localidade.");
    }

    @Override
    public String getExtraStringEntidadeId() {
        return EXTRA_LOCALIDADE_ID;
    }

    @Override
    public String getDialogRecuperarMessage(Localidade entidade) {
        // Builds the prompt from the entity name, e.g. a Localidade named Pasto 1 gives "Recuperar
        // localidade Pasto 1?".
        return "Recuperar localidade " + entidade.getNome() + "?";
    }

    @Override
    public String getDialogExcluirMessage(Localidade entidade) {
        return "Excluir localidade " + entidade.getNome() + "?";
    }

    @Override
    public void abrirListagemFragment() {

        // Returns early if a Localidade list or edit fragment is already attached. Repeated calls
        // therefore never stack a second list, and a list is never loaded over an open form.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int f = 0; f < fragments.size(); f++) {

            Fragment fragment = fragments.get(f);
            if (fragment instanceof CrudLocalidadeListFragment || fragment instanceof CrudLocalidadeEditFragment) {
                return;
            }
        }

        CrudLocalidadeListFragment crudLocalidadeListFragment = CrudLocalidadeListFragment.newInstance();
        loadContentFragment(crudLocalidadeListFragment);
    }

    @Override
    public void abrirCadastroFragment() {

        // When a fragment with the shared BioxBaseFragment tag exists, one back-stack entry is
        // popped before the new edit fragment is loaded.
        if (getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            getSupportFragmentManager().popBackStack();
        }

        CrudLocalidadeEditFragment crudLocalidadeEditFragment = CrudLocalidadeEditFragment.newInstance();
        loadContentFragment(crudLocalidadeEditFragment, true);
    }

    @Subscribe
    public void onObterSetorFazendaSuccessChangeEvent(CrudLocalidadeStore.ObterSetorFazendaSuccessChangeEvent event) {
        // Both outcomes of the setor lookup close the dialog opened in onActivityResult, so a
        // failed lookup does not leave it showing.
        hideProgressDialog();
    }

    @Subscribe
    public void onObterSetorFazendaErrorChangeEvent(CrudLocalidadeStore.ObterSetorFazendaErrorChangeEvent event) {
        hideProgressDialog();
    }

    /**
     * A single event type ends the forrageira lookup, whatever its outcome.
     */
    @Subscribe
    public void onObterForrageiraChangeEvent(CrudLocalidadeStore.ObterForrageiraChangeEvent event) {
        // Closes the dialog opened for REQUEST_FORRAGEIRA.
        hideProgressDialog();
    }
}
