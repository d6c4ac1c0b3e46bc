/*
 * Holds the view state for building a manufactured product's batch from stock ingredients, and
 * answers the view's questions about it. Actions arrive in onAction, which Otto calls through
 * @Subscribe. Each case replaces the product lists, the current product, the permission flags or
 * the batch multiplier, then emits one specific change event through the dispatcher. The public
 * getters derive their answers from currentProdutoFabricado, the stock balances and
 * multiplicadorBatidas, so the queries that read the current product need an action that sets it
 * first. Stock checks subtract each ingredient's quantity times the multiplier from its balance,
 * and the multiplier moves through the steps 0, 0.25, 0.5, 0.75, 1, 2, 3 and so on.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoFabricado;
import br.com.pelmedor.bovitech.domain.ItemProdutoFabricado;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.type.EstadoProdutoFabricado;
import br.com.pelmedor.bovitech.model.ContentToDisplay;
import br.com.pelmedor.bovitech.model.ResumoIngredient;
import br.com.pelmedor.bovitech.model.ResumoProdutoFabricado;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FabricaSuplementosStore extends Store{

    private static FabricaSuplementosStore instance;
    /**
     * Lowest multiplier step and the value each initialization resets to. podeDecrementarBatidas
     * and isFinishButtonEnabled compare against it with Double.equals, so only an exact 0.0 counts
     * as empty.
     */
    private static final Double MULTIPLICADOR_BATIDAS_INICIAL = 0.0;
    /**
     * Upper limit on the number of ingredients, enforced only in podeAdicionarMaisIngredientes.
     */
    private static final int QUANTIDADE_MAXIMA_INGREDIENTES = 15;
    /**
     * Minimum ingredient count for isFinishButtonEnabled, also exposed to the view through
     * getQuantidadeMinimaIngredientes.
     */
    private static final int QUANTIDADE_MINIMA_INGREDIENTES = 2;

    /**
     * Manufactured products loaded by the init actions; the ingredient, removal and finish cases
     * replace, remove or append entries in place.
     */
    private List<ProdutoFabricado> produtosFabricados;
    /**
     * Stock balance per product, set only by the init actions. It is the pool of possible
     * ingredients and the source of every saldo computed here.
     */
    private List<SaldoEstoqueProduto> saldoEstoqueProdutos;
    private ProdutoFabricado currentProdutoFabricado;
    /**
     * Set from extra_pode_excluir_produto in inicializar_totais; null until then, and
     * podeExcluirProduto reports null as false and stores it.
     */
    private Boolean podeExcluirProduto;
    /**
     * Unlocks ingredient edits on a CONCLUIDO product in podeEditarIngredientes.
     * inicializar_totais resets it to false, and action_permitir_alterar_formula sets it to true.
     */
    private Boolean podeAlterarIngredientes;
    /**
     * Current batch multiplier, null until an init action sets it to 0.0. It is normally one of
     * the steps, but a custom package count can set any value such as 0.9, which the next and
     * previous step methods then move back onto the steps.
     */
    private Double multiplicadorBatidas;

    private ContentToDisplay contentToDisplay; // View status variables

    private FabricaSuplementosStore(Dispatcher dispatcher){
        super(dispatcher);
    }

    /**
     * Creates the single instance lazily; only the dispatcher from the first call is used and
     * later arguments are ignored, so every caller shares the same state.
     */
    public static FabricaSuplementosStore get(Dispatcher dispatcher) {
        if (instance == null)
            instance = new FabricaSuplementosStore(dispatcher);
        return instance;
    }

    // view getters
    public ContentToDisplay getContentToDisplay() {
        // Before any display action, or after one with null content, the state is reported as
        // LOADING and kept.
        if (contentToDisplay == null)
            contentToDisplay = ContentToDisplay.LOADING;

        return contentToDisplay;
    }

    public List<ResumoProdutoFabricado> getItemResumoProdutoList() {
        // A new list of new summaries is built from produtosFabricados on each call.
        return generateItensResumoProduto();
    }

    public ResumoProdutoFabricado getResumoCurrentSelectedProduct() {
        // Builds a new summary of currentProdutoFabricado on each call. The ingredient, saldo and
        // limit checks below all go through it, so their results follow the current product as
        // soon as it is replaced.
        return new ResumoProdutoFabricado(currentProdutoFabricado);
    }

    public ProdutoFabricado getCurrentProdutoFabricado() {
        return currentProdutoFabricado;
    }

    public Boolean podeExcluirProduto() {
        if (podeExcluirProduto == null)
            podeExcluirProduto = false;

        return podeExcluirProduto;
    }

    public Boolean podeAlterarIngredientes() {
        if (podeAlterarIngredientes == null)
            podeAlterarIngredientes = false;

        return podeAlterarIngredientes;
    }

    /**
     * For each used ingredient, the loop climbs the steps from 0 until the balance goes negative
     * and keeps the step before that. The smallest kept step times the summed ingredient volume,
     * divided by the package volume and truncated, is the package count. Example: balance 10 with
     * quantity 4 gives 6 at step 1, 2 at step 2 and -2 at step 3, so it keeps 2. Balance 5 with
     * quantity 4 turns negative at 2 and keeps 1. The minimum 1 with volume sum 20 and package
     * volume 3 gives 6.67, returned as 6.
     */
    public int getQuantidadeMaximaEmbalagens() {
        List<Double> multiplicadoresBatidas = new ArrayList<>();

        for (ResumoIngredient ingrediente:getUsedIngredients()) {
            Double multiplicadorBatida = MULTIPLICADOR_BATIDAS_INICIAL;
            // An ingredient already negative at step 0, such as one missing from the stock list
            // (which yields -1.0), skips the loop and contributes 0 through
            // getPreviousMultiplierValue(0.0).
            Double saldoIngrediente = getSaldoIngrediente(ingrediente.getIngredientID(), multiplicadorBatida);
            while (saldoIngrediente >= 0) {
                multiplicadorBatida = getNextMultiplierValue(multiplicadorBatida);
                saldoIngrediente = getSaldoIngrediente(ingrediente.getIngredientID(), multiplicadorBatida);
            }
            multiplicadoresBatidas.add(getPreviousMultiplierValue(multiplicadorBatida));
        }

        // With no used ingredients the count is 0 packages.
        if (multiplicadoresBatidas.isEmpty()) {
            return MULTIPLICADOR_BATIDAS_INICIAL.intValue();
        }

        // The scarcest ingredient bounds the whole batch, hence the minimum.
        Double multiplicadorMaximo = Collections.min(multiplicadoresBatidas);
        ResumoProdutoFabricado resumoProdutoFabricado = getResumoCurrentSelectedProduct();
        Double volumeMaximoBatida = multiplicadorMaximo * resumoProdutoFabricado.getSomaVolumeIngredientes();
        Double numeroEmbalagens = volumeMaximoBatida / resumoProdutoFabricado.getVolumeEmbalagem();

        // intValue truncates toward zero, so a partial package is not counted.
        return numeroEmbalagens.intValue();
    }

    public Double getMultiplicadorBatidas() {
        return multiplicadorBatidas;
    }

    // Generators
    private Double getNextMultiplierValue(Double multiplicadorBatidas) {
        // Returns the step above the given value: quarter steps below 1, whole steps from 1 up. A
        // value between steps moves to the next one: 0.6 gives 0.75, 1.3 gives 2.0 through
        // Math.ceil, and an exact 2.0 gives 3.0. Negative values go to 0.0.
        Double nextMultiplierValue;
        if (multiplicadorBatidas >= 1) {
            // The % 1 == 0 test separates a whole multiplier, which advances by one, from a value
            // between steps, which only rounds up.
            if (multiplicadorBatidas % 1 == 0) {
                nextMultiplierValue = multiplicadorBatidas + 1;
            }
            else {
                nextMultiplierValue = Math.ceil(multiplicadorBatidas);
            }
        }
        else if (multiplicadorBatidas >= 0.75) {
            nextMultiplierValue = 1.0;
        }
        else if (multiplicadorBatidas >= 0.5) {
            nextMultiplierValue = 0.75;
        }
        else if (multiplicadorBatidas >= 0.25) {
            nextMultiplierValue = 0.5;
        }
        else if (multiplicadorBatidas >= 0) {
            nextMultiplierValue = 0.25;
        }
        else {
            nextMultiplierValue = 0.0;
        }

        return nextMultiplierValue;
    }

    /**
     * Steps down, mirroring getNextMultiplierValue: 0.6 gives 0.5, 1.0 gives 0.75, 3.0 gives 2.0
     * and 1.3 gives 1.0 through Math.floor. Anything at or below 0.25, including 0.0 itself, gives
     * 0.0, so stepping down from zero stays at zero.
     */
    private Double getPreviousMultiplierValue(Double multiplicadorBatidas) {
        Double previousMultiplierValue;

        if (multiplicadorBatidas <= 0.25) {
            previousMultiplierValue = 0.0;
        }
        else if (multiplicadorBatidas <= 0.5) {
            previousMultiplierValue = 0.25;
        }
        else if (multiplicadorBatidas <= 0.75) {
            previousMultiplierValue = 0.5;
        }
        else if (multiplicadorBatidas <= 1.0) {
            previousMultiplierValue = 0.75;
        }
        else {
            if (multiplicadorBatidas % 1 == 0) {
                previousMultiplierValue = multiplicadorBatidas - 1;
            }
            else {
                previousMultiplierValue = Math.floor(multiplicadorBatidas);
            }
        }

        return previousMultiplierValue;
    }

    /**
     * The loop walks the multiplier steps up to the current multiplier. The first step that leaves
     * a negative saldo for any used ingredient returns the step before it; otherwise the current
     * multiplier, rounded down to a step, is kept.
     */
    private Double getBatidasMultiplierAfterIngredientEdit() {
        // Example with multiplier 2 and an ingredient of balance 5 and quantity 4: steps 0 to 1
        // leave at least 1, step 2 leaves -3, so 1 is returned. If every step up to 2 passes, the
        // loop stops at 3 and the previous step 2 is kept. A custom 1.3 passes step 1, stops at 2
        // and becomes 1.0.
        Double maxMultiplierValue = 0.0;
        Double actualMultiplierValue = getMultiplicadorBatidas();

        while (maxMultiplierValue <= actualMultiplierValue) {
            for (ResumoIngredient ingrediente : getUsedIngredients()) {
                // A used ingredient missing from the stock list gives -1.0 even at step 0, which
                // drops the multiplier to 0.0.
                Double saldoIngrediente = getSaldoIngrediente(ingrediente.getIngredientID(), maxMultiplierValue);
                if (saldoIngrediente < 0) {
                    return getPreviousMultiplierValue(maxMultiplierValue);
                }
            }
            maxMultiplierValue = getNextMultiplierValue(maxMultiplierValue);
        }

        return getPreviousMultiplierValue(maxMultiplierValue);
    }

    private List<ResumoProdutoFabricado> generateItensResumoProduto() {
        List<ResumoProdutoFabricado> itensResumoProduto = new ArrayList<>();
        // produtosFabricados must already be loaded by an init action; while it is null this loop
        // throws NullPointerException.
        for (ProdutoFabricado produtoFabricado : produtosFabricados) {
            itensResumoProduto.add(new ResumoProdutoFabricado(produtoFabricado));
        }
        return itensResumoProduto;
    }

    /**
     * Every stock product in stock-list order, the full pool of ingredients.
     */
    private List<Produto> getInsumos() {
        List<Produto> produtos = new ArrayList<>();

        for (SaldoEstoqueProduto saldoEstoqueProduto:saldoEstoqueProdutos) {
            produtos.add(saldoEstoqueProduto.getProduto());
        }

        return produtos;
    }

    /**
     * Products of the current formula's items, used by getAvailableIngredients to exclude them and
     * by podeAdicionarMaisIngredientes to count them.
     */
    private List<Produto> getUsedInsumos() {
        List<Produto> produtos = new ArrayList<>();

        for (ItemProdutoFabricado itemProdutoFabricado:currentProdutoFabricado.getItens()) {
            produtos.add(itemProdutoFabricado.getProduto());
        }

        return produtos;
    }

    // getters
    public List<ResumoIngredient> getAvailableIngredients(ResumoIngredient editIngredient) {
        // Lists the stock products an ingredient row may choose: all stock products minus those
        // already in the formula, plus the one being edited so its own row can keep it, minus the
        // product this formula makes. removeAll and remove match by Produto.equals.
        List<Produto> produtos = new ArrayList<>(getInsumos());
        // Remove all used insumos from available insumos
        produtos.removeAll(getUsedInsumos());
        if (editIngredient != null) {
            // First, find the insumo
            for (Produto produto:getInsumos()) {
                // Ids are compared through their string form, and the first match ends the search.
                if (produto.getId().toString().equals(editIngredient.getIngredientID().toString())) {
                    produtos.add(produto);
                    break;
                }
            }
        }
        // Then remove the PFab insumo
        produtos.remove(currentProdutoFabricado.getProduto());

        List<ResumoIngredient> resumoIngredients = new ArrayList<>();

        for (Produto produto:produtos) {
            resumoIngredients.add(new ResumoIngredient(produto));
        }

        return resumoIngredients;
    }

    public List<ResumoIngredient> getUsedIngredients() {
        // Returns the current formula's ingredients as a new list, taken from the summary's map.
        // getSaldoIngrediente looks that map up by the ingredient id's string form.
        return new ArrayList<>(getResumoCurrentSelectedProduct().getIngredientes().values());
    }

    public Double getSaldoIngrediente(Long ingredienteID) {
        // Balance left for the ingredient at the batch's current multiplier.
        return getSaldoIngrediente(ingredienteID, multiplicadorBatidas);
    }

    private Double getSaldoIngrediente(Long ingredienteID, Double multiplicadorBatidas) {
        // Search for ingrediente on current ingredientes list
        ResumoIngredient usedIngrediente = getResumoCurrentSelectedProduct().getIngredientes().get(ingredienteID.toString());

        // If no ingredient is found, ignore consumo
        Double consumo = usedIngrediente == null ? 0 : usedIngrediente.getQuantidade() * multiplicadorBatidas;

        // Returns the balance of the first stock entry with this id minus quantity times
        // multiplier. Example: balance 10, quantity 4 and multiplier 0.75 give 10 - 3 = 7. An
        // ingredient not in the formula consumes nothing, so its full balance comes back.
        for (SaldoEstoqueProduto saldoEstoqueProduto:saldoEstoqueProdutos) {
            if (saldoEstoqueProduto.getProduto().getId().equals(ingredienteID)) {
                return saldoEstoqueProduto.getSaldo() - consumo;
            }
        }

        // A product absent from the stock list yields -1.0, which every caller in this class
        // treats as short, since they all test for a negative result.
        return -1.0;
    }

    public boolean podeDecrementarBatidas() {
        // Decrement is offered only when there is at least one ingredient and the multiplier is
        // not exactly 0.0.
        if (getUsedIngredients().isEmpty())
            return false;
        return !getMultiplicadorBatidas().equals(MULTIPLICADOR_BATIDAS_INICIAL);
    }

    public boolean podeIncrementarBatidas() {
        // Tests the same step that quantidade_batidas_more applies, so true means that step leaves
        // every used ingredient at zero or more.
        Double newMultiplierValue = getNextMultiplierValue(multiplicadorBatidas);
        List<ResumoIngredient> resumosIngredientes = getUsedIngredients();

        if (resumosIngredientes.isEmpty())
            return false;

        for (ResumoIngredient resumoIngredient:resumosIngredientes) {
            Double saldoIngrediente = getSaldoIngrediente(resumoIngredient.getIngredientID(), newMultiplierValue);
            if (saldoIngrediente < 0) {
                return false;
            }
        }

        return true;
    }

    public boolean isFinishButtonEnabled() {
        // Finishing needs at least two ingredients and a multiplier other than exactly 0.0.
        return getResumoCurrentSelectedProduct().getIngredientes().size() >= QUANTIDADE_MINIMA_INGREDIENTES && !getMultiplicadorBatidas().equals(MULTIPLICADOR_BATIDAS_INICIAL);
    }

    /**
     * Three gates in order: some stock product is still unused, the product's state allows edits,
     * and the formula holds fewer than 15 ingredients.
     */
    public boolean podeAdicionarMaisIngredientes() {
        int tamanhoUsedInsumos = getUsedInsumos().size();
        int tamanhoInsumos = getInsumos().size();

        // When the formula already has as many items as there are stock products, nothing is left
        // to add.
        if (tamanhoUsedInsumos >= tamanhoInsumos) {
            // Already used all ingredients
            return false;
        }

        if (!podeEditarIngredientes()) {
            return false;
        }

        return getResumoCurrentSelectedProduct().getIngredientes().size() < QUANTIDADE_MAXIMA_INGREDIENTES;
    }

    /**
     * Products in BATIDA_PENDENTE or EDITANDO_INGREDIENTES can be edited. A CONCLUIDO product can
     * be edited only once action_permitir_alterar_formula has set the flag, and any other state
     * falls through to false.
     */
    public boolean podeEditarIngredientes() {

        switch (currentProdutoFabricado.getEstadoProdutoFabricado()) {
            case BATIDA_PENDENTE:
            case EDITANDO_INGREDIENTES:
                return true;
            case CONCLUIDO:
                return podeAlterarIngredientes();
        }

        return false;
    }

    /**
     * Otto delivers each posted Action here; its string type picks the case and unlisted types are
     * ignored. Payload maps are cast unchecked, so a wrong type surfaces as ClassCastException at
     * the cast or at first use.
     */
    @Subscribe
    @Override public void onAction(Action action) {
        switch (action.getType()) {
            case "inicializar":
                // Loads both lists, opens the first product still in BATIDA_PENDENTE with a zero
                // multiplier and sends InicializarTotaisChangeEvent. The return skips the plain
                // initialization event, and the permission flags are left as they were.
                Map<String, Object> extraMap = (Map<String, Object>)action.getData().get("extra_mapa");
                produtosFabricados = (List<ProdutoFabricado>)extraMap.get("extra_produtos_fabricados");
                saldoEstoqueProdutos = (List<SaldoEstoqueProduto>)extraMap.get("extra_saldo_produtos");

                for (ProdutoFabricado produtoFabricado: produtosFabricados) {
                    if (produtoFabricado.getEstadoProdutoFabricado().equals(EstadoProdutoFabricado.BATIDA_PENDENTE)) {
                        currentProdutoFabricado = produtoFabricado;
                        multiplicadorBatidas = MULTIPLICADOR_BATIDAS_INICIAL;
                        emitirInicializacaoTotaisFinished();
                        return;
                    }
                }

                // This code should only be hit when there are no pending batidas
                emitirInicializacaoFinishedEvent();
                break;

            case "inicializar_totais":
                // Unlike inicializar, the current product and the delete permission come from the
                // payload. Edits to a CONCLUIDO formula are locked again, the multiplier restarts
                // at 0.0, and the same totals event as for a pending batch is sent.
                Map<String, Object> extraMapTotais = (Map<String, Object>)action.getData().get("extra_mapa");
                produtosFabricados = (List<ProdutoFabricado>)extraMapTotais.get("extra_produtos_fabricados");
                saldoEstoqueProdutos = (List<SaldoEstoqueProduto>)extraMapTotais.get("extra_saldo_produtos");
                currentProdutoFabricado = (ProdutoFabricado)extraMapTotais.get("extra_produto_fabricado");
                podeExcluirProduto = (Boolean)extraMapTotais.get("extra_pode_excluir_produto");
                podeAlterarIngredientes = false;
                multiplicadorBatidas = MULTIPLICADOR_BATIDAS_INICIAL;

                emitirInicializacaoTotaisFinished();
                break;


            case "display":
                // The comparison and assignment amount to always storing the new value. A null
                // value is stored too but sends no event, and getContentToDisplay then reports
                // LOADING.
                ContentToDisplay contentToDisplay = (ContentToDisplay) action.getData().get("extra_content");
                if (this.contentToDisplay == null || this.contentToDisplay != contentToDisplay) {
                    this.contentToDisplay = contentToDisplay;
                }

                if (contentToDisplay == null)
                    return;
                emitContentToDisplayChangeEvent();
                break;

            case "quantidade_batidas_more":
                // No stock check happens here; podeIncrementarBatidas tests this same next step,
                // and a value between steps moves up onto the next one.
                multiplicadorBatidas = getNextMultiplierValue(multiplicadorBatidas);
                emitirQuantidadeBatidasChanged();
                break;

            case "quantidade_batidas_less":
                // At 0.0 the previous step is also 0.0, so the equality check suppresses the event
                // when nothing changes.
                Double previousMultiplicadorBatidas = getPreviousMultiplierValue(multiplicadorBatidas);
                if (!Objects.equals(multiplicadorBatidas, previousMultiplicadorBatidas)) {
                    multiplicadorBatidas = previousMultiplicadorBatidas;
                    emitirQuantidadeBatidasChanged();
                }
                break;

            case "action_set_custom_quantidade_embalagens":
                Map<String, Object> customEmbalagensMap = (Map<String, Object>)action.getData().get("extra_mapa");
                // The count must be present, since unboxing a missing value throws
                // NullPointerException.
                Integer numeroEmbalagens = (Integer)customEmbalagensMap.get("extra_numero_embalagens");

                // Check numero embalagens walid
                if (numeroEmbalagens > getQuantidadeMaximaEmbalagens()) {
                    // A count above the maximum leaves the multiplier unchanged, and the requested
                    // count is sent back in the event.
                    emitirQuantidadeBatidasAcimaValorDesejadoChangeEvent(numeroEmbalagens);
                }
                else {
                    ResumoProdutoFabricado resumoProdutoFabricado = getResumoCurrentSelectedProduct();
                    // Inverts the package formula of getQuantidadeMaximaEmbalagens. For example, 6
                    // packages of volume 3 over a volume sum of 20 give 18 / 20 = 0.9, a value
                    // between steps that the step buttons later move to 0.75 or 1.0.
                    Double volumeTotalBatida = (double)numeroEmbalagens * resumoProdutoFabricado.getVolumeEmbalagem();
                    multiplicadorBatidas = volumeTotalBatida / resumoProdutoFabricado.getSomaVolumeIngredientes();
                    emitirQuantidadeBatidasChanged();
                }
                break;

            case "add_ingredient":
                Map<String, Object> extraMapIngredientToUpdate = (Map<String, Object>)action.getData().get("extra_mapa");
                // The payload's product replaces the current one before the status is read, so a
                // failed save still leaves the returned product current.
                currentProdutoFabricado     = (ProdutoFabricado)extraMapIngredientToUpdate.get("extra_produto_fabricado");
                Boolean addIngredientSuccess = (Boolean)extraMapIngredientToUpdate.get("saved_status");
                // Update list of produtos fabricados and current produto fabricado
                for (int i = 0; i < produtosFabricados.size(); i++) {
                    // Each list entry with the same id is replaced, keeping the list in step with
                    // the current product.
                    if (produtosFabricados.get(i).getId().equals(currentProdutoFabricado.getId())) {
                        produtosFabricados.set(i, currentProdutoFabricado);
                    }
                }
                // The new formula may need more of an ingredient than stock allows at the old
                // multiplier, so the multiplier is lowered to the highest step that still fits.
                multiplicadorBatidas = getBatidasMultiplierAfterIngredientEdit();
                // saved_status must be present; a null Boolean throws on unboxing.
                if (addIngredientSuccess) {
                    emitirAddIngredientSuccessChangeEvent();
                }
                else {
                    emitirAddIngredientErrorChangeEvent();
                }
                break;

            case "remove_ingredient":
                Map<String, Object> extraMapRemoveIngredient = (Map<String, Object>)action.getData().get("extra_mapa");
                // Same flow as add_ingredient: replace the current product and the matching list
                // entries, recompute the multiplier, then report according to saved_status.
                currentProdutoFabricado = (ProdutoFabricado)extraMapRemoveIngredient.get("extra_produto_fabricado");
                Boolean statusRemoveIngredient = (Boolean)extraMapRemoveIngredient.get("saved_status");
                for (int i = 0; i < produtosFabricados.size(); i++) {
                    if (produtosFabricados.get(i).getId().equals(currentProdutoFabricado.getId())) {
                        produtosFabricados.set(i, currentProdutoFabricado);
                    }
                }
                multiplicadorBatidas = getBatidasMultiplierAfterIngredientEdit();
                if (statusRemoveIngredient) {
                    emitirRemoveIngredientSuccessChangeEvent();
                }
                else {
                    emitirRemoveIngredientErrorChangeEvent();
                }
                break;

            case "remove_ingredients":
                Map<String, Object> extraMapRemoveIngredients = (Map<String, Object>)action.getData().get("extra_mapa");
                // Only the current product and the multiplier are updated here; the entries of
                // produtosFabricados are not replaced.
                currentProdutoFabricado = (ProdutoFabricado)extraMapRemoveIngredients.get("extra_produto_fabricado");
                Boolean removeIngredientsStatus = (Boolean)extraMapRemoveIngredients.get("saved_status");
                multiplicadorBatidas = getBatidasMultiplierAfterIngredientEdit();
                if (removeIngredientsStatus) {
                    emitirDeleteIngredientSuccessChangeEvent();
                }
                else {
                    emitirDeleteIngredientErrorChangeEvent();
                }
                break;

            case "clean_ingredients":
                Map<String, Object> extraMapCleanIngredients = (Map<String, Object>)action.getData().get("extra_mapa");
                currentProdutoFabricado = (ProdutoFabricado)extraMapCleanIngredients.get("extra_produto_fabricado");
                Boolean statusCleanIngredients = (Boolean)extraMapCleanIngredients.get("saved_status");
                for (int i = 0; i < produtosFabricados.size(); i++) {
                    // Same replacement as in the other ingredient cases, but it stops at the first
                    // matching id.
                    if (produtosFabricados.get(i).getId().equals(currentProdutoFabricado.getId())) {
                        produtosFabricados.set(i, currentProdutoFabricado);
                        break;
                    }
                }
                multiplicadorBatidas = getBatidasMultiplierAfterIngredientEdit();
                if (statusCleanIngredients) {
                    emitirCleanIngredientSuccessChangeEvent();
                }
                else {
                    emitirCleanIngredientErrorChangeEvent();
                }
                break;

            case "remove_produto_fabricado":
                Map<String, Object> extraMapRemove = (Map<String, Object>)action.getData().get("extra_mapa");
                Long idPFabricado = (Long)extraMapRemove.get("extra_produto_fabricado_id");
                // Matches are gathered first and removed afterwards, since removing inside the
                // for-each over produtosFabricados would throw ConcurrentModificationException.
                List<ProdutoFabricado> removedItems = new ArrayList<>();
                for (ProdutoFabricado item: produtosFabricados) {
                    if (item.getId().equals(idPFabricado)) {
                        removedItems.add(item);
                    }
                }
                produtosFabricados.removeAll(removedItems);

                // The list is trimmed before removed_status is read, so the product is gone from
                // the store even when the event reports an error.
                Boolean removed = (Boolean)extraMapRemove.get("removed_status");
                if (removed) {
                    emitirRemoveProdutoFabricadoSuccessChangeEvent();
                }
                else {
                    emitirRemoveProdutoFabricadoErrorChangeEvent();
                }
                break;

            case "action_confirmar_sair_sem_salvar":
                // This case and the next only forward an event to the view; no store state
                // changes.
                emitirConfirmacaoSairSemSalvarChangeEvent();
                break;

            case "action_sair_sem_salvar":
                emitirSairSemSalvarChangeEvent();
                break;

            case "finalizar_batida":
                Map<String, Object> finalizarMap = (Map<String, Object>)action.getData().get("extra_mapa");
                ProdutoFabricado produtoFabricado = (ProdutoFabricado)finalizarMap.get("extra_produto_fabricado");
                AplicacaoProdutoFabricado aplicacao = (AplicacaoProdutoFabricado) finalizarMap.get("extra_aplicacao_fabricado");
                currentProdutoFabricado = produtoFabricado;
                // The finished product is appended without an id match, so an entry with the same
                // id already in the list stays alongside it.
                produtosFabricados.add(currentProdutoFabricado);
                emitirFinalizarChangeEvent(aplicacao);
                break;

            case "excluir_produto":
                Map<String, Object> excluirMap = (Map<String, Object>)action.getData().get("extra_mapa");
                currentProdutoFabricado = (ProdutoFabricado)excluirMap.get("extra_produto_fabricado");
                // remove uses ProdutoFabricado.equals and deletes only the first equal entry.
                produtosFabricados.remove(currentProdutoFabricado);
                emitirExcluirProdutoChangeEvent();
                break;

            case "action_permitir_alterar_formula":
                // Lets podeEditarIngredientes, and through it podeAdicionarMaisIngredientes,
                // accept a CONCLUIDO product until inicializar_totais resets the flag.
                podeAlterarIngredientes = true;
                emitirPermitirAlterarFormulaChangeEvent();
                break;
        }
    }

    private void emitirFinalizarChangeEvent(AplicacaoProdutoFabricado aplicacao) {
        // Carries the aplicacao from the finalizar_batida payload to the subscriber.
        dispatcher.emitChange(new FinalizarChangeEvent(aplicacao));
    }

    private void emitirExcluirProdutoChangeEvent() {
        dispatcher.emitChange(new ExcluirProdutoChangeEvent());
    }

    private void emitirCleanIngredientSuccessChangeEvent() {
        dispatcher.emitChange(new CleanIngredientsSuccess());
    }

    private void emitirCleanIngredientErrorChangeEvent() {
        dispatcher.emitChange(new CleanIngredientsError());
    }

    private void emitirDeleteIngredientSuccessChangeEvent() {
        dispatcher.emitChange(new DeleteIngredientSuccess());
    }

    private void emitirDeleteIngredientErrorChangeEvent() {
        dispatcher.emitChange(new DeleteIngredientError());
    }

    private void emitirRemoveIngredientSuccessChangeEvent() {
        dispatcher.emitChange(new RemoveIngredientSuccess());
    }

    private void emitirRemoveIngredientErrorChangeEvent() {
        dispatcher.emitChange(new RemoveIngredientError());
    }

    private void emitirAddIngredientSuccessChangeEvent() {
        dispatcher.emitChange(new AddIngredientSuccess());
    }

    private void emitirAddIngredientErrorChangeEvent() {
        dispatcher.emitChange(new AddIngredientError());
    }

    private void emitirRemoveProdutoFabricadoSuccessChangeEvent() {
        dispatcher.emitChange(new RemoveProdutoFabricadoSuccess());
    }

    private void emitirRemoveProdutoFabricadoErrorChangeEvent() {
        dispatcher.emitChange(new RemoveProdutoFabricadoError());
    }

    private void emitirQuantidadeBatidasChanged() {
        dispatcher.emitChange(new QuantidadeBatidasChangeEvent());
    }

    private void emitirQuantidadeBatidasAcimaValorDesejadoChangeEvent(Integer numeroEmbalagens) {
        dispatcher.emitChange(new QuantidadeBatidasAcimaValorDesejadoChangeEvent(numeroEmbalagens));
    }

    private void emitirInicializacaoTotaisFinished() {
        dispatcher.emitChange(new InicializarTotaisChangeEvent());
    }

    private void emitirInicializacaoFinishedEvent() {
        dispatcher.emitChange(new InicializacaoChangeEvent());
    }

    private void emitirPermitirAlterarFormulaChangeEvent() {
        dispatcher.emitChange(new PermitirAlteracaoFormulaChangeEvent());
    }

    private void emitContentToDisplayChangeEvent() {
        dispatcher.emitChange(new ContentToDisplayChangeEvent());
    }

    private void emitirConfirmacaoSairSemSalvarChangeEvent() {
        dispatcher.emitChange(new ConfirmacaoSairSemSalvarChangeEvent());
    }

    private void emitirSairSemSalvarChangeEvent() {
        dispatcher.emitChange(new SairSemSalvarChangeEvent());
    }

    /**
     * Returns null; each handler above builds and emits its own event type instead.
     */
    @Override StoreChangeEvent changeEvent() {
        return null;
    }

    public int getQuantidadeMinimaIngredientes() {
        return QUANTIDADE_MINIMA_INGREDIENTES;
    }

    /**
     * The events are non-static inner classes, so each instance holds a reference to this store.
     * Most carry no data and are told apart by type alone.
     */
    public class InicializacaoChangeEvent implements StoreChangeEvent {}
    public class ContentToDisplayChangeEvent implements StoreChangeEvent {}
    /**
     * The private constructor limits creation to this store. The value is the requested package
     * count that exceeded getQuantidadeMaximaEmbalagens.
     */
    public class QuantidadeBatidasAcimaValorDesejadoChangeEvent implements StoreChangeEvent {
        private final Integer quantidadeDesejada;
        private QuantidadeBatidasAcimaValorDesejadoChangeEvent(Integer quantidadeDesejada) {
            this.quantidadeDesejada = quantidadeDesejada;
        }
        public Integer getQuantidadeDesejada() {
            return quantidadeDesejada;
        }
    }
    public class QuantidadeBatidasChangeEvent implements StoreChangeEvent {}
    public class RemoveProdutoFabricadoSuccess implements StoreChangeEvent {}
    public class RemoveProdutoFabricadoError implements StoreChangeEvent {}
    public class AddIngredientError implements StoreChangeEvent {}
    public class AddIngredientSuccess implements StoreChangeEvent {}
    public class RemoveIngredientError implements StoreChangeEvent {}
    public class RemoveIngredientSuccess implements StoreChangeEvent {}
    public class DeleteIngredientError implements StoreChangeEvent {}
    public class DeleteIngredientSuccess implements StoreChangeEvent {}
    public class CleanIngredientsError implements StoreChangeEvent {}
    public class CleanIngredientsSuccess implements StoreChangeEvent {}
    public class InicializarTotaisChangeEvent implements StoreChangeEvent {}
    public class ExcluirProdutoChangeEvent implements StoreChangeEvent {}
    public class ConfirmacaoSairSemSalvarChangeEvent implements StoreChangeEvent {}
    public class SairSemSalvarChangeEvent implements StoreChangeEvent {}
    /**
     * Holds the aplicacao received with finalizar_batida for the view to read.
     */
    public class FinalizarChangeEvent implements StoreChangeEvent {
        private final AplicacaoProdutoFabricado aplicacao;
        FinalizarChangeEvent(AplicacaoProdutoFabricado aplicacao) {
            this.aplicacao = aplicacao;
        }
        public AplicacaoProdutoFabricado getAplicacao() {
            return this.aplicacao;
        }
    }
    public class PermitirAlteracaoFormulaChangeEvent implements StoreChangeEvent {}
}
