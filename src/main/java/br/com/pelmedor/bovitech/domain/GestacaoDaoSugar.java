/*
 * Reads and updates Gestacao rows, using either the inherited listar, listarPorFiltro, salvar and
 * obterPorId helpers or raw SQL on the SQLite handle taken from SugarContext. The "obterUltima"
 * lookups sort in descending order, take the first row, and return null when nothing matches. Each
 * raw-SQL method builds its parameters in placeholder order, converts them with
 * Util.getParametrosString, reads at most one row, and closes the cursor in finally. On failure it
 * falls back to a default value. The closing methods move INICIADA gestations to FINALIZADA,
 * taking the final stage either from an argument or from birth records.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;

import com.orm.SugarContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Classe que encapsula as operações de negócio que visam acessar a base para obter informações sobre entidades do tipo {@link Gestacao}.
 */
public class GestacaoDaoSugar extends EntidadeDaoSugar<Gestacao> implements GestacaoDao {

    @Override
    public Gestacao obterUltimaGestacaoFinalizada(Produtor produtor, Fazenda fazenda, Animal matriz) {
        // Returns null for animals that are not matrices, before any query runs.
        if (!Animal.isAnimalMatriz(matriz)) {
            return null;
        }

        // The list is sorted by end month, newest first, so the first element is the FINALIZADA
        // gestation with the latest end month for this producer, farm and matrix.
        List<Gestacao> gestacaos = listar("MES_FIM_GESTACAO desc",
                        "produtor = ? and fazenda = ? and matriz = ? and status_gestacao = ?", produtor,
                        fazenda, matriz, StatusGestacao.FINALIZADA);

        return gestacaos.isEmpty() ? null : gestacaos.iterator().next();
    }

    @Override
    public Gestacao obterUltimaGestacaoNaoFinalizada(Produtor produtor, Fazenda fazenda, Animal matriz) {
        if (!Animal.isAnimalMatriz(matriz)) {
            return null;
        }

        // Same lookup as above, but restricted to gestations still INICIADA.
        List<Gestacao> gestacaos = listar("MES_FIM_GESTACAO desc",
                        "produtor = ? and fazenda = ? and matriz = ? and status_gestacao = ?", produtor,
                        fazenda, matriz, StatusGestacao.INICIADA);

        return gestacaos.isEmpty() ? null : gestacaos.iterator().next();
    }


    public Gestacao obterUltimaGestacaoLancada(Long matrizID) {
        // Filters only by matrix, across every producer, farm, status and stage. The newest
        // insertion date wins, and no isAnimalMatriz check is made.
        List<Gestacao> gestacoes = listar("data_inclusao desc", "matriz = ?", matrizID);
        return gestacoes.isEmpty() ? null : gestacoes.iterator().next();
    }

    @Override
    public Gestacao obterUltimaGestacaoLancadaDiferente(Long matrizID, Long idGestacao) {
        // Leaves out the given gestation id, so a record that is already saved does not come back
        // as its own predecessor.
        List<Gestacao> gestacoes = listar("data_inclusao desc", "matriz = ? and id != ?", matrizID, idGestacao);
        return gestacoes.isEmpty() ? null : gestacoes.iterator().next();
    }

    public Long obterMesInicioGestacaoUltimaGestacaoLancada(Long matrizID) {

        SQLiteDatabase sqLiteDatabase = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = null;

        try {

            List<Object> params = new ArrayList<>();

            params.add(matrizID);

            // "limit 1" together with the descending insertion date returns only the start month
            // of the newest gestation, read as a long.
            cursor = sqLiteDatabase.rawQuery("select g.mes_inicio_gestacao as mes_inicio_gestacao from gestacao g where g.matriz_id = ? order by g.data_inclusao desc limit 1",
                            Util.getParametrosString(params.toArray()));

            if (cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndexOrThrow("mes_inicio_gestacao"));
            }

        } catch (Exception e) {
            BioxCrashUtils.logException("GestacaoDao obterMesInicioGestacaoUltimaGestacaoLancada()", e);

        } finally {
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
        }
        // Returns 0 both when the matrix has no gestation and after a logged exception.
        return 0l;
    }

    @Override
    public Map<String, Object> obterMapaUltimaGestacaoLancada(Long matrizID) {

        SQLiteDatabase sqLiteDatabase = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = null;

        try {

            List<Object> params = new ArrayList<>();

            params.add(matrizID);

            // Reads the same newest row as obterMesInicioGestacaoUltimaGestacaoLancada, but with
            // three columns.
            cursor = sqLiteDatabase
                            .rawQuery("select " +

                                            "g.estagio_gestacao as estagio_gestacao, " +
                                            "g.status_gestacao as status_gestacao, " +
                                            " g.mes_inicio_gestacao as mes_inicio_gestacao " +

                                            "from gestacao g where g.matriz_id = ? order by g.data_inclusao desc limit 1",
                                            Util.getParametrosString(params.toArray()));

            if (cursor.moveToFirst()) {

                Map<String, Object> resultadoQuery = new HashMap<>();

                // Stage and status are read as their stored strings and the start month as a long.
                // The map keys match the column aliases.
                resultadoQuery.put("estagio_gestacao", cursor.getString(cursor.getColumnIndexOrThrow("estagio_gestacao")));
                resultadoQuery.put("status_gestacao", cursor.getString(cursor.getColumnIndexOrThrow("status_gestacao")));
                resultadoQuery.put("mes_inicio_gestacao", cursor.getLong(cursor.getColumnIndexOrThrow("mes_inicio_gestacao")));

                return resultadoQuery;
            }

        } catch (Exception e) {

        } finally {
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
        }
        // Returns null when there is no row. Because the catch block is empty, it also returns
        // null on any exception, with nothing logged.
        return null;
    }

    @Override
    public Gestacao obterUltimaGestacaoParida(Produtor produtor, Fazenda fazenda, Animal matriz) {
        if (!Animal.isAnimalMatriz(matriz)) {
            return null;
        }

        // Matches on stage PARIU whatever the status is, and takes the one with the latest end
        // month.
        List<Gestacao> gestacoes = listar("MES_FIM_GESTACAO desc",
                        "produtor = ? and fazenda = ? and matriz = ? and estagio_gestacao = ?",
                        produtor,
                        fazenda,
                        matriz,
                        EstagioGestacao.PARIU);

        return gestacoes.isEmpty() ? null : gestacoes.iterator().next();
    }

    @Override
    public Gestacao encerrarGestacao(Gestacao gestacao) {
        // Only the status changes; the stage keeps its current value. The saved entity returned by
        // salvar is passed back.
        gestacao.setStatusGestacao(StatusGestacao.FINALIZADA);
        return salvar(gestacao);
    }

    @Override
    public Boolean verificarSeTemGestacao(Produtor produtor, Fazenda fazenda, String sisbov) {

        SQLiteDatabase sqLiteDatabase = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = null;

        try {
            List<Object> params = new ArrayList<>();

            // A null producer or farm throws here, and the generic catch turns that into a logged
            // result of false.
            params.add(produtor.getId());
            params.add(fazenda.getId());
            params.add(sisbov);

            // Because of the join, the sisbov compared is the one on the gestation's matrix animal
            // row.
            cursor = sqLiteDatabase
                            .rawQuery("select count(*) from gestacao g inner join animal a on a.id = g.matriz_id where g.produtor_id = ? and g.fazenda_id = ? and a.sisbov = ?",
                                            Util.getParametrosString(params.toArray()));
            if (cursor.moveToFirst()) {
                // Any count above zero means true. For example, a count of 2 returns true.
                return cursor.getInt(0) > 0;
            }

            return false;

        } catch (Exception e) {
            BioxCrashUtils.logException("GestacaoDao verificarSeTemGestacao()", e);
        } finally {
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
        }
        // Reached only after a logged exception.
        return false;
    }

    /**
     * Método que finaliza todas as gestações iniciadas de um animal.
     *
     * @param matriz - animal a ser procurado as gestações.
     * @param estagioGestacao - Estágio de gestação a ser alterada. Caso o parâmetro seja nulo, a gestação ficará FALHA DE DIAGNÓSTICO.
     */
    @Override
    public void finalizarGestacoesIniciadas(Animal matriz, EstagioGestacao estagioGestacao) {
        // The filter keys are entity field names: all gestations of this matrix that are still
        // INICIADA.
        Map<String, Object> where = new HashMap<>();
        where.put("matriz", matriz);
        where.put("statusGestacao", StatusGestacao.INICIADA);

        List<Gestacao> listaGestacao = listarPorFiltro(null, where);
        for (Gestacao gestacao : listaGestacao) {

            // A null stage is recorded as FALHA_DIAGNOSTICO.
            if (estagioGestacao == null) {
                gestacao.setEstagioGestacao(EstagioGestacao.FALHA_DIAGNOSTICO);
            } else {
                gestacao.setEstagioGestacao(estagioGestacao);
            }

            gestacao.setStatusGestacao(StatusGestacao.FINALIZADA);
            // Each gestation is saved on its own, inside the loop.
            salvar(gestacao);
        }
    }

    @Override
    @DoTransactionProcess
    public void encerrarGestacoesPorTempoOuParicaoRelacionada(Produtor produtor, Fazenda fazenda, Animal matriz) {

        try {
            // Selects PRENHE, INICIADA gestations of this producer, farm and matrix whose end
            // month is strictly before midnight 30 days ago. An end month at exactly that midnight
            // is not included.
            List<Gestacao> gestacoes =
                            listar("data_inclusao desc",
                                            "produtor = ? and fazenda = ? and estagio_gestacao = ? and status_gestacao = ? and mes_fim_gestacao < ? and matriz_id = ?",
                                            produtor,
                                            fazenda,
                                            EstagioGestacao.PRENHE,
                                            StatusGestacao.INICIADA,
                                            new LocalDate().minusDays(30).toDateTimeAtStartOfDay().toDate().getTime(),
                                            matriz.getId());

            for (Gestacao g : gestacoes) {

                // A birth-record date found for this gestation decides whether it ends as born or
                // as a failed diagnosis.
                Date data = obterItemGestacaoControleNascimento(g.getId());

                if (data != null) {
                    // The end month is replaced with the birth date from the record.
                    g.setMesFimGestacao(data);
                    g.setEstagioGestacao(EstagioGestacao.PARIU);
                    g.setStatusGestacao(StatusGestacao.FINALIZADA);
                    salvar(g);
                } else {
                    g.setEstagioGestacao(EstagioGestacao.FALHA_DIAGNOSTICO);
                    g.setStatusGestacao(StatusGestacao.FINALIZADA);
                    salvar(g);
                }
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("GestacaoDao encerrarGestacoesPorTempoOuParicaoRelacionada()", e);
            // After logging, the exception is wrapped and rethrown, so the caller sees the failure
            // and the remaining gestations in the loop are not processed.
            throw new RuntimeException(e);
        }
    }

    private Date obterItemGestacaoControleNascimento(Long idGestacaoPrincipal) {

        SQLiteDatabase sqLiteDatabase = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = null;


        try {

            List<Object> params = new ArrayList<>();

            // um parametro para cada "?" da consulta
            params.add(idGestacaoPrincipal);
            // The same id is added twice because the query has two placeholders: one for the
            // altered gestation and one for the main gestation.
            params.add(idGestacaoPrincipal);

            // Takes the most recent birth date among the records linked to the gestation either
            // way.
            cursor = sqLiteDatabase.rawQuery("SELECT item.data as data FROM item_gestacao_controle_nascimento item " +
                            "WHERE (item.id_gestacao_alterada = ? or item.gestacao_id = ?)" +
                            " order by item.data desc limit 1 ", Util.getParametrosString(params.toArray()));

            if (cursor.moveToFirst()) {
                // The stored long is read as epoch milliseconds.
                return new Date(cursor.getLong(cursor.getColumnIndexOrThrow("data")));
            }

            return null;

        } catch (Exception e) {
            BioxCrashUtils.logException("GestacaoDao obterItemGestacaoControleNascimento()", e);

        } finally {
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
        }
        // Returns null after a logged exception, so the caller treats it as having no birth
        // record.
        return null;
    }

    @Override
    public int contarGestacoesPorEstagio(Animal matriz, EstagioGestacao estagio) {

        SQLiteDatabase sqLiteDatabase = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = null;

        try {

            List<Object> params = new ArrayList<>();


            // The stage is bound by its enum name, to match the stored string. A null matrix or
            // stage throws and results in a logged 0.
            params.add(matriz.getId());
            params.add(estagio.name());

            cursor = sqLiteDatabase.rawQuery("select count(*) from gestacao where matriz_id = ? and estagio_gestacao = ?",
                            Util.getParametrosString(params.toArray()));
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }

            return 0;

        } catch (Exception e) {
            BioxCrashUtils.logException("GestacaoDao contarGestacoesPorEstagio()", e);
        } finally {
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
        }
        return 0;
    }

    @Override
    public Gestacao obterGestacaoPorItemCria(ItemCria itemCria) {

        Cursor cursor = null;
        try {
            List<Object> params = new ArrayList<>();
            // Reading the producer id throws if itemCria or its producer is null. That exception
            // is not a SQLiteException, so it is not caught below.
            params.add(itemCria.getProdutor().getId());
            params.add(itemCria.getNumeroSisbov());

            // Follows item_cria to controle_reprodutivo, then to every gestation of the same
            // matrix. It keeps the gestation whose end month equals the calf's birth date exactly.
            cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(
                            "select g.id as ID_GESTACAO from item_cria ic " +
                                            "join controle_reprodutivo cr ON cr.id = ic.controle_reprodutivo_id " +
                                            "join gestacao g ON g.matriz_id = cr.matriz_id " +
                                            "where ic.produtor_id = ? and ic.numero_sisbov = ? and g.mes_fim_gestacao = ic.data_nascimento ",
                                            Util.getParametrosString(params.toArray())
            );

            // With no ORDER BY, the first matching row is taken when several match. The full
            // entity is then loaded with obterPorId.
            if (cursor != null && cursor.moveToFirst()) {
                return obterPorId(cursor.getLong(cursor.getColumnIndexOrThrow("ID_GESTACAO")));
            }

        } catch (SQLiteException e) {
            // Only SQLite errors are caught and logged here; any other exception propagates to the
            // caller.
            BioxCrashUtils.logException("GestacaoDaoSugar.obterGestacao", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns null when no gestation matches or after a logged SQLite error.
        return null;
    }
}
