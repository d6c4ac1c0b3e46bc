/*
 * Shows a female's reproductive summary and her offspring list in a tab. The three ids given to
 * newInstance travel in the arguments. initDependencies starts initialization, and once
 * InicializarChangeEvent arrives the fragment requests that female's reproductive control under
 * the tag "ControleReprodutivoGenericStore". When an ObterControleReprodutivoEvent with that tag
 * arrives, updateUI copies the store's data into the text views and the offspring adapter. The
 * fragment and the store are registered on the dispatcher only between onResume and onPause.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoGenericActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.store.ControleReprodutivoGenericStore;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.ControleReprodutivoMatrizDetalhesCriasAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class ControleReprodutivoMatrizDetalhesTabFragment extends BioxBaseFragment<ControleReprodutivoGenericStore, ControleReprodutivoGenericActionsCreator> {

    /**
     * Argument keys for the ids that onInicializarStoreChangeEvent reads back.
     */
    private static final String EXTRA_PRODUTOR_ID = "extra_produtor_id";
    private static final String EXTRA_FAZENDA_ID = "extra_fazenda_id";
    private static final String EXTRA_MATRIZ_ID = "extra_matriz_id";

    private TextView txtNumeroSisbov;
    private TextView txtRaca;
    private TextView txtCategoria;
    private TextView txtIdade;
    private TextView txtLocalidade;
    private TextView txtIdadeMatrizPrimeiroParto;
    private TextView txtIntervaloEntrePartosUltimo;
    private TextView txtIntervaloEntrePartosMedio;
    private TextView txtUltimoPartoDate;
    private TextView txtQuantidadePartos;
    private TextView txtQuantidadeAbortos;
    private TextView txtUltimoDiagnosticoDate;
    private TextView txtUltimoDiagnosticoEstado;
    private RecyclerView recyclerView;

    private ControleReprodutivoMatrizDetalhesCriasAdapter adapter;

    /**
     * The event handler treats -1 as a missing id, so passing -1 for any of the three means the
     * tab never requests data.
     */
    public static ControleReprodutivoMatrizDetalhesTabFragment newInstance(long produtorId, long fazendaId, long matrizId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_PRODUTOR_ID, produtorId);
        args.putLong(EXTRA_FAZENDA_ID, fazendaId);
        args.putLong(EXTRA_MATRIZ_ID, matrizId);

        ControleReprodutivoMatrizDetalhesTabFragment fragment = new ControleReprodutivoMatrizDetalhesTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered before the store and unregistered after it in onPause. While
        // paused, neither receives dispatcher events.
        dispatcher.register(this);
        dispatcher.register(store);
    }

    @Override
    public void onPause() {
        dispatcher.unregister(store);
        dispatcher.unregister(this);
        super.onPause();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_tab_controle_reprodutivo_matriz_detalhes;
    }

    @Override
    public void initDependencies() {
        // The creator and the store share one dispatcher. Initialization starts right away, and
        // its completion is handled in onInicializarStoreChangeEvent.
        dispatcher = Dispatcher.get(new Bus());
        creator = ControleReprodutivoGenericActionsCreator.get(dispatcher);
        store = ControleReprodutivoGenericStore.get(dispatcher);
        creator.inicializar();
    }

    @Override
    public void setUpCustomViews(View root) {
        txtNumeroSisbov = root.findViewById(R.id.numero_sisbov_content);
        txtRaca = root.findViewById(R.id.raca_content);
        txtCategoria = root.findViewById(R.id.categoria_content);
        txtIdade = root.findViewById(R.id.idade_content);
        txtLocalidade = root.findViewById(R.id.localidade_content);
        txtIdadeMatrizPrimeiroParto = root.findViewById(R.id.idade_primeiro_parto_content);
        txtIntervaloEntrePartosUltimo = root.findViewById(R.id.intervalo_entre_partos_ultimo_content);
        txtIntervaloEntrePartosMedio = root.findViewById(R.id.intervalo_entre_partos_medio_content);
        txtUltimoPartoDate = root.findViewById(R.id.ultimo_parto_content);
        txtQuantidadePartos = root.findViewById(R.id.quantidade_partos_content);
        txtQuantidadeAbortos = root.findViewById(R.id.quantidade_abortos_content);
        txtUltimoDiagnosticoDate = root.findViewById(R.id.ultimo_diagnostico_data_content);
        txtUltimoDiagnosticoEstado = root.findViewById(R.id.ultimo_diagnostico_situacao_content);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public void setUpLayoutListeners() {
        // The adapter must exist before updateUI runs, because updateUI hands the offspring rows
        // to it.
        adapter = new ControleReprodutivoMatrizDetalhesCriasAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        updateUI();
    }

    @Override
    public void updateUI() {
        ControleReprodutivo controleReprodutivo = store.getControleReprodutivo();
        // Nothing is shown until the store holds a reproductive control, as when updateUI is
        // called before the retrieval result arrives.
        if (controleReprodutivo == null) return;

        Animal animal = controleReprodutivo.getMatriz();

        // A missing breed or age shows "não informado". The category comes from the current
        // productive parameter together with the animal's age in months and sex.
        String id = Util.obterManejo(animal.getNumeracaoPadrao());
        String raca = animal.getRaca() == null ? "não informado" : animal.getRaca().getDescricao();
        String idade = animal.getIdadeAtualEmMeses() == null
                ? "não informado"
                : animal.getIdadeAtualEmMeses().toString() + " meses";
        String categoria = String.format(
                "%s",
                Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente, animal.getIdadeAtualEmMeses(), animal.getSexo()).getDescricao()
        );
        // The store's own localidade is looked up by the id of the animal's localidade; when the
        // store has none for that id, the fallback text is shown.
        Localidade localidade = store.getLocalidadeById(animal.getLocalidade().getId());
        String localidadeNome = String.format(
                Locale.getDefault(),
                "%s",
                localidade != null ? localidade.getNome() : "não informado"
        );
        // These texts come preformatted from the reproductive control, so the view only assigns
        // them.
        String idadePrimeiroParto = controleReprodutivo.obterIdadePrimeiroPartoAsText();
        String intervalorEntrePartosMedio = controleReprodutivo.obterIntervalorEntrePartosMedioAsText();
        String intervalorEntrePartosUltimo = controleReprodutivo.obterIntervalorEntrePartosUltimoAsText();
        String quantidadePartos = controleReprodutivo.obterQuantidadePartosAsText();
        String quantidadeAbortos = controleReprodutivo.obterQuantidadeAbortosAsText();
        String ultimoPartoDateAsText = controleReprodutivo.obterUltimoPartoDateAsText();
        String ultimoDiagnosticoDateAsText = controleReprodutivo.obterUltimoDiagnosticoDateAsText();
        String ultimoDiagnosticoAsText = controleReprodutivo.obterUltimoDiagnosticoSituationAsText();

        txtNumeroSisbov.setText(id);
        txtRaca.setText(raca);
        txtCategoria.setText(categoria);
        txtIdade.setText(idade);
        txtLocalidade.setText(localidadeNome);
        txtIdadeMatrizPrimeiroParto.setText(idadePrimeiroParto);
        txtIntervaloEntrePartosMedio.setText(intervalorEntrePartosMedio);
        txtIntervaloEntrePartosUltimo.setText(intervalorEntrePartosUltimo);
        txtQuantidadePartos.setText(quantidadePartos);
        txtQuantidadeAbortos.setText(quantidadeAbortos);
        txtUltimoPartoDate.setText(ultimoPartoDateAsText);
        txtUltimoDiagnosticoDate.setText(ultimoDiagnosticoDateAsText);
        txtUltimoDiagnosticoEstado.setText(ultimoDiagnosticoAsText);

        // The offspring rows are replaced on every refresh.
        adapter.updateElements(store.getWrapperItemCrias());
    }


    @Subscribe
    public void onInicializarStoreChangeEvent(ControleReprodutivoGenericStore.InicializarChangeEvent event) {
        // Each id defaults to -1 when there are no arguments or its key is absent.
        Bundle extras = getArguments();
        long produtorId = -1;
        long fazendaId = -1;
        long matrizId = -1;

        if (extras != null) {
            produtorId = extras.getLong(EXTRA_PRODUTOR_ID, -1);
            fazendaId = extras.getLong(EXTRA_FAZENDA_ID, -1);
            matrizId = extras.getLong(EXTRA_MATRIZ_ID, -1);
        }

        // If any id is missing, the request is skipped and the tab stays empty.
        if (produtorId == -1 || fazendaId == -1 || matrizId == -1) {
            return;
        }

        // The last argument tags the request; onObterControleReprodutivoChangeEvent refreshes only
        // for results that carry this same tag.
        creator.retrieveControleReprodutivo(produtorId, fazendaId, matrizId, "ControleReprodutivoGenericStore");
    }

    @Subscribe
    public void onObterControleReprodutivoChangeEvent(ControleReprodutivoGenericStore.ObterControleReprodutivoEvent event) {
        // Results that carry other tags leave the view unchanged.
        if (event.getWhoCreatedMe().equals("ControleReprodutivoGenericStore")) {
            updateUI();
        }
    }

}
