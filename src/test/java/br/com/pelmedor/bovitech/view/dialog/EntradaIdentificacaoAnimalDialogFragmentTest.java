package br.com.pelmedor.bovitech.view.dialog;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes;
import br.com.valriza.domain.util.SingletonCache;

/** Entrada job, identification of an animal: a new electronic number already on a tag of the destination farm is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EntradaIdentificacaoAnimalDialogFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void numeroEletronicoJaUsadoNaFazendaDestinoEhRecusado() {
        banco.fazenda();
        Brinco brinco = new Brinco();
        brinco.setProdutor(Produtor.produtorCorrente);
        brinco.setFazenda(Fazenda.fazendaCorrente);
        brinco.setNumero("982000123456789");
        brinco.setTipo(TipoIdentificacao.ELETRONICO);
        brinco.setStatus(StatusBrinco.UTILIZADO);
        SingletonCache.getInstance(BrincoDaoSugar.class).salvar(brinco);
        Entrada entrada = new Entrada();
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setFazendaDestino(Fazenda.fazendaCorrente);

        Fragment coleta = banco.hospedar(new Fragment());
        EntradaIdentificacaoAnimalDialogFragment dialog = EntradaIdentificacaoAnimalDialogFragment.novaInstancia(
                entrada, false, true, false, new WrapperIdentificacoes(new ArrayList<>()));
        dialog.abrir(coleta.getParentFragmentManager());
        Banco.idle();

        EditText numero = dialog.requireView().findViewById(R.id.search_numero_eletronico);
        numero.setText("982000123456789");
        numero.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        long limite = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < limite) {
            Banco.idle();
            Thread.yield();
        }

        assertEquals("Numeração indisponível.", ShadowToast.getTextOfLatestToast());
        assertEquals("", numero.getText().toString());
    }
}
