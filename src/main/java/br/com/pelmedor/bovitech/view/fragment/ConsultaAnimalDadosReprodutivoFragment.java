/*
 * Fills the reproductive tab of an animal lookup screen from ConsultaAnimalStore with summary
 * figures, inseminations, diagnoses and offspring. It plugs into BioxBaseFragment through
 * overrides that supply the layout, build the dispatcher, creator and store, look up the views,
 * and attach an adapter to each list. updateUI fills all four sections once after the adapters are
 * attached, and again on each OnPageReprodutivoChangeEvent. Every section depends on
 * store.getControleReprodutivo(): when it is null the section's group is hidden, and otherwise the
 * group is shown with fresh data.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ConsultaAnimalActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimalDiagnostico;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimalInseminacao;
import br.com.pelmedor.bovitech.model.WrapperItemCria;
import br.com.pelmedor.bovitech.store.ConsultaAnimalStore;
import br.com.pelmedor.bovitech.view.adapter.ConsultaAnimalDiagnosticosAdapter;
import br.com.pelmedor.bovitech.view.adapter.ControleReprodutivoMatrizDetalhesCriasAdapter;
import br.com.pelmedor.bovitech.view.adapter.ControleReprodutivoMatrizDetalhesInseminacoesAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * The generic arguments bind the inherited store and creator fields to the animal-lookup types
 * used below.
 */
public class ConsultaAnimalDadosReprodutivoFragment extends BioxBaseFragment<ConsultaAnimalStore, ConsultaAnimalActionsCreator> {


    /**
     * Each FrameLayout wraps one section. When the store has no ControleReprodutivo the section is
     * hidden as a whole, so its child texts never need clearing.
     */
    private FrameLayout grupoDadosReprodutivos;
    private FrameLayout grupoDadosInseminacoes;
    private FrameLayout grupoDadosDiagnosticos;
    private FrameLayout grupoDadosCrias;

    private TextView txtIdadePrimeiroParto;
    private TextView txtIntervaloEntrePartosUltimo;
    private TextView txtIntervaloEntrePartosMedio;
    private TextView txtDataUltimoParto;
    private TextView txtQuantidadePartos;
    private TextView txtQuantidadeAbortos;
    private TextView txtTempoGestacaoUltimoDiagnostico;
    private TextView txtInseminacoesEmptyView;
    private RecyclerView recyclerViewInseminacoes;
    private ControleReprodutivoMatrizDetalhesInseminacoesAdapter inseminacoesAdapter;

    private TextView txtDiagnosticosEmptyView;
    private RecyclerView recyclerViewDiagnosticos;
    private ConsultaAnimalDiagnosticosAdapter diagnosticosAdapter;

    private TextView txtCriasEmptyView;
    private RecyclerView recyclerViewCrias;
    private ControleReprodutivoMatrizDetalhesCriasAdapter criasAdapter;

    public static ConsultaAnimalDadosReprodutivoFragment novaInstancia() {
        return new ConsultaAnimalDadosReprodutivoFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_consulta_animal_aba_reprodutivo;
    }

    /**
     * Each call makes a new Bus and gets a dispatcher for it from Dispatcher.get. The action
     * creator and the store are then obtained for that same dispatcher.
     */
    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = ConsultaAnimalActionsCreator.get(dispatcher);
        store = ConsultaAnimalStore.get(dispatcher);
    }

    /**
     * This method only looks views up. The lists get no layout manager or adapter until
     * setUpLayoutListeners runs.
     */
    @Override
    public void setUpCustomViews(View rootView) {
        grupoDadosReprodutivos = rootView.findViewById(R.id.grupo_dados_reprodutivos);
        txtIdadePrimeiroParto = rootView.findViewById(R.id.consulta_animal_box_reprodutivo_idade_primeiro_parto_content);
        txtIntervaloEntrePartosUltimo = rootView.findViewById(R.id.consulta_animal_box_reprodutivo_intervalo_entre_partos_ultimo_content);
        txtIntervaloEntrePartosMedio = rootView.findViewById(R.id.consulta_animal_box_reprodutivo_intervalo_entre_partos_medio_content);
        txtDataUltimoParto = rootView.findViewById(R.id.consulta_animal_box_reprodutivo_ultimo_parto_content);
        txtQuantidadePartos = rootView.findViewById(R.id.consulta_animal_box_reprodutivo_quantidade_partos_content);
        txtQuantidadeAbortos = rootView.findViewById(R.id.consulta_animal_box_reprodutivo_quantidade_abortos_content);
        txtTempoGestacaoUltimoDiagnostico = rootView.findViewById(R.id.consulta_animal_box_reprodutivo_tempo_gestacao_content);

        grupoDadosInseminacoes = rootView.findViewById(R.id.grupo_dados_inseminacoes);
        txtInseminacoesEmptyView = rootView.findViewById(R.id.txt_inseminacoes_empty_content);
        recyclerViewInseminacoes = rootView.findViewById(R.id.recyclerview_inseminacoes);

        grupoDadosDiagnosticos = rootView.findViewById(R.id.grupo_dados_diagnosticos);
        txtDiagnosticosEmptyView = rootView.findViewById(R.id.txt_diagnosticos_empty_content);
        recyclerViewDiagnosticos = rootView.findViewById(R.id.recyclerview_diagnosticos);

        grupoDadosCrias = rootView.findViewById(R.id.grupo_dados_crias);
        txtCriasEmptyView = rootView.findViewById(R.id.txt_crias_empty_content);
        recyclerViewCrias = rootView.findViewById(R.id.recyclerview_crias);
    }

    /**
     * Each list gets a vertical LinearLayoutManager, the default animator and an empty adapter.
     * updateUI comes last because the fill methods push data into these adapters, so they must
     * already exist.
     */
    @Override
    public void setUpLayoutListeners() {

        recyclerViewInseminacoes.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewInseminacoes.setItemAnimator(new DefaultItemAnimator());
        inseminacoesAdapter = new ControleReprodutivoMatrizDetalhesInseminacoesAdapter();
        recyclerViewInseminacoes.setAdapter(inseminacoesAdapter);

        recyclerViewDiagnosticos.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewDiagnosticos.setItemAnimator(new DefaultItemAnimator());
        diagnosticosAdapter = new ConsultaAnimalDiagnosticosAdapter();
        recyclerViewDiagnosticos.setAdapter(diagnosticosAdapter);

        recyclerViewCrias.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewCrias.setItemAnimator(new DefaultItemAnimator());
        criasAdapter = new ControleReprodutivoMatrizDetalhesCriasAdapter();
        recyclerViewCrias.setAdapter(criasAdapter);

        updateUI();
    }

    /**
     * The four fill methods touch separate views, and each reads the store itself, so their order
     * has no effect on the result.
     */
    @Override
    public void updateUI() {
        preencherDadosReprodutivo();
        preencherDadosInseminacaoMatriz();
        preencherDadosDiagnosticosMatriz();
        preencherDadosCriaMatriz();


    }

    /**
     * All summary texts come preformatted from ControleReprodutivo, except the last gestation
     * time, which the store computes.
     */
    private void preencherDadosReprodutivo() {
        ControleReprodutivo controleReprodutivo = store.getControleReprodutivo();
        if (controleReprodutivo != null) {
            String idadePrimeiroParto = controleReprodutivo.obterIdadePrimeiroPartoAsText();
            String intervaloEntrePartosMedio = controleReprodutivo.obterIntervalorEntrePartosMedioAsText();
            String intervaloEntrePartosUltimo = controleReprodutivo.obterIntervalorEntrePartosUltimoAsText();
            String quantidadePartos = controleReprodutivo.obterQuantidadePartosAsText();
            String quantidadeAbortos = controleReprodutivo.obterQuantidadeAbortosAsText();
            String ultimoParto = controleReprodutivo.obterUltimoPartoDateAsText();
            String tempoGestacao = store.obterTempoUltimaGestacao();

            txtIdadePrimeiroParto.setText(idadePrimeiroParto);
            txtIntervaloEntrePartosUltimo.setText(intervaloEntrePartosUltimo);
            txtIntervaloEntrePartosMedio.setText(intervaloEntrePartosMedio);
            txtDataUltimoParto.setText(ultimoParto);
            txtQuantidadePartos.setText(quantidadePartos);
            txtQuantidadeAbortos.setText(quantidadeAbortos);
            txtTempoGestacaoUltimoDiagnostico.setText(tempoGestacao);
            grupoDadosReprodutivos.setVisibility(View.VISIBLE);
        } else {
            grupoDadosReprodutivos.setVisibility(View.GONE);
        }
    }

    /**
     * When a ControleReprodutivo exists the group is always shown, and the list and empty message
     * take turns. With zero items the message shows and the RecyclerView is hidden. With three
     * items the RecyclerView shows and the message is hidden.
     */
    private void preencherDadosInseminacaoMatriz() {
        ControleReprodutivo controleReprodutivo = store.getControleReprodutivo();
        if (controleReprodutivo != null) {
            List<ItemConsultaAnimalInseminacao> itens = store.getItensInseminacao();
            // The adapter is refreshed even when the list is empty, so rows from an earlier update
            // are replaced.
            inseminacoesAdapter.updateElements(itens);
            // isEmpty is called directly, so the store must return a list rather than null.
            txtInseminacoesEmptyView.setVisibility(itens.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerViewInseminacoes.setVisibility(itens.isEmpty() ? View.GONE : View.VISIBLE);
            grupoDadosInseminacoes.setVisibility(View.VISIBLE);
        } else {
            grupoDadosInseminacoes.setVisibility(View.GONE);
        }
    }

    /**
     * Diagnoses follow the same show-or-hide pattern as inseminations, with data from
     * store.getItensDiagnostico().
     */
    private void preencherDadosDiagnosticosMatriz() {
        ControleReprodutivo controleReprodutivo = store.getControleReprodutivo();
        if (controleReprodutivo != null) {
            List<ItemConsultaAnimalDiagnostico> itens = store.getItensDiagnostico();
            diagnosticosAdapter.updateElements(itens);
            txtDiagnosticosEmptyView.setVisibility(itens.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerViewDiagnosticos.setVisibility(itens.isEmpty() ? View.GONE : View.VISIBLE);
            grupoDadosDiagnosticos.setVisibility(View.VISIBLE);
        } else {
            grupoDadosDiagnosticos.setVisibility(View.GONE);
        }
    }

    /**
     * Offspring follow the same pattern, and the store supplies them as WrapperItemCria items.
     */
    private void preencherDadosCriaMatriz() {
        ControleReprodutivo controleReprodutivo = store.getControleReprodutivo();
        if (controleReprodutivo != null) {
            List<WrapperItemCria> itens = store.getItensCria();
            criasAdapter.updateElements(itens);
            txtCriasEmptyView.setVisibility(itens.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerViewCrias.setVisibility(itens.isEmpty() ? View.GONE : View.VISIBLE);
            grupoDadosCrias.setVisibility(View.VISIBLE);
        } else {
            grupoDadosCrias.setVisibility(View.GONE);
        }
    }

    /**
     * Otto delivers this event while the fragment is registered on its bus. Every section is then
     * re-read from the store, not only the part that changed.
     */
    @Subscribe
    public void onPageChange(ConsultaAnimalStore.OnPageReprodutivoChangeEvent event) {
        updateUI();
    }

}
