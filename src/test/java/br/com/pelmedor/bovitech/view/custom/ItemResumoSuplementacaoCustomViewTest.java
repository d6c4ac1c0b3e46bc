/*
 * Shows three pastures in ItemResumoSuplementacaoCustomView and then swaps in a one-pasture list.
 * Only the first main-thread task of that update is allowed to run before a stale row is tapped.
 * The tap must report the pasture that row still shows, not whatever now sits at that position in
 * the new list. Afterwards the adapter is allowed to settle, and the test checks that it shrinks
 * to one item.
 */
package br.com.pelmedor.bovitech.view.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.LongSparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.model.ResumoSuplementacao;

/** A sector's pastures on the supplementation query, as a row of its list shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ItemResumoSuplementacaoCustomViewTest {

    @Rule
    public final Banco banco = new Banco();

    /** A new, shorter list arrives while the pastures are shown: until the rows redraw, a tap opens the pasture its row shows. */
    @Test
    public void novaListaNaoMudaAsLinhasAntesDeRedesenhar() throws Exception {
        banco.fazenda();
        LongSparseArray<ResumoSuplementacao> pastos = new LongSparseArray<>();
        // Each animal created by the rule brings a pasture, and the map is keyed by that pasture's
        // id. LongSparseArray keeps its keys sorted, so keyAt(0) is the lowest id and valueAt(2)
        // is the highest.
        for (String numero : new String[]{"1", "2", "3"}) {
            Localidade pasto = banco.animal(numero).getLocalidade();
            pastos.put(pasto.getId(), new ResumoSuplementacao(pasto));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemResumoSuplementacaoCustomView resumo = new ItemResumoSuplementacaoCustomView(activity);
        activity.setContentView(resumo);
        List<Long> tocados = new ArrayList<>();
        // Only pasture taps are recorded; product taps are ignored.
        resumo.setAdapterListener(new ConsultaSuplementacaoResumoListener() {
            @Override
            public void onLocalidadeClicked(long localidadeID) {
                tocados.add(localidadeID);
            }

            @Override
            public void onProdutosClicked(List<Long> produtosID) {
            }
        });
        RecyclerView lista = resumo.findViewById(R.id.custom_view_item_consulta_suplemetacao_recycler_view);
        resumo.setAdapterElements(pastos);
        // Polls for up to about 3 seconds (300 rounds of 10 ms), idling the looper, until the
        // adapter holds all three pastures.
        for (int i = 0; i < 300 && lista.getAdapter().getItemCount() < 3; i++) {
            Banco.idle();
            Thread.sleep(10);
        }
        // measure(0, 0) passes UNSPECIFIED for both sizes. The layout call is what creates the
        // child rows that are then counted.
        lista.measure(0, 0);
        lista.layout(0, 0, 480, 800);
        assertEquals(3, lista.getChildCount());

        LongSparseArray<ResumoSuplementacao> um = new LongSparseArray<>();
        um.put(pastos.keyAt(0), pastos.valueAt(0));
        // Any pending main-thread work is drained first, so that the single task run below belongs
        // to the new update.
        Banco.idle();
        resumo.setAdapterElements(um);
        // Only the update's start runs on the main thread; its background part finishes meanwhile.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The pause gives the background part time to finish, but its result is not yet applied,
        // because the main looper is left untouched.
        Thread.sleep(300);
        // Row 2 still displays the third pasture, while the new list has only one entry. The tap
        // must report that third pasture's id.
        lista.getChildAt(2).performClick();
        assertEquals(List.of(pastos.valueAt(2).getLocalidadeID()), tocados);

        for (int i = 0; i < 300 && lista.getAdapter().getItemCount() > 1; i++) {
            Banco.idle();
            Thread.sleep(10);
        }
        // Once the looper runs again, the update is applied and only the one pasture remains.
        assertEquals(1, lista.getAdapter().getItemCount());
    }
}
