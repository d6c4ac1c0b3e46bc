/*
 * Runs the batch-handling screen under Robolectric, from the filter step to the listed animals.
 * listarMachosDoPasto seeds a farm, one animal 20 months old, optional extra animals and a
 * destination pasture. It then picks the origin and destination pastures, ticks males, advances
 * and runs the listing service by hand. Each test then acts on the listed step: it sorts, moves
 * the batch after confirming, unticks all, or unticks one row. The tela, animal and destino fields
 * are only set by listarMachosDoPasto, so every test calls it first.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.pelmedor.bovitech.service.ManejoEmLoteFinalizarService;
import br.com.pelmedor.bovitech.service.ManejoEmLoteListarService;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.util.SingletonCache;

/** Manejos → Manejo em lote: filter the origin pasture, list, select and move the batch to the destination. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManejoEmLoteActivityTest {

    /**
     * A new Banco for each test; the tests use it to create the farm and animals and to open the
     * screen.
     */
    @Rule
    public final Banco banco = new Banco();

    /**
     * Set by listarMachosDoPasto; animal and destino are read again to check where the animal
     * ended up.
     */
    private ManejoEmLoteActivity tela;
    private Animal animal;
    private Localidade destino;

    /**
     * Fetched afresh on each call because avancar swaps the fragment in the container; requireView
     * throws if that fragment has no view yet.
     */
    private View passo() {
        return tela.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container).requireView();
    }

    /**
     * Selects the last adapter item that is a Localidade with this exact name; other items are
     * skipped, and with no match the selection stays as it was.
     */
    private static void escolher(Spinner spinner, String nome) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            if (item instanceof Localidade && nome.equals(((Localidade) item).getNome())) spinner.setSelection(i);
        }
        Banco.idle();
    }

    /**
     * Selecting the bottom bar's next item is how the screen moves to its next step, just as a
     * user's tap would.
     */
    private void avancar() {
        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        Banco.idle();
    }

    /**
     * Robolectric only records started services, so this takes the next recorded intent from the
     * application and runs the service on it synchronously; a service must have been started, or
     * the intent is null.
     */
    private static void rodar(Class<? extends IntentService> servico) {
        Robolectric.buildIntentService(servico, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        Banco.idle();
    }

    /** The filter step with the origin and destination pastures chosen and males ticked, then listed; outros are more males in the same pasture. */
    private void listarMachosDoPasto(String... outros) {
        Fazenda fazenda = banco.fazenda();
        animal = banco.animal("000200");
        animal.setDataNascimento(org.joda.time.LocalDate.now().minusMonths(20).toDate());
        // The saved instance is kept so animal.getId() works later in the move check.
        animal = SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);
        for (String numero : outros) {
            Animal outro = banco.animal(numero);
            // Extras copy the first animal's birth date and pasture, so the same origin and males
            // filter lists them too.
            outro.setDataNascimento(animal.getDataNascimento());
            outro.setLocalidade(animal.getLocalidade());
            SingletonCache.getInstance(AnimalDaoSugar.class).salvar(outro);
        }
        // The destination is named "PASTO 2", which is the name escolher matches on the
        // destination spinner, and it sits in the farm's SEM_SETOR sector.
        destino = SingletonCache.getInstance(LocalidadeDaoSugar.class).criar();
        destino.setNome("PASTO 2");
        destino.setFazenda(fazenda);
        destino.setSetorFazenda(SingletonCache.getInstance(SetorFazendaDaoSugar.class).obter("fazenda = ? and tipo = ?", fazenda, TipoSetor.SEM_SETOR));
        destino = SingletonCache.getInstance(LocalidadeDaoSugar.class).salvar(destino);

        tela = banco.abrir(ManejoEmLoteActivity.class);
        // The step view is looked up again for each spinner so that each lookup reads the current
        // fragment.
        escolher(passo().findViewById(R.id.spinner_localidade_origem), "PASTO 000200");
        escolher(passo().findViewById(R.id.spinner_localidade_destino), "PASTO 2");
        passo().findViewById(R.id.machos_check).performClick();
        Banco.idle();
        avancar();
        // Advancing from the filter step starts the listing service, which is run here so that the
        // list gets its rows.
        rodar(ManejoEmLoteListarService.class);
    }

    /** Sorting the listed animals by number, highest first: until the rows redraw, a tap opens the animal its row shows. */
    @Test
    public void ordenarMantemOToqueNaLinhaMostrada() throws Exception {
        listarMachosDoPasto("000100");
        RecyclerView lista = passo().findViewById(R.id.recycler_view);
        // Waits up to 300 rounds of 10 ms (about 3 s) until both animals, 000100 and 000200, are
        // in the adapter.
        for (int i = 0; i < 300 && lista.getAdapter().getItemCount() < 2; i++) {
            Banco.idle();
            Thread.sleep(10);
        }
        // Rows only exist as children after a measure and layout pass; measure(0, 0) passes
        // UNSPECIFIED specs, and layout gives the list a 1000 by 1000 box.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        TextView primeira = lista.getChildAt(0).findViewById(R.id.txt_numero);
        // Before sorting, 000100 is the first row shown.
        assertEquals("000100", primeira.getText().toString());

        shadowOf(tela).clickMenuItem(R.id.action_ordenar_numero_decrescente);
        Banco.idle();
        // The row is tapped before any new layout, so it still shows 000100 even though the sorted
        // adapter now puts 000200 first.
        Thread.sleep(300);
        lista.getChildAt(0).performClick();
        // The started detail screen gets the number from the row the user saw, not from whatever
        // is now at adapter position 0.
        assertEquals("000100", shadowOf(tela).getNextStartedActivity().getStringExtra("EXTRA_NUMERO_SISBOV"));

        // The rows then redraw in the new order, the higher number first.
        for (int i = 0; i < 300 && primeira.getText().toString().equals("000100"); i++) {
            Banco.idle();
            Thread.sleep(10);
            lista.measure(0, 0);
            lista.layout(0, 0, 1000, 1000);
            primeira = lista.getChildAt(0).findViewById(R.id.txt_numero);
        }
        // After the redraw, descending order puts 000200 first.
        assertEquals("000200", primeira.getText().toString());
    }

    @Test
    public void moveOLoteSelecionadoParaOPastoDestino() {
        // With no extras, the single listed animal is selected, and the next step asks for
        // confirmation in a BioxDialog.
        listarMachosDoPasto();
        avancar();
        ((BioxDialog) tela.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG))
                .requireView().findViewById(R.id.dialog_btn_positive).performClick();
        // Confirming starts the finish service, run here by hand; afterwards the stored animal
        // must point at destino.
        rodar(ManejoEmLoteFinalizarService.class);

        assertEquals("Manejo concluido com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals(destino.getId(), SingletonCache.getInstance(AnimalDaoSugar.class).obterPorId(animal.getId()).getLocalidade().getId());
    }

    @Test
    public void semAnimalSelecionadoNaoManeja() {
        // Only animal 000200 is listed.
        listarMachosDoPasto();
        // The list comes with every animal selected; the user unticks "all".
        passo().findViewById(R.id.checkBox).performClick();
        Banco.idle();

        // Advancing with nothing selected is refused with a toast, and the step stays where it is.
        avancar();

        assertEquals("Pelo menos um animal deve ser selecionado para continuar com o manejo!", ShadowToast.getTextOfLatestToast());
    }

    /** Unticking the listed animal's own box: the header keeps it as filtered and counts none selected. */
    @Test
    public void cabecalhoSeparaFiltradosDeSelecionados() {
        // A single animal is listed, so the header starts with one filtered and one selected.
        listarMachosDoPasto();
        RecyclerView lista = passo().findViewById(R.id.recycler_view);
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        // findViewById returns the first check in the tree, which is the only row's box; isShown
        // confirms the layout made it visible.
        View marca = lista.findViewById(R.id.check);
        assertTrue(marca.isShown());
        marca.performClick();
        Banco.idle();

        // Both header counts are right-aligned to four characters, so 1 shows as "   1".
        assertEquals("   1", ((TextView) passo().findViewById(R.id.filtrados_total_content)).getText().toString());
        assertEquals("   0", ((TextView) passo().findViewById(R.id.selecionados_total_content)).getText().toString());
    }
}
