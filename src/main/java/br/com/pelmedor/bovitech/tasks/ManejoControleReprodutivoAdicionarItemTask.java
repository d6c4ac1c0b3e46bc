/*
 * Builds one ItemManejoControleReprodutivo for an animal from a map of collected values on a
 * background thread, saves it with its related records, and reports the outcome to a Dispatcher on
 * the UI thread. doInBackground walks a fixed sequence of sections. Each section reads its
 * "coletado" flag from the map and fills the item. Gynecological alterations and items for the
 * matriz's crias are gathered in lists and saved only after every section has run. Medication
 * applications are saved as soon as their section runs. The result map carries "extra_sucesso"
 * plus either the updated manejo and the matriz number or an error message, and onPostExecute
 * forwards it.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemAlteracaoGinecologicaManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ItemProtocolo;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo;
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.pelmedor.bovitech.domain.type.TipoAnimalManejado;
import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica;
import br.com.pelmedor.bovitech.exceptions.NovaGestacaoComDataAnteriorUltimoPartoException;
import br.com.pelmedor.bovitech.model.WrapperAlteracaoGinecologica;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Only objects[0] is read; it must be a Map<String, Object> keyed by the "extra_" names below.
 * Every Boolean flag is unboxed straight from the map, so a flag that is read must be present: a
 * missing key throws NullPointerException, which the generic catch reports as "Erro ao adicionar
 * item".
 */
public class ManejoControleReprodutivoAdicionarItemTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so the task never keeps the dispatcher reachable; onPostExecute drops the result
     * if it has been collected.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoAdicionarItemTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> resultado = new HashMap<>();

        // Stays false until every save at the end has completed, so both catch blocks report
        // failure.
        Boolean sucesso = false;

        Map<String, Object> mapa = (Map<String, Object>) objects[0];
        List<ItemManejoControleReprodutivo> criasItens = new ArrayList<>();
        List<ItemAlteracaoGinecologicaManejoControleReprodutivo> alteracoesItens = new ArrayList<>();

        // Read before the try block and used by nearly every section, including the final result
        // put of the matriz number.
        ManejoControleReprodutivo manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");
        Animal animal = (Animal) mapa.get("extra_animal");

        try {
            ItemManejoControleReprodutivo itemManejoControleReprodutivo = this.criarItemManejoControleReprodutivo(manejoControleReprodutivo, animal);

            // MATRIZ by default and CRIA when Animal.isAnimalCria says so; the Desmama section
            // later forces CRIA whatever this chose.
            TipoAnimalManejado tipoAnimalManejado = TipoAnimalManejado.MATRIZ;

            if (Animal.isAnimalCria(animal)) {
                tipoAnimalManejado = TipoAnimalManejado.CRIA;
            }

            itemManejoControleReprodutivo.setTipoAnimalManejado(tipoAnimalManejado);

            // Escore Corporal
            boolean avaliacaoEscoreCorporalColetado = (Boolean) mapa.get("extra_avaliacao_escore_corporal_coletado");
            // The flag is stored even when false, so the saved item records that the step was
            // skipped; the escore values are set only when it is true.
            itemManejoControleReprodutivo.setRealizarAvaliacaoEscoreCorporal(avaliacaoEscoreCorporalColetado);
            if (avaliacaoEscoreCorporalColetado) {
                EscoreCorporal escoreCorporal = (EscoreCorporal) mapa.get("extra_escore_corporal");
                itemManejoControleReprodutivo.setManterAvaliacaoEscoreCorporal((Boolean) mapa.get("extra_avaliacao_escore_corporal_manter"));
                itemManejoControleReprodutivo.setEscoreCorporal(escoreCorporal);
            }
            // Escore Corporal

            // Avaliação Ginecológica
            boolean avaliacaoGinecologicaColetado = (Boolean) mapa.get("extra_avaliacao_ginecologica_coletado");
            itemManejoControleReprodutivo.setRealizarAvaliacaoGinecologica(avaliacaoGinecologicaColetado);
            if (avaliacaoGinecologicaColetado) {
                TipoAvaliacaoGinecologica tipoAvaliacaoGinecologica = (TipoAvaliacaoGinecologica) mapa.get("extra_tipo_avaliacao_ginecologica");
                List<WrapperAlteracaoGinecologica> alteracoes = (List<WrapperAlteracaoGinecologica>) mapa.get("extra_alteracoes_ginecologicas");
                itemManejoControleReprodutivo.setTipoAvaliacaoGinecologica(tipoAvaliacaoGinecologica);
                // Looked up once and shared by every alteration built below; it is fetched even
                // when the alterations list is null.
                ControleReprodutivo controleReprodutivoMatriz = this.getControleReprodutivoDao().obterControleReprodutivoParaMatriz(manejoControleReprodutivo.getProdutor(), manejoControleReprodutivo.getFazenda(), animal);

                // A null list means no alterations, so none are queued.
                if (alteracoes != null) {
                    for (WrapperAlteracaoGinecologica wrapperAlteracaoGinecologica : alteracoes) {
                        ItemAlteracaoGinecologicaManejoControleReprodutivo itemAlteracaoGinecologica = new ItemAlteracaoGinecologicaManejoControleReprodutivo();
                        itemAlteracaoGinecologica.setProdutor(manejoControleReprodutivo.getProdutor());
                        itemAlteracaoGinecologica.setFazenda(manejoControleReprodutivo.getFazenda());
                        itemAlteracaoGinecologica.setManejoControleReprodutivo(manejoControleReprodutivo);
                        itemAlteracaoGinecologica.setControleReprodutivo(controleReprodutivoMatriz);
                        itemAlteracaoGinecologica.setMatriz(animal);
                        itemAlteracaoGinecologica.setAlteracaoGinecologica(wrapperAlteracaoGinecologica.getAlteracao());
                        itemAlteracaoGinecologica.setDescricaoAlteracao(wrapperAlteracaoGinecologica.getDescription());
                        // Alterations are only collected here. They are added and saved just
                        // before the main item, so a failure before that point saves none of them.
                        alteracoesItens.add(itemAlteracaoGinecologica);
                    }
                }
            }
            // Avaliação Ginecológica

            // Protocolo
            boolean aplicacaoProtocoloColetado = (Boolean) mapa.get("extra_protocolo_coletado");
            itemManejoControleReprodutivo.setRealizarProtocolo(aplicacaoProtocoloColetado);

            if (aplicacaoProtocoloColetado) {
                ItemProtocolo itemProtocolo = (ItemProtocolo) mapa.get("extra_item_protocolo");
                DiaManejoProtocolo diaManejoProtocoloMeta = (DiaManejoProtocolo) mapa.get("extra_dia_manejo_meta");
                DiaManejoProtocolo diaManejoProtocoloReal = (DiaManejoProtocolo) mapa.get("extra_dia_manejo_real");
                itemManejoControleReprodutivo.setItemProtocolo(itemProtocolo);
                itemManejoControleReprodutivo.setDiaManejoMeta(diaManejoProtocoloMeta);
                itemManejoControleReprodutivo.setDiaManejoReal(diaManejoProtocoloReal);
                // Each date in these sections is the moment this task runs, not a value from the
                // map.
                itemManejoControleReprodutivo.setDataProtocolo(new Date());

                // Set only when non-null here, but the Diagnóstico and Última Gestação sections
                // set it again unconditionally. Whichever of them runs last wins, even with null.
                EstagioGestacao ultimaGestacaoEstagio = (EstagioGestacao) mapa.get("extra_ultima_gestacao_estagio");

                if (ultimaGestacaoEstagio != null) {
                    itemManejoControleReprodutivo.setUltimaGestacaoEstagio(ultimaGestacaoEstagio);
                }
            } else {
                // Read only when no protocol was collected, so the key must be present in that
                // case.
                boolean aplicacaoProtocoloInterrompido = (Boolean) mapa.get("extra_aplicacao_protocolo_matriz_interrompido");
                if (aplicacaoProtocoloInterrompido) {
                    itemManejoControleReprodutivo.setInterromperAplicacaoProtocolo(true);
                }
            }
            // Protocolo

            // Inseminação Artificial
            boolean inseminacaoArtificialColetado = (Boolean) mapa.get("extra_inseminacao_coletado");
            itemManejoControleReprodutivo.setRealizarInseminacao(inseminacaoArtificialColetado);

            if (inseminacaoArtificialColetado) {
                Touro touro = (Touro) mapa.get("extra_touro");
                itemManejoControleReprodutivo.setTouro(touro);
                itemManejoControleReprodutivo.setDataInseminacao(new Date());

                EstagioGestacao ultimaGestacaoEstagio = (EstagioGestacao) mapa.get("extra_ultima_gestacao_estagio");

                if (ultimaGestacaoEstagio != null) {
                    itemManejoControleReprodutivo.setUltimaGestacaoEstagio(ultimaGestacaoEstagio);
                }
            }
            // Inseminação Artificial

            // Diagnóstico Reprodutivo
            boolean diagnosticoReprodutivoColetado = (Boolean) mapa.get("extra_diagnostico_coletado");
            itemManejoControleReprodutivo.setRealizarDiagnostico(diagnosticoReprodutivoColetado);

            if (diagnosticoReprodutivoColetado) {

                EstadoDiagnosticoReprodutivo estadoDiagnosticoReprodutivo = (EstadoDiagnosticoReprodutivo) mapa.get("extra_diagnostico_estado");
                CausaDescarte causaDescarte = (CausaDescarte) mapa.get("extra_diagnostico_causa_descarte");
                Integer mesesGestacaoDiagnostico = (Integer) mapa.get("extra_diagnostico_meses_gestacao");
                EstagioGestacao ultimaGestacaoEstagio = (EstagioGestacao) mapa.get("extra_ultima_gestacao_estagio");

                itemManejoControleReprodutivo.setDataDiagnostico(new Date());
                itemManejoControleReprodutivo.setEstadoDiagnostico(estadoDiagnosticoReprodutivo);
                itemManejoControleReprodutivo.setCausaDescarte(causaDescarte);
                itemManejoControleReprodutivo.setMesesGestacao(mesesGestacaoDiagnostico);
                // Overwrites any stage set by Protocolo or Inseminação, even with null.
                itemManejoControleReprodutivo.setUltimaGestacaoEstagio(ultimaGestacaoEstagio);
            }
            // Diagnóstico Reprodutivo

            // Última Gestação Atualizado
            boolean ultimaGestacaoAtualizado = (Boolean) mapa.get("extra_ultima_gestacao_atualizado");

            if (ultimaGestacaoAtualizado) {
                Date ultimaGestacaoDataInicio = (Date) mapa.get("extra_ultima_gestacao_data_inicio");
                Date ultimaGestacaoDataFim = (Date) mapa.get("extra_ultima_gestacao_data_fim");
                EstagioGestacao ultimaGestacaoEstagio = (EstagioGestacao) mapa.get("extra_ultima_gestacao_estagio");
                StatusGestacao ultimaGestacaoStatus = (StatusGestacao) mapa.get("extra_ultima_gestacao_status");

                itemManejoControleReprodutivo.setUltimaGestacaoDataInicio(ultimaGestacaoDataInicio);
                itemManejoControleReprodutivo.setUltimaGestacaoDataFim(ultimaGestacaoDataFim);
                itemManejoControleReprodutivo.setUltimaGestacaoEstagio(ultimaGestacaoEstagio);
                itemManejoControleReprodutivo.setUltimaGestacaoStatus(ultimaGestacaoStatus);

                // The gestation-order check applies only when a diagnosis was collected and the
                // last gestation is recorded as PARIU and FINALIZADA.
                if (diagnosticoReprodutivoColetado && EstagioGestacao.PARIU.equals(ultimaGestacaoEstagio) && StatusGestacao.FINALIZADA.equals(ultimaGestacaoStatus)) {
                    boolean sucessaoGestacoesInvalida = false;

                    // getRealizarDiagnostico repeats the flag already tested above; the real extra
                    // condition is a CHEIA diagnosis.
                    if (itemManejoControleReprodutivo.getRealizarDiagnostico() && EstadoDiagnosticoReprodutivo.CHEIA.equals(itemManejoControleReprodutivo.getEstadoDiagnostico())) {
                        Integer mesesGestacao = itemManejoControleReprodutivo.getMesesGestacao();
                        if (mesesGestacao != null) {
                            // The current gestation's start is inferred by counting mesesGestacao
                            // back from today. For example, with 3 months it starts 3 months ago;
                            // if the last gestation ended 2 months ago, that start falls before
                            // the end and the sequence is invalid.
                            LocalDate dataInicioInversa = LocalDate.now().minusMonths(mesesGestacao);
                            if (dataInicioInversa.toDate().before(ultimaGestacaoDataFim)) {
                                sucessaoGestacoesInvalida = true;
                            }
                        }
                    }

                    if (sucessaoGestacoesInvalida) {
                        // Thrown before any save in this method, so nothing from this call is
                        // persisted; its catch passes the exception's own message to the screen.
                        throw new NovaGestacaoComDataAnteriorUltimoPartoException();
                    }
                }
            }
            // Última Gestação Atualizado

            // Pesagem
            boolean pesagemColetado = (Boolean) mapa.get("extra_pesagem_coletado");
            itemManejoControleReprodutivo.setRealizarPesagem(pesagemColetado);

            if (pesagemColetado) {
                Double pesagemPeso = (Double) mapa.get("extra_pesagem_peso");
                // The weight may be replaced below when desmama is collected.
                itemManejoControleReprodutivo.setPeso(pesagemPeso);
            }
            // Pesagem

            // Desmama
            boolean desmamaColetado = (Boolean) mapa.get("extra_desmama_coletado");
            itemManejoControleReprodutivo.setRealizarDesmama(desmamaColetado);

            if (desmamaColetado) {
                // Desmama always marks the item as CRIA, overriding the earlier choice.
                itemManejoControleReprodutivo.setTipoAnimalManejado(TipoAnimalManejado.CRIA);

                boolean actionAjustarDesmamaAnimalIdadeMaiorQue12Meses = (Boolean) mapa.get("action_ajustar_desmama_animal_idade_maior_que_12_meses");

                Date dataDesmama = (Date) mapa.get("extra_data_desmama");
                itemManejoControleReprodutivo.setDataDesmama(dataDesmama);

                // With the adjust action, the weight is evolved to the desmama date and replaces
                // any weighed value. Without it, the weight is evolved to today, and only when
                // Pesagem left none. The result goes through its string form into
                // Double.parseDouble.
                if (actionAjustarDesmamaAnimalIdadeMaiorQue12Meses) {
                    Double pesoDesmamaAjustado = Double.parseDouble(this.getAnimalDao().evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente, animal, dataDesmama, true, null, null).toString());
                    itemManejoControleReprodutivo.setPeso(pesoDesmamaAjustado);
                } else if (itemManejoControleReprodutivo.getPeso() == null) {
                    Double pesoDesmamaAjustado = Double.parseDouble(this.getAnimalDao().evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente, animal, new Date(), true, null, null).toString());
                    itemManejoControleReprodutivo.setPeso(pesoDesmamaAjustado);
                }
            }
            // Desmama

            // Apartação
            boolean apartacaoColetado = (Boolean) mapa.get("extra_apartacao_coletado");
            itemManejoControleReprodutivo.setRealizarApartacao(apartacaoColetado);

            if (apartacaoColetado) {
                // A fresh lookup; it is repeated here because the Avaliação Ginecológica section
                // may not have run. Its getCrias list must be non-null, as the loop below iterates
                // it directly.
                ControleReprodutivo controleReprodutivoMatriz = this.getControleReprodutivoDao().obterControleReprodutivoParaMatriz(manejoControleReprodutivo.getProdutor(), manejoControleReprodutivo.getFazenda(), animal);

                Localidade apartacaoLocalidade = (Localidade) mapa.get("extra_apartacao_localidade");
                itemManejoControleReprodutivo.setLocalidadeApartacao(apartacaoLocalidade);

                // A cria gets its own item only if it has a Sisbov number, is at most
                // ANIMAL_AGE_MONTHS_MAX_NASCIMENTO months old, and is not yet weaned.
                for (ItemCria itemCria : controleReprodutivoMatriz.getCrias()) {
                    if (!BioxTextUtils.isNullOrEmpty(itemCria.getNumeroSisbov())) {
                        Integer meses = BioxDateUtils.getMesesDesdeData(itemCria.getDataNascimento());
                        if (meses.intValue() <= BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO) {
                            if (!itemCria.isCriaDesmamada()) {
                                ItemManejoControleReprodutivo itemManejoControleReprodutivoCria = this.criarItemManejoControleReprodutivo(manejoControleReprodutivo, itemCria.getNumeroSisbov());

                                // The Sisbov lookup returns null when the estoque has no animal
                                // for that number, and that cria is skipped without error.
                                if (itemManejoControleReprodutivoCria == null) {
                                    continue;
                                }

                                itemManejoControleReprodutivoCria.setTipoAnimalManejado(TipoAnimalManejado.CRIA);
                                itemManejoControleReprodutivoCria.setLocalidadeApartacao(apartacaoLocalidade);
                                // The mother's number comes from the controle record's matriz, not
                                // from the animal passed in the map.
                                itemManejoControleReprodutivoCria.setIdentificacaoDaMae(controleReprodutivoMatriz.getMatriz().getNumeracaoPadrao());

                                // Queued only; cria items are saved after the main item.
                                criasItens.add(itemManejoControleReprodutivoCria);
                            }
                        }
                    }
                }
            }
            // Apartação

            // Zoosanitário
            if ((Boolean) mapa.get("extra_realizar_zoosanitario")) {
                List<MedicamentoAplicadoManejoControleReprodutivo> aplicacoesMedicamentos = (List<MedicamentoAplicadoManejoControleReprodutivo>) mapa.get("extra_medicamentos_aplicados");

                // These saves happen before the alterations and items, so they stay saved if a
                // later step fails.
                for (MedicamentoAplicadoManejoControleReprodutivo aplicacaoMedicamento : aplicacoesMedicamentos) {
                    manejoControleReprodutivo.addAplicacaoMedicamento(aplicacaoMedicamento);

                    // These are saved immediately. The list
                    // must be non-null whenever "extra_realizar_zoosanitario" is true.
                    this.getManejoControleReprodutivoDao().salvarAplicacaoMedicamento(aplicacaoMedicamento);
                }
            }
            // Zoosanitário

            // Reidentificação
            boolean novasIdentificacoesColetado = (Boolean) mapa.get("extra_novas_identificacoes_coletado");

            if (novasIdentificacoesColetado) {
                ArrayList<WrapperIdentificacao> wrapperIdentificacoes = (ArrayList<WrapperIdentificacao>) mapa.get("extra_novas_identificacoes");

                if (wrapperIdentificacoes != null) {
                    for (WrapperIdentificacao wrapperIdentificacao : wrapperIdentificacoes) {
                        // ELETRONICO and FAZENDA fill their own fields; any other type becomes the
                        // new padrão identification with its type. If several wrappers share a
                        // kind, the last one in the list wins.
                        switch (wrapperIdentificacao.getTipo()) {
                            case ELETRONICO:
                                itemManejoControleReprodutivo.setNovaIdentificacaoEletronica(wrapperIdentificacao.getNumero());
                                break;
                            case FAZENDA:
                                itemManejoControleReprodutivo.setNovaIdentificacaoFazenda(wrapperIdentificacao.getNumero());
                                break;
                            default:
                                itemManejoControleReprodutivo.setTipoNovaIdentificacaoPadrao(wrapperIdentificacao.getTipo());
                                itemManejoControleReprodutivo.setNovaIdentificacaoPadrao(wrapperIdentificacao.getNumero());
                                break;
                        }
                    }
                }
            }
            // Reidentificação

            for (ItemAlteracaoGinecologicaManejoControleReprodutivo itemAlteracaoGinecologica : alteracoesItens) {
                manejoControleReprodutivo.addAlteracoes(itemAlteracaoGinecologica);

                this.getManejoControleReprodutivoDao().salvarItemAlteracaoGinecologica(itemAlteracaoGinecologica);
            }

            manejoControleReprodutivo.addItens(itemManejoControleReprodutivo);

            this.getManejoControleReprodutivoDao().salvarItemManejoControleReprodutivo(itemManejoControleReprodutivo);

            for (ItemManejoControleReprodutivo itemCria : criasItens) {
                manejoControleReprodutivo.addItens(itemCria);

                this.getManejoControleReprodutivoDao().salvarItemManejoControleReprodutivo(itemCria);
            }

            sucesso = true;
            // On success the screen receives the updated manejo and the matriz's numeração padrão
            // alongside the flag.
            resultado.put("extra_sucesso", sucesso);
            resultado.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
            resultado.put("extra_numero_sisbov_matriz", animal.getNumeracaoPadrao());
        } catch (NovaGestacaoComDataAnteriorUltimoPartoException e) {
            resultado.put("extra_sucesso", sucesso);
            resultado.put("extra_error_message", e.getMessage());
            BioxCrashUtils.logException(e.getMessage(), e);
        } catch (Exception e) {
            resultado.put("extra_sucesso", sucesso);
            resultado.put("extra_error_message", "Erro ao adicionar item");
            BioxCrashUtils.logException("manejo controle reprodutivo adicionar item", e);
        }

        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);
        // Runs on the UI thread after doInBackground; the same map, failure or not, is dispatched
        // under one action name.
        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_manejo_controle_reprodutivo_adicionar_item", "extra_mapa", resultado);
    }

    /**
     * Resolves the animal through the estoque by producer, farm and identification, and returns
     * null when none is found so callers can skip it.
     */
    private ItemManejoControleReprodutivo criarItemManejoControleReprodutivo(ManejoControleReprodutivo manejoControleReprodutivo, String identificacaoAnimal) {
        Animal animal = this.getEstoqueDao().obterAnimalPorSisbov(manejoControleReprodutivo.getProdutor(), manejoControleReprodutivo.getFazenda(), identificacaoAnimal);

        if (animal == null) {
            return null;
        }

        return this.criarItemManejoControleReprodutivo(manejoControleReprodutivo, animal);
    }

    /**
     * Only links the item to the manejo and the animal; adding it to the manejo's list is left to
     * the final save loop.
     */
    private ItemManejoControleReprodutivo criarItemManejoControleReprodutivo(ManejoControleReprodutivo manejoControleReprodutivo, Animal animal) {
        ItemManejoControleReprodutivo itemManejoControleReprodutivo = new ItemManejoControleReprodutivo();
        itemManejoControleReprodutivo.setManejoControleReprodutivo(manejoControleReprodutivo);
        itemManejoControleReprodutivo.setAnimal(animal);

        return itemManejoControleReprodutivo;
    }

    /**
     * Each DAO getter asks SingletonCache for the instance keyed by the Sugar implementation class
     * on every call.
     */
    private ControleReprodutivoDao getControleReprodutivoDao() {
        return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
    }

    private EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
        return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

}
