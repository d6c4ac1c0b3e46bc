package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.service.EstornoSaidaService;
import br.com.pelmedor.bovitech.store.EstornoSaidaStore;
import br.com.valriza.domain.util.SingletonCache;

/** Job 24: pick a finished exit from the list and reverse it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EstornoSaidaActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    private Long id;

    /** A finished exit: finished on this phone (its concluir is then undone) or as a sync brings it (no local transaction). */
    private void saidaConcluida(boolean concluidaAqui) {
        banco.fazenda();
        SaidaDaoSugar dao = SingletonCache.getInstance(SaidaDaoSugar.class);
        Saida saida = dao.criar();
        saida.setOrigem(Produtor.produtorCorrente);
        saida.setFazendaOrigem(Fazenda.fazendaCorrente);
        saida.setTipoSaida(TipoSaida.PROPRIEDADE);
        saida.setEstado(concluidaAqui ? EstadoSaida.COLETA : EstadoSaida.CONCLUIDA);
        saida = dao.salvar(saida);
        id = (concluidaAqui ? dao.concluir(saida) : saida).getId();
    }

    private Bundle estornar() {
        EstornoSaidaStore store = banco.registrar(EstornoSaidaStore.get(banco.dispatcher));
        EstornoSaidaActionsCreator creator = EstornoSaidaActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        Banco.idle();
        creator.estornar((Saida) store.getSaidas().get(0).get("saida"));
        return Banco.servico(EstornoSaidaService.class);
    }

    @Test
    public void estornaASaidaEscolhida() {
        saidaConcluida(true);
        assertEquals("Estorno realizado com sucesso!", estornar().getString("result"));
        assertNotEquals(EstadoSaida.CONCLUIDA, SugarRecord.findById(Saida.class, id).getEstado());
    }

    @Test
    public void saidaDeCompraRastreadaSoPelaEntrada() {
        saidaConcluida(false);
        EntradaDaoSugar entradas = SingletonCache.getInstance(EntradaDaoSugar.class);
        Entrada entrada = entradas.criar();
        entrada.setIdSaidaGerada(id);
        entradas.salvar(entrada);
        assertEquals("Esta saída foi gerada por uma compra rastreada. O estorno deve ser realizado pela entrada.", estornar().getString("error"));
        assertEquals(EstadoSaida.CONCLUIDA, SugarRecord.findById(Saida.class, id).getEstado());
    }
}
