/*
 * Runs FinalizaManejoService on a manejo por animal with weighing enabled, built on the Banco
 * rule's farm and an animal the rule creates. The manejo is saved first, then gets one
 * ItemManejoCurral weighing 420. ManejoStore is registered and primed through
 * inicializarConsultaProdutos with the manejo reread from the DAO before Banco.servico runs the
 * service. The checks cover the error extra being absent, the state moving to CONCLUIDA and the
 * weight landing on the animal's first weighing.
 */
package br.com.pelmedor.bovitech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.store.ManejoStore;
import br.com.valriza.domain.util.SingletonCache;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FinalizaManejoServiceTest {

    @Rule
    public final Banco banco = new Banco();

    /** Manejo por animal with weighing: finalising concludes it and records the weight on the animal. */
    @Test
    public void concluiOManejoEGravaAPesagem() {
        Fazenda fazenda = banco.fazenda();
        Animal animal = banco.animal("000300");
        ManejoCurralDao dao = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        ManejoCurral manejo = dao.criar();
        manejo.setProdutor(Produtor.produtorCorrente);
        manejo.setFazenda(fazenda);
        manejo.setData(new Date());
        manejo.setEstado(EstadoManejoCurral.COLETA_DADOS);
        // Marks this as a manejo with weighing, the case the last assertion checks.
        manejo.setPesagem(true);
        manejo = dao.salvar(manejo); // the cadastro step saves it before the collection
        ItemManejoCurral item = new ItemManejoCurral();
        item.setAnimal(animal);
        item.setPeso(420d);
        manejo.addItens(item);
        dao.salvarItemManejo(item);

        Map<String, Object> mapa = new HashMap<>();
        mapa.put("manejo", dao.obterPorId(manejo.getId()));
        banco.registrar(ManejoStore.get(banco.dispatcher));
        // The store, registered just before, receives the reread manejo under the key mapa.
        banco.dispatcher.dispatch("inicializarConsultaProdutos", "mapa", mapa);

        Bundle resposta = Banco.servico(FinalizaManejoService.class);

        // The key here is the service's EXTRA_ERRO constant, not a literal string.
        assertNull(resposta.getString(FinalizaManejoService.EXTRA_ERRO));
        assertEquals(EstadoManejoCurral.CONCLUIDA, dao.obterPorId(manejo.getId()).getEstado());
        // The animal is reread by id, so the weighing comes from the database and not from the
        // in-memory object.
        Animal pesado = SingletonCache.getInstance(AnimalDaoSugar.class).obterPorId(animal.getId());
        assertEquals(420d, pesado.getPesagens().get(0).getPeso(), 0.001);
    }
}
