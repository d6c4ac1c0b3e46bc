/*
 * Persists and finalizes corral handling sessions (ManejoCurral) on the Sugar ORM store, building
 * on the generic save path of EntidadeDaoSugar. consistir numbers each new session per produtor
 * and fazenda. The save and remove helpers store an item or zoosanitary entry together with its
 * parent session, most of them inside an explicit SQLite transaction that clears the inherited
 * permitirSalvarItens flag and sets it back to true in finally. finalizar drives the main flow:
 * realizarMovimentos applies every item to its Animal and collects sheet updates, stock movements
 * and reidentification notices, which are saved afterwards. Raw SQL lookups answer per-animal
 * queries, and the estornar methods undo an animal's participation in every session that holds it.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.pelmedor.bovitech.domain.helper.ManejoCurralHelper;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoMovimento;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;
import com.orm.helper.NamingHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Months;

/**
 * DAO for ManejoCurral whose save, finalize and reversal methods coordinate several other DAOs,
 * obtained from SingletonCache through the private getters at the end of the class.
 */
public class ManejoCurralDaoSugar extends EntidadeDaoSugar<ManejoCurral> implements ManejoCurralDao {

    /**
     * Runs before the inherited save. A session not coming from synchronization that still has no
     * positive numero gets the current date and the next sequential number for its produtor and
     * fazenda. Example: if the highest stored NUMERO for that pair is 7, the session becomes
     * number 8. Synchronized records and records that already have a number keep theirs, so
     * re-saving a session never renumbers it.
     */
    @Override
    protected ManejoCurral consistir(ManejoCurral manejoCurral) {
        if (!manejoCurral.isSincronizando() && (manejoCurral.getNumero() == null || manejoCurral.getNumero() <= 0)) {
            manejoCurral.setData(new Date());
            manejoCurral.setNumero(obterMaxNumero(manejoCurral.getProdutor(), manejoCurral.getFazenda()) + 1);
        }
        return super.consistir(manejoCurral);
    }

    /**
     * Reads MAX(NUMERO) over manejo_curral for one produtor and fazenda pair with a raw query. Any
     * exception while querying is caught and ignored, which leaves the result at 0, so the
     * caller's next number becomes 1 in that case.
     */
    private int obterMaxNumero(Produtor produtor, Fazenda fazenda) {
        int retorno = 0;
        // Bind order must match the placeholders: PRODUTOR_ID first, then FAZENDA__ID.
        List<Object> parametros = new ArrayList<>();
        parametros.add(produtor.getId());
        parametros.add(fazenda.getId());
        SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
        final String sql = "select MAX(NUMERO) as MAX_NUMERO from manejo_curral m" +
                " where m.PRODUTOR_ID = ? AND m.FAZENDA__ID = ? ";
        try {
            // rawQuery takes bind arguments as a String array, so the Long ids pass through
            // Util.getParametrosString; try-with-resources closes the cursor even when reading
            // fails.
            try (Cursor cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()))) {
                while (cursor.moveToNext()) {
                    // An aggregate without GROUP BY returns exactly one row, so this loop body
                    // runs once and the addition amounts to an assignment.
                    retorno += cursor.getInt(cursor.getColumnIndexOrThrow("MAX_NUMERO"));
                }
            }
        } catch (Exception e) {}
        return retorno;
    }

    /**
     * Saves one corral item and then its parent session in a single SQLite transaction, so a
     * failure in either save rolls both back. The exception is logged and rethrown to the caller.
     */
    @Override
    public ItemManejoCurral salvarItemManejo(ItemManejoCurral itemManejoCurral) {
        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        try {
            db.beginTransaction();
            // Locking is switched off only for the span of the transaction; the finally block
            // turns it back on together with ending the transaction.
            db.setLockingEnabled(false);

            // The inherited flag stays false while the parent is saved through super.salvar below,
            // and finally restores it to true even when a save throws.
            permitirSalvarItens = false;

            // consistindo runs before the audit stamp so the item is prepared first;
            // getPersistente then picks between an alteration stamp for a stored item and an
            // inclusion stamp for a new one.
            itemManejoCurral.consistindo();
            if (itemManejoCurral.getPersistente()) {
                itemManejoCurral.registrarAlteracao();
            } else {
                itemManejoCurral.registrarInclusao();
            }
            itemManejoCurral.save();

            // The parent is always stamped as altered, because adding or changing an item counts
            // as a change to the session.
            ManejoCurral manejoCurral = itemManejoCurral.getManejoCurral();
            manejoCurral.registrarAlteracao();
            super.salvar(manejoCurral);

            db.setTransactionSuccessful();
        } catch (Exception exception) {
            BioxCrashUtils.logException("ManejoCurralDaoSugar", exception);
            throw exception;
        } finally {
            db.endTransaction();
            db.setLockingEnabled(true);
            permitirSalvarItens = true;
        }
        return itemManejoCurral;
    }

    /**
     * Saves one zoosanitary entry, parent session first, without opening an explicit transaction;
     * only the permitirSalvarItens flag is guarded by try/finally.
     */
    @Override
    public ZoosanitarioManejoCurral salvarZoosanitarioManejoCurral(ZoosanitarioManejoCurral zoosanitario) {
        try {
            permitirSalvarItens = false;
            ManejoCurral manejoCurral = zoosanitario.getManejoCurral();
            // The alteration stamp is added only when the session is not already marked dirty, so
            // an earlier pending change is not stamped a second time.
            if (!manejoCurral.isDirty()) {
                manejoCurral.registrarAlteracao();
            }
            super.salvar(manejoCurral);

            // The entry is prepared and stamped after the parent save, then stored with its own
            // save call.
            zoosanitario.consistindo();
            if (!zoosanitario.getPersistente()) {
                zoosanitario.registrarInclusao();
            } else {
                zoosanitario.registrarAlteracao();
            }
            zoosanitario.save();
        } finally {
            permitirSalvarItens = true;
        }
        return zoosanitario;
    }

    /**
     * Batch form of the method above: every zoosanitary entry of the session is prepared, stamped
     * and saved, then the session itself, all inside one transaction. If any entry fails, the
     * exception is logged and rethrown and nothing from the batch is committed.
     */
    @Override
    public ManejoCurral salvarZoosanitariosManejoCurral(ManejoCurral manejoCurral) {
        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        try {
            db.beginTransaction();
            db.setLockingEnabled(false);

            permitirSalvarItens = false;

            // Each entry is stamped as inclusion or alteration by its own persistence state, so
            // one batch can mix new and stored entries.
            for (final ZoosanitarioManejoCurral zoosanitario : manejoCurral.getZoosanitarios()) {
                zoosanitario.consistindo();
                if (zoosanitario.getPersistente()) {
                    zoosanitario.registrarAlteracao();
                } else {
                    zoosanitario.registrarInclusao();
                }
                zoosanitario.save();
            }

            manejoCurral.registrarAlteracao();
            super.salvar(manejoCurral);

            db.setTransactionSuccessful();
        } catch (Exception exception) {
            BioxCrashUtils.logException("ManejoCurralDaoSugar", exception);
            throw exception;
        } finally {
            db.endTransaction();
            db.setLockingEnabled(true);
            permitirSalvarItens = true;
        }
        return manejoCurral;
    }

    /**
     * Looks up a BRINCO-type Fabricante named after the farm; if none exists, one is created with
     * one line and that name, saved and returned. Either way the caller receives a stored
     * manufacturer.
     */
    private Fabricante obterFabricanteDefault(Fazenda fazenda) {
        Fabricante fabricante = getFabricanteDao().obter("nome = ? and tipoFabricante = ?", fazenda.getNome(),
                TipoFabricante.BRINCO);
        if (fabricante == null) {
            fabricante = getFabricanteDao().criar();
            fabricante.setTipoFabricante(TipoFabricante.BRINCO);
            fabricante.setLinhas(1);
            fabricante.setNome(fazenda.getNome());
            return getFabricanteDao().salvar(fabricante);
        } else {
            return fabricante;
        }
    }

    /**
     * Removes one item from its session inside a transaction: the parent is saved first, then the
     * item row is deleted, and both steps commit or roll back together. The item object is
     * returned after its row is deleted.
     */
    @Override
    public ItemManejoCurral removerItemManejo(ItemManejoCurral itemManejoCurral) {
        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        try {
            db.beginTransaction();
            db.setLockingEnabled(false);

            permitirSalvarItens = false;

            ManejoCurral manejoCurral = itemManejoCurral.getManejoCurral();
            super.salvar(manejoCurral);

            itemManejoCurral.delete();

            db.setTransactionSuccessful();
        } catch (Exception exception) {
            BioxCrashUtils.logException("ManejoCurralDaoSugar", exception);
            throw exception;
        } finally {
            db.endTransaction();
            db.setLockingEnabled(true);
            permitirSalvarItens = true;
        }
        return itemManejoCurral;
    }

    /**
     * Writes a fresh set of Atualizacao records for an already handled session, one per affected
     * entity, all tagged with process "ManejoCurral_finalizar" and a shared transaction number.
     * Every record is built first and saved only at the end, inside one transaction, so a failure
     * in any lookup leaves no partial set behind.
     */
    @Override
    public void gerarLogsNovamente(ManejoCurral manejoCurral) {
        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        try {
            db.beginTransaction();
            db.setLockingEnabled(false);

            List<Atualizacao> atualizacoes = new ArrayList<>();
            // The current time in milliseconds serves as the transaction number that groups every
            // record produced by this call.
            Long numeroTransacao = new Date().getTime();
            for (ItemManejoCurral item : manejoCurral.getItens()) {
                Atualizacao atualizacao;
                // Each of the three new-identification fields that is filled produces a record for
                // the matching Brinco, looked up by produtor, fazenda, number and type; the
                // standard tag uses the item's own type, while the electronic and farm tags use
                // fixed types.
                if (!BioxTextUtils.isNullOrEmpty(item.getNovaIdentificacaoPadrao())) {
                    Brinco brinco = getBrincoDao().obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?",
                            item.getManejoCurral().getProdutor(), item.getManejoCurral().getFazenda(),
                            item.getNovaIdentificacaoPadrao(), item.getTipoNovaIdentificacaoPadrao());
                    atualizacao = new Atualizacao(brinco, Atualizacao.Acao.Salvar);
                    atualizacao.setTransacao(numeroTransacao);
                    atualizacao.setProcesso("ManejoCurral_finalizar");
                    atualizacoes.add(atualizacao);
                }

                if (!BioxTextUtils.isNullOrEmpty(item.getNovaIdentificacaoEletronica())) {
                    Brinco brinco = getBrincoDao().obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?",
                            item.getManejoCurral().getProdutor(), item.getManejoCurral().getFazenda(),
                            item.getNovaIdentificacaoEletronica(), TipoIdentificacao.ELETRONICO);
                    atualizacao = new Atualizacao(brinco, Atualizacao.Acao.Salvar);
                    atualizacao.setTransacao(numeroTransacao);
                    atualizacao.setProcesso("ManejoCurral_finalizar");
                    atualizacoes.add(atualizacao);
                }

                if (!BioxTextUtils.isNullOrEmpty(item.getNovaIdentificacaoFazenda())) {
                    Brinco brinco = getBrincoDao().obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?",
                            item.getManejoCurral().getProdutor(), item.getManejoCurral().getFazenda(),
                            item.getNovaIdentificacaoFazenda(), TipoIdentificacao.FAZENDA);
                    atualizacao = new Atualizacao(brinco, Atualizacao.Acao.Salvar);
                    atualizacao.setTransacao(numeroTransacao);
                    atualizacao.setProcesso("ManejoCurral_finalizar");
                    atualizacoes.add(atualizacao);
                }

                // Every item always yields a record for its animal, whether or not any tag
                // changed.
                atualizacao = new Atualizacao(item.getAnimal(), Atualizacao.Acao.Salvar);
                atualizacao.setTransacao(numeroTransacao);
                atualizacao.setProcesso("ManejoCurral_finalizar");
                atualizacoes.add(atualizacao);

                // Log de alterar planilha se ocorrer reidentificação ou alteração de animal
                if (manejoCurral.getAlteracaoAnimal() || item.getAnimalReidentificado()) {
                    // The identification sheet line is found through the animal's current standard
                    // identification, and the record points at the whole sheet rather than the
                    // line.
                    ItemPlanilhaIdentificacao itemPlanilhaIdentificacao = getItemPlanilhaIdentificacaoDao()
                            .obter("brinco = ?", item.getAnimal().getIdentificacaoPadrao());
                    if (itemPlanilhaIdentificacao != null) {
                        atualizacao = new Atualizacao(itemPlanilhaIdentificacao.getPlanilhaIdentificacao(),
                                Atualizacao.Acao.Salvar);
                        atualizacao.setTransacao(numeroTransacao);
                        atualizacao.setProcesso("ManejoCurral_finalizar");
                        atualizacoes.add(atualizacao);
                    }
                }

                Estoque estoque = getEstoqueDao().obter("animal", item.getAnimal());
                if (estoque != null) {
                    atualizacao = new Atualizacao(estoque, Atualizacao.Acao.Salvar);
                    atualizacao.setTransacao(numeroTransacao);
                    atualizacao.setProcesso("ManejoCurral_finalizar");
                    atualizacoes.add(atualizacao);
                }

                // The movement search covers the session's calendar day, from the start of that
                // day to the start of the next, both as epoch milliseconds and both inclusive. For
                // example, a session at midday matches REMANEJO movements included at any time on
                // that same day.
                LocalDate data = new LocalDate(manejoCurral.getData());
                List<MovimentoEstoque> movimentos = getMovimentoEstoqueDao().listar("id", "dataInclusao >= ? and " +
                        "dataInclusao <= ? and animal = ? and tipoMovimento = ?", data.toDateTimeAtStartOfDay().toDate().getTime(),
                        (data.plusDays(1)).toDateTimeAtStartOfDay().toDate().getTime(), item.getAnimal(),
                        TipoMovimento.REMANEJO);
                if (movimentos != null && !movimentos.isEmpty()) {
                    // The query orders by id, so only the first (lowest id) matching movement gets
                    // a record.
                    MovimentoEstoque movimento = movimentos.get(0);
                    atualizacao = new Atualizacao(movimento, Atualizacao.Acao.Salvar);
                    atualizacao.setTransacao(numeroTransacao);
                    atualizacao.setProcesso("ManejoCurral_finalizar");
                    atualizacoes.add(atualizacao);
                }
            }

            // The session itself and, when they exist, its change request and reidentification
            // notice are added after the per-item records.
            Atualizacao atualizacao = new Atualizacao(manejoCurral, Atualizacao.Acao.Salvar);
            atualizacao.setTransacao(numeroTransacao);
            atualizacao.setProcesso("ManejoCurral_finalizar");
            atualizacoes.add(atualizacao);

            SolicitacaoAlteracaoAnimal solicitacaoAlteracaoAnimal = getSolicitacaoAlteracaoAnimalDao()
                    .obter("manejo", manejoCurral);
            if (solicitacaoAlteracaoAnimal != null) {
                atualizacao = new Atualizacao(solicitacaoAlteracaoAnimal, Atualizacao.Acao.Salvar);
                atualizacao.setTransacao(numeroTransacao);
                atualizacao.setProcesso("ManejoCurral_finalizar");
                atualizacoes.add(atualizacao);
            }

            ComunicadoReidentificacao comunicadoReidentificacao = getComunicadoReidentificacaoDao().obter("manejoCurral",
                    manejoCurral);
            if (comunicadoReidentificacao != null) {
                atualizacao = new Atualizacao(comunicadoReidentificacao, Atualizacao.Acao.Salvar);
                atualizacao.setTransacao(numeroTransacao);
                atualizacao.setProcesso("ManejoCurral_finalizar");
                atualizacoes.add(atualizacao);
            }

            // All records are saved only here, after every lookup has succeeded.
            for (Atualizacao atualizacao1 : atualizacoes) {
                atualizacao1.save();
            }

            db.setTransactionSuccessful();
        } catch (Exception exception) {
            BioxCrashUtils.logException("ManejoCurralDaoSugar", exception);
            throw exception;
        } finally {
            db.endTransaction();
            db.setLockingEnabled(true);
        }
    }

    /**
     * Completes a session. The reidentification notice is built in memory first so
     * realizarMovimentos can append items to it while it updates each animal. Then the session is
     * marked CONCLUIDA, stamped and saved with the item flag cleared. A change request follows
     * only for sessions that alter animals, and the notice is saved only if at least one item was
     * added to it.
     */
    @Override
    @DoTransactionProcess
    public ManejoCurral finalizar(ManejoCurral manejoCurral) {
        ComunicadoReidentificacao comunicadoReidentificacao = this.criarComunicadoReidentificacao(manejoCurral);
        this.realizarMovimentos(manejoCurral, comunicadoReidentificacao);

        manejoCurral.setEstado(EstadoManejoCurral.CONCLUIDA);
        manejoCurral.registrarAlteracao();

        permitirSalvarItens = false;
        super.salvar(manejoCurral);
        permitirSalvarItens = true;

        // This must run after realizarMovimentos, because the change request reads the animal each
        // item now references, including a birth date that may have just been recalculated.
        if (manejoCurral.getAlteracaoAnimal()) {
            this.inserirComunicadoSolicitacao(manejoCurral);
        }

        if (comunicadoReidentificacao.getItens().size() > 0) {
            getComunicadoReidentificacaoDao().salvar(comunicadoReidentificacao);
        }
        return manejoCurral;
    }

    /**
     * Returns the inclusion timestamps of the animal's items in counting sessions of the current
     * farm and producer, newest first. Any failure is logged and ends the read early, returning
     * whatever was collected so far, which may be an empty list.
     */
    @Override
    public List<Date> listarDatasUltimasContagem(Long animalId) {
        Cursor cursor = null;
        List<Date> datasUltimasContagem = new ArrayList<>();
        try {
            // Obter a persistência do Sugar pelo SugarContext
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());

            List<Object> parametros = new ArrayList<>();
            // Farm and producer come from the current static selections, not from arguments, and
            // the bind order follows the WHERE clause: farm, producer, counting flag, animal.
            parametros.add(Fazenda.fazendaCorrente.getId());
            parametros.add(Produtor.produtorCorrente.getId());
            parametros.add(1); // Contagem
            parametros.add(animalId);

            String sql = "select im.DATA_INCLUSAO as dataPesagem from item_manejo_curral im inner join " +
                    "manejo_curral m on m.ID = im.MANEJO_CURRAL_ID" +
                    " where m.FAZENDA__ID = ? and m.PRODUTOR_ID = ? and m.CONTAGEM = ? " +
                    "and im.ANIMAL_ID = ? order by dataPesagem desc ";

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            while (cursor.moveToNext()) {
                // DATA_INCLUSAO is stored as epoch milliseconds, so it is converted through
                // LocalDateTime into a Date.
                long dataInclusao = cursor.getLong(cursor.getColumnIndexOrThrow("dataPesagem"));
                datasUltimasContagem.add(new LocalDateTime(dataInclusao).toDate());
            }
        } catch (Exception exception) {
            BioxCrashUtils.logException("ManejoCurralDao listarDatasUltimasContagem", exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return datasUltimasContagem;
    }

    /**
     * Applies every item of the session to its Animal, reloaded by id. It collects per-animal
     * changes, sheet updates and stock movements, and adds SISBOV reidentifications to the given
     * notice. Sheets and movements are saved only after every animal, so each sheet is saved once
     * even when several animals share it.
     */
    private void realizarMovimentos(ManejoCurral manejoCurral,
                                    ComunicadoReidentificacao comunicadoReidentificacao) {
        List<MovimentoEstoque> movimentos = new ArrayList<>();
        // This list is shared by every animal in the loop, and adicionarZoosanitarioAnimal removes
        // the entries it applies from it.
        List<ZoosanitarioManejoCurral> zoosanitarios = manejoCurral.listarZoosanitarios();
        // One batch number, the highest existing lote plus one, is shared by all reidentifications
        // of this session. Example: a highest lote of 41 gives 42 to every new tag in this run.
        Long lote = getBrincoDao().maxLote(manejoCurral.getProdutor(), manejoCurral.getFazenda()) + 1;
        List<PlanilhaIdentificacao> listaPlanilhas = new ArrayList<>();

        for (ItemManejoCurral itemManejoCurral : manejoCurral.getItens()) {
            Animal animal = getAnimalDao().obterPorId(itemManejoCurral.getAnimal().getId());
            // permitirSalvar records whether pesagem, zoosanitary data or reidentification
            // reported a change and later becomes the item flag for the animal save. alterouAnimal
            // decides whether the identification sheet must be refreshed.
            boolean permitirSalvar = false;
            boolean alterouAnimal = false;

            if (manejoCurral.getPesagem() && itemManejoCurral.getPeso() != null) {
                AnimalPesagem ultimaPesagem = new AnimalPesagem();
                ultimaPesagem.setPeso(itemManejoCurral.getPeso());
                ultimaPesagem.setData(new Date());
                // The static SugarRecord.objGraphDepth is set to 0 only while the weight is added,
                // and the saved value is restored in finally even when addPesagens throws.
                int objGraphDepth = SugarRecord.objGraphDepth;
                SugarRecord.objGraphDepth = 0;
                try {
                    boolean alterou = animal.addPesagens(ultimaPesagem);
                    permitirSalvar |= alterou;
                } finally {
                    SugarRecord.objGraphDepth = objGraphDepth;
                }
            }

            // This runs before reidentification below, so the reproductive record is found by the
            // animal's old standard number and then takes the new one.
            if (manejoCurral.getAlteracaoAnimal() || itemManejoCurral.getNovaIdentificacaoPadrao() != null) {
                alterarControleReprodutivoMatriz(manejoCurral.getFazenda(), manejoCurral.getProdutor(),
                        animal.getNumeracaoPadrao(), itemManejoCurral);
            }

            if (manejoCurral.getAlteracaoAnimal()) {
                alterouAnimal = true;
                animal.setRaca(itemManejoCurral.getRaca());
                animal.setSexo(itemManejoCurral.getSexo());
                if (itemManejoCurral.getAlterouIdade()) {
                    // Age in months is turned into a birth date counted back from today. The
                    // identification age is the absolute month count between that date minus two
                    // days and the identification date. Example: an age of 24 with identification
                    // 6 months before today gives a birth date 24 months ago; the span is then
                    // just over 18 months, read as 18.
                    animal.setDataNascimento(LocalDate.now().minusMonths(itemManejoCurral.getIdade()).toDate());
                    LocalDate dataNascimento = new LocalDate(animal.getDataNascimento()).minusDays(2);
                    LocalDate dataIdentificacao = new LocalDate(animal.getDataIdentificacao());
                    Months mesesEntreDatas = Months.monthsBetween(dataNascimento, dataIdentificacao);
                    animal.setIdadeIdentificacao(Math.abs(mesesEntreDatas.getMonths()));
                }
            }

            if (manejoCurral.getZoosanitario()) {
                boolean alterou = adicionarZoosanitarioAnimal(animal, zoosanitarios);
                permitirSalvar |= alterou;
            }

            // For a SISBOV-type new standard number on a farm that takes part in SISBOV, a notice
            // item pairs the animal's old and new numbers. Any reidentification, whatever its
            // type, is then handed to AnimalDao with the shared lote.
            if (itemManejoCurral.getAnimalReidentificado()) {
                if (!BioxTextUtils.isNullOrEmpty(itemManejoCurral.getNovaIdentificacaoPadrao())
                        && manejoCurral.getFazenda().getParticipaSisbov()) {
                    if (itemManejoCurral.getTipoNovaIdentificacaoPadrao().equals(TipoIdentificacao.SISBOV)) {
                        alterouAnimal = true;
                        ItemComunicadoReidentificacao itemComunicadoReidentificacao = new ItemComunicadoReidentificacao();
                        itemComunicadoReidentificacao.setNumeroSisbovAntigo(animal.getNumeracaoPadrao());
                        itemComunicadoReidentificacao.setNumeroSisbov(itemManejoCurral.getNovaIdentificacaoPadrao());
                        comunicadoReidentificacao.addItens(itemComunicadoReidentificacao);
                    }
                }

                boolean alterou = getAnimalDao().adicionarReidentificacoes(animal,
                        itemManejoCurral.getTipoNovaIdentificacaoPadrao(),
                        itemManejoCurral.getNovaIdentificacaoPadrao(),
                        itemManejoCurral.getNovaIdentificacaoEletronica(),
                        itemManejoCurral.getNovaIdentificacaoFazenda(),
                        itemManejoCurral.getManejoCurral().getData(), lote);
                permitirSalvar |= alterou;
            }

            // A movement is created only when the item names a locality whose id differs from the
            // animal's current one. An animal without a locality compares against null, so it
            // always moves.
            if (itemManejoCurral.getLocalidade() != null
                    && !itemManejoCurral.getLocalidade().getId().equals((animal.getLocalidade() != null) ? animal.getLocalidade().getId() : null)) {
                animal.setLocalidade(itemManejoCurral.getLocalidade());
                MovimentoEstoque movimentoEstoque = adicionarMovimentoEstoque(itemManejoCurral, TipoMovimento.REMANEJO);
                movimentos.add(movimentoEstoque);
            }

            Animal animalSalvo;
            try {
                // The item flag is set to this animal's change result for the save alone and reset
                // to true in finally.
                permitirSalvarItens = permitirSalvar;
                animalSalvo = getAnimalDao().salvar(animal);
            } finally {
                permitirSalvarItens = true;
            }
            // The item now points at the saved animal, which later steps such as the change
            // request read.
            itemManejoCurral.setAnimal(animalSalvo);

            if (alterouAnimal) {
                // The sheet line is looked up by the saved animal's standard identification, so
                // after a reidentification it is found by the new tag.
                ItemPlanilhaIdentificacao itemPlanilhaIdentificacao = getItemPlanilhaIdentificacaoDao()
                        .obter("brinco = ?", animalSalvo.getIdentificacaoPadrao());

                if (itemPlanilhaIdentificacao != null) {
                    itemPlanilhaIdentificacao.getIdade();

                    if (itemManejoCurral.getAnimalReidentificado()) {
                        itemPlanilhaIdentificacao.setDataIdentificacao(animalSalvo.getDataIdentificacao());
                        itemPlanilhaIdentificacao.setMotivo(ItemPlanilhaIdentificacao.Motivo.REIDENTIFICACAO);
                    }

                    // The sheet stores the whole months between birth and identification. Example:
                    // born 30 months ago and identified 20 months ago gives 10.
                    final Integer idadeMeses = Months.monthsBetween(new LocalDate(animalSalvo.getDataNascimento().getTime()),
                            new LocalDate(animalSalvo.getDataIdentificacao())).getMonths();
                    itemPlanilhaIdentificacao.setDataNascimento(animalSalvo.getDataNascimento());
                    itemPlanilhaIdentificacao.setRaca(animalSalvo.getRaca());
                    itemPlanilhaIdentificacao.setSexo(animalSalvo.getSexo());
                    itemPlanilhaIdentificacao.setIdade(idadeMeses);
                    itemPlanilhaIdentificacao.registrarAlteracao();
                    itemPlanilhaIdentificacao.save();
                    // contains keeps each sheet in the list once, even when several animals of the
                    // session belong to it.
                    if (!listaPlanilhas.contains(itemPlanilhaIdentificacao.getPlanilhaIdentificacao())) {
                        listaPlanilhas.add(itemPlanilhaIdentificacao.getPlanilhaIdentificacao());
                    }
                }
            }
        }

        for (PlanilhaIdentificacao planilha : listaPlanilhas) {
            planilha.registrarAlteracao();
            getPlanilhaIdentificacaoDao().salvar(planilha);
        }

        // Movements are included only after all animals are saved, each one carrying the locality
        // and date of its session.
        for (MovimentoEstoque movimento : movimentos) {
            getMovimentoEstoqueDao().incluirMovimento(movimento);
        }
    }

    /**
     * Updates the reproductive record (ItemCria) found for the given standard number. With no
     * record the method returns at once. Breed always follows the item in an animal-altering
     * session, while sex and age change only when flagged. A failure is logged with a fixed
     * message and swallowed, so finalization carries on without the update.
     */
    private void alterarControleReprodutivoMatriz(Fazenda fazenda, Produtor produtor, String sisbov, ItemManejoCurral itemManejoCurral) {
        ItemCria itemCria = getItemCriaDao().obterItemCria(fazenda, produtor, sisbov);
        if (itemCria == null) return;
        try {
            if (Boolean.TRUE.equals(itemManejoCurral.getManejoCurral().getAlteracaoAnimal())) {
                itemCria.setRaca(itemManejoCurral.getRaca());
                if (Boolean.TRUE.equals(itemManejoCurral.getAlterouSexo())) {
                    itemCria.setSexo(itemManejoCurral.getSexo());
                }
                if (Boolean.TRUE.equals(itemManejoCurral.getAlterouIdade())) {
                    atualizarIdadeAnimal(itemManejoCurral, itemCria);
                }
            }
            if (Boolean.TRUE.equals(itemManejoCurral.getNovaIdentificacaoPadrao() != null)) {
                itemCria.setNumeroSisbov(itemManejoCurral.getNovaIdentificacaoPadrao());
            }
            getItemCriaDao().salvar(itemCria);
        } catch (Exception exception) {
            BioxCrashUtils.logError("Erro ao alterar controle reprodutivo de matriz no ManejoCurralDaoSugar");
        }
    }

    /**
     * Moves the cria's birth date to today minus the item's age in months and, when a pregnancy is
     * linked, rebuilds its window. The window ends on the birth date and starts 290 days earlier.
     * Example: an age of 10 sets birth 10 months back and the start 290 days before that.
     */
    private void atualizarIdadeAnimal(ItemManejoCurral itemManejoCurral, ItemCria itemCria) {
        itemCria.setDataNascimento(LocalDate.now().minusMonths(itemManejoCurral.getIdade()).toDate());

        Gestacao gestacao = getGestacaoDao().obterGestacaoPorItemCria(itemCria);
        if (gestacao != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(itemCria.getDataNascimento());
            calendar.add(Calendar.DAY_OF_YEAR, -290);
            gestacao.setMesInicioGestacao(calendar.getTime());
            gestacao.setMesFimGestacao(itemCria.getDataNascimento());
            getGestacaoDao().salvar(gestacao);

            ControleReprodutivo controleReprodutivo = getControleReprodutivoDao().obterControleReprodutivoParaMatriz
                    (gestacao.getProdutor(), gestacao.getFazenda(), gestacao.getMatriz());
            if (controleReprodutivo != null && controleReprodutivo.getCrias() != null && !controleReprodutivo.getCrias().isEmpty()) {
                // The oldest cria is the one with the earliest birth date. Only when the edited
                // cria is that one is the first-calving age recalculated as the mother's current
                // age minus the cria's age. Example: a mother aged 60 and a cria aged 24 give 36.
                ItemCria itemCriaMaisVelha = Collections.min(controleReprodutivo.getCrias(), Comparator.comparing(ItemCria::getDataNascimento));
                if (itemCria.equals(itemCriaMaisVelha)) {
                    controleReprodutivo.setIdadePrimeiroParto((controleReprodutivo.getMatriz().getIdadeAtual()) - itemManejoCurral.getIdade());
                    getControleReprodutivoDao().salvar(controleReprodutivo);
                }
            }
        }
    }

    /**
     * Builds an unsaved notice carrying the session's date, producer, farm and the session itself;
     * items are added later by realizarMovimentos.
     */
    private ComunicadoReidentificacao criarComunicadoReidentificacao(ManejoCurral manejoCurral) {
        ComunicadoReidentificacao comunicadoReidentificacao = new ComunicadoReidentificacao();
        comunicadoReidentificacao.setDataIdentificacao(manejoCurral.getData());
        comunicadoReidentificacao.setOrigem(manejoCurral.getProdutor());
        comunicadoReidentificacao.setFazendaOrigem(manejoCurral.getFazenda());
        comunicadoReidentificacao.setManejoCurral(manejoCurral);
        return comunicadoReidentificacao;
    }

    /**
     * Builds one change request for the session, with one entry per changed characteristic per
     * item, taken in SISBOV order. Example: an item with breed and sex both changed adds two
     * entries with the same tag number. The request is saved only if it ends up with at least one
     * entry.
     */
    private void inserirComunicadoSolicitacao(ManejoCurral manejoCurral) {
        SolicitacaoAlteracaoAnimal solicitacaoAlteracaoAnimal = this.criarNovoComunicado(manejoCurral);
        for (ItemManejoCurral item : manejoCurral.listarItensOrdenadoPorSisbov()) {
            // The Brinco is reloaded by id so the tag number written to every entry comes from
            // storage.
            Brinco brinco = getBrincoDao().obterPorId(item.getAnimal().getIdentificacaoPadrao().getId());
            if (Boolean.TRUE.equals(item.getAlterouRaca())) {
                ItemSolicitacaoAlteracaoAnimal itemSolicitacao = new ItemSolicitacaoAlteracaoAnimal();
                itemSolicitacao.setNumeroSisbov(brinco.getNumero());
                itemSolicitacao.setCaracteristica(ItemSolicitacaoAlteracaoAnimal.Caracteristica.RACA.getDescricao());
                itemSolicitacao.setNovoValor(item.getRaca().getDescricao());
                solicitacaoAlteracaoAnimal.addItens(itemSolicitacao);
            }

            if (Boolean.TRUE.equals(item.getAlterouSexo())) {
                ItemSolicitacaoAlteracaoAnimal itemSolicitacao = new ItemSolicitacaoAlteracaoAnimal();
                itemSolicitacao.setNumeroSisbov(brinco.getNumero());
                itemSolicitacao.setCaracteristica(ItemSolicitacaoAlteracaoAnimal.Caracteristica.SEXO.getDescricao());
                itemSolicitacao.setNovoValor(item.getSexo().getDescricao());
                solicitacaoAlteracaoAnimal.addItens(itemSolicitacao);
            }

            if (Boolean.TRUE.equals(item.getAlterouIdade())) {
                ItemSolicitacaoAlteracaoAnimal itemSolicitacao = new ItemSolicitacaoAlteracaoAnimal();
                itemSolicitacao.setNumeroSisbov(brinco.getNumero());
                itemSolicitacao.setCaracteristica(ItemSolicitacaoAlteracaoAnimal.Caracteristica.DATA_DE_NASCIMENTO.getDescricao());
                // The new birth date comes from the animal the item references, which
                // realizarMovimentos has already recalculated and saved.
                itemSolicitacao.setNovoValor(BioxDateUtils.formatarData(item.getAnimal().getDataNascimento()));
                solicitacaoAlteracaoAnimal.addItens(itemSolicitacao);
            }
        }
        if (!solicitacaoAlteracaoAnimal.getItens().isEmpty()) {
            getSolicitacaoAlteracaoAnimalDao().salvar(solicitacaoAlteracaoAnimal);
        }
    }

    /**
     * Creates the request through its DAO and fills in the session's date, producer, farm and the
     * session itself, leaving it unsaved.
     */
    private SolicitacaoAlteracaoAnimal criarNovoComunicado(ManejoCurral manejoCurral) {
        SolicitacaoAlteracaoAnimal solicitacaoAlteracaoAnimal = getSolicitacaoAlteracaoAnimalDao().criar();
        solicitacaoAlteracaoAnimal.setDataSolicitacaoAlteracao(manejoCurral.getData());
        solicitacaoAlteracaoAnimal.setProdutor(manejoCurral.getProdutor());
        solicitacaoAlteracaoAnimal.setFazenda(manejoCurral.getFazenda());
        solicitacaoAlteracaoAnimal.setManejo(manejoCurral);
        return solicitacaoAlteracaoAnimal;
    }

    /**
     * Adds an AnimalZoosanitario to the animal for each entry returned by
     * ManejoCurralHelper.onExecutar. An entry without an inclusion date is given the current time.
     * Returns true when at least one was added.
     */
    private boolean adicionarZoosanitarioAnimal(Animal animal, List<ZoosanitarioManejoCurral> zoosanitarios) {
        boolean alterou = false;
        int objGraphDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 0;
        try {
            List<ZoosanitarioManejoCurral> aplicados = ManejoCurralHelper.onExecutar(zoosanitarios, animal);
            for (final ZoosanitarioManejoCurral manejoZoosanitario : aplicados) {
                AnimalZoosanitario animalZoosanitario = new AnimalZoosanitario();
                animalZoosanitario.setMedicamento(manejoZoosanitario.getMedicamento());
                Date dataAplicacao = manejoZoosanitario.getDataInclusao();
                if (dataAplicacao == null) {
                    dataAplicacao = new Date();
                }
                animalZoosanitario.setDataAplicacao(dataAplicacao);
                animal.addZoosanitarios(animalZoosanitario);
                alterou = true;
            }
            // The applied entries are removed from the shared list, so animals later in the same
            // loop do not receive them again.
            zoosanitarios.removeAll(aplicados);
        } finally {
            // The saved graph depth is restored here so the zero setting never outlives this call.
            SugarRecord.objGraphDepth = objGraphDepth;
        }
        return alterou;
    }

    /**
     * Builds an unsaved REMANEJO-style movement for a batch move, using the current static farm
     * and producer, the animal's current locality and today's date. The animal's locality must
     * therefore be set before this call.
     */
    private MovimentoEstoque adicionarMovimentoEstoque(Animal animal, TipoMovimento tipoMovimento) {
        MovimentoEstoque movimento = getMovimentoEstoqueDao().criar();
        movimento.setFazenda(Fazenda.fazendaCorrente);
        movimento.setAnimal(animal);
        movimento.setProdutor(Produtor.produtorCorrente);
        movimento.setSisbov(animal.getNumeracaoPadrao());
        movimento.setTipoMovimento(tipoMovimento);
        movimento.setLocalidade(animal.getLocalidade());
        movimento.setDataMovimento(LocalDate.now().toDate());
        return movimento;
    }

    /**
     * Builds an unsaved movement from an item, taking farm, producer and movement date from the
     * item's session and the locality from the item.
     */
    private MovimentoEstoque adicionarMovimentoEstoque(ItemManejoCurral itemManejoCurral, TipoMovimento tipoMovimento) {
        MovimentoEstoque movimento = getMovimentoEstoqueDao().criar();
        movimento.setFazenda(itemManejoCurral.getManejoCurral().getFazenda());
        movimento.setAnimal(itemManejoCurral.getAnimal());
        movimento.setProdutor(itemManejoCurral.getManejoCurral().getProdutor());
        movimento.setSisbov(itemManejoCurral.getAnimal().getNumeracaoPadrao());
        movimento.setTipoMovimento(tipoMovimento);
        movimento.setLocalidade(itemManejoCurral.getLocalidade());
        movimento.setDataMovimento(itemManejoCurral.getManejoCurral().getData());
        return movimento;
    }

    /**
     * Moves every listed animal to one locality. Each animal gets its movement built and is saved
     * right away, while all movements are included only after the last animal has been saved.
     */
    @DoTransactionProcess
    @Override
    public void manejarEmLote(List<Animal> listaAnimais, Localidade localidade) {
        List<MovimentoEstoque> movimentos = new ArrayList<>();
        for (Animal animal : listaAnimais) {
            animal.setLocalidade(localidade);
            MovimentoEstoque movimentoEstoque = adicionarMovimentoEstoque(animal, TipoMovimento.REMANEJO);
            movimentos.add(movimentoEstoque);
            getAnimalDao().salvar(animal);
        }
        for (MovimentoEstoque movimento : movimentos) {
            getMovimentoEstoqueDao().incluirMovimento(movimento);
        }
    }

    /**
     * Resolves the locality and each animal by id, then delegates to the list-based overload. An
     * empty id list leads to no saves and no movements.
     */
    @Override
    public void manejarEmLote(List<Long> animaisId, Long localidadeId) {
        Localidade localidade = getLocalidadeDao().obterPorId(localidadeId);
        ArrayList<Animal> listaAnimais = new ArrayList<>();
        for (Long id : animaisId) {
            Animal animal = getAnimalDao().obterPorId(id);
            listaAnimais.add(animal);
        }
        manejarEmLote(listaAnimais, localidade);
    }

    /**
     * Counts the session's items that were reidentified with a SISBOV-type standard number. A null
     * or non-positive id returns 0 without touching the database.
     */
    @Override
    public int obterQuantidadeAnimaisReidentificados(Long idManejo) {
        int countItens = 0;
        if (idManejo == null || idManejo <= 0)  {
            return countItens;
        }
        Cursor cursor = null;
        try {
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            List<Object> parametros = new ArrayList<>();
            parametros.add(idManejo);
            final String sql = "select count(*) as count_itens from item_manejo_curral item " +
                    "where item.MANEJO_CURRAL_ID = ? and item.ANIMAL_REIDENTIFICADO = 1 and item.tipo_nova_identificacao_padrao = 'SISBOV'";

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            while (cursor.moveToNext()) {
                countItens = cursor.getInt(cursor.getColumnIndexOrThrow("count_itens"));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return countItens;
    }

    /**
     * Returns the ids of the farm's and producer's sessions that have at least one reidentified
     * item with a new standard number, newest session first. DISTINCT keeps one id per session and
     * ids that are not positive are skipped.
     */
    @Override
    public List<Long> listarManejosComReidentificacoes(Fazenda fazenda, Produtor produtor) {
        List<Long> idsManejos = new ArrayList<>();
        Cursor cursor = null;
        try {
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            List<Object> parametros = new ArrayList<>();
            parametros.add(fazenda.getId());
            parametros.add(produtor.getId());
            final String sql = "select distinct(m.id) as id_manejo from item_manejo_curral item " +
                    "inner join manejo_curral m on m.id = item.manejo_curral_id " +
                    "where m.fazenda__id = ? and m.produtor_id = ? and item.ANIMAL_REIDENTIFICADO = 1 and item.nova_identificacao_padrao " +
                    "is not null  order by m.data desc";

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            while (cursor.moveToNext()) {
                long idManejo = cursor.getLong(cursor.getColumnIndexOrThrow("id_manejo"));
                if (idManejo > 0) {
                    idsManejos.add(idManejo);
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return idsManejos;
    }


    /**
     * Reports whether any item of the current farm and producer belongs to an animal whose SISBOV
     * column equals the given number. Only the first row is read, and any failure is logged and
     * returns false.
     */
    @Override
    public Boolean verificarSeAnimalFoiManejado(Produtor produtor, Fazenda fazenda, String numeracaoPadrao) {
        boolean containItemManeja = false;
        Cursor cursor = null;
        try {
            // Obter a persistência do Sugar pelo SugarContext
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());

            List<Object> parametros = new ArrayList<>();
            // As in listarDatasUltimasContagem, the filter uses the current static farm and
            // producer selections.
            parametros.add(Fazenda.fazendaCorrente.getId());
            parametros.add(Produtor.produtorCorrente.getId());
            parametros.add(numeracaoPadrao);

            String sql = "select im.ANIMAL_ID as idAnimal from item_manejo_curral im inner join " +
                    "manejo_curral m on m.ID = im.MANEJO_CURRAL_ID inner join " +
                    "animal a on a.ID = im.ANIMAL_ID" +
                    " where m.FAZENDA__ID = ? and m.PRODUTOR_ID = ? and a.SISBOV = ?";

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            while (cursor.moveToNext()) {
                long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                containItemManeja = (idAnimal > 0);
                break;
            }
        } catch (Exception exception) {
            BioxCrashUtils.logException("ManejoCurralDao verificarSeAnimalFoiManejado", exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return containItemManeja;
    }

    /**
     * Finds the items of the given farm and producer whose animal has the given standard
     * numbering, then loads each full entity with findById, one query per row. No match gives an
     * empty list.
     */
    @Override
    public List<ItemManejoCurral> listarItemManejoCurral(Produtor produtor, Fazenda fazenda, String numeracaoPadrao) {
        List<ItemManejoCurral> itensManejoCurral = new ArrayList<>();
        Cursor cursor = null;
        try {
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            List<Object> parametros = new ArrayList<>();
            parametros.add(fazenda.getId());
            parametros.add(produtor.getId());
            parametros.add(numeracaoPadrao);

            final String sql = "select im.ID as ID from item_manejo_curral im inner join " +
                    "manejo_curral m on m.ID = im.MANEJO_CURRAL_ID inner join " +
                    "animal a on a.ID = im.ANIMAL_ID" +
                    " where m.FAZENDA__ID = ? and m.PRODUTOR_ID = ? and a.NUMERACAO_PADRAO = ? ";

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            while (cursor.moveToNext()) {
                itensManejoCurral.add(ItemManejoCurral.findById(ItemManejoCurral.class,
                        cursor.getLong(cursor.getColumnIndexOrThrow("ID"))));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return itensManejoCurral;
    }

    /**
     * Lists every item of the animal across all sessions, with the table name resolved through
     * NamingHelper and the id bound as text.
     */
    @Override
    public List<ItemManejoCurral> listarItemManejoCurral(Animal animal) {
        final String sql = "select * from " + NamingHelper.toTableName(ItemManejoCurral.class) + " where ANIMAL_ID = ?";
        return ItemManejoCurral.findWithQuery(ItemManejoCurral.class, sql, animal.getId().toString());
    }

    /**
     * Same lookup as the item version but over zoosanitary entries. Here a failure is logged and
     * the entries loaded so far are returned instead of the error reaching the caller.
     */
    @Override
    public List<ZoosanitarioManejoCurral> listarZoosanitariosManejoCurral(Produtor produtor, Fazenda fazenda,
                                                                          String numeracaoPadrao) {
        List<ZoosanitarioManejoCurral> zoosanitarios = new ArrayList<>();
        Cursor cursor = null;
        try {
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            List<Object> parametros = new ArrayList<>();
            parametros.add(fazenda.getId());
            parametros.add(produtor.getId());
            parametros.add(numeracaoPadrao);
            final String sql = "select zm.ID as ID from zoosanitario_manejo_curral zm " +
                    "inner join manejo_curral m on m.ID = zm.MANEJO_CURRAL_ID " +
                    "inner join animal a on a.ID = zm.ANIMAL_ID " +
                    "where m.FAZENDA__ID = ? and m.PRODUTOR_ID = ? and a.NUMERACAO_PADRAO = ? ";
            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            while (cursor.moveToNext()) {
                zoosanitarios.add(ZoosanitarioManejoCurral.findById(ZoosanitarioManejoCurral.class,
                        cursor.getLong(cursor.getColumnIndexOrThrow("ID"))));
            }
        } catch (Exception exception) {
            BioxCrashUtils.logException("ManejoCurralDaoSugar.obterZoosanitarios", exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return zoosanitarios;
    }

    /**
     * Lists every zoosanitary entry of the animal across all sessions.
     */
    @Override
    public List<ZoosanitarioManejoCurral> listarZoosanitariosManejoCurral(Animal animal) {
        final String sql = "select * from " + NamingHelper.toTableName(ZoosanitarioManejoCurral.class) +
                " where ANIMAL_ID = ?";
        return ZoosanitarioManejoCurral.findWithQuery(ZoosanitarioManejoCurral.class, sql, animal.getId().toString());
    }

    /**
     * Returns true when the animal has an item in a session of the given producer and farm whose
     * data lies between the two bounds, both inclusive. Example: bounds spanning a week find an
     * item from a session held on the last day of that week.
     */
    @Override
    public Boolean verificarAnimalContado(Long produtor, Long fazenda, Long animal, Long startDate, Long endDate) {
        Cursor cursor = null;
        try {
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            List<Object> parametros = new ArrayList<>();
            parametros.add(produtor);
            parametros.add(fazenda);
            parametros.add(animal);
            parametros.add(startDate);
            parametros.add(endDate);
            String sql = "select count(*) from item_manejo_curral imc inner join manejo_curral mc on imc.manejo_curral_id " +
                    "= mc.id  where mc.produtor_id = ? and mc.fazenda__id = ? and imc.animal_id = ? and mc.data between ? and ? ";
            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            if (cursor.moveToFirst()) {
                return cursor.getInt(0) > 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Removes the animal's items and zoosanitary entries from every session of the given farm and
     * producer. Sessions left without items are deleted together with their change requests, and
     * the others are saved as altered. Altered sessions are saved before the empty ones are
     * removed.
     */
    @Override
    public void estornarManejosPorAnimal(Produtor produtor, Fazenda fazenda, String numeracaoPadrao) {
        List<ItemManejoCurral> itensManejoCurral = this.listarItemManejoCurral(produtor, fazenda, numeracaoPadrao);
        List<ZoosanitarioManejoCurral> zoosanitarios = this.listarZoosanitariosManejoCurral(produtor, fazenda, numeracaoPadrao);

        Map<Long, ManejoCurral> manejosAlterados = new HashMap<>();
        Map<Long, ManejoCurral> manejosRemovidos = new HashMap<>();
        if (itensManejoCurral != null && !itensManejoCurral.isEmpty()) {
            for (ItemManejoCurral itemManejoCurral : itensManejoCurral) {
                ManejoCurral manejoCurral = itemManejoCurral.getManejoCurral();
                // The matching instance is found by id in the session's own list so that
                // removeItens acts on the object that list holds; break stops after the single
                // match.
                for (ItemManejoCurral manejoCurralItem : manejoCurral.getItens()) {
                    if (manejoCurralItem.getId().equals(itemManejoCurral.getId())) {
                        manejoCurral.removeItens(manejoCurralItem);
                        // A session losing its last item has its change requests removed at once,
                        // and the session itself is queued for removal.
                        if (manejoCurral.getItens().isEmpty()) {
                            List<SolicitacaoAlteracaoAnimal> solicitacaoAlteracaoAnimals = getSolicitacaoAlteracaoAnimalDao()
                                    .listar(null, "manejo = ?", manejoCurral);
                            if (solicitacaoAlteracaoAnimals != null) {
                                for (SolicitacaoAlteracaoAnimal solicitacaoAlteracaoAnimal : solicitacaoAlteracaoAnimals) {
                                    getSolicitacaoAlteracaoAnimalDao().remover(solicitacaoAlteracaoAnimal);
                                }
                            }
                            if (!manejosRemovidos.containsKey(manejoCurral.getId())) {
                                manejosRemovidos.put(manejoCurral.getId(), manejoCurral);
                            }
                        } else {
                            manejoCurral.registrarAlteracao();
                            // put replaces any earlier instance with the same id, so the last
                            // loaded copy of a session is the one saved, while manejosRemovidos
                            // keeps the first one it receives.
                            manejosAlterados.put(manejoCurral.getId(), manejoCurral);
                        }
                        manejoCurralItem.delete();
                        break;
                    }
                }
            }
        }

        if (zoosanitarios != null && !zoosanitarios.isEmpty()) {
            for (ZoosanitarioManejoCurral zoosanitarioManejoCurral : zoosanitarios) {
                ManejoCurral manejoCurral = zoosanitarioManejoCurral.getManejoCurral();
                // A zoosanitary removal always marks the session as altered, even when it lost no
                // items.
                for (ZoosanitarioManejoCurral zoosanitarioManejoCurralItem : manejoCurral.getZoosanitarios()) {
                    if (zoosanitarioManejoCurralItem.getId().equals(zoosanitarioManejoCurral.getId())) {
                        manejoCurral.removeZoosanitarios(zoosanitarioManejoCurralItem);
                        manejoCurral.registrarAlteracao();
                        manejosAlterados.put(manejoCurral.getId(), manejoCurral);
                        zoosanitarioManejoCurralItem.delete();
                        break;
                    }
                }
            }
        }

        if (!manejosAlterados.isEmpty()) {
            for (Map.Entry<Long, ManejoCurral> item : manejosAlterados.entrySet()) {
                item.getValue().getMedicamentos();
                item.getValue().getApartacoes();
                this.salvar(item.getValue());
            }
        }

        if (!manejosRemovidos.isEmpty()) {
            for (Map.Entry<Long, ManejoCurral> item : manejosRemovidos.entrySet()) {
                this.remover(item.getValue());
            }
        }
    }

    /**
     * Same reversal as the overload above, but the items and entries are found by the animal's id
     * across all sessions rather than by farm, producer and numbering.
     */
    @Override
    public void estornarManejosPorAnimal(Animal animal) {
        List<ItemManejoCurral> itensManejoCurral = this.listarItemManejoCurral(animal);
        List<ZoosanitarioManejoCurral> zoosanitarios = this.listarZoosanitariosManejoCurral(animal);

        Map<Long, ManejoCurral> manejosAlterados = new HashMap<>();
        Map<Long, ManejoCurral> manejosRemovidos = new HashMap<>();
        if (itensManejoCurral != null && !itensManejoCurral.isEmpty()) {
            for (ItemManejoCurral itemManejoCurral : itensManejoCurral) {
                ManejoCurral manejoCurral = itemManejoCurral.getManejoCurral();
                for (ItemManejoCurral manejoCurralItem : manejoCurral.getItens()) {
                    if (manejoCurralItem.getId().equals(itemManejoCurral.getId())) {
                        manejoCurral.removeItens(manejoCurralItem);
                        // Here too, emptying a session schedules it for removal and deletes its
                        // change requests immediately.
                        if (manejoCurral.getItens().isEmpty()) {
                            List<SolicitacaoAlteracaoAnimal> solicitacaoAlteracaoAnimals = getSolicitacaoAlteracaoAnimalDao()
                                    .listar(null, "manejo = ?", manejoCurral);
                            if (solicitacaoAlteracaoAnimals != null) {
                                for (SolicitacaoAlteracaoAnimal solicitacaoAlteracaoAnimal : solicitacaoAlteracaoAnimals) {
                                    getSolicitacaoAlteracaoAnimalDao().remover(solicitacaoAlteracaoAnimal);
                                }
                            }

                            if (!manejosRemovidos.containsKey(manejoCurral.getId())) {
                                manejosRemovidos.put(manejoCurral.getId(), manejoCurral);
                            }
                        } else {
                            manejoCurral.registrarAlteracao();
                            manejosAlterados.put(manejoCurral.getId(), manejoCurral);
                        }
                        manejoCurralItem.delete();
                        break;
                    }
                }
            }
        }

        if (zoosanitarios != null && !zoosanitarios.isEmpty()) {
            for (ZoosanitarioManejoCurral zoosanitarioManejoCurral : zoosanitarios) {
                ManejoCurral manejoCurral = zoosanitarioManejoCurral.getManejoCurral();
                for (ZoosanitarioManejoCurral zoosanitarioManejoCurralItem : manejoCurral.getZoosanitarios()) {
                    if (zoosanitarioManejoCurralItem.getId().equals(zoosanitarioManejoCurral.getId())) {
                        manejoCurral.removeZoosanitarios(zoosanitarioManejoCurralItem);
                        manejoCurral.registrarAlteracao();
                        manejosAlterados.put(manejoCurral.getId(), manejoCurral);
                        zoosanitarioManejoCurralItem.delete();
                        break;
                    }
                }
            }
        }

        // Altered sessions are saved through this class's own salvar before any emptied session is
        // removed.
        if (!manejosAlterados.isEmpty()) {
            for (Map.Entry<Long, ManejoCurral> item : manejosAlterados.entrySet()) {
                item.getValue().getMedicamentos();
                item.getValue().getApartacoes();
                this.salvar(item.getValue());
            }
        }

        if (!manejosRemovidos.isEmpty()) {
            for (Map.Entry<Long, ManejoCurral> item : manejosRemovidos.entrySet()) {
                this.remover(item.getValue());
            }
        }
    }

    /**
     * Each getter asks SingletonCache for the instance of the Sugar implementation class and
     * returns it through its DAO interface.
     */
    private EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    private MovimentoEstoqueDao getMovimentoEstoqueDao() {
        return SingletonCache.getInstance(MovimentoEstoqueDaoSugar.class);
    }

    private LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private BrincoDao getBrincoDao() {
        return SingletonCache.getInstance(BrincoDaoSugar.class);
    }

    private ItemCriaDao getItemCriaDao() {
        return SingletonCache.getInstance(ItemCriaDaoSugar.class);
    }

    private GestacaoDao getGestacaoDao() {
        return SingletonCache.getInstance(GestacaoDaoSugar.class);
    }

    private ControleReprodutivoDao getControleReprodutivoDao() {
        return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
    }

    private SolicitacaoAlteracaoAnimalDao getSolicitacaoAlteracaoAnimalDao() {
        return SingletonCache.getInstance(SolicitacaoAlteracaoAnimalDaoSugar.class);
    }

    private ItemPlanilhaIdentificacaoDao getItemPlanilhaIdentificacaoDao() {
        return SingletonCache.getInstance(ItemPlanilhaIdentificacaoDaoSugar.class);
    }

    private PlanilhaIdentificacaoDao getPlanilhaIdentificacaoDao() {
        return SingletonCache.getInstance(PlanilhaIdentificacaoDaoSugar.class);
    }

    private ComunicadoReidentificacaoDao getComunicadoReidentificacaoDao() {
        return SingletonCache.getInstance(ComunicadoReidentificacaoDaoSugar.class);
    }

    private FabricanteDao getFabricanteDao() {
        return SingletonCache.getInstance(FabricanteDaoSugar.class);
    }
}
