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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import br.com.dordedex.balancaspp.Balanca;
import br.com.dordedex.balancaspp.BalancaService;
import br.com.dordedex.balancaspp.BalancaUtil;
import br.com.dordedex.bluetoothspp.DispositivoPareado;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.util.DispositivoManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PesagemAutomaticaDialogFragmentTest {

    /** Stands for the collection tab that opens the dialog and reads its result. */
    public static class Coleta extends Fragment {
        Intent resultado;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            resultado = data;
        }
    }

    @After
    public void tearDown() {
        DispositivoManager.limpar();
    }

    private Coleta abrirDialog(boolean autoColetarPeso) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Coleta coleta = new Coleta();
        activity.getSupportFragmentManager().beginTransaction().add(coleta, "coleta").commitNow();
        PesagemAutomaticaDialogFragment dialog = PesagemAutomaticaDialogFragment.newInstance(autoColetarPeso);
        dialog.setTargetFragment(coleta, 5);
        dialog.abrir(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return coleta;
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
        long fim = System.currentTimeMillis() + 10000;
        while (coleta.resultado == null && System.currentTimeMillis() < fim) {
            DispositivoPareado.aguardar(() -> {
                try {
                    return coleta.resultado != null || pareada.appEscreve.available() >= poll.length;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            if (coleta.resultado != null)
                break;
            pareada.appEscreve.read(poll);
            pareada.dispositivoEnvia.write("[412.5]".getBytes(StandardCharsets.US_ASCII));
        }

        assertEquals(412.5, coleta.resultado.getDoubleExtra(PesagemAutomaticaDialogFragment.EXTRA_PESO, -1), 0.0);
        assertNull(coleta.getParentFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment"));
        balanca.disconnect();
    }

    /** A typed weight that is not a number is refused and the dialog stays open. */
    @Test
    public void pesoDigitadoInvalidoNaoFechaODialog() {
        Coleta coleta = abrirDialog(false);
        PesagemAutomaticaDialogFragment dialog = (PesagemAutomaticaDialogFragment)
                coleta.getParentFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment");
        ((Switch) dialog.requireView().findViewById(R.id.switch_digitar_pesagem)).setChecked(true);
        ((EditText) dialog.requireView().findViewById(R.id.peso_manual_content)).setText("abc");
        dialog.requireView().findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(coleta.resultado);
        assertTrue(dialog.isAdded());
    }
}
