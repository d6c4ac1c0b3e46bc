/*
 * Tests PesagemAutomaticaDialogFragment, which returns a weight to its target fragment through
 * onActivityResult. A Coleta fragment inside a bare FragmentActivity stands in as that target and
 * keeps the Intent it receives. One test links a simulated paired scale and answers its polls
 * until a reading comes back. Another leaves the scale silent, types a weight and feeds the
 * returned value into the entrada item save. The last test types text that is not a number.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import br.com.dordedex.balancaspp.Balanca;
import br.com.dordedex.balancaspp.BalancaService;
import br.com.dordedex.balancaspp.BalancaUtil;
import br.com.dordedex.bluetoothspp.DispositivoPareado;
import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.util.DispositivoManager;
import br.com.valriza.domain.util.SingletonCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PesagemAutomaticaDialogFragmentTest {

    /** Stands for the collection tab that opens the dialog and reads its result. */
    public static class Coleta extends Fragment {
        /**
         * Null until the dialog delivers a result; the tests poll and assert on it.
         */
        Intent resultado;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            resultado = data;
        }
    }

    @Rule
    public final Banco banco = new Banco();

    /** The scale's read and the saves run on AsyncTask's own serial executor, as in the app. */
    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @After
    public void tearDown() {
        // Both scale tests register a "balanca" device, so clearing after each test keeps it from
        // reaching the next one.
        DispositivoManager.limpar();
    }

    private Coleta abrirDialog(boolean autoColetarPeso) {
        // setup takes the activity to the resumed state, so fragments can be committed at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Coleta coleta = new Coleta();
        // Coleta is added without a container, so it has no view and serves only as the result
        // target.
        activity.getSupportFragmentManager().beginTransaction().add(coleta, "coleta").commitNow();
        PesagemAutomaticaDialogFragment dialog = PesagemAutomaticaDialogFragment.newInstance(autoColetarPeso);
        // Request code 5 comes back to Coleta.onActivityResult, which ignores it.
        dialog.setTargetFragment(coleta, 5);
        dialog.abrir(activity.getSupportFragmentManager());
        // Runs the pending show transaction, so the dialog's view exists for the callers.
        shadowOf(Looper.getMainLooper()).idle();
        return coleta;
    }

    /** Switches the open dialog to Digitar, types the weight and presses Ok. */
    private PesagemAutomaticaDialogFragment digitar(Coleta coleta, String peso) {
        // The dialog is found by the tag abrir gives it.
        PesagemAutomaticaDialogFragment dialog = (PesagemAutomaticaDialogFragment)
                coleta.getParentFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment");
        ((Switch) dialog.requireView().findViewById(R.id.switch_digitar_pesagem)).setChecked(true);
        ((EditText) dialog.requireView().findViewById(R.id.peso_manual_content)).setText(peso);
        dialog.requireView().findViewById(R.id.button_ok).performClick();
        // Ok's handling and any dismissal run on the main looper, so the looper is drained before
        // resultado is read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** With auto-collect on, a reading of the collection screen's scale is returned at once. */
    @Test
    public void leituraDaBalancaVoltaComoPeso() throws Exception {
        DispositivoPareado pareada = new DispositivoPareado();
        String address = pareada.parear("TruTest S3", BalancaService.class);
        Balanca balanca = BalancaUtil.newInstance(pareada.app, address, "TRUTEST", "BLUETOOTH_PADRAO", false, 5, 500);
        pareada.aguardarConexao(balanca);
        DispositivoManager.addDispositivo("balanca", balanca);

        Coleta coleta = abrirDialog(true);
        // The scale answers each "{RW}" poll with the same frame until the reading is stable.
        byte[] poll = new byte[6];
        // The poll loop gives up after ten seconds. If no result came, resultado is null and the
        // assertion below fails with a NullPointerException.
        long fim = System.currentTimeMillis() + 10000;
        while (coleta.resultado == null && System.currentTimeMillis() < fim) {
            // Waits until either the dialog has answered or the app has written at least a whole
            // poll's bytes, so a full poll is there to consume.
            DispositivoPareado.aguardar(() -> {
                try {
                    return coleta.resultado != null || pareada.appEscreve.available() >= poll.length;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            // Checked again because the wait also ends when the result arrives.
            if (coleta.resultado != null)
                break;
            // Consumes the poll, then answers with the frame "[412.5]", which the dialog should
            // return as 412.5.
            pareada.appEscreve.read(poll);
            pareada.dispositivoEnvia.write("[412.5]".getBytes(StandardCharsets.US_ASCII));
        }

        // -1 is the fallback if the extra is missing; the zero delta demands exactly 412.5.
        assertEquals(412.5, coleta.resultado.getDoubleExtra(PesagemAutomaticaDialogFragment.EXTRA_PESO, -1), 0.0);
        // The dialog removes itself after delivering the weight.
        assertNull(coleta.getParentFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment"));
        balanca.disconnect();
    }

    /** With a paired scale that sends nothing, a typed weight comes back and the entrada's item is then saved. */
    @Test
    public void balancaCaladaPesoDigitadoESalvo() throws Exception {
        DispositivoPareado pareada = new DispositivoPareado();
        Balanca balanca = BalancaUtil.newInstance(pareada.app, pareada.parear("TruTest S3", BalancaService.class), "TRUTEST", "BLUETOOTH_PADRAO", false, 5, 500);
        pareada.aguardarConexao(balanca);
        DispositivoManager.addDispositivo("balanca", balanca);

        // Auto-collect is off, so the dialog waits for a typed weight instead of a reading.
        Coleta coleta = abrirDialog(false);
        digitar(coleta, "402,5");
        // The string extra keeps the comma as typed, while the double extra carries 402.5.
        assertEquals("402,5", coleta.resultado.getStringExtra(PesagemAutomaticaDialogFragment.EXTRA_PESO_STR));

        // Coletar on the entrada's tab: the item with that weight is saved by an AsyncTask.
        banco.fazenda();
        Entrada entrada = SingletonCache.getInstance(EntradaDaoSugar.class).criar();
        entrada.setRealizaZoosanitario(false);
        ItemEntrada item = new ItemEntrada();
        item.setEntrada(entrada);
        item.setIdentificacaoPadrao("000321");
        // String.valueOf turns the double 402.5 into "402.5"; a missing extra would give "-1.0"
        // and fail the last assertion.
        item.setPeso(String.valueOf(coleta.resultado.getDoubleExtra(PesagemAutomaticaDialogFragment.EXTRA_PESO, -1)));
        Map<String, Object> coletado = new HashMap<>();
        coletado.put("item", item);
        coletado.put("zoosanitarios", new ArrayList<>());
        EntradaActionsCreator.get(banco.dispatcher).adicionarItem(coletado);
        // The save runs on an AsyncTask, so the test waits on the table count instead of idling
        // the main looper.
        DispositivoPareado.aguardar(() -> SugarRecord.count(ItemEntrada.class) > 0);

        assertEquals("402.5", SugarRecord.listAll(ItemEntrada.class).get(0).getPeso());
        balanca.disconnect();
    }

    /** A typed weight that is not a number is refused and the dialog stays open. */
    @Test
    public void pesoDigitadoInvalidoNaoFechaODialog() {
        Coleta coleta = abrirDialog(false);
        PesagemAutomaticaDialogFragment dialog = digitar(coleta, "abc");

        // No result reached Coleta, and the dialog remains added.
        assertNull(coleta.resultado);
        assertTrue(dialog.isAdded());
    }
}
