/*
 * Runs the list, form, delete and restore screens for Medicamento records. initDependencies binds
 * an action creator and a store to one dispatcher and starts initialization. The @Subscribe
 * methods receive the store's events and respond by swapping the list and edit fragments, closing
 * progress dialogs and showing toasts. When launched for a result, the activity opens a new record
 * at once and returns the saved id to the caller. A fabricante created in a child activity is
 * fetched through the creator while a progress dialog shows, and the fetch event closes it.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.List;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudMedicamentoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.store.CrudMedicamentoStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudMedicamentoEditFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudMedicamentoListFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class CrudMedicamentoActivity extends BioxCrudActivity<CrudMedicamentoStore, CrudMedicamentoActionsCreator, Medicamento> {

    /**
     * EXTRA_MEDICAMENTO_ID keys the saved id returned to the caller. EXTRA_CREATE_NEW_MEDICAMENTO
     * is given to the base class by getExtraStringCriarNovaEntidade.
     */
    public static final String EXTRA_MEDICAMENTO_ID = "extra_medicamento_id";
    public static final String EXTRA_CREATE_NEW_MEDICAMENTO = "extra_create_novo_medicamento";

    /**
     * Request code matched in onActivityResult for the fabricante child activity.
     */
    public static final int REQUEST_FABRICANTE = 1;

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_crud_medicamento;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FABRICANTE:
                // Cancel reports an error; result codes other than cancel and OK are ignored.
                if (resultCode == Activity.RESULT_CANCELED) {
                    BioxToastUtils.showErrorToast(this, "Error ao criar fabricante.");
                } else if (resultCode == Activity.RESULT_OK) {
                    // The id is read under the literal key extra_fabricante_id. An absent extra
                    // gives -1, which is still passed to obterFabricante.
                    Long fabricanteId = data.getLongExtra("extra_fabricante_id", -1);
                    // Closed by onObterCidadeChange when the fabricante fetch event arrives.
                    showProgressDialog("Consulta Fabricante", "processando…");
                    creator.obterFabricante(fabricanteId);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving waits for the creator's SairSemSalvarChangeEvent, which is handled in
        // onSairSemSalvar.
        creator.confirmarSairSemSalvar();
    }

    @Override
    public String getExtraStringCriarNovaEntidade() {
        return EXTRA_CREATE_NEW_MEDICAMENTO;
    }

    @Override
    protected void initDependencies() {

        // Creator and store share one dispatcher. iniciar comes last, once both are set, and its
        // outcome arrives as an Inicializar event.
        dispatcher = Dispatcher.get(new Bus());
        creator = CrudMedicamentoActionsCreator.get(dispatcher);
        store = CrudMedicamentoStore.get(dispatcher);

        creator.iniciar();
    }

    @Subscribe
    @Override
    public void inicializarSuccessChange(CrudStore.InicializarSuccessChangeEvent event) {

        // Result mode goes straight to a new record instead of the list; the form opens from
        // onNovo.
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

        // finish() does not return from this method, so the list is still requested below after
        // the result is set.
        if (shouldReturnResult()) {

            Long entidadeId = event.getEntidadeID();
            Intent intent = new Intent();
            // Only a valid id yields RESULT_OK, with the id under EXTRA_MEDICAMENTO_ID; otherwise
            // the caller gets RESULT_CANCELED with no data.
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

        // The store is read once into a local, so the null check and the dialog use the same
        // entity.
        final Medicamento entidade = store.getEntidade();
        if (entidade != null) {
            abrirConfirmacaoExcluirDialog(entidade);
        }
    }

    @Subscribe
    @Override
    public void onSairSemSalvar(CrudStore.SairSemSalvarChangeEvent event) {
        // Superclass back handling, reached only after the creator confirms leaving.
        super.onBackPressed();
    }

    @Subscribe
    @Override
    public void excluirSuccessChange(CrudStore.ExcluidoSuccessChangeEvent event) {

        // The delete and restore handlers all reopen the list first, then close the progress
        // dialog and toast the outcome.
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Medicamento excluído!");
    }

    @Subscribe
    @Override
    public void excluirErrorChange(CrudStore.ExcluidoErrorChangeEvent event) {

        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao excluir medicamento.");
    }

    @Subscribe
    @Override
    public void recuperarSuccessChange(CrudStore.RecuperadoSuccessChangeEvent event) {

        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Medicamento recuperado!");
    }

    @Subscribe
    @Override
    public void recuperarErrorChange(CrudStore.RecuperadoErrorChangeEvent event) {

        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao recuperar medicamento.");
    }

    @Override
    public String getExtraStringEntidadeId() {
        return EXTRA_MEDICAMENTO_ID;
    }

    @Override
    public String getDialogRecuperarMessage(Medicamento entidade) {
        return "Recuperar medicamento " + entidade.getNome() + "?";
    }

    @Override
    public String getDialogExcluirMessage(Medicamento entidade) {
        return "Excluir medicamento " + entidade.getNome() + "?";
    }

    @Override
    public void abrirListagemFragment() {

        // Stops if a Medicamento list or edit fragment is attached, so the list is loaded only
        // when neither is present. The list passes false to loadContentFragment, while the form
        // passes true.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int f = 0; f < fragments.size(); f++) {

            Fragment fragment = fragments.get(f);
            if (fragment instanceof CrudMedicamentoListFragment || fragment instanceof CrudMedicamentoEditFragment) {
                return;
            }
        }

        CrudMedicamentoListFragment crudProdutorListFragment = CrudMedicamentoListFragment.newInstance();
        loadContentFragment(crudProdutorListFragment, false);
    }

    @Override
    public void abrirCadastroFragment() {

        // Pops one back-stack entry when a fragment with the shared tag is present, then loads a
        // fresh edit fragment.
        if (getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            getSupportFragmentManager().popBackStack();
        }

        CrudMedicamentoEditFragment crudProdutorEditFragment = CrudMedicamentoEditFragment.newInstance();
        loadContentFragment(crudProdutorEditFragment, true);
    }

    /**
     * Otto routes events by parameter type, so despite its name this method handles
     * ObterFabricanteChangeEvent and closes the fabricante dialog.
     */
    @Subscribe
    public void onObterCidadeChange(CrudMedicamentoStore.ObterFabricanteChangeEvent event) {
        hideProgressDialog();
    }

}
