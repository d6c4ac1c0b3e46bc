package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import br.com.dordedex.bastaospp.Bastao;
import br.com.dordedex.bastaospp.BastaoService;
import br.com.dordedex.bluetoothspp.DispositivoPareado;
import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.DispositivoEletronicoAbaColetaFragment;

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

    /** Leaving right after the collection tab opens does not crash the app. */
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

    /** With "Adicionar identificações" ticked, the paired stick chosen when the collection opens reads into the search. */
    private DispositivoPareado abrirColetaComBastao() throws Exception {
        DispositivoPareado bastao = new DispositivoPareado();
        bastao.parear("SMARTID", BastaoService.class);
        banco.fazenda();
        tela = Robolectric.buildActivity(DispositivoEletronicoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView identificacoes = tela.get().findViewById(R.id.check_adicionar_identificacoes);
        assertTrue(identificacoes.isShown());
        identificacoes.performClick();
        Banco.idle();
        avancar();
        DialogFragment dispositivos = (DialogFragment) aba().getParentFragmentManager().findFragmentByTag("DispositivoEletronicoDialogFragment");
        RecyclerView lista = dispositivos.requireView().findViewById(R.id.dispositivos_content);
        View conectar = lista.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_btn_conectar);
        assertTrue(conectar.isShown());
        conectar.performClick();
        View ok = dispositivos.requireView().findViewById(R.id.button_ok);
        assertTrue(ok.isShown());
        ok.performClick();
        // One task at a time, so a link that keeps failing and retrying ends in a timeout.
        View conectado = aba().requireView().findViewById(R.id.bluetooth_connected_img_view);
        for (long fim = System.currentTimeMillis() + 5000; conectado.getVisibility() != View.VISIBLE; Thread.yield()) {
            assertTrue("timeout", System.currentTimeMillis() < fim);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        bastao.aguardarConexao(ReflectionHelpers.<Bastao>getField(aba(), "bastao"));
        return bastao;
    }

    private DispositivoEletronicoAbaColetaFragment aba() {
        Fragment coleta = tela.get().getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
        return (DispositivoEletronicoAbaColetaFragment) coleta.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DispositivoEletronicoAbaColetaFragment).findFirst().get();
    }

    /** The stick reads a tag; its number goes into the search. */
    private void ler(DispositivoPareado bastao, String numero) throws Exception {
        bastao.dispositivoEnvia.write((numero + "\r\n").getBytes(StandardCharsets.US_ASCII));
        TextView busca = tela.get().findViewById(R.id.search_numeracao_sisbov);
        DispositivoPareado.aguardar(() -> numero.equals(busca.getText().toString()));
    }

    /** The stick chosen reads into the search. */
    @Test
    public void bastaoEscolhidoLeParaABusca() throws Exception {
        DispositivoPareado bastao = abrirColetaComBastao();
        try {
            ler(bastao, "982000000000123");
        } finally {
            tela.pause().stop().destroy();
        }
    }

    /** After the app has been in the background, the stick still reads into the search. */
    @Test
    public void bastaoSegueLendoAoVoltarDoSegundoPlano() throws Exception {
        DispositivoPareado bastao = abrirColetaComBastao();
        try {
            tela.pause().stop().restart().resume();
            Banco.idle();
            ler(bastao, "982000000000123");
        } finally {
            tela.pause().stop().destroy();
        }
    }
}
