/*
 * Holds the screen state for recording a supplementation: the loaded locations, stock balances and
 * product wrappers, the current Suplementacao, the selected location and product, and the count of
 * full bags plus the partial bag. Otto delivers each Action to onAction, and each case reads its
 * values from the action's "extra_mapa" map, updates fields, then emits one or more typed change
 * events through the dispatcher. "inicializarConsultaProdutos" must run first:
 * getItemSuplementacaoList, isLocationUnlocked and getProdutosAll read suplementacao or
 * saldoEstoqueProdutos, and these stay null until it runs. One shared instance keeps this state
 * between calls.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AplicacaoProduto;
import br.com.pelmedor.bovitech.domain.ItemSuplementacao;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.type.SacoParcial;
import br.com.pelmedor.bovitech.model.WrapperLocalidade;
import br.com.pelmedor.bovitech.model.WrapperProduto;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SuplementacaoStore extends Store {

    /**
     * Single shared instance; get creates it on first call and keeps that first dispatcher,
     * ignoring the argument on later calls.
     */
    private static SuplementacaoStore instance;
    private ArrayList<Localidade> localidades;
    /**
     * Cache derived from saldoEstoqueProdutos; clearStore sets it back to null so the next
     * getProdutosAll rebuilds it from the current balances.
     */
    private ArrayList<Produto> produtosAll;
    private ArrayList<WrapperProduto> wrapperProdutos;
    private ArrayList<SaldoEstoqueProduto> saldoEstoqueProdutos;
    private ArrayList<WrapperProduto> wrapperProdutosUsadosUltimaAplicacao;
    private Suplementacao suplementacao;
    private Localidade currentLocalidade;
    private Produto currentProduct;
    /**
     * Boxed and left null by the constructor, so the int getter and the add and subtract cases
     * need a clear method to have set it to 0 first. Selecting a product while none is current
     * does that.
     */
    private Integer currentQtdSacosInteiros;
    private SacoParcial currentSacoParcial;

    private SuplementacaoStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static SuplementacaoStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new SuplementacaoStore(dispatcher);
        }
        return instance;
    }

    public Suplementacao getSuplementacao() {
        return suplementacao;
    }

    /**
     * Builds a fresh wrapper list on every call, one wrapper per location in the same order, so
     * callers may keep or change it freely.
     */
    public ArrayList<WrapperLocalidade> getWrapperLocalidades() {
        ArrayList<WrapperLocalidade> lista = new ArrayList<>();
        for (Localidade localidade : getLocalidades()) {
            lista.add(new WrapperLocalidade(localidade));
        }
        return lista;
    }

    /**
     * Lazily creates an empty list so callers never see null. Initialization replaces the whole
     * list with the one from the action.
     */
    public ArrayList<Localidade> getLocalidades() {
        if (localidades == null) {
            localidades = new ArrayList<>();
        }
        return localidades;
    }

    /**
     * Precondition: saldoEstoqueProdutos is loaded. Builds one product per balance, in balance
     * order and keeping duplicates, then returns the same cached list until clearStore drops it.
     */
    public ArrayList<Produto> getProdutosAll() {
        if (produtosAll == null) {
            produtosAll = new ArrayList<>(saldoEstoqueProdutos.size());
            for (SaldoEstoqueProduto saldo : saldoEstoqueProdutos) {
                produtosAll.add(saldo.getProduto());
            }
        }
        return produtosAll;
    }

    public ArrayList<WrapperProduto> getWrapperProdutosAll() {
        if (wrapperProdutos == null) {
            wrapperProdutos = new ArrayList<>();
        }
        return wrapperProdutos;
    }

    /**
     * selected_localidade overwrites this with whatever its map holds. A missing value is turned
     * into an empty list here on the next call.
     */
    public ArrayList<WrapperProduto> getWrapperProdutosUsadosUltimaAplicacao() {
        if (wrapperProdutosUsadosUltimaAplicacao == null) {
            wrapperProdutosUsadosUltimaAplicacao = new ArrayList<>();
        }
        return wrapperProdutosUsadosUltimaAplicacao;
    }

    /**
     * Copies the items into a new list, so callers can reorder or remove entries without touching
     * the supplementation's own collection.
     */
    public List<ItemSuplementacao> getItemSuplementacaoList() {
        return new ArrayList<>(suplementacao.getItens());
    }

    public Localidade getCurrentLocalidade() {
        return currentLocalidade;
    }

    public Produto getCurrentProduct() {
        return currentProduct;
    }

    public int getCurrentQtdSacosInteiros() {
        return currentQtdSacosInteiros;
    }

    public SacoParcial getCurrentSacoParcial() {
        return currentSacoParcial;
    }

    /**
     * Location choice stays open only while no item is recorded. As soon as one item exists, this
     * returns false.
     */
    public boolean isLocationUnlocked() {
        List<ItemSuplementacao> itemSuplementacaoList = getItemSuplementacaoList();
        return itemSuplementacaoList.isEmpty();
    }

    /**
     * Resets selection and derived caches but keeps suplementacao, localidades,
     * saldoEstoqueProdutos and wrapperProdutos. Chains into clearStoreProduct, which chains into
     * the bag reset.
     */
    private void clearStore() {
        currentLocalidade = null;
        produtosAll = null;
        wrapperProdutosUsadosUltimaAplicacao = null;
        clearStoreProduct();
    }

    private void clearStoreProduct() {
        currentProduct = null;
        clearSacosInteirosSacosParciais();
    }

    /**
     * Full bags go to zero and the partial bag to SACO_VAZIO, which is the state a new product
     * selection starts from.
     */
    private void clearSacosInteirosSacosParciais() {
        currentQtdSacosInteiros = 0;
        currentSacoParcial = SacoParcial.SACO_VAZIO;
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "selected_localidade":
                Map<String, Object> mapaLocalidade = (Map<String, Object>) action.getData().get("extra_mapa");
                Localidade localidade = (Localidade) mapaLocalidade.get("extra_localidade");
                // Unboxed directly, so the map must hold an Integer under this key.
                int qtdAnimais = (Integer) mapaLocalidade.get("extra_quantidade_animais_na_localidade");
                wrapperProdutosUsadosUltimaAplicacao = (ArrayList<WrapperProduto>) mapaLocalidade.get("extra_wrapper_produtos_usados_ultima_aplicacao");
                // Compares references, not equals, so a different instance of the same location
                // still counts as a change and drops the selected product and bag counts.
                if (currentLocalidade != localidade) {
                    currentLocalidade = localidade;
                    clearStoreProduct();
                }

                // Covers the case where both old and new locations were null: the branch above is
                // skipped, yet the product is still cleared.
                if (currentLocalidade == null) {
                    clearStoreProduct();
                }

                // With zero animals, clearStore also nulls currentLocalidade, so the location just
                // stored is discarded. The wrapper list read above is discarded too, and
                // subscribers get the zero-animals event instead of the normal location event.
                if (qtdAnimais == 0) {
                    clearStore();
                    emitirLocalidadeComZeroAnimaisChangeEvent();
                } else {
                    emitirLocalidadeChangeEvent();
                }
                break;
            case "selected_produto":
                Produto produtoSelecionado = (Produto) ((Map<String, Object>) action.getData().get("extra_mapa")).get("extra_produto");
                // Uses equals here: reselecting the same product keeps its bag counts, while a
                // different one resets them to 0 and SACO_VAZIO. Both events fire either way.
                if (currentProduct == null || !currentProduct.equals(produtoSelecionado)) {
                    clearSacosInteirosSacosParciais();
                }
                currentProduct = produtoSelecionado;
                emitirQuantidadeSacoProdutoChangeEvent();
                emitirSacoParcialChangedEvent();
                break;
            case "action_clear_selected_product":
                clearStoreProduct();
                emitirQuantidadeSacoProdutoChangeEvent();
                emitirSacoParcialChangedEvent();
                break;
            case "add_unidade_saco_inteiro":
                // No upper limit is applied to the full-bag count.
                currentQtdSacosInteiros += 1;
                emitirQuantidadeSacoProdutoChangeEvent();
                break;
            case "sub_unidade_saco_inteiro":
                // Floors the count at zero. From 0, subtracting gives -1, which is reset to 0, and
                // the event is still emitted.
                currentQtdSacosInteiros -= 1;
                if (currentQtdSacosInteiros < 0) {
                    currentQtdSacosInteiros = 0;
                }
                emitirQuantidadeSacoProdutoChangeEvent();
                break;
            case "set_quantidade_sacos_inteiros":
                // Unlike add and subtract, this only notifies on a real change. With 3 current and
                // 3 sent, nothing is emitted. The value is taken as given, without the zero floor.
                int novaQtdSacosInteiros = (int) ((Map<String, Object>) action.getData().get("extra_mapa")).get("extra_sacos_cheios");
                if (novaQtdSacosInteiros != currentQtdSacosInteiros) {
                    currentQtdSacosInteiros = novaQtdSacosInteiros;
                    emitirQuantidadeSacoProdutoChangeEvent();
                }
                break;
            // The add itself happens before this action arrives, and extra_sucesso reports its
            // outcome. On success the store takes the returned supplementation and its location,
            // then clears product and bags for the next entry.
            case "action_adicionar_item_suplementacao":
                Map<String, Object> mapaAdicionarItem = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean adicionado = (boolean) mapaAdicionarItem.get("extra_sucesso");
                if (adicionado) {
                    suplementacao = (Suplementacao) mapaAdicionarItem.get("extra_suplementacao");
                    currentLocalidade = suplementacao.getLocalidade();
                    clearStoreProduct();
                    emitirItemSuplementacaoAdicionadoChangeEvent(false);
                } else {
                    emitirItemSuplementacaoNaoAdicionadoChangeEvent((String) mapaAdicionarItem.get("extra_error_message"));
                }
                break;
            // Same handling as the plain add, but the success event carries true so subscribers
            // know to finish after it.
            case "action_adicionar_item_suplementacao_then_finish":
                Map<String, Object> mapaAdicionarItemFinalize = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean adicionadoFinalize = (boolean) mapaAdicionarItemFinalize.get("extra_sucesso");
                if (adicionadoFinalize) {
                    suplementacao = (Suplementacao) mapaAdicionarItemFinalize.get("extra_suplementacao");
                    currentLocalidade = suplementacao.getLocalidade();
                    clearStoreProduct();
                    emitirItemSuplementacaoAdicionadoChangeEvent(true);
                } else {
                    emitirItemSuplementacaoNaoAdicionadoChangeEvent((String) mapaAdicionarItemFinalize.get("extra_error_message"));
                }
                break;
            // Unlike the add cases, a successful removal keeps the current product and bag counts.
            // It only refreshes the supplementation and its location.
            case "action_remover_item_suplementacao":
                Map<String, Object> mapaRemoverItem = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean removido = (boolean) mapaRemoverItem.get("extra_sucesso");
                if (removido) {
                    suplementacao = (Suplementacao) mapaRemoverItem.get("extra_suplementacao");
                    currentLocalidade = suplementacao.getLocalidade();
                    emitirItemSuplementacaoRemovidoChangeEvent();
                } else {
                    emitirItemSuplementacaoNaoRemovidoChangeEvent((String) mapaRemoverItem.get("extra_error_message"));
                }
                break;
            // clearStore runs before the new data is stored, so produtosAll is rebuilt from the
            // new balances on next access. The location is then taken from the loaded
            // supplementation.
            case "inicializarConsultaProdutos":
                Map<String, Object> dataMap = (Map<String, Object>) action.getData().get("extra_mapa");
                clearStore();
                suplementacao = (Suplementacao) dataMap.get("extra_suplementacao");
                localidades = (ArrayList<Localidade>) dataMap.get("extra_localidades");
                saldoEstoqueProdutos = (ArrayList<SaldoEstoqueProduto>) dataMap.get("extra_saldo_produtos");
                wrapperProdutos = (ArrayList<WrapperProduto>) dataMap.get("extra_wrapper_produtos");
                currentLocalidade = suplementacao.getLocalidade();
                clearStoreProduct();
                emitirInicializarChangeEvent();
                break;
            // Only the partial bag changes. The full-bag count is left as it was.
            case "saco_dialog_item_selected":
                Map<String, Object> mapaSacoDialog = (Map<String, Object>) action.getData().get("extra_mapa");
                SacoParcial selectedSacoParcial = (SacoParcial) mapaSacoDialog.get("extra_saco_parcial");
                currentSacoParcial = selectedSacoParcial;
                emitirSacoDialogItemSelectedChangeEvent();
                break;
            case "saco_dialog_item_clean":
                currentSacoParcial = SacoParcial.SACO_VAZIO;
                emitirSacoDialogItemClearChangeEvent();
                break;
            // Emits with null applications and location, so subscribers of this event get null
            // from both getters.
            case "finalizarSuplementacao":
                emitirFinalizarChangeEvent(null, null);
                break;
        }
    }

    /**
     * Every notification from this store goes through the emitir helpers, each building its own
     * event type, instead of through this method.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    /**
     * Both arguments are passed into the event unchanged, nulls included.
     */
    private void emitirFinalizarChangeEvent(ArrayList<AplicacaoProduto> aplicacoes, Localidade localidade) {
        dispatcher.emitChange(new FinalizarChangeEvent(aplicacoes, localidade));
    }

    private void emitirItemSuplementacaoNaoAdicionadoChangeEvent(String errorMessage) {
        dispatcher.emitChange(new ItemSuplementacaoAdicionarErrorChangeEvent(errorMessage));
    }

    /**
     * The flag tells subscribers whether the item was added by the plain add (false) or the
     * add-then-finish action (true).
     */
    private void emitirItemSuplementacaoAdicionadoChangeEvent(boolean finalizarSuplementacao) {
        dispatcher.emitChange(new ItemSuplementacaoAdicionarSuccessChangeEvent(finalizarSuplementacao));
    }

    private void emitirLocalidadeChangeEvent() {
        dispatcher.emitChange(new LocalidadeChangeEvent());
    }

    private void emitirLocalidadeComZeroAnimaisChangeEvent() {
        dispatcher.emitChange(new LocalidadeComZeroAnimaisChangeEvent());
    }

    private void emitirSacoDialogItemClearChangeEvent() {
        dispatcher.emitChange(new OnSacoDialogItemClearChangeEvent());
    }

    private void emitirSacoDialogItemSelectedChangeEvent() {
        dispatcher.emitChange(new OnSacoDialogItemSelectedChangeEvent());
    }

    private void emitirItemSuplementacaoRemovidoChangeEvent() {
        dispatcher.emitChange(new ItemSuplementacaoRemoverSuccessChangeEvent());
    }

    private void emitirItemSuplementacaoNaoRemovidoChangeEvent(String errorMessage) {
        dispatcher.emitChange(new ItemSuplementacaoRemoverErrorChangeEvent(errorMessage));
    }

    private void emitirInicializarChangeEvent() {
        dispatcher.emitChange(new InicializarChangeEvent());
    }

    private void emitirQuantidadeSacoProdutoChangeEvent() {
        dispatcher.emitChange(new OnQuantidadeSacosProdutoChangeEvent());
    }

    private void emitirSacoParcialChangedEvent() {
        dispatcher.emitChange(new OnSacoParcialChangeEvent());
    }

    /**
     * Events are non-static inner classes, so each holds a reference to the store instance. Marker
     * events with no fields are told apart by type alone.
     */
    public class LocalidadeChangeEvent implements Store.StoreChangeEvent {
    }

    public class LocalidadeComZeroAnimaisChangeEvent implements Store.StoreChangeEvent {
    }

    public class InicializarChangeEvent implements Store.StoreChangeEvent {
    }

    public class OnQuantidadeSacosProdutoChangeEvent implements Store.StoreChangeEvent {
    }

    public class OnSacoParcialChangeEvent implements Store.StoreChangeEvent {
    }

    public class SalvarCadastroChangeEvent implements Store.StoreChangeEvent {
    }

    /**
     * Carries whatever the finalize case passed in; from onAction both fields are null.
     */
    public class FinalizarChangeEvent implements Store.StoreChangeEvent {
        private final ArrayList<AplicacaoProduto> aplicacaoProdutos;
        private final Localidade localidade;

        FinalizarChangeEvent(ArrayList<AplicacaoProduto> aplicacaoProdutos, Localidade localidade) {
            this.aplicacaoProdutos = aplicacaoProdutos;
            this.localidade = localidade;
        }

        public Localidade getLocalidade() {
            return localidade;
        }

        public ArrayList<AplicacaoProduto> getAplicacaoProdutos() {
            return aplicacaoProdutos;
        }
    }

    /**
     * Emitted only after a successful add. shouldFinalizarSuplementacao tells which add action
     * produced it.
     */
    public class ItemSuplementacaoAdicionarSuccessChangeEvent implements Store.StoreChangeEvent {
        private final boolean finalizarSuplementacao;

        ItemSuplementacaoAdicionarSuccessChangeEvent(boolean finalizarSuplementacao) {
            this.finalizarSuplementacao = finalizarSuplementacao;
        }

        public boolean shouldFinalizarSuplementacao() {
            return finalizarSuplementacao;
        }
    }

    /**
     * The message is copied straight from the action map's "extra_error_message" and may be null
     * if that key is absent.
     */
    public class ItemSuplementacaoAdicionarErrorChangeEvent implements Store.StoreChangeEvent {
        private final String errorMessage;

        ItemSuplementacaoAdicionarErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public class ItemSuplementacaoRemoverSuccessChangeEvent implements Store.StoreChangeEvent {
    }

    /**
     * Same as the add error: the message comes unchanged from the removal action's map.
     */
    public class ItemSuplementacaoRemoverErrorChangeEvent implements Store.StoreChangeEvent {
        private final String errorMessage;

        ItemSuplementacaoRemoverErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Emitted after a partial bag is chosen. Subscribers read the choice back through
     * getCurrentSacoParcial.
     */
    public class OnSacoDialogItemSelectedChangeEvent implements Store.StoreChangeEvent {
    }

    /**
     * Emitted after the partial bag is reset to SACO_VAZIO by the clean action.
     */
    public class OnSacoDialogItemClearChangeEvent implements Store.StoreChangeEvent {
    }
}
