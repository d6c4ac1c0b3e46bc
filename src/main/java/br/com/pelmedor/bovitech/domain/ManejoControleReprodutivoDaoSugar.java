/*
 * Persists a reproductive-control handling session (ManejoControleReprodutivo) and, when it is
 * finalized, spreads its per-animal results across the other reproductive and corral records. The
 * save and remove methods for child items all follow one pattern: the parent session is saved
 * through the inherited super.salvar while the inherited permitirSalvarItens flag is lowered, and
 * then the child is saved or deleted on its own. finalizar drives realizarMovimentos, which may
 * build a ManejoCurral and then runs each item through the processarX steps in a fixed order.
 * Those steps read and write gestations, diagnoses, body-score and gynecological evaluations,
 * protocol applications, inseminations and calf weaning records. Each of these goes through a DAO
 * taken from SingletonCache.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.pelmedor.bovitech.domain.helper.ProtocoloHelper;
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.StatusAplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.pelmedor.bovitech.domain.type.TipoAnimalManejado;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Sugar ORM implementation of ManejoControleReprodutivoDao. Most of its work is in finalization,
 * where a session's collected data is turned into records in several other DAOs.
 */
public class ManejoControleReprodutivoDaoSugar extends EntidadeDaoSugar<ManejoControleReprodutivo> implements ManejoControleReprodutivoDao {

    /**
     * Checks whether the animal appears in any reproductive handling item by counting
     * item_manejo_controle_reprodutivo rows joined to animal on the animal's id. A count of 0, an
     * empty cursor or any exception all give false, so a query failure looks the same as "no
     * handling".
     */
    @Override
    public Boolean temManejoReprodutivo(final Animal animal) {
        // Queries the raw SQLiteDatabase that sits under Sugar directly, instead of going through
        // the entity API.
        final SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = null;
        try {
            final List<Object> parametros = new ArrayList<Object>();
            parametros.add(animal.getId());

            final String sql = "select count(*) from item_manejo_controle_reprodutivo item " +
                    "inner join animal a on a.id = item.animal_id " +
                    "where a.id = ?";

            // Util.getParametrosString turns the single id parameter into the String[] that
            // rawQuery binds to the '?' placeholder.
            cursor = db.rawQuery(sql, Util.getParametrosString(parametros.toArray()));

            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                return count > 0;
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so the method falls through to return false.
            BioxCrashUtils.logException("ManejoControleReprodutivoDaoSugar temManejoReprodutivo()", e);
        } finally {
            // Closes the cursor on every path, including after an early return from inside the
            // try.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Saves a separation (apartação) item. The parent session is saved first, and then the item is
     * marked as included or altered and saved by itself.
     */
    @Override
    public ItemApartacaoManejoControleReprodutivo salvarItemApartacaoManejoControleReprodutivo(final ItemApartacaoManejoControleReprodutivo item) {
        try {
            // The inherited flag is lowered only for the parent save below. The finally block sets
            // it back to true even if a save throws.
            permitirSalvarItens = false;
            // When the parent is not already dirty, registrarAlteracao marks it as changed, so
            // super.salvar records the parent as altered because one of its items changed.
            if (!item.getManejoControleReprodutivo().isDirty()) {
                item.getManejoControleReprodutivo().registrarAlteracao();
            }
            super.salvar(item.getManejoControleReprodutivo());
            // consistindo is called before the inclusion or alteration mark and before save, so
            // the item's own checks run ahead of persistence.
            item.consistindo();
            // An item that is not yet persistent is registered as an inclusion; an item that
            // already exists is registered as an alteration. A double save of the same object
            // therefore logs an inclusion first and an alteration after.
            if (!item.getPersistente()) {
                item.registrarInclusao();
            } else {
                item.registrarAlteracao();
            }
            item.save();
        } finally {
            permitirSalvarItens = true;
        }

        return item;
    }

    /**
     * Same save sequence as the separation item, applied to a gynecological alteration item. The
     * parent is saved before the item.
     */
    @Override
    public ItemAlteracaoGinecologicaManejoControleReprodutivo salvarItemAlteracaoGinecologica(final ItemAlteracaoGinecologicaManejoControleReprodutivo item) {
        try {
            permitirSalvarItens = false;
            if (!item.getManejoControleReprodutivo().isDirty()) {
                item.getManejoControleReprodutivo().registrarAlteracao();
            }
            super.salvar(item.getManejoControleReprodutivo());
            item.consistindo();
            if (!item.getPersistente()) {
                item.registrarInclusao();
            } else {
                item.registrarAlteracao();
            }
            item.save();
        } finally {
            permitirSalvarItens = true;
        }

        return item;
    }

    /**
     * Removes a gynecological alteration item. The parent session is saved with the flag lowered,
     * and then the item is deleted. The parent is not marked as altered here, unlike in the save
     * methods.
     */
    @Override
    public ItemAlteracaoGinecologicaManejoControleReprodutivo removerItemAlteracaoGinecologica(final ItemAlteracaoGinecologicaManejoControleReprodutivo item) {
        try {
            permitirSalvarItens = false;
            super.salvar(item.getManejoControleReprodutivo());
            item.delete();
        } finally {
            permitirSalvarItens = true;
        }

        return item;
    }

    /**
     * Same save sequence, applied to an insemination item. The parent session is marked altered if
     * needed and saved before the item.
     */
    @Override
    public ItemInseminacaoManejoControleReprodutivo salvarItemInseminacao(final ItemInseminacaoManejoControleReprodutivo item) {

        try {
            permitirSalvarItens = false;
            if (!item.getManejoControleReprodutivo().isDirty()) {
                item.getManejoControleReprodutivo().registrarAlteracao();
            }
            super.salvar(item.getManejoControleReprodutivo());
            item.consistindo();
            if (!item.getPersistente()) {
                item.registrarInclusao();
            } else {
                item.registrarAlteracao();
            }
            item.save();
        } finally {
            permitirSalvarItens = true;
        }

        return item;
    }

    /**
     * Deletes an insemination item after saving the parent session. The flag is restored in
     * finally whether or not the delete succeeds.
     */
    @Override
    public ItemInseminacaoManejoControleReprodutivo removerItemInseminacao(final ItemInseminacaoManejoControleReprodutivo item) {
        try {
            permitirSalvarItens = false;
            super.salvar(item.getManejoControleReprodutivo());
            item.delete();
        } finally {
            permitirSalvarItens = true;
        }

        return item;
    }

    /**
     * Same save sequence, applied to the main per-animal handling item, which later drives every
     * processarX step in realizarMovimentos.
     */
    @Override
    public ItemManejoControleReprodutivo salvarItemManejoControleReprodutivo(final ItemManejoControleReprodutivo item) {
        try {
            permitirSalvarItens = false;
            if (!item.getManejoControleReprodutivo().isDirty()) {
                item.getManejoControleReprodutivo().registrarAlteracao();
            }
            super.salvar(item.getManejoControleReprodutivo());
            item.consistindo();
            if (!item.getPersistente()) {
                item.registrarInclusao();
            } else {
                item.registrarAlteracao();
            }
            item.save();
        } finally {
            permitirSalvarItens = true;
        }

        return item;
    }

    /**
     * Deletes a main handling item after saving its parent session, using the same lowered-flag
     * pattern as the other removals.
     */
    @Override
    public ItemManejoControleReprodutivo removerItemManejoControleReprodutivo(final ItemManejoControleReprodutivo item) {
        try {
            permitirSalvarItens = false;
            super.salvar(item.getManejoControleReprodutivo());
            item.delete();
        } finally {
            permitirSalvarItens = true;
        }

        return item;
    }

    /**
     * Same save sequence, applied to a medication application. At finalization these records
     * become zoosanitary entries on the corral handling.
     */
    @Override
    public MedicamentoAplicadoManejoControleReprodutivo salvarAplicacaoMedicamento(final MedicamentoAplicadoManejoControleReprodutivo medicamentoAplicado) {
        try {
            permitirSalvarItens = false;
            if (!medicamentoAplicado.getManejoControleReprodutivo().isDirty()) {
                medicamentoAplicado.getManejoControleReprodutivo().registrarAlteracao();
            }
            super.salvar(medicamentoAplicado.getManejoControleReprodutivo());
            medicamentoAplicado.consistindo();
            if (!medicamentoAplicado.getPersistente()) {
                medicamentoAplicado.registrarInclusao();
            } else {
                medicamentoAplicado.registrarAlteracao();
            }
            medicamentoAplicado.save();
        } finally {
            permitirSalvarItens = true;
        }

        return medicamentoAplicado;
    }

    /**
     * Deletes a medication application after saving the parent session.
     */
    @Override
    public MedicamentoAplicadoManejoControleReprodutivo removerAplicacaoMedicamento(final MedicamentoAplicadoManejoControleReprodutivo medicamentoAplicado) {
        try {
            permitirSalvarItens = false;
            super.salvar(medicamentoAplicado.getManejoControleReprodutivo());
            medicamentoAplicado.delete();
        } finally {
            permitirSalvarItens = true;
        }

        return medicamentoAplicado;
    }

    /**
     * Finalizes the session by running realizarMovimentos under the DoTransactionProcess
     * annotation, and returns the same instance that was passed in.
     */
    @Override
    @DoTransactionProcess
    public ManejoControleReprodutivo finalizar(final ManejoControleReprodutivo manejo) {

        realizarMovimentos(manejo);

        return manejo;
    }

    /**
     * Builds an unsaved corral item that links the given corral handling to one animal. The caller
     * fills in weight, location and re-identification.
     */
    private ItemManejoCurral criarItemManejoCurral(ManejoCurral manejoCurral, Animal animal) {
        final ItemManejoCurral itemManejoCurral = new ItemManejoCurral();
        itemManejoCurral.setManejoCurral(manejoCurral);
        itemManejoCurral.setAnimal(animal);
        return itemManejoCurral;
    }

    /**
     * Carries out finalization. It optionally creates a corral handling, then walks every item
     * with an animal to update gestations and run each processing step, then saves the corral and
     * its zoosanitary entries, and finally marks the session CONCLUIDA.
     */
    private void realizarMovimentos(final ManejoControleReprodutivo manejo) {
        ManejoCurral manejoCurral = null;
        // A corral handling is created only when at least one of the seven corral-related flags is
        // on. If none is on, manejoCurral stays null and every later corral step is skipped.
        if (manejo.getRealizarContagem() || manejo.getRealizarPesagem() || manejo.getRealizarApartacao()
            || manejo.getRealizarZoosanitario() || manejo.getRealizarDesmama() || manejo.getRealizarProtocolo()
                || manejo.getAdicionarIdentificacoes()) {
            manejoCurral = criarManejoCurral(manejo);
        }

        // Keyed by numeracaoPadrao so that medication applications can be matched by sisbov
        // further down. If two items share a number, the later animal replaces the earlier one.
        final Map<String, Animal> mapAnimais = new HashMap<String, Animal>();
        for (final ItemManejoControleReprodutivo item : manejo.getItens()) {
            final Animal animal = item.getAnimal();

            // Items without an animal get no gestation update, no processing and no corral item.
            if (animal == null) {
                continue;
            }

            mapAnimais.put(animal.getNumeracaoPadrao(), animal);

            // For a matriz, unfinished gestations are ended first when any of three cases holds:
            // diagnosis is enabled and she was found VAZIA, or insemination is enabled, or
            // protocol is enabled and the item has a protocol step. The item's
            // ultimaGestacaoEstagio is passed along as the closing stage.
            if (TipoAnimalManejado.MATRIZ.compareTo(item.getTipoAnimalManejado()) == 0 &&
                    (
                            (manejo.getRealizarDiagnosticoGestacao() == true && item.getEstadoDiagnostico() == EstadoDiagnosticoReprodutivo.VAZIA)
                                    ||
                                    manejo.getRealizarInseminacao() == true
                                    ||
                                    (manejo.getRealizarProtocolo() == true && item.getItemProtocolo() != null)
                    )) {
                //Finalizando gestações iniciadas
                getGestacaoDao().finalizarGestacoesIniciadas(animal, item.getUltimaGestacaoEstagio());
            }

            // The order matters because these steps share the matriz's records. Gestations are
            // ended above before processarDiagnostico can start a new one. processarInseminacao
            // runs later and looks up the last unfinished gestation, which can be one the
            // diagnosis just started.
            processarDiagnostico(manejo, item);
            processarEscoreCorporal(manejo, item);
            processarAvaliacaoGinecologica(manejo, item);
            processarProtocolo(manejo, item);
            processarInseminacao(manejo, item);
            processarDesmama(manejo, item);

            ItemManejoCurral itemManejoCurral = null;
            // Corral items are only made when weighing, separation, counting or re-identification
            // is enabled. With only the zoosanitário flag on, no items are added, so neither block
            // below saves the corral.
            if (manejoCurral != null && (manejoCurral.getPesagem() || manejoCurral.getApartacao() || manejoCurral.getContagem() || manejoCurral.getAdicionarIdentificacoes())) {
                itemManejoCurral = criarItemManejoCurral(manejoCurral, animal);
                // Weight and separation location are copied only when present, so null values from
                // the handling item never overwrite the new corral item's defaults.
                if (item.getPeso() != null) {
                    itemManejoCurral.setPeso(item.getPeso());
                }
                if (item.getLocalidadeApartacao() != null) {
                    itemManejoCurral.setLocalidade(item.getLocalidadeApartacao());
                }

                // When identifiers are being added, every corral item is flagged as re-identified
                // and takes the handling item's new standard, electronic and farm identifiers.
                if (manejoCurral.getAdicionarIdentificacoes()) {
                    itemManejoCurral.setAnimalReidentificado(true);
                    itemManejoCurral.setNovaIdentificacaoPadrao(item.getNovaIdentificacaoPadrao());
                    itemManejoCurral.setTipoNovaIdentificacaoPadrao(item.getTipoNovaIdentificacaoPadrao());
                    itemManejoCurral.setNovaIdentificacaoEletronica(item.getNovaIdentificacaoEletronica());
                    itemManejoCurral.setNovaIdentificacaoFazenda(item.getNovaIdentificacaoFazenda());
                }
            }

            if (itemManejoCurral != null) {
                manejoCurral.addItens(itemManejoCurral);
            }
        }

        // Zoosanitary entries are built only when the corral has items and its zoosanitário flag
        // is on. Each medication application is matched to an animal through its sisbov, and
        // applications with no match are skipped.
        if (manejoCurral != null && !manejoCurral.getItens().isEmpty() && manejoCurral.getZoosanitario()) {
            for (final MedicamentoAplicadoManejoControleReprodutivo item : manejo.getAplicacoesMedicamento()) {
                final ZoosanitarioManejoCurral zoosanitarioManejoCurral = new ZoosanitarioManejoCurral();
                final Animal animal = mapAnimais.get(item.getSisbov());
                if (animal != null) {
                    zoosanitarioManejoCurral.setManejoCurral(manejoCurral);
                    zoosanitarioManejoCurral.setAnimal(animal);
                    zoosanitarioManejoCurral.setMedicamento(item.getMedicamento());
                    manejoCurral.addZoosanitarios(zoosanitarioManejoCurral);
                }
            }

            // First save, so the corral and its zoosanitary entries are persisted before the state
            // changes below.
            getManejoCurralDao().salvar(manejoCurral);
        }

        // Any corral with items is marked CONCLUIDA, saved again, and finalized through the
        // instance that salvar returns, not the local one.
        if (manejoCurral != null && !manejoCurral.getItens().isEmpty()) {
            manejoCurral.setEstado(EstadoManejoCurral.CONCLUIDA);
            final ManejoCurral manejoBD = getManejoCurralDao().salvar(manejoCurral);
            getManejoCurralDao().finalizar(manejoBD);
        }

        // The session itself is closed last. Its collection state is set to CONCLUIDA and its end
        // time to the current moment, and it is saved with the item flag lowered and then
        // restored.
        try {
            permitirSalvarItens = false;
            manejo.setEstadoColeta(EstadoManejoControleReprodutivo.CONCLUIDA);
            manejo.setDataFinalizacaoColeta(new Date());
            super.salvar(manejo);
        } finally {
            permitirSalvarItens = true;
        }
    }

    /**
     * Records a pregnancy diagnosis for a matriz. It runs only when the session does diagnoses,
     * the animal is a MATRIZ, a diagnosis state was filled in, and the item asks for one. Along
     * the way it may close a failed gestation and start a new one.
     */
    private void processarDiagnostico(final ManejoControleReprodutivo manejo, final ItemManejoControleReprodutivo itemManejo) {
        if (manejo.getRealizarDiagnosticoGestacao() && TipoAnimalManejado.MATRIZ == itemManejo.getTipoAnimalManejado() &&
                itemManejo.getEstadoDiagnostico() != null && itemManejo.getRealizarDiagnostico()) {

            ControleReprodutivo controleReprodutivo = getControleReprodutivoDao().obterControleReprodutivoParaMatriz(manejo.getProdutor(), manejo.getFazenda(), itemManejo.getAnimal());

            // The discard cause is copied only when one was given, so an existing cause on the
            // control record is kept otherwise.
            if (itemManejo.getCausaDescarte() != null) {
                controleReprodutivo.setCausaDescarte(itemManejo.getCausaDescarte());
            }

            Gestacao gestacao = getGestacaoDao().obterUltimaGestacaoNaoFinalizada(manejo.getProdutor(), manejo.getFazenda(), itemManejo.getAnimal());

            // When the item asks to end the current gestation and one exists, that gestation is
            // closed as FALHA_CONCEPCAO/FINALIZADA. The local variable is then set to null so that
            // a CHEIA result below can start a fresh gestation.
            if (itemManejo.getFinalizaGestacaoIniciada() && gestacao != null) {
                gestacao.setEstagioGestacao(EstagioGestacao.FALHA_CONCEPCAO);
                gestacao.setStatusGestacao(StatusGestacao.FINALIZADA);
                getGestacaoDao().salvar(gestacao);
                gestacao = null;
            }

            //iniciando uma gestação
            if (gestacao == null && itemManejo.getEstadoDiagnostico().compareTo(EstadoDiagnosticoReprodutivo.CHEIA) == 0) {
                gestacao = getGestacaoDao().criar();
                gestacao.setProdutor(controleReprodutivo.getProdutor());
                gestacao.setFazenda(controleReprodutivo.getFazenda());
                gestacao.setMatriz(controleReprodutivo.getMatriz());

                // Negative month counts are clamped to 0. For example, -2 becomes 0, so the
                // gestation starts today, while 3 makes it start three months before now.
                final int numeroMesesGestacao = Math.max(0, itemManejo.getMesesGestacao());

                DateTime inicioGestacao = new DateTime();
                inicioGestacao = inicioGestacao.minusMonths(numeroMesesGestacao);
                // The end date comes from BioxDateUtils.datePlus290Days applied to the computed
                // start date, and is stored as mesFimGestacao.
                final Date fimGestacao = BioxDateUtils.datePlus290Days(inicioGestacao.toDate());
                gestacao.setMesInicioGestacao(inicioGestacao.toDate());
                gestacao.setMesFimGestacao(fimGestacao);
                gestacao.setEstagioGestacao(EstagioGestacao.PRENHE);
                gestacao.setStatusGestacao(StatusGestacao.INICIADA);
                getGestacaoDao().salvar(gestacao);
            }

            ItemDiagnostico diagnostico = new ItemDiagnostico();
            diagnostico.setControleReprodutivo(controleReprodutivo);
            diagnostico.setProdutor(controleReprodutivo.getProdutor());
            diagnostico.setDataDiagnostico(itemManejo.getDataDiagnostico());
            diagnostico.setEstadoDiagnostico(itemManejo.getEstadoDiagnostico());
            // The diagnosis stores the raw mesesGestacao value, not the clamped value used for the
            // gestation start.
            diagnostico.setTempoGestacao(itemManejo.getMesesGestacao());

            controleReprodutivo.addDiagnostico(diagnostico);

            getControleReprodutivoDao().salvar(controleReprodutivo);

            //fazendo manutenção do protocolo, caso exista :)
            if (manejo.getRealizarInseminacao() == false || manejo.getRealizarProtocolo() == false) {
                realizarManutencaoProtocoloIniciado(controleReprodutivo, manejo.getProdutor(), manejo.getFazenda(), controleReprodutivo.getMatriz(), itemManejo.getDataDiagnostico());
            }
        }
    }

    /**
     * Writes the body condition score for a matriz when the session evaluates body score.
     * Depending on the item, it either creates a new evaluation or overwrites the latest existing
     * one.
     */
    private void processarEscoreCorporal(final ManejoControleReprodutivo manejo, final ItemManejoControleReprodutivo itemManejo) {
        if (manejo.getRealizarAvaliacaoEscoreCorporal() && TipoAnimalManejado.MATRIZ == itemManejo.getTipoAnimalManejado()) {
            ControleReprodutivo controleReprodutivo = getControleReprodutivoDao().obterControleReprodutivoParaMatriz(manejo.getProdutor(), manejo.getFazenda(), itemManejo.getAnimal());

            if (controleReprodutivo != null) {
                // A control record that is not yet persistent is saved first, so the evaluation
                // created below refers to a stored control record.
                if (!controleReprodutivo.getPersistente()) {
                    controleReprodutivo = getControleReprodutivoDao().salvar(controleReprodutivo);
                }

                AvaliacaoEscoreCorporal avaliacaoEscoreCorporal;

                // A true manterAvaliacaoEscoreCorporal creates a new evaluation. A null or false
                // value reuses the matriz's latest evaluation instead, replacing its score and
                // date.
                if (itemManejo.getManterAvaliacaoEscoreCorporal() != null && itemManejo.getManterAvaliacaoEscoreCorporal() == true) {
                    avaliacaoEscoreCorporal = getAvaliacaoEscoreCorporalDao().criar();
                    avaliacaoEscoreCorporal.setProdutor(controleReprodutivo.getProdutor());
                    avaliacaoEscoreCorporal.setFazenda(controleReprodutivo.getFazenda());
                    avaliacaoEscoreCorporal.setControleReprodutivo(controleReprodutivo);
                    avaliacaoEscoreCorporal.setMatriz(controleReprodutivo.getMatriz());
                } else {
                    avaliacaoEscoreCorporal = getAvaliacaoEscoreCorporalDao().obterUltimaAvaliacaoEscoreCorporalParaMatriz(manejo.getProdutor(), manejo.getFazenda(), itemManejo.getAnimal());
                }

                if (avaliacaoEscoreCorporal != null) {
                    avaliacaoEscoreCorporal.setEscoreCorporal(itemManejo.getEscoreCorporal());
                    avaliacaoEscoreCorporal.setDataAvaliacao(new Date());
                    getAvaliacaoEscoreCorporalDao().salvar(avaliacaoEscoreCorporal);
                } else {
                    // When no earlier evaluation exists to update, only an error is logged and no
                    // score is stored.
                    BioxCrashUtils.logError("avaliacao escore null");
                }
            }
        }
    }

    /**
     * Creates a new gynecological evaluation for a matriz and attaches every alteration item of
     * the session that belongs to her. Each call adds one evaluation, even when she has no
     * alterations.
     */
    private void processarAvaliacaoGinecologica(final ManejoControleReprodutivo manejo, final ItemManejoControleReprodutivo itemManejo) {
        if (manejo.getRealizarAvaliacaoGinecologica() && TipoAnimalManejado.MATRIZ == itemManejo.getTipoAnimalManejado()) {
            ControleReprodutivo controleReprodutivo = getControleReprodutivoDao().obterControleReprodutivoParaMatriz(manejo.getProdutor(), manejo.getFazenda(), itemManejo.getAnimal());

            if (controleReprodutivo != null) {
                if (!controleReprodutivo.getPersistente()) {
                    controleReprodutivo = getControleReprodutivoDao().salvar(controleReprodutivo);
                }

                final AvaliacaoGinecologica avaliacaoGinecologica = getAvaliacaoGinecologicaDao().criar();
                avaliacaoGinecologica.setProdutor(controleReprodutivo.getProdutor());
                avaliacaoGinecologica.setFazenda(controleReprodutivo.getFazenda());
                avaliacaoGinecologica.setControleReprodutivo(controleReprodutivo);
                avaliacaoGinecologica.setMatriz(controleReprodutivo.getMatriz());
                avaliacaoGinecologica.setAvaliacao(itemManejo.getTipoAvaliacaoGinecologica());
                avaliacaoGinecologica.setDataAvaliacao(new Date());

                for (final ItemAlteracaoGinecologicaManejoControleReprodutivo item : manejo.getAlteracoes()) {
                    // Alterations are matched to the matriz with equals on the animal, so each
                    // matriz only gets her own findings.
                    if (item.getMatriz().equals(avaliacaoGinecologica.getMatriz())) {
                        final ItemAvaliacaoGinecologica itemAvaliacaoGinecologica = new ItemAvaliacaoGinecologica();
                        itemAvaliacaoGinecologica.setProdutor(controleReprodutivo.getProdutor());
                        itemAvaliacaoGinecologica.setFazenda(controleReprodutivo.getFazenda());
                        itemAvaliacaoGinecologica.setControleReprodutivo(controleReprodutivo);
                        itemAvaliacaoGinecologica.setMatriz(controleReprodutivo.getMatriz());
                        itemAvaliacaoGinecologica.setAvaliacaoGinecologica(avaliacaoGinecologica);
                        itemAvaliacaoGinecologica.setAlteracao(item.getAlteracaoGinecologica());
                        itemAvaliacaoGinecologica.setDescricaoAlteracao(item.getDescricaoAlteracao());
                        // Each detail item is saved as it is built. The evaluation that holds them
                        // is saved afterwards, once all details are attached.
                        getAvaliacaoGinecologicaDao().salvarItemAvaliacaoGinecologica(itemAvaliacaoGinecologica);
                        avaliacaoGinecologica.addItens(itemAvaliacaoGinecologica);
                    }
                }

                getAvaliacaoGinecologicaDao().salvar(avaliacaoGinecologica);

            }
        }

    }

    /**
     * Marks a protocol application as NAO_CONFORME and INTERROMPIDO and saves it. A null
     * application is ignored.
     */
    private void interromperAplicacaoProtocolo(final AplicacaoProtocolo aplicacao) {
        if (aplicacao != null) {
            aplicacao.setStatus(StatusAplicacaoProtocolo.NAO_CONFORME);
            aplicacao.setEstado(EstadoAplicacaoProtocolo.INTERROMPIDO);
            getAplicacaoProtocoloDao().salvarAplicacaoProtocolo(aplicacao);
        }
    }

    /**
     * Records the application of one protocol step to a matriz. It either continues her latest
     * protocol application or starts a new one, and it closes the application when the step is the
     * protocol's last.
     */
    private void processarProtocolo(final ManejoControleReprodutivo manejo, final ItemManejoControleReprodutivo itemManejo) {
        if (manejo.getRealizarProtocolo() && itemManejo.getItemProtocolo() != null && TipoAnimalManejado.MATRIZ == itemManejo.getTipoAnimalManejado()) {
            ControleReprodutivo controleReprodutivo = getControleReprodutivoDao().obterControleReprodutivoParaMatriz(manejo.getProdutor(), manejo.getFazenda(), itemManejo.getAnimal());

            if (controleReprodutivo != null) {
                if (!controleReprodutivo.getPersistente()) {
                    controleReprodutivo = getControleReprodutivoDao().salvar(controleReprodutivo);
                }

                final Produtor produtor = controleReprodutivo.getProdutor();
                final Fazenda fazenda = controleReprodutivo.getFazenda();
                final Animal matriz = controleReprodutivo.getMatriz();
                final ItemProtocolo itemProtocolo = itemManejo.getItemProtocolo();
                boolean criarAplicacaoProtocolo = false;
                // Decides whether to start a new application. If none exists, it starts one. If
                // the deadline for this step has passed, the old one is interrupted and a new one
                // starts. Otherwise a new one starts only if the latest is already FINALIZADO or
                // INTERROMPIDO; if it is still running, the step is appended to it.
                AplicacaoProtocolo aplicacaoProtocolo = getAplicacaoProtocoloDao().obterUltimaAplicacaoProtocoloParaMatriz(produtor, fazenda, matriz);
                if (aplicacaoProtocolo == null) {
                    criarAplicacaoProtocolo = true;
                } else {
                    final boolean interromper = ProtocoloHelper.isDataLimiteProximoItemAplicarUltrapassada(itemProtocolo, aplicacaoProtocolo);
                    if (interromper) {
                        interromperAplicacaoProtocolo(aplicacaoProtocolo);
                        criarAplicacaoProtocolo = true;
                    } else {
                        criarAplicacaoProtocolo = aplicacaoProtocolo.getEstado() == EstadoAplicacaoProtocolo.FINALIZADO || aplicacaoProtocolo.getEstado() == EstadoAplicacaoProtocolo.INTERROMPIDO;
                    }
                }

                final Protocolo protocolo = itemProtocolo.getProtocolo();

                if (itemManejo.getItemProtocolo() != null) {
                    final ItemAplicacaoProtocolo itemAplicacaoProtocolo;

                    if (criarAplicacaoProtocolo) {
                        aplicacaoProtocolo = getAplicacaoProtocoloDao().criar();
                        aplicacaoProtocolo.setProdutor(produtor);
                        aplicacaoProtocolo.setFazenda(fazenda);
                        aplicacaoProtocolo.setControleReprodutivo(controleReprodutivo);
                        aplicacaoProtocolo.setMatriz(matriz);
                        aplicacaoProtocolo.setProtocolo(itemManejo.getItemProtocolo().getProtocolo());
                        // A new application starts on the handling item's protocol date in the
                        // INICIADO state.
                        aplicacaoProtocolo.setDataInicio(itemManejo.getDataProtocolo());
                        aplicacaoProtocolo.setEstado(EstadoAplicacaoProtocolo.INICIADO);
                    }

                    itemAplicacaoProtocolo = new ItemAplicacaoProtocolo();
                    itemAplicacaoProtocolo.setProdutor(produtor);
                    itemAplicacaoProtocolo.setFazenda(fazenda);
                    itemAplicacaoProtocolo.setControleReprodutivo(controleReprodutivo);
                    itemAplicacaoProtocolo.setMatriz(matriz);
                    itemAplicacaoProtocolo.setProtocolo(protocolo);
                    itemAplicacaoProtocolo.setItemProtocolo(itemProtocolo);
                    itemAplicacaoProtocolo.setDataAplicacao(itemManejo.getDataProtocolo());
                    itemAplicacaoProtocolo.setDiaManejoMeta(itemManejo.getDiaManejoMeta());
                    itemAplicacaoProtocolo.setDiaManejoReal(itemManejo.getDiaManejoReal());
                    // The item's status is worked out against the application before the item is
                    // added to it on the line further down, and then the application's overall
                    // status is recomputed.
                    itemAplicacaoProtocolo.setStatus(ProtocoloHelper.getStatusItemAplicacaoProtocolo(aplicacaoProtocolo, itemAplicacaoProtocolo));
                    aplicacaoProtocolo.setStatus(ProtocoloHelper.getStatusAplicacaoProtocolo(aplicacaoProtocolo));


                    //validando se finalizou um protocolo.
                    if (ProtocoloHelper.getLastItemProtocolo(protocolo).equals(itemProtocolo)) {
                        aplicacaoProtocolo.setEstado(EstadoAplicacaoProtocolo.FINALIZADO);
                        aplicacaoProtocolo.setDataFim(itemAplicacaoProtocolo.getDataAplicacao());
                    }

                    aplicacaoProtocolo.addItens(itemAplicacaoProtocolo);
                    // The item is saved before the application that holds it.
                    getAplicacaoProtocoloDao().salvarItemAplicacaoProtocolo(itemAplicacaoProtocolo);
                    getAplicacaoProtocoloDao().salvarAplicacaoProtocolo(aplicacaoProtocolo);
                }
            }
        }
    }

    /**
     * Records an artificial insemination for a matriz when the session inseminates. It can also
     * end her open gestation, and it then performs protocol maintenance. Nothing is recorded when
     * the item has no bull.
     */
    private void processarInseminacao(final ManejoControleReprodutivo manejo, final ItemManejoControleReprodutivo itemManejo) {
        if (manejo.getRealizarInseminacao() && TipoAnimalManejado.MATRIZ == itemManejo.getTipoAnimalManejado()) {
            ControleReprodutivo controleReprodutivo = getControleReprodutivoDao().obterControleReprodutivoParaMatriz(manejo.getProdutor(), manejo.getFazenda(), itemManejo.getAnimal());

            if (controleReprodutivo != null) {
                if (!controleReprodutivo.getPersistente()) {
                    controleReprodutivo = getControleReprodutivoDao().salvar(controleReprodutivo);
                }

                if (itemManejo.getTouro() != null) {
                    final Produtor produtor = controleReprodutivo.getProdutor();
                    final Fazenda fazenda = controleReprodutivo.getFazenda();
                    final Animal matriz = controleReprodutivo.getMatriz();
                    final Touro touro = itemManejo.getTouro();
                    // The semen product is taken from the bull chosen on the item, not entered
                    // separately.
                    final Produto semen = touro.getSemen();

                    final AplicacaoInseminacao aplicacaoInseminacao = getAplicacaoInseminacaoDao().criar();
                    aplicacaoInseminacao.setProdutor(produtor);
                    aplicacaoInseminacao.setFazenda(fazenda);
                    aplicacaoInseminacao.setControleReprodutivo(controleReprodutivo);
                    aplicacaoInseminacao.setMatriz(matriz);
                    aplicacaoInseminacao.setTouro(touro);
                    aplicacaoInseminacao.setSemen(semen);
                    aplicacaoInseminacao.setDataInseminacao(itemManejo.getDataInseminacao());


                    // When asked, the last unfinished gestation is closed with the stage the item
                    // recorded. This can include a gestation the diagnosis step just started for
                    // the same item.
                    if (itemManejo.getFinalizaGestacaoIniciada()) {
                        final Gestacao gestacao = getGestacaoDao().obterUltimaGestacaoNaoFinalizada(manejo.getProdutor(), manejo.getFazenda(), itemManejo.getAnimal());
                        if (gestacao != null) {
                            gestacao.setEstagioGestacao(itemManejo.getUltimaGestacaoEstagio());
                            gestacao.setStatusGestacao(StatusGestacao.FINALIZADA);
                            getGestacaoDao().salvar(gestacao);
                        }
                    }

                    getAplicacaoInseminacaoDao().aplicarInseminacao(aplicacaoInseminacao);

                    //fazendo manutenção do protocolo, caso exista :)
                    realizarManutencaoProtocoloIniciado(controleReprodutivo, produtor, fazenda, matriz, itemManejo.getDataInseminacao());
                }
            }
        }
    }

    /**
     * Settles the matriz's latest protocol application if it is still INICIADO. It ends up either
     * interrupted or finalized; it never stays INICIADO.
     */
    private void realizarManutencaoProtocoloIniciado(final ControleReprodutivo controleReprodutivo, final Produtor produtor,
                                                     final Fazenda fazenda, final Animal matriz, final Date dataAplicacao) {
        final AplicacaoProtocolo aplicacaoProtocolo = getAplicacaoProtocoloDao().obterUltimaAplicacaoProtocoloParaMatriz(produtor, fazenda, matriz);
        if (aplicacaoProtocolo != null && aplicacaoProtocolo.getEstado().compareTo(EstadoAplicacaoProtocolo.INICIADO) == 0) {

            final ItemProtocolo proximoItemProtocolo = ProtocoloHelper.getProximoItemProtocoloAplicar(aplicacaoProtocolo);
            // If the deadline for the next step to apply has already passed, the application is
            // interrupted straight away.
            final boolean interromper = ProtocoloHelper.isDataLimiteProximoItemAplicarUltrapassada(proximoItemProtocolo, aplicacaoProtocolo);

            if (interromper) {
                interromperAplicacaoProtocolo(aplicacaoProtocolo);
            } else {
                final ItemProtocolo ultimoItemProtocolo = ProtocoloHelper.getLastItemProtocolo(proximoItemProtocolo.getProtocolo());
                // Only when the next pending step is the protocol's last is the application closed
                // as finalized. For example, with three steps of which two are applied, the next
                // step is step 3, which is the last, so a closing item for step 3 is created. With
                // only step 1 applied, the next step is step 2, so the application is interrupted
                // instead.
                if (proximoItemProtocolo.compareTo(ultimoItemProtocolo) == 0) {
                    //se este item que esta para ser aplicado é o ultimo protocolo entao eu posso preparar o protocolo para finalizar
                    final ItemAplicacaoProtocolo itemAplicacaoProtocolo = new ItemAplicacaoProtocolo();
                    itemAplicacaoProtocolo.setProdutor(produtor);
                    itemAplicacaoProtocolo.setFazenda(fazenda);
                    itemAplicacaoProtocolo.setControleReprodutivo(controleReprodutivo);
                    itemAplicacaoProtocolo.setMatriz(matriz);
                    itemAplicacaoProtocolo.setProtocolo(ultimoItemProtocolo.getProtocolo());
                    itemAplicacaoProtocolo.setItemProtocolo(ultimoItemProtocolo);
                    itemAplicacaoProtocolo.setDataAplicacao(dataAplicacao);
                    // The target day and the actual day are both set to the last step's diaManejo,
                    // so the closing item is recorded as on schedule in terms of days.
                    itemAplicacaoProtocolo.setDiaManejoMeta(ultimoItemProtocolo.getDiaManejo());
                    itemAplicacaoProtocolo.setDiaManejoReal(ultimoItemProtocolo.getDiaManejo());
                    itemAplicacaoProtocolo.setStatus(ProtocoloHelper.getStatusItemAplicacaoProtocolo(aplicacaoProtocolo, itemAplicacaoProtocolo));

                    aplicacaoProtocolo.setStatus(ProtocoloHelper.getStatusAplicacaoProtocolo(aplicacaoProtocolo));
                    aplicacaoProtocolo.setEstado(EstadoAplicacaoProtocolo.FINALIZADO);
                    // The end date is the date passed in, meaning the diagnosis or insemination
                    // date, not the current time.
                    aplicacaoProtocolo.setDataFim(itemAplicacaoProtocolo.getDataAplicacao());

                    aplicacaoProtocolo.addItens(itemAplicacaoProtocolo);
                    getAplicacaoProtocoloDao().salvarItemAplicacaoProtocolo(itemAplicacaoProtocolo);
                    getAplicacaoProtocoloDao().salvarAplicacaoProtocolo(aplicacaoProtocolo);
                } else {
                    //não pode aplicar, interrompa
                    interromperAplicacaoProtocolo(aplicacaoProtocolo);
                }
            }
        }
    }

    /**
     * Marks a calf as weaned when the session does weaning and the item is a CRIA. A calf that has
     * no ItemCria record is skipped without any message.
     */
    private void processarDesmama(final ManejoControleReprodutivo manejo, final ItemManejoControleReprodutivo itemManejo) {
        if (manejo.getRealizarDesmama() && TipoAnimalManejado.CRIA == itemManejo.getTipoAnimalManejado()) {
            final Animal cria = itemManejo.getAnimal();
            if (cria != null) {
                // The ItemCria lookup uses the static Fazenda.fazendaCorrente and
                // Produtor.produtorCorrente together with the calf's numeracaoPadrao.
                final ItemCria itemCria = getItemCriaDao().obterItemCria(Fazenda.fazendaCorrente, Produtor.produtorCorrente, cria.getNumeracaoPadrao());
                if (itemCria != null) {
                    itemCria.setCriaDesmamada(true);
                    itemCria.setDataDesmama(itemManejo.getDataDesmama());
                    getItemCriaDao().salvar(itemCria);
                }
            }
        }
    }

    /**
     * Builds an unsaved corral handling for the session's producer and farm, in the COLETA_DADOS
     * state and dated at the start of collection.
     */
    private ManejoCurral criarManejoCurral(final ManejoControleReprodutivo manejoControleReprodutivo) {
        final ManejoCurral result = getManejoCurralDao().criar();
        result.setProdutor(manejoControleReprodutivo.getProdutor());
        result.setFazenda(manejoControleReprodutivo.getFazenda());
        result.setEstado(EstadoManejoCurral.COLETA_DADOS);
        result.setData(manejoControleReprodutivo.getDataInicioColeta());

        // Weighing is turned on by either weighing or weaning, and separation by either separation
        // or protocol. So a session that only runs a protocol still yields a corral with
        // separation items.
        final boolean pesagem = manejoControleReprodutivo.getRealizarPesagem() || manejoControleReprodutivo.getRealizarDesmama();
        final boolean apartacao = manejoControleReprodutivo.getRealizarApartacao() || manejoControleReprodutivo.getRealizarProtocolo();

        result.setContagem(manejoControleReprodutivo.getRealizarContagem());
        result.setPesagem(pesagem);
        result.setApartacao(apartacao);
        result.setZoosanitario(manejoControleReprodutivo.getRealizarZoosanitario());
        result.setAdicionarIdentificacoes(manejoControleReprodutivo.getAdicionarIdentificacoes());

        return result;
    }

    /**
     * Each DAO getter gets its implementation from SingletonCache by class, so every call reuses
     * whatever instance the cache holds for that class.
     */
    private GestacaoDao getGestacaoDao() {
        return SingletonCache.getInstance(GestacaoDaoSugar.class);
    }

    private ControleReprodutivoDao getControleReprodutivoDao() {
        return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
    }

    private ManejoCurralDao getManejoCurralDao() {
        return SingletonCache.getInstance(ManejoCurralDaoSugar.class);
    }

    private ItemCriaDao getItemCriaDao() {
        return SingletonCache.getInstance(ItemCriaDaoSugar.class);
    }

    private AvaliacaoGinecologicaDao getAvaliacaoGinecologicaDao() {
        return SingletonCache.getInstance(AvaliacaoGinecologicaDaoSugar.class);
    }

    private AvaliacaoEscoreCorporalDao getAvaliacaoEscoreCorporalDao() {
        return SingletonCache.getInstance(AvaliacaoEscoreCorporalDaoSugar.class);
    }

    private AplicacaoProtocoloDao getAplicacaoProtocoloDao() {
        return SingletonCache.getInstance(AplicacaoProtocoloDaoSugar.class);
    }

    private AplicacaoInseminacaoDao getAplicacaoInseminacaoDao() {
        return SingletonCache.getInstance(AplicacaoInseminacaoDaoSugar.class);
    }
}
