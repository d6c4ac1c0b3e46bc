/*
 * Holds the state of one corral handling session and changes it in answer to actions from the
 * dispatcher. Each case of onAction reads values from the action's data map, updates fields, and
 * emits one or two marker change events. Views then read the new state through the getters and
 * is...Checked methods. The state has four parts: the session object with its option flags, the
 * pending values for the animal in hand, two pools of identifications (active and available for
 * re-identification), and a per-localidade summary map. "inicializarConsultaProdutos" must arrive
 * first, because most cases and checks dereference manejoCurral and the summary map.
 * "action_iniciar_coleta_dados" must load the identification pools before any case that removes
 * from or adds to them.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ApartacaoManejoCurral;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.MedicamentoManejoCurral;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ZoosanitarioManejoCurral;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoEquipamento;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.MaquinaEstados;
import br.com.pelmedor.bovitech.model.WrapperAdicionarItemManejoCurral;
import br.com.pelmedor.bovitech.model.WrapperCaracteristicaAnimal;
import br.com.pelmedor.bovitech.model.WrapperConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes;
import br.com.pelmedor.bovitech.model.WrapperItemConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.view.dialog.WrapperAnimal;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Store subclass whose inherited dispatcher field is used by every emitir method. Each action
 * builds its own event object, so changeEvent is never used to produce one.
 */
public class ManejoStore extends Store {

  /**
   * The single shared instance, created on the first call to get.
   */
  private static ManejoStore instance;

  /**
   * The session being edited. inicializarConsultaProdutos, salvar-cadastro, finalizar,
   * remover-item and adicionar-item replace it as a whole object. The is...Checked methods return
   * false while it is null.
   */
  private ManejoCurral manejoCurral;
  /**
   * Characteristics the user confirmed for the selected animal. getNewItemManejoCurral compares
   * them with the animal's current values to set the alterou... flags.
   */
  private WrapperCaracteristicaAnimal newCaracteristicasAnimal;
  /**
   * Weight confirmed for the selected animal; null is read as Peso.ZERO by getNewPeso.
   */
  private Peso newPeso;
  /**
   * The three pending new identifications (standard, electronic, farm). limparStore clears them,
   * and getNewItemManejoCurral copies their numbers onto the item.
   */
  private WrapperIdentificacao newIdentificacaoPadrao;
  private WrapperIdentificacao newIdentificacaoEletronica;
  private WrapperIdentificacao newIdentificacaoFazenda;
  /**
   * The user's answers for medications that need confirmation; read by getNewItemManejoCurral.
   */
  private WrapperConfirmacaoZoosanitario newZoosanitariosAplicados;
  /**
   * The raw list from action_setar_reidentificacoes; it may be null until getNewReidentificacoes
   * replaces it with an empty list.
   */
  private ArrayList<WrapperIdentificacao> newReidentificacoes;
  /**
   * Set by action_realizar_reidentificacao and OR'd into the matching is...Checked results, so a
   * re-identification request marks a type as checked even when the session flags are off.
   */
  private boolean adicinaIdentificacaoPadrao = false;
  private boolean adicinaIdentificacaoEletronica = false;
  private boolean adicinaIdentificacaoFazenda = false;
  /**
   * Rebuilt from identificacoesDisponiveis on every call to its getter, so it never holds a stale
   * list.
   */
  private WrapperIdentificacoes wrapperIdentificacoesDisponiveis;
  private Localidade localidadeApartacao;
  /**
   * Summary per localidade id. Each inner map has the keys "localidade", "lotacao-ua",
   * "peso-evoluido", "quantidade-estoque" and "quantidade-apartados". The two weight keys hold
   * Peso values, and "quantidade-apartados" must hold an Integer because the summary cases cast it
   * to int.
   */
  private Map<Long, Map<String, Object>> mapaInformacoesLocalidade;
  /**
   * Animal currently in hand; null when no lookup succeeded or after limparStore.
   */
  private Animal animalSelecionado;
  private ParametroProdutivo parametroProdutivo;
  /**
   * Destination localidade for the animal in hand, chosen when the animal is looked up, when
   * weight picks a sorting range, or when the user confirms it.
   */
  private Localidade newLocalidadeApartacao;
  private WrapperIdentificacao identificacaoPadraoSelecionada;
  /**
   * Device addresses. They are set to "" on initialization, and their getters turn null into "".
   */
  private String addressDeviceBastao;
  private String addressDeviceBalanca;

  /**
   * Equipment and localidades loaded by inicializarConsultaProdutos; the getters substitute empty
   * lists when these are null.
   */
  private List<Equipamento> equipamentos;
  private List<Localidade> localidades;
  /**
   * Active identifications that can still be collected. Entries are removed when an added item's
   * animal uses them and put back when an item is removed.
   */
  private ArrayList<WrapperIdentificacao> identificacoes;
  /**
   * Identifications available for re-identification. They are removed when assigned as a new
   * identification and returned when a re-identified item is removed. This list is not
   * null-substituted, so it must be loaded before use.
   */
  private ArrayList<WrapperIdentificacao> identificacoesDisponiveis;
  private ArrayList<WrapperDispositivo> dispositivos;

  /**
   * Built lazily by getStateMachine and discarded by resetMaquinaEstados.
   */
  private MaquinaEstados stateMachine;

  /**
   * Callers are expected to go through get so they all share the single instance.
   */
  protected ManejoStore(Dispatcher dispatcher) {
    super(dispatcher);
  }

  /**
   * The dispatcher argument is used only on the first call; later calls return the existing
   * instance whatever dispatcher they pass.
   */
  public static ManejoStore get(Dispatcher dispatcher) {

    if (instance == null) {
      instance = new ManejoStore(dispatcher);
    }

    return instance;
  }

  /**
   * Dispatches on the action type string, and types with no case are ignored. Values are read from
   * action.getData() with unchecked casts, so a missing key or a value of the wrong type ends in a
   * NullPointerException or ClassCastException rather than a failure event. A (Boolean) or
   * (boolean) cast on a missing value also throws when unboxed.
   */
  @Subscribe @Override public void onAction(Action action) {

    switch (action.getType()) {

      case "inicializarConsultaProdutos":
        // All initialization data comes nested under the "mapa" key.
        Map<String, Object> mapaInicializar = (Map<String, Object>) action.getData().get("mapa");
        parametroProdutivo = (ParametroProdutivo) mapaInicializar.get("parametro-produtivo");
        manejoCurral = (ManejoCurral) mapaInicializar.get("manejo");
        localidades = (List<Localidade>) mapaInicializar.get("localidades");
        equipamentos = (List<Equipamento>) mapaInicializar.get("equipamentos");
        addressDeviceBastao = "";
        addressDeviceBalanca = "";
        // The summary map is replaced on each initialization and filled only when sorting
        // (apartação) is enabled; otherwise it stays empty.
        mapaInformacoesLocalidade = new HashMap<>();
        if (manejoCurral.getApartacao()) {
          List<Map<String, Object>> itensAbaResumo =
              (List<Map<String, Object>>) mapaInicializar.get("itens-aba-resumo");
          // Each summary row is copied into a fresh inner map keyed by the localidade's id. If two
          // rows share an id, the later row wins.
          for (Map<String, Object> itemAbaResumo : itensAbaResumo) {
            Localidade localidade = (Localidade) itemAbaResumo.get("localidade");
            Peso pesoEvoluido = (Peso) itemAbaResumo.get("peso-evoluido");
            Peso lotacaoUA = (Peso) itemAbaResumo.get("lotacao-ua");
            Map<String, Object> informacoesLocalidade = new HashMap<>();
            informacoesLocalidade.put("localidade", localidade);
            informacoesLocalidade.put("lotacao-ua", lotacaoUA);
            informacoesLocalidade.put("peso-evoluido", pesoEvoluido);
            informacoesLocalidade.put("quantidade-estoque", itemAbaResumo.get("quantidade-estoque"));
            informacoesLocalidade.put("quantidade-apartados", itemAbaResumo.get("quantidade-apartados"));
            mapaInformacoesLocalidade.put(localidade.getId(), informacoesLocalidade);
          }
        }
        emitirInicializarChangeEvent();
        break;


      // Stores the list as given, including null. Each entry then becomes the pending new
      // identification of its type and leaves the available pool. If several entries share a type,
      // the last one stays pending, but every entry is still removed from the pool.
      case "action_setar_reidentificacoes":
        ArrayList<WrapperIdentificacao> extraReidentificacoes = (ArrayList<WrapperIdentificacao>) action.getData().get("extra_wrapper_reidentificacoes");
        newReidentificacoes = extraReidentificacoes;
        if (extraReidentificacoes != null) {
          for (WrapperIdentificacao wrapperIdentificacao : extraReidentificacoes) {
            switch (wrapperIdentificacao.getTipo()) {
              case ELETRONICO:
                newIdentificacaoEletronica = wrapperIdentificacao;
                removerIdentificacaoDisponiveis(wrapperIdentificacao.getNumero(), newIdentificacaoEletronica.getTipo());
                break;
              case FAZENDA:
                newIdentificacaoFazenda = wrapperIdentificacao;
                removerIdentificacaoDisponiveis(wrapperIdentificacao.getNumero(), newIdentificacaoFazenda.getTipo());
                break;
              // Any type other than ELETRONICO and FAZENDA is treated as the standard
              // identification.
              default:
                newIdentificacaoPadrao = wrapperIdentificacao;
                removerIdentificacaoDisponiveis(wrapperIdentificacao.getNumero(), newIdentificacaoPadrao.getTipo());
            }
          }
        }
        emitirSetarReidentificacaoFinishChangeEvent();
        break;

      case "action_marcar_identificacao_eletronica":
        boolean extraIdentificacaoEletronica = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setAdicionarIdentificacaoEletronica(extraIdentificacaoEletronica);
        // Turning electronic identification off always turns auto-collect off. Turning it on turns
        // auto-collect on only when neither farm nor standard identification is checked. For
        // example, with standard checked, enabling electronic leaves auto-collect at its previous
        // value.
        if (!extraIdentificacaoEletronica) {
          manejoCurral.setAutoColetarIdentificacao(false);
        } else if (extraIdentificacaoEletronica && !isIdentificacaoFazendaChecked() && !isIdentificacaoPadraoChecked()) {
          manejoCurral.setAutoColetarIdentificacao(true);
        }
        // Enabling electronic identification also enables the electronic wand. Disabling it leaves
        // the wand setting unchanged.
        if (extraIdentificacaoEletronica) {
          manejoCurral.setBastaoEletronico(true);
        }
        emitirMarcarIdentificacaoEletronicaFinishChangeEvent();
        break;

      case "action_marcar_identificacao_padrao":
        boolean extraIdentificacaoPadrao = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setAdicionarIdentificacaoPadrao(extraIdentificacaoPadrao);
        emitirMarcarIdentificacaoPadraoFinishChangeEvent();
        break;

      case "action_marcar_identificacao_fazenda":
        boolean extraIdentificacaoFazenda = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setAdicionarIdentificacaoFazenda(extraIdentificacaoFazenda);
        emitirMarcarIdentificacaoFazendaFinishChangeEvent();
        break;

      case "action_marcar_auto_coletar_identificacoes":
        boolean extraAutoColetaIdentificacao = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setAutoColetarIdentificacao(extraAutoColetaIdentificacao);
        emitirMarcarAutoColetarIdentificacoesFinishChangeEvent();
        break;

      case "action_setar_identificacao_selecionada":
        // May be null; the value is stored as sent.
        identificacaoPadraoSelecionada = (WrapperIdentificacao) action.getData().get("extra_identificacao");
        emitirSetarIdentificacaoSelecionadaFinishChangeEvent();
        break;

      case "action_marcar_coleta_peso_automatica":
        boolean extraColetaPeso = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setAutoColetarPeso(extraColetaPeso);
        emitirMarcarColetaPesoAutomaticaFinishChangeEvent();
        break;

      // Automatic weighing drives automatic weight collection too, so both flags take the same
      // value. Switching automatic weighing off also stops auto-collection.
      case "action_marcar_pesagem_automatica":
        boolean extraBooleanPesagemAutomatica = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setPesagemAutomatica(extraBooleanPesagemAutomatica);
        manejoCurral.setAutoColetarPeso(extraBooleanPesagemAutomatica);
        emitirMarcarPesagemAutomaticaFinishChangeEvent();
        break;

      case "action_realizar_reidentificacao":
        Map<String, Object> extraMapReidentificacao = (Map<String, Object>) action.getData().get("mapa");
        // These flags persist until limparStore resets them, and isIdentificacao...Checked reports
        // a type as checked while its flag is true.
        adicinaIdentificacaoPadrao = (boolean) extraMapReidentificacao.get("extra_adiciona_identificacao_padrao");
        adicinaIdentificacaoEletronica = (boolean) extraMapReidentificacao.get("extra_adiciona_identificacao_eletronica");
        adicinaIdentificacaoFazenda = (boolean) extraMapReidentificacao.get("extra_adiciona_identificacao_fazenda");
        emitirRealizarReidentificacaoFinishChangeEvent();
        break;

      case "action_adicionar_identificacoes":
        boolean extraBooleanAdicionarIdentificacoes = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setAdicionarIdentificacoes(extraBooleanAdicionarIdentificacoes);
        // Turning the whole identification option off also clears every sub-option. This matters
        // because isAutoColetarIdentificacoesChecked does not look at getAdicionarIdentificacoes,
        // so a leftover electronic or auto-collect flag would still report true.
        if (!extraBooleanAdicionarIdentificacoes) {
          manejoCurral.setAdicionarIdentificacaoPadrao(false);
          manejoCurral.setAdicionarIdentificacaoEletronica(false);
          manejoCurral.setAutoColetarIdentificacao(false);
          manejoCurral.setAdicionarIdentificacaoFazenda(false);
        }
        emitirAdicionarIdentificacoesFinishChangeEvent();
        break;

      case "action_realizar_pesagem":
        boolean extraBooleanPesagem = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setPesagem(extraBooleanPesagem);
        // Without weighing, the automatic weighing flags are cleared and every sorting range is
        // removed, because ranges are matched against the confirmed weight in
        // obterLocalidadePorPeso.
        if (!extraBooleanPesagem) {
          manejoCurral.setPesagemAutomatica(false);
          manejoCurral.setAutoColetarPeso(false);
          // Removes the head repeatedly instead of iterating, because removeApartacoes changes the
          // list being read. The loop ends only if each call actually shrinks the list.
          while (!manejoCurral.getApartacoes().isEmpty()) {
            manejoCurral.removeApartacoes(manejoCurral.getApartacoes().get(0));
          }
        }
        emitirRealizarPesagem();
        break;

      case "action_realizar_apartacao":
        boolean extraBooleanApartacao = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setApartacao(extraBooleanApartacao);
        // Disabling sorting removes all sorting ranges but leaves the weighing flags alone.
        if (!extraBooleanApartacao) {
          while (!manejoCurral.getApartacoes().isEmpty()) {
            manejoCurral.removeApartacoes(manejoCurral.getApartacoes().get(0));
          }
        }
        emitirRealizarApartacao();
        break;

      case "obter-localidade":
        Map<String, Object> extraObterLocalidade = (Map<String, Object>) action.getData().get("mapa");
        localidadeApartacao = (Localidade) extraObterLocalidade.get("localidade");
        emitirObterLocalidadeChangeEvent();
        break;

      case "action_realizar_zoosanitario":
        boolean extraBooleanZoosanitario = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setZoosanitario(extraBooleanZoosanitario);
        // Disabling zoosanitary handling empties the session's zoosanitary list the same
        // head-first way as the ranges.
        if (!extraBooleanZoosanitario) {
          while (!manejoCurral.getZoosanitarios().isEmpty()) {
            manejoCurral.removeZoosanitarios(manejoCurral.getZoosanitarios().get(0));
          }
        }
        emitirRealizarZoosanitario();
        break;

      case "action_realizar_contagem":
        boolean extraBooleanContagem = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setContagem(extraBooleanContagem);
        emitirRealizarContagem();
        break;

      case "action_utilizar_bastao_eletronico":
        boolean extraBooleanBastaoEletronico = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setBastaoEletronico(extraBooleanBastaoEletronico);
        emitirUtilizarBastaoEletronico();
        break;

      case "action_realizar_alteracao_animal":
        boolean extraBooleanAlteracaoAnimal = (Boolean) action.getData().get("extra_boolean");
        manejoCurral.setAlteracaoAnimal(extraBooleanAlteracaoAnimal);
        emitirRealizarAlteracaoAnimal();
        break;

      case "remover-apartacao":
        ApartacaoManejoCurral apartacao = (ApartacaoManejoCurral) action.getData().get("apartacao");
        // The boolean returned by removeApartacoes decides between the success event and the
        // failure event. The same pattern applies to medications just below.
        if (manejoCurral.removeApartacoes(apartacao)) {
          emitirRemoverApartacaoSucessoChangeEvent();
        } else {
          emitirFalhaRemoverApartacaoChangeEvent();
        }
        break;

      case "remover-medicamento":
        MedicamentoManejoCurral medicamento = (MedicamentoManejoCurral) action.getData().get("medicamento");
        if (manejoCurral.removeMedicamentos(medicamento)) {
          emitirRemoverMedicamentoSucessoChangeEvent();
        } else {
          emitirFalhaRemoverMedicamentoChangeEvent();
        }
        break;

      case "salvar-cadastro":
        Map<String, Object> extraSalvarCadastro = (Map<String, Object>) action.getData().get("mapa");
        // Replaces the session with the copy sent in the map; no field of the old object is kept
        // or merged.
        ManejoCurral manejoCurralCopia = (ManejoCurral) extraSalvarCadastro.get("manejo");
        manejoCurral = manejoCurralCopia;
        emitirSalvarCadastroChangeEvent();
        break;

      // Both equipment cases store the chosen Equipamento on the session. Device addresses are set
      // separately by the action_setar_address_device_* cases.
      case "action_equipamento_bastao_selected":
        Map<String, Object> extraEquipamentoBastaoSelected = (Map<String, Object>) action.getData().get("mapa");
        Equipamento equipamentoBastaoSelected = (Equipamento) extraEquipamentoBastaoSelected.get("extra_equipamento");
        manejoCurral.setEquipamentoBastao(equipamentoBastaoSelected);
        emitirEquipamentoBastaoSelected();
        break;

      case "action_equipamento_balanca_selected":
        Map<String, Object> extraEquipamentoBalancaSelected = (Map<String, Object>) action.getData().get("mapa");
        Equipamento equipamentoBalancaSelected = (Equipamento) extraEquipamentoBalancaSelected.get("extra_equipamento");
        manejoCurral.setEquipamentoBalanca(equipamentoBalancaSelected);
        emitirEquipamentoBalancaSelected();
        break;

      case "action_setar_address_device_bastao":
        addressDeviceBastao = (String) action.getData().get("extra_address_device");
        emitirSetarAddressDeviceBastaoFinalizadoChangeEvent();
        break;

      case "action_setar_address_device_balanca":
        addressDeviceBalanca = (String) action.getData().get("extra_address_device");
        emitirSetarAddressDeviceBalancaFinalizadoChangeEvent();
        break;

      case "action_iniciar_coleta_dados":
        Map<String, Object> extraIniciarColetaDados = (Map<String, Object>) action.getData().get("mapa");
        // Per-animal state is cleared before the pools are loaded. The pruning calls run after
        // both lists are set because they read them. The available list must be present in the
        // map, since removerIdentificacoesDisponiveis iterates it without a null check.
        limparStore();
        identificacoes = (ArrayList<WrapperIdentificacao>) extraIniciarColetaDados.get("extra_identificacoes");
        identificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) extraIniciarColetaDados.get("extra_wrapper_reidentificacoes");
        // First removes the active identifications already used by this session's items, then
        // removes the new identifications already assigned to items.
        removerIdentificacoesColetadas();
        removerIdentificacoesDisponiveis();
        emitirIniciarColetaDadosChangeEvent();
        break;

      case "remover-item":
        Map<String, Object> extraRemover = (Map<String, Object>) action.getData().get("mapa");
        // When the remover reports success, the returned session replaces the current one and the
        // freed identifications return to their pools. Two events follow so the finish button can
        // be re-evaluated.
        if ((boolean) extraRemover.get("removido")) {
          manejoCurral = (ManejoCurral) extraRemover.get("manejo");
          // This local list shadows the field identificacoes; adicionarIdentificacaoAtiva still
          // appends to the field.
          List<WrapperIdentificacao> identificacoes =
              (List<WrapperIdentificacao>) extraRemover.get("extra_lista_identificacao");
          for (WrapperIdentificacao identificacao : identificacoes) {
            adicionarIdentificacaoAtiva(identificacao);
          }
          // The removed item's new identifications go back to the available pool only when the
          // removed item was a re-identification.
          if ((boolean) extraRemover.get("extra_reidentificacao")) {
            ArrayList<WrapperIdentificacao> identificacoesItemRemovido =
                (ArrayList<WrapperIdentificacao>) extraRemover.get("extra_identificacoes_item_removido");
            for (WrapperIdentificacao identificacao : identificacoesItemRemovido) {
              adicionarIdentificacaoDisponivel(identificacao);
            }
          }
          emitirRemoverItemChangeEvent();
          emitirConsistirBotaoFinalizarChangeEvent();
        } else {
          emitirItemNaoRemovidoChangeEvent();
        }
        break;

      case "antes-de-remover-item":
        Map<String, Object> extraAntesDeRemover = (Map<String, Object>) action.getData().get("mapa");
        // The map is forwarded unchanged to subscribers in the event; the store keeps no state
        // here.
        emitirAntesDeRemoverItemChangeEvent(extraAntesDeRemover);
        break;

      case "adicionar-item":
        Map<String, Object> extraAdicionar = (Map<String, Object>) action.getData().get("mapa");
        // A missing "erro" or "erro-sexo" key counts as false. "erro" is checked first, so when
        // both are true only the general failure event is sent.
        boolean erro = false;
        if (extraAdicionar.get("erro") != null) {
          erro = (boolean) extraAdicionar.get("erro");
        }
        boolean erroSexo = false;
        if (extraAdicionar.get("erro-sexo") != null) {
          erroSexo = (boolean) extraAdicionar.get("erro-sexo");
        }
        if (erro) {
          emitirFalhaAdicionarItemChangeEvent();
        } else if (erroSexo) {
          emitirFalhaAlterarSexoChangeEvent();
        } else {
          ItemManejoCurral item = (ItemManejoCurral) extraAdicionar.get("item");
          // Only a non-null item flagged persistent is accepted. Anything else produces
          // ItemNaoAdicionadoChangeEvent and leaves the state untouched.
          if (item != null && item.getPersistente()) {
            manejoCurral = item.getManejoCurral();
            List<IdentificacaoAnimal> identificacoes = item.getAnimal().getIdentificacoes();
            for (IdentificacaoAnimal identificacao : identificacoes) {
              // Only ATIVO identifications of the added animal leave the active pool.
              // Identifications with other statuses stay collectable.
              if (identificacao.getStatus().equals(StatusIdentificacaoAnimal.ATIVO)) {
                removerIdentificacao(identificacao.getIdentificacao()
                    .getNumero(), identificacao.getIdentificacao()
                    .getTipo());
              }
            }
            if (item.getAnimalReidentificado()) {
              // The standard identification is removed with its stored type. Electronic and farm
              // identifications are removed with fixed types, matching how getNewItemManejoCurral
              // fills the item.
              if (!BioxTextUtils.isNullOrEmpty(item.getNovaIdentificacaoPadrao())) {
                removerIdentificacaoDisponiveis(item.getNovaIdentificacaoPadrao(), item.getTipoNovaIdentificacaoPadrao());
              }
              if (!BioxTextUtils.isNullOrEmpty(item.getNovaIdentificacaoEletronica())) {
                removerIdentificacaoDisponiveis(item.getNovaIdentificacaoEletronica(), TipoIdentificacao.ELETRONICO);
              }
              if (!BioxTextUtils.isNullOrEmpty(item.getNovaIdentificacaoFazenda())) {
                removerIdentificacaoDisponiveis(item.getNovaIdentificacaoFazenda(), TipoIdentificacao.FAZENDA);
              }
            }
            emitirAdicionarItemChangeEvent();
            emitirConsistirBotaoFinalizarChangeEvent();
          } else {
            emitirItemNaoAdicionadoChangeEvent();
          }
        }
        break;

      // Undoes one animal in a localidade's summary by subtracting its weight and decrementing the
      // count. For example, a count of 3 and weight 900 with 300 removed gives a count of 2 and
      // weight 600; a count of 1 drops the entry. An entry for the localidade must already exist.
      case "remover-item-aba-resumo":
        Map<String, Object> extraRemoverItemAbaResumo =
            (Map<String, Object>) action.getData().get("mapa");
        Localidade localidadeRemover = (Localidade) extraRemoverItemAbaResumo.get("localidade");
        Peso pesoEvoluidoRemover = (Peso) extraRemoverItemAbaResumo.get("peso-evoluido");
        Map<String, Object> informacaoLocalidadeAnterior =
            mapaInformacoesLocalidade.get(localidadeRemover.getId());
        Peso pesoEvoluidoLocalidadeAnterior =
            (Peso) informacaoLocalidadeAnterior.get("peso-evoluido");
        Peso pesoEvoluidoLocalidadeAtual = pesoEvoluidoLocalidadeAnterior.subtract(pesoEvoluidoRemover);
        Integer quantidadeApartadoLocalidadeAtual =
            (int) informacaoLocalidadeAnterior.get("quantidade-apartados") - 1;
        informacaoLocalidadeAnterior.put("quantidade-apartados", quantidadeApartadoLocalidadeAtual);
        informacaoLocalidadeAnterior.put("peso-evoluido", pesoEvoluidoLocalidadeAtual);
        if (quantidadeApartadoLocalidadeAtual == 0) {
          mapaInformacoesLocalidade.remove(localidadeRemover.getId());
        } else {
          // The inner map was already changed in place, so this put stores the same instance
          // again.
          mapaInformacoesLocalidade.put(localidadeRemover.getId(), informacaoLocalidadeAnterior);
        }
        emitirRemoverItemAbaResumoChangeEvent();
        break;

      case "adicionar-item-aba-resumo":
        Map<String, Object> extraAdicionarItemAbaResumo =
            (Map<String, Object>) action.getData().get("mapa");
        Localidade localidade = (Localidade) extraAdicionarItemAbaResumo.get("localidade");
        Peso pesoEvoluido = (Peso) extraAdicionarItemAbaResumo.get("peso-evoluido");
        // "criado" says whether the caller is creating a new summary entry. If it is true, the
        // entry is built from the map values. Otherwise the existing entry's weight and count
        // grow: for example, an entry of 600 and 2 plus an animal of 350 becomes 950 and 3.
        boolean criado = (boolean) extraAdicionarItemAbaResumo.get("criado");
        if (criado) {
          Peso lotacaoUA = (Peso) extraAdicionarItemAbaResumo.get("lotacao-ua");
          Map<String, Object> informacoesLocalidadeCriada = new HashMap<>();
          informacoesLocalidadeCriada.put("localidade", localidade);
          informacoesLocalidadeCriada.put("lotacao-ua", lotacaoUA);
          informacoesLocalidadeCriada.put("peso-evoluido", pesoEvoluido);
          informacoesLocalidadeCriada.put("quantidade-estoque",
              extraAdicionarItemAbaResumo.get("quantidade-estoque"));
          informacoesLocalidadeCriada.put("quantidade-apartados",
              extraAdicionarItemAbaResumo.get("quantidade-apartados"));
          mapaInformacoesLocalidade.put(localidade.getId(), informacoesLocalidadeCriada);
        } else {
          Map<String, Object> informacoesLocalidadeExistente =
              mapaInformacoesLocalidade.get(localidade.getId());
          Peso pesoEvoluidoLocalidadeExistente =
              (Peso) informacoesLocalidadeExistente.get("peso-evoluido");
          Peso novoPesoEvoluidoLocalidadeExistente = pesoEvoluidoLocalidadeExistente.add(pesoEvoluido);
          Integer quantidadeApartados =
              (int) informacoesLocalidadeExistente.get("quantidade-apartados") + 1;
          informacoesLocalidadeExistente.put("peso-evoluido", novoPesoEvoluidoLocalidadeExistente);
          informacoesLocalidadeExistente.put("quantidade-apartados", quantidadeApartados);
          mapaInformacoesLocalidade.put(localidade.getId(), informacoesLocalidadeExistente);
        }
        emitirAdicionarItemAbaResumoChangeEvent();
        break;

      // Picks the destination localidade for the animal just looked up. With weighing on, it is
      // the animal's current localidade. With only sorting on, an earlier choice is kept, or else
      // the first loaded localidade is used. With neither, it is cleared. Any exception, such as
      // an empty localidades list, is logged and clears the animal, and the event is emitted in
      // both cases.
      case "action_obter_animal_por_identificacao":
        try {
          animalSelecionado = (Animal) action.getData().get("animal");
          if (shouldShowLocalidade()) {
            if (manejoCurral.getPesagem()) {
              newLocalidadeApartacao = animalSelecionado.getLocalidade();
            } else if (manejoCurral.getApartacao()) {
              if (getNewLocalidadeApartacao() == null) {
                newLocalidadeApartacao = localidades.get(0);
              }
            }
          } else {
            newLocalidadeApartacao = null;
          }
        } catch (Exception e) {
          BioxCrashUtils.logException("ManejoStore", e);
          animalSelecionado = null;
        }
        emitirObterAnimalChangeEvent();
        break;

      case "action_obter_indicadores_pesagem_lotacao":
        Map<String, Object> extraIndicadoresPesagemLotacao =
            (Map<String, Object>) action.getData().get("mapa");
        // The indicator map is not stored; it only travels to subscribers inside the event.
        emitirObterIndicadoresPesagemLotacaoChangeEvent(extraIndicadoresPesagemLotacao);
        break;

      case "action_carregar_aba_resumo":
        Map<String, Object> extraCarregarAbaResumo =
            (Map<String, Object>) action.getData().get("mapa");
        // Rows are merged into the existing summary map; entries absent from the list stay. The
        // map must have been created by initialization.
        if (manejoCurral.getApartacao()) {
          List<Map<String, Object>> itensAbaResumo =
              (List<Map<String, Object>>) extraCarregarAbaResumo.get("itens-aba-resumo");
          for (Map<String, Object> itemAbaResumo : itensAbaResumo) {
            Localidade localidadeAba = (Localidade) itemAbaResumo.get("localidade");
            Peso pesoEvoluidoAba = (Peso) itemAbaResumo.get("peso-evoluido");
            Peso lotacaoUAAba = (Peso) itemAbaResumo.get("lotacao-ua");
            Map<String, Object> informacoesLocalidade = new HashMap<>();
            informacoesLocalidade.put("localidade", localidadeAba);
            informacoesLocalidade.put("lotacao-ua", lotacaoUAAba);
            informacoesLocalidade.put("peso-evoluido", pesoEvoluidoAba);
            informacoesLocalidade.put("quantidade-estoque", itemAbaResumo.get("quantidade-estoque"));
            informacoesLocalidade.put("quantidade-apartados", itemAbaResumo.get("quantidade-apartados"));
            mapaInformacoesLocalidade.put(localidadeAba.getId(), informacoesLocalidade);
          }
        }
        emitirCarregarAbaResumoFinishChangeEvent();
        break;

      case "action_confirmar_caracteristicas_animal":
        newCaracteristicasAnimal = (WrapperCaracteristicaAnimal) action.getData().get("extra_wrapper_caracteristicas_animal");
        emitirConfirmarCaracteristicasFinishChangeEvent();
        break;

      case "action_confirmar_zoosanitarios":
        newZoosanitariosAplicados = (WrapperConfirmacaoZoosanitario) action.getData().get("extra_wrapper_confirmacao_zoosanitario");
        emitirConfirmarZoosanitariosFinishChangeEvent();
        break;

      case "action_confirmar_pesagem":
        // The confirmed weight also re-chooses the destination when sorting is on, replacing any
        // localidade chosen earlier by lookup or by the user.
        newPeso = (Peso) action.getData().get("extra_pesagem");
        updateApartacaoPorPeso(newPeso);
        emitirConfirmarPesagemFinishChangeEvent();
        break;

      case "finalizar":
        Map<String, Object> extraFinalizar = (Map<String, Object>) action.getData().get("mapa");
        // This local variable shadows the field, hence the explicit this. assignment.
        ManejoCurral manejoCurral = (ManejoCurral) extraFinalizar.get("manejo");
        this.manejoCurral = manejoCurral;
        emitirFinalizarChangeEvent();
        break;

      case "confirmar-exclusao-manejo-animal":
        emitirConfirmarExclusaoManejoAnimalChangeEvent();
        break;

      case "cancelar-exclusao-manejo-animal":
        emitirCancelarExclusaoManejoAnimalChangeEvent();
        break;

      case "action_confirmar_localidade_apartacao":
        newLocalidadeApartacao = (Localidade) action.getData().get("extra_localidade_apartacao");
        emitirConfirmarLocalidadeApartacaoFinishChangeEvent();
        break;

      // on_cleaning and limpar_campos reset the same state and differ only in the event sent. Step
      // 1 is marked finished when the state machine holds such a step; otherwise nothing changes.
      case "on_cleaning":
        limparStore();
        updateManejoStateFinished(1, true);
        emitirOnCleaningChangeEvent();
        break;

      case "limpar_campos":
        limparStore();
        updateManejoStateFinished(1, true);
        emitirLimparStoreChangeEvent();
        break;

      case "coleta":
        emitirOnPageColetaChangeEvent();
        break;

      case "itens":
        emitirOnPageItensChangeEvent();
        break;

      case "resumo":
        emitirOnPageResumoChangeEvent();
        break;

      case "antes-de-finalizar":
        emitirAntesDeFinalizarChangeEvent();
        break;
    }
  }

  public Animal getAnimalSelecionado() {
    return animalSelecionado;
  }

  public Localidade getNewLocalidadeApartacao() {
    return newLocalidadeApartacao;
  }

  /**
   * Wraps the current available list in a new wrapper on every call and caches it in the field.
   */
  public WrapperIdentificacoes getWrapperIdentificacoesDisponiveis() {
    wrapperIdentificacoesDisponiveis =
        new WrapperIdentificacoes(identificacoesDisponiveis);
    return wrapperIdentificacoesDisponiveis;
  }

  public ArrayList<WrapperIdentificacao> getNewReidentificacoes() {
    if (newReidentificacoes == null) {
      newReidentificacoes = new ArrayList<>();
    }
    return newReidentificacoes;
  }

  public Map<Long, Map<String, Object>> getMapaInformacoesLocalidade() {
    return mapaInformacoesLocalidade;
  }

  public List<Localidade> getLocalidades() {
    if (localidades == null) {
      localidades = new ArrayList<>();
    }
    return localidades;
  }

  public WrapperCaracteristicaAnimal getNewCaracteristicasAnimal() {
    return newCaracteristicasAnimal;
  }

  /**
   * A null weight is replaced by Peso.ZERO, and the replacement is kept.
   */
  public Peso getNewPeso() {
    if (newPeso == null) {
      newPeso = Peso.ZERO;
    }
    return newPeso;
  }

  /**
   * A zero weight yields "" so a blank field is shown instead of a formatted zero. getNewPeso runs
   * first so newPeso is non-null when it is formatted.
   */
  public String getNewPesoFormatado() {
    if (getNewPeso().compareTo(Peso.ZERO) == 0) return "";
    return BioxTextUtils.decimalFormatter(newPeso.doubleValue());
  }

  public Localidade getLocalidadeApartacao() {
    return localidadeApartacao;
  }

  public WrapperIdentificacao getNewIdentificacaoPadrao() {
    return newIdentificacaoPadrao;
  }

  public WrapperIdentificacao getNewIdentificacaoEletronica() {
    return newIdentificacaoEletronica;
  }

  public WrapperIdentificacao getNewIdentificacaoFazenda() {
    return newIdentificacaoFazenda;
  }

  public WrapperConfirmacaoZoosanitario getNewZoosanitariosAplicados() {
    return newZoosanitariosAplicados;
  }

  public ManejoCurral getManejoCurral() {
    return manejoCurral;
  }

  /**
   * Returns wrappers for the animals of this session's items whose exit date is set. Items whose
   * animal has no exit date are skipped, and an empty session gives an empty list.
   */
  public ArrayList<WrapperAnimal> conferirAnimaisEstoque() {

    ArrayList<WrapperAnimal> itensEstoque = new ArrayList<>();

    for (ItemManejoCurral item : getManejoCurral().getItens()) {
      if (item.getAnimal().getDataSaida() != null) {

        itensEstoque.add(new WrapperAnimal(item.getAnimal()));
      }
    }

    return itensEstoque;
  }

  public ParametroProdutivo getParametroProdutivo() {
    return parametroProdutivo;
  }

  public ArrayList<WrapperDispositivo> getDispositivos() {
    if (dispositivos == null) {
      dispositivos = new ArrayList<>();
    }
    return dispositivos;
  }

  public ArrayList<WrapperIdentificacao> getIdentificacoes() {
    if (identificacoes == null) {
      identificacoes = new ArrayList<>();
    }
    return identificacoes;
  }

  public ArrayList<WrapperIdentificacao> getIdentificacoesDisponiveis() {
    return identificacoesDisponiveis;
  }

  public WrapperIdentificacao getIdentificacaoPadraoSelecionada() {
    return identificacaoPadraoSelecionada;
  }

  /**
   * True only when the state machine has no required step left unfinished and an animal is
   * selected.
   */
  public boolean getPodeColetar() {
    return getStateMachine().nextRequiredNotFinished() == null && getAnimalSelecionado() != null;
  }

  /**
   * Assembles the item to add from the pending state. The returned wrapper pairs it with the
   * zoosanitary records to create. Nothing in the store changes here.
   */
  public WrapperAdicionarItemManejoCurral getNewItemManejoCurral() {
    boolean podeEnviarIdentificacaoPadrao = false;
    ItemManejoCurral item = new ItemManejoCurral();
    item.setManejoCurral(getManejoCurral());
    item.setAnimal(getAnimalSelecionado());
    // The weight is set only when it is strictly positive, so an unconfirmed weight (read as zero)
    // leaves the item's weight unset.
    if (getNewPeso().compareTo(Peso.ZERO) > 0) {
      item.setPeso(getNewPeso().doubleValue());
    }
    // The destination is recorded only while weighing or sorting is on, even if a localidade is
    // still pending.
    if (getNewLocalidadeApartacao() != null && shouldShowLocalidade()) {
      item.setLocalidade(getNewLocalidadeApartacao());
    }
    // Each alterou... flag is true when the confirmed value differs from the animal's current one.
    // This requires a selected animal with non-null race, sex and age.
    if (getNewCaracteristicasAnimal() != null) {
      item.setAlterouRaca(!getAnimalSelecionado().getRaca()
          .equals(getNewCaracteristicasAnimal().getRaca()));
      item.setRaca(getNewCaracteristicasAnimal().getRaca());
      item.setAlterouSexo(!getAnimalSelecionado().getSexo()
          .equals(getNewCaracteristicasAnimal().getSexo()));
      item.setSexo(getNewCaracteristicasAnimal().getSexo());
      item.setAlterouIdade(!getAnimalSelecionado().getIdadeAtualEmMeses()
          .equals(getNewCaracteristicasAnimal().getIdadeEmMeses()));
      item.setIdade(getNewCaracteristicasAnimal().getIdadeEmMeses());
    }
    if (getNewIdentificacaoPadrao() != null) {
      item.setNovaIdentificacaoPadrao(getNewIdentificacaoPadrao().getNumero());
      item.setTipoNovaIdentificacaoPadrao(getNewIdentificacaoPadrao().getTipo());
      // Despite the variable's name, any of the three pending identifications marks the item as
      // re-identified.
      podeEnviarIdentificacaoPadrao = true;
    }
    if (getNewIdentificacaoEletronica() != null) {
      item.setNovaIdentificacaoEletronica(getNewIdentificacaoEletronica().getNumero());
      podeEnviarIdentificacaoPadrao = true;
    }
    if (getNewIdentificacaoFazenda() != null) {
      item.setNovaIdentificacaoFazenda(getNewIdentificacaoFazenda().getNumero());
      podeEnviarIdentificacaoPadrao = true;
    }
    item.setAnimalReidentificado(podeEnviarIdentificacaoPadrao);

    ArrayList<ZoosanitarioManejoCurral> zoosanitarios = new ArrayList<>();
    // Medications that need no confirmation are applied to the animal automatically. Medications
    // that need confirmation are added below only if the user confirmed them. For example, with A
    // not needing confirmation and B needing it, confirming B yields records for A and B; leaving
    // B unconfirmed yields only A.
    for (MedicamentoManejoCurral medicamento : getManejoCurral().getMedicamentos()) {
      if (!medicamento.getConfirma()) {
        ZoosanitarioManejoCurral zoosanitario = new ZoosanitarioManejoCurral();
        zoosanitario.setAnimal(getAnimalSelecionado());
        zoosanitario.setMedicamento(medicamento.getMedicamento());
        zoosanitario.setManejoCurral(getManejoCurral());
        zoosanitarios.add(zoosanitario);
      }
    }
    if (getNewZoosanitariosAplicados() != null) {
      for (WrapperItemConfirmacaoZoosanitario medicamento : getNewZoosanitariosAplicados().getItens()) {
        if (medicamento.getConfirmado()) {
          ZoosanitarioManejoCurral zoosanitario = new ZoosanitarioManejoCurral();
          zoosanitario.setAnimal(getAnimalSelecionado());
          zoosanitario.setMedicamento(medicamento.getMedicamento());
          zoosanitario.setManejoCurral(getManejoCurral());
          zoosanitarios.add(zoosanitario);
        }
      }
    }

    return new WrapperAdicionarItemManejoCurral(item, zoosanitarios);
  }

  /**
   * Requires a pending destination, since its id is read directly. "contem" tells the caller
   * whether the summary map already has an entry for that localidade.
   */
  public Map<String, Object> getInformacoesAbaResumo() {
    Map<String, Object> informacoes = new HashMap<>();
    informacoes.put("contem",
        getMapaInformacoesLocalidade().containsKey(getNewLocalidadeApartacao().getId()));
    informacoes.put("animal", getAnimalSelecionado());
    informacoes.put("localidade", getNewLocalidadeApartacao());
    informacoes.put("manejo", getManejoCurral());
    return informacoes;
  }

  public boolean isRealizarContagemChecked() {
    if (manejoCurral == null) return false;
    return manejoCurral.getContagem();
  }

  public boolean isUtilizarBastaoEletronicoChecked() {
    if (manejoCurral == null) return false;
    return manejoCurral.getBastaoEletronico();
  }

  public boolean isAdicionarIdentificacoesChecked() {
    if (manejoCurral == null) return false;
    return manejoCurral.getAdicionarIdentificacoes();
  }

  public boolean isIdentificacaoPadraoChecked() {
    if (manejoCurral == null) return false;
    // True when a re-identification asked for a standard identification, or when identifications
    // are enabled with the standard option on. The farm and electronic checks below follow the
    // same pattern.
    return adicinaIdentificacaoPadrao || (manejoCurral.getAdicionarIdentificacoes() && manejoCurral.getAdicionarIdentificacaoPadrao());
  }

  public boolean isIdentificacaoEletronicaChecked() {
    if (manejoCurral == null) return false;
    return adicinaIdentificacaoEletronica || (manejoCurral.getAdicionarIdentificacoes() && manejoCurral.getAdicionarIdentificacaoEletronica());
  }

  /**
   * True when a re-identification asked for an electronic identification. It is also true when
   * electronic is the only identification type selected and auto-collect is on. For example,
   * electronic plus farm gives false even with auto-collect on.
   */
  public boolean isAutoColetarIdentificacoesChecked() {
    if (manejoCurral == null) return false;
    return adicinaIdentificacaoEletronica
        || (manejoCurral.getAdicionarIdentificacaoEletronica()
        && !manejoCurral.getAdicionarIdentificacaoPadrao()
        && !manejoCurral.getAdicionarIdentificacaoFazenda()
        && manejoCurral.getAutoColetarIdentificacao());
  }

  public boolean isIdentificacaoFazendaChecked() {
    if (manejoCurral == null) return false;
    return adicinaIdentificacaoFazenda || (manejoCurral.getAdicionarIdentificacoes() && manejoCurral.getAdicionarIdentificacaoFazenda());
  }

  public boolean isRealizarPesagemChecked() {
    if (manejoCurral == null) return false;
    return manejoCurral.getPesagem();
  }

  public boolean isRealizarApartacaoChecked() {
    if (manejoCurral == null) return false;
    return manejoCurral.getApartacao();
  }

  /**
   * Sorting ranges can be added only while both sorting and weighing are on, since ranges are
   * matched against weight.
   */
  public boolean isHabilitarBotoesAdicionarApartacao() {
    if (manejoCurral == null) return false;
    return manejoCurral.getApartacao() && manejoCurral.getPesagem();
  }

  public boolean isRealizarZoosanitarioChecked() {
    if (manejoCurral == null) return false;
    return manejoCurral.getZoosanitario();
  }

  public boolean isPesagemAutomaticaChecked() {
    if (manejoCurral == null) return false;
    return manejoCurral.getPesagemAutomatica();
  }

  /**
   * Both flags must be on; auto weight collection alone does not count.
   */
  public boolean isColetaPesoAutomaticaChecked() {
    if (manejoCurral == null) return false;
    return manejoCurral.getPesagemAutomatica() && manejoCurral.getAutoColetarPeso();
  }

  public boolean isRealizarAlteracaoAnimalChecked() {
    if (manejoCurral == null) return false;
    return manejoCurral.getAlteracaoAnimal();
  }

  /**
   * True when at least one session medication needs confirmation. An empty medication list gives
   * false.
   */
  public boolean isConfirmarZoosanitarios() {
    if (manejoCurral == null || manejoCurral.getMedicamentos().isEmpty()) return false;
    for (MedicamentoManejoCurral medicamento : manejoCurral.getMedicamentos()) {
      if (medicamento.getConfirma()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Resets only the state of the animal in hand plus the state machine. The session, the
   * identification pools, the summary map, the equipment and the device addresses are kept.
   */
  private void limparStore() {
    identificacaoPadraoSelecionada = null;
    animalSelecionado = null;
    newCaracteristicasAnimal = null;
    newPeso = null;
    newIdentificacaoPadrao = null;
    newIdentificacaoEletronica = null;
    newIdentificacaoFazenda = null;
    newZoosanitariosAplicados = null;
    newReidentificacoes = new ArrayList<>();
    adicinaIdentificacaoPadrao = false;
    adicinaIdentificacaoEletronica = false;
    adicinaIdentificacaoFazenda = false;
    resetMaquinaEstados();
  }

  /**
   * Appends without checking for duplicates. The target list must already be loaded by
   * action_iniciar_coleta_dados.
   */
  private void adicionarIdentificacaoAtiva(WrapperIdentificacao identificacao) {
    identificacoes.add(identificacao);
  }

  private void adicionarIdentificacaoDisponivel(WrapperIdentificacao identificacao) {
    identificacoesDisponiveis.add(identificacao);
  }

  /**
   * Removes from the available pool every new identification already assigned to an item. A null
   * manejo means nothing is pruned.
   */
  private void removerIdentificacoesDisponiveis() {
    if (getManejoCurral() != null) {
      for (ItemManejoCurral item : getManejoCurral().getItens()) {
        if (item.getNovaIdentificacaoPadrao() != null) {
          removerIdentificacaoDisponiveis(item.getNovaIdentificacaoPadrao(), item.getTipoNovaIdentificacaoPadrao());
        }
        if (item.getNovaIdentificacaoEletronica() != null) {
          removerIdentificacaoDisponiveis(item.getNovaIdentificacaoEletronica(), TipoIdentificacao.ELETRONICO);
        }
        if (item.getNovaIdentificacaoFazenda() != null) {
          removerIdentificacaoDisponiveis(item.getNovaIdentificacaoFazenda(), TipoIdentificacao.FAZENDA);
        }
      }
    }
  }

  /**
   * Runs only for a persistent session and removes every identification of each item's animal,
   * whatever its status. This differs from adicionar-item, which removes only ATIVO ones.
   */
  private void removerIdentificacoesColetadas() {
    if (!getManejoCurral().getPersistente()) return;
    for (ItemManejoCurral item : getManejoCurral().getItens()) {
      for (IdentificacaoAnimal identificacao : item.getAnimal().getIdentificacoes()) {
        removerIdentificacao(identificacao.getIdentificacao().getNumero(), identificacao.getIdentificacao()
            .getTipo());
      }
    }
  }

  /**
   * Removes the first entry with matching number and type; further duplicates remain, and no match
   * is a no-op. The removal happens after the loop so the list is not changed while it is being
   * iterated.
   */
  private void removerIdentificacao(String numero, TipoIdentificacao tipoIdentificacao) {
    WrapperIdentificacao identificacaoRemover = null;
    for (WrapperIdentificacao identificacao : getIdentificacoes()) {
      if (identificacao.getNumero().equals(numero) && identificacao.getTipo().equals(tipoIdentificacao)) {
        identificacaoRemover = identificacao;
        break;
      }
    }
    if (identificacaoRemover != null) {
      getIdentificacoes().remove(identificacaoRemover);
    }
  }

  /**
   * Same first-match removal as removerIdentificacao, applied to the available pool. An unloaded
   * pool raises a NullPointerException, because its getter does not substitute.
   */
  private void removerIdentificacaoDisponiveis(String numero, TipoIdentificacao tipoIdentificacao) {
    WrapperIdentificacao identificacaoRemover = null;
    for (WrapperIdentificacao identificacao : getIdentificacoesDisponiveis()) {
      if (identificacao.getNumero().equals(numero) && identificacao.getTipo().equals(tipoIdentificacao)) {
        identificacaoRemover = identificacao;
        break;
      }
    }
    if (identificacaoRemover != null) {
      getIdentificacoesDisponiveis().remove(identificacaoRemover);
    }
  }

  private void updateApartacaoPorPeso(Peso peso) {
    if (getManejoCurral().getApartacao()) {
      // The weight is truncated to an int before matching, so 300.9 is matched as 300.
      newLocalidadeApartacao = obterLocalidadePorPeso(peso.intValue());
    }
  }

  /**
   * The destination field is relevant whenever sorting or weighing is on. This needs a loaded
   * session.
   */
  public boolean shouldShowLocalidade() {
    return getManejoCurral().getApartacao() || getManejoCurral().getPesagem();
  }

  public boolean shouldShowPeso() {
    return getManejoCurral().getPesagem();
  }

  /**
   * Lists every medication that needs confirmation, each starting as unconfirmed, for the selected
   * animal.
   */
  public WrapperConfirmacaoZoosanitario getWrapperConfirmacaoZoosanitario() {
    ArrayList<WrapperItemConfirmacaoZoosanitario> itens = new ArrayList<>();
    for (MedicamentoManejoCurral item : getManejoCurral().getMedicamentos()) {
      if (item.getConfirma()) {
        itens.add(new WrapperItemConfirmacaoZoosanitario(item.getMedicamento(), Boolean.FALSE));
      }
    }
    return new WrapperConfirmacaoZoosanitario(getAnimalSelecionado(), itens);
  }

  /**
   * Returns the localidade of the first range whose inclusive bounds, compared as ints, contain
   * the weight. For example, with ranges 0–300 to A and 301–450 to B, a weight of 300 gives A and
   * 301 gives B. If no range matches, the default localidade is used.
   */
  private Localidade obterLocalidadePorPeso(Integer peso) {
    for (ApartacaoManejoCurral apartacao : getManejoCurral().getApartacoes()) {
      if (peso >= apartacao.getPesoMinimo().intValue() && peso <= apartacao.getPesoMaximo().intValue()) {
        return apartacao.getLocalidade();
      }
    }
    return getLocalidadeDefault();
  }

  /**
   * The default is the localidade named "SEM LOCALIDADE" whose farm sector has type SEM_SETOR. If
   * none is loaded, the result is null.
   */
  private Localidade getLocalidadeDefault() {
    for (Localidade localidade : getLocalidades()) {
      if (localidade.getNome()
          .equals("SEM LOCALIDADE") && localidade.getSetorFazenda()
          .getTipo()
          .equals(TipoSetor.SEM_SETOR)) {
        return localidade;
      }
    }
    return null;
  }

  /**
   * Equipment of type LEITOR counts as a wand. The constant-first equals also skips equipment with
   * a null type.
   */
  public List<Equipamento> getEquipamentosTipoBastao() {
    List<Equipamento> bastoes = new ArrayList<>();
    if (equipamentos == null) {
      equipamentos = new ArrayList<>();
    }
    for (Equipamento equipamento : equipamentos) {
      if (TipoEquipamento.LEITOR.equals(equipamento.getTipo())) {
        bastoes.add(equipamento);
      }
    }
    return bastoes;
  }

  /**
   * Equipment of type BALANCA is returned in load order; a null equipment list is replaced by an
   * empty one first.
   */
  public List<Equipamento> getEquipamentosTipoBalanca() {
    List<Equipamento> balancas = new ArrayList<>();
    if (equipamentos == null) {
      equipamentos = new ArrayList<>();
    }
    for (Equipamento equipamento : equipamentos) {
      if (TipoEquipamento.BALANCA.equals(equipamento.getTipo())) {
        balancas.add(equipamento);
      }
    }
    return balancas;
  }

  public String getAddressDeviceBastao() {
    return addressDeviceBastao == null ? "" : addressDeviceBastao;
  }

  public String getAddressDeviceBalanca() {
    return addressDeviceBalanca == null ? "" : addressDeviceBalanca;
  }

  /**
   * Built on first use with two states, 500 and 600, whose second argument comes from the wand and
   * automatic weighing flags at build time. Later flag changes take effect only after
   * resetMaquinaEstados rebuilds it. A loaded session is required.
   */
  public MaquinaEstados getStateMachine() {
    if (stateMachine == null) {
      stateMachine = new MaquinaEstados();
      stateMachine.addEstado(
          new EstadoAutomato(500,
              getManejoCurral().getBastaoEletronico()));
      stateMachine.addEstado(
          new EstadoAutomato(600,
              getManejoCurral().getPesagemAutomatica()));
    }
    return stateMachine;
  }

  /**
   * Replaces the machine with four states, 3 to 6, built from the current alteration, zoosanitary,
   * weighing and identification flags. A later resetMaquinaEstados discards them in favour of the
   * lazily built machine. If no session is loaded, the existing machine is kept.
   */
  public void initElementsMaquinaEstados() {
    ManejoCurral manejoCurral = getManejoCurral();
    if (manejoCurral != null) {
      stateMachine = new MaquinaEstados();
      stateMachine.addEstado(new EstadoAutomato(
          3,
          manejoCurral.getAlteracaoAnimal()));
      stateMachine.addEstado(new EstadoAutomato(
          4,
          manejoCurral.getZoosanitario()));
      stateMachine.addEstado(
          new EstadoAutomato(5,
              manejoCurral.getPesagem()));
      stateMachine.addEstado(
          new EstadoAutomato(6,
              manejoCurral.getAdicionarIdentificacoes()));
    }
  }

  /**
   * Discards the current machine so getStateMachine rebuilds it from the current flags, then
   * resets the new one.
   */
  public void resetMaquinaEstados() {
    stateMachine = null;
    getStateMachine().reset();
  }

  /**
   * Marks a step finished or unfinished and stores it back in the machine. An unknown step is
   * silently ignored.
   */
  public void updateManejoStateFinished(int step, boolean finished) {
    EstadoAutomato automato = getStateMachine().obterEstado(step);
    if (automato != null) {
      automato.setFinished(finished);
      getStateMachine().addEstado(automato);
    }
  }

  /**
   * Each emitir method wraps one new marker event in dispatcher.emitChange; subscribers tell the
   * events apart by class.
   */
  private void emitirInicializarChangeEvent() {
    dispatcher.emitChange(new InicializarChangeEvent());
  }

  private void emitirRealizarContagem() {
    dispatcher.emitChange(new RealizarContagemChangeEvent());
  }

  private void emitirUtilizarBastaoEletronico() {
    dispatcher.emitChange(new UtilizarBastaoEletronicoChangeEvent());
  }

  private void emitirAdicionarIdentificacoesFinishChangeEvent() {
    dispatcher.emitChange(new AdicionarIdentificacoesFinishChangeEvent());
  }

  private void emitirMarcarIdentificacaoPadraoFinishChangeEvent() {
    dispatcher.emitChange(new MarcarIdentificacaoPadraoFinishChangeEvent());
  }

  private void emitirMarcarIdentificacaoEletronicaFinishChangeEvent() {
    dispatcher.emitChange(new MarcarIdentificacaoEletronicaFinishChangeEvent());
  }

  private void emitirMarcarAutoColetarIdentificacoesFinishChangeEvent() {
    dispatcher.emitChange(new MarcarAutoColetarIdentificacoesFinishChangeEvent());
  }

  private void emitirMarcarIdentificacaoFazendaFinishChangeEvent() {
    dispatcher.emitChange(new MarcarIdentificacaoFazendaFinishChangeEvent());
  }

  private void emitirRealizarPesagem() {
    dispatcher.emitChange(new RealizarPesagemChangeEvent());
  }

  private void emitirMarcarPesagemAutomaticaFinishChangeEvent() {
    dispatcher.emitChange(new MarcarPesagemAutomaticaFinishChangeEvent());
  }

  private void emitirMarcarColetaPesoAutomaticaFinishChangeEvent() {
    dispatcher.emitChange(new MarcarColetaPesoAutomaticaFinishChangeEvent());
  }

  private void emitirRealizarApartacao() {
    dispatcher.emitChange(new RealizarApartacaoChangeEvent());
  }

  private void emitirObterLocalidadeChangeEvent() {
    dispatcher.emitChange(new ObterLocalidadeChangeEvent());
  }

  private void emitirRealizarZoosanitario() {
    dispatcher.emitChange(new RealizarZoosanitarioChangeEvent());
  }

  private void emitirRealizarAlteracaoAnimal() {
    dispatcher.emitChange(new RealizarAlteracaoAnimalChangeEvent());
  }

  private void emitirRemoverApartacaoSucessoChangeEvent() {
    dispatcher.emitChange(new RemoverApartacaoSucessoChangeEvent());
  }

  private void emitirFalhaRemoverApartacaoChangeEvent() {
    dispatcher.emitChange(new FalhaRemoverApartacaoChangeEvent());
  }

  private void emitirRemoverMedicamentoSucessoChangeEvent() {
    dispatcher.emitChange(new RemoverMedicamentoSucessoChangeEvent());
  }

  private void emitirFalhaRemoverMedicamentoChangeEvent() {
    dispatcher.emitChange(new FalhaRemoverMedicamentoChangeEvent());
  }

  private void emitirSalvarCadastroChangeEvent() {
    dispatcher.emitChange(new SalvarCadastroChangeEvent());
  }

  private void emitirIniciarColetaDadosChangeEvent() {
    dispatcher.emitChange(new IniciarColetaDadosChangeEvent());
  }

  private void emitirSetarIdentificacaoSelecionadaFinishChangeEvent() {
    dispatcher.emitChange(new SetarIdentificacaoSelecionadaFinishChangeEvent());
  }

  private void emitirObterAnimalChangeEvent() {
    dispatcher.emitChange(new ObterAnimalChangeEvent());
  }

  private void emitirRealizarReidentificacaoFinishChangeEvent() {
    dispatcher.emitChange(new RealizarReidentificacaoFinishChangeEvent());
  }

  /**
   * Forwards the caller's map inside the event without copying it.
   */
  private void emitirObterIndicadoresPesagemLotacaoChangeEvent(Map<String, Object> mapa) {
    dispatcher.emitChange(new ObterIndicadoresPesagemLotacaoChangeEvent(mapa));
  }

  private void emitirSetarReidentificacaoFinishChangeEvent() {
    dispatcher.emitChange(new SetarReidentificacaoFinishChangeEvent());
  }

  private void emitirConfirmarCaracteristicasFinishChangeEvent() {
    dispatcher.emitChange(new ConfirmarCaracteristicasFinishChangeEvent());
  }

  private void emitirConfirmarZoosanitariosFinishChangeEvent() {
    dispatcher.emitChange(new ConfirmarZoosanitariosFinishChangeEvent());
  }

  private void emitirConfirmarPesagemFinishChangeEvent() {
    dispatcher.emitChange(new ConfirmarPesagemFinishChangeEvent());
  }

  private void emitirConfirmarLocalidadeApartacaoFinishChangeEvent() {
    dispatcher.emitChange(new ConfirmarLocalidadeApartacaoFinishChangeEvent());
  }

  private void emitirAdicionarItemChangeEvent() {
    dispatcher.emitChange(new AdicionarItemChangeEvent());
  }

  private void emitirFalhaAdicionarItemChangeEvent() {
    dispatcher.emitChange(new FalhaAdicionarItemChangeEvent());
  }

  private void emitirFalhaAlterarSexoChangeEvent() {
    dispatcher.emitChange(new FalhaAlterarSexoChangeEvent());
  }

  private void emitirItemNaoAdicionadoChangeEvent() {
    dispatcher.emitChange(new ItemNaoAdicionadoChangeEvent());
  }

  private void emitirAdicionarItemAbaResumoChangeEvent() {
    dispatcher.emitChange(new AdicionarItemAbaResumoChangeEvent());
  }

  private void emitirRemoverItemAbaResumoChangeEvent() {
    dispatcher.emitChange(new RemoverItemAbaResumoChangeEvent());
  }

  private void emitirAntesDeRemoverItemChangeEvent(Map<String, Object> mapa) {
    dispatcher.emitChange(new AntesDeRemoverItemChangeEvent(mapa));
  }

  private void emitirRemoverItemChangeEvent() {
    dispatcher.emitChange(new RemoverItemChangeEvent());
  }

  private void emitirItemNaoRemovidoChangeEvent() {
    dispatcher.emitChange(new ItemNaoRemovidoChangeEvent());
  }

  private void emitirAntesDeFinalizarChangeEvent() {
    dispatcher.emitChange(new AntesDeFinalizarChangeEvent());
  }

  private void emitirFinalizarChangeEvent() {
    dispatcher.emitChange(new FinalizarChangeEvent());
  }

  private void emitirConfirmarExclusaoManejoAnimalChangeEvent() {
    dispatcher.emitChange(new ConfirmarExclusaoManejoAnimalChangeEvent());
  }

  private void emitirCancelarExclusaoManejoAnimalChangeEvent() {
    dispatcher.emitChange(new CancelarExclusaoManejoAnimalChangeEvent());
  }

  private void emitirConsistirBotaoFinalizarChangeEvent() {
    dispatcher.emitChange(new ConsistirBotaoFinalizarChangeEvent());
  }

  private void emitirOnPageColetaChangeEvent() {
    dispatcher.emitChange(new OnPageColetaChangeEvent());
  }

  private void emitirOnPageItensChangeEvent() {
    dispatcher.emitChange(new OnPageItensChangeEvent());
  }

  private void emitirOnPageResumoChangeEvent() {
    dispatcher.emitChange(new OnPageResumoChangeEvent());
  }

  private void emitirCarregarAbaResumoFinishChangeEvent() {
    dispatcher.emitChange(new CarregarAbaResumoFinishChangeEvent());
  }

  private void emitirLimparStoreChangeEvent() {
    dispatcher.emitChange(new LimparStoreChangeEvent());
  }

  private void emitirOnCleaningChangeEvent() {
    dispatcher.emitChange(new OnCleaningChangeEvent());
  }

  private void emitirEquipamentoBastaoSelected() {
    dispatcher.emitChange(new EquipamentoBastaoSelectChangeEvent());
  }

  private void emitirEquipamentoBalancaSelected() {
    dispatcher.emitChange(new EquipamentoBalancaSelectChangeEvent());
  }

  private void emitirSetarAddressDeviceBastaoFinalizadoChangeEvent() {
    dispatcher.emitChange(new SetarAddressDeviceBastaoFinalizadoChangeEvent());
  }

  private void emitirSetarAddressDeviceBalancaFinalizadoChangeEvent() {
    dispatcher.emitChange(new SetarAddressDeviceBalancaFinalizadoChangeEvent());
  }

  /**
   * Returns null; this store's events are created per action by the emitir methods.
   */
  @Override StoreChangeEvent changeEvent() {
    return null;
  }

  /**
   * The event classes below carry no data, except the two that wrap a map. Subscribers react to
   * their class alone.
   */
  public static class AdicionarIdentificacaoEletronicaFinalizadoChangeEvent implements StoreChangeEvent {

  }

  public static class AdicionarIdentificacoesFinishChangeEvent implements StoreChangeEvent {

  }

  public static class AdicionarItemAbaResumoChangeEvent implements StoreChangeEvent {

  }

  public static class AdicionarItemChangeEvent implements StoreChangeEvent {

  }

  public static class AntesDeFinalizarChangeEvent implements StoreChangeEvent {

  }

  /**
   * Carries the map from antes-de-remover-item unchanged. Its private constructor lets only this
   * store create it.
   */
  public static class AntesDeRemoverItemChangeEvent implements StoreChangeEvent {

    private final Map<String, Object> mapa;

    private AntesDeRemoverItemChangeEvent(Map<String, Object> mapa) {
      this.mapa = mapa;
    }

    public Map<String, Object> getMapa() {
      return mapa;
    }
  }

  public static class CancelarExclusaoManejoAnimalChangeEvent implements StoreChangeEvent {

  }

  public static class CarregarAbaResumoFinishChangeEvent implements StoreChangeEvent {

  }

  public static class ConfirmarCaracteristicasFinishChangeEvent implements StoreChangeEvent {

  }

  public static class ConfirmarExclusaoManejoAnimalChangeEvent implements StoreChangeEvent {

  }

  public static class ConfirmarLocalidadeApartacaoFinishChangeEvent implements StoreChangeEvent {

  }

  public static class ConfirmarPesagemFinishChangeEvent implements StoreChangeEvent {

  }

  public static class ConfirmarZoosanitariosFinishChangeEvent implements StoreChangeEvent {

  }

  public static class ConsistirBotaoFinalizarChangeEvent implements StoreChangeEvent {

  }

  public static class EquipamentoBalancaSelectChangeEvent implements StoreChangeEvent {

  }

  public static class EquipamentoBastaoSelectChangeEvent implements StoreChangeEvent {

  }

  public static class FalhaAdicionarItemChangeEvent implements StoreChangeEvent {

  }

  public static class FalhaAlterarSexoChangeEvent implements StoreChangeEvent {

  }

  public static class FalhaRemoverApartacaoChangeEvent implements StoreChangeEvent {

  }

  public static class FalhaRemoverMedicamentoChangeEvent implements StoreChangeEvent {

  }

  public static class FinalizarChangeEvent implements StoreChangeEvent {

  }

  public static class InicializarChangeEvent implements StoreChangeEvent {

  }

  public static class IniciarColetaDadosChangeEvent implements StoreChangeEvent {

  }

  public static class ItemNaoAdicionadoChangeEvent implements StoreChangeEvent {

  }

  public static class ItemNaoRemovidoChangeEvent implements StoreChangeEvent {

  }

  public static class LimparStoreChangeEvent implements StoreChangeEvent {

  }

  public static class MarcarAutoColetarIdentificacoesFinishChangeEvent implements StoreChangeEvent {

  }

  public static class MarcarColetaPesoAutomaticaFinishChangeEvent implements StoreChangeEvent {

  }

  public static class MarcarIdentificacaoEletronicaFinishChangeEvent implements StoreChangeEvent {

  }

  public static class MarcarIdentificacaoFazendaFinishChangeEvent implements StoreChangeEvent {

  }

  public static class MarcarIdentificacaoPadraoFinishChangeEvent implements StoreChangeEvent {

  }

  public static class MarcarPesagemAutomaticaFinishChangeEvent implements StoreChangeEvent {

  }

  public static class ObterAnimalChangeEvent implements StoreChangeEvent {

  }

  /**
   * Carries the indicator map from action_obter_indicadores_pesagem_lotacao. Unlike the previous
   * map event, its public constructor allows creation outside the store.
   */
  public static class ObterIndicadoresPesagemLotacaoChangeEvent implements StoreChangeEvent {

    private final Map<String, Object> mapa;

    public ObterIndicadoresPesagemLotacaoChangeEvent(Map<String, Object> mapa) {
      this.mapa = mapa;
    }

    public Map<String, Object> getMapa() {
      return mapa;
    }
  }

  public static class ObterLocalidadeChangeEvent implements StoreChangeEvent {

  }

  public static class OnCleaningChangeEvent implements StoreChangeEvent {

  }

  public static class OnPageColetaChangeEvent implements StoreChangeEvent {

  }

  public static class OnPageItensChangeEvent implements StoreChangeEvent {

  }

  public static class OnPageResumoChangeEvent implements StoreChangeEvent {

  }

  public static class RealizarAlteracaoAnimalChangeEvent implements StoreChangeEvent {

  }

  public static class RealizarApartacaoChangeEvent implements StoreChangeEvent {

  }

  public static class RealizarContagemChangeEvent implements StoreChangeEvent {

  }

  public static class RealizarPesagemChangeEvent implements StoreChangeEvent {

  }

  public static class RealizarReidentificacaoFinishChangeEvent implements StoreChangeEvent {

  }

  public static class RealizarZoosanitarioChangeEvent implements StoreChangeEvent {

  }

  public static class RemoverApartacaoSucessoChangeEvent implements StoreChangeEvent {

  }

  public static class RemoverItemAbaResumoChangeEvent implements StoreChangeEvent {

  }

  public static class RemoverItemChangeEvent implements StoreChangeEvent {

  }

  public static class RemoverMedicamentoSucessoChangeEvent implements StoreChangeEvent {

  }

  public static class SalvarCadastroChangeEvent implements StoreChangeEvent {

  }

  public static class SetarAddressDeviceBalancaFinalizadoChangeEvent implements StoreChangeEvent {

  }

  public static class SetarAddressDeviceBastaoFinalizadoChangeEvent implements StoreChangeEvent {

  }

  public static class SetarIdentificacaoSelecionadaFinishChangeEvent implements StoreChangeEvent {

  }

  public static class SetarReidentificacaoFinishChangeEvent implements StoreChangeEvent {

  }

  public static class UtilizarBastaoEletronicoChangeEvent implements StoreChangeEvent {

  }
}
