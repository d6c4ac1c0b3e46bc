/*
 * Decides into which locations an animal should be separated during a ManejoControleReprodutivo
 * session. doInBackground reads the record, the animal and the collected diagnostic state, discard
 * cause, weight and protocol type from the map in params[0]. It tests each separation rule from
 * listarApartacoes(2) against them and gathers the target locations of the matching rules, one per
 * location id. Animals for which Animal.isAnimalMatriz is true go through the full rule check
 * using their last calving; other animals are matched by weight and by their own age, breed and
 * sex. An exception inside the try becomes a result with extra_sucesso false, and onPostExecute
 * dispatches the map in either case.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;
import android.util.LongSparseArray;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemApartacaoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManejoControleReprodutivoProcessarApartacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoProcessarApartacaoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        Map<String, Object> resultadoTransacao = new HashMap<>();

        // The map is read before the try, so a missing or non-map first argument is not turned
        // into the failure result below.
        Map<String, Object> mapa = (Map<String, Object>) params[0];

        try {

            // Each value is cast to its expected type, and an absent key yields null; a value of
            // another type throws ClassCastException, which the catch reports as a failure.
            ManejoControleReprodutivo manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");
            Animal matriz = (Animal) mapa.get("extra_animal");
            EstadoDiagnosticoReprodutivo estadoDiagnostico = (EstadoDiagnosticoReprodutivo) mapa.get("extra_apartacao_estado_diagnostico_coletado");
            CausaDescarte causaDescarte = (CausaDescarte) mapa.get("extra_apartacao_causa_descarte_coletado");
            Double pesomatriz = (Double) mapa.get("extra_apartacao_peso_coletado");
            TipoProtocoloReprodutivo tipoProtocoloReprodutivo = (TipoProtocoloReprodutivo) mapa.get("extra_apartacao_tipo_protocolo_reprodutivo");

            // A missing record is turned into an exception on purpose, so it ends in the catch and
            // yields extra_sucesso false.
            if (manejoControleReprodutivo == null) {
                throw new RuntimeException("manejo controle reprodutivo null");
            }

            // Keyed by location id, so several matching rules that share a location add it once:
            // if rules A and B point at location 7 and C at location 9, and all match, the list
            // holds two locations.
            LongSparseArray localidadesGroup = new LongSparseArray<>();
            // With no animal, no rule is tested and the result is still a success with an empty
            // location list.
            if (matriz != null) {
                for (ItemApartacaoManejoControleReprodutivo apartacao : manejoControleReprodutivo.listarApartacoes(2)) {
                    boolean podeAdicionar = false;

                    if (Animal.isAnimalMatriz(matriz)) {
                        podeAdicionar = podeAdicionarApartacao(manejoControleReprodutivo, matriz, apartacao, estadoDiagnostico, causaDescarte, pesomatriz, tipoProtocoloReprodutivo);
                    } else {
                        podeAdicionar = podeAdicionarApartacao(manejoControleReprodutivo, matriz, apartacao, pesomatriz);
                    }

                    if (podeAdicionar) {
                        localidadesGroup.put(apartacao.getLocalidade().getId(), apartacao.getLocalidade());
                    }
                }
            }
            List localidadesApartacaoAutomatica = BioxUtils.asList(localidadesGroup);
            resultadoTransacao.put("extra_sucesso", true);
            resultadoTransacao.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
            resultadoTransacao.put("extra_localidades_apartacao_automatica", localidadesApartacaoAutomatica);
            return resultadoTransacao;
        } catch (Exception e) {
            // On failure only the flag, a fixed message and the logged exception are produced; the
            // record is not put in the map.
            resultadoTransacao.put("extra_sucesso", false);
            resultadoTransacao.put("extra_error_message", "erro ao processar apartacao");
            BioxCrashUtils.logException("erro ao processar apartacao", e);
            return resultadoTransacao;
        }
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultadoTransacao) {
        super.onPostExecute(resultadoTransacao);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_manejo_controle_reprodutivo_processar_apartacao_automatica", "extra_mapa", resultadoTransacao);
    }

    private ControleReprodutivo getControleReprodutivo(Produtor produtor, Fazenda fazenda, Animal matriz) {
        return getControleReprodutivoDao().obterControleReprodutivoParaMatriz(produtor, fazenda, matriz);
    }

    private ControleReprodutivoDao getControleReprodutivoDao() {
        return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
    }

    /**
     * Rejects on the first mismatch and checks a criterion only when the rule sets it. Diagnostic
     * and protocol criteria also require the matching step to be enabled on the record, and then a
     * missing collected value fails. The category is compared with the animal's reproductive
     * control. A weight range counts only when pesagem is on and both bounds exist, and both
     * bounds are inclusive: with 350 to 450, a weight of 350 passes and 451 fails.
     */
    private boolean podeAdicionarApartacao(ManejoControleReprodutivo manejoControleReprodutivo, Animal matriz, ItemApartacaoManejoControleReprodutivo apartacao, EstadoDiagnosticoReprodutivo estadoDiagnosticoReprodutivo, CausaDescarte causaDescarte, Double pesomatriz, TipoProtocoloReprodutivo tipoProtocoloReprodutivo) {
        //Este metodo considera os fatores diagnóstico gestação, protocolo, categoria matriz, pesagem e dados da última cria

        ControleReprodutivo controleReprodutivo = getControleReprodutivo(manejoControleReprodutivo.getProdutor(), manejoControleReprodutivo.getFazenda(), matriz);
        if (manejoControleReprodutivo.getRealizarDiagnosticoGestacao() && apartacao.getEstadoDiagnostico() != null) {
            if (estadoDiagnosticoReprodutivo == null) {
                return false;
            }
            if (apartacao.getEstadoDiagnostico() != estadoDiagnosticoReprodutivo) {
                return false;
            }

            // The rule's discarded flag must equal whether any discard cause was collected: a rule
            // with true accepts only when a cause is present, and a rule with false only when none
            // is.
            if (apartacao.getMatrizDescartada() != (causaDescarte != null)) {
                return false;
            }
        }

        if (manejoControleReprodutivo.getRealizarProtocolo() && apartacao.getTipoProtocoloReprodutivo() != null) {
            if (tipoProtocoloReprodutivo == null) {
                return false;
            }

            if (!apartacao.getTipoProtocoloReprodutivo().equals(tipoProtocoloReprodutivo)) {
                return false;
            }
        }

        if (apartacao.getCategoriaMatriz() != null) {
            if (apartacao.getCategoriaMatriz() != controleReprodutivo.obterCategoriaMatriz()) {
                return false;
            }
        }

        if (manejoControleReprodutivo.getRealizarPesagem() && apartacao.getPesoInicialMatriz() != null && apartacao.getPesoFinalMatriz() != null) {
            if (pesomatriz == null) {
                return false;
            }

            if (pesomatriz < apartacao.getPesoInicialMatriz() || pesomatriz > apartacao.getPesoFinalMatriz()) {
                return false;
            }
        }

        ItemCria ultimaCria = controleReprodutivo.obterUltimoParto();
        // A rule with no breed, no sex and not both age bounds needs no calving at all and accepts
        // here; a single age bound on its own is ignored.
        if (apartacao.getRacaCria() == null && apartacao.getSexoCria() == null && (apartacao.getIdadeInicialCria() == null || apartacao.getIdadeFinalCria() == null)) {
            return true;
        } else {
            // Otherwise a last calving is required, and a calf older than
            // ANIMAL_AGE_MONTHS_MAX_NASCIMENTO months rejects the rule even when the rule's own
            // age bounds would allow it.
            if (ultimaCria == null) {
                return false;
            } else {
                int idade = BioxDateUtils.getMesesDesdeData(ultimaCria.getDataNascimento());
                if (idade > BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO) {
                    return false;
                }
                if (apartacao.getRacaCria() != null && apartacao.getRacaCria() != ultimaCria.getRaca()) {
                    return false;
                }
                if (apartacao.getSexoCria() != null && apartacao.getSexoCria() != ultimaCria.getSexo()) {
                    return false;
                }
                if (apartacao.getIdadeInicialCria() != null && apartacao.getIdadeFinalCria() != null) {
                    // The age bounds are inclusive: with 3 to 6, a calf of 6 months passes and one
                    // of 7 months fails.
                    return (apartacao.getIdadeInicialCria() <= idade) && (idade <= apartacao.getIdadeFinalCria());
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Used for animals that are not matrices: after the same weight check, the animal's own birth
     * date, breed and sex are compared with the rule's calf criteria. Unlike the matrix version,
     * there is no early accept for rules without calf criteria. An animal older than
     * ANIMAL_AGE_MONTHS_MAX_NASCIMENTO months therefore never matches any rule.
     */
    private boolean podeAdicionarApartacao(ManejoControleReprodutivo manejoControleReprodutivo, Animal matriz, ItemApartacaoManejoControleReprodutivo apartacao, Double pesomatriz) {

        if (manejoControleReprodutivo.getRealizarPesagem() && apartacao.getPesoInicialMatriz() != null && apartacao.getPesoFinalMatriz() != null) {
            if (pesomatriz == null) {
                return false;
            }

            if (pesomatriz < apartacao.getPesoInicialMatriz() || pesomatriz > apartacao.getPesoFinalMatriz()) {
                return false;
            }
        }

        int idade = BioxDateUtils.getMesesDesdeData(matriz.getDataNascimento());
        if (idade > BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO) {
            return false;
        }
        if (apartacao.getRacaCria() != null && apartacao.getRacaCria() != matriz.getRaca()) {
            return false;
        }
        if (apartacao.getSexoCria() != null && apartacao.getSexoCria() != matriz.getSexo()) {
            return false;
        }
        if (apartacao.getIdadeInicialCria() != null && apartacao.getIdadeFinalCria() != null) {
            return (apartacao.getIdadeInicialCria() <= idade) && (idade <= apartacao.getIdadeFinalCria());
        } else {
            return true;
        }
    }
}
