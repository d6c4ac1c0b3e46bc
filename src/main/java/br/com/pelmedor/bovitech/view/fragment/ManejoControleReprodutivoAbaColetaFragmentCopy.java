/*
 * Runs the per-animal collection screen for a ManejoControleReprodutivo session. An animal is
 * picked by typing, from the autocomplete, or by a Bastao reading. A chain of creator calls and
 * store events then loads the animal's history, and the animal is walked through each enabled step
 * before one item is saved. Progress lives in a MaquinaEstados whose states get required flags
 * from the session. updateUI repaints every section and then runs the handler for the state that
 * nextRequiredNotFinished returns. Each handler finishes its state directly, or waits for a dialog
 * answer in onActivityResult or a store event in an @Subscribe method, and then calls updateUI
 * again.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoControleReprodutivoActionsCreator;
import br.com.pelmedor.bovitech.action.ManejoReprodutivoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.AplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.AvaliacaoEscoreCorporal;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Gestacao;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.ItemDiagnostico;
import br.com.pelmedor.bovitech.domain.ItemProtocolo;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.MedicamentoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.helper.ProtocoloHelper;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.MaquinaEstados;
import br.com.pelmedor.bovitech.model.WrapperAlteracaoGinecologica;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperLocalidade;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.model.WrapperTouro;
import br.com.pelmedor.bovitech.store.ControleReprodutivoGenericStore;
import br.com.pelmedor.bovitech.store.ManejoControleReprodutivoStore;
import br.com.pelmedor.bovitech.store.ManejoReprodutivoStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.DispositivoManager;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.activity.ManejoControleReprodutivoActivity;
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeNothingSelectedSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.dialog.AlertaDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.DispositivoEletronicoDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoAvaliacaoGinecologicaDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoColetaNaoRealizadaDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoIdentificacaoAnimalDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoMultiplasLocalidadesDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoMultiplosTourosDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.MedicamentoConfirmarAplicacaoDialogFragment;
import br.com.dordedex.balancaspp.Balanca;
import br.com.dordedex.balancaspp.BalancaUtil;
import br.com.dordedex.bastaospp.Bastao;
import br.com.dordedex.domain.type.TipoDispositivo;

import com.krllus.tabdialog.fragment.TabDialogFragment;
import com.krllus.tabdialog.iface.IViewPagerAdapterInterface;
import com.krllus.tabdialog.model.DialogTabItem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class ManejoControleReprodutivoAbaColetaFragmentCopy extends BioxBaseFragment<ManejoControleReprodutivoStore,
		ManejoControleReprodutivoActionsCreator> {

	/**
	 * Request codes passed to setTargetFragment and matched in onActivityResult; many also serve
	 * as state ids, looked up with obterEstado. Both switch statements use these constants as case
	 * labels, so values that share a switch must stay distinct or the class no longer compiles,
	 * and two steps given the same id would address one state in the machine.
	 */
	public static final int REQUEST_DISPOSITIVOS_ELETRONICOS = 100;
	public static final int REQUEST_CONFIRMAR_IDENTIFICACAO = 101;
	public static final int REQUEST_CONFIRMAR_PESAGEM = 102;
	public static final int REQUEST_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO = 203;
	public static final int REQUEST_SOBRESCREVER_ULTIMO_DIAGNOSTICO = 206;
	public static final int REQUEST_ESTAGIO_ULTIMA_GESTACAO_SOBRESCREVER_DIAGNOSTICO = 205;
	public static final int REQUEST_DIAGNOSTICO = 207;
	public static final int REQUEST_SOBRESCREVER_ULTIMA_AVALIACAO_ESCORE_CORPORAL = 301;
	public static final int REQUEST_ESCORE_CORPORAL = 302;
	public static final int REQUEST_AVALIACAO_GINECOLOGICA = 400;
	public static final int REQUEST_PROTOCOLO = 502;
	public static final int REQUEST_INSEMINACAO = 600;
	public static final int REQUEST_SELECIONAR_TOURO = 601;
	public static final int REQUEST_DESMAMA = 701;
	public static final int REQUEST_CONTAGEM = 800;
	public static final int REQUEST_PESAGEM = 801;
	public static final int REQUEST_SELECIONAR_LOCALIDADE_APARTACAO_AUTOMATICA = 803;
	public static final int REQUEST_APARTACAO = 802;
	public static final int REQUEST_APLICACAO_MEDICAMENTO = 804;
	public static final int REQUEST_ALERTA_DIALOG = 805;

	public static final int REQUEST_PROSSEGUIR_COLETA_PROTOCOLO = 501;
	public static final int REQUEST_ADICIONAR_IDENTIFICACOES = 1001;
	public static final int REQUEST_IDENTIFICACAO_ANIMAL = 1002;


	/**
	 * Ids of check states that open no dialog of their own. updateUI routes each one to a
	 * checkProsseguir method, which decides whether to skip, ask or move on and then marks the
	 * state finished. They share one int space with the REQUEST_ codes, so a new id must not
	 * collide with any of them.
	 */
	public static final int ESTADO_PROSSEGUIR_IS_MATRIZ = 150;
	public static final int ESTADO_PROSSEGUIR_COLETA_PROTOCOLO = 500;
	public static final int ESTADO_PROSSEGUIR_INSEMINACAO = 201;
	public static final int ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO = 202;
	public static final int ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO = 204;
	public static final int ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL = 300;

	/**
	 * Always-required final state; once it is finished, updateUI shows groupColetar, which holds
	 * the save button.
	 */
	public static final int REQUEST_COLETAR = 999;

	/**
	 * State and request pair for confirming a matriz whose last gestation is still INICIADA; the
	 * state is required only when protocol or insemination is enabled.
	 */
	public static final int ESTADO_CONFIRMAR_MATRIZ_GESTANTE = 900;
	public static final int REQUEST_CONFIRMAR_MATRIZ_GESTANTE = 901;


	/**
	 * Device handles, each created at most once per fragment instance by initBastao or initBalanca
	 * and registered in DispositivoManager, which onCreate empties first.
	 */
	private Bastao bastao = null;
	private Balanca balanca = null;

	/**
	 * Built only in onIniciarColetaDadosChange, so the handlers that refresh it depend on that
	 * event having arrived first.
	 */
	private IdentificacaoAutoCompleteAdapter adapterIdentificacao;
	private IdentificacaoAutoCompleteViewKotlin searchIdentificacao;
	private Button btnLimparSearch, btnFiltrar, btnColetar;
	private ImageView bluetoothConnectedImageView, bluetoothDisconnectedImageView;

	private Group groupColetar;
	private Group groupAnimal;
	private TextView txtCaracteristicasAnimalTitle;
	private TextView txtRaca;
	private TextView txtCategoria;
	private TextView txtLocalidade;
	private TextView txtIdade;
	private TextView txtPeso;
	private Group groupIdentificacaoMae;
	private TextView txtIdentificacaoMae;
	private Group groupDiagnosticoGestacao;
	private TextView txtDiagnosticoGestacao;
	private Group groupDiagnosticoGestacaoCausaDescarte;
	private TextView txtDiagnosticoCausaDescarteGestacao;
	private Group groupEscoreCorporal;
	private TextView txtEscoreCorporal;
	private Group groupAvaliacaoGinecologica;
	private TextView txtAvaliacaoGinecologica;
	private Group groupAlteracaoGinecologica;
	private TextView txtAlteracaoGinecologica;
	private Group groupItemProtocolo;
	private TextView txtItemProtocolo;
	private Group groupInseminacao;
	private TextView txtInseminacaoTouro;
	private Group groupEstadoProtocolo;
	private TextView txtEstadoProtocolo;
	private Group groupPeso;
	private TextView txtPesoContent;
	private Group groupLocalidade;
	private Spinner spinnerLocalidade;
	private LocalidadeNothingSelectedSpinnerAdapter adapterLocalidade;
	private TextView txtReidentificacaoPadraoLabel;
	private TextView txtReidentificacaoPadrao;
	private TextView txtReidentificacaoEletronica;
	private TextView txtReidentificacaoEletronicaLabel;
	private TextView txtReidentificacaoFazenda;
	private TextView txtReidentificacaoFazendaLabel;

	/**
	 * Created lazily by getStateMachine, read by every fill method and by updateUI, and reset for
	 * each animal through resetMaquinaEstados.
	 */
	private MaquinaEstados maquinaEstados;

	ManejoReprodutivoActionsCreator newCreator;
	/**
	 * Registered with the dispatcher only between onResume and onPause.
	 */
	ManejoReprodutivoStore newStore;

	/**
	 * Kept in a field so fillColetaLocalidadeAnimal can detach it while setting the selection in
	 * code and then attach the same instance again.
	 */
	private AdapterView.OnItemSelectedListener listenerLocalidade;

	public static ManejoControleReprodutivoAbaColetaFragment newInstance() {
		return new ManejoControleReprodutivoAbaColetaFragment();
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_manejo_controle_reprodutivo_aba_coleta;
	}

	/**
	 * Receives the answer of every dialog opened with setTargetFragment, keyed by request code. A
	 * positive answer usually hands the data to the creator, and the store event that follows
	 * marks the state and repaints. A negative one does one of three things: marks the state
	 * unfinished so the next updateUI reopens the step, marks it finished to skip the step, or
	 * clears the animal. EstagioGestacao.valueOf and TipoAvaliacaoGinecologica.valueOf throw if
	 * the extra is missing or is not a constant name.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO:
				if (resultCode == Activity.RESULT_OK) {
					EstagioGestacao estagioGestacao = EstagioGestacao.valueOf(data.getStringExtra(
							"extra_estagio_ultima_gestacao"));
					// PARIU cannot be applied here; the birth notice opens and its OK clears the
					// animal. Any other stage goes to the creator.
					if (estagioGestacao == EstagioGestacao.PARIU) {
						dialogRealizarNascimentoParaContinuar();
					} else {
						creator.alterarUltimaGestacaoFinalizarPorTempo(estagioGestacao);
					}
				} else {
					// Leaving the state unfinished sends updateUI back to
					// checkProsseguirFinalizarUltimaGestacaoPorTempo, which reopens the stage
					// dialog as long as the gestation is still past its limit.
					updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO, false);
					updateUI();
				}
				break;
			case REQUEST_SOBRESCREVER_ULTIMO_DIAGNOSTICO:
				if (resultCode == Activity.RESULT_OK) {
					// A missing extra counts as overwriting the last diagnosis. The store's answer
					// arrives in onAtualizarManterUltimoDiagnosticoChangeEvent.
					boolean manterDiagnostico = data.getBooleanExtra("extra_manter_diagnostico", false);
					creator.setManterUltimoDiagnostico(manterDiagnostico);
				} else {
					updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, false);
					updateUI();
				}
				break;
			case REQUEST_ESTAGIO_ULTIMA_GESTACAO_SOBRESCREVER_DIAGNOSTICO:
				if (resultCode == Activity.RESULT_OK) {
					EstagioGestacao estagioGestacao = EstagioGestacao.valueOf(data.getStringExtra(
							"extra_estagio_ultima_gestacao"));
					if (estagioGestacao == EstagioGestacao.PARIU) {
						dialogRealizarNascimentoParaContinuar();
					} else {
						creator.alterarUltimaGestacaoSobrescrever(estagioGestacao);
					}
				} else {
					updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, false);
					updateUI();
				}
				break;
			case REQUEST_DISPOSITIVOS_ELETRONICOS:
				if (resultCode == Activity.RESULT_OK) {
					// On confirmation the checked devices are created and the stick listener
					// attached before focus returns to the search box.
					updateManejoControleReprodutivoState(REQUEST_DISPOSITIVOS_ELETRONICOS, true);
					updateUIDispositivosEletronicos();
				} else {
					updateManejoControleReprodutivoState(REQUEST_DISPOSITIVOS_ELETRONICOS, false);
				}
				break;
			case REQUEST_CONFIRMAR_IDENTIFICACAO:
				if (resultCode == Activity.RESULT_OK) {
					updateManejoControleReprodutivoState(REQUEST_CONFIRMAR_IDENTIFICACAO, true);
					// The identification is stored before updateUIIdentificacao runs, so
					// fillSearchIdentificacao sees it as selected; the store's answer then starts
					// the animal lookup in onSetarIdentificacaoSelecionadaFinishChange.
					creator.setarIdentificacaoSelecionada(data.<WrapperIdentificacao>getParcelableExtra(
							"extra_wrapper_identificacao"));
					updateUIIdentificacao();
				} else {
					updateManejoControleReprodutivoState(REQUEST_CONFIRMAR_IDENTIFICACAO, false);
				}
				break;
			case REQUEST_CONFIRMAR_PESAGEM:
				if (resultCode == Activity.RESULT_OK) {
					// A missing weight falls back to -1, which updateUIPesagem rejects because
					// only values above 1 are accepted.
					updateUIPesagem(data.getStringExtra("extra_peso_str"),
							data.getDoubleExtra("extra_peso", -1));
				} else {
					updateManejoControleReprodutivoState(REQUEST_PESAGEM, false);
				}
				break;
			case REQUEST_IDENTIFICACAO_ANIMAL:
				if (resultCode == Activity.RESULT_OK) {
					// The stick listener is attached again so readings keep reaching the search
					// box after the identification dialog closes; cancelling clears the whole
					// animal through onCleaning.
					setupBastaoListener();
					ArrayList<WrapperIdentificacao> identificacoes = data.getParcelableArrayListExtra(
							"extra_novas_identificacoes");
					creator.setarNovasIdentificacoes(identificacoes);
				} else {
					creator.onCleaning();
				}
				break;
			case REQUEST_AVALIACAO_GINECOLOGICA:
				if (resultCode == Activity.RESULT_OK) {
					TipoAvaliacaoGinecologica tipoAvaliacaoGinecologica = TipoAvaliacaoGinecologica.valueOf(data.getStringExtra(
							"extra_avaliacao_ginecologica"));
					ArrayList<WrapperAlteracaoGinecologica> alteracoes =
							data.getParcelableArrayListExtra(
									"extra_alteracoes_ginecologicas");
					// Both values go to the creator, and the success event finishes
					// REQUEST_AVALIACAO_GINECOLOGICA. On cancel the state stays open, so the
					// updateUI call reopens the dialog while it is still the pending step.
					creator.coletarAvaliacaoGinecologica(tipoAvaliacaoGinecologica,
							alteracoes);
				} else {
					BioxToastUtils.showInfoToast(getContext(), "coleta escore corporal cancelado");
					updateUI();
				}
				break;
			case REQUEST_SOBRESCREVER_ULTIMA_AVALIACAO_ESCORE_CORPORAL:
				if (resultCode == Activity.RESULT_OK) {
					boolean manterAvaliacaoEscoreCorporal = data.getBooleanExtra(
							"extra_manter_avaliacao_escore_corporal", true);
					creator.setManterUltimaAvaliacaoEscoreCorporal(manterAvaliacaoEscoreCorporal);
				} else {
					updateManejoControleReprodutivoState(REQUEST_SOBRESCREVER_ULTIMA_AVALIACAO_ESCORE_CORPORAL, false);
					updateUI();
				}
				break;
			case REQUEST_SELECIONAR_TOURO:
				if (resultCode == Activity.RESULT_OK) {
					WrapperTouro touro = data.getParcelableExtra("extra_selected_touro");
					// The picked wrapper only carries an id, which is resolved against
					// store.getTourosMap(); requireNonNull throws if no wrapper came back. If
					// there is no semen stock, insemination is skipped: the notice's OK marks
					// REQUEST_INSEMINACAO finished and moves on.
					Touro touroSelecionado = store.getTourosMap().get(Objects.requireNonNull(touro).getId());
					if (touroSelecionado != null) {
						if (store.existeEstoqueParaSemen(touroSelecionado.getSemen())) {
							creator.coletarInseminacao(touroSelecionado);
						} else {
							String mensagem = String.format(Locale.getDefault(), "Estoque de sêmen %s acabou.",
									touroSelecionado.getNome());
							BioxDialog dialog = new BioxDialog();
							dialog.setTitle("Inseminação não coletado");
							dialog.setMessage(mensagem);
							dialog.setPositiveButton(getString(R.string.button_ok), view -> {
								dialog.dismiss();
								updateManejoControleReprodutivoState(REQUEST_INSEMINACAO, true);
								updateUI();
							});
							dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
						}
					} else {
						BioxToastUtils.showErrorToast(getContext(), "falha ao selecionar touro");
					}
				} else {
					// A bull is mandatory, so cancelling the choice drops the whole animal instead
					// of skipping insemination.
					creator.limparAnimal();
					BioxToastUtils.showErrorToast(getContext(), "Inseminação não coletada. O touro é obrigatório!");
				}
				break;
			case REQUEST_INSEMINACAO:
			case REQUEST_DESMAMA: // -- nada implementado por dialog
			case REQUEST_CONTAGEM: // -- nada implementado por dialog
				break;
			case REQUEST_PROSSEGUIR_COLETA_PROTOCOLO:
				if (resultCode == Activity.RESULT_OK) {
					// Shared by the three protocol-not-performed dialogs of
					// checkProsseguirColetaProtocolo. The locality picked there goes to the
					// creator, whose event skips the protocol and checks for other steps.
					WrapperLocalidade localidadeApartacao = data.getParcelableExtra("extra_selected_localidade_apartacao");
					creator.coletarLocalidadeProtocoloDivergente(localidadeApartacao);
				} else {
					BioxToastUtils.showInfoToast(getContext(), "coleta protocolo cancelado");
					updateUI();
				}
				break;
			case REQUEST_ADICIONAR_IDENTIFICACOES: // -- nada implementado por dialog
				break;
			case REQUEST_APLICACAO_MEDICAMENTO:
				if (resultCode == Activity.RESULT_OK) {
					ArrayList<WrapperMedicamento> medicamentos = data.getParcelableArrayListExtra(
							"extra_wrapper_medicamentos_list");
					// getAnimal() is dereferenced here, so an animal must still be loaded when the
					// medication dialog answers.
					creator.aplicarItensMedicamento(store.getManejoControleReprodutivo(),
							store.getAnimal().getNumeracaoPadrao(), medicamentos);
				} else {
					updateManejoControleReprodutivoState(REQUEST_APLICACAO_MEDICAMENTO, false);
					updateUI();
				}
				break;
			case REQUEST_ALERTA_DIALOG:
				// The stock alert from coletarInseminacao offers no choice: whatever the result,
				// insemination is marked finished and skipped.
				updateManejoControleReprodutivoState(REQUEST_INSEMINACAO, true);
				updateUI();
				break;
			case REQUEST_DIAGNOSTICO: // -- nada implementado por dialog
				break;

			case REQUEST_SELECIONAR_LOCALIDADE_APARTACAO_AUTOMATICA:
				if (resultCode == Activity.RESULT_OK) {
					WrapperLocalidade localidade = data.getParcelableExtra("extra_selected_localidade");
					// Cancelling the locality choice still finishes REQUEST_APARTACAO, so the
					// animal goes on without an automatic locality.
					creator.setLocalidadeApartacaoAutomatica(localidade);
				} else {
					updateManejoControleReprodutivoState(REQUEST_APARTACAO, true);
					updateUI();
				}
				break;
			case REQUEST_CONFIRMAR_MATRIZ_GESTANTE:
				if (resultCode == Activity.RESULT_OK) {
					// Only a positive answer with extra_aplicar set goes on. In that case the
					// state is finished and the screen repainted before the stage dialog opens for
					// a gestation still INICIADA. A negative choice clears the animal, and a
					// cancelled dialog changes nothing.
					boolean aplicar = data.getBooleanExtra("extra_aplicar", false);
					if(aplicar) {
						updateManejoControleReprodutivoState(ESTADO_CONFIRMAR_MATRIZ_GESTANTE, true);
						updateUI();

						Gestacao gestacao = store.getUltimaGestacao();
						if (gestacao != null
								&& gestacao.getStatusGestacao() == StatusGestacao.INICIADA) {
							dialogEstadoGestacao(REQUEST_ESTAGIO_ULTIMA_GESTACAO_SOBRESCREVER_DIAGNOSTICO,
									R.string.dialog_select_estagio_gestacao_sobrescrever_diagnostico_title);
							// Returning here skips the keyboard hiding that every other branch
							// reaches.
							return;
						}
					} else {
						creator.limparAnimal();
					}
				}
		}

		// A dialog can leave the soft keyboard open, so the window's input mode is forced to
		// hidden after each answer.
		Activity activity = getActivity();
		if (activity != null) {
			Window window = activity.getWindow();
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	}

	/**
	 * Turns on the options menu and drops any devices left in DispositivoManager, so initBastao
	 * and initBalanca register new ones for this screen.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		DispositivoManager.limpar();
	}

	/**
	 * Obtains the dispatcher from a new Otto Bus, and the creators and stores through get or
	 * getInstance on that dispatcher. It then asks the creator to start collection for the store's
	 * current ManejoControleReprodutivo; onIniciarColetaDadosChange handles the matching store
	 * event.
	 */
	@Override
	public void initDependencies() {
		Bus bus = new Bus();
		dispatcher = Dispatcher.get(bus);
		creator = ManejoControleReprodutivoActionsCreator.get(dispatcher);
		store = ManejoControleReprodutivoStore.get(dispatcher);

		newCreator = ManejoReprodutivoActionsCreator.Companion.getInstance(dispatcher);
		newStore = ManejoReprodutivoStore.Companion.getInstance(dispatcher);
		creator.iniciarColetaDados(store.getManejoControleReprodutivo());
	}

	@Override
	public void onResume() {
		super.onResume();
		dispatcher.register(newStore);
	}

	@Override
	public void onPause() {
		super.onPause();
		dispatcher.unregister(newStore);
	}

	/**
	 * Binds every view field; the fill methods that follow rely on these ids existing in the
	 * layout.
	 */
	@Override
	public void setUpCustomViews(View view) {
		bluetoothConnectedImageView = view.findViewById(R.id.bluetooth_connected_img_view);
		bluetoothDisconnectedImageView = view.findViewById(R.id.bluetooth_disconnected_img_view);

		btnLimparSearch = view.findViewById(R.id.btn_limpar_search);
		searchIdentificacao = view.findViewById(R.id.search_numeracao_sisbov);
		btnFiltrar = view.findViewById(R.id.btn_filtrar);

		groupAnimal = view.findViewById(R.id.group_caracteristicas_animal);
		txtCaracteristicasAnimalTitle = view.findViewById(R.id.caracteristicas_animal_title);
		txtRaca = view.findViewById(R.id.caracteristicas_animal_raca_content);
		txtCategoria = view.findViewById(R.id.caracteristicas_animal_categoria_content);
		txtLocalidade = view.findViewById(R.id.caracteristicas_animal_localidade_content);
		txtIdade = view.findViewById(R.id.caracteristicas_animal_idade_content);
		txtPeso = view.findViewById(R.id.caracteristicas_animal_peso_content);
		groupIdentificacaoMae = view.findViewById(R.id.caracteristicas_animal_identificacao_mae_group);
		txtIdentificacaoMae = view.findViewById(R.id.caracteristicas_animal_identificacao_mae_content);
		groupDiagnosticoGestacao = view.findViewById(R.id.group_diagnostico_gestacao);
		txtDiagnosticoGestacao = view.findViewById(R.id.diagnostico_gestacao_content);
		groupDiagnosticoGestacaoCausaDescarte = view.findViewById(R.id.group_diagnostico_gestacao_causa_descarte);
		txtDiagnosticoCausaDescarteGestacao = view.findViewById(R.id.diagnostico_gestacao_causa_descarte_content);
		groupEscoreCorporal = view.findViewById(R.id.group_escore_corporal);
		txtEscoreCorporal = view.findViewById(R.id.escore_content);
		groupAvaliacaoGinecologica = view.findViewById(R.id.group_avaliacao_ginecologica);
		groupAlteracaoGinecologica = view.findViewById(R.id.group_alteracao_ginecologica);
		txtAvaliacaoGinecologica = view.findViewById(R.id.avaliacao_content);
		txtAlteracaoGinecologica = view.findViewById(R.id.alteracao_content);
		groupItemProtocolo = view.findViewById(R.id.group_item_protocolo);
		txtItemProtocolo = view.findViewById(R.id.item_protocolo_content);
		groupInseminacao = view.findViewById(R.id.group_inseminacao);
		txtInseminacaoTouro = view.findViewById(R.id.item_inseminacao_touro_content);
		groupEstadoProtocolo = view.findViewById(R.id.group_estado_protocolo);
		txtEstadoProtocolo = view.findViewById(R.id.estado_protocolo_content);
		groupPeso = view.findViewById(R.id.group_peso);
		txtPesoContent = view.findViewById(R.id.peso_content);
		groupLocalidade = view.findViewById(R.id.group_localidade);
		spinnerLocalidade = view.findViewById(R.id.localidade_spinner);
		txtReidentificacaoPadraoLabel = view.findViewById(R.id.reidentificacao_padrao_label);
		txtReidentificacaoPadrao = view.findViewById(R.id.txt_reidentificacao_padrao);
		txtReidentificacaoEletronicaLabel = view.findViewById(R.id.reidentificacao_eletronica_label);
		txtReidentificacaoEletronica = view.findViewById(R.id.txt_reidentificacao_eletronica);
		txtReidentificacaoFazendaLabel = view.findViewById(R.id.reidentificacao_fazenda_label);
		txtReidentificacaoFazenda = view.findViewById(R.id.txt_reidentificacao_fazenda);
		groupColetar = view.findViewById(R.id.group_coletar);
		btnColetar = view.findViewById(R.id.button_coletar);
	}

	/**
	 * Attaches the listeners, builds the locality spinner from the store's wrapper list, then
	 * registers and resets the states. initElementsMaquinaEstados must run before any fill method,
	 * because those call requireNonNull on the states it registers.
	 */
	@Override
	public void setUpLayoutListeners() {
		btnLimparSearch.setOnClickListener(v -> creator.limparAnimal());
		// Filtering runs only while no animal is loaded, so the button does nothing once a
		// collection is in progress; the keyboard search action follows the same rule.
		btnFiltrar.setOnClickListener(v -> {
			if(store.getAnimal() == null) {
				searchIdentificacao.setRealizarFiltragem(true);
				searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
			}
		});
		setupSearchListener();

		txtPesoContent.setOnClickListener(v -> abrirDialogConfirmacaoPesagem());
		// -- coleta outros dados --
		adapterLocalidade = new LocalidadeNothingSelectedSpinnerAdapter(spinnerLocalidade);
		adapterLocalidade.updateElements(store.getWrapperLocalidades());
		spinnerLocalidade.setAdapter(adapterLocalidade);

		listenerLocalidade = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner yields a WrapperLocalidade, whose id is matched against
				// store.getLocalidades() by a linear scan. A null selection, or an id with no
				// match, sends nothing to the creator.
				WrapperLocalidade wrapperLocalidade = adapterLocalidade.getSelectedDataItem();
				if (wrapperLocalidade != null) {
					Localidade localidadeSelected = null;
					for (Localidade localidade : store.getLocalidades()) {
						if (localidade.getId().equals(wrapperLocalidade.getLocalidadeId())) {
							localidadeSelected = localidade;
							break;
						}
					}
					if (localidadeSelected != null) {
						creator.coletaLocalidadeApartacao(localidadeSelected);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};

		spinnerLocalidade.setOnItemSelectedListener(listenerLocalidade);
		btnColetar.setOnClickListener(v -> processarColetaDados());

		// The hint depends only on whether the session collects a gestation diagnosis.
		String hint = isExpectingMatriz()
				? getString(R.string.search_hint_brinco_matriz)
				: getString(R.string.search_hint_brinco_novo);
		searchIdentificacao.setHint(hint);

		initElementsMaquinaEstados();
		resetMaquinaEstados();
	}

	/**
	 * Repaints every section from the store and the machine, then runs the handler of the state
	 * returned by nextRequiredNotFinished. Handlers finish their state and call updateUI again,
	 * either at once or after a dialog or store event, so one call can run several steps in a row.
	 * A handler that finishes nothing and starts nothing leaves the screen waiting;
	 * REQUEST_CONFIRMAR_IDENTIFICACAO does this until an identification is chosen.
	 */
	@Override
	public void updateUI() {
		fillCaracteristicasAnimal();
		// -- coleta
		fillColetaDiagnosticoGestacao();
		fillColetaEscoreCorporal();
		fillColetaAvaliacaoGinecologica();
		fillColetaItemProtocolo();
		fillColetaInseminacao();
		fillEstadoProtocolo();
		fillColetaPesoAnimal();
		fillColetaLocalidadeAnimal();
		// The save button appears only after coletarAnimal has finished REQUEST_COLETAR.
		EstadoAutomato estadoColetar = getStateMachine().obterEstado(REQUEST_COLETAR);
		if (estadoColetar != null) {
			groupColetar.setVisibility(estadoColetar.isFinished() ? View.VISIBLE : View.GONE);
		}
		// ---------------------------------------------------------
		// -- maquina de estados verifica qual estado deve chamar --
		EstadoAutomato estadoAutomato = getStateMachine().nextRequiredNotFinished();
		// A null state is treated as the animal being done. The search stays locked until limpar
		// enables it again, leaving only the save button active.
		if (estadoAutomato == null) {
			Log.d("Berrante", "no state required?");
			// animal coletado
			searchIdentificacao.requestFocus();
			searchIdentificacao.setEnabled(false);
			btnFiltrar.setEnabled(false);
			hideKeyboard(searchIdentificacao);
			return;
		}
		Log.d("Berrante", "estado_id:" + estadoAutomato.getId());
		// ---------------------------------------------------------
		switch (estadoAutomato.getId()) {
			case ESTADO_CONFIRMAR_MATRIZ_GESTANTE:
				checarMatrizGestante();
				break;
			case REQUEST_DISPOSITIVOS_ELETRONICOS:
				abrirDialogDispositivosEletronicos();
				break;
			case ESTADO_PROSSEGUIR_IS_MATRIZ:
				checkProsseguirIsMatriz();
				break;
			case ESTADO_PROSSEGUIR_COLETA_PROTOCOLO:
				checkProsseguirColetaProtocolo();
				break;
			case ESTADO_PROSSEGUIR_INSEMINACAO:
				checkProsseguirInseminacao();
				break;
			case ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO:
				checkProsseguirFinalizarUltimaGestacaoPorTempo();
				break;
			case ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO:
				checkProsseguirSobreporDiagnostico();
				break;
			case ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL:
				checkProsseguirSobreporEscoreCorporal();
				break;
			case REQUEST_DIAGNOSTICO:
				coletarDiagnosticoReprodutivo();
				break;
			case REQUEST_ESCORE_CORPORAL:
				coletarEscoreCorporal();
				break;
			case REQUEST_AVALIACAO_GINECOLOGICA:
				coletarAvaliacaoGinecologica();
				break;
			case REQUEST_PROTOCOLO:
				coletarProtocolo();
				break;
			case REQUEST_INSEMINACAO:
				coletarInseminacao();
				break;
			case REQUEST_DESMAMA:
				coletarDesmama();
				break;
			case REQUEST_CONTAGEM:
				coletarContagem();
				break;
			case REQUEST_PESAGEM:
				abrirDialogConfirmacaoPesagem();
				break;
			case REQUEST_APARTACAO:
				dialogConfirmarApartacao();
				break;
			case REQUEST_APLICACAO_MEDICAMENTO:
				dialogConfirmarZoosanitario();
				break;
			case REQUEST_COLETAR:
				coletarAnimal();
				break;
			// Nothing to do while waiting for an identification; the search listeners and
			// onActivityResult finish this state.
			case REQUEST_CONFIRMAR_IDENTIFICACAO:
				break;
			case REQUEST_ADICIONAR_IDENTIFICACOES:
				abrirDialogIdentificacaoAnimal(false);
				break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_controle_reprodutivo_aba_coleta, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Prepares the screen for the next animal. It clears or keeps the search text according to the
	 * store's selected identification, unlocks and refocuses the search, resets the states and
	 * repaints. It then updates the activity's menu and navigation from
	 * store.podeFinalizarColeta(). The keyboard opens after the delay in showSoftKeyboard.
	 */
	private void limpar() {
		fillSearchIdentificacao();
		searchIdentificacao.setEnabled(true);
		btnFiltrar.setEnabled(true);
		searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
		searchIdentificacao.requestFocus();
		searchIdentificacao.setRealizarFiltragem(false);
		showSoftKeyboard(searchIdentificacao);
		resetMaquinaEstados();
		updateUI();

		if (getActivity() != null) {
			// The cast requires the host activity to be ManejoControleReprodutivoActivity.
			getActivity().invalidateOptionsMenu();
			((ManejoControleReprodutivoActivity)getActivity()).setNavigationVisible(store.podeFinalizarColeta());
		}
	}

	/**
	 * Both this handler and onOnCleaningChangeEvent end in limpar, which resets the states for the
	 * next animal.
	 */
	@Subscribe
	public void onLimparAnimalColetadoChangeEvent(ManejoControleReprodutivoStore.LimparAnimalColetadoChangeEvent event) {
		updateManejoControleReprodutivoState(REQUEST_DISPOSITIVOS_ELETRONICOS, true);
		limpar();
	}

	// Limpeza de store
	@Subscribe
	public void onOnCleaningChangeEvent(ManejoControleReprodutivoStore.OnCleaningChangeEvent event) {
		updateManejoControleReprodutivoState(REQUEST_DISPOSITIVOS_ELETRONICOS, true);
		limpar();
	}

	// Obter animal
	@Subscribe
	public void onObterUltimaPesagemAnimalSuccessChangeEvent(ManejoControleReprodutivoStore.ObterUltimaPesagemAnimalSuccessChangeEvent event) {
		Produtor produtor = store.getManejoControleReprodutivo().getProdutor();
		Fazenda fazenda = store.getManejoControleReprodutivo().getFazenda();
		creator.obterControleReprodutivoPorAnimalID(produtor, fazenda, store.getAnimal());
		if (store.isRealizarDesmamaChecked()) {
			creator.obterItemCriaPorAnimalID(store.getAnimal().getId());
		}
	}

	@Subscribe
	public void onObterUltimaPesagemAnimalErrorChangeEvent(ManejoControleReprodutivoStore.ObterUltimaPesagemAnimalErrorChangeEvent event) {
		// A lookup error shows the message and repaints; the chain stops at this link.
		BioxToastUtils.showErrorToast(getContext(), event.getMessage());
		updateUI();
	}

	@Subscribe
	public void onObterItemCriaAnimalSuccessChangeEvent(ManejoControleReprodutivoStore.ObterItemCriaAnimalSuccessChangeEvent event) {
		fillIdentificacaoMae();
	}

	@Subscribe
	public void onObterItemCriaAnimalErrorChangeEvent(ManejoControleReprodutivoStore.ObterItemCriaAnimalErrorChangeEvent event) {
		BioxToastUtils.showErrorToast(getContext(), event.getMessage());
		updateUI();
	}

	/**
	 * Events from ControleReprodutivoGenericStore carry the name of the store that created them,
	 * and each handler here acts only when getWhoCreatedMe equals ManejoControleReprodutivoStore.
	 * The ControleReprodutivo then fans out: the last diagnosis is always requested, and the last
	 * score, gynecological evaluation, protocol application and insemination are requested only
	 * for steps the store reports as checked.
	 */
	@Subscribe
	public void onControleReprodutivoReceivedEvent(ControleReprodutivoGenericStore.ObterControleReprodutivoEvent event) {
		Produtor produtor = store.getControleReprodutivo().getProdutor();
		Fazenda fazenda = store.getControleReprodutivo().getFazenda();
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			creator.obterUltimoDiagnosticoMatriz(produtor, fazenda, store.getAnimal());
			if (store.isRealizarAvaliacaoEscoreCorporalChecked()) {
				creator.obterUltimaAvaliacaoEscoreCorporal(produtor, fazenda, store.getAnimal());
			}
			if (store.isRealizarAvaliacaoGinecologicaChecked()) {
				creator.obterUltimaAvaliacaoGinecologica(produtor, fazenda, store.getAnimal());
			}
			if (store.isRealizarProtocoloChecked()) {
				creator.obterUltimaAplicacaoItemProtocoloTask(produtor, fazenda, store.getAnimal());
			}
			if (store.isRealizarInseminacaoChecked()) {
				creator.obterUltimaAplicacaoInseminacaoTask(produtor, fazenda, store.getAnimal());
			}
		}
	}

	// obter ultimo diagnóstico da matriz
	@Subscribe
	public void onObterUltimoDiagnosticoSuccessChangeEvent(ControleReprodutivoGenericStore.ObterUltimoDiagnosticoSuccessChangeEvent event) {
		Produtor produtor = store.getControleReprodutivo().getProdutor();
		Fazenda fazenda = store.getControleReprodutivo().getFazenda();
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			creator.obterGestacaoMatriz(produtor, fazenda, store.getAnimal());
		}
	}

	@Subscribe
	public void onObterUltimoDiagnosticoErrorChangeEvent(ControleReprodutivoGenericStore.ObterUltimoDiagnosticoErrorChangeEvent event) {
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			// An error hides the progress dialog, shows the message and repaints; the gestation is
			// then never requested for this animal.
			hideProgressDialog();
			BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());
			updateUI();
		}
	}

	// obter avaliacao escore corporal
	@Subscribe
	public void onObterUltimaAvaliacaoEscoreCorporalSuccessChangeEvent(ControleReprodutivoGenericStore.ObterUltimaAvaliacaoEscoreCorporalSuccessChangeEvent event) {
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			hideProgressDialog();
		}
	}

	@Subscribe
	public void onObterUltimaAvaliacaoEscoreCorporalErrorChangeEvent(ControleReprodutivoGenericStore.ObterUltimaAvaliacaoEscoreCorporalErrorChangeEvent event) {
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			hideProgressDialog();
			BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());
			updateUI();
		}
	}

	// obter avaliacao ginecologica
	@Subscribe
	public void onObterUltimaAvaliacaoGinecologicaSuccessChangeEvent(ControleReprodutivoGenericStore.ObterUltimaAvaliacaoGinecologicaSuccessChangeEvent event) {
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			hideProgressDialog();
		}
	}

	@Subscribe
	public void onObterUltimaAvaliacaoGinecologicaErrorChangeEvent(ControleReprodutivoGenericStore.ObterUltimaAvaliacaoGinecologicaErrorChangeEvent event) {
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			hideProgressDialog();
			BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());
			updateUI();
		}
	}

	// obter aplicacao protocolo
	@Subscribe
	public void onObterUltimaAplicacaoItemProtocoloSuccessChangeEvent(ControleReprodutivoGenericStore.ObterUltimaAplicacaoProtocoloSuccessChangeEvent event) {
		// Repaints only when the machine is stopped at the protocol check, so a step already under
		// way elsewhere is not started again.
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			hideProgressDialog();
			EstadoAutomato proximoEstado = getStateMachine().nextRequiredNotFinished();
			if (proximoEstado != null && proximoEstado.getId() == ESTADO_PROSSEGUIR_COLETA_PROTOCOLO) {
				updateUI();
			}
		}
	}

	@Subscribe
	public void onObterUltimaAplicacaoItemProtocoloErrorChangeEvent(ControleReprodutivoGenericStore.ObterUltimaAplicacaoItemProtocoloErrorChangeEvent event) {
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			hideProgressDialog();
			BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());
			updateUI();
		}
	}

	// obter aplicacao inseminacao
	@Subscribe
	public void onObterUltimaAplicacaoInseminacaoSuccessChangeEvent(ControleReprodutivoGenericStore.ObterUltimaAplicacaoInseminacaoSuccessChangeEvent event) {
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			hideProgressDialog();
		}
	}

	@Subscribe
	public void onObterUltimaAplicacaoInseminacaoErrorChangeEvent(ControleReprodutivoGenericStore.ObterUltimaAplicacaoInseminacaoErrorChangeEvent event) {
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			hideProgressDialog();
			BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());
			updateUI();
		}
	}

	// obter ultima gestação
	@Subscribe
	public void onUltimaGestacaoReceivedEvent(ControleReprodutivoGenericStore.ObterUltimaGestacaoEvent event) {
		if (event.getWhoCreatedMe().equals("ManejoControleReprodutivoStore")) {
			updateUI();
		}
	}

	// diagnóstico
	@Subscribe
	public void onDiagnosticarGestacaoReceivedEvent(
			ManejoControleReprodutivoStore.DiagnosticoGestacaoColetadoChangeEvent event) {
		// Finishes the diagnosis once the store confirms it was collected.
		updateManejoControleReprodutivoState(REQUEST_DIAGNOSTICO, true);
		updateUI();
	}

	private void abrirConfirmacaoValidacaoDiagnosticoDialog(){
		BioxDialog dialog = new BioxDialog();
		dialog.setTitle("Coleta Diagnóstico");
		dialog.setMessage("Idade de gestação informada no diagnóstico está em conflito com a última gestação.\n" +
				"Alterar idade de gestação ou verificar se o número da matriz está correto!");
		dialog.setPositiveButton(getString(R.string.button_ok), view -> {
			dialog.dismiss();
		});
		dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
	}

	@Subscribe
	public void onDiagnosticoGestacaoNaoColetadoChangeEvent(ManejoControleReprodutivoStore.DiagnosticoGestacaoNaoColetadoChangeEvent event) {
		// The diagnosis is marked done even though nothing was collected. If contagem, apartação,
		// pesagem and zoosanitário are all off, nothing is left to gather and the animal is
		// cleared; otherwise the remaining steps run.
		updateManejoControleReprodutivoState(REQUEST_DIAGNOSTICO, true);
		if(!store.getManejoControleReprodutivo().getRealizarContagem()
				&& !store.getManejoControleReprodutivo().getRealizarApartacao()
				&& !store.getManejoControleReprodutivo().getRealizarPesagem()
				&& !store.getManejoControleReprodutivo().getRealizarZoosanitario()) {
			creator.limparAnimal();
		} else {
			updateUI();
		}
	}

	// avaliacao de escore corporal
	@Subscribe
	public void onColetarAvaliacaoEscoreCorporalSuccessChangeEvent(ManejoControleReprodutivoStore.ColetarAvaliacaoEscoreCorporalSuccessChangeEvent event) {
		updateManejoControleReprodutivoState(REQUEST_ESCORE_CORPORAL, true);
		updateUI();
	}

	@Subscribe
	public void onColetarAvaliacaoEscoreCorporalCanceledChangeEvent(ManejoControleReprodutivoStore.ColetarAvaliacaoEscoreCorporalCanceledChangeEvent event) {
		// Cancelling the score dialog still finishes REQUEST_ESCORE_CORPORAL, so the animal moves
		// on without a score.
		updateManejoControleReprodutivoState(REQUEST_ESCORE_CORPORAL, true);
		BioxToastUtils.showInfoToast(getContext(), "coleta escore corporal cancelado");
		updateUI();
	}

	// avaliacao ginecologica
	@Subscribe
	public void onColetarAvaliacaoGinecologicaSuccessChangeEvent(ManejoControleReprodutivoStore.ColetarAvaliacaoGinecologicaSuccessChangeEvent event) {
		updateManejoControleReprodutivoState(REQUEST_AVALIACAO_GINECOLOGICA, true);
		updateUI();
	}

	// aplicacao de protocolo
	@Subscribe
	public void onMarcarAplicacaoProtocoloMatrizInterrompidoSuccessChangeEvent(ManejoControleReprodutivoStore.MarcarAplicacaoProtocoloMatrizInterrompidoSuccessChangeEvent event) {
		updateUI();
	}

	@Subscribe
	public void onMarcarRessincronizarMatrizChangeEvent(ManejoControleReprodutivoStore.MarcarRessincronizarMatrizChangeEvent event) {
		updateUI();
	}

	@Subscribe
	public void onColetarLocalidadeProtocoloDivergenteChangeEvent(ManejoControleReprodutivoStore.ColetarLocalidadeProtocoloDivergenteChangeEvent event) {
		// Follows a protocol-not-performed dialog: the protocol states are finished as skipped,
		// then checkOutrosManejosDiferentesDeProtocolo chooses between clearing the animal and
		// going on.
		pularColetaProtocolo();
		updateUI();
		checkOutrosManejosDiferentesDeProtocolo();
	}

	@Subscribe
	public void onColetarAplicacaoItemProtocoloSuccessChangeEvent(ManejoControleReprodutivoStore.ColetarAplicacaoItemProtocoloSuccessChangeEvent event) {
		updateManejoControleReprodutivoState(REQUEST_PROTOCOLO, true);
		updateUI();
	}

	@Subscribe
	public void onColetarAplicacaoItemProtocoloErrorChangeEvent(ManejoControleReprodutivoStore.ColetarAplicacaoItemProtocoloErrorChangeEvent event) {
		// A failure to record the protocol item drops the whole animal.
		creator.limparAnimal();
		hideProgressDialog();
		BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());
	}

	// aplicacao de inseminacao
	@Subscribe
	public void onColetarAplicacaoInseminacaoSuccessChangeEvent(ManejoControleReprodutivoStore.ColetarAplicacaoInseminacaoSuccessChangeEvent event) {
		updateManejoControleReprodutivoState(REQUEST_INSEMINACAO, true);
		updateUI();
	}

	// peso
	@Subscribe
	public void onColetarPesoAnimalSuccessChangeEvent(ManejoControleReprodutivoStore.ColetarPesoAnimalSuccessChangeEvent event) {
		updateManejoControleReprodutivoState(REQUEST_PESAGEM, true);
		updateUI();
	}

	// apartação
	@Subscribe
	public void onProcessarApartacaoAutomaticoSuccessChangeEvent(ManejoControleReprodutivoStore.ProcessarApartacaoAutomaticoSuccessChangeEvent event) {
		// The outcome depends on how many localities the automatic sorting returned. None shows a
		// non-cancelable notice whose OK finishes the step. One finishes it directly. Two or more
		// ask the user to pick, and the pick returns as
		// REQUEST_SELECIONAR_LOCALIDADE_APARTACAO_AUTOMATICA.
		List<WrapperLocalidade> localidades = store.getLocalidadesApartacaoAutomaticaAsWrapper();
		if (localidades.size() == 0) {
			BioxDialog dialog = new BioxDialog();
			dialog.setMessage(getString(R.string.dialog_apartacao_automatica_nenhuma_apartacao_message));
			dialog.setPositiveButton(getString(R.string.button_ok), view -> {
				dialog.dismiss();
				updateManejoControleReprodutivoState(REQUEST_APARTACAO, true);
				updateUI();
			});
			dialog.setCancelable(false);
			dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
		} else if (localidades.size() == 1) {
			updateManejoControleReprodutivoState(REQUEST_APARTACAO, true);
			updateUI();
		} else {
			dialogMultiplasApartacoes();
		}
	}

	@Subscribe
	public void onColetaLocalidadeApartacaoAutomaticaChangeEvent(ManejoControleReprodutivoStore.ColetaLocalidadeApartacaoAutomaticaChangeEvent event) {
		updateManejoControleReprodutivoState(REQUEST_APARTACAO, true);
		updateUI();
	}

	@Subscribe
	public void onProcessarApartacaoAutomaticoErrorChangeEvent(ManejoControleReprodutivoStore.ProcessarApartacaoAutomaticoErrorChangeEvent event) {
		// A sorting failure clears the animal before the error is shown.
		creator.limparAnimal();
		hideProgressDialog();
		BioxToastUtils.showErrorToast(getContext(), event.getError());
	}

	@Subscribe
	public void onLocalidadeApartacaoAlteradoChangeEvent(ManejoControleReprodutivoStore.LocalidadeApartacaoAlteradoChangeEvent event) {
		// Only the locality section is repainted; no state is advanced.
		fillColetaLocalidadeAnimal();
	}

	@Subscribe
	public void onItemManejoControleReprodutivoAdicionarSuccessChangeEvent(ManejoControleReprodutivoStore.ItemManejoControleReprodutivoAdicionarSuccessEvent event) {

		// A saved item ends this animal: it is cleared and the identification list is reloaded
		// from the store before the success toast.
		creator.limparAnimal();
		adapterIdentificacao.updateElements(store.getIdentificacoes());
		hideProgressDialog();
		BioxToastUtils.showSuccessToast(getActivity(), "Coleta realizada!");
	}

	@Subscribe
	public void onItemManejoControleReprodutivoAdicionarErrorChangeEvent(ManejoControleReprodutivoStore.ItemManejoControleReprodutivoAdicionarErrorEvent event) {
		hideProgressDialog();

		String erro = event.getError();
		// This one error is matched by its exact text and shown in a non-cancelable dialog that
		// clears the animal on OK. Any other error clears at once and shows a toast, so a change
		// to the store's wording sends this case down the toast path.
		if ("Nova gestação tem início antes do último parto. Diagnostico não coletado!".equals(erro)) {
			BioxDialog dialog = new BioxDialog();
			dialog.setMessage(erro);
			dialog.setPositiveButton(getString(R.string.button_ok), view -> {
				dialog.dismiss();
				creator.limparAnimal();
			});
			dialog.setCancelable(false);
			dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
		} else {
			creator.limparAnimal();
			BioxToastUtils.showErrorToast(getContext(), event.getError());
		}
	}

	@Subscribe
	public void onItemManejoControleReprodutivoRemoverSuccessChangeEvent(ManejoControleReprodutivoStore.ItemManejoControleReprodutivoRemoverSuccessEvent event) {
		// After a removal the autocomplete list is reloaded so it offers the store's current
		// identifications.
		adapterIdentificacao.updateElements(store.getIdentificacoes());
		updateUI();
	}

	@Subscribe
	public void onManejoControleReprodutivoAplicacaoMedicamentoSuccessChangeEvent(ManejoControleReprodutivoStore.ManejoControleReprodutivoAplicacaoMedicamentoSuccess event) {
		updateManejoControleReprodutivoState(REQUEST_APLICACAO_MEDICAMENTO, true);
		updateUI();
	}

	@Subscribe
	public void onManejoControleReprodutivoAplicacaoMedicamentoErrorChangeEvent(ManejoControleReprodutivoStore.ManejoControleReprodutivoAplicacaoMedicamentoError event) {
		// On failure REQUEST_APLICACAO_MEDICAMENTO stays open, so the repaint runs
		// dialogConfirmarZoosanitario again.
		BioxToastUtils.showErrorToast(getContext(), event.getError());
		updateUI();
	}

	@Subscribe
	public void onAlterarUltimaGestacaoFinalizarPorTempo(ManejoControleReprodutivoStore.AlterarUltimaGestacaoFinalizarPorTempoChangeEvent event) {
		updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO, true);
		updateUI();
	}

	@Subscribe
	public void onAtualizarManterUltimoDiagnosticoChangeEvent(ManejoControleReprodutivoStore.AtualizarManterUltimoDiagnosticoChangeEvent event) {
		// Keeping the last diagnosis finishes both the overwrite check and REQUEST_DIAGNOSTICO, so
		// no new diagnosis is taken. If the diagnosis is overwritten while the gestation is still
		// INICIADA, its stage is asked first. Otherwise only the check is finished and
		// REQUEST_DIAGNOSTICO stays pending.
		if (store.shouldManterUltimoDiagnostico()) {
			updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, true);
			updateManejoControleReprodutivoState(REQUEST_DIAGNOSTICO, true);
			updateUI();
		} else {
			Gestacao ultimaGestacao = store.getUltimaGestacao();
			if (ultimaGestacao != null
					&& ultimaGestacao.getStatusGestacao() == StatusGestacao.INICIADA) {
				dialogEstadoGestacao(REQUEST_ESTAGIO_ULTIMA_GESTACAO_SOBRESCREVER_DIAGNOSTICO,
						R.string.dialog_select_estagio_gestacao_sobrescrever_diagnostico_title);
			} else {
				updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, true);
				updateUI();
			}
		}
	}

	@Subscribe
	public void onAlterarUltimaGestacaoSobrescrever(ManejoControleReprodutivoStore.AlterarUltimaGestacaoSobrescreverChangeEvent event) {
		updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, true);
		updateUI();
	}

	@Subscribe
	public void onAtualizarManterUltimaAvaliacaoEscoreCorporalChangeEvent(
			ManejoControleReprodutivoStore.AtualizarManterUltimaAvaliacaoEscoreCorporalChangeEvent event) {
		// Keeping finishes both states, so no new score is taken. Overwriting finishes only the
		// check and leaves REQUEST_ESCORE_CORPORAL to open the score step.
		if (store.shouldManterUltimaAvaliacaoEscoreCorporal()) {
			updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL, true);
			updateManejoControleReprodutivoState(REQUEST_ESCORE_CORPORAL, true);
			updateUI();
		} else {
			updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL, true);
			updateUI();
		}
	}

	// reidentificao
	@Subscribe
	public void onRealizarReidentificacaoFinishChangeEvent(ManejoControleReprodutivoStore.RealizarReidentificacaoFinishChangeEvent event) {
		// Reidentification always opens the identification dialog with the padrão option forced
		// on.
		abrirDialogIdentificacaoAnimal(true);
	}

	@Subscribe
	public void onSetarReidentificacaoFinishChangeEvent(ManejoControleReprodutivoStore.SetarReidentificacaoFinishChangeEvent event) {
		updateUIReidentificacao();
		updateUI();
	}

	/**
	 * Indica se a busca espera a identificação de uma matriz (manejo com diagnóstico de gestação).
	 */
	private boolean isExpectingMatriz() {
		return store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao();
	}

	/**
	 * Save action behind btnColetar. The store must report the animal ready and must build the
	 * item map; a null map shows an error and sends nothing. Otherwise the progress dialog stays
	 * up until the add success or error handler hides it.
	 */
	private void processarColetaDados() {
		if (!store.podeColetarAnimal()) {
			BioxToastUtils.showInfoToast(getActivity(), "Alguns dados estão faltando para proseguir com a coleta.");
		} else {
			Map<String, Object> hashMap = store.montarMapaItemManejoControleReprodutivo();
			if (hashMap == null) {
				BioxToastUtils.showErrorToast(getActivity(), "Erro ao começar a coleta de dados");
			} else {
				showProgressDialog();
				creator.adicionarItemManejoControleReprodutivo(hashMap);
			}
		}
	}

	/**
	 * Fills the animal summary. The summary is shown only when an animal is loaded and each of the
	 * diagnosis, score, gynecological, protocol and insemination states is either not required or
	 * finished, so it stays hidden while any of those steps is pending.
	 */
	private void fillCaracteristicasAnimal() {
		Animal animal = store.getAnimal();
		String labelCaracteristicas = "";
		String raca = "";
		String categoria = "";
		String localidade = "";
		String idade = "";
		String peso = "";

		Raca racaEnum = animal != null ? animal.getRaca() : null;
		Sexo sexoEnum = animal != null ? animal.getSexo() : null;
		Integer idadeMeses = animal != null ? animal.getIdadeAtualEmMeses() : null;
		Localidade localidadeEnum = store.getLocalidadeAnimal();
		AnimalPesagem pesagemEnum = store.getUltimaPesagem();
		CategoriaAnimal categoriaEnum = null;
		// A category is derived only when race, sex and age in months are all known, using the
		// store's productive parameters.
		if (racaEnum != null && sexoEnum != null && idadeMeses != null) {
			categoriaEnum = Util.obterCategoriaEnum(store.getParametroProdutivo(), idadeMeses, sexoEnum);
		}
		if (animal != null && Animal.isAnimalMatriz(animal)) {
			labelCaracteristicas = getString(R.string.caracteristicas_matriz_label);
		} else if (animal != null && Animal.isAnimalCria(animal)) {
			labelCaracteristicas = getString(R.string.caracteristicas_cria_label);
		} else {
			labelCaracteristicas = getString(R.string.caracteristicas_animal_label);
		}
		raca = racaEnum == null ? "" : racaEnum.getDescricao();
		categoria = categoriaEnum == null ? "" : categoriaEnum.getDescricao();
		localidade = localidadeEnum == null ? "" : localidadeEnum.getNome();
		idade = idadeMeses == null ? "" : BioxTextUtils.getQuantityStringZero(requireActivity().getResources(),
				R.plurals.idade_animal, R.string.idade_animal_zero, idadeMeses);
		// Formatted with the device locale, so a last weight of 452.5 shows as 452.50 or 452,50.
		peso = pesagemEnum != null ? String.format(Locale.getDefault(), "%3.2f", pesagemEnum.getPeso()) : "";

		txtCaracteristicasAnimalTitle.setText(labelCaracteristicas);
		txtRaca.setText(raca);
		txtCategoria.setText(categoria);
		txtLocalidade.setText(localidade);
		txtIdade.setText(idade);
		txtPeso.setText(peso);

		EstadoAutomato estadoDiagnostico = getStateMachine().obterEstado(REQUEST_DIAGNOSTICO);
		EstadoAutomato estadoEscore = getStateMachine().obterEstado(REQUEST_ESCORE_CORPORAL);
		EstadoAutomato estadoAvaliacao = getStateMachine().obterEstado(REQUEST_AVALIACAO_GINECOLOGICA);
		EstadoAutomato estadoProtocolo = getStateMachine().obterEstado(REQUEST_PROTOCOLO);
		EstadoAutomato estadoInseminacao = getStateMachine().obterEstado(REQUEST_INSEMINACAO);

		boolean temAnimal = animal != null;
		// requireNonNull throws if initElementsMaquinaEstados has not yet registered these states,
		// so this method must not run before it.
		boolean diagnosticoOk = !Objects.requireNonNull(estadoDiagnostico).isRequired() || estadoDiagnostico.isFinished();
		boolean escoreOk = !Objects.requireNonNull(estadoEscore).isRequired() || estadoEscore.isFinished();
		boolean avaliacaoOk = !Objects.requireNonNull(estadoAvaliacao).isRequired() || estadoAvaliacao.isFinished();
		boolean protocoloOk = !Objects.requireNonNull(estadoProtocolo).isRequired() || estadoProtocolo.isFinished();
		boolean inseminacaoOk = !Objects.requireNonNull(estadoInseminacao).isRequired() || estadoInseminacao.isFinished();

		boolean visibleAnimal = temAnimal && diagnosticoOk && escoreOk && avaliacaoOk && protocoloOk && inseminacaoOk;
		groupAnimal.setVisibility(visibleAnimal ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the mother's identification only for a cria that has a loaded ItemCria. The text is
	 * the obterManejo part, a hyphen, and the SISBOV check digit computed from the full
	 * numeracaoPadrao; an empty result hides the group.
	 */
	private void fillIdentificacaoMae() {
		Animal animal = store.getAnimal();
		ItemCria itemCria = store.getItemCria();
		String numeracaoPadraoMae = null;
		if (animal != null && Animal.isAnimalCria(animal) && itemCria != null) {
			numeracaoPadraoMae = itemCria.getControleReprodutivo().getMatriz().getNumeracaoPadrao();
		}
		String identificacaoMae;
		if (!BioxTextUtils.isNullOrEmpty(numeracaoPadraoMae)) {
			identificacaoMae = String.format(Locale.getDefault(), "%s-%s", Util.obterManejo(numeracaoPadraoMae),
					Util.calcularDigitoVerificadorSisbov(numeracaoPadraoMae));
		} else {
			identificacaoMae = "";
		}
		txtIdentificacaoMae.setText(identificacaoMae);
		groupIdentificacaoMae.setVisibility(BioxTextUtils.isNullOrEmpty(identificacaoMae) ? View.GONE : View.VISIBLE);

	}

	private void fillEstadoProtocolo() {
		Animal animal = store.getAnimal();
		String texto = "";
		// Shows Interrompido only while an animal is loaded and the store reports the protocol
		// interrupted; otherwise the group is hidden.
		if (store.isProtocoloInterrompido()) {
			texto = "Interrompido";
		}
		txtEstadoProtocolo.setText(texto);

		boolean visibleEstadoProtocolo = animal != null && !BioxTextUtils.isNullOrEmpty(texto);
		groupEstadoProtocolo.setVisibility(visibleEstadoProtocolo ? View.VISIBLE : View.GONE);
	}

	private void fillColetaDiagnosticoGestacao() {
		Animal animal = store.getAnimal();

		EstadoDiagnosticoReprodutivo estadoDiagnosticoEnum = store.getEstadoDiagnosticoColetado();
		CausaDescarte causaDescarteEnum = store.getCausaDescarteColetado();
		String diagnostico = "";
		String diagnosticoCausaDescarte = "";
		if (estadoDiagnosticoEnum != null) {
			diagnostico = estadoDiagnosticoEnum.getDescricao();
			if (causaDescarteEnum != null) {
				diagnostico += " > Descarte";
				diagnosticoCausaDescarte = causaDescarteEnum.getDescricao();
			}
		}
		txtDiagnosticoGestacao.setText(diagnostico);
		txtDiagnosticoCausaDescarteGestacao.setText(diagnosticoCausaDescarte);

		// The diagnosis row stays hidden when its text is empty, when no diagnosis was collected,
		// or when REQUEST_DIAGNOSTICO is required and not finished; the discard row also needs its
		// own text. For example, a collected CHEIA with the state finished and no cause shows the
		// first row and hides the second.
		EstadoAutomato estadoAutomato = getStateMachine().obterEstado(REQUEST_DIAGNOSTICO);
		boolean temAnimal = animal != null;
		boolean diagnosticoOk = BioxTextUtils.isNullOrEmpty(diagnostico);
		boolean causaDescarteOk = BioxTextUtils.isNullOrEmpty(diagnosticoCausaDescarte);
		diagnosticoOk = diagnosticoOk ||
				(estadoDiagnosticoEnum == null || Objects.requireNonNull(estadoAutomato).isRequired() &&
						!estadoAutomato.isFinished());
		groupDiagnosticoGestacao.setVisibility(temAnimal && !diagnosticoOk ? View.VISIBLE : View.GONE);
		groupDiagnosticoGestacaoCausaDescarte.setVisibility(temAnimal && !causaDescarteOk && !diagnosticoOk ?
				View.VISIBLE : View.GONE);
	}

	private void fillColetaEscoreCorporal() {
		Animal animal = store.getAnimal();

		EscoreCorporal escoreCorporalEnum = store.getEscoreCorporalColetado();
		String escoreCorpral = "";
		if (escoreCorporalEnum != null) {
			escoreCorpral = escoreCorporalEnum.getDescricao();
		}
		txtEscoreCorporal.setText(escoreCorpral);

		EstadoAutomato estadoEscoreCorporal = getStateMachine().obterEstado(REQUEST_ESCORE_CORPORAL);
		EstadoAutomato estadoAvaliacaoGinecologica = getStateMachine().obterEstado(REQUEST_AVALIACAO_GINECOLOGICA);

		boolean temAnimal = animal != null;
		boolean visibilityEscore = !BioxTextUtils.isNullOrEmpty(escoreCorpral);
		// The score row needs text, its own state done or not required, and the gynecological
		// state done or not required; while the gynecological step is pending the score row is
		// hidden.
		boolean estadoOk = estadoEscoreCorporal != null &&
				(!estadoEscoreCorporal.isRequired() || estadoEscoreCorporal.isFinished());
		// quando deve realizar a avaliação ginecologica, esconde o score
		boolean realizarAvaliacaoGinecologica = !Objects.requireNonNull(estadoAvaliacaoGinecologica).isRequired() ||
				estadoAvaliacaoGinecologica.isFinished();

		groupEscoreCorporal.setVisibility(temAnimal && visibilityEscore && estadoOk &&
				realizarAvaliacaoGinecologica ? View.VISIBLE : View.GONE);
	}

	private void fillColetaAvaliacaoGinecologica() {
		Animal animal = store.getAnimal();
		TipoAvaliacaoGinecologica ginecologicaEnum = store.getTipoAvaliacaoGinecologica();
		List<WrapperAlteracaoGinecologica> alteracoesGinecologicas = store.getAlteracoesGinecologicas();
		StringBuilder alteracoesDescription = new StringBuilder();

		String avaliacaoDescription = "";

		if (ginecologicaEnum != null) {
			avaliacaoDescription = ginecologicaEnum.getDescricao();
		}
		// Descriptions are joined by a bare comma, so alterations A and B give A,B; an empty list
		// leaves the alteration row hidden.
		Iterator<WrapperAlteracaoGinecologica> iterator = alteracoesGinecologicas.iterator();
		while (iterator.hasNext()) {
			alteracoesDescription.append(iterator.next().getDescription());
			if (iterator.hasNext()) {
				alteracoesDescription.append(",");
			}
		}

		txtAvaliacaoGinecologica.setText(avaliacaoDescription);
		txtAlteracaoGinecologica.setText(alteracoesDescription.toString());

		boolean visible = animal != null;
		boolean avaliacaoOk = BioxTextUtils.isNullOrEmpty(avaliacaoDescription);
		boolean alteracoesOk = BioxTextUtils.isNullOrEmpty(alteracoesDescription.toString());
		groupAvaliacaoGinecologica.setVisibility(visible && !avaliacaoOk ? View.VISIBLE : View.GONE);
		groupAlteracaoGinecologica.setVisibility(visible && !alteracoesOk ? View.VISIBLE : View.GONE);
	}

	private void fillColetaItemProtocolo() {
		Animal animal = store.getAnimal();
		ItemProtocolo itemProtocolo = store.getItemProtocoloColetado();
		String itemProtocoloDescription = "";
		if (itemProtocolo != null) {
			itemProtocoloDescription = itemProtocolo.getDiaManejo().getDescription();
		}
		txtItemProtocolo.setText(itemProtocoloDescription);

		boolean visibility = animal != null && !BioxTextUtils.isNullOrEmpty(itemProtocoloDescription);
		groupItemProtocolo.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	private void fillColetaInseminacao() {
		Animal animal = store.getAnimal();
		Touro touro = store.getTouroColetado();
		String touroDescription = "";
		if (touro != null) {
			touroDescription = touro.getNome();
		}
		txtInseminacaoTouro.setText(touroDescription);

		boolean visibility = animal != null && !BioxTextUtils.isNullOrEmpty(touroDescription);
		groupInseminacao.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	private void fillColetaPesoAnimal() {
		// The weight row needs store.shouldShowColetaPeso() and a diagnosis that is done or not
		// required; a null collected weight clears the text.
		EstadoAutomato estadoDiagnostico = getStateMachine().obterEstado(REQUEST_DIAGNOSTICO);
		boolean diagnosticoRealizado = !Objects.requireNonNull(estadoDiagnostico).isRequired() || estadoDiagnostico.isFinished();
		boolean visibility = store.shouldShowColetaPeso() && diagnosticoRealizado;
		groupPeso.setVisibility(visibility ? View.VISIBLE : View.GONE);

		if (store.getPesoColetado() == null) {
			txtPesoContent.setText(null);
		} else {
			String pesoStr = String.format(Locale.getDefault(), "%3.2f", store.getPesoColetado());
			txtPesoContent.setText(pesoStr);
		}
	}

	private void fillColetaLocalidadeAnimal() {
		// The locality row uses the same diagnosis rule as the weight row, together with
		// store.shouldShowColetaLocalidade().
		EstadoAutomato estadoDiagnostico = getStateMachine().obterEstado(REQUEST_DIAGNOSTICO);
		boolean diagnosticoRealizado = !Objects.requireNonNull(estadoDiagnostico).isRequired() || estadoDiagnostico.isFinished();
		boolean visibility = store.shouldShowColetaLocalidade() && diagnosticoRealizado;
		groupLocalidade.setVisibility(visibility ? View.VISIBLE : View.GONE);

		// -- coloca o item padrão da localidade de acordo com a apartação --
		if (!store.getManejoControleReprodutivo().getRealizarApartacao()) return;
		Localidade localidadeApartacao = store.getLocalidadeApartacao();
		int idx = 0;
		if (localidadeApartacao != null) {
			idx = adapterLocalidade.getSpinnerPosition(localidadeApartacao);
		}
		// A locality the adapter cannot place gives a negative position, which is clamped to the
		// first row.
		idx = Math.max(idx, 0);
		// The listener is removed while the selection is set in code and restored right after, so
		// the same instance keeps handling user choices.
		spinnerLocalidade.setOnItemSelectedListener(null);
		spinnerLocalidade.setSelection(idx, false);
		spinnerLocalidade.setOnItemSelectedListener(listenerLocalidade);
	}

	/**
	 * ---------------------------------------------------------------------------------------------
	 * Métodos para definição de transição de estados na Máquina de Estados
	 * ---------------------------------------------------------------------------------------------
	 */

	private void checkProsseguirIsMatriz() {
		// Stops any animal that Animal.isAnimalMatriz rejects. The clearing sits in the dismiss
		// listener, not in the OK button, so the animal is cleared however the alert closes.
		Animal animal = store.getAnimal();
		if (!Animal.isAnimalMatriz(animal)) {
			new AlertDialog.Builder(requireContext(), R.style.Biox_AlertDialogTheme)
					.setMessage("Número não pertence a uma matriz. Realize a leitura novamente.")
					.setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
					})
					.setOnDismissListener(dialog -> creator.limparAnimal())
					.setCancelable(false)
					.create()
					.show();
		} else {
			updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_IS_MATRIZ, true);
			updateUI();
		}
	}

	/**
	 * Asks whether to keep a recent body score. If getDaysBetweenDates gives 12 for the last
	 * evaluation, the keep dialog opens. With 45, or with no earlier evaluation, the check
	 * finishes and REQUEST_ESCORE_CORPORAL runs.
	 */
	private void checkProsseguirSobreporEscoreCorporal() {
		if (store.getControleReprodutivo() == null
				|| !store.isObterUltimaAvaliacaoEscoreCorporalConcluido()) {
			updateUI();
			return;
		}

		AvaliacaoEscoreCorporal avaliacaoEscoreCorporal = store.getUltimaAvaliacaoEscoreCorporal();
		Integer dias = null;
		if (avaliacaoEscoreCorporal != null) {
			dias = BioxDateUtils.getDaysBetweenDates(new DateTime(avaliacaoEscoreCorporal.getDataAvaliacao()),
					DateTime.now());
		}

		if (dias == null || dias > 30) {
			updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL, true);
			updateUI();
		} else {
			dialogManterUltimaAvaliacaoEscoreCorporal();
		}
	}

	/**
	 * When the session collects a diagnosis, insemination is skipped for a matriz kept as pregnant
	 * by the last diagnosis, or one the store reports as full or inapt. The reason text is built
	 * from the collected data; CHEIA plus INAPTA gives " Matriz gestante. Matriz com sistema
	 * reprodutivo inapto.". The check finishes and updateUI runs right after show, while the
	 * notice is still on screen.
	 */
	private void checkProsseguirInseminacao() {

		if (store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao()) {
			boolean matrizCheia = false;
			String descricao = "";
			if (store.shouldManterUltimoDiagnostico()) {
				descricao = "Matriz já indicada como cheia por um diagnóstico";
				matrizCheia = true;
			} else if(store.isMatrizCheiaOuInapta()) {
				matrizCheia = true;
				if (store.getEstadoDiagnosticoColetado() == EstadoDiagnosticoReprodutivo.CHEIA) {
					descricao = " Matriz gestante.";
				} else if (store.getCausaDescarteColetado() != null) {
					descricao = " Matriz indicada para descarte.";
				}
				if (store.getTipoAvaliacaoGinecologica() == TipoAvaliacaoGinecologica.INAPTA) {
					descricao += " Matriz com sistema reprodutivo inapto.";
				}
			}

			if (matrizCheia) {
				pularColetaInseminacao();

				BioxDialog dialog = new BioxDialog();
				dialog.setTitle("Inseminação não realizada");
				dialog.setMessage(descricao);
				dialog.setPositiveButton(getString(R.string.button_ok), view -> {
					dialog.dismiss();
				});
				dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
			}
		}
		updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_INSEMINACAO, true);
		updateUI();
	}

	/**
	 * Applies only to a last gestation still INICIADA whose start month, plus
	 * BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO months, lies in the past; the stage dialog then
	 * opens and onActivityResult handles the answer. Any other gestation finishes the check at
	 * once.
	 */
	private void checkProsseguirFinalizarUltimaGestacaoPorTempo() {
		ControleReprodutivo controleReprodutivo = store.getControleReprodutivo();
		if (controleReprodutivo == null) {
			updateUI();
			return;
		}

		Gestacao ultimaGestacao = store.getUltimaGestacao();
		if (ultimaGestacao != null
				&& ultimaGestacao.getStatusGestacao() == StatusGestacao.INICIADA) {
			// Joda's plusMonths shifts the start by that many months and clamps the day to the
			// last valid day of the target month.
			LocalDate localDate = new LocalDate(ultimaGestacao.getMesInicioGestacao())
					.plusMonths(BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO);
			Date limiteFinalGestacao = localDate.toDate();
			if (new Date().after(limiteFinalGestacao)) {
				dialogEstadoGestacao(REQUEST_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO, R.string.dialog_select_estagio_gestacao_finalizar_por_tempo_title);
			} else {
				updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO, true);
				updateUI();
			}
		} else {
			updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO, true);
			updateUI();
		}
	}

	/**
	 * Offers to keep the last diagnosis only when it was CHEIA and the last gestation began at
	 * most 290 days from today. A start 200 days ago opens the dialog with the month count and
	 * 200; at 300 days the check finishes and a new diagnosis is collected. Math.abs counts a
	 * start date in the future the same way as a past one.
	 */
	private void checkProsseguirSobreporDiagnostico() {
		ControleReprodutivo controleReprodutivo = store.getControleReprodutivo();
		if (controleReprodutivo == null) {
			updateUI();
			return;
		}

		ItemDiagnostico ultimoDiagnostico = store.getUltimoDiagnostico();
		boolean matrizGestante = ultimoDiagnostico != null &&
				EstadoDiagnosticoReprodutivo.CHEIA.equals(ultimoDiagnostico.getEstadoDiagnostico());

		if (ultimoDiagnostico != null
				&& matrizGestante) {
			Gestacao ultimaGestacao = store.getUltimaGestacao();
			if (ultimaGestacao != null) {
				// meses desde o início da gestação
				int meses = BioxDateUtils.getMesesDesdeData(ultimaGestacao.getMesInicioGestacao());
				// diferença desde a data atual até o início da gestação (em dias)
				Days dias = Days.daysBetween(new LocalDate(ultimaGestacao.getMesInicioGestacao()), LocalDate.now());
				int diasGestacao = Math.abs(dias.getDays());
				if (diasGestacao <= 290) {
					dialogManterUltimoDiagnostico(meses, diasGestacao);
				} else {
					updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, true);
					updateUI();
				}
			} else {
				updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, true);
				updateUI();
			}
		} else {
			updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, true);
			updateUI();
		}
	}

	/**
	 * If the store has diagnosis checked, the check finishes at once. Otherwise a last gestation
	 * still INICIADA needs the user's confirmation, and any other case finishes the check.
	 */
	private void checarMatrizGestante() {
		ControleReprodutivo cr = store.getControleReprodutivo();
		// aguarda o controle reprodutivo ser carregado; a UI é atualizada quando os dados chegam
		if (cr == null) {
			return;
		}
		if(store.isRealizarDiagnosticoChecked()) {
			updateManejoControleReprodutivoState(ESTADO_CONFIRMAR_MATRIZ_GESTANTE, true);
			updateUI();
		} else {
			Gestacao gestacao = store.getUltimaGestacao();
			if (gestacao != null
					&& gestacao.getStatusGestacao().equals(StatusGestacao.INICIADA)) {
				abrirConfirmacaoMatrizGestanteDialog();
			} else {
				updateManejoControleReprodutivoState(ESTADO_CONFIRMAR_MATRIZ_GESTANTE, true);
				updateUI();
			}
		}

	}

	/**
	 * With confirmation on, the score is chosen in a tab dialog; otherwise the session's default
	 * score is collected without asking. The adapter calls getEscoreCorporalDialogTabItens for
	 * every title, item and count, so each call builds new tab fragments; with no animal the list
	 * is empty and the dialog has no tabs.
	 */
	private void coletarEscoreCorporal() {
		if (store.getManejoControleReprodutivo().getConfirmarRealizarAvaliacaoEscoreCorporal()) {
			TabDialogFragment
					.createBuilder(requireActivity(), getFragmentManager(), new IViewPagerAdapterInterface() {
						@Override
						public CharSequence getTitle(int position) {
							return getEscoreCorporalDialogTabItens().get(position).getTitle();
						}

						@Override
						public Fragment getItem(int position) {
							return getEscoreCorporalDialogTabItens().get(position).getFragment();
						}

						@Override
						public int getCount() {
							return getEscoreCorporalDialogTabItens().size();
						}
					})
					.setTitle(R.string.tab_dialog_controle_reprodutivo_title)
					.setSubTitle(R.string.tab_dialog_controle_reprodutivo_escore_corporal_subtitle)
					.setPositiveButtonText(R.string.button_ok)
					.setContentHeightMaxSize(R.dimen.tab_dialog_content_height_max_size)
					.setNegativeButtonText(R.string.button_cancel)
					.showBottomDivider()
					.setCancelable(false)
					.setCancelableOnTouchOutside(false)
					.setTag("simple_dialog")
					.useCustomTheme(R.style.Biox_TabDialogTheme)
					.show();
		} else {
			creator.coletarEscoreCorporal(store.getManejoControleReprodutivo().getDefaultEscoreCorporal());
		}
	}

	private void coletarAvaliacaoGinecologica() {
		dialogColetaAvaliacaoGinecologica();
	}

	/**
	 * Decides whether this animal may get the session's protocol item. When the session collects a
	 * diagnosis, the ProtocoloHelper tests never run: the protocol is skipped only for a matriz
	 * found full or inapt, and the check finishes either way. Otherwise the method waits for the
	 * last application and skips full or inapt animals. It then drops an overdue application and
	 * tests in order: another protocol started, a divergent next manejo, no protocol registered,
	 * and conformity.
	 */
	private void checkProsseguirColetaProtocolo() {
		// --- quando realiza diagnóstico e tem último diagnóstico ---
		if (store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao()
				&& store.shouldManterUltimoDiagnostico()) {
			// Keeping the last diagnosis means the matriz stays pregnant, so the protocol is
			// skipped here even before the test below repeats the same condition and shows its
			// notice.
			pularColetaProtocolo();
		}
		// -----------------------------------------------------------
		if (store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao()) {
			boolean matrizCheia = false;
			String descricao = "";
			if (store.shouldManterUltimoDiagnostico()) {
				descricao = "Matriz já indicada como cheia por um diagnóstico";
				matrizCheia = true;
			} else if(store.isMatrizCheiaOuInapta()) {
				matrizCheia = true;
				if (store.getEstadoDiagnosticoColetado() == EstadoDiagnosticoReprodutivo.CHEIA) {
					descricao = " Matriz gestante.";
				} else if (store.getCausaDescarteColetado() != null) {
					descricao = " Matriz indicada para descarte.";
				}
				if (store.getTipoAvaliacaoGinecologica() == TipoAvaliacaoGinecologica.INAPTA) {
					descricao += " Matriz com sistema reprodutivo inapto.";
				}
			}

			if (matrizCheia) {
				pularColetaProtocolo();

				BioxDialog dialog = new BioxDialog();
				dialog.setTitle("Protocolo Reprodutivo não realizado");
				dialog.setMessage(descricao);
				dialog.setPositiveButton(getString(R.string.button_ok), view -> {
					dialog.dismiss();
				});
				dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
			}
			// Reached whether or not the protocol was skipped; after a skip REQUEST_PROTOCOLO is
			// finished as well, so updateUI moves past it.
			updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_COLETA_PROTOCOLO, true);
			updateUI();
			return;
		}
		// ----------------------------------------
		if (!store.isObterUltimaAplicacaoItemProtocoloConcluido()) {
			// Until the last application query has finished, nothing is marked. The query's
			// success handler offers this check again once the data arrives.
			return;
		}
		// ----------------------------------------
		// matriz cheia
		if (store.isMatrizCheiaOuInapta()) {
			// Same reason text as in checkProsseguirInseminacao, based on the collected diagnosis,
			// discard cause and INAPTA evaluation.
			String descricao = "";
			if (store.getEstadoDiagnosticoColetado() == EstadoDiagnosticoReprodutivo.CHEIA) {
				descricao = " Matriz gestante.";
			} else if (store.getCausaDescarteColetado() != null) {
				descricao = " Matriz indicada para descarte.";
			}
			if (store.getTipoAvaliacaoGinecologica() == TipoAvaliacaoGinecologica.INAPTA) {
				descricao += " Matriz com sistema reprodutivo inapto.";
			}

			pularColetaProtocolo();

			BioxDialog dialog = new BioxDialog();
			dialog.setTitle("Protocolo Reprodutivo não realizado");
			dialog.setMessage(descricao);
			dialog.setPositiveButton(getString(R.string.button_ok), view -> {
				dialog.dismiss();
			});
			dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);

			updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_COLETA_PROTOCOLO, true);
			updateUI();
			return;
		}

		AplicacaoProtocolo aplicacaoProtocolo = store.getUltimaAplicacaoProtocolo();
		ItemProtocolo itemProtocoloSelected = store.getManejoControleReprodutivo().getDefaultItemProtocolo();
		ItemProtocolo itemProtocoloAplicar;
		if (aplicacaoProtocolo == null) {
			itemProtocoloAplicar = null;
		} else {
			itemProtocoloAplicar = ProtocoloHelper.getProximoItemProtocoloAplicar(aplicacaoProtocolo);
		}

		if (itemProtocoloAplicar != null) {
			// An overdue next item voids the old application. The store's copy is cleared, so the
			// tests below and coletarProtocolo later both see none.
			boolean protocoloEmAtraso = ProtocoloHelper.isDataLimiteProximoItemAplicarUltrapassada(itemProtocoloAplicar, aplicacaoProtocolo);
			if (protocoloEmAtraso) {
				// -- apaga o protocolo que estava pendente
				store.setUltimaAplicacaoProtocolo(null);
				aplicacaoProtocolo = null;
			}
		}
		// The three not-performed dialogs receive every locality, with the animal's current one
		// preselected, and answer as REQUEST_PROSSEGUIR_COLETA_PROTOCOLO. These branches leave the
		// check unfinished, so after a cancel updateUI opens the same dialog again.
		ArrayList<WrapperLocalidade> wrapperLocalidadeList = new ArrayList<>(store.getWrapperLocalidades());
		WrapperLocalidade wrapperLocalidadeSelected = new WrapperLocalidade(store.getLocalidadeAnimal());

		// A matriz started on another protocol also loses insemination. aplicacaoProtocolo is read
		// here for its protocol name, so this branch needs it to be non-null.
		if (ProtocoloHelper.isMatrizIniciadaComOutroProtocolo(aplicacaoProtocolo, itemProtocoloSelected)) {
			pularColetaInseminacao();

			ManejoReprodutivoColetaNaoRealizadaDialogFragment fragment = ManejoReprodutivoColetaNaoRealizadaDialogFragment.newInstance(
					getString(R.string.dialog_manejo_controle_reprodutivo_coleta_protocolo_erro_matriz_iniciada_outro_protocolo),
					" - Iniciado: " + aplicacaoProtocolo.getProtocolo().getNome(),
					 " - Selecionado: " + itemProtocoloSelected.getProtocolo().getNome(), "", "",
					wrapperLocalidadeList, wrapperLocalidadeSelected);

			fragment.setTargetFragment(this, REQUEST_PROSSEGUIR_COLETA_PROTOCOLO);
			fragment.abrir(getFragmentManager());
		} else if (ProtocoloHelper.isProximoManejoDivergente(aplicacaoProtocolo, itemProtocoloSelected)) {
			pularColetaInseminacao();

			String corpo;
			// With no last applied item the body reads " Sem Manejo Definido". Otherwise it names
			// the expected next manejo from itemProtocoloAplicar, which requireNonNull requires to
			// be set.
			if (ProtocoloHelper.getLastItemAplicacaoProtocolo(aplicacaoProtocolo) == null) {
				corpo = " Sem Manejo Definido";
			} else {
				corpo = "- Próximo manejo: " + Objects.requireNonNull(itemProtocoloAplicar).
						getDiaManejo().getDescription();
			}

			ManejoReprodutivoColetaNaoRealizadaDialogFragment fragment = ManejoReprodutivoColetaNaoRealizadaDialogFragment.newInstance(
					getString(R.string.dialog_manejo_controle_reprodutivo_coleta_protocolo_erro_proximo_manejo_divergente),
					"", "",
					corpo,
					"- Manejo selecionado: " + itemProtocoloSelected.getDiaManejo().getDescription(),
					wrapperLocalidadeList, wrapperLocalidadeSelected);

			fragment.setTargetFragment(this, REQUEST_PROSSEGUIR_COLETA_PROTOCOLO);
			fragment.abrir(getFragmentManager());
		} else if (ProtocoloHelper.isMatrizSemProtocoloRegistrado(aplicacaoProtocolo, itemProtocoloSelected)) {
			ManejoReprodutivoColetaNaoRealizadaDialogFragment fragment = ManejoReprodutivoColetaNaoRealizadaDialogFragment.newInstance(
					getString(R.string.dialog_manejo_controle_reprodutivo_coleta_protocolo_erro_protocolo_nao_registrado),
					"", "", "", "",
					wrapperLocalidadeList, wrapperLocalidadeSelected);
			fragment.setTargetFragment(this, REQUEST_PROSSEGUIR_COLETA_PROTOCOLO);
			fragment.abrir(getFragmentManager());
		} else {
			ProtocoloHelper.StatusProtocolo statusProtocolo = ProtocoloHelper
					.getStatusItemAplicacaoProtocolo(aplicacaoProtocolo, itemProtocoloSelected);

			// CONFORME and CONFORME_DESVIO_PADRAO go on without asking. Any other status opens a
			// two-button dialog, and the check is finished right after it is shown. The positive
			// button's updateUI then proceeds to REQUEST_PROTOCOLO, while the negative one skips
			// the protocol and calls checkOutrosManejosDiferentesDeProtocolo.
			if (ProtocoloHelper.StatusProtocolo.CONFORME.equals(statusProtocolo)
					|| ProtocoloHelper.StatusProtocolo.CONFORME_DESVIO_PADRAO.equals(statusProtocolo)) {
				updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_COLETA_PROTOCOLO, true);
				updateUI();
			} else {
				BioxDialog dialog = new BioxDialog();
				if (ProtocoloHelper.StatusProtocolo.APLICACAO_FINALIZADA_MENOS_21_DIAS.
						equals(statusProtocolo)) {
					dialog.setTitle("Protocolo não coletado.");
					dialog.setMessage("último protocolo concluído a menos de 22 dias. Deseja ressincronizar matriz?");
					dialog.setNegativeButton(getString(R.string.button_nao), view -> {
						pularColetaProtocolo();
						checkOutrosManejosDiferentesDeProtocolo();
						dialog.dismiss();
					});
					dialog.setPositiveButton(getString(R.string.button_sim), view -> {
						updateUI();
						dialog.dismiss();
					});
				} else {
					dialog.setTitle("Protocolo não conforme.");
					dialog.setMessage(statusProtocolo.getDescription());
					dialog.setNegativeButton(getString(R.string.button_cancel), view -> {
						pularColetaProtocolo();
						checkOutrosManejosDiferentesDeProtocolo();
						dialog.dismiss();
					});
					dialog.setPositiveButton(getString(R.string.button_continuar), view -> {
						updateUI();
						dialog.dismiss();
					});
				}
				dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
				updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_COLETA_PROTOCOLO, true);
			}
		}
	}

	/**
	 * Once the protocol is skipped, insemination is skipped too if it is enabled. If diagnosis,
	 * score, gynecological evaluation, contagem, pesagem and apartação are all off, the animal is
	 * cleared with limparAnimal. Zoosanitário and desmama are not counted in this test.
	 */
	private void checkOutrosManejosDiferentesDeProtocolo() {
		if (store.getManejoControleReprodutivo().getRealizarInseminacao()) {
			pularColetaInseminacao();
		}
		boolean podeColetarOutrosManejos =
				(store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao()
					|| store.getManejoControleReprodutivo().getRealizarAvaliacaoEscoreCorporal()
					|| store.getManejoControleReprodutivo().getRealizarAvaliacaoGinecologica()
					|| store.getManejoControleReprodutivo().getRealizarContagem()
					|| store.getManejoControleReprodutivo().getRealizarPesagem()
					|| store.getManejoControleReprodutivo().getRealizarApartacao());
		if (!podeColetarOutrosManejos) {
			creator.limparAnimal();
		} else {
			updateUI();
		}
	}

	/**
	 * Sends the last application together with the session's default item;
	 * checkProsseguirColetaProtocolo may have set that application to null because it was overdue.
	 * The result arrives in onColetarAplicacaoItemProtocoloSuccessChangeEvent or in the error
	 * handler, which clears the animal.
	 */
	private void coletarProtocolo() {
		ItemProtocolo itemProtocoloSelected = store.getManejoControleReprodutivo().getDefaultItemProtocolo();
		AplicacaoProtocolo aplicacaoProtocolo = store.getUltimaAplicacaoProtocolo();
		if (itemProtocoloSelected != null) {
			creator.coletarAplicacaoItemProtocolo(aplicacaoProtocolo, itemProtocoloSelected);
		} else {
			BioxToastUtils.showErrorToast(getContext(), "item de protocolo não pode ser coletado.");
			updateManejoControleReprodutivoState(REQUEST_PROTOCOLO, false);
			updateUI();
		}
	}

	/**
	 * No bull finishes the step as skipped. Exactly one bull is checked for stock and is either
	 * collected or replaced by an alert whose close skips insemination. With more than one, the
	 * choice returns as REQUEST_SELECIONAR_TOURO.
	 */
	private void coletarInseminacao() {
		List<Touro> inseminacaoTouroList = store.getTourosForInseminacao();
		if (inseminacaoTouroList.isEmpty()) {
			BioxToastUtils.showErrorToast(getContext(), "não existem touros para prosseguir com coleta de inseminação");
			updateManejoControleReprodutivoState(REQUEST_INSEMINACAO, true);
			updateUI();
		} else if (inseminacaoTouroList.size() == 1) {
			Touro touroSelecionado = inseminacaoTouroList.get(0);
			if (store.existeEstoqueParaSemen(touroSelecionado.getSemen())) {
				creator.coletarInseminacao(inseminacaoTouroList.get(0));
			} else {
				AlertaDialogFragment fragment = AlertaDialogFragment.newInstance(
						"CUIDADO!",
						String.format(Locale.getDefault(), "Inseminação não será coletada. O estoque do sêmen %s acabou.",
								touroSelecionado.getNome()));
				fragment.setTargetFragment(this, REQUEST_ALERTA_DIALOG);
				fragment.abrir(getFragmentManager());
			}
		} else {
			dialogMultiplosTouros();
		}
	}

	private void coletarDiagnosticoReprodutivo() {
		ControleReprodutivo controleReprodutivo = store.getControleReprodutivo();
		if (controleReprodutivo == null) {
			updateUI();
		}
	}

	/**
	 * Checks the cria in this order. No ItemCria clears the animal. An already weaned cria warns
	 * and clears on dismiss. An age above BioxUtils.ANIMAL_AGE_MONTHS_12 months asks the creator
	 * to adjust the weaning. An age below ANIMAL_AGE_MONTHS_IDADE_MINIMA_DESMAMA asks whether to
	 * go on or clear. Any other age finishes at once. The finish handler of the adjustment marks
	 * REQUEST_DESMAMA.
	 */
	private void coletarDesmama() {
		ItemCria itemCria = store.getItemCria();
		if (itemCria == null) {
			BioxToastUtils.showErrorToast(getContext(), "Animal não está registrado como cria");
			creator.limparAnimal();
			return;
		}
		int idadeMeses = BioxDateUtils.getMesesDesdeData(itemCria.getDataNascimento());
		if (itemCria.isCriaDesmamada()) {
			new AlertDialog.Builder(requireContext(), R.style.Biox_AlertDialogTheme)
					.setMessage("Animal já desmamado. Realize a leitura novamente.")
					.setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
					})
					.setOnDismissListener(dialog -> creator.limparAnimal())
					.setCancelable(false)
					.create()
					.show();
		} else if (idadeMeses > BioxUtils.ANIMAL_AGE_MONTHS_12) {
			new AlertDialog.Builder(requireContext(), R.style.Biox_AlertDialogTheme)
					.setMessage("Cria com idade avançada. Desmama será ajustada aos 7 meses de idade.")
					.setPositiveButton(getString(R.string.button_ok), (dialog, which) -> creator.
							ajustarDesmamaAnimalIdadeMaiorQue12Meses(true))
					.setNegativeButton(getString(R.string.button_cancel), (dialog, which) -> creator.
							ajustarDesmamaAnimalIdadeMaiorQue12Meses(false))
					.setCancelable(false)
					.create()
					.show();
		} else if (idadeMeses < BioxUtils.ANIMAL_AGE_MONTHS_IDADE_MINIMA_DESMAMA) {
			new AlertDialog.Builder(requireContext(), R.style.Biox_AlertDialogTheme)
					.setMessage("Cria com menos de 6 meses de idade. Realizar desmama?")
					.setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
						updateManejoControleReprodutivoState(REQUEST_DESMAMA, true);
						updateUI(); })
					.setNegativeButton(getString(R.string.button_cancel),
							(dialog, which) -> creator.limparAnimal())
					.setCancelable(false)
					.create()
					.show();
		} else {
			updateManejoControleReprodutivoState(REQUEST_DESMAMA, true);
			updateUI();
		}
	}

	/**
	 * Contagem takes no input here; reaching the state is enough to finish it.
	 */
	private void coletarContagem() {
		updateManejoControleReprodutivoState(REQUEST_CONTAGEM, true);
		updateUI();
	}

	private void coletarAnimal() {
		// Finishing REQUEST_COLETAR makes the next repaint show the save button.
		updateManejoControleReprodutivoState(REQUEST_COLETAR, true);
		updateUI();
	}

	/**
	 * ---------------------------------------------------------------------------------------------
	 * Métodos para abertura de dialogos
	 * ---------------------------------------------------------------------------------------------
	 */

	private void dialogColetaAvaliacaoGinecologica() {
		// Back presses and outside taps cannot dismiss it; its answer returns as
		// REQUEST_AVALIACAO_GINECOLOGICA.
		ManejoReprodutivoAvaliacaoGinecologicaDialogFragment fragment = ManejoReprodutivoAvaliacaoGinecologicaDialogFragment.newInstance();
		fragment.setTargetFragment(this, REQUEST_AVALIACAO_GINECOLOGICA);
		fragment.setCancelable(false);
		fragment.abrir(getFragmentManager());
	}

	private void abrirConfirmacaoMatrizGestanteDialog() {
		// Needs a loaded animal; the answer returns as REQUEST_CONFIRMAR_MATRIZ_GESTANTE.
		if (store.getAnimal() == null) {
			return;
		}
		ConfirmacaoMatrizGestanteDialogFragment avaliacaoDialpgFragment = ConfirmacaoMatrizGestanteDialogFragment.newInstance();
		avaliacaoDialpgFragment.setTargetFragment(this, REQUEST_CONFIRMAR_MATRIZ_GESTANTE);
		avaliacaoDialpgFragment.abrir(getFragmentManager());
	}
	private void abrirDialogConfirmacaoPesagem() {
		// Opened as the REQUEST_PESAGEM step or by tapping the weight text, and only once an
		// identification is selected. The session's auto-collect flag goes to the dialog, whose
		// answer returns as REQUEST_CONFIRMAR_PESAGEM.
		if (store.getIdentificacaoPadraoSelecionada() != null) {
			PesagemAutomaticaDialogFragment pesagemAutomaticaDialog =
					PesagemAutomaticaDialogFragment.newInstance(store.getManejoControleReprodutivo().getAutoColetarPeso());
			pesagemAutomaticaDialog.setTargetFragment(this, REQUEST_CONFIRMAR_PESAGEM);
			pesagemAutomaticaDialog.setCancelable(false);
			if (getFragmentManager() != null) {
				pesagemAutomaticaDialog.abrir(getFragmentManager());
			}
		}
	}

	private void dialogConfirmarApartacao() {
		// Opens no dialog itself. It starts the automatic sorting with the collected diagnosis,
		// discard cause, weight and protocol type, and the success handler then decides by how
		// many localities come back.
		if (store.getAnimal() == null) {
			return;
		}

		creator.processarApartacao(store.getManejoControleReprodutivo(), store.getAnimal(),
				store.getEstadoDiagnosticoColetado(), store.getCausaDescarteColetado(), store.getPesoColetado(),
				store.getTipoProtocoloReprodutivoColetado());
	}

	private void dialogMultiplosTouros() {
		if (store.getAnimal() == null) {
			return;
		}

		// Lists every bull from the store; the pick returns as REQUEST_SELECIONAR_TOURO, and back
		// presses cannot dismiss the dialog.
		ManejoReprodutivoMultiplosTourosDialogFragment selecionarTouroDialog = ManejoReprodutivoMultiplosTourosDialogFragment.
				newInstance(store.getTourosAsWrapperList());
		selecionarTouroDialog.setTargetFragment(this, REQUEST_SELECIONAR_TOURO);
		selecionarTouroDialog.setCancelable(false);
		selecionarTouroDialog.abrir(getFragmentManager());
	}

	private void dialogMultiplasApartacoes() {
		if (store.getAnimal() == null) {
			return;
		}

		// Offers only the localities from the automatic sorting; the pick returns as
		// REQUEST_SELECIONAR_LOCALIDADE_APARTACAO_AUTOMATICA.
		ManejoReprodutivoMultiplasLocalidadesDialogFragment selecionarLocalidadeApartacaoDialog = ManejoReprodutivoMultiplasLocalidadesDialogFragment.
				newInstance(store.getLocalidadesApartacaoAutomaticaAsWrapper());
		selecionarLocalidadeApartacaoDialog.setTargetFragment(this, REQUEST_SELECIONAR_LOCALIDADE_APARTACAO_AUTOMATICA);
		selecionarLocalidadeApartacaoDialog.setCancelable(false);
		selecionarLocalidadeApartacaoDialog.abrir(getFragmentManager());
	}

	private void dialogConfirmarZoosanitario() {
		// Every medication of the session is wrapped and marked applied. If any template needs
		// confirmation, the whole list goes to a dialog that answers as
		// REQUEST_APLICACAO_MEDICAMENTO; otherwise all are applied at once. An empty medication
		// list is applied as an empty list without asking.
		ManejoControleReprodutivo manejo = store.getManejoControleReprodutivo();
		ArrayList<WrapperMedicamento> wrapperMedicamentoList = new ArrayList<>();
		boolean confirmar = false;
		for (MedicamentoManejoControleReprodutivo medicamentoTemplate : manejo.getMedicamentos()) {
			WrapperMedicamento wrapperMedicamento = new WrapperMedicamento(medicamentoTemplate.getMedicamento(), true);
			wrapperMedicamento.setAplicado(true);
			wrapperMedicamentoList.add(wrapperMedicamento);
			if (medicamentoTemplate.getConfirmarAplicacao()) {
				confirmar = true;
			}
		}

		if (confirmar) { // lista medicamentos para confirmar aplicação
			MedicamentoConfirmarAplicacaoDialogFragment dialog = MedicamentoConfirmarAplicacaoDialogFragment.
					newInstance(wrapperMedicamentoList);
			dialog.setTargetFragment(this, REQUEST_APLICACAO_MEDICAMENTO);
			dialog.show(Objects.requireNonNull(getFragmentManager()));
		} else {
			creator.aplicarItensMedicamento(manejo,
					store.getAnimal().getNumeracaoPadrao(),
					wrapperMedicamentoList);
		}
	}

	private void dialogEstadoGestacao(int request, int title) {
		// The request code decides which onActivityResult branch handles the stage, finishing by
		// time or overwriting the diagnosis, and the title resource is chosen to match it.
		if (store.getAnimal() == null) {
			return;
		}
		EstagioUltimaGestacaoDialog estagioUltimaGestacaoDialog = EstagioUltimaGestacaoDialog.newInstance(title);
		estagioUltimaGestacaoDialog.setTargetFragment(this, request);
		estagioUltimaGestacaoDialog.abrir(getFragmentManager());
	}

	private void dialogManterUltimaAvaliacaoEscoreCorporal() {
		// Needs a loaded animal; the answer returns as
		// REQUEST_SOBRESCREVER_ULTIMA_AVALIACAO_ESCORE_CORPORAL.
		if (store.getAnimal() == null) {
			return;
		}
		ManterUltimaAvaliacaoEscoreCorporalDialogFragment manterUltimaAvaliacaoEscoreCorporalDialogFragment = ManterUltimaAvaliacaoEscoreCorporalDialogFragment.newInstance();
		manterUltimaAvaliacaoEscoreCorporalDialogFragment.setTargetFragment(this, REQUEST_SOBRESCREVER_ULTIMA_AVALIACAO_ESCORE_CORPORAL);
		manterUltimaAvaliacaoEscoreCorporalDialogFragment.abrir(getFragmentManager());
	}

	private void dialogManterUltimoDiagnostico(int mesesGestacao, int diasGestacao) {
		// The months and days from checkProsseguirSobreporDiagnostico are only passed to the
		// dialog; the answer returns as REQUEST_SOBRESCREVER_ULTIMO_DIAGNOSTICO.
		if (store.getAnimal() == null) {
			return;
		}
		ManterUltimoDiagnosticoDialogFragment manterUltimoDiagnosticoDialogFragment =
				ManterUltimoDiagnosticoDialogFragment.newInstance(mesesGestacao, diasGestacao);
		manterUltimoDiagnosticoDialogFragment.setTargetFragment(this, REQUEST_SOBRESCREVER_ULTIMO_DIAGNOSTICO);
		manterUltimoDiagnosticoDialogFragment.abrir(getFragmentManager());
	}

	private void dialogRealizarNascimentoParaContinuar() {
		// Shown after a PARIU answer: the animal cannot continue from here, so OK clears it, and
		// back presses cannot dismiss the notice.
		BioxDialog dialog = new BioxDialog();
		dialog.setMessage(getString(R.string.dialog_realizar_nascimento_para_prosseguir_message));
		dialog.setPositiveButton(getString(R.string.button_ok), view -> {
			creator.limparAnimal();
			dialog.dismiss();
		});
		dialog.setCancelable(false);
		dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
	}

	private ArrayList<DialogTabItem> getDiagnosticoGestacaoDialogTabItens() {
		ArrayList<DialogTabItem> dialogTabList = new ArrayList<>();
		long animalId = store.getAnimal() != null ? store.getAnimal().getId() : -1;
		if (animalId == -1) {
			return dialogTabList;
		}
		long produtorId = store.getManejoControleReprodutivo().getProdutor().getId();
		long fazendaId = store.getManejoControleReprodutivo().getFazenda().getId();
		dialogTabList.add(new DialogTabItem(ControleReprodutivoGestacaoTabFragment.newInstance(), getString(R.string.tab_title_diagnostico)));
		dialogTabList.add(new DialogTabItem(ControleReprodutivoMatrizDetalhesTabFragment.newInstance(produtorId, fazendaId , animalId),
				getString(R.string.tab_title_matriz)));
		return dialogTabList;
	}

	private ArrayList<DialogTabItem> getEscoreCorporalDialogTabItens() {
		ArrayList<DialogTabItem> dialogTabList = new ArrayList<>();
		// -1 marks the absence of an animal. The first tab starts at the session's default score,
		// and the second shows matriz details for the session's produtor and fazenda and the
		// current animal.
		long animalId = store.getAnimal() != null ? store.getAnimal().getId() : -1;
		if (animalId == -1) {
			return dialogTabList;
		}
		long produtorId = store.getManejoControleReprodutivo().getProdutor().getId();
		long fazendaId = store.getManejoControleReprodutivo().getFazenda().getId();
		dialogTabList.add(new DialogTabItem(ControleReprodutivoEscoreCorporalTabFragment.newInstance(store.getManejoControleReprodutivo().getDefaultEscoreCorporal()),
				getString(R.string.tab_title_escore_corporal)));
		dialogTabList.add(new DialogTabItem(ControleReprodutivoMatrizDetalhesTabFragment.newInstance(produtorId, fazendaId , animalId),
				getString(R.string.tab_title_matriz)));
		return dialogTabList;
	}

	private void pularColetaProtocolo() {
		// Skipping means marking the states finished: no protocol data is collected for them, and
		// updateUI moves past them.
		updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_COLETA_PROTOCOLO, true);
		updateManejoControleReprodutivoState(REQUEST_PROSSEGUIR_COLETA_PROTOCOLO, true);
		updateManejoControleReprodutivoState(REQUEST_PROTOCOLO, true);
	}

	private void pularColetaInseminacao() {
		// Insemination is skipped the same way, by marking its states finished.
		updateManejoControleReprodutivoState(REQUEST_INSEMINACAO, true);
		updateManejoControleReprodutivoState(REQUEST_SELECIONAR_TOURO, true);
	}

	/**
	 * ---------------------------------------------------------------------------------------------
	 * Métodos Máquina de Estados
	 * ---------------------------------------------------------------------------------------------
	 */

	public MaquinaEstados getStateMachine() {
		// Lazy creation lets any method call getStateMachine at any time, but states exist only
		// after initElementsMaquinaEstados.
		if (maquinaEstados == null) {
			maquinaEstados = new MaquinaEstados();
		}
		return maquinaEstados;
	}

	private void initElementsMaquinaEstados() {
		// Registers every step with a required flag taken from the session.
		// REQUEST_CONFIRMAR_IDENTIFICACAO and REQUEST_COLETAR are always required.
		// ESTADO_PROSSEGUIR_IS_MATRIZ is required when protocol, score, gynecological evaluation,
		// insemination or diagnosis is on, and ESTADO_CONFIRMAR_MATRIZ_GESTANTE for protocol or
		// insemination. REQUEST_APARTACAO is required only when apartação is on and at least one
		// apartação is configured. A new step also needs a case in updateUI before it is acted on.
		ManejoControleReprodutivo manejo = store.getManejoControleReprodutivo();
		// --- protocolo ---
		boolean realizarProtocolo = manejo.getRealizarProtocolo();
		boolean realizarOutroManejo =
				realizarProtocolo
						|| manejo.getRealizarAvaliacaoEscoreCorporal()
						|| manejo.getRealizarAvaliacaoGinecologica()
						|| manejo.getRealizarInseminacao()
						|| manejo.getRealizarDiagnosticoGestacao();
		boolean realizarDesmama = manejo.getRealizarDesmama();
		boolean realizarOutroManejoDiferentesDosParametrosProtocolo = manejo.getRealizarContagem()
				|| manejo.getRealizarPesagem()
				|| manejo.getRealizarApartacao()
				|| manejo.getRealizarZoosanitario();
		boolean realizarZoosanitario = manejo.getRealizarZoosanitario();

		getStateMachine().addEstado(new EstadoAutomato(REQUEST_CONFIRMAR_IDENTIFICACAO, true));
		getStateMachine().addEstado(new EstadoAutomato(ESTADO_PROSSEGUIR_IS_MATRIZ, realizarOutroManejo));

		getStateMachine().addEstado(new EstadoAutomato(ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO,
				manejo.getRealizarDiagnosticoGestacao()));
		getStateMachine().addEstado(new EstadoAutomato(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO,
				manejo.getRealizarDiagnosticoGestacao()));
		getStateMachine().addEstado(new EstadoAutomato(REQUEST_DIAGNOSTICO,
				manejo.getRealizarDiagnosticoGestacao()));

		getStateMachine().addEstado(new EstadoAutomato(ESTADO_CONFIRMAR_MATRIZ_GESTANTE,
				manejo.getRealizarProtocolo()
				|| manejo.getRealizarInseminacao()));
		// ---------------------------------------------------
		getStateMachine().addEstado(new EstadoAutomato(ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL,
				manejo.getRealizarAvaliacaoEscoreCorporal()));
		getStateMachine().addEstado(new EstadoAutomato(REQUEST_ESCORE_CORPORAL, manejo.getRealizarAvaliacaoEscoreCorporal()));
		// ---------------------------------------------------
		getStateMachine().addEstado(new EstadoAutomato(REQUEST_AVALIACAO_GINECOLOGICA, manejo.getRealizarAvaliacaoGinecologica()));
		// ---------------------------------------------------
		getStateMachine().addEstado(new EstadoAutomato(ESTADO_PROSSEGUIR_COLETA_PROTOCOLO, manejo.getRealizarProtocolo()));
		getStateMachine().addEstado(new EstadoAutomato(REQUEST_PROTOCOLO, manejo.getRealizarProtocolo()));
		// reprodução
		getStateMachine().addEstado(new EstadoAutomato(ESTADO_PROSSEGUIR_INSEMINACAO, manejo.getRealizarInseminacao()));
		getStateMachine().addEstado(new EstadoAutomato(REQUEST_INSEMINACAO, manejo.getRealizarInseminacao()));
		// manejo
		getStateMachine().addEstado(new EstadoAutomato(REQUEST_DESMAMA, realizarDesmama));
		getStateMachine().addEstado(new EstadoAutomato(REQUEST_CONTAGEM, manejo.getRealizarContagem()));
		getStateMachine().addEstado(new EstadoAutomato(REQUEST_PESAGEM, manejo.getRealizarPesagem()));
		getStateMachine().addEstado(new EstadoAutomato(REQUEST_APARTACAO,
				manejo.getRealizarApartacao() && !manejo.getApartacoes().isEmpty()));
		getStateMachine().addEstado(new EstadoAutomato(REQUEST_APLICACAO_MEDICAMENTO, realizarZoosanitario));

		getStateMachine().addEstado(new EstadoAutomato(REQUEST_ADICIONAR_IDENTIFICACOES, manejo.getAdicionarIdentificacoes()));
		getStateMachine().addEstado(new EstadoAutomato(REQUEST_COLETAR, true));
	}

	private void resetMaquinaEstados() {
		// Called once during setup and again by limpar for each new animal.
		getStateMachine().reset();
	}

	private void updateManejoControleReprodutivoState(int estadoID, boolean estadoConcluido) {
		// If obterEstado finds no state for the id, nothing changes. The updated state is added
		// back after setFinished.
		EstadoAutomato estadoAutomato = getStateMachine().obterEstado(estadoID);
		if (estadoAutomato != null) {
			estadoAutomato.setFinished(estadoConcluido);
			getStateMachine().addEstado(estadoAutomato);
		}
	}

	private void enabledImageBluetooth(Boolean enabled) {
		// Exactly one of the two icons is visible. INVISIBLE keeps both in the layout, so
		// switching does not move other views; a null Boolean would throw on unboxing.
		if (enabled) {
			bluetoothConnectedImageView.setVisibility(View.VISIBLE);
			bluetoothDisconnectedImageView.setVisibility(View.INVISIBLE);
		} else {
			bluetoothConnectedImageView.setVisibility(View.INVISIBLE);
			bluetoothDisconnectedImageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * ---------------------------------------------------------------------------------------------
	 * Métodos para inicialização dos Spinners e Auto Complete Views
	 * ---------------------------------------------------------------------------------------------
	 */

	private void setupSearchListener() {
		// The keyboard search action filters only while no animal is loaded and is consumed either
		// way; other actions fall through.
		searchIdentificacao.setOnEditorActionListener((textView, actionId, keyEvent) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if(store.getAnimal() == null) {
					searchIdentificacao.setRealizarFiltragem(true);
					searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
				}
				return true;
			}
			return false;
		});

		searchIdentificacao.setOnItemClickListener((parent, view, position, id) -> {
			onItemClickListenerSearchIdentificacao(position);
		});

		searchIdentificacao.setListener(new IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener() {
			@Override
			public void onFilterCompleteUniqueItem(WrapperIdentificacao wrapperIdentificacao, boolean currentIdentificacao) {
				// A unique SISBOV match with currentIdentificacao goes through the confirmation
				// dialog. Any other unique match is taken directly:
				// REQUEST_CONFIRMAR_IDENTIFICACAO is finished and the dropdown closed.
				if (wrapperIdentificacao.getTipo().equals(TipoIdentificacao.SISBOV) && currentIdentificacao) {
					abrirConfirmacaoIdentificacaoDialog(wrapperIdentificacao);
				} else {
					updateManejoControleReprodutivoState(REQUEST_CONFIRMAR_IDENTIFICACAO, true);
					searchIdentificacao.dismissDropDown();
					searchIdentificacao.setRealizarFiltragem(false);
					creator.setarIdentificacaoSelecionada(wrapperIdentificacao);
					updateUIIdentificacao();
				}
			}

			@Override
			public void onFilterCompleteEmptyItem() {
				// No match clears the store and shows the not-found message.
				searchIdentificacao.setRealizarFiltragem(false);
				creator.onCleaning();
				BioxToastUtils.showInfoToast(getActivity(), getString(R.string.manejo_identificacao_nao_encontrada));
			}

			@Override
			public void onCleaning() {
				if(store.getAnimal() != null) {
					creator.onCleaning();
				}
			}

			@Override
			public void onDiscardi() {
				// Puts the loaded animal's number back in the search box and keeps focus there.
				if (store.getAnimal() != null) {
					searchIdentificacao.replaceText(store.getAnimal().getNumeracaoPadrao());
				}
				searchIdentificacao.requestFocus();
			}
		});
	}

	private void fillSearchIdentificacao() {
		// With no selected identification the text is cleared; otherwise the text stays and the
		// view is told a wrapper is selected.
		if (store.getIdentificacaoPadraoSelecionada() == null) {
			searchIdentificacao.setText(null);
			searchIdentificacao.setWrapperSelecionado(false);
		} else {
			searchIdentificacao.setWrapperSelecionado(true);
		}
	}

	private void initDispositivos() {
		// Only checked devices are created; types other than BASTAO and BALANCA are ignored.
		for (WrapperDispositivo wrapperDispositivo : store.getDispositivos()) {
			if (wrapperDispositivo.getChecked()) {
				if (wrapperDispositivo.getTipo().equals(TipoDispositivo.BASTAO)) {
					initBastao(wrapperDispositivo);
				} else if (wrapperDispositivo.getTipo().equals(TipoDispositivo.BALANCA)) {
					initBalanca(wrapperDispositivo);
				}
			}
		}
	}

	private void initBastao(WrapperDispositivo bastaoWrapper) {
		if (bastao == null) {
			// Only the application context is passed, so the device object is not given this
			// fragment's activity.
			bastao = new Bastao(requireActivity().getApplicationContext(), bastaoWrapper.getName(), bastaoWrapper.getDispositivo());
			DispositivoManager.addDispositivo("bastao", bastao);
		}
	}

	private void initBalanca(WrapperDispositivo balancaWrapper) {
		if (balanca == null) {
			balanca = BalancaUtil.newInstance(requireActivity().getApplicationContext(), balancaWrapper.getName(),
					balancaWrapper.getDispositivo(), true, 5, 500);
			DispositivoManager.addDispositivo("balanca", balanca);
		}
	}

	private void setupBastaoListener() {
		// Stick readings fill and filter the search only while no animal is loaded and the box is
		// enabled, so scans during a collection are dropped. The icon is set from the current
		// connection right away, then kept current by the connect and error callbacks.
		if (bastao != null) {
			bastao.setOnLeituraBastaoListener(result -> {
				if (store.getAnimal() == null && searchIdentificacao.isEnabled()) {
					searchIdentificacao.setRealizarFiltragem(true);
					searchIdentificacao.setText(result);
					searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
				}
			});

			bastao.setOnSerialConnectErrorListener(error -> {
				enabledImageBluetooth(false);
			});

			bastao.setOnSerialConnectListener(() -> {
				enabledImageBluetooth(true);
			});
			enabledImageBluetooth(bastao.isConnected());
		}
	}

	/**
	 * ---------------------------------------------------------------------------------------------
	 * Métodos para atualização da UI
	 * ---------------------------------------------------------------------------------------------
	 */

	private void updateUIDispositivosEletronicos() {
		// Runs after the device dialog is confirmed: creates the devices, attaches the stick, and
		// returns focus and the keyboard to the search.
		initDispositivos();
		setupBastaoListener();
		searchIdentificacao.requestFocus();
		showSoftKeyboard(searchIdentificacao);
	}

	private void updateUIIdentificacao() {
		fillSearchIdentificacao();
	}

	private void updateUIPesagem(String pesoStr, Double peso) {
		// Only weights above 1 are accepted. 452.5 finishes REQUEST_PESAGEM, sends a Peso to the
		// creator and shows the dialog's text. 0.5, or the -1 default, shows an error and leaves
		// the step open.
		if (peso > 1) {
			updateManejoControleReprodutivoState(REQUEST_PESAGEM, true);
			creator.confirmarPesagem(new Peso(peso));
			txtPeso.setText(pesoStr);
		} else {
			BioxToastUtils.showErrorToast(getContext(), "Peso inválido!");
			updateManejoControleReprodutivoState(REQUEST_PESAGEM, false);
		}
	}

	private void updateUIReidentificacao() {
		// Finishes REQUEST_ADICIONAR_IDENTIFICACOES and refreshes the menu; the updateUI that
		// follows in the event handler moves past the identification step.
		updateManejoControleReprodutivoState(REQUEST_ADICIONAR_IDENTIFICACOES, true);
		requireActivity().invalidateOptionsMenu();
	}

	private void fillReidentificacao() {
		if (!store.getNewReidentificacoes().isEmpty()) {
			for (WrapperIdentificacao wrapperIdentificacao : store.getNewReidentificacoes()) {
				switch (wrapperIdentificacao.getTipo()) {
					case ELETRONICO:
						txtReidentificacaoEletronicaLabel.setVisibility(View.VISIBLE);
						txtReidentificacaoEletronica.setVisibility(View.VISIBLE);
						txtReidentificacaoEletronica.setText(wrapperIdentificacao.getNumero());
						break;
					case FAZENDA:
						txtReidentificacaoFazendaLabel.setVisibility(View.VISIBLE);
						txtReidentificacaoFazenda.setVisibility(View.VISIBLE);
						txtReidentificacaoFazenda.setText(wrapperIdentificacao.getNumero());
						break;
					default:
						txtReidentificacaoPadraoLabel.setVisibility(View.VISIBLE);
						txtReidentificacaoPadrao.setVisibility(View.VISIBLE);
						txtReidentificacaoPadrao.setText(wrapperIdentificacao.getNumero());
						break;
				}
			}
		} else {
			txtReidentificacaoPadraoLabel.setVisibility(View.GONE);
			txtReidentificacaoPadrao.setVisibility(View.GONE);
			txtReidentificacaoEletronicaLabel.setVisibility(View.GONE);
			txtReidentificacaoEletronica.setVisibility(View.GONE);
			txtReidentificacaoFazendaLabel.setVisibility(View.GONE);
			txtReidentificacaoFazenda.setVisibility(View.GONE);
		}
	}

	private void onItemClickListenerSearchIdentificacao(int position) {
		// The keyboard is hidden only if focus is granted, and the tapped item still goes through
		// the confirmation dialog instead of being selected directly.
		if (searchIdentificacao.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context
					.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchIdentificacao.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		WrapperIdentificacao wrapperIdentificacao = adapterIdentificacao.getItem(position);
		abrirConfirmacaoIdentificacaoDialog(wrapperIdentificacao);
	}

	@Subscribe
	public void onIniciarColetaDadosChange(ManejoControleReprodutivoStore.IniciarColetaDadosChangeEvent event) {
		// The autocomplete adapter is created here and filled from the store, followed by a
		// repaint and the device dialog.
		adapterIdentificacao = new IdentificacaoAutoCompleteAdapter(requireActivity());
		searchIdentificacao.setAdapter(adapterIdentificacao);
		adapterIdentificacao.updateElements(store.getIdentificacoes());

		updateUI();
		abrirDialogDispositivosEletronicos();
	}

	@Subscribe
	public void onSetarIdentificacaoSelecionadaFinishChange(ManejoControleReprodutivoStore.SetarIdentificacaoSelecionadaFinishChangeEvent event) {
		// Looks up the animal using Produtor.produtorCorrente and Fazenda.fazendaCorrente together
		// with the selected identification.
		creator.obterAnimal(
				Produtor.produtorCorrente,
				Fazenda.fazendaCorrente,
				store.getIdentificacaoPadraoSelecionada());
	}

	@Subscribe
	public void onObterAnimalChangeEvent(ManejoControleReprodutivoStore.ObterAnimalChangeEvent event) {
		// First link of the lookup chain. It locks the search on the animal's number, requests the
		// last weight (whose success handler continues the chain) and updates navigation.
		// store.getAnimal() must be non-null when this event arrives.
		searchIdentificacao.replaceText(store.getAnimal().getNumeracaoPadrao());
		searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_no_disable));
		searchIdentificacao.setEnabled(false);

		creator.obterUltimoPesoPorAnimalID(store.getAnimal().getId());
		((ManejoControleReprodutivoActivity)requireActivity()).setNavigationVisible(store.podeFinalizarColeta());
	}

	@Subscribe
	public void onConfirmarPesagemFinishChangeEvent(ManejoControleReprodutivoStore.ConfirmarPesagemFinishChangeEvent event) {
		fillColetaPesoAnimal();
		updateUI();
	}

	@Subscribe
	public void onAjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent(
			ManejoControleReprodutivoStore.AjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent event) {
		updateManejoControleReprodutivoState(REQUEST_DESMAMA, true);
		updateUI();
	}

	/**
	 * ---------------------------------------------------------------------------------------------
	 * Métodos para abertura de dialogos comuns a qualquer desvio de fluxo do fragment
	 * ---------------------------------------------------------------------------------------------
	 */

	private void abrirDialogDispositivosEletronicos() {
		// Only sessions using automatic weighing or the electronic stick open the device dialog.
		if (!(store.getManejoControleReprodutivo().getPesagemAutomatica() ||
				store.getManejoControleReprodutivo().getBastaoEletronico())) {
			return;
		}
		DispositivoEletronicoDialogFragment fragment = DispositivoEletronicoDialogFragment.newInstance(store.getDispositivos());
		fragment.setTargetFragment(this, REQUEST_DISPOSITIVOS_ELETRONICOS);
		fragment.abrir(getFragmentManager());
	}

	private void abrirConfirmacaoIdentificacaoDialog(WrapperIdentificacao wrapperIdentificacao) {
		// The answer returns as REQUEST_CONFIRMAR_IDENTIFICACAO; without a fragment manager
		// nothing opens.
		ConfirmacaoIdentificacaoDialog confirmacaoIdentificacaoDialog = ConfirmacaoIdentificacaoDialog.
				newInstance(wrapperIdentificacao);
		confirmacaoIdentificacaoDialog.setTargetFragment(this, REQUEST_CONFIRMAR_IDENTIFICACAO);
		if (getFragmentManager() != null) {
			confirmacaoIdentificacaoDialog.abrir(getFragmentManager());
		}
	}

	private void abrirDialogIdentificacaoAnimal(boolean isReidentificacao) {
		// Needs a loaded animal. For reidentification the padrão option is forced on; otherwise it
		// follows the store's check.
		if (store.getAnimal() != null) {
			boolean isPadrao = !isReidentificacao ? store.isIdentificacaoPadraoChecked() : isReidentificacao;
			ManejoReprodutivoIdentificacaoAnimalDialogFragment fragment = ManejoReprodutivoIdentificacaoAnimalDialogFragment.
					novaInstancia(store.getManejoControleReprodutivo(),
							isPadrao,
							store.isIdentificacaoEletronicaChecked(),
							store.isIdentificacaoFazendaChecked(),
							store.getWrapperIdentificacoesDisponiveis(),
							store.getDispositivos());
			fragment.setTargetFragment(this, REQUEST_IDENTIFICACAO_ANIMAL);
			fragment.setCancelable(false);
			if (getFragmentManager() != null) {
				fragment.abrir(getFragmentManager());
			}
		}
	}

	/**
	 * Foca a view e exibe o teclado após um pequeno atraso.
	 *
	 * @param view view a receber o foco
	 */
	private void showSoftKeyboard(View view) {
		// The Handler is bound to the calling thread's Looper, here the main thread. After 500 ms
		// the keyboard is shown only if the view takes focus; requireContext in the delayed block
		// needs the fragment still attached when it runs.
		final Handler handler = new Handler();
		handler.postDelayed(() -> {
			if (view.requestFocus()) {
				InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 500);
	}

	/**
	 * Esconde o teclado da view após um pequeno atraso.
	 *
	 * @param view view cujo teclado deve ser escondido
	 */
	private void hideKeyboard(View view) {
		// Same delayed pattern as showSoftKeyboard: the view must take focus again before the
		// keyboard is hidden, and the fragment must still be attached when the block runs.
		final Handler handler = new Handler();
		handler.postDelayed(() -> {
			if (view.requestFocus()) {
				InputMethodManager imm = (InputMethodManager)requireContext().getSystemService(Context
						.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 500);
	}
}
