package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;

/** The salt query of a farm that has no salga yet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsultaSalgaActivityTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void semSalgaMostraAVisaoVazia() throws Exception {
        banco.fazenda();
        ConsultaSalgaActivity tela = banco.abrir(ConsultaSalgaActivity.class);
        // The screen and its list are read off the main thread; until then the layout shows both views.
        View vazia = null, lista = null;
        for (int i = 0; i < 100 && (vazia == null || vazia.isShown() && lista.isShown()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            vazia = tela.findViewById(R.id.empty_view);
            lista = tela.findViewById(R.id.recycler_view);
        }

        assertTrue(vazia.isShown());
        assertFalse(lista.isShown());
    }
}
