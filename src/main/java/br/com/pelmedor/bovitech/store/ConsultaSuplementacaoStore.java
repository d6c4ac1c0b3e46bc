/*
 * Holds the state behind a supplementation query screen: it takes actions from a dispatcher and
 * reports each change back as a store change event. onAction reads an "extra_mapa" map from the
 * action's data, copies the values it needs into fields, and then emits the matching event so
 * subscribers can re-read state through the getters. A successful "inicializar" is expected first,
 * because it loads the locality and supplementation lists that generateWrapperItens,
 * getLocalidadeById and the service-evolution cases all walk. The detail cases keep either a
 * selected locality or a selected product list and clear the other, and each update is split into
 * a requested event and a finished event.
 */
package br.com.pelmedor.bovitech.store;

import android.util.LongSparseArray;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.model.ResumoSuplementacao;
import br.com.pelmedor.bovitech.model.WrapperConsultaSuplementacaoDetalhe;
import br.com.pelmedor.bovitech.model.WrapperResumoSuplementacao;
import br.com.pelmedor.bovitech.util.BioxUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConsultaSuplementacaoStore extends Store {

    /**
     * Carries no data; subscribers read produtor, fazenda, localidades and the summary list from
     * the getters.
     */
    public class InicializacaoSuccessChangeEvent implements StoreChangeEvent {}

    /**
     * Carries the text read from "extra_mensagem", which is null when the map has no such entry.
     */
    public class InicializacaoErrorChangeEvent implements StoreChangeEvent {

        private final String errorMessage;

        InicializacaoErrorChangeEvent(final String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public class ServiceEvolutionAllRequested implements StoreChangeEvent {}

    public class ServiceEvolutionAllFinished implements StoreChangeEvent {}

    /**
     * Identifies the locality whose summary was rebuilt after a single supplementation was
     * replaced.
     */
    public class ServiceEvolutionSingleFinished implements StoreChangeEvent {

        private final long localidadeID;

        ServiceEvolutionSingleFinished(final long localidadeID) {
            this.localidadeID = localidadeID;
        }

        public long getLocalidadeID() {
            return localidadeID;
        }
    }

    /**
     * Locality-detail lifecycle: the detail is initialized, then each change to quantidadeSalgas
     * raises a requested event and then a finished event.
     */
    public class DetalhesSuplementacaoLocalidadeInitializedChangeEvent implements StoreChangeEvent {}
    public class DetalhesSuplementacaoLocalidadeUpdateRequestedChangeEvent implements StoreChangeEvent {}
    public class DetalhesSuplementacaoLocalidadeUpdateFinishedChangeEvent implements StoreChangeEvent {}

    /**
     * Product-list counterpart of the locality events, driven by quantidadeMeses.
     */
    public class DetalhesSuplementacaoProdutoInitilizedChangeEvent implements StoreChangeEvent {}
    public class DetalhesSuplementacaoProdutoUpdatedRequestedChangeEvent implements StoreChangeEvent {}
    public class DetalhesSuplementacaoProdutoUpdatedFinishedChangeEvent implements StoreChangeEvent {}

    /**
     * Created lazily by get; once it exists, the dispatcher passed to later get calls is ignored.
     */
    private static ConsultaSuplementacaoStore instance;

    private Produtor produtor;
    private Fazenda fazenda;

    private List<Localidade> localidades;
    private List<Suplementacao> suplementacoes;

    /**
     * Summary grouped by farm sector; generateWrapperItens replaces it whenever suplementacoes
     * changes.
     */
    private List<WrapperResumoSuplementacao> wrapperResumoSuplementacaoList;
    private WrapperConsultaSuplementacaoDetalhe detalheSuplementacao;

    private Localidade selectedLocalidade;

    /**
     * Used only in the locality-detail flow; quantidadeMeses is its product-list counterpart. Both
     * are reset to 0 whenever a load or a detail initialization happens.
     */
    private Integer quantidadeSalgas;
    private List<Produto> selectedProdutos;
    private Integer quantidadeMeses;

    private ConsultaSuplementacaoStore(final Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static ConsultaSuplementacaoStore get(final Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ConsultaSuplementacaoStore(dispatcher);
        }
        return instance;
    }

    public Produtor getProdutor() {
        return produtor;
    }

    public Fazenda getFazenda() {
        return fazenda;
    }

    public List<Localidade> getLocalidades() {
        return localidades;
    }

    /**
     * Linear scan that returns the first locality with an equal boxed ID, or null. A null argument
     * matches nothing. It needs localidades, which is loaded by a successful "inicializar".
     */
    public Localidade getLocalidadeById(Long localidadeID) {
        for (Localidade localidade : localidades) {
            if (localidade.getId().equals(localidadeID)) {
                return localidade;
            }
        }
        return null;
    }

    /**
     * Never returns null: before the first generation it stores and returns an empty list.
     */
    public List<WrapperResumoSuplementacao> getWrapperResumoSuplementacaoList() {
        if (wrapperResumoSuplementacaoList == null) {
            wrapperResumoSuplementacaoList = new ArrayList<>();
        }
        return wrapperResumoSuplementacaoList;
    }

    /**
     * Builds one sector wrapper for each distinct sector and gives every locality exactly one
     * summary. Example: supplementations s1 and s2 at locality 5 and s3 at locality 7, with
     * localities 5 and 7 in sector 1 and locality 9 in sector 2. The first map becomes 5→s2 and
     * 7→s3. Sector 1 then gets summaries built from s2 and s3, and sector 2 gets a summary built
     * from locality 9 alone.
     */
    private void generateWrapperItens() {

        final LongSparseArray<WrapperResumoSuplementacao> wrapperResumoSuplementacaoSparseArray = new LongSparseArray<>();
        final LongSparseArray<Suplementacao> suplementacaoSparseArray = new LongSparseArray<>();

        // Last supplementation per locality wins
        for (Suplementacao suplementacao : suplementacoes) {
            final Long localidadeID = suplementacao.getLocalidade().getId();
            final Suplementacao oldValue = suplementacaoSparseArray.get(localidadeID);
            suplementacaoSparseArray.put(localidadeID, suplementacao);
        }

        // Group the localities by farm sector
        for (Localidade localidade : localidades) {

            // Every locality must have a sector, since its ID keys the grouping.
            final SetorFazenda setorFazenda = localidade.getSetorFazenda();
            WrapperResumoSuplementacao wrapperResumoSuplementacao = wrapperResumoSuplementacaoSparseArray.get(setorFazenda.getId());

            if (wrapperResumoSuplementacao == null) {
                wrapperResumoSuplementacao = new WrapperResumoSuplementacao(setorFazenda);
                wrapperResumoSuplementacaoSparseArray.put(setorFazenda.getId(), wrapperResumoSuplementacao);
            }

            // A locality with no supplementation still appears, with a summary built from the
            // locality itself.
            final Suplementacao suplementacao = suplementacaoSparseArray.get(localidade.getId());
            final ResumoSuplementacao resumoSuplementacao = suplementacao == null ?
                    new ResumoSuplementacao(localidade)
                    : new ResumoSuplementacao(suplementacao);

            wrapperResumoSuplementacao.addItemResumo(resumoSuplementacao);
        }

        // Replaces the field rather than filling it, so a list obtained earlier from the getter
        // keeps the old contents.
        wrapperResumoSuplementacaoList = BioxUtils.asList(wrapperResumoSuplementacaoSparseArray);
    }

    public WrapperConsultaSuplementacaoDetalhe getDetalheSuplementacao() {
        return detalheSuplementacao;
    }

    public Localidade getSelectedLocalidade() {
        return selectedLocalidade;
    }

    public Integer getQuantidadeSalgas() {
        return quantidadeSalgas;
    }

    public List<Produto> getSelectedProdutos() {
        return selectedProdutos;
    }

    public Integer getQuantidadeMeses() {
        return quantidadeMeses;
    }

    /**
     * Each case reads "extra_mapa" from the action's data and casts its entries without checks. A
     * Boolean or Integer entry that is missing fails when it is unboxed. Action types not listed
     * below change nothing and emit nothing.
     */
    @Subscribe
    @Override
    public void onAction(final Action action) {
        final Map<String, Object> mapa;
        final Boolean sucesso;

        switch (action.getType()) {
            case "inicializar":
                mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                sucesso = (Boolean) mapa.get("extra_sucesso");
                if (sucesso) {
                    this.produtor = (Produtor) mapa.get("extra_produtor");
                    this.fazenda = (Fazenda) mapa.get("extra_fazenda");
                    this.localidades = (List<Localidade>) mapa.get("extra_localidades");
                    this.suplementacoes = (List<Suplementacao>) mapa.get("extra_suplementacoes");

                    // Clears any detail selection left from a previous load, so the screen starts
                    // with no detail open.
                    this.selectedLocalidade = null;
                    this.selectedProdutos = null;
                    this.detalheSuplementacao = null;

                    this.quantidadeSalgas = 0;
                    this.quantidadeMeses = 0;

                    // Must run after both lists are assigned, because it reads localidades and
                    // suplementacoes together.
                    generateWrapperItens();

                    emitirInicializacaoSuccessChangeEvent();
                } else {
                    // On failure the fields loaded earlier stay as they were; only the message is
                    // forwarded.
                    final String errorMessage = (String) mapa.get("extra_mensagem");
                    emitirInicializacaoErrorChangeEvent(errorMessage);
                }
                break;

            // Only signals that a full refresh has started; state changes once the matching
            // finished action arrives.
            case "service_evolution_all_request":
                emitirServiceEvolutionAllRequested();
                break;

            case "service_start_evolution_all_finished":
                mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                // Replaces the whole supplementation list while keeping the localities, then
                // rebuilds the grouped summary.
                this.suplementacoes = (List<Suplementacao>) mapa.get("extra_suplementacoes");
                generateWrapperItens();
                emitirServiceEvolutionAllFinishedChangeEvent();
                break;

            case "service_evolution_single_finished":
                mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                final Suplementacao suplementacao = (Suplementacao) mapa.get("extra_suplementacao");
                // A missing supplementation ends the case with no rebuild and no event.
                if (suplementacao == null) {
                    break;
                }

                // Removing during the for-each is followed at once by break, so the loop does not
                // advance after the list changes. The replacement goes to the end of the list.
                // generateWrapperItens keeps the last supplementation for each locality, so the
                // new one wins. If no ID matches, nothing is added, yet the summary is still
                // rebuilt and the event still fires.
                for (Suplementacao suplemen : suplementacoes) {
                    if (suplemen.getId().equals(suplementacao.getId())) {
                        suplementacoes.remove(suplemen);
                        suplementacoes.add(suplementacao);
                        break;
                    }
                }

                generateWrapperItens();
                emitirServiceEvolutionSingleFinishedChangeEvent(suplementacao.getLocalidade().getId());
                break;

            // Puts the screen in locality mode: it stores the detail and the locality, clears the
            // product list and resets both counters.
            case "inicializar_detalhes_suplementacao_localidade":
                mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                this.detalheSuplementacao = (WrapperConsultaSuplementacaoDetalhe) mapa.get("extra_wrapper_detalhe_suplementacao");
                this.selectedLocalidade = (Localidade) mapa.get("extra_localidade");
                this.quantidadeSalgas = 0;
                this.selectedProdutos = null;
                this.quantidadeMeses = 0;

                emitirConsultaSuplementacaoDetalhesLocalidadeInitialized();
                break;

            // Puts the screen in product mode: it stores the detail and the product list, clears
            // the locality and resets both counters.
            case "inicializar_detalhes_suplementacao_produtos":
                mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                this.detalheSuplementacao = (WrapperConsultaSuplementacaoDetalhe) mapa.get("extra_wrapper_detalhe_suplementacao");
                this.selectedProdutos = (List<Produto>) mapa.get("extra_produtos_list");
                this.quantidadeMeses = 0;
                this.selectedLocalidade = null;
                this.quantidadeSalgas = 0;

                emitirConsultaSuplementacaoDetalhesProdutosInitialized();
                break;

            // Stores only the new count; the recomputed detail arrives with the matching
            // update_finished action.
            case "consulta_suplementacao_detalhes_localidade_update_requested":
                mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                this.quantidadeSalgas = (Integer) mapa.get("extra_quantidade_salgas");

                emitirConsultaSuplementacaoDetalhesLocalidadeUpdateRequested();
                break;

            // Replaces only the detail wrapper and leaves quantidadeSalgas and the selection as
            // they are.
            case "consulta_suplementacao_detalhes_localidade_update_finished":
                mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                this.detalheSuplementacao = (WrapperConsultaSuplementacaoDetalhe) mapa.get("extra_wrapper_detalhe_suplementacao");

                emitirConsultaSuplementacaoDetalhesLocalidadeUpdateFinished();
                break;

            // Stores only the new month count; the recomputed detail arrives with the product-list
            // update_finished action.
            case "consulta_suplementacao_detalhes_produto_list_update_requested":
                mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                this.quantidadeMeses = (Integer) mapa.get("extra_quantidade_meses");

                emitirConsultaSuplementacaoDetalhesProdutosUpdateRequested();
                break;

            case "consulta_suplementacao_detalhes_produto_list_update_finished":
                mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                this.detalheSuplementacao = (WrapperConsultaSuplementacaoDetalhe) mapa.get("extra_wrapper_detalhe_suplementacao");

                emitirConsultaSuplementacaoDetalhesProdutosUpdateFinished();
                break;
        }
    }

    /**
     * Each emitter wraps a new event instance and passes it straight to the dispatcher.
     */
    private void emitirInicializacaoSuccessChangeEvent() {
        this.dispatcher.emitChange(new InicializacaoSuccessChangeEvent());
    }

    private void emitirInicializacaoErrorChangeEvent(final String errorMessage) {
        this.dispatcher.emitChange(new InicializacaoErrorChangeEvent(errorMessage));
    }

    private void emitirServiceEvolutionAllRequested() {
        this.dispatcher.emitChange(new ServiceEvolutionAllRequested());
    }

    private void emitirServiceEvolutionAllFinishedChangeEvent() {
        this.dispatcher.emitChange(new ServiceEvolutionAllFinished());
    }

    private void emitirServiceEvolutionSingleFinishedChangeEvent(final long localidadeID) {
        this.dispatcher.emitChange(new ServiceEvolutionSingleFinished(localidadeID));
    }

    private void emitirConsultaSuplementacaoDetalhesLocalidadeInitialized() {
        this.dispatcher.emitChange(new DetalhesSuplementacaoLocalidadeInitializedChangeEvent());
    }

    private void emitirConsultaSuplementacaoDetalhesLocalidadeUpdateRequested() {
        this.dispatcher.emitChange(new DetalhesSuplementacaoLocalidadeUpdateRequestedChangeEvent());
    }

    private void emitirConsultaSuplementacaoDetalhesLocalidadeUpdateFinished() {
        this.dispatcher.emitChange(new DetalhesSuplementacaoLocalidadeUpdateFinishedChangeEvent());
    }

    private void emitirConsultaSuplementacaoDetalhesProdutosInitialized() {
        this.dispatcher.emitChange(new DetalhesSuplementacaoProdutoInitilizedChangeEvent());
    }

    private void emitirConsultaSuplementacaoDetalhesProdutosUpdateRequested() {
        this.dispatcher.emitChange(new DetalhesSuplementacaoProdutoUpdatedRequestedChangeEvent());
    }

    private void emitirConsultaSuplementacaoDetalhesProdutosUpdateFinished() {
        this.dispatcher.emitChange(new DetalhesSuplementacaoProdutoUpdatedFinishedChangeEvent());
    }

    /**
     * Returns null; this store sends its specific events through dispatcher.emitChange in the
     * emitters above.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }
}
