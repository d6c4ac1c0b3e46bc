/*
 * Stores product applications and keeps product stock in step with them. Saving an application
 * posts a stock exit of the moved amount, and removing it posts a matching entry; both are skipped
 * for records being synchronized. Validation demands a persisted product and a positive package
 * count, and new applications are stamped with the current date. Two raw SQL reports reach SQLite
 * through the sugarDb field of the SugarContext, read by reflection: one lists recent distinct
 * descriptions and the other counts recent applications of a product.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;

import br.com.pelmedor.bovitech.domain.type.OperacaoMovimentoEstoque;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.exception.EntityException;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class AplicacaoProdutoDaoSugar extends EntidadeDaoSugar<AplicacaoProduto> implements AplicacaoProdutoDao{

    private static final int QUANTIDADE_DE_TOP_PRODUTOS = 2;
    private static final String ERROR_PRODUCT_NULL = "Produto deve ser definido.";
    private static final String ERROR_QUANTITY_MENOR_ZERO = "A Quantidade deve ser maior do que zero.";

    @Override
    @DoTransactionProcess
    public AplicacaoProduto salvar(AplicacaoProduto entidade) {
        // The stock movement uses the saved entity, so its description and moved amount are those
        // after persistence. Producer and farm come from the static Produtor.produtorCorrente and
        // Fazenda.fazendaCorrente, not from the entity.
        AplicacaoProduto savedEntity = super.salvar(entidade);

        if (!savedEntity.isSincronizando()) {
            getMovimentoEstoqueProdutoDao().movimentarEstoque(Produtor.produtorCorrente,
                                                              Fazenda.fazendaCorrente,
                                                              savedEntity.getProduto(),
                                                              savedEntity.quantidadeProdutoMovimentado(),
                                                              MovimentoEstoqueProduto.Tipo.SAIDA,
                                                              OperacaoMovimentoEstoque.APLICACAO_PRODUTO,
                                                              null,
                                                              savedEntity.getDescricao());
        }
        return savedEntity;
    }

    @DoTransactionProcess
    @Override
    public AplicacaoProduto remover(AplicacaoProduto entidade) {
        // Removal posts an ENTRADA of the same amount, returning to stock what the save took out.
        final AplicacaoProduto removed = super.remover(entidade);

        if (!removed.isSincronizando()) {
            getMovimentoEstoqueProdutoDao().movimentarEstoque(Produtor.produtorCorrente,
                                                              Fazenda.fazendaCorrente,
                                                              removed.getProduto(),
                                                              removed.quantidadeProdutoMovimentado(),
                                                              MovimentoEstoqueProduto.Tipo.ENTRADA,
                                                              OperacaoMovimentoEstoque.APLICACAO_PRODUTO,
                                                              null,
                                                              removed.getDescricao());
        }
        return removed;
    }

    @Override
    protected AplicacaoProduto consistir(AplicacaoProduto produto) {
        final Produto produtoDeAplicacao = produto.getProduto();
        // A product that exists only in memory is rejected as if it were absent.
        if (produtoDeAplicacao == null || !produtoDeAplicacao.getPersistente()) {
            throw new EntityException(ERROR_PRODUCT_NULL);
        }

        // Zero, negative or missing package counts are rejected before the base validation runs.
        if (produto.getQuantidadeEmbalagens() == null || produto.getQuantidadeEmbalagens() <= 0) {
            throw new EntityException(ERROR_QUANTITY_MENOR_ZERO);
        }

        return super.consistir(produto);
    }

    @Override
    public AplicacaoProduto criar() {
        AplicacaoProduto aplicacaoProduto = super.criar();
        aplicacaoProduto.setData(new Date());
        return aplicacaoProduto;
    }

    @Override
    public List<String> getListaDescricaoAplicacoes() {
        final HashSet<String> descricoes = new HashSet<>();

        try {
            Field sugar;
            // The private sugarDb field is opened by reflection to get the database; if the field
            // is not found, the catch logs it and an empty list is returned.
            sugar = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugar.setAccessible(true);
            final SugarDb sugarDb = (SugarDb) sugar.get(SugarContext.getSugarContext());

            // Only the 500 most recently included rows are read, and the HashSet drops repeated
            // descriptions and loses that order in the returned list.
            String sql = "select  DESCRICAO  as descricao from aplicacao_produto order by data_inclusao desc limit 500 ";
            try (Cursor result = sugarDb.getDB().rawQuery(sql, new String[]{})) {
                while (result.moveToNext()) {
                    String descricao = result.getString(result.getColumnIndexOrThrow("descricao"));
                    descricoes.add(descricao);
                }
            }

        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException  e) {
            // Reflection or query failures are logged, and the descriptions gathered so far are
            // returned rather than thrown.
            BioxCrashUtils.logException("AplicacaoProdutoDao getListaDescricaoAplicacoes", e);
        }

        return new ArrayList<>(descricoes);
    }

    @Override
    public int quantidadeAplicacoes(Produtor produtor, Fazenda fazenda, Produto produto, int numeroDias) {
        // The cutoff is local midnight numeroDias days ago; with numeroDias 7, applications from
        // any time on the seventh day back onward are counted.
        final LocalDate localDate = LocalDate.now().minusDays(numeroDias);
        final long time = localDate.toDate().getTime();

        int quantidadeAplicacoes = 0;

        try {
            Field sugar;
            sugar = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugar.setAccessible(true);
            final SugarDb sugarDb = (SugarDb) sugar.get(SugarContext.getSugarContext());

            final List<Object> parametros = new ArrayList<>();
            parametros.add(produtor.getId());
            parametros.add(fazenda.getId());
            parametros.add(produto.getId());

            final String sql = "select data from aplicacao_produto ap where ap.produtor_id = ? and ap.fazenda_id = ? and ap.produto_id = ? order by data desc";

            try (Cursor cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()))){
                // With no application of the product at all the method returns -1; applications
                // that all fall before the cutoff give 0 instead.
                if (cursor.getCount() == 0) {
                    return -1;
                }

                while (cursor.moveToNext()){
                    long data = cursor.getLong(cursor.getColumnIndexOrThrow("DATA"));
                    // The data column is read as epoch milliseconds and compared with the cutoff
                    // in the same unit.
                    if (data >= time)
                        quantidadeAplicacoes++;
                }
            } catch (Exception e) {
                // Query errors are logged, and the count reached so far is returned.
                BioxCrashUtils.logException("AplicacaoProdutoDao quantidadeAplicacoes", e);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            BioxCrashUtils.logException("AplicacaoProdutoDao quantidadeAplicacoes", e);
        }

        return quantidadeAplicacoes;
    }

    private MovimentoEstoqueProdutoDao getMovimentoEstoqueProdutoDao() {
        return SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class);
    }
}
