/*
 * Exercises the ingredient panel of the supplements totals screen. A product is registered through
 * CadastroProdutoStore, its manufactured product seeds FabricaSuplementosStore, and ingredients
 * are then added to the hosted fragment through its spinner, quantity field and save button.
 * Validation failures are read back as the quantity EditText's error, and one test follows the
 * batch counter across two additions.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CadastroProdutoActionsCreator;
import br.com.pelmedor.bovitech.action.FabricaSuplementosActionsCreator;
import br.com.pelmedor.bovitech.store.CadastroProdutoStore;
import br.com.pelmedor.bovitech.store.FabricaSuplementosStore;

/** The ingredient quantity typed on the totals screen must be given, above the minimum and within the stock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FabricaSuplementosFragmentTotaisTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * Set by abrir; adicionar reads every view from it.
     */
    private FabricaSuplementosFragmentTotais totais;

    /** A new product on the totals screen. */
    private void abrir() {
        // Registered first so that getProdutoFabricado holds the product saved by the action below
        // once idle has run. The totals store is initialised from that product only afterwards.
        CadastroProdutoStore cadastro = banco.registrar(CadastroProdutoStore.get(banco.dispatcher));
        // Product fields are keyed as the save action takes them: minimum stock is passed as text
        // and package volume as a double.
        Map<String, Object> produto = new HashMap<>();
        produto.put("extra_produto_name", "SAL PROTEINADO");
        produto.put("extra_volume_embalagem", 30d);
        produto.put("extra_estoque_minimo", "5.0");
        CadastroProdutoActionsCreator.get(banco.dispatcher).salvar(produto);
        Banco.idle();
        banco.registrar(FabricaSuplementosStore.get(banco.dispatcher));
        FabricaSuplementosActionsCreator.get(banco.dispatcher).inicializarTotaisFragment(cadastro.getProdutoFabricado());
        Banco.idle();

        totais = banco.hospedar(FabricaSuplementosFragmentTotais.newInstance());
    }

    /** Picks the ingredient at {@code posicao} of the list, types the quantity (in cents, as its mask reads it), taps add. */
    private EditText adicionar(int posicao, String quantidade) {
        ((Spinner) totais.requireView().findViewById(R.id.panel_create_ingredient_spinner)).setSelection(posicao);
        // Idling after the selection lets the spinner's selection callback run before the quantity
        // is typed.
        Banco.idle();
        EditText edtQuantidade = totais.requireView().findViewById(R.id.panel_create_ingredient_quantidade_content);
        edtQuantidade.setText(quantidade);
        totais.requireView().findViewById(R.id.panel_create_ingredient_save_button).performClick();
        Banco.idle();
        return edtQuantidade;
    }

    /** With one ingredient, 500 kg in stock. */
    private String erroAoAdicionar(String quantidade) {
        banco.fazenda();
        banco.ingrediente("MILHO MOIDO", 500d);
        abrir();
        // Position 1 picks the single ingredient registered here; the returned text is the error
        // the field shows after the refused save.
        return adicionar(1, quantidade).getError().toString();
    }

    /** The batches set before another ingredient is added stay set. */
    @Test
    public void batidasFicamAoAdicionarIngrediente() {
        banco.fazenda();
        banco.ingrediente("FARELO DE SOJA", 500d);
        banco.ingrediente("MILHO MOIDO", 500d);
        abrir();
        // The cents mask reads "10000" as 100.00, which is within the 500 kg stock.
        adicionar(2, "10000");
        View mais = totais.requireView().findViewById(R.id.header_fabricasuplementos_totais_numero_batidas_btn_more);
        for (int i = 0; i < 4; i++) {
            // isShown is checked before each tap because performClick would also fire on a hidden
            // button and mask a control that is not displayed.
            assertTrue(mais.isShown());
            mais.performClick();
            Banco.idle();
        }
        // The cents mask reads "5000" as 50.00 for the second ingredient.
        adicionar(1, "5000");
        assertEquals("1", ((TextView) totais.requireView().findViewById(R.id.header_fabricasuplementos_totais_numero_batidas_content)).getText().toString());
    }

    @Test
    public void quantidadeVazia() {
        // An empty quantity yields this message, which differs from the zero case below.
        assertEquals("Frequência desejada é invalida.", erroAoAdicionar(""));
    }

    @Test
    public void quantidadeZero() {
        assertEquals("Quantidade minima do Ingrediente não atingida", erroAoAdicionar("0"));
    }

    @Test
    public void estoqueInsuficiente() {
        // The cents mask reads "60000" as 600.00 kg, above the 500 kg in stock, so the message
        // quotes the stock with two decimals.
        assertEquals("Quantidade de ingredientes insuficiente. Exite apenas 500.00KG em estoque.", erroAoAdicionar("60000"));
    }
}
