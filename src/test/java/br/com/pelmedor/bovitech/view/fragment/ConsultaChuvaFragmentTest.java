/*
 * Two Robolectric tests of the rainfall query screen, both fed by gauges and readings saved
 * straight through the DAOs before the activity opens. The first test saves two readings for the
 * current month and checks the daily line chart, with one point per day. The second test picks the
 * third analysis in the spinner to get the annual bar chart. It then adds a second gauge through
 * the gauge dialog and checks that the y axis grows to the new average. The screen loads on
 * coroutines, so each check first polls with Banco.idle() until the chart holds data.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.ColetaChuva;
import br.com.pelmedor.bovitech.domain.ColetaChuvaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Pluviometro;
import br.com.pelmedor.bovitech.domain.PluviometroDaoSugar;
import br.com.pelmedor.bovitech.view.activity.ConsultaChuvaActivity;
import br.com.valriza.domain.util.SingletonCache;

/** The rainfall query opens on this month's daily analysis of the first gauge, drawn as a line chart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsultaChuvaFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void graficoDiarioMostraAsLeiturasDoMes() throws Exception {
        // The gauge and readings below are tied to Fazenda.fazendaCorrente, so this setup call
        // must come first.
        banco.fazenda();
        Pluviometro pluviometro = SingletonCache.getInstance(PluviometroDaoSugar.class).criar();
        pluviometro.setNome("SEDE");
        pluviometro.setLocalizacao("CURRAL");
        pluviometro.setFazenda(Fazenda.fazendaCorrente);
        // The saved instance is kept so that each reading points at the stored gauge.
        pluviometro = SingletonCache.getInstance(PluviometroDaoSugar.class).salvar(pluviometro);
        LocalDate hoje = LocalDate.now();
        ColetaChuvaDaoSugar coletas = SingletonCache.getInstance(ColetaChuvaDaoSugar.class);
        // Each pair is {day, millimetres} in the current month and year: day 1 gets 12 and day 2
        // gets 30, so both fall inside the month the screen opens on.
        for (int[] leitura : new int[][]{{1, 12}, {2, 30}}) {
            ColetaChuva coleta = coletas.criar();
            coleta.setFazenda(Fazenda.fazendaCorrente);
            coleta.setPluviometro(pluviometro);
            coleta.setAno(hoje.getYear());
            coleta.setMes(hoje.getMonthOfYear());
            coleta.setDia(leitura[0]);
            coleta.setQuantidade(leitura[1]);
            coletas.salvar(coleta);
        }

        ConsultaChuvaActivity activity = banco.abrir(ConsultaChuvaActivity.class);
        // The chart starts as null and is looked up again on each pass, because the fragment that
        // holds it may not exist yet.
        LineChart grafico = null;
        // The gauges load and the analysis runs on coroutines.
        for (int i = 0; i < 500 && (grafico == null || grafico.getData() == null); i++) {
            // The loop polls at most 500 times, 10 ms apart, which is about five seconds. It stops
            // as soon as the chart has data; on timeout the chart may still be null and the lines
            // below throw.
            Banco.idle();
            Thread.sleep(10);
            grafico = activity.findViewById(R.id.analise_line_chart);
        }

        // One point per day of the month (after the month's total, which sits at day 0, left of the axis).
        List<? extends Entry> dias = grafico.getData().getSet(0).getValues();
        // In a 30-day month this gives 31 entries: index 0 is the month's total, and indices 1 to
        // 30 are the days.
        assertEquals(hoje.dayOfMonth().getMaximumValue() + 1, dias.size());
        // The index equals the day of the month: index 1 is day 1 with 12, index 2 is day 2 with
        // 30.
        assertEquals(12f, dias.get(1).getY(), 0.001f);
        assertEquals(30f, dias.get(2).getY(), 0.001f);
        // Day 3 has no reading, so it is plotted as 0 and not skipped.
        assertEquals(0f, dias.get(3).getY(), 0.001f);
    }

    /** The annual chart loaded again for more gauges: its y axis reaches the new, taller bar. */
    @Test
    public void graficoAnualRecarregadoAlcancaABarraNova() throws Exception {
        banco.fazenda();
        int ano = LocalDate.now().getYear();
        ColetaChuvaDaoSugar coletas = SingletonCache.getInstance(ColetaChuvaDaoSugar.class);
        for (String nome : new String[]{"SEDE", "RETIRO"}) {
            Pluviometro pluviometro = SingletonCache.getInstance(PluviometroDaoSugar.class).criar();
            pluviometro.setNome(nome);
            pluviometro.setLocalizacao("CURRAL");
            pluviometro.setFazenda(Fazenda.fazendaCorrente);
            pluviometro = SingletonCache.getInstance(PluviometroDaoSugar.class).salvar(pluviometro);
            // Each gauge gets 5 on January 1 of last year and a reading on January 1 of this year:
            // 10 for SEDE and 400 for RETIRO.
            for (int[] leitura : new int[][]{{ano - 1, 5}, {ano, nome.equals("SEDE") ? 10 : 400}}) {
                ColetaChuva coleta = coletas.criar();
                coleta.setFazenda(Fazenda.fazendaCorrente);
                coleta.setPluviometro(pluviometro);
                coleta.setAno(leitura[0]);
                coleta.setMes(1);
                coleta.setDia(1);
                coleta.setQuantidade(leitura[1]);
                coletas.salvar(coleta);
            }
        }

        ConsultaChuvaActivity activity = banco.abrir(ConsultaChuvaActivity.class);
        // The chart reference is taken before it has data; the lambdas below read it again on each
        // check.
        BarChart grafico = activity.findViewById(R.id.analise_anual_bar_chart);
        // Items can only be selected after the spinner's list of analyses has loaded.
        esperar(() -> ((Spinner) activity.findViewById(R.id.analise_spinner)).getCount() > 0);
        Spinner analise = activity.findViewById(R.id.analise_spinner);
        // The spinner is measured and laid out by hand because nothing draws it in the test.
        analise.measure(0, 0);
        analise.layout(0, 0, 480, 100);
        // Position 2 is the analysis whose data the next wait expects in the annual bar chart.
        analise.setSelection(2, false);
        esperar(() -> grafico.getData() != null);
        // At first only SEDE is plotted, so the axis tops out at its current-year value of 10.
        assertEquals(10f, grafico.getAxisLeft().getAxisMaximum(), 0.001f);

        // The user ticks the second gauge too: the year's average of both is (10 + 400) / 2.
        activity.findViewById(R.id.btn_pluviometros).performClick();
        Banco.idle();
        // The dialog is found by its tag once the idle above has run the transaction that shows
        // it.
        View dialogo = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PluviometroDialog")).requireView();
        RecyclerView pluviometros = dialogo.findViewById(R.id.recycler_view);
        // Laying out the list makes it create its row views; without this, getChildAt(0) would
        // have no row to click.
        pluviometros.measure(0, 0);
        pluviometros.layout(0, 0, 480, 800);
        // The dialog lists the gauges by name: RETIRO, then SEDE.
        pluviometros.getChildAt(0).performClick();
        dialogo.findViewById(R.id.button_ok).performClick();
        // The wait ends when the first bar shows (10 + 400) / 2 = 205, the average of both gauges.
        esperar(() -> grafico.getData().getSet(0).getValues().get(0).getY() == 205f);

        // The axis maximum has to follow the new bar and not stay at 10.
        assertEquals(205f, grafico.getAxisLeft().getAxisMaximum(), 0.001f);
    }

    /** Lets the screen's coroutines run until {@code pronto} holds. */
    private static void esperar(java.util.function.BooleanSupplier pronto) throws InterruptedException {
        // Same bound as the first test, 500 checks 10 ms apart. On timeout it returns without
        // error, and the assertions that follow report the failure.
        for (int i = 0; i < 500 && !pronto.getAsBoolean(); i++) {
            Banco.idle();
            Thread.sleep(10);
        }
        // One more idle runs any work queued after the last check.
        Banco.idle();
    }
}
