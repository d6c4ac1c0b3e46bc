/*
 * Shows the detail screen for one location: a summary card with area, support, average weight,
 * stocking, animal count and occupation period, a status icon, and a sortable list of the animals
 * there. The base fragment's hooks wire the dispatcher, store and actions creator. They then bind
 * the views and configure the list. The list setup shows a progress dialog and asks the creator to
 * process the store's current location. When the store's ProcessarDetalheLocalidade event arrives,
 * updateUI fills the card from the first element of the store's detail pair and the list from the
 * second, then hides the dialog. Menu items re-sort the adapter in place.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.CabecalhoDetalheLocalidadeAdpater;
import br.com.pelmedor.bovitech.store.EstoquePorLocalidadeStore;
import br.com.pelmedor.bovitech.util.BerranteUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.view.adapter.DetalheLocalidadeAdapter;
import br.com.pelmedor.bovitech.view.adapter.DetalheLocalidadeTipoOrdenacao;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class DetalheLocalidadeFragment extends BioxBaseFragment<EstoquePorLocalidadeStore, EstoquePorLocalidadeActionsCreator> {

    /**
     * Summary card and its header views. They are bound in setUpCustomViews and stay null until it
     * runs, so atualizarCabecalho must not run before that.
     */
    private CardView mResumoView;
    private TextView mDescricao, mArea, mSuporte, mPeso, mLotacao, mTotalAnimais, mOcupacao;
    private ImageView mFarol;
    private RecyclerView recyclerView;
    private DetalheLocalidadeAdapter adapter;

    public static DetalheLocalidadeFragment newInstance() {
        return new DetalheLocalidadeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called, and the
        // sort menu would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_detalhe_localidade;
    }

    @Override
    public void setUpCustomViews(View view) {
        mResumoView = (CardView) view.findViewById(R.id.resumo_view);
        mDescricao = (TextView) view.findViewById(R.id.tv_descricao);
        mFarol = (ImageView) view.findViewById(R.id.iv_farol);
        mArea = (TextView) view.findViewById(R.id.tv_area);
        mSuporte = (TextView) view.findViewById(R.id.tv_suporte);
        mPeso = (TextView) view.findViewById(R.id.tv_peso);
        mLotacao = (TextView) view.findViewById(R.id.tv_lotacao);
        mTotalAnimais = (TextView) view.findViewById(R.id.tv_total_animais);
        mOcupacao = (TextView) view.findViewById(R.id.tv_ocupacao);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    @Override
    public void setUpLayoutListeners() {
        // Relies on recyclerView already being bound by setUpCustomViews. Tapping an animal row
        // forwards that animal to the creator to open its record.
        adapter = new DetalheLocalidadeAdapter(animal -> creator.abrirConsultaAnimal(animal));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(layoutAnimationController);

        // The divider decoration is added only when the drawable resolves, so the list still works
        // without separators if it is missing.
        Drawable divider = getContext().getDrawable(R.drawable.divider);
        if (divider != null) {
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            decoration.setDrawable(divider);
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
        // The dialog stays up until updateUI runs in response to the store's change event. The
        // request uses whatever location the store currently holds as current.
        showProgressDialog("Aguarde, as informações estão sendo carregadas.");
        creator.processarDetalheLocalidade(store.getLocalidadeCorrente());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_consulta_animais_aba_localidade, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void initDependencies() {
        // Fills the inherited dispatcher, creator and store fields that every other method reads,
        // so this must run before the views are set up.
        dispatcher = Dispatcher.get(new Bus());
        creator = EstoquePorLocalidadeActionsCreator.Companion.getInstance(dispatcher);
        store = EstoquePorLocalidadeStore.get(dispatcher);
    }

    /**
     * Store callback fired after the detail for the current location is processed; it repaints the
     * whole screen.
     */
    @Subscribe
    public void onProcessarDetalheLocalidadeChangeEvent(EstoquePorLocalidadeStore.ProcessarDetalheLocalidadeChangeEvent changeEvent) {
        updateUI();
    }

    @Override
    public void updateUI() {
        // Order matters: the card becomes visible, the header and list are filled, and only then
        // is the loading dialog dismissed.
        mResumoView.setVisibility(View.VISIBLE);
        atualizarCabecalho();
        atualizarItens();
        hideProgressDialog();
    }

    private void atualizarCabecalho() {
        // The store returns a pair: the first element is the header model used here, and the
        // second is the animal list used by atualizarItens.
        CabecalhoDetalheLocalidadeAdpater cardViewModel = store.getItemDetalheLocalidade().getFirst();
        mDescricao.setText(cardViewModel.getDescricao());
        atualizarForalCabecalho(cardViewModel, mFarol);

        String texto = "Área: " + BioxTextUtils.decimalFormatter(cardViewModel.getArea()) + "HÁ";
        mArea.setText(texto);

        // The second figure is support per hectare. For example, 300 UA of support over 150 HÁ
        // shows the formatted ratio 2 after " UA - ".
        texto = "Suporte: " + BioxTextUtils.decimalFormatter(cardViewModel.getSuporte()) + " UA - " + BioxTextUtils.decimalFormatter(cardViewModel.getSuporte() / cardViewModel.getArea()) + " UA/HÁ";
        mSuporte.setText(texto);

        texto = "Peso médio: " + BioxTextUtils.decimalFormatter(cardViewModel.getPeso()) + " kg";
        mPeso.setText(texto);

        // Same per-hectare split for current stocking. For example, 450 UA over 150 HÁ gives 3
        // UA/HÁ.
        texto = "Lotação: " + BioxTextUtils.decimalFormatter(cardViewModel.getLotacaoUa()) + " UA - " + BioxTextUtils.decimalFormatter(cardViewModel.getLotacaoUa() / cardViewModel.getArea()) + " UA/HÁ";
        mLotacao.setText(texto);

        texto = "Total de animais: " + cardViewModel.getQtdeAnimais();
        mTotalAnimais.setText(texto);

        // The occupation period comes from the store rather than the header model.
        texto = "Período de ocupação: " + store.calcularPeriodoOcupacaoDetalheLocalidade();
        mOcupacao.setText(texto);
    }

    private void atualizarForalCabecalho(CabecalhoDetalheLocalidadeAdpater cardViewModel, ImageView iv_farol) {
        // Picks the status icon from current stocking versus support. The switch has no default,
        // so any category other than these four leaves the icon as it was.
        switch (BerranteUtils.obterTipoLotacao(cardViewModel.getLotacaoUa(), cardViewModel.getSuporte())) {
            case LOTACAO_BAIXA:
                iv_farol.setImageResource(R.drawable.ic_filter_circulo_roxo);
                break;
            case LOTACAO_IDEAL:
                iv_farol.setImageResource(R.drawable.ic_filter_circulo_verde);
                break;
            case FAIXA_ATENCAO:
                iv_farol.setImageResource(R.drawable.ic_filter_circulo_palha);
                break;
            case SUPERLOTACAO:
                iv_farol.setImageResource(R.drawable.ic_filter_circulo_vermelho);
                break;
        }
    }

    private void atualizarItens() {
        // Hands the second element of the store's pair to the list adapter.
        adapter.submitList(store.getItemDetalheLocalidade().getSecond());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu entry maps to one sort order applied to the adapter's current list. The method
        // returns the superclass result, so this method itself does not mark the item as handled.
        switch (item.getItemId()) {
            case R.id.action_ordenar_numero_crescente:
                adapter.sort(DetalheLocalidadeTipoOrdenacao.NUMERO_CRESCENTE);
                break;
            case R.id.action_ordenar_numero_decrescente:
                adapter.sort(DetalheLocalidadeTipoOrdenacao.NUMERO_DECRESCENTE);
                break;
            case R.id.action_ordenar_sexo_crescente:
                adapter.sort(DetalheLocalidadeTipoOrdenacao.SEXO_CRESCENTE);
                break;
            case R.id.action_ordenar_sexo_decrescente:
                adapter.sort(DetalheLocalidadeTipoOrdenacao.SEXO_DECRESCENTE);
                break;
            case R.id.action_ordenar_idade_crescente:
                adapter.sort(DetalheLocalidadeTipoOrdenacao.IDADE_CRESCENTE);
                break;
            case R.id.action_ordenar_idade_decrescente:
                adapter.sort(DetalheLocalidadeTipoOrdenacao.IDADE_DECRESCENTE);
                break;
            case R.id.action_ordenar_peso_crescente:
                adapter.sort(DetalheLocalidadeTipoOrdenacao.PESO_CRESCENTE);
                break;
            case R.id.action_ordenar_peso_decrescente:
                adapter.sort(DetalheLocalidadeTipoOrdenacao.PESO_DECRESCENTE);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
