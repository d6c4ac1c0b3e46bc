package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.orm.SugarRecord;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoMeses;
import br.com.pelmedor.bovitech.service.FinalizarManejoControleReprodutivoService;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.util.SingletonCache;

/** Job 29: a reproductive handling collected for one cow and finished by FinalizarManejoControleReprodutivoService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManejoControleReprodutivoActivityTest {

    @Rule
    public final Banco banco = new Banco();

    private ManejoControleReprodutivoActivity tela;

    private void dump() {
        System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " dialog=" + ShadowDialog.getLatestDialog());
        for (Fragment f : tela.getSupportFragmentManager().getFragments()) { System.out.println("DBG " + f); for (Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("DBG   " + c); }
    }

    @Test
    public void pesaAVacaEFinaliza() throws Exception {
        fazendaComVaca("000100");
        tela = banco.abrir(ManejoControleReprodutivoActivity.class);
        dump();
        ((CheckBox) tela.findViewById(R.id.check_realizar_pesagem)).setChecked(true);
        ((CheckBox) tela.findViewById(R.id.check_realizar_diagnostico_gestacao)).setChecked(true);
        esperar();
        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        esperar();
        dump();
        EditText busca = tela.findViewById(R.id.search_numeracao_sisbov);
        busca.setText("000100");
        busca.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        esperar();
        dump();
    }

    private void fazendaComVaca(String numero) throws Exception {
        banco.fazenda();
        ParametroProdutivo parametro = new ParametroProdutivo();
        parametro.setFazenda(Fazenda.fazendaCorrente);
        parametro.setInicioSeca(TipoMeses.MAIO);
        parametro.setFinalSeca(TipoMeses.OUTUBRO);
        parametro.setInicioAguas(TipoMeses.NOVEMBRO);
        parametro.setFinalAguas(TipoMeses.ABRIL);
        Object[][] faixas = {{"Bezerro", 0, 7}, {"BezerroSobreano", 8, 12}, {"Garrote", 13, 24}, {"Boi", 25, 180},
                {"Bezerra", 0, 7}, {"BezerraSobreano", 8, 12}, {"Novilha", 13, 24}, {"Vaca", 25, 180}};
        for (Object[] f : faixas) {
            for (String gmd : new String[]{"setGmda", "setGmds"})
                ParametroProdutivo.class.getMethod(gmd + f[0], BigDecimal.class).invoke(parametro, new BigDecimal("0.5"));
            ParametroProdutivo.class.getMethod("setIdadeInicial" + f[0], Integer.class).invoke(parametro, f[1]);
            ParametroProdutivo.class.getMethod("setIdadeFinal" + f[0], Integer.class).invoke(parametro, f[2]);
        }
        ParametroProdutivo.parametroProdutivoCorrente = SingletonCache.getInstance(ParametroProdutivoDaoSugar.class).salvar(parametro);
        Animal vaca = banco.animal(numero);
        vaca.setSexo(Sexo.FEMEA);
        vaca.setDataNascimento(LocalDate.now().minusYears(3).toDate());
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(vaca);
        BluetoothAdapter.getDefaultAdapter().disable();
    }

    private static void esperar() {
        for (int i = 0; i < 5; i++) {
            Banco.idle();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
    }
}
