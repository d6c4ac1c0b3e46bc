/*
 * Holds the screen state for consulting, applying, writing off and viewing movements of stocked
 * products, and changes it only in onAction, which Otto calls for each dispatched Action. Every
 * handled action type except "display" reads its payload from the map stored under "extra_mapa",
 * replaces the matching fields, then emits its own change event through the dispatcher so views
 * can re-read the state through the getters. The multiplier counts packages: starting a write-off
 * resets it to zero, and the more/less actions step it by one without going below zero. Finalizing
 * an application subtracts packages times package volume from the cached balance of the same
 * product. One shared instance is handed out by get.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AplicacaoProduto;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.model.ContentToDisplay;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ProdutoStore extends Store {

    public class ContentToDisplayChangeEvent implements StoreChangeEvent {}
    public class QuantidadeBatidasChangeEvent implements StoreChangeEvent {}
    public class ServiceEvolutionFinished implements StoreChangeEvent {}
    public class InicializarConsultaChangeEvent implements StoreChangeEvent {}
    public class InicializarAplicacaoChangeEvent implements StoreChangeEvent {}
    public class InicializarBaixaProdutoChangeEvent implements StoreChangeEvent {}
    public class InicializarVisualizacaoMovimentacaoProduto implements StoreChangeEvent {}


    /**
     * Carries the AplicacaoProduto received with "finalizar_aplicacao" so subscribers get the
     * finished application directly from the event.
     */
    public class FinalizarChangeEvent implements StoreChangeEvent {

        private final AplicacaoProduto aplicacaoProduto;

        public FinalizarChangeEvent(AplicacaoProduto aplicacaoProduto) {
            this.aplicacaoProduto = aplicacaoProduto;
        }

        public AplicacaoProduto getAplicacaoProduto() {
            return aplicacaoProduto;
        }
    }

    /**
     * Shared by every caller of get; once it is set, the dispatcher passed to later get calls is
     * ignored.
     */
    public static ProdutoStore instance;

    private ArrayList<SaldoEstoqueProduto> saldoEstoqueProdutos;
    private ArrayList<String> descricoesAplicacao;

    private ContentToDisplay contentToDisplay;

    private Double currentMultiplier;
    /**
     * Zero is both the starting package count and the floor for decrements; isLessProductEnabled
     * and isAplicarEnabled compare against it.
     */
    private static final Double INITIAL_MULTIPLICADOR_EMBALAGENS = 0D;

    private Produto currentSelectedProduto;
    private ArrayList<MovimentoEstoqueProduto> movimentacoesEstoqueProduto;
    private Map<String, String> nomeFuncionarios;

    private ProdutoStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Creates the store with the first dispatcher given; later calls return that same store.
     */
    public static ProdutoStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ProdutoStore(dispatcher);
        }

        return instance;
    }

    /**
     * Until a "display" action arrives, reports LOADING and keeps it as the current value.
     */
    public ContentToDisplay getContentToDisplay() {
        if (contentToDisplay == null) {
            contentToDisplay = ContentToDisplay.LOADING;
        }
        return contentToDisplay;
    }

    public ArrayList<SaldoEstoqueProduto> getSaldoEstoqueProdutos() {
        if (saldoEstoqueProdutos == null) {
            saldoEstoqueProdutos = new ArrayList<>();
        }
        return saldoEstoqueProdutos;
    }

    public ArrayList<String> getDescricoesAplicacao() {
        if (descricoesAplicacao == null) {
            descricoesAplicacao = new ArrayList<>();
        }
        return descricoesAplicacao;
    }

    /**
     * Builds a new list in balance order, so adding to or removing from the result leaves the
     * stored balances unchanged.
     */
    public ArrayList<Produto> getProdutos() {
        ArrayList<Produto> produtos = new ArrayList<>();
        for (SaldoEstoqueProduto produto : saldoEstoqueProdutos) {
            produtos.add(produto.getProduto());
        }
        return produtos;
    }

    public Produto getCurrentSelectedProduto() {
        return currentSelectedProduto;
    }

    /**
     * Matches with Produto.equals, while atualizarSaldoEstoqueProduto matches by id; returns 0
     * when nothing is selected or no balance entry matches.
     */
    public Double getSaldoCurrentSelectedProduto() {
        for (SaldoEstoqueProduto produto : saldoEstoqueProdutos) {
            if (produto.getProduto().equals(currentSelectedProduto)) {
                return produto.getSaldo();
            }
        }
        return 0D;
    }

    /**
     * Lazily falls back to zero so callers comparing with the initial value get a number before
     * any write-off starts.
     */
    public Double getCurrentMultiplier() {
        if (currentMultiplier == null) {
            currentMultiplier = INITIAL_MULTIPLICADOR_EMBALAGENS;
        }

        return currentMultiplier;
    }

    private Double getNextMultiplierValue(Double currentValue) {
        return currentValue + 1;
    }

    /**
     * Clamps at zero: 2.0 gives 1.0, 0.0 stays 0.0 and a negative value becomes 0.0.
     */
    private Double getPreviousMultiplierValue(Double currentValue) {
        if (currentValue <= 0D) {
            return 0D;
        } else {
            return currentValue - 1;
        }
    }

    public boolean isMoreProductEnabled() {
        return true;
    }

    public boolean isLessProductEnabled() {
        return !Objects.equals(getCurrentMultiplier(), INITIAL_MULTIPLICADOR_EMBALAGENS);
    }

    public boolean isAplicarEnabled() {
        return !Objects.equals(getCurrentMultiplier(), INITIAL_MULTIPLICADOR_EMBALAGENS);
    }

    /**
     * Balance left after using multiplier packages, for example balance 50, package volume 10 and
     * multiplier 3 give 50 - 30 = 20.
     */
    private Double getSaldoForMultiplier(SaldoEstoqueProduto saldoEstoqueProduto, Double multiplier) {
        Double bateidas = saldoEstoqueProduto.getProduto().getVolumeEmbalagem() * multiplier;

        return saldoEstoqueProduto.getSaldo() - bateidas;
    }

    public ArrayList<MovimentoEstoqueProduto> getMovimentacoesProduto() {
        if (movimentacoesEstoqueProduto == null) {
            movimentacoesEstoqueProduto = new ArrayList<>();
        }
        return movimentacoesEstoqueProduto;
    }

    public Map<String, String> getNomeFuncionarios() {
        if (nomeFuncionarios == null) {
            nomeFuncionarios = new HashMap<>();
        }
        return nomeFuncionarios;
    }

    /**
     * Each case casts its payload to the expected type, so a payload of another type throws
     * ClassCastException here.
     */
    @Subscribe
    @Override
    public void onAction(final Action action) {
        switch (action.getType()) {

            case "inicializar_consulta_produtos": {
                Map<String, Object> mapa = (Map) action.getData().get("extra_mapa");
                saldoEstoqueProdutos = (ArrayList<SaldoEstoqueProduto>) mapa.get("extra_saldo_estoque_produtos");
                emitirInicializarConsultaChangeEvent();
                break;
            }
            case "inicializar_aplicacao_produto": {
                Map<String, Object> mapa = (Map) action.getData().get("extra_mapa");
                saldoEstoqueProdutos = (ArrayList<SaldoEstoqueProduto>) mapa.get("extra_saldo_estoque_produtos");
                descricoesAplicacao = (ArrayList<String>) mapa.get("extra_lista_aplicacoes");
                emitirInicializarAplicacaoChangeEvent();
                break;
            }
            case "inicializar_visualizacao_movimentacao_produto": {
                Map<String, Object> mapa = (Map) action.getData().get("extra_mapa");
                currentSelectedProduto = (Produto) mapa.get("extra_produto_selected");
                movimentacoesEstoqueProduto = (ArrayList<MovimentoEstoqueProduto>) mapa.get("extra_movimentacoes_produto");
                nomeFuncionarios = (HashMap<String, String>) mapa.get("extra_nome_funcionarios");
                emitirInicializarVisualiacaoMovimentacoesProduto();
                break;
            }
            // Resets the package count each time a write-off starts, so a count from an earlier
            // product does not carry over.
            case "inicializar_baixa_produto":
                Map<String, Object> mapa = (Map) action.getData().get("extra_mapa");
                this.currentSelectedProduto = (Produto) mapa.get("extra_produto_selected");
                currentMultiplier = INITIAL_MULTIPLICADOR_EMBALAGENS;
                emitirInicializarBaixaProduto();
                break;
            case "alterar_multiplicador":
                Double multiplicador = (Double) ((Map) action.getData().get("extra_mapa")).get("extra_multiplicador_embalagens");
                // Emits only when the value really changes; Objects.equals also handles a
                // multiplier still null.
                if (!Objects.equals(currentMultiplier, multiplicador)) {
                    currentMultiplier = multiplicador;
                    emitirQuantidadeBatidasChanged();
                }
                break;
            case "display":
                ContentToDisplay content = (ContentToDisplay) action.getData().get("extra_content");
                // After this step the field always equals content, including null.
                if (contentToDisplay == null || contentToDisplay != content) {
                    contentToDisplay = content;
                }

                // A null content clears the field but returns before any event, so views are not
                // told of the change.
                if (content == null) {
                    return;
                }
                emitContentToDisplayChangeEvent();
                break;
            // There is no upper limit, so each "more" action adds one package and always emits.
            case "quantidade_batidas_more":
                currentMultiplier = getNextMultiplierValue(currentMultiplier);
                emitirQuantidadeBatidasChanged();
                break;
            case "quantidade_batidas_less":
                Double previousValue = getPreviousMultiplierValue(currentMultiplier);

                // At zero the previous value equals the current one, so no event is emitted.
                if (!Objects.equals(currentMultiplier, previousValue)) {
                    currentMultiplier = previousValue;
                    emitirQuantidadeBatidasChanged();
                }
                break;
            case "finalizar_aplicacao":
                Map<String, Object> mapa1 = (Map) action.getData().get("extra_mapa");
                currentSelectedProduto = (Produto) mapa1.get("extra_produto_selected");
                AplicacaoProduto aplicacaoProduto = (AplicacaoProduto) mapa1.get("extra_aplicacao_produto");
                // The balance is updated before the event, so subscribers reading balances see the
                // new value; for example 2 packages of volume 5 lower it by 10.
                atualizarSaldoEstoqueProduto(aplicacaoProduto);
                emitirFinalizarChangeEvent(aplicacaoProduto);
                break;
            // Replaces the whole balance list with the one sent, then signals that the update
            // finished.
            case "service_update_single":
                Map<String, Object> mapa3 = (Map) action.getData().get("extra_mapa");
                saldoEstoqueProdutos = (ArrayList<SaldoEstoqueProduto>) mapa3.get("extra_saldo_estoque_produtos");
                emitirServiceUpdateFinishedChangeEvent();
            default:
                break;
        }
    }

    /**
     * Changes only the first entry whose product id equals the applied product's id; with no match
     * no balance changes.
     */
    private void atualizarSaldoEstoqueProduto(AplicacaoProduto aplicacaoProduto) {
        for (SaldoEstoqueProduto saldoEstoqueProduto : saldoEstoqueProdutos) {
            if (saldoEstoqueProduto.getProduto().getId().equals(aplicacaoProduto.getProduto().getId())) {
                saldoEstoqueProduto.setSaldo(saldoEstoqueProduto.getSaldo() - (aplicacaoProduto.getQuantidadeEmbalagens() * aplicacaoProduto.getProduto().getVolumeEmbalagem()));
                return;
            }
        }
    }

    private void emitirServiceUpdateFinishedChangeEvent() {
        dispatcher.emitChange(new ServiceEvolutionFinished());
    }

    private void emitirFinalizarChangeEvent(AplicacaoProduto aplicacaoProduto) {
        dispatcher.emitChange(new FinalizarChangeEvent(aplicacaoProduto));
    }

    private void emitirQuantidadeBatidasChanged() {
        dispatcher.emitChange(new QuantidadeBatidasChangeEvent());
    }

    private void emitContentToDisplayChangeEvent() {
        dispatcher.emitChange(new ContentToDisplayChangeEvent());
    }

    private void emitirInicializarConsultaChangeEvent() {
        dispatcher.emitChange(new InicializarConsultaChangeEvent());
    }

    private void emitirInicializarAplicacaoChangeEvent() {
        dispatcher.emitChange(new InicializarAplicacaoChangeEvent());
    }

    private void emitirInicializarBaixaProduto() {
        dispatcher.emitChange(new InicializarBaixaProdutoChangeEvent());
    }

    private void emitirInicializarVisualiacaoMovimentacoesProduto() {
        dispatcher.emitChange(new InicializarVisualizacaoMovimentacaoProduto());
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }
}
