/*
 * Robolectric tests of the supplementation query. They save closed salgas for the pasture of
 * animal "1001", open the query activity, and check both the pasture detail and the main list. The
 * detail test fires the action that tapping a pasture sends and waits for the screen to start its
 * service. It then runs that service by hand with the captured intent and checks the detail's name
 * and its two rows. The list test waits for the adapter to fill, lays the list out and looks for
 * the product name among all its TextViews. A Filter shadow swaps in a worker thread for
 * filtering.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ConsultaSuplementacaoActionsCreator;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao;
import br.com.pelmedor.bovitech.service.ConsultaSuplementacaoDetalheLocalidadeService;
import br.com.pelmedor.bovitech.view.activity.ConsultaSuplementacaoActivity;
import br.com.valriza.domain.util.SingletonCache;

/** The pasture detail of the supplementation query (with its salgas slider) opens and lists the pasture's closed salgas. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ConsultaSuplementacaoDetalheLocalidadeFragmentTest.FiltroEmSegundoPlano.class)
public class ConsultaSuplementacaoDetalheLocalidadeFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * As on a device, a Filter filters on a worker thread and publishes on the main one (Robolectric's own shadow
     * filters on the caller's thread, where the query list's filter, waiting for the main thread, would block forever).
     */
    @Implements(Filter.class)
    public static class FiltroEmSegundoPlano {
        /**
         * The shadowed Filter instance, so that its protected methods can be called through
         * reflection.
         */
        @RealObject
        private Filter filtro;

        @Implementation
        protected void filter(CharSequence restricao, Filter.FilterListener ouvinte) {
            // Filtering runs on a new thread. Its results are then posted to the main looper,
            // where the test's Banco.idle() calls let publishResults run.
            new Thread(() -> {
                Object resultado = ReflectionHelpers.callInstanceMethod(filtro, "performFiltering", ClassParameter.from(CharSequence.class, restricao));
                new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.callInstanceMethod(filtro, "publishResults",
                        ClassParameter.from(CharSequence.class, restricao), new ClassParameter<>(resultado.getClass(), resultado)));
            }).start();
        }
    }

    /** A salga of the pasture as finishing it leaves the row, closed when the next one came (the evolution's step). */
    private void salgaFechada(Localidade pasto, double kg) {
        // Each call saves one CONCLUIDO salga of the pasture: one product, 10 animals, the given
        // kg, closed now. Two calls give the two rows the detail test expects.
        SuplementacaoDaoSugar dao = SingletonCache.getInstance(SuplementacaoDaoSugar.class);
        Suplementacao salga = dao.criar();
        salga.setProdutor(Produtor.produtorCorrente);
        salga.setFazenda(Fazenda.fazendaCorrente);
        salga.setLocalidade(pasto);
        salga.setNomeProdutos("SAL MINERAL");
        salga.setQuantidadeProdutos(1);
        salga.setQuantidadeAnimais(10);
        salga.setQuantidadeAbastecida(kg);
        salga.setEstado(EstadoSuplementacao.CONCLUIDO);
        salga.setDataFechamento(new Date());
        dao.salvar(salga);
    }

    @Test
    public void mostraAsSalgasDoPasto() throws InterruptedException {
        banco.fazenda();
        // The pasture is taken from animal "1001" as Banco creates it, so the salgas land on a
        // pasture that the query lists.
        Localidade pasto = banco.animal("1001").getLocalidade();
        salgaFechada(pasto, 50);
        salgaFechada(pasto, 75);
        ConsultaSuplementacaoActivity activity = banco.abrir(ConsultaSuplementacaoActivity.class);
        // what tapping the pasture on the query's list does
        ConsultaSuplementacaoActionsCreator.get(banco.dispatcher).inicializarConsultaSuplementacaoDetalhesLocalidade(pasto);
        Banco.idle();

        // the screen asks for the last salgas after a short pause; the service answers through the activity's receiver
        Intent pedido = null;
        // The loop polls up to 100 times, 20 ms apart. getNextStartedService takes intents off the
        // queue one at a time, so intents for other services are passed over until the detail
        // service's intent shows up.
        for (int i = 0; i < 100 && pedido == null; i++) {
            Thread.sleep(20);
            Banco.idle();
            Intent iniciado = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (iniciado != null && iniciado.getComponent().getClassName().equals(ConsultaSuplementacaoDetalheLocalidadeService.class.getName())) {
                pedido = iniciado;
            }
        }
        // The test builds and runs the IntentService itself with the captured intent; the answer
        // then reaches the activity's receiver on the next idle.
        Robolectric.buildIntentService(ConsultaSuplementacaoDetalheLocalidadeService.class, pedido).create().handleIntent();
        Banco.idle();

        // The detail fragment is the one now placed in the activity's container.
        View detalhe = activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container).requireView();
        assertEquals(pasto.getNameToDisplay(), ((TextView) detalhe.findViewById(R.id.nome_localidade)).getText().toString());
        RecyclerView salgas = detalhe.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, salgas.getVisibility());
        // Both salgas saved above are listed.
        assertEquals(2, salgas.getAdapter().getItemCount());
    }

    /** The query's list shows each pasture with the products of its last closed salga. */
    @Test
    public void listaOPastoComOsProdutosDaSalga() throws InterruptedException {
        banco.fazenda();
        salgaFechada(banco.animal("1001").getLocalidade(), 50);
        ConsultaSuplementacaoActivity activity = banco.abrir(ConsultaSuplementacaoActivity.class);

        RecyclerView lista = activity.findViewById(R.id.fragment_consulta_suplementacao_recycler_view);
        // The test waits up to 100 × 20 ms for the query's list to get its first row.
        for (int i = 0; i < 100 && lista.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            Banco.idle();
        }
        // Measuring and laying out the list creates its row views, which textos then walks.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        assertTrue(textos(lista).contains("SAL MINERAL"));
    }

    /**
     * Gathers the text of every TextView in the tree, depth first. The view itself comes first,
     * then each child in order.
     */
    private static List<String> textos(View view) {
        List<String> textos = new ArrayList<>();
        if (view instanceof TextView) textos.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) textos.addAll(textos(((ViewGroup) view).getChildAt(i)));
        return textos;
    }
}
