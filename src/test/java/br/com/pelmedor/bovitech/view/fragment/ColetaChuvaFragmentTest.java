/*
 * Robolectric test that saves a rain gauge for the current farm, loads it through the rain
 * collection store, and hosts the collection fragment. It then taps day 1 on the calendar, enters
 * 12 mm in the entry dialog, and checks the saved ColetaChuva and the list. Waits use the aguardar
 * polling helper of CrudPluviometroEditFragmentTest.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ColetaChuvaActionsCreator;
import br.com.pelmedor.bovitech.domain.ColetaChuva;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Pluviometro;
import br.com.pelmedor.bovitech.domain.PluviometroDaoSugar;
import br.com.pelmedor.bovitech.store.ColetaChuvaStore;
import br.com.valriza.domain.util.SingletonCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColetaChuvaFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    /** The calendar's day cell that shows the given label (days of other months stay hidden). */
    private static View dia(View view, String rotulo) {
        if (view.getClass().getSimpleName().equals("DayView") && view.isEnabled()
                && view.getVisibility() == View.VISIBLE && rotulo.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View achado = dia(((ViewGroup) view).getChildAt(i), rotulo);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /** The user picks a day on the calendar and types the millimetres; the collection lands in the DB. */
    @Test
    public void coletaChuvaDoDiaEscolhido() throws InterruptedException {
        Fazenda fazenda = banco.fazenda();
        PluviometroDaoSugar pluviometroDao = SingletonCache.getInstance(PluviometroDaoSugar.class);
        Pluviometro pluviometro = pluviometroDao.criar();
        pluviometro.setFazenda(fazenda);
        pluviometro.setNome("SEDE");
        pluviometro.setLocalizacao("CURRAL");
        pluviometroDao.salvar(pluviometro);

        // ColetaChuvaActivity registers the store and loads the gauges; here the test does.
        ColetaChuvaStore store = banco.registrar(ColetaChuvaStore.Companion.getInstance(banco.dispatcher));
        // Banco.esperar is handed what iniciar returns before the fragment is hosted, so the
        // loading is started ahead of it.
        Banco.esperar(ColetaChuvaActionsCreator.Companion.getInstance(banco.dispatcher).iniciar());

        ColetaChuvaFragment fragment = banco.hospedar(ColetaChuvaFragment.Companion.newInstance());
        // The calendar is used only after the store reports a gauge.
        CrudPluviometroEditFragmentTest.aguardar(() -> store.getPluviometro() != null);

        dia(fragment.requireView(), "1").performClick();
        Banco.idle();
        DialogFragment lancamento = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("LancamentoChuvaDialog");
        assertNotNull(lancamento);
        ((EditText) lancamento.requireView().findViewById(R.id.quantidade_content)).setText("12");
        lancamento.requireView().findViewById(R.id.button_confirmar).performClick();
        // Saving finishes asynchronously; the success toast marks its end, and only then are the
        // records read.
        CrudPluviometroEditFragmentTest.aguardar(() -> "Coleta realizada com sucesso!".equals(ShadowToast.getTextOfLatestToast()));

        List<ColetaChuva> coletas = SugarRecord.listAll(ColetaChuva.class);
        assertEquals(1, coletas.size());
        assertEquals(Integer.valueOf(12), coletas.get(0).getQuantidade());
        assertEquals(Integer.valueOf(1), coletas.get(0).getDia());
        // Calendar.MONTH counts from 0, so the stored month is that value plus 1: March gives 2 +
        // 1 = 3.
        assertEquals(Integer.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1), coletas.get(0).getMes());
        assertEquals(1, ((RecyclerView) fragment.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
