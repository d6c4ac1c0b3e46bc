package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemSuplementacao;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDao;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.SacoParcial;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdicionarItemSuplementacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    public final static String ERROR_QUANTIDADE_ANIMAIS_ZERO = "não existem animais na localidade selecionada";

    public final static String ERROR_QUANTIDADE_ESTOQUE_INSUFICIENTE = "estoque insuficiente";

    private static final String ERROR_GENERIC_MESSAGE = "erro ao adicionar item de suplementação";

    private WeakReference<Dispatcher> dispatcherWeakReference;

    private RunningMode runningMode;

    public AdicionarItemSuplementacaoTask(Dispatcher dispatcher, RunningMode runningMode) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
        this.runningMode = runningMode;
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> resultado = new HashMap<>();
        boolean itemAdicionado = false;

        Map<String, Object> mapParametros = (Map<String, Object>) params[0];
        Suplementacao suplementacao = (Suplementacao) mapParametros.get("extra_suplementacao");

        Localidade localidade = (Localidade) mapParametros.get("extra_localidade");
        Produto produto = (Produto) mapParametros.get("extra_produto");
        Integer quantidadeSacos = (Integer) mapParametros.get("extra_sacos_cheios");
        SacoParcial sacoParcial = (SacoParcial) mapParametros.get("extra_saco_parcial");

        try {
            Produtor produtor = suplementacao.getProdutor();
            Fazenda fazenda = suplementacao.getFazenda();

            ItemSuplementacao itemSuplementacao = new ItemSuplementacao();
            itemSuplementacao.setSuplementacao(suplementacao);
            itemSuplementacao.setProduto(produto);
            itemSuplementacao.setQuantidade(quantidadeSacos);
            itemSuplementacao.setSacoParcial(sacoParcial);
            if (!existeAnimaisNaLocalidadeSelecionada(produtor, fazenda, localidade)) {
                throw new LocalidadeSemAnimaisException();
            }
            if (!existeSaldoParaProduto(produtor, fazenda, itemSuplementacao)) {
                throw new SaldoInsuficienteException();
            }
            if (suplementacao.addItens(itemSuplementacao)) {
                suplementacao.setLocalidade(localidade);
                getSuplementacaoDao().salvarItemSuplementacao(itemSuplementacao);
                itemAdicionado = true;
            } else {
                resultado.put("extra_error_message", ERROR_GENERIC_MESSAGE);
            }
        } catch (LocalidadeSemAnimaisException ex) {
            resultado.put("extra_error_message", ERROR_QUANTIDADE_ANIMAIS_ZERO);
        } catch (SaldoInsuficienteException ex) {
            resultado.put("extra_error_message", ERROR_QUANTIDADE_ESTOQUE_INSUFICIENTE);
        } catch (Exception ex) {
            resultado.put("extra_error_message", ERROR_GENERIC_MESSAGE);
            BioxCrashUtils.logException("adicionar item suplementacao", ex);
        }

        resultado.put("extra_sucesso", itemAdicionado);
        resultado.put("extra_suplementacao", suplementacao);

        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) return;

        switch (runningMode) {
            case ADD_ONLY:
                dispatcher.dispatch("action_adicionar_item_suplementacao", "extra_mapa", stringObjectMap);
                break;
            case ADD_THEN_FINISH:
                dispatcher.dispatch("action_adicionar_item_suplementacao_then_finish", "extra_mapa", stringObjectMap);
                break;
        }
    }

    private boolean existeAnimaisNaLocalidadeSelecionada(Produtor produtor, Fazenda fazenda, Localidade localidade) {
        return getEstoqueDao().obterQuantidadeAnimais(produtor.getId(), fazenda.getId(), localidade.getId()) != 0;
    }

    private boolean existeSaldoParaProduto(Produtor produtor, Fazenda fazenda, ItemSuplementacao itemSuplementacao) {
        Double saldoEstoque = getSaldoEstoqueProdutoDao().obterSaldo(produtor, fazenda, itemSuplementacao.getProduto()).doubleValue();
        Double result = saldoEstoque - ItemSuplementacao.getQuantidadeADescontar(itemSuplementacao).doubleValue();
        return result >= 0;
    }

    private SuplementacaoDao getSuplementacaoDao() {
        return SingletonCache.getInstance(SuplementacaoDaoSugar.class);
    }

    private SaldoEstoqueProdutoDao getSaldoEstoqueProdutoDao() {
        return SingletonCache.getInstance(SaldoEstoqueProdutoDaoSugar.class);
    }

    private EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    public enum RunningMode {
        ADD_ONLY, ADD_THEN_FINISH
    }

    public static class LocalidadeSemAnimaisException extends RuntimeException {
        LocalidadeSemAnimaisException() {
            super(ERROR_QUANTIDADE_ANIMAIS_ZERO);
        }
    }

    public static class SaldoInsuficienteException extends RuntimeException {
        SaldoInsuficienteException() {
            super(ERROR_QUANTIDADE_ESTOQUE_INSUFICIENTE);
        }
    }
}
