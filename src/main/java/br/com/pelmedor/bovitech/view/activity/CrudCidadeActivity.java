/*
 * Runs the city create, edit and list screen from events on an Otto bus: user actions become calls
 * on the actions creator, and the store's change events come back into the @Subscribe handlers,
 * which swap fragments, close the progress dialog and show toasts. When shouldReturnResult()
 * holds, the list is skipped, a blank form opens, and a successful save sends the new id back
 * under EXTRA_CIDADE_ID before finishing. Leaving with Back also goes through the creator first,
 * so the screen changes only once the matching event arrives.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudCidadeActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.CrudCidadeStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudCidadeEditFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudCidadeListFragment;
import br.com.valriza.domain.Cidade;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class CrudCidadeActivity extends BioxCrudActivity<CrudCidadeStore, CrudCidadeActionsCreator, Cidade> {

    /**
     * Result extra key under which onSalvar returns the saved id; CrudFazendaActivity reads this
     * same constant when a city registration comes back to it.
     */
    public static final String EXTRA_CIDADE_ID = "extra_cidade_id";
    /**
     * The value differs in wording from the constant's name, so callers should pass the constant
     * rather than retype the string.
     */
    public static final String EXTRA_CREATE_NEW_CITY = "extra_create_new_cidade";

    @Override
    public void onBackPressed() {
        // Back does not leave here: the creator is asked to confirm, and only the
        // SairSemSalvarChangeEvent handled in onSairSemSalvar actually closes the screen.
        creator.confirmarSairSemSalvar();
    }

    @Override
    protected void initDependencies() {
        // Creator and store are both built on this one dispatcher, and iniciar() comes last so the
        // initialisation event it leads to finds both fields already assigned.
        dispatcher = Dispatcher.get(new Bus());
        creator = CrudCidadeActionsCreator.get(dispatcher);
        store = CrudCidadeStore.get(dispatcher);
        creator.iniciar();
    }

    @Override
    @Subscribe
    public void inicializarSuccessChange(CrudStore.InicializarSuccessChangeEvent inicializarSuccessChangeEvent) {
        // In result mode novo() is requested instead of the list; its NovoChangeEvent then opens
        // the blank form through onNovo.
        if (shouldReturnResult()) {
            creator.novo();
        } else {
            abrirListagemFragment();
        }
    }

    @Override
    @Subscribe
    public void inicializarErrorChange(CrudStore.InicializarErrorChangeEvent inicializarErrorChangeEvent) {
        // No fragment is loaded on failure, so only the toast with the event's message tells the
        // user what went wrong.
        BioxToastUtils.showErrorToast(this, inicializarErrorChangeEvent.getMensagem());
    }

    @Override
    @Subscribe
    public void onNovo(CrudStore.NovoChangeEvent novoChangeEvent) {
        // New and edit open the same form fragment; the two cases differ only in which event
        // arrived.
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
        // An id that isEntidadeIdValid rejects gives RESULT_CANCELED with no data, so the caller
        // sees the same outcome as a user cancel.
        if (shouldReturnResult()) {
            Long entidadeId = salvarSuccessChangeEvent.getEntidadeID();

            Intent result = new Intent();
            if (isEntidadeIdValid(entidadeId)) {
                result.putExtra(getExtraStringEntidadeId(), entidadeId);
                setResult(Activity.RESULT_OK, result);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }

            // finish() only schedules the close; execution still continues to the listing call
            // below.
            finish();
        }

        abrirListagemFragment();
    }

    @Override
    @Subscribe
    public void onConfirmarExcluir(CrudStore.ConfirmarExcluirChangeEvent confirmarExcluirChangeEvent) {
        // The dialog text needs the entity's name, so the event is ignored while the store holds
        // no entity.
        if (store.getEntidade() != null) {
            abrirConfirmacaoExcluirDialog(store.getEntidade());
        }
    }

    @Override
    @Subscribe
    public void onSairSemSalvar(CrudStore.SairSemSalvarChangeEvent sairSemSalvarChangeEvent) {
        // Calls the superclass back handling directly, because this class's override would only
        // ask the creator for confirmation again.
        super.onBackPressed();
    }

    @Override
    @Subscribe
    public void excluirSuccessChange(CrudStore.ExcluidoSuccessChangeEvent excluidoSuccessChangeEvent) {
        // Delete and recover results each use the same three steps: show the list, close the
        // progress dialog, then report the outcome in a toast.
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Cidade excluída!");
    }

    @Override
    @Subscribe
    public void excluirErrorChange(CrudStore.ExcluidoErrorChangeEvent excluidoErrorChangeEvent) {
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao excluir cidade.");
    }

    @Override
    @Subscribe
    public void recuperarSuccessChange(CrudStore.RecuperadoSuccessChangeEvent recuperadoSuccessChangeEvent) {
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Cidade recuperada!");
    }

    @Override
    @Subscribe
    public void recuperarErrorChange(CrudStore.RecuperadoErrorChangeEvent recuperadoErrorChangeEvent) {
        abrirListagemFragment();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, "Erro ao recuperar cidade.");
    }

    @Override
    public String getExtraStringCriarNovaEntidade() {
        return EXTRA_CREATE_NEW_CITY;
    }

    @Override
    public String getExtraStringEntidadeId() {
        return EXTRA_CIDADE_ID;
    }

    @Override
    public String getDialogRecuperarMessage(final Cidade cidade) {
        // Java string concatenation renders a null name as "null".
        return "Recuperar cidade " + cidade.getNome() + "?";
    }

    @Override
    public String getDialogExcluirMessage(final Cidade cidade) {
        return "Excluir cidade " + cidade.getNome() + "?";
    }

    @Override
    public void abrirListagemFragment() {
        // Returns without loading anything when a city list or edit fragment is already attached,
        // so repeated events do not stack a second list, and an open form stays in place, for
        // example when SalvarSuccess arrives while editing.
        for (Fragment activeFragment : getSupportFragmentManager().getFragments()) {
            if (activeFragment instanceof CrudCidadeListFragment || activeFragment instanceof CrudCidadeEditFragment) {
                return;
            }
        }

        loadContentFragment(CrudCidadeListFragment.newInstance(), false);
    }

    @Override
    public void abrirCadastroFragment() {
        // A fragment registered under the shared tag causes one popBackStack before the form is
        // loaded with the flag set to true, while the listing passes false.
        Fragment activeFragment = getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG);
        if (activeFragment != null) {
            getSupportFragmentManager().popBackStack();
        }

        loadContentFragment(CrudCidadeEditFragment.newInstance(), true);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_crud_cidade;
    }
}
