/*
 * Holds the state of one animal lookup as a single shared store, changed only by actions that
 * reach onAction and announced by empty marker events sent through the dispatcher. Each case in
 * onAction copies values out of the action's data map into fields and then emits its own change
 * event, so listeners react by reading the getters again. "obter-dados-animal" loads most of the
 * animal's data in one go, "limpar_animal" drops the animal and its reproductive context, and
 * smaller actions set the device address, the chosen identification and the Sisbov number. Values
 * such as the old Sisbov string with check digit and the months since the last gestation are
 * computed from the stored fields on each call.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Gestacao;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimalDiagnostico;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimalInseminacao;
import br.com.pelmedor.bovitech.model.WrapperAnimalZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperItemCria;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;

import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class ConsultaAnimalStore extends Store {

    /**
     * The single instance, created by the first call to get and kept for the life of the process.
     */
    private static ConsultaAnimalStore instance;
    private String numeroSisbov;
    private ParametroProdutivo parametroProdutivo;
    private Animal animal;
    private String addressDeviceBastao;
    private WrapperIdentificacao identificacaoPadraoSelecionada;
    private Localidade localidade;
    /**
     * Set only when "obter-dados-animal" reports success, so it is null until then.
     */
    private Map<Date, Peso> mapaEvolucaoPeso;
    private List<Date> ultimasContagens;
    private Animal matriz;
    private Touro touro;
    private Localidade localidadeMatriz;
    private ControleReprodutivo controleReprodutivo;

    private Gestacao ultimaGestacaoLancada;
    private List<WrapperItemCria> itensCria;
    private List<ItemConsultaAnimalInseminacao> itensInseminacao;
    private List<ItemConsultaAnimalDiagnostico> itensDiagnostico;
    private List<WrapperAnimalZoosanitario> itensZoosanitario;

    /**
     * Replaced as a whole by "action_init_coleta"; the getter creates an empty list when it is
     * null.
     */
    private ArrayList<WrapperIdentificacao> identificacoesAtivas;

    public WrapperIdentificacao getIdentificacaoPadraoSelecionada() {
        return identificacaoPadraoSelecionada;
    }

    public String getAddressDeviceBastao() {
        // Gives "" instead of null, the same value limparDispositivos stores, so callers can test
        // for an empty address without a null check.
        return addressDeviceBastao == null ? "" : addressDeviceBastao;
    }

    public ArrayList<WrapperIdentificacao> getIdentificacoesAtivas() {
        // Created lazily, and the same list object is kept, so anything a caller adds to it stays
        // in the store.
        if (identificacoesAtivas == null) {
            identificacoesAtivas = new ArrayList<>();
        }
        return identificacoesAtivas;
    }

    private ConsultaAnimalStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The dispatcher is used only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static ConsultaAnimalStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ConsultaAnimalStore(dispatcher);
        }
        return instance;
    }

    public String getNumeroSisbov() {
        return numeroSisbov;
    }

    public ParametroProdutivo getParametroProdutivo() {
        return parametroProdutivo;
    }

    public Animal getAnimal() {
        return animal;
    }

    public List<WrapperIdentificacao> getWrapperIdentificacoesAnimalSelecionado() {

        // Builds a new list on each call, with one wrapper per identification whose status is
        // ATIVO, and returns an empty list when no animal is loaded.
        List<WrapperIdentificacao> listaWrapper = new ArrayList<>();
        //validar status de identificação para ser mostrado apenas identificações ativas.
        if (animal != null) {
            for (IdentificacaoAnimal ident : animal.getIdentificacoes()) {
                if (ident.getStatus().equals(StatusIdentificacaoAnimal.ATIVO)) {
                    WrapperIdentificacao wrapper = new WrapperIdentificacao(
                            ident.getIdentificacao().getId(),
                            ident.getIdentificacao().getNumero(),
                            ident.getIdentificacao().getTipo(), true
                    );
                    listaWrapper.add(wrapper);
                }
            }
        }
        return listaWrapper;
    }

    /**
     * Obter o nome da localidade do animal selecionado.
     *
     * @return "" ou o nome da localidade
     */
    public String getNomeLocalidadeAnimal() {
        if (localidade == null) {
            return "";
        }
        return localidade.getNome();
    }

    /**
     * Obter o nome do setor do animal sendo consultado.
     *
     * @return "" ou o nome do setor da localidade do animal selecionado.
     */
    public String getNomeSetorAnimal() {
        String setor = "";
        if (localidade != null) {
            // Any exception while reaching the sector name, for example a locality with no sector,
            // is logged under a fixed key and the method returns "".
            try {
                setor = localidade.getSetorFazenda().getNome();
            } catch (Exception e) {
                BioxCrashUtils.logException("SETOR_FAZENDA_LOCALIDADE_NULL", e);
            }
        }

        return setor;
    }

    public String getStrSisbovAntigo() {

        // Returns "" when no animal is loaded or it has no earlier number. When Util gives a check
        // digit, it is joined with a hyphen, so an earlier number N with digit 7 becomes "N-7".
        // When Util gives null, the number is returned unchanged.
        String strSiseObtido = "";
        if (getAnimal() != null && !BioxTextUtils.isNullOrEmpty(getAnimal().getNumeracaoAnterior())) {
            Integer digitoVerificador = Util.calcularDigitoVerificadorSisbov(getAnimal().getNumeracaoAnterior());
            if (digitoVerificador == null) {
                strSiseObtido = getAnimal().getNumeracaoAnterior();
            } else {
                strSiseObtido = getAnimal().getNumeracaoAnterior() + "-" + digitoVerificador;
            }
        }

        return strSiseObtido;
    }

    public Map<Date, Peso> getMapaEvolucaoPeso() {
        return mapaEvolucaoPeso;
    }

    public List<Date> getUltimasContagens() {
        return ultimasContagens;
    }

    public Animal getMatriz() {
        return matriz;
    }

    public Touro getTouro() {
        return touro;
    }

    public Localidade getLocalidadeMatriz() {
        return localidadeMatriz;
    }

    public ControleReprodutivo getControleReprodutivo() {
        return controleReprodutivo;
    }

    public Gestacao getUltimaGestacaoLancada() {
        return ultimaGestacaoLancada;
    }

    public String obterTempoUltimaGestacao() {
        Gestacao ultimoGestacao = getUltimaGestacaoLancada();

        // "ND" is returned when no last gestation came with the loaded data.
        if (ultimoGestacao == null) {
            return "ND";
        }

        // Counts whole days from the gestation start date to today, both as local dates, so the
        // time of day does not matter.
        LocalDate dataInicial = new LocalDate(ultimoGestacao.getMesInicioGestacao());
        LocalDate dataFinal = LocalDate.now();
        Days dias = Days.daysBetween(dataInicial, dataFinal);
        BigDecimal diasTotal = java.math.BigDecimal.valueOf(dias.getDays());

        // 30.4375 is 365.25 / 12, an average month length in days. Months are rounded to two
        // decimals with HALF_EVEN.
        BigDecimal quantidadePorMes = java.math.BigDecimal.valueOf(30.4375);
        BigDecimal meses = diasTotal.divide(quantidadePorMes, 2, RoundingMode.HALF_EVEN);

        // Together with the intValue truncation below, this rounds to the nearest month, but an
        // exact .50 rounds down. For 76 days: 76 / 30.4375 = 2.4969, which rounds to 2.50, and
        // 0.50 is not above 0.5, so the result is "2 meses". For 80 days: 2.6283 rounds to 2.63,
        // one is added, giving 3.63, and the result is "3 meses".
        if (meses.doubleValue() % 1 > 0.5) {
            meses = meses.add(BigDecimal.ONE);
        }

        // The number is formatted with the device's default locale, while the word "meses" is
        // fixed text.
        return String.format(Locale.getDefault(), "%s meses", meses.intValue());
    }

    public List<WrapperAnimalZoosanitario> getItensZoosanitario() {
        // This field can become null again after a load whose map lacks the zoosanitary list,
        // because that load assigns it unconditionally; the getter then hands out a fresh empty
        // list.
        if (itensZoosanitario == null) {
            itensZoosanitario = new ArrayList<>();
        }
        return itensZoosanitario;
    }

    public List<WrapperItemCria> getItensCria() {
        if (itensCria == null) {
            itensCria = new ArrayList<>();
        }
        return itensCria;
    }

    public List<ItemConsultaAnimalInseminacao> getItensInseminacao() {
        if (itensInseminacao == null) {
            itensInseminacao = new ArrayList<>();
        }
        return itensInseminacao;
    }

    public List<ItemConsultaAnimalDiagnostico> getItensDiagnostico() {
        if (itensDiagnostico == null) {
            itensDiagnostico = new ArrayList<>();
        }
        return itensDiagnostico;
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        Map<String, Object> extras;
        // Action types are matched as exact strings; an unknown type changes nothing and emits no
        // event.
        switch (action.getType()) {
            case "limpar_animal":
                // Only the animal and its reproductive context are cleared. The locality, weight
                // map, counts, item lists, Sisbov number and device address keep their values
                // until something overwrites them.
                animal = null;
                matriz = null;
                touro = null;
                localidadeMatriz = null;
                controleReprodutivo = null;
                ultimaGestacaoLancada = null;
                identificacaoPadraoSelecionada = null;
                emitirLimparDadosStoreCompletedChangeEvent();
                break;

            case "inicializar_consulta_animal":
                // The data must contain a map under "extra_mapa". The Sisbov number and the device
                // address are reset here, so each new lookup starts without them.
                extras = (Map<String, Object>) action.getData().get("extra_mapa");
                parametroProdutivo = (ParametroProdutivo) extras.get("extra_parametro_produtivo");
                numeroSisbov = null;
                limparDispositivos();
                emitirInicializarChangeEvent();
                break;

            case "obter-dados-animal":
                extras = (Map<String, Object>) action.getData().get("extra_mapa");

                // The map must hold a Boolean under "sucesso"; if the key is absent, unboxing the
                // null value throws.
                boolean sucesso = (boolean) extras.get("sucesso");
                if (sucesso) {
                    // These four fields are assigned unconditionally, so any key missing from the
                    // map leaves its field null.
                    mapaEvolucaoPeso = (Map<Date, Peso>) extras.get("mapa-evolucao-pesagem");

                    ultimasContagens = (List<Date>) extras.get("extra_ultimas_contagens");
                    animal = (Animal) extras.get("extra_animal");
                    localidade = (Localidade) extras.get("extra_localidade");

                    // The optional keys below are read only when present. When a key is absent,
                    // the value from an earlier load stays in place, so a new animal can show an
                    // old dam, bull or list unless "limpar_animal" ran first.
                    if (extras.containsKey("extra_animal_matriz")) {
                        matriz = (Animal) extras.get("extra_animal_matriz");
                        localidadeMatriz = (Localidade) extras.get("extra_localidade_matriz");
                    }

                    if (extras.containsKey("extra_TOURO")) {
                        touro = (Touro) extras.get("extra_TOURO");
                    }

                    if (extras.containsKey("extra_controle_reprodutivo")) {
                        controleReprodutivo = (ControleReprodutivo) extras.get("extra_controle_reprodutivo");
                        // The last gestation is read only when a reproductive control came with
                        // the same load.
                        if (extras.containsKey("extra_ultimo_gestacao_lancada")) {
                            ultimaGestacaoLancada = (Gestacao) extras.get("extra_ultimo_gestacao_lancada");
                        }
                    }

                    if (extras.containsKey("extra_lista_crias")) {
                        itensCria = (List<WrapperItemCria>) extras.get("extra_lista_crias");
                    }

                    if (extras.containsKey("extra_lista_inseminacoes")) {
                        itensInseminacao = (List<ItemConsultaAnimalInseminacao>) extras.get("extra_lista_inseminacoes");
                    }

                    if (extras.containsKey("extra_lista_diagnosticos")) {
                        itensDiagnostico = (List<ItemConsultaAnimalDiagnostico>) extras.get("extra_lista_diagnosticos");
                    }
                    // Unlike the other lists, this one is assigned even when its key is absent.
                    itensZoosanitario = (List<WrapperAnimalZoosanitario>) extras.get("extra_lista_zoosanitario");

                    emitirObterDadosAnimalSuccessChangeEvent();
                } else {
                    // On failure no field is touched; only the error event is sent.
                    emitirObterDadosAnimalErrorChangeEvent();
                }
                break;

            case "action_obter_animal_por_identificacao":
                // The animal is read straight from the action data, not from an "extra_mapa" map,
                // and it replaces any animal already loaded.
                animal = (Animal) action.getData().get("animal");
                emitirObterAnimalChangeEvent();
                break;

            case "confirmar-item-consulta-animal":
                // These cases hold no state and only pass the result on to listeners.
                emitirItemConsultaAnimalEncontradoChangeEvent();
                break;

            case "item-consulta-animal-nao-encontrado":
                emitirItemConsultaAnimalNaoEncontradoChangeEvent();
                break;

            case "on-page-dados-gerais":
                emitirOnPageDadosGeraisChangeEvent();
                break;

            case "on-page-reprodutivo":
                emitirOnPageReprodutivoChangeEvent();
                break;

            case "action_init_coleta":
                Map<String, Object> extrasColeta = (Map<String, Object>) action.getData().get("extra_mapa");
                // Replaces the whole list of active identifications with the one the action
                // carries.
                identificacoesAtivas = (ArrayList<WrapperIdentificacao>) extrasColeta.get("extra_identificacoes");
                emitirInitColetaFinishChangeEvent();
                break;

            case "action_setar_address_device_bastao":
                // A null address may be stored here; the getter still returns "".
                addressDeviceBastao = (String) action.getData().get("extra_address_device");
                emitirSetarAddressDeviceBastaoFinalizadoChangeEvent();
                break;

            case "action_setar_identificacao_selecionada":
                identificacaoPadraoSelecionada = (WrapperIdentificacao) action.getData().get("extra_identificacao");
                emitirSetarIdentificacaoSelecionadaFinishChangeEvent();
                break;

            case "setar-numero-sisbov":
                numeroSisbov = (String) action.getData().get("extra-numero-sisbov");
                emitirNumeroSisbovChangeEvent();
                break;
        }
    }

    private void emitirInicializarChangeEvent() {
        dispatcher.emitChange(new InicializarChangeEvent());
    }

    private void emitirObterDadosAnimalSuccessChangeEvent() {
        dispatcher.emitChange(new ObterDadosAnimalSuccessChangeEvent());
    }

    private void emitirObterDadosAnimalErrorChangeEvent() {
        dispatcher.emitChange(new ObterDadosAnimalErrorChangeEvent());
    }

    private void emitirItemConsultaAnimalEncontradoChangeEvent() {
        dispatcher.emitChange(new ItemConsultaAnimalEncontradoChangeEvent());
    }

    private void emitirItemConsultaAnimalNaoEncontradoChangeEvent() {
        dispatcher.emitChange(new ItemConsultaAnimalNaoEncontradoChangeEvent());
    }

    private void emitirInitColetaFinishChangeEvent() {
        dispatcher.emitChange(new InitColetaFinishChangeEvent());
    }

    private void emitirSetarIdentificacaoSelecionadaFinishChangeEvent() {
        dispatcher.emitChange(new SetarIdentificacaoSelecionadaFinishChangeEvent());
    }

    private void emitirObterAnimalChangeEvent() {
        dispatcher.emitChange(new ObterAnimalChangeEvent());
    }

    private void emitirLimparDadosStoreCompletedChangeEvent() {
        dispatcher.emitChange(new LimparDadosStoreCompletedChangeEvent());
    }

    private void emitirOnPageDadosGeraisChangeEvent() {
        dispatcher.emitChange(new OnPageDadosGeraisChangeEvent());
    }

    private void emitirOnPageReprodutivoChangeEvent() {
        dispatcher.emitChange(new OnPageReprodutivoChangeEvent());
    }

    private void emitirNumeroSisbovChangeEvent() {
        dispatcher.emitChange(new OnNumeroSisbovChangeEvent());
    }

    private void emitirSetarAddressDeviceBastaoFinalizadoChangeEvent() {
        dispatcher.emitChange(new SetarAddressDeviceBastaoFinalizadoChangeEvent());
    }

    /**
     * Returns null, since every change is announced through the specific events emitted by
     * onAction.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    /**
     * Stores "" rather than null; it is called during "inicializar_consulta_animal" and can also
     * be called directly.
     */
    public void limparDispositivos() {
        addressDeviceBastao = "";
    }

    //region events

    public static class InicializarChangeEvent implements StoreChangeEvent {
    }

    /**
     * Like the class above, each event carries no data; a listener tells them apart by type and
     * then reads the store's getters.
     */
    public static class ObterDadosAnimalSuccessChangeEvent implements StoreChangeEvent {
    }

    public static class ObterDadosAnimalErrorChangeEvent implements StoreChangeEvent {
    }

    public static class ItemConsultaAnimalEncontradoChangeEvent implements StoreChangeEvent {
    }

    public static class ItemConsultaAnimalNaoEncontradoChangeEvent implements StoreChangeEvent {
    }

    public static class InitColetaFinishChangeEvent implements StoreChangeEvent {
    }

    public static class SetarIdentificacaoSelecionadaFinishChangeEvent implements StoreChangeEvent {
    }

    public static class ObterAnimalChangeEvent implements StoreChangeEvent {
    }

    public static class LimparDadosStoreCompletedChangeEvent implements StoreChangeEvent {
    }

    public static class OnPageDadosGeraisChangeEvent implements StoreChangeEvent {
    }

    public static class OnPageReprodutivoChangeEvent implements StoreChangeEvent {
    }

    public static class OnNumeroSisbovChangeEvent implements StoreChangeEvent {
    }

    public static class SetarAddressDeviceBastaoFinalizadoChangeEvent implements StoreChangeEvent {
    }

    //endregion
}
