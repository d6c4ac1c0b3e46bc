/*
 * Checks GerarLogsEntradaService on an inclusão entrada that is already CONCLUIDA and whose item
 * points at an existing animal. Every Atualizacao row is deleted after the fixtures are built, so
 * only rows the service writes are counted. GerarLogsEntradaStore is registered on the rule's
 * dispatcher and primed by dispatching estornar with the reread entrada. The service then runs
 * through Banco.servico. The checks count rows under the process Entrada_concluir, in total and
 * for the entrada itself.
 */
package br.com.pelmedor.bovitech.service;

import static org.junit.Assert.assertEquals;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.store.GerarLogsEntradaStore;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.util.BeanUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pick a finished entrada and write its sync logs again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GerarLogsEntradaServiceTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void geraNovamenteOsLogsDaEntrada() {
        Fazenda fazenda = banco.fazenda();
        Animal animal = banco.animal("000123");
        EntradaDao dao = SingletonCache.getInstance(EntradaDaoSugar.class);
        Entrada entrada = dao.criar();
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setFazendaOrigem(fazenda);
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setFazendaDestino(fazenda);
        entrada.setTipoEntrada(TipoEntrada.INCLUSAO);
        // Already CONCLUIDA, unlike the entradas in the finalise tests.
        entrada.setEstado(Estado.CONCLUIDA);
        entrada.setData(new Date());
        ItemEntrada item = new ItemEntrada();
        item.setIdentificacaoPadrao("000123");
        // The item points at the animal created by the rule, so the regenerated logs can cover
        // that animal.
        item.setAnimal(animal);
        entrada.addItens(item);
        dao.salvarItemEntrada(item);
        // Clears the rows written while the fixtures were built, so the counts below see only what
        // the service writes.
        SugarRecord.deleteAll(Atualizacao.class);

        banco.registrar(GerarLogsEntradaStore.get(banco.dispatcher));
        // The store is registered first so it receives the reread entrada under the key entrada.
        banco.dispatcher.dispatch("estornar", "entrada", dao.obterPorId(entrada.getId()));

        assertEquals("geração de logs realizada com sucesso!", Banco.servico(GerarLogsEntradaService.class).getString("result"));
        // The ear tag, the animal, its stock row and the entrada itself, under one transaction.
        assertEquals(4, SugarRecord.count(Atualizacao.class, "PROCESSO = ?", "Entrada_concluir"));
        // Exactly one of those rows names the entrada itself, matched by its class name, its id as
        // text and the process.
        assertEquals(1, SugarRecord.count(Atualizacao.class, "ENTIDADE = ? and ENTIDADE_ID = ? and PROCESSO = ?",
                BeanUtils.getClassName(entrada), entrada.getId().toString(), "Entrada_concluir"));
    }
}
