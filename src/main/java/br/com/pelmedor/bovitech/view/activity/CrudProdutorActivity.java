/*
 * Runs the list, form, delete and restore screens for Produtor records, using a dispatcher, store
 * and action creator set up in initDependencies. The @Subscribe methods receive the store's events
 * and respond by swapping the list and edit fragments, closing progress dialogs and showing
 * toasts. When launched for a result, the activity edits the producer whose id came in the
 * launching intent, or starts a new one when that id is not positive, and returns the saved id on
 * save. In the edit case the form also receives a create-new-fazenda flag. A city created in a
 * child activity is fetched through the creator while a progress dialog shows.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudProdutorActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.store.CrudProdutorStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudProdutorEditFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudProdutorListFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class CrudProdutorActivity extends BioxCrudActivity<CrudProdutorStore, CrudProdutorActionsCreator, Produtor> {

    /**
     * EXTRA_PRODUTOR_ID is read from the launching intent and also keys the id returned on save.
     */
    public static final String EXTRA_PRODUTOR_ID = "extra_produtor_id";
    public static final String EXTRA_CREATE_NEW_PRODUTOR = "extra_create_new_produtor";
    /**
     * Boolean flag put into the edit fragment's arguments; only abrirCadastroFragment sets it.
     */
    public static final String EXTRA_CREATE_NEW_FAZENDA = "extra_create_new_fazenda";

    /**
     * Request code for the cidade child activity, matched in onActivityResult.
     */
    public static final int REQUEST_CIDADE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CIDADE:
                if (resultCode == Activity.RESULT_CANCELED) {
                    BioxToastUtils.showErrorToast(this, "Error ao criar cidade.");
                } else if (resultCode == Activity.RESULT_OK) {
                    // An absent extra gives -1, which is still passed to obterCidade.
                    Long cidadeId = data.getLongExtra("extra_cidade_id", -1);
                    // Closed by onObterCidadeChange when the city fetch event arrives.
                    showProgressDialog("Consulta Cidade", "processando…");
                    creator.obterCidade(cidadeId);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The creator decides; the activity leaves only in onSairSemSalvar.
        creator.confirmarSairSemSalvar();
    }

    @Override
    public void setUpInitialContent() {

        super.setUpInitialContent();
        // Shows a loading view after the base setup, until inicializarSuccessChange loads a
        // fragment.
        showLoadingContent();
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_crud_produtor;
    }

    @Override
    public String getExtraStringCriarNovaEntidade() {
        return EXTRA_CREATE_NEW_PRODUTOR;
    }

    @Override
    protected void initDependencies() {

        // Store and creator share the dispatcher, and iniciar runs once both exist.
        dispatcher = Dispatcher.get(new Bus());
        store = CrudProdutorStore.get(dispatcher);
        creator = CrudProdutorActionsCreator.get(dispatcher);

        creator.iniciar();
    }

    @Subscribe
    @Override
    public void inicializarSuccessChange(CrudStore.InicializarSuccessChangeEvent event) {

        if (shouldReturnResult()) {

            // The launching intent decides between edit and create. For example, id 7 calls
            // editar(7); an absent id gives -1, and any id of 0 or less calls novo.
            Long produtorId = getIntent().getLongExtra(EXTRA_PRODUTOR_ID, -1);
            if (produtorId > 0) {
                creator.editar(produtorId);
            } else {
                creator.novo();
            }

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

        // finish() does not return from this method, so the list is still requested after the
        // result is set.
        if (shouldReturnResult()) {

            Long entidadeId = event.getEntidadeID();
            Intent intent = new Intent();
            // A valid id goes back under EXTRA_PRODUTOR_ID with RESULT_OK; otherwise the caller
            // gets RESULT_CANCELED with no data.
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

        // Ignored when the store holds no current producer.
        if (store.getEntidade() != null) {
            abrirConfirmacaoExcluirDialog(store.getEntidade());
        }
    }

    @Subscribe
    @Override
    public void onSairSemSalvar(CrudStore.SairSemSalvarChangeEvent event) {
        // Superclass back handling, bypassing the override above, which defers to the creator.
        super.onBackPressed();
    }

    @Subscribe
    @Override
    public void excluirSuccessChange(CrudStore.ExcluidoSuccessChangeEvent event) {

        // Each delete and restore outcome reopens the list, closes the progress dialog and shows a
        // toast.
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Produtor excluída!");
    }

    @Subscribe
    @Override
    public void excluirErrorChange(CrudStore.ExcluidoErrorChangeEvent event) {

        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao excluir produtor.");
    }

    @Subscribe
    @Override
    public void recuperarSuccessChange(CrudStore.RecuperadoSuccessChangeEvent event) {

        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Produtor recuperada!");
    }

    @Subscribe
    @Override
    public void recuperarErrorChange(CrudStore.RecuperadoErrorChangeEvent event) {

        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao recuperar produtor.");
    }

    @Override
    public String getExtraStringEntidadeId() {
        return EXTRA_PRODUTOR_ID;
    }

    @Override
    public String getDialogRecuperarMessage(Produtor entidade) {
        // The name shown comes from the producer's UnidadeEmpresarial rather than from the
        // producer itself.
        return "Recuperar produtor " + entidade.getUnidadeEmpresarial().getNome() + "?";
    }

    @Override
    public String getDialogExcluirMessage(Produtor entidade) {
        return "Excluir produtor " + entidade.getUnidadeEmpresarial().getNome() + "?";
    }

    @Override
    public void abrirListagemFragment() {

        // Returns early when a Produtor list or edit fragment is attached, so the list is added
        // only when neither is present.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int f = 0; f < fragments.size(); f++) {

            Fragment fragment = fragments.get(f);
            if (fragment instanceof CrudProdutorListFragment || fragment instanceof CrudProdutorEditFragment) {
                return;
            }
        }

        CrudProdutorListFragment crudProdutorListFragment = CrudProdutorListFragment.newInstance();
        loadContentFragment(crudProdutorListFragment);
    }

    @Override
    public void abrirCadastroFragment() {

        // Pops one back-stack entry when a fragment with the shared tag exists, before loading the
        // new form.
        if (getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            getSupportFragmentManager().popBackStack();
        }

        final CrudProdutorEditFragment crudProdutorEditFragment = CrudProdutorEditFragment.newInstance();
        // Uses the same rule as inicializarSuccessChange: only a positive EXTRA_PRODUTOR_ID in
        // result mode adds the flag. Otherwise the arguments from newInstance are left as they
        // are.
        if (shouldReturnResult()) {

            Long produtorId = getIntent().getLongExtra(EXTRA_PRODUTOR_ID, -1);
            if (produtorId > 0) {

                Bundle fragmentArgs = new Bundle();
                fragmentArgs.putBoolean(EXTRA_CREATE_NEW_FAZENDA, true);
                crudProdutorEditFragment.setArguments(fragmentArgs);
            }
        }

        loadContentFragment(crudProdutorEditFragment, true);
    }

    @Subscribe
    public void onObterCidadeChange(CrudProdutorStore.ObterCidadeChangeEvent event) {
        // Closes the dialog opened for REQUEST_CIDADE.
        hideProgressDialog();
    }
}
