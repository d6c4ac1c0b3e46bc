/*
 * Drives the product query screen in Robolectric against data seeded through the Banco rule. Each
 * test creates a farm and an ingredient, opens the screen, and waits for the list filter, which
 * runs on its own thread. It then clicks the first row or a filter button. The shared helper
 * esperarFiltro must run before any row is touched, because it both waits for the filter and lays
 * the list out so that rows exist.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import com.orm.SugarRecord;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.OperacaoMovimentoEstoque;
import br.com.valriza.domain.util.SingletonCache;

/** The farm's products with their stock, and one product's movements with their chart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsultaProdutosActivityTest {

    /**
     * Supplies the fazenda, ingrediente, abrir and idle helpers that each test calls.
     */
    @Rule
    public final Banco banco = new Banco();

    /** The product list filters on its own thread: waits until it shows either the list or the empty card. */
    private static void esperarFiltro(RecyclerView lista, View vazio) throws InterruptedException {
        // Until the filter ends, the list and the empty card share one visibility, so the loop
        // runs while they match. It stops after at most 300 rounds of about 10 ms, roughly three
        // seconds, and then goes on without failing.
        for (int i = 0; i < 300 && lista.getVisibility() == vazio.getVisibility(); i++) {
            Banco.idle();
            Thread.sleep(10);
        }
        // A RecyclerView places no child views until it is measured and laid out, so without these
        // two calls getChildAt(0) in the tests would find no row. The 480 by 800 box leaves room
        // for the first row.
        lista.measure(0, 0);
        lista.layout(0, 0, 480, 800);
    }

    @Test
    public void mostraASaidaEAEntradaDoProdutoNoGrafico() throws Exception {
        banco.fazenda();
        Produto milho = banco.ingrediente("MILHO", 500);
        // Records a 100 kg exit from the 500 recorded by ingrediente, so the balance is 400 kg. In
        // 50 kg bags that is the 8 units checked below.
        SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class).movimentarEstoque(Produtor.produtorCorrente, Fazenda.fazendaCorrente,
                milho, 100d, MovimentoEstoqueProduto.Tipo.SAIDA, OperacaoMovimentoEstoque.PRODUCAO_PRODUTO, null, "fábrica");

        ConsultaProdutosActivity activity = banco.abrir(ConsultaProdutosActivity.class);
        RecyclerView lista = activity.findViewById(R.id.recycler_view);
        esperarFiltro(lista, activity.findViewById(R.id.empty_card_view_container));
        // Clicking the MILHO row opens its movements with the chart, and idling lets the screen
        // finish that work.
        lista.getChildAt(0).performClick();
        Banco.idle();

        assertEquals("MILHO", ((TextView) activity.findViewById(R.id.product_name)).getText().toString());
        assertEquals("8 unidades", ((TextView) activity.findViewById(R.id.saldo_content)).getText().toString());
        // 500 kg in and 100 kg out on the same day, in 50 kg bags: a bar of 10 bags in, then one of 2 out.
        List<BarEntry> barras = ((BarDataSet) ((BarChart) activity.findViewById(R.id.bar_chart)).getData().getDataSetByIndex(0)).getValues();
        // The bar order is fixed, with the entry bar first, so swapping the checks on index 0 and
        // 1 would fail.
        assertEquals(2, barras.size());
        assertEquals(10f, barras.get(0).getY(), 0.001f);
        assertEquals(2f, barras.get(1).getY(), 0.001f);
    }

    /** The movements screen covers the last ten days only: an older purchase leaves it with its notice. */
    @Test
    public void semMovimentacoesRecentesAvisa() throws Exception {
        banco.fazenda();
        banco.ingrediente("SAL", 100);
        // The purchase was made twenty days ago.
        MovimentoEstoqueProduto compra = SugarRecord.listAll(MovimentoEstoqueProduto.class).get(0);
        compra.setData(LocalDate.now().minusDays(20).toDate());
        SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class).salvar(compra);

        ConsultaProdutosActivity activity = banco.abrir(ConsultaProdutosActivity.class);
        RecyclerView lista = activity.findViewById(R.id.recycler_view);
        esperarFiltro(lista, activity.findViewById(R.id.empty_card_view_container));
        lista.getChildAt(0).performClick();
        Banco.idle();

        // The SAL row is still listed, but its movements screen finds nothing in its window and
        // shows this text with the product name.
        assertEquals("Não foram registradas movimentações para o produto SAL.",
                ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void filtroSemProdutosAvisa() throws Exception {
        banco.fazenda();
        banco.ingrediente("MILHO", 500);

        ConsultaProdutosActivity activity = banco.abrir(ConsultaProdutosActivity.class);
        RecyclerView lista = activity.findViewById(R.id.recycler_view);
        View vazio = activity.findViewById(R.id.empty_card_view_container);
        esperarFiltro(lista, vazio);
        // Choosing the VAZIO filter runs the filter again, and MILHO does not match it. The loop
        // waits up to about three seconds for the empty card to become visible.
        activity.findViewById(R.id.filter_vazio).performClick();
        for (int i = 0; i < 300 && vazio.getVisibility() != View.VISIBLE; i++) {
            Banco.idle();
            Thread.sleep(10);
        }

        assertEquals("Não foram encontrados produtos para o filtro VAZIO.",
                ((TextView) activity.findViewById(R.id.empty_card_view_content)).getText().toString());
    }
}
