/*
 * Robolectric tests that open the product application screen with one stocked product, pick it
 * from the list, and then either apply packages through the confirmation dialog or hit the
 * no-stock warning. They check the saved AplicacaoProduto, the stock output movement, and that the
 * screen returns to the list fragment. escolherProduto sets the activity field that tela and
 * confirmar read, so it must run first.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.AplicacaoProduto;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.OperacaoMovimentoEstoque;
import br.com.pelmedor.bovitech.view.activity.AplicacaoProdutoActivity;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.util.SingletonCache;

/** Packages of a product applied from the Aplicação de produtos screen leave the farm's stock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AplicacaoProdutoMainFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    private AplicacaoProdutoActivity activity;

    private Fragment tela() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    /** Opens the screen and taps the (only) product of the list. */
    private void escolherProduto() {
        activity = banco.abrir(AplicacaoProdutoActivity.class);
        RecyclerView produtos = tela().requireView().findViewById(R.id.recycler_view);
        // Measuring and laying out the RecyclerView makes it create its view holders. Without this
        // step, findViewHolderForAdapterPosition(0) returns null.
        produtos.measure(0, 0);
        produtos.layout(0, 0, 1000, 1000);
        produtos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Banco.idle();
    }

    private void confirmar() {
        // The confirmation is a BioxDialog found by its tag; its positive button completes the
        // application.
        BioxDialog dialog = (BioxDialog) activity.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG);
        dialog.requireView().findViewById(R.id.dialog_btn_positive).performClick();
        Banco.idle();
    }

    @Test
    public void aplicaDuasEmbalagens() {
        banco.fazenda();
        Produto vermifugo = banco.ingrediente("VERMIFUGO", 500); // packages of 50
        escolherProduto();
        AplicacaoProdutoMainFragment aplicacao = (AplicacaoProdutoMainFragment) tela();
        // Two taps set 2 packages. The 500 units in packages of 50 make a stock of 10 packages,
        // and the asserted balance is 10 − 2 = 8.
        aplicacao.requireView().findViewById(R.id.button_more).performClick();
        aplicacao.requireView().findViewById(R.id.button_more).performClick();
        Banco.idle();
        assertEquals("8 EMBALAGENS", ((TextView) aplicacao.requireView().findViewById(R.id.saldo_content)).getText().toString());
        ((EditText) aplicacao.requireView().findViewById(R.id.aplicacao_description)).setText("Lote 3");
        aplicacao.requireView().findViewById(R.id.button_aplicar).performClick();
        Banco.idle();
        confirmar();

        AplicacaoProduto aplicada = SugarRecord.listAll(AplicacaoProduto.class).get(0);
        assertEquals(vermifugo.getId(), aplicada.getProduto().getId());
        assertEquals(2d, aplicada.getQuantidadeEmbalagens(), 0);
        // The description typed as "Lote 3" is saved upper-cased.
        assertEquals("LOTE 3", aplicada.getDescricao());
        List<MovimentoEstoqueProduto> saidas = SugarRecord.find(MovimentoEstoqueProduto.class, "TIPO = ?", MovimentoEstoqueProduto.Tipo.SAIDA.name());
        // The output is negative and counted in units: 2 packages × 50 = 100, stored as -100.
        assertEquals(-100d, saidas.get(0).getQtde(), 0);
        assertTrue(tela() instanceof AplicacaoProdutoListFragment);
    }

    @Test
    public void produtoSemSaldo() {
        banco.fazenda();
        Produto vermifugo = banco.ingrediente("VERMIFUGO", 50);
        // An output of 50 from the 50 just stocked leaves zero, so picking the product shows the
        // warning and the screen stays on the list.
        SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class).movimentarEstoque(Produtor.produtorCorrente, Fazenda.fazendaCorrente,
                vermifugo, 50d, MovimentoEstoqueProduto.Tipo.SAIDA, OperacaoMovimentoEstoque.APLICACAO_PRODUTO, null, "gasto");
        escolherProduto();

        BioxDialog aviso = (BioxDialog) activity.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG);
        assertEquals("O produto VERMIFUGO não possui saldo suficiente em estoque.",
                ((TextView) aviso.requireView().findViewById(R.id.dialog_message)).getText().toString());
        assertTrue(tela() instanceof AplicacaoProdutoListFragment);
    }
}
