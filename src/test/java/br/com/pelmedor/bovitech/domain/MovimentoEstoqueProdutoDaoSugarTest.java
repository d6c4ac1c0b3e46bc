/*
 * Checks the Sugar-backed stock movement DAO on a Robolectric database that is opened before each
 * test and closed after it. An entry of 10 and an exit of 4 for one product at one producer and
 * farm must leave a balance of 6 and a single EstoqueProduto row.
 */
package br.com.pelmedor.bovitech.domain;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import br.com.pelmedor.bovitech.domain.type.OperacaoMovimentoEstoque;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MovimentoEstoqueProdutoDaoSugarTest {

    @Before
    public void abrirBanco() {
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        SugarContext.terminate();
    }

    @Test
    public void entradaESaidaMovimentamOSaldoDoProduto() {
        // Only ids are set and none of these entities is saved, so the DAO is exercised with
        // references alone.
        Produtor produtor = new Produtor();
        produtor.setId(100001L);
        Fazenda fazenda = new Fazenda();
        fazenda.setId(200001L);
        Produto produto = new Produto();
        produto.setId(300001L);
        MovimentoEstoqueProdutoDao dao = SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class);

        dao.movimentarEstoque(produtor, fazenda, produto, 10d, MovimentoEstoqueProduto.Tipo.ENTRADA, OperacaoMovimentoEstoque.COMPRA, null, "compra");
        dao.movimentarEstoque(produtor, fazenda, produto, 4d, MovimentoEstoqueProduto.Tipo.SAIDA, OperacaoMovimentoEstoque.APLICACAO_PRODUTO, null, "aplicação");

        assertEquals(6d, dao.obterSaldoMovimentos(produtor, fazenda, produto), 0.001);
        // Both movements are for the same product, producer and farm, so they share one stock row
        // instead of creating one each.
        assertEquals(1, SugarRecord.count(EstoqueProduto.class));
    }
}
