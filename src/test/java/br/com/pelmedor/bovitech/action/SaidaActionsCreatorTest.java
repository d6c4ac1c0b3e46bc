package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.service.FinalizaSaidaService;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.pelmedor.bovitech.view.fragment.SaidaAbaItensFragment;

/** Job 19: an exit to another property: registered, an animal embarked (shown on the Itens tab), finished. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaidaActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void embarcaOAnimalEFinalizaASaida() {
        Fazenda destino = banco.fazenda();
        Animal animal = banco.animal("000124");
        NewSaidaStore store = banco.registrar(NewSaidaStore.get(banco.dispatcher));
        SaidaActionsCreator creator = SaidaActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        Banco.idle();
        creator.setTipoPropriedadeChecked();
        creator.setProdutor(Produtor.produtorCorrente);
        creator.setFazenda(destino);
        creator.setDataSaida(new Date());
        creator.salvarCadastro(store.getSaida());
        Banco.idle();
        Saida salva = SugarRecord.listAll(Saida.class).get(0);
        assertEquals(EstadoSaida.COLETA, salva.getEstado());
        assertEquals(TipoSaida.PROPRIEDADE, salva.getTipoSaida());

        // Coleta tab: the animal's ear tag, its weight, then "embarcar".
        creator.obterAnimal(Produtor.produtorCorrente, destino,
                new WrapperIdentificacao(animal.getIdentificacaoPadrao().getId(), "000124", TipoIdentificacao.FAZENDA, false), salva.getId());
        Banco.idle();
        creator.confirmarPesagem(new Peso(450));
        creator.adicionarItem(store.getNewItemSaida());
        Banco.idle();
        SaidaAbaItensFragment itens = banco.hospedar(SaidaAbaItensFragment.novaInstancia());
        assertEquals("Total de animais: 1 | Refugados: 0", ((TextView) itens.requireView().findViewById(R.id.txt_total_animais)).getText().toString());

        assertEquals("Saída finalizada com sucesso!", Banco.servico(FinalizaSaidaService.class).getString("result"));
        assertEquals(EstadoSaida.CONCLUIDA, SugarRecord.findById(Saida.class, salva.getId()).getEstado());
        assertNotNull(SugarRecord.findById(Animal.class, animal.getId()).getDataSaida());
    }
}
