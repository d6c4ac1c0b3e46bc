package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import org.joda.time.LocalDate;

import java.time.Duration;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.service.FinalizaManejoService;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.ManejoAbaColetaFragment;
import br.com.valriza.domain.util.SingletonCache;

/** Job 26: Manejos → Manejo por animal: choose the count, collect an animal on the Coleta tab and finish the manejo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManejoActivityTest {

    @Rule
    public final Banco banco = new Banco();

    private ManejoActivity tela;

    private void abrir() {
        ParametroProdutivo parametro = new ParametroProdutivo();
        parametro.setIdadeInicialBezerro(0);
        parametro.setIdadeInicialBezerroSobreano(12);
        parametro.setIdadeInicialGarrote(24);
        parametro.setIdadeInicialBoi(36);
        parametro.setFazenda(Fazenda.fazendaCorrente);
        SingletonCache.getInstance(ParametroProdutivoDaoSugar.class).salvar(parametro);
        tela = banco.abrir(ManejoActivity.class);
    }

    private Fragment passo() {
        return tela.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    @Test
    public void contaUmAnimalEFinalizaOManejo() throws Exception {
        banco.fazenda();
        Animal animal = banco.animal("000300");
        animal.setDataNascimento(LocalDate.now().minusMonths(20).toDate());
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);
        abrir();

        passo().requireView().findViewById(R.id.check_realizar_contagem).performClick();
        Banco.idle();
        passo().requireView().findViewById(R.id.fab).performClick();
        Banco.idle();

        View coleta = null;
        for (Fragment aba : passo().getChildFragmentManager().getFragments()) {
            if (aba instanceof ManejoAbaColetaFragment) coleta = aba.requireView();
        }
        ((TextView) coleta.findViewById(R.id.search_numeracao_sisbov)).setText("000300");
        coleta.findViewById(R.id.btn_filtrar).performClick();
        for (int i = 0; i < 50 && coleta.findViewById(R.id.btn_coletar).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        coleta.findViewById(R.id.btn_coletar).performClick();
        Banco.idle();
        assertEquals("Coleta realizada!", ShadowToast.getTextOfLatestToast());

        tela.findViewById(R.id.fab_finalizar).performClick();
        Banco.idle();
        ((BioxDialog) tela.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG))
                .requireView().findViewById(R.id.dialog_btn_positive).performClick();
        Banco.idle();
        Robolectric.buildIntentService(FinalizaManejoService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        Banco.idle();

        assertEquals("Manejo finalizado!", ShadowToast.getTextOfLatestToast());
        assertEquals(EstadoManejoCurral.CONCLUIDA, SugarRecord.listAll(ManejoCurral.class).get(0).getEstado());
    }

    @Test
    public void cadastroSemEventoNaoAvanca() {
        banco.fazenda();
        abrir();

        passo().requireView().findViewById(R.id.fab).performClick();

        assertEquals("Escolha um evento para continuar.", ShadowToast.getTextOfLatestToast());
    }
}
