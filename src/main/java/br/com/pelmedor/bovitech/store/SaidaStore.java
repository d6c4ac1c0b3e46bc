package br.com.pelmedor.bovitech.store;

import android.util.SparseArray;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Frigorifico;
import br.com.pelmedor.bovitech.domain.ItemRefugo;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.ControleGta;
import br.com.pelmedor.bovitech.model.WrapperSaidaItemColeta;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SaidaStore extends Store {


    // Percentual de refugo: (peso / 450) / area * 100 / suporte
    private static final Double PESO_450 = 450d;
    private static final Double PESO_100 = 100d;


    /**
     * Most state is static, so it is shared and kept for as long as the class is loaded, not tied
     * to this instance.
     */
    private static SaidaStore instance;

    private static List<WrapperSaidaItemColeta> listaNumeracaoSisbov;
    private static List<Localidade> localidades;
    private static List<Produtor> produtores;
    private static List<Frigorifico> frigorificos;
    private static List<Saida> saidas;

    private static Produtor produtor;
    private static Animal animalCorrente;
    private static Frigorifico frigorifico;
    private static Localidade localidadeRefugo;
    private static Localidade localidadeRefugoSemAcabamento;
    private static ParametroProdutivo parametroProdutivo;
    private static Saida saida;
    private static ControleGta controleGta;

    /**
     * Unlike the fields around it, embarques and the totals below belong to the instance.
     */
    private List<SparseArray<Object>> embarques;
    private static Peso pesoEvoluidoAnimaisRefugados;
    private static Peso pesoEvoluidoAnimaisRefugadosSemAcabamento;


    /**
     * Integer part of the evolved refuse weight, used as progress against maxRefugados.
     */
    private static int progressoRefugados;
    private static int progressoRefugadosSemAcabamento;

    private static int maxRefugados;
    private static int maxRefugadosSemAcabamento;

    private static Peso areaRefugo;
    private static Peso areaRefugoSemAcabamento;

    private static String percentualRefugados;
    private static String percentualRefugadosSemAcabamento;

    private static Peso suporteRefugo;
    private static Peso suporteRefugoSemAcabamento;


    private int totalGeral;
    private int totalEmbarcados;

    protected SaidaStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the first call creates the store. Later calls return the same instance and ignore the
     * dispatcher passed in.
     */
    public static SaidaStore get(final Dispatcher dispatcher) {
        if (instance == null) {
            instance = new SaidaStore(dispatcher);
        }
        return instance;
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "inicializacao-saida":
                // All refuse totals are static and outlive any one saida, so they are zeroed
                // before the new map is read. Otherwise a saida without apartacao would show the
                // previous saida's figures.
                iniciarAbaResumo();
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("mapa");
                saida = (Saida) mapa.get("saida");
                parametroProdutivo = (ParametroProdutivo) mapa.get("parametroProdutivo");
                produtores = (List<Produtor>) mapa.get("produtores");
                frigorificos = (List<Frigorifico>) mapa.get("frigorificos");
                localidades = (List<Localidade>) mapa.get("localidades");
                // This list must be set before identificarNumeracaoSisbovJaEmbarcada runs below,
                // because that method loops over it.
                listaNumeracaoSisbov = (List<WrapperSaidaItemColeta>) mapa.get("listagemWrapper");

                // The refuse figures are loaded only when apartacao is on. When it is off they
                // keep the zero values from iniciarAbaResumo.
                if (null != saida.getRealizaApartacao() && saida.getRealizaApartacao()) {
                    pesoEvoluidoAnimaisRefugados = (Peso) mapa.get("pesoEvoluidoRefugados");
                    areaRefugo = (Peso) mapa.get("areaRefugo");
                    suporteRefugo = (Peso) mapa.get("suporteRefugo");
                    // The progress bar takes the integer part of the evolved weight, so 1234.9
                    // shows as 1234.
                    progressoRefugados = pesoEvoluidoAnimaisRefugados.intValue();
                    maxRefugados = (Integer) mapa.get("maxRefugados");
                    // Refuse percentage as in the formula above: for example 9000 / 450 = 20,
                    // divided by an area of 10 gives 2, times 100 gives 200, divided by a suporte
                    // of 2 gives 100, formatted with a "%" appended. Area and suporte must be
                    // non-zero, or the double division yields Infinity or NaN.
                    percentualRefugados = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugados.doubleValue() / PESO_450 / areaRefugo.doubleValue() * PESO_100 / suporteRefugo.doubleValue()) + "%";

                    // The sem acabamento bucket is filled only when confirmaEmbarque is also on.
                    // Otherwise its fields stay at zero and an empty percentage.
                    if (null != saida.getConfirmaEmbarque() && saida.getConfirmaEmbarque()) {
                        pesoEvoluidoAnimaisRefugadosSemAcabamento = (Peso) mapa.get("pesoEvoluidoRefugadosSemAcabamento");
                        areaRefugoSemAcabamento = (Peso) mapa.get("areaRefugoSemAcabamento");
                        suporteRefugoSemAcabamento = (Peso) mapa.get("suporteRefugoSemAcabamento");
                        progressoRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.intValue();
                        maxRefugadosSemAcabamento = (Integer) mapa.get("maxRefugadosSemAcabamento");
                        percentualRefugadosSemAcabamento = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugadosSemAcabamento.doubleValue() / PESO_450 / areaRefugoSemAcabamento.doubleValue() * PESO_100 / suporteRefugoSemAcabamento.doubleValue()) + "%";
                    }

                }


                // Brincos already on a persisted saida are marked as used first, so the enable
                // state sent by consistirSaida reflects the loaded items.
                identificarNumeracaoSisbovJaEmbarcada();
                inicializarSaidaChangeEvent();

                consistirSaida();
                break;
            case "adicionar-item-saida":
                if ((Boolean) action.getData().get("adicionou")) {
                    saida = (Saida) action.getData().get("saida");
                    removerNumeracaoSisbov((String) action.getData().get("numero-sisbov"));
                    emitirItemSaidaAdicionadoChangeEvent();
                    consistirSaida();
                    // The animal is cleared only after a successful add. A failed add keeps it for
                    // another attempt.
                    animalCorrente = null;
                } else {
                    emitirItemSaidaNaoAdicionadoChangeEvent();
                }

                break;
            case "obter-animal-por-numero":
                animalCorrente = (Animal) ((Map<String, Object>) action.getData().get("mapa")).get("entidade");
                // Only the first animal looked up while the refuse locality is empty fills it.
                // Later lookups keep that value, and an explicit obter_localidade_refugo replaces
                // it.
                if (null == localidadeRefugo) {
                    localidadeRefugo = animalCorrente.getLocalidade();
                }

                if (null == localidadeRefugoSemAcabamento) {
                    localidadeRefugoSemAcabamento = animalCorrente.getLocalidade();
                }
                emitirObterAnimalPorNumeroChangeEvent();
                break;
            case "obter-animal-por-id":
                animalCorrente = (Animal) ((Map<String, Object>) action.getData().get("mapa")).get("entidade");
                if (null == localidadeRefugo) {
                    localidadeRefugo = animalCorrente.getLocalidade();
                }

                if (null == localidadeRefugoSemAcabamento) {
                    localidadeRefugoSemAcabamento = animalCorrente.getLocalidade();
                }
                emitirObterAnimalPorIdChangeEvent();
                break;
            case "adicionar-item-refugo":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                if ((Boolean) mapa.get("adicionou")) {
                    saida = (Saida) mapa.get("saida");
                    if (null != saida.getRealizaApartacao() && saida.getRealizaApartacao()) {
                        Peso peso = (Peso) mapa.get("pesoEvoluido");
                        // The semAcabamento flag decides which of the two running totals gets this
                        // animal's evolved weight. Progress and percentage are recomputed from the
                        // new total.
                        if ((Boolean) mapa.get("semAcabamento")) {
                            pesoEvoluidoAnimaisRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.add(peso);
                            progressoRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.intValue();
                            percentualRefugadosSemAcabamento = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugadosSemAcabamento.doubleValue() / PESO_450 / areaRefugoSemAcabamento.doubleValue() * PESO_100 / suporteRefugoSemAcabamento.doubleValue()) + "%";
                        } else {
                            pesoEvoluidoAnimaisRefugados = pesoEvoluidoAnimaisRefugados.add(peso);
                            progressoRefugados = pesoEvoluidoAnimaisRefugados.intValue();
                            percentualRefugados = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugados.doubleValue() / PESO_450 / areaRefugo.doubleValue() * PESO_100 / suporteRefugo.doubleValue()) + "%";
                        }
                    }
                    removerNumeracaoSisbov((String) mapa.get("numero-sisbov"));
                    emitirItemRefugoAdicionadoChangeEvent();
                } else {
                    emitirItemRefugoNaoAdicionadoChangeEvent();
                }

                break;
            case "item-excluido":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                if((Boolean)mapa.get("removido")) {
                    saida = (Saida) mapa.get("saida");

                    // The GTA control is refreshed only when the removed item is not a refuse
                    // item.
                    if(!(Boolean) mapa.get("item-refugo")) {
                        controleGta = (ControleGta) mapa.get("controle-gta");
                    }

                    if(null != saida.getRealizaApartacao() && saida.getRealizaApartacao()) {
                        // Weight is subtracted only for a removed refuse item, mirroring the
                        // addition in adicionar-item-refugo. The same semAcabamento flag must
                        // select the same bucket, or the two totals drift.
                        if(!(Boolean) mapa.get("itemSaida")) {

                        Peso peso = (Peso) mapa.get("pesoEvoluido");
                        if ((Boolean) mapa.get("semAcabamento")) {
                            pesoEvoluidoAnimaisRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.subtract(peso);
                            progressoRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.intValue();
                            percentualRefugadosSemAcabamento = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugadosSemAcabamento.doubleValue() / PESO_450 / areaRefugoSemAcabamento.doubleValue() * PESO_100 / suporteRefugoSemAcabamento.doubleValue()) + "%";
                        } else {
                            pesoEvoluidoAnimaisRefugados = pesoEvoluidoAnimaisRefugados.subtract(peso);
                            progressoRefugados = pesoEvoluidoAnimaisRefugados.intValue();
                            percentualRefugados = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugados.doubleValue() / PESO_450 / areaRefugo.doubleValue() * PESO_100 / suporteRefugo.doubleValue()) + "%";
                        }
                    }

                    }
                    // The brinco is flagged as unused again, so it returns to getListagemBrincos.
                    adicionarNumeracaoSisbov((String) mapa.get("numero-sisbov"));

                    emitirItemRemovidoChangeEvent();
                    consistirSaida();
                } else {
                    emitirItemNaoRemovidoChangeEvent();
                }


                break;
            case "aba-coleta-change":
                emitirOnPageColetaChangeEvent();
                break;
            case "aba-resumo-change":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                embarques = (List<SparseArray<Object>>) mapa.get("aba-resumo-embarques");
                totalGeral = (Integer) mapa.get("aba-resumo-total-geral");
                totalEmbarcados = (Integer) mapa.get("aba-resumo-total-embarcados");
                emitirOnPageResumoChangeEvent();
                break;
            case "aba-itens-change":
                emitirOnPageItensChangeEvent();
                break;
            case "habilitar-finalizar":
                consistirSaida();
                break;
            case "verificar-pode-finalizar":
                // The exact sex counts decide between finishing and opening the inconsistent-saida
                // dialog.
                if (podeFinalizar()) {
                    emitirFinalizarSaidaChangeEvent();
                } else {
                    emitirAbrirDialogSaidaInconsistenteChangeEvent();
                }

                break;
            // This finishes without calling podeFinalizar, accepting counts that differ from the
            // expected totals.
            case "aceitar-divergencia-e-finalizar":
                emitirFinalizarSaidaChangeEvent();
                break;
            case "antes-de-finalizar":
                emitirAntesDeFinalizarChangeEvent();
                break;
            case "saida-finalizada-sucesso":
                emitirSaidaFinalizadaComSucessoChangeEvent();
                break;
            case "falha-finalizar-saida":
                emitirFalhaFinalizarSaidaChangeEvent();
                break;
            case "inserir-saida-gta":
                // Adding a GTA can change the result of podeFinalizar, so the enable state is
                // re-sent.
                saida = (Saida) ((Map<String, Object>) action.getData().get("mapa")).get("saida");
                emitirSaidaGtaInseridaComSucessoChangeEvent();
                consistirSaida();
                break;
            case "remover-saida-gta":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                saida = (Saida) mapa.get("saida");
                emitirSaidaGtaRemovidaComSucessoChangeEvent((SaidaGta) mapa.get("item-gta"));
                consistirSaida();
                break;
            case "remover":
                if ((Boolean) ((Map<String, Object>) action.getData().get("mapa")).get("removido")) {
                    emitirSaidaRemovidaChangeEvent();
                } else {
                    emitirSaidaNaoRemovidaChangeEvent();
                }
                break;
            case "obter_produtor":
                produtor = (Produtor) ((Map<String, Object>) action.getData().get("mapa")).get("produtor");
                emitirObterProdutorChangeEvent();
                break;
            case "obter_frigorifico":
                frigorifico = (Frigorifico) ((Map<String, Object>) action.getData().get("mapa")).get("frigorifico");
                emitirObterFrigorificoChangeEvent();
                break;
            case "obter_localidade_refugo":
                localidadeRefugo = (Localidade) ((Map<String, Object>) action.getData().get("mapa")).get("localidade_refugo");
                emitirObterLocalidadeRefugoChangeEvent();
                break;
            case "obter_localidade_refugo_sem_acabamento":
                localidadeRefugoSemAcabamento = (Localidade) ((Map<String, Object>) action.getData().get("mapa")).get("localidade_refugo_sem_acabamento");
                emitirObterLocalidadeRefugoSemAcabamentoChangeEvent();
                break;
            case "abrir-progress-dialog":
                abrirProgressDialog();
                break;
            case "inicializar-coleta":
                controleGta = (ControleGta) action.getData().get("controle-gta");
                inicializarColetaChangeEvent();
                break;
            case "inicializar-cadastro":
                emitirInicializarCadastroChangeEvent();
                break;
            case "salvar-cadastro":
                saida = (Saida) action.getData().get("saida");
                salvarCadastroChangeEvent();
                break;
            case "remover-gta":
                // The GTA is removed from the saida before its counts are subtracted, and
                // listeners are told last.
                saida.removeGtas((SaidaGta) action.getData().get("item-gta"));
                removerFaixasEtarias((SaidaGta) action.getData().get("item-gta"));
                removerGtaChangeEvent((SaidaGta) action.getData().get("item-gta"));
                break;
            case "detalhar-gta":
                detalharGtaChangeEvent((Map<String, Object>) action.getData().get("mapa-gta"));
                break;
            case "iniciliazar-estorno":
                saidas = (List<Saida>) ((Map<String, Object>) action.getData().get("mapa")).get("saidas");
                emitirInicializarEstornoChangeEvent();
                break;
            case "estornar":
                saida = (Saida) ((Map<String, Object>) action.getData().get("mapa")).get("saida");
                // The saida is dropped from the list via List.remove, which matches by equals.
                saidas.remove(saida);
                emitirEstornarChangeEvent();
                break;
            case "cancelar-remocao":
                emitirSaidaNaoRemovidaChangeEvent();
                break;
        }
    }

    /**
     * Resets every refuse figure of both buckets to zero and the percentages to an empty string.
     */
    private void iniciarAbaResumo() {
        pesoEvoluidoAnimaisRefugados = Peso.ZERO;
        areaRefugo = Peso.ZERO;
        suporteRefugo = Peso.ZERO;
        progressoRefugados = 0;
        maxRefugados = 0;
        percentualRefugados = "";
        pesoEvoluidoAnimaisRefugadosSemAcabamento = Peso.ZERO;
        areaRefugoSemAcabamento = Peso.ZERO;
        suporteRefugoSemAcabamento = Peso.ZERO;
        progressoRefugadosSemAcabamento = 0;
        maxRefugadosSemAcabamento = 0;
        percentualRefugadosSemAcabamento = "";
    }

    /**
     * Re-sends the finish-enable state after every change that can affect podeFinalizar.
     */
    private void consistirSaida() {
        if (podeFinalizar()) {
            emitirHabiliarFinalizarChangeEvent(true);
        } else {
            emitirHabiliarFinalizarChangeEvent(false);
        }
    }

    private void emitirObterProdutorChangeEvent() {
        dispatcher.emitChange(new ObterProdutorChangeEvent());
    }

    private void emitirObterFrigorificoChangeEvent() {
        dispatcher.emitChange(new ObterFrigorificoChangeEvent());
    }

    private void emitirObterLocalidadeRefugoChangeEvent() {
        dispatcher.emitChange(new ObterLocalidadeRefugoChangeEvent());
    }

    private void emitirObterLocalidadeRefugoSemAcabamentoChangeEvent() {
        dispatcher.emitChange(new ObterLocalidadeRefugoSemAcabamentoChangeEvent());
    }

    /**
     * A saida can finish only if it has at least one GTA and its items match the expected totals
     * exactly. For example, 2 male and 3 female items against expected totals of 2 and 3 gives
     * true; a fourth female gives false.
     */
    private boolean podeFinalizar() {
        if (saida.getGtas().isEmpty()) {
            return false;
        }

        int totalFemeas = 0;
        int totalMachos = 0;

        // The loop variable hides the saida field. After the loop, saida again means the field.
        for (ItemSaida saida : saida.getItens()) {
            // Any sex other than MACHO is counted as female.
            if (saida.getAnimal().getSexo().equals(Sexo.MACHO)) {
                totalMachos++;
            } else {
                totalFemeas++;
            }
        }

        return totalFemeas == saida.obterTotalFemea() && totalMachos == saida.obterTotalMacho();
    }

    /**
     * Only a persisted saida can already have items and refuse items. A new saida leaves every
     * brinco unused.
     */
    private void identificarNumeracaoSisbovJaEmbarcada() {
        if (saida.getPersistente()) {
            for (ItemSaida saida : this.saida.getItens()) {
                removerNumeracaoSisbov(saida.getAnimal().getNumeracaoPadrao());
            }

            for (ItemRefugo refugo : this.saida.getItensRefugo()) {
                removerNumeracaoSisbov(refugo.getAnimal().getNumeracaoPadrao());
            }
        }
    }

    /**
     * Marks the first wrapper with this brinco as used instead of deleting it, so
     * adicionarNumeracaoSisbov can restore it. An unknown number changes nothing.
     */
    private void removerNumeracaoSisbov(String numeroSisbov) {
        for (WrapperSaidaItemColeta coleta : listaNumeracaoSisbov) {
            if (coleta.getNumeroBrinco().equals(numeroSisbov)) {
                coleta.setUtilizado(true);
                break;
            }
        }
    }

    /**
     * Counterpart of removerNumeracaoSisbov: the first match is flagged unused. An unknown number
     * changes nothing.
     */
    private void adicionarNumeracaoSisbov(String numeroSisbov) {
        for (WrapperSaidaItemColeta coleta : listaNumeracaoSisbov) {
            if (coleta.getNumeroBrinco().equals(numeroSisbov)) {
                coleta.setUtilizado(false);
                break;
            }
        }
    }

    public Animal getAnimalCorrente() {
        return animalCorrente;
    }

    public List<SparseArray<Object>> getEmbarques() {
        // Before any aba-resumo-change this returns a new empty list rather than null.
        if (null == embarques) {
            embarques = new ArrayList<>();
        }
        return embarques;
    }

    public int getTotalGeral() {
        return totalGeral;
    }

    public int getTotalEmbarcados() {
        return totalEmbarcados;
    }

    public Saida getSaida() {
        return saida;
    }

    public ParametroProdutivo getParametroProdutivo() {
        return SaidaStore.parametroProdutivo;
    }

    public List<Produtor> getProdutores() {
        return produtores;
    }

    public List<Frigorifico> getFrigorificos() {
        return frigorificos;
    }

    public List<Localidade> getLocalidades() {
        return localidades;
    }

    public List<WrapperSaidaItemColeta> getListaNumeracaoSisbov() {
        return listaNumeracaoSisbov;
    }

    /**
     * Returns only the brincos not flagged as used, in list order.
     */
    public List<String> getListagemBrincos() {
        List<String> strings = new ArrayList<>();
        for (WrapperSaidaItemColeta coleta : listaNumeracaoSisbov) {
            if (!coleta.isUtilizado()) {
                strings.add(coleta.getNumeroBrinco());
            }
        }
        return strings;
    }

    public ControleGta getControleGta() {
        return controleGta;
    }

    public static int getProgressoRefugados() {
        return progressoRefugados;
    }

    public static int getMaxRefugados() {
        return maxRefugados;
    }

    public static int getProgressoRefugadosSemAcabamento() {
        return progressoRefugadosSemAcabamento;
    }

    public static int getMaxRefugadosSemAcabamento() {
        return maxRefugadosSemAcabamento;
    }

    public String getPercentualRefugados() {
        return percentualRefugados;
    }

    public String getPercentualRefugadosSemAcabamento() {
        return percentualRefugadosSemAcabamento;
    }

    public List<Saida> getSaidas() {
        return saidas;
    }

    public Produtor getProdutor() {
        return produtor;
    }

    public Frigorifico getFrigorifico() {
        return frigorifico;
    }

    public Localidade getLocalidadeRefugo() {
        return localidadeRefugo;
    }

    public Localidade getLocalidadeRefugoSemAcabamento() {
        return localidadeRefugoSemAcabamento;
    }

    private void abrirProgressDialog() {
        dispatcher.emitChange(new AbrirProgressBarDialogChangeEvent());
    }

    private void inicializarSaidaChangeEvent() {
        dispatcher.emitChange(new InicializacaoSaidaChangeEvent());
    }

    private void emitirInicializarCadastroChangeEvent() {
        dispatcher.emitChange(new InicializarCadastroChangeEvent());
    }

    private void salvarCadastroChangeEvent() {
        dispatcher.emitChange(new SalvarCadastroChangeEvent());
    }

    private void inicializarColetaChangeEvent() {
        dispatcher.emitChange(new InicializarColetaChangeEvent());
    }

    private void detalharGtaChangeEvent(Map<String, Object> mapa) {
        dispatcher.emitChange(new DetalhaGtaChangeEvent(mapa));
    }

    private void removerGtaChangeEvent(SaidaGta saidaGta) {
        dispatcher.emitChange(new RemoveGtaChangeEvent(saidaGta));
    }

    private void emitirOnPageColetaChangeEvent() {
        dispatcher.emitChange(new OnPageColetaChangeEvent());
    }

    private void emitirOnPageResumoChangeEvent() {
        dispatcher.emitChange(new OnPageResumoChangeEvent());
    }

    private void emitirOnPageItensChangeEvent() {
        dispatcher.emitChange(new OnPageItensChangeEvent());
    }

    private void emitirItemSaidaAdicionadoChangeEvent() {
        dispatcher.emitChange(new ItemSaidaAdicionadoEvent());
    }

    private void emitirItemSaidaNaoAdicionadoChangeEvent() {
        dispatcher.emitChange(new ItemSaidaNaoAdicionadoEvent());
    }

    private void emitirObterAnimalPorNumeroChangeEvent() {
        dispatcher.emitChange(new ObterAnimalPorNumeroEvent());
    }

    private void emitirObterAnimalPorIdChangeEvent() {
        dispatcher.emitChange(new ObterAnimalPorIdEvent());
    }

    private void emitirItemRefugoAdicionadoChangeEvent() {
        dispatcher.emitChange(new ItemRefugoAdicionadoEvent());
    }

    private void emitirItemRefugoNaoAdicionadoChangeEvent() {
        dispatcher.emitChange(new ItemRefugoNaoAdicionadoEvent());
    }

    private void emitirItemRemovidoChangeEvent() {
        dispatcher.emitChange(new ItemRemovidoEvent());
    }

    private void emitirItemNaoRemovidoChangeEvent() {
        dispatcher.emitChange(new ItemNaoRemovidoEvent());
    }

    private void emitirHabiliarFinalizarChangeEvent(boolean habilitado) {
        dispatcher.emitChange(new HabilitarFinalizarEvent(habilitado));
    }

    private void emitirFinalizarSaidaChangeEvent() {
        dispatcher.emitChange(new FinalizarSaidaEvent());
    }

    private void emitirAbrirDialogSaidaInconsistenteChangeEvent() {
        dispatcher.emitChange(new AbrirDialogSaidaInconsistenteEvent());
    }

    private void emitirAntesDeFinalizarChangeEvent() {
        dispatcher.emitChange(new AntesDeFinalizarChangeEvent());
    }

    private void emitirSaidaFinalizadaComSucessoChangeEvent() {
        dispatcher.emitChange(new SaidaFinalizadaComSucessoEvent());
    }

    private void emitirFalhaFinalizarSaidaChangeEvent() {
        dispatcher.emitChange(new FalhaFinalizarSaidaEvent());
    }

    private void emitirSaidaGtaInseridaComSucessoChangeEvent() {
        dispatcher.emitChange(new SaidaGtaInseridaComSucessoEvent());
    }

    private void emitirSaidaGtaRemovidaComSucessoChangeEvent(SaidaGta saidaGta) {
        dispatcher.emitChange(new SaidaGtaRemovidaComSucessoEvent(saidaGta));
    }

    private void emitirSaidaRemovidaChangeEvent() {
        dispatcher.emitChange(new SaidaRemovidaChangeEvent());
    }

    private void emitirSaidaNaoRemovidaChangeEvent() {
        dispatcher.emitChange(new SaidaNaoRemovidaChangeEvent());
    }

    private void emitirInicializarEstornoChangeEvent() {
        dispatcher.emitChange(new InicializarEstornoChangeEvent());
    }

    private void emitirEstornarChangeEvent() {
        dispatcher.emitChange(new EstornarChangeEvent());
    }

    /**
     * Negating the GTA counts takes them back off the saida. For example, a GTA with 3 males up to
     * 12 adds -3 to FaixaEtariaMacho0A24, and a total of 8 adds -8 to the amount to embark.
     */
    private void removerFaixasEtarias(SaidaGta saidaGta) {
        saida.addFaixaEtariaMacho0A24(saidaGta.getMachoAte12() * -1);
        saida.addFaixaEtariaMacho0A36(saidaGta.getMacho13A24() * -1);
        saida.addFaixaEtariaMacho13A48(saidaGta.getMacho25A36() * -1);
        saida.addFaixaEtariaMacho25A120(saidaGta.getMachoAcima36() * -1);

        saida.addFaixaEtariaFemea0A24(saidaGta.getFemeaAte12() * -1);
        saida.addFaixaEtariaFemea0A36(saidaGta.getFemea13A24() * -1);
        saida.addFaixaEtariaFemea13A48(saidaGta.getFemea25A36() * -1);
        saida.addFaixaEtariaFemea25A120(saidaGta.getFemeaAcima36() * -1);

        saida.addTotalAEmbarcar(saidaGta.obterTotalMachoFemea() * -1);
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    @Deprecated
    public EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    /**
     * Returns the first wrapper whose brinco equals the given number, or null when there is none.
     */
    public WrapperSaidaItemColeta getWrapperItemColeta(String numeroBrinco) {
        for (WrapperSaidaItemColeta coleta : listaNumeracaoSisbov) {
            if (coleta.getNumeroBrinco().equals(numeroBrinco)) {
                return coleta;
            }
        }
        return null;
    }

    public class ObterProdutorChangeEvent implements StoreChangeEvent {

    }

    public class ObterFrigorificoChangeEvent implements StoreChangeEvent {

    }

    public class ObterLocalidadeRefugoChangeEvent implements StoreChangeEvent {

    }

    public class ObterLocalidadeRefugoSemAcabamentoChangeEvent implements StoreChangeEvent {

    }

    public class AbrirProgressBarDialogChangeEvent implements StoreChangeEvent {

    }

    public class InicializacaoSaidaChangeEvent implements StoreChangeEvent {

    }

    public class InicializarCadastroChangeEvent implements StoreChangeEvent {

    }

    public class SalvarCadastroChangeEvent implements StoreChangeEvent {

    }

    public class InicializarColetaChangeEvent implements StoreChangeEvent {

    }

    public class DetalhaGtaChangeEvent implements StoreChangeEvent {
        private Map<String, Object> mapa;

        public DetalhaGtaChangeEvent(Map<String, Object> mapa) {
            this.mapa = mapa;
        }

        public Map<String, Object> getMapa() {
            return mapa;
        }
    }

    public class RemoveGtaChangeEvent implements StoreChangeEvent {
        private SaidaGta saidaGta;

        public RemoveGtaChangeEvent(SaidaGta saidaGta) {
            this.saidaGta = saidaGta;
        }

        public SaidaGta getSaidaGta() {
            return saidaGta;
        }
    }

    public class OnPageColetaChangeEvent implements StoreChangeEvent {

    }

    public class OnPageResumoChangeEvent implements StoreChangeEvent {

    }

    public class OnPageItensChangeEvent implements StoreChangeEvent {

    }

    public class ItemSaidaAdicionadoEvent implements StoreChangeEvent {

    }

    public class ItemSaidaNaoAdicionadoEvent implements StoreChangeEvent {

    }

    public class ObterAnimalPorNumeroEvent implements StoreChangeEvent {

    }

    public class ObterAnimalPorIdEvent implements StoreChangeEvent {

    }

    public class ItemRefugoAdicionadoEvent implements StoreChangeEvent {

    }

    public class ItemRefugoNaoAdicionadoEvent implements StoreChangeEvent {

    }

    public class ItemRemovidoEvent implements StoreChangeEvent {

    }

    public class ItemNaoRemovidoEvent implements StoreChangeEvent {

    }

    /**
     * Carries whether the finish action should be enabled, as computed by podeFinalizar.
     */
    public class HabilitarFinalizarEvent implements StoreChangeEvent {
        private boolean habilitado;

        public HabilitarFinalizarEvent(boolean habilitado) {
            this.habilitado = habilitado;
        }

        public boolean isHabilitado() {
            return habilitado;
        }
    }

    public class FinalizarSaidaEvent implements StoreChangeEvent {

    }

    public class AbrirDialogSaidaInconsistenteEvent implements StoreChangeEvent {

    }

    public class AntesDeFinalizarChangeEvent implements StoreChangeEvent {

    }

    public class SaidaFinalizadaComSucessoEvent implements StoreChangeEvent {

    }

    public class FalhaFinalizarSaidaEvent implements StoreChangeEvent {

    }

    public class SaidaGtaInseridaComSucessoEvent implements StoreChangeEvent {

    }

    public class SaidaGtaRemovidaComSucessoEvent implements StoreChangeEvent {
        private SaidaGta saidaGta;

        public SaidaGtaRemovidaComSucessoEvent(SaidaGta saidaGta) {
            this.saidaGta = saidaGta;
        }

        public SaidaGta getSaidaGta() {
            return saidaGta;
        }
    }

    public class SaidaRemovidaChangeEvent implements StoreChangeEvent {

    }

    public class SaidaNaoRemovidaChangeEvent implements StoreChangeEvent {

    }

    public class InicializarEstornoChangeEvent implements StoreChangeEvent {

    }

    public class EstornarChangeEvent implements StoreChangeEvent {

    }
}
