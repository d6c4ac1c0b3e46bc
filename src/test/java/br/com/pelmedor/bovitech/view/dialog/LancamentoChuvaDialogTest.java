/*
 * Robolectric tests that open the rain entry dialog for a fixed day with a Calendario as its
 * target, type a quantity and tap Confirmar. They then check either the millimetres delivered to
 * the target or the error placed on the quantity field.
 */
package br.com.pelmedor.bovitech.view.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;

/** The millimetres typed for a day go back to the calendar screen; empty or zero stay in the dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LancamentoChuvaDialogTest {

    @Rule
    public final Banco banco = new Banco();

    /** Stands for the calendar screen that opens the dialog for a result. */
    public static class Calendario extends Fragment {
        /**
         * Stays null until onActivityResult runs, so null proves the dialog delivered no result.
         */
        Integer milimetros;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // -1 is what gets read if the extra is absent.
            milimetros = data.getIntExtra(LancamentoChuvaDialog.EXTRA_QUANTIDADE, -1);
        }
    }

    private Calendario calendario;
    private LancamentoChuvaDialog dialog;

    /**
     * Returns the quantity field so that tests can read the error the dialog set on it.
     */
    private EditText lancar(String milimetros) {
        calendario = banco.hospedar(new Calendario());
        dialog = LancamentoChuvaDialog.newInstance(false, CalendarDay.from(2026, 2, 10), 0);
        dialog.setTargetFragment(calendario, 1);
        dialog.abrir(calendario.getParentFragmentManager());
        Banco.idle();
        EditText quantidade = dialog.requireView().findViewById(R.id.quantidade_content);
        quantidade.setText(milimetros);
        dialog.requireView().findViewById(R.id.button_confirmar).performClick();
        Banco.idle();
        return quantidade;
    }

    @Test
    public void devolveOsMilimetros() {
        // The surrounding spaces are ignored: the text " 25 " arrives as 25.
        lancar(" 25 ");
        assertEquals(Integer.valueOf(25), calendario.milimetros);
    }

    @Test
    public void quantidadeVazia() {
        assertEquals("Quantidade inválida!", lancar("").getError().toString());
        assertEquals(null, calendario.milimetros);
    }

    @Test
    public void quantidadeZero() {
        assertEquals("Digite um valor maior que 0.", lancar("0").getError().toString());
    }
}
