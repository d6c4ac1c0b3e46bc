/*
 * Persists insemination records for a breeding female and ties side effects to each new
 * insemination. aplicarInseminacao validates the record, creates a pregnancy entry dated from the
 * insemination, records one package of the semen product as used, and then saves the insemination
 * itself. Two queries read all inseminations of a producer, farm and female, newest first: one
 * returns the latest, and the other picks the insemination whose date best fits a given birth.
 * Companion DAOs are looked up through SingletonCache rather than held in fields.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class AplicacaoInseminacaoDaoSugar extends EntidadeDaoSugar<AplicacaoInseminacao> implements AplicacaoInseminacaoDao {
    @Override
    protected AplicacaoInseminacao consistir(AplicacaoInseminacao entidade) throws RuntimeException {
        if (!entidade.isSincronizando()) {
            if (entidade.getProdutor() == null) throw new RuntimeException("produtor null");
            if (entidade.getFazenda() == null) throw new RuntimeException("fazenda null");
            if (entidade.getControleReprodutivo() == null) throw new RuntimeException("controle reprodutivo null");
            if (entidade.getMatriz() == null) throw new RuntimeException("matriz null");
            if (entidade.getTouro() == null) throw new RuntimeException("touro null");
            if (entidade.getSemen() == null) throw new RuntimeException("semen null");
            if (entidade.getDataInseminacao() == null) entidade.setDataInseminacao(new Date());
        }

        return super.consistir(entidade);
    }

    @Override
    public AplicacaoInseminacao obterUltimaAplicacaoInseminacaoParaMatriz(Produtor produtor,
                                                                          Fazenda fazenda,
                                                                          Animal matriz) {
        // Sorting by DATA_INSEMINACAO descending makes the first element the most recent
        // insemination; an empty result yields null.
        final List<AplicacaoInseminacao> lista = listar("DATA_INSEMINACAO desc", "produtor = ? and fazenda = ? and matriz = ?", produtor, fazenda, matriz);
        return lista.isEmpty() ? null : lista.iterator().next();
    }

    @Override
    public AplicacaoInseminacao obterAplicacaoInseminacaoQueGerouCria(
            Produtor produtor,
            Fazenda fazenda,
            Animal matriz,
            LocalDate dataNascimentoCria) {
        // Backs off 290 days from the birth to estimate the breeding date, and every insemination
        // of the female is then scored against it.
        final LocalDate dataMonta = dataNascimentoCria.minusDays(290);

        final List<AplicacaoInseminacao> lista = listar("DATA_INSEMINACAO desc", "produtor = ? and fazenda = ? and matriz = ?", produtor, fazenda, matriz);

        AplicacaoInseminacao inseminacaoEncontrada = null;
        int distanciaMenor = Integer.MAX_VALUE;

        for (AplicacaoInseminacao aplicacaoInseminacao : lista) {
            // daysBetween is positive when the insemination comes before the estimated breeding
            // date. The window accepts inseminations from 15 days before it to 80 days after it:
            // an insemination 10 days earlier gives 10 and qualifies, one 20 days later gives -20
            // with distance 20, and one 16 days earlier gives 16 and is rejected.
            final int daysBetween = Days.daysBetween(new LocalDate(aplicacaoInseminacao.getDataInseminacao()), dataMonta).getDays();

            boolean candidate = daysBetween >= -80 && daysBetween <= 15;
            if (candidate) {
                final int distanciaAtual = Math.abs(daysBetween);
                // Strict less-than keeps the first of two equally close candidates, which, given
                // the descending order, is the more recent insemination. If none falls in the
                // window, null is returned.
                if (distanciaAtual < distanciaMenor) {
                    distanciaMenor = distanciaAtual;
                    inseminacaoEncontrada = aplicacaoInseminacao;
                }
            }
        }
        return inseminacaoEncontrada;
    }

    @Override
    public AplicacaoInseminacao aplicarInseminacao(AplicacaoInseminacao entidade) {
        // Validation runs first because it may fill the insemination date that the pregnancy uses
        // for its start and for its end 290 days later.
        consistir(entidade);
        criarGestacao(entidade);

        criarConsumoSemen(entidade);

        return salvar(entidade);
    }

    private Gestacao criarGestacao(AplicacaoInseminacao entidade) {
        Gestacao gestacao = getGestacaoDao().criar();
        gestacao.setProdutor(entidade.getProdutor());
        gestacao.setFazenda(entidade.getFazenda());
        gestacao.setMatriz(entidade.getMatriz());
        Date dataFimGestacao = BioxDateUtils.datePlus290Days(entidade.getDataInseminacao());
        gestacao.setMesInicioGestacao(entidade.getDataInseminacao());
        gestacao.setMesFimGestacao(dataFimGestacao);
        gestacao.setEstagioGestacao(EstagioGestacao.PRENHE);
        gestacao.setStatusGestacao(StatusGestacao.INICIADA);
        gestacao.setTouro(entidade.getTouro());
        getGestacaoDao().salvar(gestacao);
        return gestacao;
    }

    private void criarConsumoSemen(AplicacaoInseminacao entidade) {
        // objGraphDepth is a static SugarRecord setting, so the previous value is saved and
        // restored in finally; otherwise a failing lookup would leave every later load at depth 0.
        final int depth = SugarRecord.objGraphDepth;
        // Carrega o semen sem seguir os relacionamentos
        SugarRecord.objGraphDepth = 0;
        final Produto semen;
        try {
            semen = getProdutoDao().obterPorId(entidade.getSemen().getId());
        } finally {
            SugarRecord.objGraphDepth = depth;
        }

        AplicacaoProduto aplicacaoProduto = getAplicacaoProdutoDao().criar();
        aplicacaoProduto.setProdutor(entidade.getProdutor());
        aplicacaoProduto.setFazenda(entidade.getFazenda());
        aplicacaoProduto.setProduto(semen);
        // Each insemination consumes exactly one package of semen. The record is saved through the
        // AplicacaoProdutoDaoSugar instance, whose salvar posts a stock exit for it unless the
        // record is synchronizing.
        aplicacaoProduto.setQuantidadeEmbalagens(1.0);
        aplicacaoProduto.setDescricao(String.format(Locale.getDefault(), "Aplicação Semen: %s", semen.getNome()));

        getAplicacaoProdutoDao().salvar(aplicacaoProduto);
    }

    private AplicacaoProdutoDao getAplicacaoProdutoDao() {
        // Each getter asks SingletonCache for the DAO implementation by class on every call
        // instead of keeping a reference.
        return SingletonCache.getInstance(AplicacaoProdutoDaoSugar.class);
    }

    private MovimentoEstoqueProdutoDao getMovimentoEstoqueProdutoDao() {
        return SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class);
    }

    private GestacaoDao getGestacaoDao() {
        return SingletonCache.getInstance(GestacaoDaoSugar.class);
    }

    private ProdutoDao getProdutoDao() {
        return SingletonCache.getInstance(ProdutoDaoSugar.class);
    }
}
