/*
 * Applies a batch of stock movements for products on a background IntentService worker. On the
 * caller's side, Builder turns a list of product applications, a supplementation or a
 * manufactured-product application into rows of ProdutoQuantidadeAction. It then splits those rows
 * into five parallel string lists in a Bundle, so index i of every list describes the same
 * movement. onHandleIntent reads the lists back and checks that all five exist and have equal
 * sizes. It then builds an id-to-product map for the current producer and passes each row, in list
 * order, to the stock-movement DAO. After every row is handled, the result receiver, if one was
 * attached, gets EVENT_UPDATE.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import br.com.pelmedor.bovitech.domain.AplicacaoProduto;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoFabricado;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemProdutoFabricado;
import br.com.pelmedor.bovitech.domain.ItemSuplementacao;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProdutoDao;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoDao;
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.type.OperacaoMovimentoEstoque;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * As an IntentService, onHandleIntent runs off the main thread and handles queued intents one at a
 * time, so two batches never write movements concurrently; the RuntimeExceptions thrown here are
 * not caught by this class.
 */
public class ManutencaoEstoqueProdutoService extends IntentService {
    private static final String SERVICE_NAME = ManutencaoEstoqueProdutoService.class.getSimpleName();
    /**
     * Result code sent to the receiver once every row of a batch has been written; it is sent with
     * a null data bundle.
     */
    public static final int EVENT_UPDATE = 1;

    /**
     * Messages used as RuntimeException text, one per validation in onHandleIntent and one for an
     * unknown product id.
     */
    public static final String ERROR_BUNDLE_NULL = "Bundle is null";
    public static final String ERROR_PRODUCT_LIST_NULL = "Lista de produtos vazia.";
    public static final String ERROR_PRODUCT_NOT_FOUND = "Couldn't find product. Make sure you're passing the correct product_id";
    public static final String ERROR_QUANTIDADES_NULL = "Lista de frequencia vazia.";
    public static final String ERROR_ACTIONS_NULL = "Lista de ações vazia.";
    public static final String ERROR_OPERATIONS_NULL = "Lista de operacoes vazia.";
    public static final String ERROR_DESCRIPTIONS_NULL = "Lista de descrições vazia.";
    public static final String ERROR_SIZE_NOT_EQUALS = "Tamanho listas difere.";

    /**
     * Builder.startService(receiver) stores the receiver under this key on the intent, and
     * onHandleIntent reads it back from the same extras.
     */
    public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";
    /**
     * These five keys hold the parallel lists; their entries are matched by position, not by any
     * id.
     */
    private static final String EXTRA_PRODUCT_LIST = "extra_product_list";
    private static final String EXTRA_QUANTIDADE_LIST = "extra_amount_list";
    private static final String EXTRA_ACTION_LIST = "extra_action_list";
    private static final String EXTRA_OPERATIONS_LIST = "extra_operations_list";
    private static final String EXTRA_DESCRIPTION_LIST = "extra_description_list";

    /**
     * Android needs a public no-argument constructor to create the service; the simple class name
     * becomes the name of its worker thread.
     */
    public ManutencaoEstoqueProdutoService() {
        this(SERVICE_NAME);
    }

    public ManutencaoEstoqueProdutoService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing bundle stops the service before any movement is written.
        if (bundle == null)
            throw new RuntimeException(ERROR_BUNDLE_NULL);

        List<String> productIds = bundle.getStringArrayList(EXTRA_PRODUCT_LIST);
        List<String> quantidades = bundle.getStringArrayList(EXTRA_QUANTIDADE_LIST);
        List<String> actions = bundle.getStringArrayList(EXTRA_ACTION_LIST);
        List<String> operacoes = bundle.getStringArrayList(EXTRA_OPERATIONS_LIST);
        List<String> descriptions = bundle.getStringArrayList(EXTRA_DESCRIPTION_LIST);

        // A Builder started without any set call leaves all five lists absent, so this first check
        // is the one that throws.
        if (productIds == null) {
            throw new RuntimeException(ERROR_PRODUCT_LIST_NULL);
        }
        if (quantidades == null) {
            throw new RuntimeException(ERROR_QUANTIDADES_NULL);
        }
        if (actions == null) {
            throw new RuntimeException(ERROR_ACTIONS_NULL);
        }
        if (operacoes == null) {
            throw new RuntimeException(ERROR_OPERATIONS_NULL);
        }
        if (descriptions == null) {
            throw new RuntimeException(ERROR_DESCRIPTIONS_NULL);
        }
        // Sizes are compared before anything is written. For example, three product ids with two
        // quantities fail here, and no row of that batch is applied.
        int size = productIds.size();
        if (quantidades.size() != size || actions.size() != size ||
                operacoes.size() != size || descriptions.size() != size){
            throw new RuntimeException(ERROR_SIZE_NOT_EQUALS);
        }


        // If a row throws while parsing or writing, the rows before it stay written and the
        // receiver below is never notified.
        this.handleProducts(productIds, quantidades, actions, operacoes, descriptions);

        // The receiver shares the extras with the lists because Builder merges the bundle into the
        // intent after adding it; with no receiver the batch ends silently.
        ResultReceiver receiver = bundle.getParcelable(EXTRA_RESULT_RECEIVER);
        if (receiver != null)
            receiver.send(EVENT_UPDATE, null);

    }

    private void handleProducts(List<String> productIds, List<String> quantidades,
                                List<String> actions, List<String> operacoes, List<String> descriptions) {
        // Built once per intent, so every row is looked up without another query.
        Map<String, Produto> productMap = this.getProductsMap();

        for (int i = 0; i < productIds.size(); i++) {

            Produto product = this.getProdutoFromMap(productMap, productIds.get(i));
            // Quantities were written with Double.toString, so parseDouble reads them back
            // unchanged; for example "2.5" becomes 2.5.
            Double quantidade = Double.parseDouble(quantidades.get(i));

            // The enum strings come from name() in ProdutoQuantidadeAction, so valueOf restores
            // them; an unknown name throws IllegalArgumentException and ends the loop.
            MovimentoEstoqueProduto.Tipo action = MovimentoEstoqueProduto.Tipo.valueOf(actions.get(i));
            Log.d("tag", "tipomov: "+action.getNome());
            OperacaoMovimentoEstoque operacao = OperacaoMovimentoEstoque.valueOf(operacoes.get(i));
            String description = descriptions.get(i);
            this.handleProduct(product, quantidade, action, operacao, description);

        }
    }

    private void handleProduct(Produto product, Double quantidade,
                               MovimentoEstoqueProduto.Tipo action, OperacaoMovimentoEstoque operacao, String description) {

        // Each row becomes one movimentarEstoque call that uses the global current producer and
        // farm, so those must be set before the service runs.
        this.getMovimentoEstoqueProdutoDao().movimentarEstoque(Produtor.produtorCorrente,
                Fazenda.fazendaCorrente, product, quantidade, action, operacao, null,description);

    }

    private Produto getProdutoFromMap(Map<String, Produto> productMap, String productId) {
        // Products outside the current producer's list are absent from the map and fail here with
        // ERROR_PRODUCT_NOT_FOUND.
        Produto product = productMap.get(productId);

        if (product == null)
            throw new RuntimeException(ERROR_PRODUCT_NOT_FOUND);

        return product;
    }

    private Map<String, Produto> getProductsMap() {

        Map<String, Produto> productMap = new HashMap<>();

        // Only products whose producer is the current one are loaded.
        List<Produto> products = new ArrayList<>(this.getProdutoDao().listar(null, "produtor = ?", Produtor.produtorCorrente));
        for (Produto product : products) {
            // Keys use the same getId().toString() form that ProdutoQuantidadeAction stores, so
            // intent ids match map keys as plain strings.
            productMap.put(product.getId().toString(), product);
        }

        return productMap;
    }

    /**
     * Holds one movement as strings so it can travel in Bundle string lists: the product id and
     * quantity via toString, and the two enums via name(). The static get*Array methods each
     * extract one column in list order, which keeps the five lists index-aligned.
     */
    private static class ProdutoQuantidadeAction {
        private final String produtoID;
        private final String quantidade;
        private final String action;
        private final String operacao;
        private final String description;

        ProdutoQuantidadeAction(Produto produto, Double quantidade, MovimentoEstoqueProduto.Tipo action, OperacaoMovimentoEstoque operacao, String description) {
            this.produtoID = produto.getId().toString();
            this.quantidade = quantidade.toString();
            this.action = action.name();
            this.operacao = operacao.name();
            this.description = description;
        }

        String getProdutoID() {
            return produtoID;
        }

        String getQuantidade() {
            return quantidade;
        }

        String getAction() {
            return action;
        }

        String getOperacao() { return operacao; }

        String getDescription() {
           return description;
        }

        /**
         * An empty input gives an empty list, which passes the null checks, so an empty batch
         * writes nothing but still notifies the receiver.
         */
        static ArrayList<String> getProductArray(List<ProdutoQuantidadeAction> list) {
            ArrayList<String> makeProductArray = new ArrayList<>();
            for (ProdutoQuantidadeAction pq : list) {
                makeProductArray.add(pq.getProdutoID());
            }
            return makeProductArray;
        }

        static ArrayList<String> getQuantidadeArray(List<ProdutoQuantidadeAction> list) {

            ArrayList<String> makeQuantidadeArray = new ArrayList<>();
            for (ProdutoQuantidadeAction pq : list) {
                makeQuantidadeArray.add(pq.getQuantidade());
            }
            return makeQuantidadeArray;
        }

        static ArrayList<String> getActionArray(List<ProdutoQuantidadeAction> list) {

            ArrayList<String> makeActionArray = new ArrayList<>();
            for (ProdutoQuantidadeAction pq : list) {
                makeActionArray.add(pq.getAction());
            }
            return makeActionArray;
        }

        static ArrayList<String> getOperacaoArray(List<ProdutoQuantidadeAction> list) {

            ArrayList<String> makeOperacaoArray = new ArrayList<>();
            for (ProdutoQuantidadeAction pq : list) {
                makeOperacaoArray.add(pq.getOperacao());
            }
            return makeOperacaoArray;
        }


        static ArrayList<String> getDescriptionArray(List<ProdutoQuantidadeAction> list) {

            ArrayList<String> makeDescriptionArray = new ArrayList<>();
            for (ProdutoQuantidadeAction pq : list) {
                makeDescriptionArray.add(pq.getDescription());
            }
            return makeDescriptionArray;
        }

    }

    /**
     * Each application becomes one SAIDA row of its product under APLICACAO_PRODUTO, using the
     * moved quantity and the application's own description.
     */
    private static List<ProdutoQuantidadeAction> getElementosFromAplicacaoProduto(List<AplicacaoProduto> aplicacaoProdutos) {

        List<ProdutoQuantidadeAction> elementos = new ArrayList<>();

        for (AplicacaoProduto aplicacaoProduto : aplicacaoProdutos) {
            elementos.add(new ProdutoQuantidadeAction(aplicacaoProduto.getProduto(),
                    aplicacaoProduto.quantidadeProdutoMovimentado(),
                    MovimentoEstoqueProduto.Tipo.SAIDA, OperacaoMovimentoEstoque.APLICACAO_PRODUTO, aplicacaoProduto.getDescricao()));
        }

        return elementos;
    }

    /**
     * Each supplement item becomes one SAIDA row; the quantity comes from
     * ItemSuplementacao.getQuantidadeADescontar, not straight from the item.
     */
    private static List<ProdutoQuantidadeAction> getElementosFromSuplementacao(Suplementacao suplementacao) {

        List<ProdutoQuantidadeAction> elementos = new ArrayList<>();
        for (ItemSuplementacao itemSuplementacao : suplementacao.getItens()) {

            Double quantidade = ItemSuplementacao.getQuantidadeADescontar(itemSuplementacao);

            // Every item of one supplementation gets the same description, built from the
            // locality's display name with the device locale.
            String description = String.format(Locale.getDefault(),"SUPLEMENTAÇÃO: %s",suplementacao.getLocalidade().getNameToDisplay());
            elementos.add(new ProdutoQuantidadeAction(itemSuplementacao.getProduto(), quantidade,
                    MovimentoEstoqueProduto.Tipo.SAIDA, OperacaoMovimentoEstoque.APLICACAO_PRODUTO, description));
        }

        return elementos;
    }

    /**
     * Ingredients leave stock and the manufactured product enters it, both scaled by the number of
     * packages. For example, 3 packages of a recipe using 2.0 of an ingredient and a batch volume
     * of 10 give a 6.0 exit and a 30.0 entry.
     */
    private static List<ProdutoQuantidadeAction> getElementosFromProdutoFabricado(AplicacaoProdutoFabricado apf) {

        List<ProdutoQuantidadeAction> elementos = new ArrayList<>();
        ProdutoFabricado pf = apf.getProdutoFabricado();
        Double embalagens = apf.getQuantidadeEmbalagens();

        for (ItemProdutoFabricado item : pf.getItens())
            elementos.add(new ProdutoQuantidadeAction(item.getProduto(),
                    embalagens * item.getQuantidade().doubleValue(), MovimentoEstoqueProduto.Tipo.SAIDA, OperacaoMovimentoEstoque.APLICACAO_INGREDIENTE, "APLICAÇÃO PRODUTO INGREDIENTE"));

        // The entry row is added last, so the service writes it after all ingredient exits.
        elementos.add(new ProdutoQuantidadeAction(pf.getProduto(),
                embalagens * pf.getVolumeBatida().doubleValue(), MovimentoEstoqueProduto.Tipo.ENTRADA,OperacaoMovimentoEstoque.PRODUCAO_PRODUTO, apf.getDescricao()));

        return elementos;
    }

    /**
     * Each set method replaces elementos and overwrites all five bundle keys, so only the last set
     * call counts. Starting without any set call makes the service throw on the missing lists.
     */
    public static class Builder {

        private final Context context;
        private final Intent intent;
        private final Bundle bundle;
        private List<ProdutoQuantidadeAction> elementos;

        public Builder(Context context) {

            this.context = context;
            this.intent = new Intent(context, ManutencaoEstoqueProdutoService.class);
            this.bundle = new Bundle();
        }

        public Builder setAplicacaoProduto(List<AplicacaoProduto> aplicacaoProdutoList) {

            this.elementos = ManutencaoEstoqueProdutoService.getElementosFromAplicacaoProduto(aplicacaoProdutoList);

            bundle.putStringArrayList(EXTRA_PRODUCT_LIST, ProdutoQuantidadeAction.getProductArray(elementos));
            bundle.putStringArrayList(EXTRA_QUANTIDADE_LIST, ProdutoQuantidadeAction.getQuantidadeArray(elementos));
            bundle.putStringArrayList(EXTRA_ACTION_LIST, ProdutoQuantidadeAction.getActionArray(elementos));
            bundle.putStringArrayList(EXTRA_OPERATIONS_LIST, ProdutoQuantidadeAction.getOperacaoArray(elementos));
            bundle.putStringArrayList(EXTRA_DESCRIPTION_LIST, ProdutoQuantidadeAction.getDescriptionArray(elementos));

            return this;
        }

        public Builder setSuplementacao(Suplementacao suplementacao) {

            this.elementos = ManutencaoEstoqueProdutoService.getElementosFromSuplementacao(suplementacao);

            bundle.putStringArrayList(EXTRA_PRODUCT_LIST, ProdutoQuantidadeAction.getProductArray(elementos));
            bundle.putStringArrayList(EXTRA_QUANTIDADE_LIST, ProdutoQuantidadeAction.getQuantidadeArray(elementos));
            bundle.putStringArrayList(EXTRA_ACTION_LIST, ProdutoQuantidadeAction.getActionArray(elementos));
            bundle.putStringArrayList(EXTRA_OPERATIONS_LIST, ProdutoQuantidadeAction.getOperacaoArray(elementos));
            bundle.putStringArrayList(EXTRA_DESCRIPTION_LIST, ProdutoQuantidadeAction.getDescriptionArray(elementos));

            return this;
        }

        public Builder setAplicacaoProdutoFabricado(AplicacaoProdutoFabricado apf) {

            this.elementos = ManutencaoEstoqueProdutoService.getElementosFromProdutoFabricado(apf);

            bundle.putStringArrayList(EXTRA_PRODUCT_LIST, ProdutoQuantidadeAction.getProductArray(elementos));
            bundle.putStringArrayList(EXTRA_QUANTIDADE_LIST, ProdutoQuantidadeAction.getQuantidadeArray(elementos));
            bundle.putStringArrayList(EXTRA_ACTION_LIST, ProdutoQuantidadeAction.getActionArray(elementos));
            bundle.putStringArrayList(EXTRA_OPERATIONS_LIST, ProdutoQuantidadeAction.getOperacaoArray(elementos));
            bundle.putStringArrayList(EXTRA_DESCRIPTION_LIST, ProdutoQuantidadeAction.getDescriptionArray(elementos));

            return this;
        }

        public void startService(BioxResultReceiver receiver) {
            // The receiver is placed on the intent directly, and its key differs from the list
            // keys, so the bundle merge that follows keeps it.
            intent.putExtra(EXTRA_RESULT_RECEIVER, receiver);
            startService();
        }

        public void startService() {
            // putExtras copies the bundle's current entries into the intent. Calling startService
            // again sends the same batch once more, and its movements are written twice.
            intent.putExtras(bundle);
            context.startService(intent);
        }
    }

    /**
     * Both DAOs are fetched from SingletonCache on each use instead of being kept in fields.
     */
    private MovimentoEstoqueProdutoDao getMovimentoEstoqueProdutoDao() {
        return SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class);
    }

    private ProdutoDao getProdutoDao() {
        return SingletonCache.getInstance(ProdutoDaoSugar.class);
    }
}
