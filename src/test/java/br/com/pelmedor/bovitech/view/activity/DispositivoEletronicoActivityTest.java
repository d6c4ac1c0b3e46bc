package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

/** The electronic-device entrada: its form, then the collection tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DispositivoEletronicoActivityTest {

    @Rule
    public final Banco banco = new Banco();

    private ActivityController<DispositivoEletronicoActivity> tela;

    /** Opens the screen, waits for its form and moves on to the collection with "next". */
    private void abrirColeta() {
        banco.fazenda();
        tela = Robolectric.buildActivity(DispositivoEletronicoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        avancar();
    }

    private void avancar() {
        BottomNavigationView navegacao = tela.get().findViewById(R.id.navigation);
        assertTrue(navegacao.isShown());
        navegacao.setSelectedItemId(R.id.action_navigation_next);
        Banco.idle();
    }

    @Test
    public void voltarLogoAoAbrirAColetaNaoDerrubaOApp() {
        abrirColeta();
        assertTrue(tela.get().findViewById(R.id.search_numeracao_sisbov).isShown());
        // Back before the keyboard, asked for on opening the tab, comes up half a second later.
        tela.get().onBackPressed();
        tela.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The question "Finalizar?" does not stay up empty and without buttons when the screen rotates. */
    @Test
    public void perguntaDeFinalizarNaoFicaVaziaAoGirarATela() {
        abrirColeta();
        avancar();
        BioxDialog pergunta = (BioxDialog) tela.get().getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG);
        assertTrue(pergunta.requireView().findViewById(R.id.dialog_btn_positive).isShown());

        try {
            tela.recreate();
            Banco.idle();
            assertNull(tela.get().getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG));
        } finally {
            tela.pause().stop().destroy();
        }
    }
}
