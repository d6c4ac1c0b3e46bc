/*
 * Shows the identification sheets. initDependencies wires the report creator and store on a new
 * Otto Bus and asks for initialization while loading content is displayed. Store events then
 * switch the content between the sheet list (PlanilhasFragment) and one lot's detail
 * (DetalheLoteDePlanilhasFragment).
 */
package br.com.pelmedor.bovitech.view.activity;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.view.fragment.DetalheLoteDePlanilhasFragment;
import br.com.pelmedor.bovitech.view.fragment.PlanilhasFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class PlanilhaIdentificacaoActivity extends BioxBaseActivity<RelatoriosStore, RelatoriosActionsCreator> {
    @Override
    protected void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = RelatoriosActionsCreator.get(dispatcher);
        this.store = RelatoriosStore.get(dispatcher);

        this.creator.inicializarPlanilhaIdentificacao();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        showLoadingContent();
    }

    @Subscribe
    public void inicializarPlanilhaIdentificacaoChange(RelatoriosStore.InicializarPlanilhaIdentificacaoChangeEvent event) {
        // Both the initialization event and the explicit open-sheets event lead to the same list
        // fragment.
        abrirFragmentoPlanilhas();
    }

    @Subscribe
    public void abrirPlanilhasFragmentChange(RelatoriosStore.AbrirPlanilhasFragmentChangeEvent event) {
        abrirFragmentoPlanilhas();
    }

    @Subscribe
    public void onDetalharLoteChangeEvent(RelatoriosStore.DetalharLoteChangeEvent event) {
        abrirFragmentoDetalhesDoLote();
    }

    private void abrirFragmentoPlanilhas() {
        PlanilhasFragment fragment = PlanilhasFragment.newInstance();
        // The list is loaded with false and the lot detail with true; this flag is the only
        // difference between the two loads.
        loadContentFragment(fragment, false);
    }

    private void abrirFragmentoDetalhesDoLote() {
        DetalheLoteDePlanilhasFragment fragment = DetalheLoteDePlanilhasFragment.newInstance();
        loadContentFragment(fragment, true);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_planilha_identificacao;
    }
}
