/*
 * Opens the privacy policy screen, checks that its text begins with the title, and presses the
 * font buttons. One test checks that a larger size returns exactly to the start after one press of
 * each button. The other checks that repeated presses stop at 20 sp going up and 12 sp going down.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;

/** The privacy policy read from the asset, with the font made larger and smaller. */
@RunWith(RobolectricTestRunner.class)
public class PoliticaPrivacidadeActivityTest {

    /**
     * Each test gets a new Banco, used here only to open the screen.
     */
    @Rule public final Banco banco = new Banco();

    /**
     * getTextSize is in pixels; dividing by scaledDensity gives sp, so 40 px at a scaledDensity of
     * 2 is 20 sp.
     */
    private static float sp(TextView texto) {
        return texto.getTextSize() / texto.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void mostraAPoliticaEMudaOTamanhoDaLetra() {
        PoliticaPrivacidadeActivity tela = banco.abrir(PoliticaPrivacidadeActivity.class);
        TextView pagina = tela.findViewById(R.id.pageContent);
        assertTrue(pagina.getText().toString().startsWith("Política de Privacidade"));

        // The size is kept in pixels, because one press up and one down must give back this same
        // value.
        float inicial = pagina.getTextSize();
        tela.findViewById(R.id.fab_font_increase).performClick();
        assertTrue(pagina.getTextSize() > inicial);
        tela.findViewById(R.id.fab_font_decrease).performClick();
        assertEquals(inicial, pagina.getTextSize(), 0.01f);
    }

    @Test
    public void letraNaoPassaDosLimites() {
        PoliticaPrivacidadeActivity tela = banco.abrir(PoliticaPrivacidadeActivity.class);
        TextView pagina = tela.findViewById(R.id.pageContent);
        // Forty presses each way is more than enough to reach each limit, so the sizes show the
        // caps themselves.
        for (int i = 0; i < 40; i++) tela.findViewById(R.id.fab_font_increase).performClick();
        assertEquals(20f, sp(pagina), 0.01f);
        for (int i = 0; i < 40; i++) tela.findViewById(R.id.fab_font_decrease).performClick();
        assertEquals(12f, sp(pagina), 0.01f);
    }
}
