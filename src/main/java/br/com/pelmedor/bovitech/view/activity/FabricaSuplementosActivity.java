/*
 * Runs the supplement-manufacturing flow in one activity by swapping fragments: loading, product
 * list (CONTENT_I) and totals (CONTENT_II), picked from store.getContentToDisplay() each time
 * ContentToDisplayChangeEvent arrives. initDependencies shows loading and calls
 * creator.inicializar(); the init-finished events are turned back into creator calls that choose
 * which fragment to display. Leaving the totals screen while the product is not CONCLUIDO goes
 * through a confirmation dialog and the creator before the default back runs. A new product is
 * registered in CadastroProdutoFabricadoActivity, whose result opens totals for that product or
 * returns to the list.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.FabricaSuplementosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.domain.type.EstadoProdutoFabricado;
import br.com.pelmedor.bovitech.store.FabricaSuplementosStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.FabricaSuplementosFragmentProdutos;
import br.com.pelmedor.bovitech.view.fragment.FabricaSuplementosFragmentTotais;
import br.com.pelmedor.bovitech.view.fragment.LoadingFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class FabricaSuplementosActivity extends BioxNoToolbarBaseStoreActivity<FabricaSuplementosStore, FabricaSuplementosActionsCreator> {
    /**
     * Request code matched in onActivityResult to recognise the product registration result.
     */
    public static final int REQUEST_CADASTRO_PRODUTO = 1;

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = FabricaSuplementosStore.get(dispatcher);
        creator = FabricaSuplementosActionsCreator.get(dispatcher);

        // Loading is shown before inicializar so the screen has content while the store prepares
        // its data.
        showLoadingFragment();
        creator.inicializar();
    }

    @Override
    public void onBackPressed(){
        getSupportFragmentManager().getFragments();
        // Only the first fragment in the manager's list is checked; with none it is null,
        // instanceof fails and back behaves normally.
        final Fragment fragment  = !getSupportFragmentManager().getFragments().isEmpty() ? getSupportFragmentManager().getFragments().get(0) : null;
        // With totals shown and state not CONCLUIDO, back asks for confirmation instead of
        // leaving; CONCLUIDO or another fragment leaves at once. Requires a current produto
        // fabricado whenever totals are showing.
        if (fragment instanceof FabricaSuplementosFragmentTotais && !store.getCurrentProdutoFabricado().getEstadoProdutoFabricado().equals(EstadoProdutoFabricado.CONCLUIDO)) {
            creator.confirmarSairSemSalvar();
        } else {
            super.onBackPressed();
        }
    }

    // Clears focus from an EditText when touching outside of it
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so moves and lifts never clear focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen-based, like getGlobalVisibleRect: a field at
                // (0,100)-(500,200) keeps focus for a tap at y=150 and loses it for one at y=300.
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        // The event is always passed on, so the tapped view still gets it after focus is cleared.
        return super.dispatchTouchEvent( ev );
    }

    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(FabricaSuplementosStore.ConfirmacaoSairSemSalvarChangeEvent event){
        abrirConfirmarSairSemSalvar();
    }

    private void abrirConfirmarSairSemSalvar(){
        final BioxDialog dialog = new BioxDialog();
        dialog.setMessage(getString(R.string.back_pressed_confirmacao_sair_sem_salvar));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        // Leaving is not done here; sairSemSalvar leads to SairSemSalvarChangeEvent, which
        // performs the back.
        dialog.setPositiveButton(getString(R.string.button_sair), view -> {
            dialog.dismiss();
            creator.sairSemSalvar();
        });
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    @Subscribe
    public void onSairSemSalvarChangeEvent(FabricaSuplementosStore.SairSemSalvarChangeEvent event){
        // Calls the superclass directly so the override's unsaved-exit check does not reopen the
        // dialog.
        super.onBackPressed();
    }

    @Subscribe
    public void onContentToDisplayChangeEvent(FabricaSuplementosStore.ContentToDisplayChangeEvent event){
        updateContent();
    }

    @Subscribe
    public void onFragmentProdutoInitCompletedChangeEvent(FabricaSuplementosStore.InicializacaoChangeEvent event){
        // Completion of initialization becomes a display action, which comes back as
        // ContentToDisplayChangeEvent and updateContent.
        creator.displayProdutosFragment();
    }

    @Subscribe
    public void onFragmentTotaisInitCompletedChangeEvent(FabricaSuplementosStore.InicializarTotaisChangeEvent event){
        creator.displayTotaisFragment();
    }

    @Subscribe
    public void onFinalizarBatidaChangeEvent(FabricaSuplementosStore.FinalizarChangeEvent event){
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, getResources().getString(R.string.fabricasuplementos_message_finalizado));
        // This back goes through the override, so the unsaved-exit check applies to the product's
        // state at this moment.
        onBackPressed();
    }

    @Subscribe
    public void onExcluirProdutoChangeEvent(FabricaSuplementosStore.ExcluirProdutoChangeEvent event){
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, getResources().getString(R.string.fabricasuplementos_message_excluido));
        onBackPressed();
    }

    @Subscribe
    public void onIngredientesAddedOrRemovedChangeEvent(FabricaSuplementosStore.DeleteIngredientSuccess event){
        onBackPressed();
    }

    @Subscribe
    public void onProdutoFabricadoRemovedChangeEvent(FabricaSuplementosStore.RemoveProdutoFabricadoSuccess event){
        // Success and error both pop the top back stack entry, closing the screen either way.
        getSupportFragmentManager().popBackStack();
    }

    @Subscribe
    public void onProdutoFabricadoRemovedChangeEvent(FabricaSuplementosStore.RemoveProdutoFabricadoError event){
        getSupportFragmentManager().popBackStack();
    }


    public void startCreateNewProductActivity() {
        // The registration screen is started first, then the top back stack entry is popped
        // beneath it.
        startActivityForResult(new Intent(this, CadastroProdutoFabricadoActivity.class), REQUEST_CADASTRO_PRODUTO);
        getSupportFragmentManager().popBackStack();
    }

    private void updateContent(){
        // Values other than these three leave the current fragment unchanged.
        switch (store.getContentToDisplay()){
            case LOADING:
                showLoadingFragment();
                break;
            case CONTENT_I:
                showFragmentProdutos();
                break;
            case CONTENT_II:
                showFragmentTotais();
                break;
        }
    }

    private void showLoadingFragment(){
        loadContentFragment(LoadingFragment.newInstance(getResources().getString(R.string.title_activity_fabrica_suplementos)));
    }

    private void showFragmentProdutos() {
        loadContentFragment(FabricaSuplementosFragmentProdutos.newInstance(), false);
    }

    private void showFragmentTotais() {
        // When a fragment tagged "FRAGMENT_TAG" exists, the top back stack entry is popped before
        // totals are loaded.
        if(getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG") != null){
            getSupportFragmentManager().popBackStack();
        }
        loadContentFragment(FabricaSuplementosFragmentTotais.newInstance(), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CADASTRO_PRODUTO) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the data intent must carry a ProdutoFabricado under
                // "EXTRA_PRODUTO"; it becomes the product the totals fragment starts with.
                ProdutoFabricado produtoFabricado = (ProdutoFabricado) data.getSerializableExtra("EXTRA_PRODUTO");
                creator.inicializarTotaisFragment(produtoFabricado);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled registration returns to the product list and shows a warning toast.
                creator.displayProdutosFragment();
                BioxToastUtils.showWarningToast(this, "cadastro de produto cancelado.");
            }
        }
    }
}
