/*
 * Follows one supplement batch through two stores. A new manufactured product is saved by the
 * product-registration creator, whose store keeps it. The factory creator then starts the totals
 * for it, adds 30 of the corn ingredient, and finishes the batch with 2. The test expects the
 * record CONCLUIDO and checks stock balances for the current producer and farm. The numbers fit 30
 * × 2 leaving the corn: 500 − 60 = 440, while the product's balance is 60.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoProdutoFabricado;
import br.com.pelmedor.bovitech.store.CadastroProdutoStore;
import br.com.pelmedor.bovitech.store.FabricaSuplementosStore;
import br.com.valriza.domain.util.SingletonCache;

/** A batch of a new supplement: its ingredient leaves the stock and the product comes in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FabricaSuplementosActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void finalizaABatida() {
        Fazenda fazenda = banco.fazenda();
        // Creates the ingredient with 500, the starting balance the assertions count down from.
        Produto milho = banco.ingrediente("MILHO MOIDO", 500d);
        MovimentoEstoqueProdutoDaoSugar movimentos = SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class);

        // The new product, as CadastroProdutoFabricadoActivity hands it back.
        CadastroProdutoStore cadastro = banco.registrar(CadastroProdutoStore.get(banco.dispatcher));
        Map<String, Object> produto = new HashMap<>();
        produto.put("extra_produto_name", "SAL PROTEINADO");
        produto.put("extra_volume_embalagem", 30d);
        // The minimum stock is passed as a string, unlike the Double volume.
        produto.put("extra_estoque_minimo", "5.0");
        CadastroProdutoActionsCreator.get(banco.dispatcher).salvar(produto);
        Banco.idle();

        FabricaSuplementosStore store = banco.registrar(FabricaSuplementosStore.get(banco.dispatcher));
        FabricaSuplementosActionsCreator creator = FabricaSuplementosActionsCreator.get(banco.dispatcher);
        // The factory works on the product kept by the registration store, so the registration
        // must have finished first.
        creator.inicializarTotaisFragment(cadastro.getProdutoFabricado());
        Banco.idle();
        Map<String, Object> ingrediente = new HashMap<>();
        // Reads the product the factory store now holds, not the registration store's copy.
        ingrediente.put("extra_produto_fabricado", store.getCurrentProdutoFabricado());
        ingrediente.put("extra_selected_ingredient_id", milho.getId());
        ingrediente.put("extra_ingredient_quantidade", 30d);
        creator.insertIngredient(ingrediente);
        Banco.idle();
        creator.finalizarBatida(store.getCurrentProdutoFabricado(), 2d);
        Banco.idle();

        // Only one manufactured product exists, so the first row is the batch's.
        ProdutoFabricado fabricado = SugarRecord.listAll(ProdutoFabricado.class).get(0);
        assertEquals(EstadoProdutoFabricado.CONCLUIDO, fabricado.getEstadoProdutoFabricado());
        // The 0.001 delta absorbs floating-point error in the summed movements.
        assertEquals(440d, movimentos.obterSaldoMovimentos(Produtor.produtorCorrente, fazenda, milho), 0.001);
        assertEquals(60d, movimentos.obterSaldoMovimentos(Produtor.produtorCorrente, fazenda, fabricado.getProduto()), 0.001);
    }
}
