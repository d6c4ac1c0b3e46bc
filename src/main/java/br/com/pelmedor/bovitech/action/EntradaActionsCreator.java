/*
 * Turns user actions on the entrada screens into dispatcher messages. Simple events are dispatched
 * straight away as a named action with a key/value payload. Work that loads or saves data runs in
 * an AsyncTask that is handed the dispatcher. One shared instance is created lazily with the first
 * dispatcher it receives, and each task kind has its own field so that a new request of that kind
 * is dropped while the previous one is still running. Payloads are passed by reference; some
 * setters wrap the value in a new map, others send it directly under "extra-boolean".
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaApartacao;
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.ItemZoosanitario;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.model.WrapperConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.tasks.AdicionarItemEntradaAbaResumoTask;
import br.com.pelmedor.bovitech.tasks.AdicionarItemEntradaTask;
import br.com.pelmedor.bovitech.tasks.AntesDeEstornarEntradaTask;
import br.com.pelmedor.bovitech.tasks.EntradaColetaDadosIniciarTask;
import br.com.pelmedor.bovitech.tasks.EstornarEntradaTask;
import br.com.pelmedor.bovitech.tasks.EstornoEntradaVeriricarPorControleReprodutivoNascimentoTask;
import br.com.pelmedor.bovitech.tasks.InicializarEntradaTask;
import br.com.pelmedor.bovitech.tasks.InicializarEstornoEntradaTask;
import br.com.pelmedor.bovitech.tasks.ObterLocalidadeParaApartacaoTask;
import br.com.pelmedor.bovitech.tasks.ObterProdutorPorIdTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemEntradaAbaResumoTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemEntradaTask;
import br.com.pelmedor.bovitech.tasks.SalvarCadastroEntradaTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntradaActionsCreator extends BaseCreator {
	/**
	 * Lazily created by get and never reset, so every later get call returns this same object.
	 */
	private static EntradaActionsCreator instance;
	/**
	 * Each task field holds the last task started for one operation. It stays set after the task
	 * finishes and is read only to check whether that task is still RUNNING.
	 */
	private InicializarEntradaTask inicializarEntradaTask;
	private AdicionarItemEntradaAbaResumoTask adicionarItemEntradaAbaResumoTask;
	private AdicionarItemEntradaTask adicionarItemEntradaTask;
	private ObterProdutorPorIdTask obterProdutorPorIdTask;
	private RemoverItemEntradaTask removerItemEntradaTask;
	private RemoverItemEntradaAbaResumoTask removerItemEntradaAbaResumoTask;
	private SalvarCadastroEntradaTask salvarCadastroEntradaTask;
	private InicializarEstornoEntradaTask inicializarEstornoEntradaTask;
	private EstornoEntradaVeriricarPorControleReprodutivoNascimentoTask verificarPorCRNascimentoTask;
	private AntesDeEstornarEntradaTask antesDeEstornarEntradaTask;
	private EstornarEntradaTask estornarEntradaTask;
	private EntradaColetaDadosIniciarTask entradaColetaDadosIniciarTask;
	private ObterLocalidadeParaApartacaoTask obterLocalidadeParaApartacaoTask;

	/**
	 * Private so that instances come only from get.
	 */
	private EntradaActionsCreator(Dispatcher dispatcher) {
		super(dispatcher);
	}

	/**
	 * The dispatcher argument is used only on the first call; later calls return the existing
	 * instance and ignore their argument.
	 */
	public static EntradaActionsCreator get(Dispatcher dispatcher) {
		if (instance == null) {
			instance = new EntradaActionsCreator(dispatcher);
		}

		return instance;
	}

	public void inicializar() {
		// A call made while the previous task is RUNNING is dropped, not queued or retried. A
		// PENDING or FINISHED task lets a new one start.
		if (inicializarEntradaTask != null &&
				inicializarEntradaTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		// A fresh task is built each time because an AsyncTask instance can be executed only once.
		inicializarEntradaTask = new InicializarEntradaTask(dispatcher);
		inicializarEntradaTask.execute();
	}

	public void abrirEntradaPorTipo(TipoEntrada tipoEntrada) {
		dispatcher.dispatch("abrir-entrada-por-tipo",
				"tipo-entrada", tipoEntrada);
	}

	public void salvarCadastro(Map<String, Object> mapa) {
		if (salvarCadastroEntradaTask != null &&
				salvarCadastroEntradaTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		// This task is built without the dispatcher, so the dispatcher is handed over as the first
		// execute argument, together with the map.
		salvarCadastroEntradaTask = new SalvarCadastroEntradaTask();
		salvarCadastroEntradaTask.execute(dispatcher, mapa);
	}

	/**
	 * Overrides an inherited method and sends the list position under the "position" key.
	 */
	@Override
	public void removerGta(int gtaRemovida) {
		dispatcher.dispatch("remover-gta",
				"position", gtaRemovida);
	}

	/**
	 * Maps tab index 0, 1 and 2 to the "coleta", "itens" and "resumo" actions. Any other index,
	 * for example 3 or -1, dispatches nothing.
	 */
	public void onPageSelected(int index) {
		if (index == 0) {
			dispatcher.dispatch("coleta");
		} else if (index == 1) {
			dispatcher.dispatch("itens");
		} else if (index == 2) {
			dispatcher.dispatch("resumo");
		}
	}

	public void adicionarItem(Map<String, Object> mapa) {
		if (adicionarItemEntradaTask != null &&
				adicionarItemEntradaTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		// This task receives the dispatcher through its constructor, and execute receives only the
		// map.
		adicionarItemEntradaTask = new AdicionarItemEntradaTask(dispatcher);
		adicionarItemEntradaTask.execute(mapa);
	}

	/**
	 * Only dispatches the map unchanged. The removal itself runs in removerItem's task.
	 */
	public void antesDeRemoverItem(Map<String, Object> mapa) {
		dispatcher.dispatch("antes-de-remover-item",
				"mapa", mapa);
	}

	public void removerItem(Map<String, Object> mapa) {
		if (removerItemEntradaTask != null &&
				removerItemEntradaTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		removerItemEntradaTask = new RemoverItemEntradaTask();
		removerItemEntradaTask.execute(dispatcher, mapa);
	}

	public void adicionarItemAbaResumo(Map<String, Object> mapa) {
		// This guard uses its own field, separate from adicionarItem's, so an add on the items tab
		// does not block an add on the summary tab.
		if (adicionarItemEntradaAbaResumoTask != null &&
				adicionarItemEntradaAbaResumoTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		adicionarItemEntradaAbaResumoTask = new AdicionarItemEntradaAbaResumoTask();
		adicionarItemEntradaAbaResumoTask.execute(dispatcher, mapa);
	}

	public void removerItemAbaResumo(Map<String, Object> mapa) {
		if (removerItemEntradaAbaResumoTask != null &&
				removerItemEntradaAbaResumoTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		removerItemEntradaAbaResumoTask = new RemoverItemEntradaAbaResumoTask();
		removerItemEntradaAbaResumoTask.execute(dispatcher, mapa);
	}

	public void removerApartacao(EntradaApartacao apartacao) {
		dispatcher.dispatch("remover-apartacao",
				"apartacao", apartacao);
	}

	public void removerMedicamento(EntradaZoosanitario zoosanitario) {
		dispatcher.dispatch("remover-medicamento",
				"medicamento", zoosanitario);
	}

	public void antesDeFinalizar() {
		dispatcher.dispatch("antes-de-finalizar");
	}

	/**
	 * Starts the reversal flow. Its guard covers only its own task, not the later check or
	 * reversal tasks.
	 */
	public void inicializarEstorno() {
		if (inicializarEstornoEntradaTask != null &&
				inicializarEstornoEntradaTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		inicializarEstornoEntradaTask = new InicializarEstornoEntradaTask(dispatcher);
		inicializarEstornoEntradaTask.execute();
	}

	public void verificarPorControleReprodutivoNascimento(Map<String, Object> mapa) {
		if (verificarPorCRNascimentoTask != null &&
				verificarPorCRNascimentoTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		// The task gets the dispatcher in its constructor, and execute receives only the map.
		verificarPorCRNascimentoTask = new EstornoEntradaVeriricarPorControleReprodutivoNascimentoTask(
				dispatcher);
		verificarPorCRNascimentoTask.execute(mapa);
	}

	/**
	 * Runs in a different task and field from estornarEntrada, so the check before reversing and
	 * the reversal do not block each other.
	 */
	public void antesDeEstornarEntrada(Entrada entrada) {
		if (antesDeEstornarEntradaTask != null &&
				antesDeEstornarEntradaTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		antesDeEstornarEntradaTask = new AntesDeEstornarEntradaTask();
		antesDeEstornarEntradaTask.execute(dispatcher, entrada);
	}

	public void estornarEntrada(Entrada entrada) {
		if (estornarEntradaTask != null &&
				estornarEntradaTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		estornarEntradaTask = new EstornarEntradaTask(dispatcher);
		estornarEntradaTask.execute(entrada);
	}

	public void consistirBotaoFinalizar() {
		dispatcher.dispatch("consistir-botao-finalizar");
	}

	public void detalharAnimal(String sisbov) {
		dispatcher.dispatch("abrir-consulta-animal",
				"sisbov", sisbov);
	}

	/**
	 * Overrides an inherited method and uses the same "position" key as removerGta, under a
	 * different action.
	 */
	@Override
	public void detalharGta(int gtaSelecionada) {
		dispatcher.dispatch("detalhar-gta",
				"position", gtaSelecionada);
	}

	public void atualizarListaGtas() {
		dispatcher.dispatch("atualizar-lista-gta");
	}

	public void retirarIdentificacao(WrapperIdentificacao wrapperIdentificacao) {
		dispatcher.dispatch("action_retirar_identificacao",
				"extra_identificacao", wrapperIdentificacao);
	}

	public void adicionarZoosanitarios(List<ItemZoosanitario> itens) {
		dispatcher.dispatch("adicionar-zoosanitarios",
				"zoosanitarios", itens);
	}

	/**
	 * Uses the same action name as adicionarZoosanitarios, but puts the wrapper under a different
	 * key instead of the item list.
	 */
	public void confirmarZoosanitarios(WrapperConfirmacaoZoosanitario wrapperConfirmacaoZoosanitario) {
		dispatcher.dispatch("adicionar-zoosanitarios",
				"extra_wrapper_confirmacao_zoosanitario", wrapperConfirmacaoZoosanitario);
	}

	public void removerEntrada(Entrada entradaBuscada) {
		dispatcher.dispatch("remover-entrada",
				"entrada", entradaBuscada);
	}

	public void abrirEntradaRastreados() {
		dispatcher.dispatch("abrir-entrada-rastreados");
	}

	public void abrirTransferencia() {
		dispatcher.dispatch("abrir-transferencia");
	}

	/**
	 * A new HashMap is built on each call, so each dispatch carries its own map. A null raca is
	 * stored as a null value under "extra_raca".
	 */
	public void setSelectedRaca(Raca raca) {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("extra_raca", raca);
		dispatcher.dispatch("action_raca_selected", "mapa", mapa);
	}

	public void setSelectedSexo(Sexo sexo) {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("extra_sexo", sexo);
		dispatcher.dispatch("action_sexo_selected", "mapa", mapa);
	}

	/**
	 * Integer allows a null age, which the map keeps as is.
	 */
	public void setSelectedIdade(Integer idade) {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("extra_idade", idade);
		dispatcher.dispatch("action_idade_selected", "mapa", mapa);
	}

	/**
	 * The bastao and balanca setters put the equipment under the same "extra_equipamento" key and
	 * differ only in the action name.
	 */
	public void setSelectedEquipamentoBastao(Equipamento equipamento) {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("extra_equipamento", equipamento);
		dispatcher.dispatch("action_equipamento_bastao_selected",
				"mapa", mapa);
	}

	public void setSelectedEquipamentoBalanca(Equipamento equipamento) {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("extra_equipamento", equipamento);
		dispatcher.dispatch("action_equipamento_balanca_selected",
				"mapa", mapa);
	}

	/**
	 * The primitive boolean is autoboxed into the map, so the value is never null here.
	 */
	public void setConfirmaRaca(boolean confirmaRaca) {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("extra_confirm_raca", confirmaRaca);
		dispatcher.dispatch("action_confirm_raca",
				"mapa", mapa);
	}

	public void setConfirmaIdade(boolean confirmaIdade) {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("extra_confirm_idade", confirmaIdade);
		dispatcher.dispatch("action_confirm_idade",
				"mapa", mapa);
	}

	public void setConfirmaSexo(boolean confirmaSexo) {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("extra_confirm_sexo", confirmaSexo);
		dispatcher.dispatch("action_confirm_sexo",
				"mapa", mapa);
	}

	public void setRealizarApartacao(boolean realizarApartacao) {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("extra_realizar_apartacao", realizarApartacao);
		dispatcher.dispatch("action_realizar_apartacao",
				"mapa", mapa);
	}

	public void setRealizarPesagem(boolean realizarPesagem) {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("extra_realizar_pesagem", realizarPesagem);
		dispatcher.dispatch("action_realizar_pesagem",
				"mapa", mapa);
	}

	/**
	 * Unlike the set* methods above, this one sends the boolean directly under "extra-boolean"
	 * with no map around it.
	 */
	public void setMarcarPesagemAutomatica(boolean marcarPesagemAutomatica) {
		dispatcher.dispatch("action_marcar_pesagem_automatica",
				"extra-boolean", marcarPesagemAutomatica);
	}

	public void setAutoColetarPeso(boolean autoColetarPeso) {
		dispatcher.dispatch("action_marcar_coleta_peso_automatica",
				"extra-boolean", autoColetarPeso);
	}

	public void setRealizarZoosanitario(boolean realizarZoosanitario) {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("extra_realizar_zoosanitario", realizarZoosanitario);
		dispatcher.dispatch("action_realizar_zoosanitario",
				"mapa", mapa);
	}

	/**
	 * A request made while the previous lookup is running is dropped, so its id is never looked
	 * up.
	 */
	public void obterProdutorPorId(Long idProdutor) {
		if (obterProdutorPorIdTask != null &&
				obterProdutorPorIdTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		obterProdutorPorIdTask = new ObterProdutorPorIdTask(dispatcher);
		obterProdutorPorIdTask.execute(idProdutor);
	}

	/**
	 * Starts ObterLocalidadeParaApartacaoTask with the given id. Its guard uses a field separate
	 * from obterProdutorPorId.
	 */
	public void obterLocalidadePorId(Long idLocalidade) {
		if (obterLocalidadeParaApartacaoTask != null &&
				obterLocalidadeParaApartacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		obterLocalidadeParaApartacaoTask = new ObterLocalidadeParaApartacaoTask(dispatcher);
		obterLocalidadeParaApartacaoTask.execute(idLocalidade);
	}

	public void abrirCadastro() {
		dispatcher.dispatch("abrir-cadastro");
	}

	/**
	 * This method and the next three share the "extra-boolean" key and differ only in the action
	 * name.
	 */
	public void setAdicionarIdentificacoes(boolean adicionarIdentificacoes) {
		dispatcher.dispatch("action_marcar_adicionar_identificacoes",
				"extra-boolean", adicionarIdentificacoes);
	}

	public void setSegundaIdentificacao(boolean segundaIdentificacao) {
		dispatcher.dispatch("action_marcar_numero_fazenda",
				"extra-boolean", segundaIdentificacao);
	}

	public void setNumeroEletronico(boolean numeroEletronico) {
		dispatcher.dispatch("action_marcar_numero_eletronico",
				"extra-boolean", numeroEletronico);
	}

	public void setAutoColetarIdentificacoes(boolean autoColetarIdentificacoes) {
		dispatcher.dispatch("action_marcar_auto_coletar",
				"extra-boolean", autoColetarIdentificacoes);
	}

	/**
	 * The entrada is passed to the task as its only execute argument. A second call during a run
	 * is ignored even if it carries a different entrada.
	 */
	public void iniciarColetaDados(Entrada entrada) {
		if (entradaColetaDadosIniciarTask != null &&
				entradaColetaDadosIniciarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		entradaColetaDadosIniciarTask = new EntradaColetaDadosIniciarTask(dispatcher);
		entradaColetaDadosIniciarTask.execute(entrada);
	}

	/**
	 * The list is dispatched by reference, not copied.
	 */
	public void setarNovasIdentificacoes(List<WrapperIdentificacao> novasIdentificacoes) {
		dispatcher.dispatch("action_setar_novas_identificacoes",
				"extra_novas_identificacoes", novasIdentificacoes);
	}

	public void setarIdentificacaoSelecionada(WrapperIdentificacao wrapperIdentificacao) {
		dispatcher.dispatch("action_setar_identificacao_selecionada",
				"extra_identificacao", wrapperIdentificacao);
	}

	public void limparIdentificacaoSelecionada() {
		dispatcher.dispatch("action_limpar_identificacao_selecionada");
	}

	/**
	 * Sends two key/value pairs in one dispatch, one flag for each numbering type.
	 */
	public void setarCadastroNumeracaoPadrao(boolean berrante, boolean sisbov) {
		dispatcher.dispatch("action_setar_criterios_pesquisa_numeracao_padrao",
				"extra_tipo_berrante", berrante,
				"extra_tipo_sisbov", sisbov);
	}

	/**
	 * This method and the next share the "extra_address_device" key and differ only in the action
	 * name.
	 */
	public void setarAddressDeviceBastao(String addressDevice) {
		dispatcher.dispatch("action_setar_address_device_bastao",
				"extra_address_device", addressDevice);
	}

	public void setarAddressDeviceBalanca(String addressDevice) {
		dispatcher.dispatch("action_setar_address_device_balanca",
				"extra_address_device", addressDevice);
	}

	public void abrirBarcodeScanner() {
		dispatcher.dispatch("action_abrir_barcode_scanner");
	}

	/**
	 * Takes a boxed Boolean, so unlike the other "extra-boolean" senders it can dispatch null.
	 */
	public void realizandoLeituraBarcodeScanner(Boolean realizandoLeituraBarcodeScanner) {
		dispatcher.dispatch("action_realizando_leitura_barcode_scanner",
				"extra-boolean", realizandoLeituraBarcodeScanner);
	}
}
