/*
 * Loads the stock movements of one selected product for the current producer and farm over the
 * last ten days, newest first. It also builds a lookup from user name to full name, then
 * dispatches both as inicializar_visualizacao_movimentacao_produto. The caller passes a map as the
 * first execute argument, holding the selected SaldoEstoqueProduto under extra_produto_selected.
 * The dispatcher is held weakly and skipped if it has been collected.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProdutoDao;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.UsuarioDao;
import br.com.valriza.domain.UsuarioDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class InicializarVisualizacaoMovimentacaoProdutosTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarVisualizacaoMovimentacaoProdutosTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        UsuarioDao usuarioDao = SingletonCache.getInstance(UsuarioDaoSugar.class);

        Map<String, Object> mapaObjetos = new HashMap<>();
        // Unchecked cast: params[0] must be a Map with String keys, or a ClassCastException is
        // thrown.
        Map<String, Object> mapaExtras = (Map<String, Object>) params[0];

        Map<String, String> nomeFuncionarios = new HashMap<>();
        // The cutoff is midnight at the start of today in the default time zone, minus ten days.
        // If today is day 20, movements from day 10 at 00:00 onward are included.
        DateTime dateTime = new DateTime().withTimeAtStartOfDay();
        LocalDate date = dateTime.toLocalDate();
        date = date.minusDays(10);
        final SaldoEstoqueProduto produto = (SaldoEstoqueProduto) mapaExtras.get("extra_produto_selected");
        // The cutoff is passed as epoch milliseconds from LocalDate.toDate, and data >= makes it
        // inclusive.
        final List<MovimentoEstoqueProduto> movimentoEstoqueProdutos = getMovimentoEstoqueProdutoDao().listar("data desc",
                "produtor = ? and fazenda = ? and produto = ? and data >= ?",
                Produtor.produtorCorrente,
                Fazenda.fazendaCorrente,
                produto.getProduto(),
                date.toDate().getTime()
        );
        // Copied so the map holds its own ArrayList rather than the DAO's returned list.
        List<MovimentoEstoqueProduto> copia = new ArrayList<>(movimentoEstoqueProdutos);

        // Every user is listed, with no filter or ordering.
        List<Usuario> usuarios = usuarioDao.listar(null, null);
        List<Usuario> usuarioList = new ArrayList<>(usuarios);

        for (Usuario usuario : usuarioList) {
            // Keyed by user name. If two users share a name, the later one's full name overwrites
            // the earlier.
            nomeFuncionarios.put(usuario.getNome(), usuario.getNomeCompleto());
        }

        // The map gets the Produto itself under extra_produto_selected, not the balance entry the
        // caller sent.
        mapaObjetos.put("extra_produto_selected", produto.getProduto());
        mapaObjetos.put("extra_movimentacoes_produto", copia);
        mapaObjetos.put("extra_nome_funcionarios", nomeFuncionarios);

        return mapaObjetos;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) return;
        dispatcher.dispatch("inicializar_visualizacao_movimentacao_produto", "extra_mapa", stringObjectMap);
    }

    private MovimentoEstoqueProdutoDao getMovimentoEstoqueProdutoDao() {
        return SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class);
    }
}
