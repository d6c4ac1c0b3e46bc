/*
 * Drives the summary tab of a saída through the dispatcher and its store. The test registers
 * NewSaidaStore on an Otto bus and dispatches action_iniciar with a saída whose origin farm is
 * outside Sisbov. It then attaches the fragment to a bare FragmentActivity and dispatches
 * action_on_aba_resumo with two summary rows and their totals. After the main looper drains, it
 * reads the fragment's status label and the item count of its recycler view. The steps run in that
 * order: start the store, attach the fragment, then send the summary.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.store.NewSaidaStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaidaAbaResumoFragmentTest {

    /**
     * Builds one summary row under the integer keys 17 to 20: the description, the total, the
     * embarked count, and the two joined as text. For example, linha("MACHOS: ", 6, 4) stores "4
     * de 6" under key 20.
     */
    private static SparseArray<Object> linha(String descricao, int total, int embarcados) {
        SparseArray<Object> linha = new SparseArray<>();
        linha.put(17, descricao);
        linha.put(18, total);
        linha.put(19, embarcados);
        linha.put(20, embarcados + " de " + total);
        return linha;
    }

    /** The summary tab shows the embarked totals the store receives when the tab is selected. */
    @Test
    public void mostraEmbarquesRecebidosPelaStore() {
        Dispatcher dispatcher = Dispatcher.get(new Bus());
        // SaidaActivity registers the store on the bus; here the test does.
        dispatcher.register(NewSaidaStore.get(dispatcher));
        Saida saida = new Saida();
        Fazenda origem = new Fazenda();
        origem.setParticipaSisbov(false);
        saida.setFazendaOrigem(origem);
        Map<String, Object> inicio = new HashMap<>();
        inicio.put("extra_SAIDA", saida);
        inicio.put("extra_localidades", new ArrayList<>());
        // Starts the store with the saída and an empty locality list, both carried in one map
        // under extra_mapa, before any fragment exists.
        dispatcher.dispatch("action_iniciar", "extra_mapa", inicio);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaidaAbaResumoFragment fragment = SaidaAbaResumoFragment.novaInstancia();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The two rows hold 4 of 6 and 3 of 4, and their sums, 10 and 7, match the totals sent
        // beside them.
        List<SparseArray<Object>> embarques = new ArrayList<>(Arrays.asList(linha("MACHOS: ", 6, 4), linha("FÊMEAS: ", 4, 3)));
        Map<String, Object> resumo = new HashMap<>();
        resumo.put("aba-resumo-embarques", embarques);
        resumo.put("aba-resumo-total-geral", 10);
        resumo.put("aba-resumo-total-embarcados", 7);
        dispatcher.dispatch("action_on_aba_resumo", "extra_mapa", resumo);
        // Runs whatever the dispatch left posted on the main looper, so the views are updated
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The label joins the two totals as "Embarcados: 7 de 10", and the list holds one item per
        // row sent, so the count is 2.
        assertEquals("Embarcados: 7 de 10", ((TextView) fragment.requireView().findViewById(R.id.txt_situacao_embarques)).getText().toString());
        assertEquals(2, ((RecyclerView) fragment.requireView().findViewById(R.id.embarques_recycler_view)).getAdapter().getItemCount());
    }
}
