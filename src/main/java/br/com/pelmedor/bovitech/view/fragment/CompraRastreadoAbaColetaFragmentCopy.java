/*
 * Runs the collection screen of a purchase entry. The user picks a tag number, confirms it, and
 * may also confirm the animal's traits and weight. The animal is then added as an item of the
 * entry. Requests go out through the creator, and results come back as store change events handled
 * by the @Subscribe methods. The store's entry decides which steps apply: weighing, sorting into
 * localities, the zoosanitary step, trait confirmation and number suggestion. Dialogs and
 * activities answer through onActivityResult, keyed by the request codes, and the chosen number is
 * kept in sisbovCorrente until limpar resets it.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.EntradaApartacao;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.helper.EntradaHelper;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxNumberUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.activity.CancelamentoBrincoActivity;
import br.com.pelmedor.bovitech.view.activity.CompraRastreadoActivity;
import br.com.pelmedor.bovitech.view.adapter.NumeracaoSisbovAdapter;
import br.com.pelmedor.bovitech.view.adapter.TabelaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.NumeracaoSisbovAutoCompleteView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.joda.time.LocalDate;
import org.joda.time.Months;

public class CompraRastreadoAbaColetaFragmentCopy extends BioxBaseFragment<CompraRastreadoStore, CompraRastreadoActionsCreator> {

	/**
	 * Request codes given to setTargetFragment or startActivityForResult; onActivityResult
	 * switches on them to know which dialog or activity answered.
	 */
	private static final int REQUEST_CONFIRMA_NUMERO_SISBOV = 1;
	private static final int REQUEST_ALTERACAO_CARACTERISTICAS_ANIMAL = 2;
	private static final int REQUEST_CONFIRMA_ZOOSANITARIO = 3;
	private static final int REQUEST_CONFIRMA_PESO = 4;
	private static final int REQUEST_CANCELAR_BRINCO = 5;

	private TextView txtDigitoVerificador;
	private TextView txtRaca;
	private TextView txtSexo;
	private TextView txtIdade;
	private TextView txtCategoria;

	private TextView txtEmbarcadosPB;
	private ProgressBar progressBarEmbarcados;

	private NumeracaoSisbovAutoCompleteView searchNumeracaoSisbov;

	private Button btnColetar;
	private ImageButton btnLimparSearch;

	private TextView txtLabelLocalidade;
	private TextView txtLabelPeso;
	private TextView txtPeso;
	private Spinner spinnerLocalidade;

	private NumeracaoSisbovAdapter adapterNumeracaoSisbov;
	private TabelaSpinnerAdapter adapterLocalidade;

	/**
	 * Number currently chosen for collection, set only in onSugerirSisbovHandler and cleared by
	 * limpar and onSisbovNaoEncontradoChange. While it is null, coletar refuses to add, the weight
	 * dialog does not open and the cancel-tag menu item stays hidden.
	 */
	private String sisbovCorrente;

	public static CompraRastreadoAbaColetaFragmentCopy newInstance() {
		return new CompraRastreadoAbaColetaFragmentCopy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// A confirmed number is checked against capacity again, since the entry may have
			// filled meanwhile; a cancelled dialog clears the field so no number is left half
			// chosen.
			case REQUEST_CONFIRMA_NUMERO_SISBOV:
				if (resultCode == Activity.RESULT_OK) {
					if (!Util.podeInserirMacho(store.getEntrada()) && !Util.podeInserirFemea(store.getEntrada())) {
						limpar();
						BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
					} else {
						onSugerirSisbovHandler(data.getStringExtra("extra_numero_sisbov"));
					}
				} else {
					limpar();
				}
				break;
			// Only traits flagged for confirmation replace their labels, but the category is
			// always recomputed from the returned age and sex; a missing age extra becomes -1.
			case REQUEST_ALTERACAO_CARACTERISTICAS_ANIMAL:
				if (resultCode == Activity.RESULT_OK) {
					if (store.getEntrada().getConfirmaRaca()){
						Raca raca = (Raca) data.getSerializableExtra("raca");
						txtRaca.setText(String.format("Raça: %s", raca.getDescricao()));
					}

					if(store.getEntrada().getConfirmaSexo()){
						Sexo sexo = (Sexo) data.getSerializableExtra("sexo");
						txtSexo.setText(String.format("Sexo: %s", sexo.getDescricao()));
					}

					if(store.getEntrada().getConfirmaIdade()){
						Integer idade = data.getIntExtra("idade", -1);
						txtIdade.setText(String.format("Idade: %s", idade));
					}

					Integer idade = data.getIntExtra("idade", -1);
					Sexo sexo = (Sexo) data.getSerializableExtra("sexo");
					txtCategoria.setText(String.format("Categoria: %s", Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente, idade, sexo).getDescricao()));

					// With a zoosanitary step the weight dialog is opened later by
					// adicionarZoosanitariosChange, so it is skipped here.
					if(!store.getEntrada().getRealizaZoosanitario() && store.getEntrada().getRealizaPesagem()) {
						abrirDialogConfirmacaoPeso();
					}
				}
				break;
			case REQUEST_CONFIRMA_PESO:
				if (resultCode == Activity.RESULT_OK) {
					String peso = data.getStringExtra("extra_peso_str");

					if (!BioxTextUtils.isNullOrEmpty(peso)) {
						txtPeso.setText(peso);

						// The weight is truncated to whole units before matching apartacao ranges,
						// so a parsed 312.7 is matched as 312.
						selecionarLocalidadePorPeso(BioxNumberUtils.convertStringToDouble(peso).intValue());
					}
				}
				break;
			case REQUEST_CANCELAR_BRINCO:
				if (resultCode == Activity.RESULT_OK) {
					limpar();
				}
				break;
		}

		// Runs after every result, whatever the request code, so a keyboard raised by a dialog
		// does not stay open.
		hideKeyboard();
	}

	@Override
	public void initDependencies() {
		// Wires the creator and the store to one dispatcher; the store's change events are what
		// the @Subscribe methods below receive.
		dispatcher = Dispatcher.get(new Bus());
		creator = CompraRastreadoActionsCreator.get(dispatcher);
		store = CompraRastreadoStore.get(dispatcher);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
		// fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void setUpCustomViews(View view) {
		btnLimparSearch = view.findViewById(R.id.btn_limpar_search);
		searchNumeracaoSisbov = view.findViewById(R.id.search_numeracao_sisbov);
		txtDigitoVerificador = view.findViewById(R.id.txt_digito_verificador);
		txtRaca = view.findViewById(R.id.txt_raca);
		txtSexo = view.findViewById(R.id.txt_sexo);
		txtIdade = view.findViewById(R.id.txt_idade);
		txtCategoria = view.findViewById(R.id.txt_categoria);

		txtLabelPeso = view.findViewById(R.id.txt_label_peso);
		txtPeso = view.findViewById(R.id.edt_peso);

		txtLabelLocalidade = view.findViewById(R.id.txt_label_localidade);
		spinnerLocalidade = view.findViewById(R.id.spinner_localidade);

		progressBarEmbarcados = view.findViewById(R.id.progressBar_embarcados);
		txtEmbarcadosPB = view.findViewById(R.id.txt_embarcados_pb);

		btnColetar = view.findViewById(R.id.btn_coletar);
	}

	/**
	 * Wires clicks, builds the adapters from the store, sets visibility from the entry's flags and
	 * then starts initialisation; the store's entry is read at once, so it must be set before this
	 * runs.
	 */
	@Override
	public void setUpLayoutListeners() {
		btnLimparSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				limparCampos();
			}
		});

		searchNumeracaoSisbov.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onNumeracaoSisbovItemClickHandler(position);
			}
		});

		txtPeso.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				abrirDialogConfirmacaoPeso();
			}
		});

		btnColetar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				antesDeColetar();
			}
		});

		// Offers the imported extract's numbers, where setarCaracteristicasDoAnimal looks them up.
		if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.RASTREADO)) {
			adapterNumeracaoSisbov = new NumeracaoSisbovAdapter(getActivity(), new ArrayList<>(store.getMapaExtrato().keySet()));
		}
		searchNumeracaoSisbov.setAdapter(adapterNumeracaoSisbov);

		// Spinner Localidade
		adapterLocalidade = new TabelaSpinnerAdapter(getActivity(), new ArrayList<>(store.getLocalidades()));
		spinnerLocalidade.setAdapter(adapterLocalidade);

		// Without sorting the spinner is hidden, yet coletar still needs a selected locality, so
		// the entry named SEM LOCALIDADE is preselected.
		if (!store.getEntrada().getRealizaApartacao()) {
			for (Localidade localidade : store.getLocalidades()) {
				if (localidade.getNome().equals("SEM LOCALIDADE")) {
					spinnerLocalidade.setSelection(adapterLocalidade.getPosition(localidade));
					break;
				}
			}
		}


		if (store.getEntrada().getRealizaApartacao()) {
			txtLabelLocalidade.setVisibility(View.VISIBLE);
			spinnerLocalidade.setVisibility(View.VISIBLE);
		} else {
			txtLabelLocalidade.setVisibility(View.GONE);
			spinnerLocalidade.setVisibility(View.GONE);
		}

		// Weighing shows the locality spinner even without sorting, because a confirmed weight
		// selects a locality through selecionarLocalidadePorPeso.
		if (store.getEntrada().getRealizaPesagem()) {
			txtLabelPeso.setVisibility(View.VISIBLE);
			txtPeso.setVisibility(View.VISIBLE);

			txtLabelLocalidade.setVisibility(View.VISIBLE);
			spinnerLocalidade.setVisibility(View.VISIBLE);
		} else {
			txtLabelPeso.setVisibility(View.GONE);
			txtPeso.setVisibility(View.GONE);
		}

		// The progress dialog stays until the InicializarColeta success or error event, and both
		// handlers hide it.
		showProgressDialog();
		creator.inicializarColeta(store.getEntrada(), store.getItensEntrada());
	}

	/**
	 * Resets the trait labels to their bare titles, refreshes the collected count and the bottom
	 * navigation; runs after initialisation, after removals and after each finished collection.
	 */
	@Override
	public void updateUI() {
		// Inicializa o foco
		searchNumeracaoSisbov.requestFocus();

		// Seta características do animal
		setarCaracteristicasDoAnimal(null);

		// Atualiza ProgressBar de coleta
		atualizarProgressBarEmbarcados();

		updateBottomNavigation();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_compra_rastreado_aba_coleta, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The cancel-tag item shows only for RASTREADO entries with suggestion on and a number
		// chosen; the suggestion icon reflects whether suggestion is on, and other entry types
		// hide both items.
		if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.RASTREADO)) {
			if (store.isSugerirSisbov()) {
				menu.findItem(R.id.action_sugerir).setIcon(R.drawable.ic_call_split_green_24dp);
				if(sisbovCorrente == null){
					menu.findItem(R.id.action_cancelar_brinco).setVisible(false);
				}else {
					menu.findItem(R.id.action_cancelar_brinco).setVisible(true);
				}
			} else {
				menu.findItem(R.id.action_sugerir).setIcon(R.drawable.ic_call_split_write_24dp);
				menu.findItem(R.id.action_cancelar_brinco).setVisible(false);
			}
		} else {
			menu.findItem(R.id.action_sugerir).setVisible(false);
			menu.findItem(R.id.action_cancelar_brinco).setVisible(false);
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_sugerir:
				// Flips the suggestion flag; when the store then reports it on, the first number
				// of the list is placed in the search field.
				creator.setarSugestao(!store.isSugerirSisbov());
				if (store.isSugerirSisbov()) {
					sugerirSisbov();
				}

				searchNumeracaoSisbov.setAdapter(adapterNumeracaoSisbov);

				break;
			case R.id.action_cancelar_brinco:

				Intent intent = new Intent(getActivity(), CancelamentoBrincoActivity.class);
				intent.putExtra("custom", Boolean.TRUE);
				intent.putExtra("numero", sisbovCorrente);
				startActivityForResult(intent, REQUEST_CANCELAR_BRINCO);
				break;

			case R.id.action_abrir_cadastro:
				creator.abrirCadastro();
				// Returns at once, so for this item the menu is not invalidated.
				return true;


		}

		// Makes onPrepareOptionsMenu run again so the icon and the cancel-tag item follow the new
		// state.
		getActivity().invalidateOptionsMenu();

		return super.onOptionsItemSelected(item);
	}

	/**
	 * **********************************************************************************************************************
	 * EVENTS
	 * **********************************************************************************************************************
	 */
	@Subscribe
	public void adicionarZoosanitariosChange(CompraRastreadoStore.AdicionarZoosanitariosChangeEvent event) {
		// When the entry weighs, weight confirmation follows the zoosanitary step;
		// onActivityResult and onSugerirSisbovHandler leave it out in that case.
		if (store.getEntrada().getRealizaPesagem()) {
			abrirDialogConfirmacaoPeso();
		}
	}
	/**
	 * After the screen is filled, suggestion is switched on automatically when the entry asks for
	 * it; a null flag counts as off.
	 */
	@Subscribe
	public void onInicializarColetaSuccessChangeEvent(CompraRastreadoStore.InicializarColetaSuccessChangeEvent event) {
		hideProgressDialog();

		updateUI();

		store.getEntrada().getTipoEntrada().equals(TipoEntrada.RASTREADO);
		searchNumeracaoSisbov.setAdapter(adapterNumeracaoSisbov);

		if (store.getEntrada().getSugereSisbov() != null && store.getEntrada().getSugereSisbov()) {
			creator.setarSugestao(true);
			sugerirSisbov();
		}
	}

	/**
	 * Handles the initialisation error event, since Otto picks the method by its parameter type
	 * and the shared name does not matter. It leaves the screen through the activity's back
	 * action, and the null check covers a fragment that is already detached.
	 */
	@Subscribe
	public void onInicializarColetaSuccessChangeEvent(CompraRastreadoStore.InicializarColetaErrorChangeEvent event) {
		hideProgressDialog();

		BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());

		Activity activity = getActivity();

		if (activity != null) {
			activity.onBackPressed();
		}
	}

	@Subscribe
	public void onConfirmacaoSisbovChange(CompraRastreadoStore.ConfirmacaoSisbovChangeEvent event) {
		// When the store says no confirmation is needed, the number is applied directly, after the
		// same capacity check onActivityResult makes.
		searchNumeracaoSisbov.dismissDropDown();
		searchNumeracaoSisbov.setUnicoBrinco(false);

		if (event.isConfirmar()) {
			abrirConfirmacaoNumeracaoSisbovDialog(event.getNumero());
		} else {
			if (!Util.podeInserirMacho(store.getEntrada()) && !Util.podeInserirFemea(store.getEntrada())) {
				limpar();

				BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
			} else {
				onSugerirSisbovHandler(event.getNumero());
			}
		}
	}

	/**
	 * Clears the chosen number and tells the user whether the typed value is already an item of
	 * this entry or is unknown.
	 */
	@Subscribe
	public void onSisbovNaoEncontradoChange(CompraRastreadoStore.SisbovNaoEncontradoChangeEvent event) {
		String valor = searchNumeracaoSisbov.getText().toString();
		searchNumeracaoSisbov.setText(null);
		txtDigitoVerificador.setText(null);
		sisbovCorrente = null;
		txtPeso.setText(null);

		searchNumeracaoSisbov.requestFocus();

		String valorCortado;
		boolean cortarManejo = false;

		// A 16-character value loses its first and last characters, and a 15-character one loses
		// its last, leaving 14 to compare with whole item identifications; for example,
		// 123456789012345 becomes 12345678901234. Any other length is compared with each item's
		// Util.obterManejo value instead.
		if (valor.length() == 16) {
			valorCortado = valor.substring(1, 15);
		} else if (valor.length() == 15) {
			valorCortado = valor.substring(0, 14);
		} else {
			cortarManejo = true;
			valorCortado = valor;
		}

		boolean encontrado = false;

		for (ItemEntrada item : store.getEntrada().getItens()) {
			if (cortarManejo) {
				if (Util.obterManejo(item.getIdentificacaoPadrao()).equals(valorCortado)) {
					encontrado = true;
					break;
				}
			} else {
				if (item.getIdentificacaoPadrao().equals(valorCortado)) {
					encontrado = true;
					break;
				}
			}
		}

		if (encontrado) {
			BioxToastUtils.showInfoToast(getActivity(), "Brinco já foi utilizado neste lançamento!");
		} else {
			BioxToastUtils.showInfoToast(getActivity(), "Brinco não encontrado!");
		}

	}

	@Subscribe
	public void onRemoverItemEntradaChange(CompraRastreadoStore.RemoverItemEntradaSuccessChangeEvent event) {
		updateUI();
	}


	/**
	 * With sorting, the item is also sent to the resume tab and the progress dialog stays up until
	 * onAdicionarItemAbaResumoChange; without it, the collection ends here.
	 */
	@Subscribe
	public void onAdicionatItemSuccessChangeEvent(CompraRastreadoStore.AdicionarItemSuccessChangeEvent event) {
		if (store.getEntrada().getRealizaApartacao()) {
			Map<String, Object> mapa = new HashMap<>();
			// contem is true when the selected locality is not yet a key of the store's locality
			// information map.
			mapa.put("contem", !store.getMapaInformacoesLocalidade().containsKey(spinnerLocalidade.getSelectedItem()));
			mapa.put("extra_animal", store.getAnimal());
			mapa.put("localidade", spinnerLocalidade.getSelectedItem());
			mapa.put("entrada", store.getEntrada());

			creator.adicionarItemAbaResumo(mapa);
		} else {
			hideProgressDialog();

			updateUI();
			limparCampos();

			BioxToastUtils.showInfoToast(getContext(), "Coleta realizada com sucesso!");
		}
	}

	@Subscribe
	public void onAdicionarItemAbaResumoChange(CompraRastreadoStore.AdicionarItemAbaResumoChangeEvent event) {
		hideProgressDialog();

		updateUI();
		limparCampos();

		BioxToastUtils.showInfoToast(getContext(), "Coleta realizada com sucesso!");
	}

	/**
	 * The fields are left as they were, so the same number can be collected again.
	 */
	@Subscribe
	public void onAdicionarItemErrorChangeEvent(CompraRastreadoStore.AdicionarItemErrorChangeEvent event) {
		hideProgressDialog();

		BioxToastUtils.showInfoToast(getContext(), "Coleta não realizada!");
	}

	@Subscribe
	public void onObterAnimalChangeEvent(CompraRastreadoStore.ObterAnimalSuccessChangeEvent event) {
		// Fills the labels that setarCaracteristicasDoAnimal set to carregando... for
		// non-RASTREADO entries, using the animal the store fetched.
		Animal animal = store.getAnimal();

		String raca = String.format("Raça: %s", animal.getRaca().getDescricao());
		String sexo = String.format("Sexo: %s", animal.getSexo().getDescricao());

		// Age is counted in whole months from birth to today, so an animal born 14 months and 20
		// days ago shows 14.
		Integer idadeMeses = Months.monthsBetween(new LocalDate(animal.getDataNascimento()), LocalDate.now()).getMonths();
		String idade = String.format("Idade: %s", idadeMeses);
		String categoriaStr = String.format("Categoria: %s", Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente, idadeMeses, animal.getSexo()).getDescricao());

		txtRaca.setText(raca);
		txtSexo.setText(sexo);
		txtIdade.setText(idade);
		txtCategoria.setText(categoriaStr);
	}

	@Subscribe
	public void onObterAnimalChangeEvent(CompraRastreadoStore.ObterAnimalErrorChangeEvent event) {
		// Leaves the four labels with titles but no values.
		BioxToastUtils.showErrorToast(getContext(), "falha ao obter informações animal");

		txtRaca.setText("Raça:");
		txtSexo.setText("Sexo:");
		txtIdade.setText("Idade:");
		txtCategoria.setText("Categoria:");
	}

	/**
	 * **********************************************************************************************************************
	 * HANDLERS
	 * **********************************************************************************************************************
	 */
	private void onSugerirSisbovHandler(String selectedItem) {
		txtDigitoVerificador.setText(String.valueOf(Util.calcularDigitoVerificadorSisbov(selectedItem)));
		sisbovCorrente = selectedItem;
		searchNumeracaoSisbov.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		searchNumeracaoSisbov.setEnabled(false);
		setarCaracteristicasDoAnimal(sisbovCorrente);

		// Se ao sugerir, alguma das propriedades está habilitada para confirmação, abre um dialog
		if (store.isSugerirSisbov() && (store.getEntrada().getConfirmaRaca() || store.getEntrada().getConfirmaSexo() || store.getEntrada().getConfirmaIdade())) {
			abrirConfirmacaoCaracteristicasAnimal();
		} else {
			// Se a entrada estiver com pesagem, já abre a janela de confirmação do peso.
			if(!store.getEntrada().getRealizaZoosanitario() && store.getEntrada().getRealizaPesagem()) {
				abrirDialogConfirmacaoPeso();
			}
		}

		// The Coletar button appears only once a number is current; limpar hides it again.
		btnColetar.setVisibility(View.VISIBLE);

		// Lets onPrepareOptionsMenu show the cancel-tag item now that sisbovCorrente is set.
		getActivity().invalidateOptionsMenu();
	}

	/**
	 * The number for the clicked position is read through getItemFilter and must still pass the
	 * confirmation dialog before it becomes current.
	 */
	private void onNumeracaoSisbovItemClickHandler(int position) {
		if (!Util.podeInserirMacho(store.getEntrada()) && !Util.podeInserirFemea(store.getEntrada())) {
			limpar();

			BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
		} else {
			String numero = adapterNumeracaoSisbov.getItemFilter(position);

			abrirConfirmacaoNumeracaoSisbovDialog(numero);
		}
	}

	/**
	 * **********************************************************************************************************************
	 * ACTIONS
	 * **********************************************************************************************************************
	 */
	private void sugerirSisbov() {
		if (!Util.podeInserirMacho(store.getEntrada()) && !Util.podeInserirFemea(store.getEntrada())) {
			BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
		} else {
			String numero = adapterNumeracaoSisbov.getListaFull().get(0);
			searchNumeracaoSisbov.setText(numero);
		}
	}

	/**
	 * The dialog answers through onActivityResult under REQUEST_CONFIRMA_NUMERO_SISBOV, with the
	 * number in extra_numero_sisbov.
	 */
	private void abrirConfirmacaoNumeracaoSisbovDialog(String numero) {
		ConfirmacaoNumeracaoSisbovDialog dialog = ConfirmacaoNumeracaoSisbovDialog.novaInstancia(numero);
		dialog.setTargetFragment(this, REQUEST_CONFIRMA_NUMERO_SISBOV);
		dialog.abrir(getFragmentManager());
	}

	/**
	 * Passes the entry's default race, sex and age together with the flags saying which of them to
	 * confirm; the answer returns under REQUEST_ALTERACAO_CARACTERISTICAS_ANIMAL.
	 */
	private void abrirConfirmacaoCaracteristicasAnimal() {
		ConfirmacaoCaracteristicasAnimalDialog dialog = ConfirmacaoCaracteristicasAnimalDialog.novaInstancia(
				store.getEntrada(),
				store.getEntrada().getConfirmaRaca(), store.getEntrada().getRaca(),
				store.getEntrada().getConfirmaSexo(), store.getEntrada().getSexo(),
				store.getEntrada().getConfirmaIdade(), store.getEntrada().getIdade()
		);

		dialog.setTargetFragment(this, REQUEST_ALTERACAO_CARACTERISTICAS_ANIMAL);
		dialog.abrir(getFragmentManager());
	}

	private void abrirDialogConfirmacaoPeso() {
		// Nothing opens without a current number, which covers the calls from events and from the
		// weight field's click.
		if (sisbovCorrente == null) return;

		// The dialog shows the Util.obterManejo value of the number, a dash and its check digit.
		String identificacao = Util.obterManejo(sisbovCorrente) + "-" + Util.calcularDigitoVerificadorSisbov(sisbovCorrente);

		PesagemDialogFragment dialog = PesagemDialogFragment.newInstance(identificacao, null);
		dialog.setTargetFragment(this, REQUEST_CONFIRMA_PESO);
		dialog.abrir(getFragmentManager());
	}

	/**
	 * With suggestion off, the sex and age read back from the labels are checked against the
	 * entry's GTAs by EntradaHelper before collecting; with suggestion on, that check is skipped.
	 */
	private void antesDeColetar() {
		if (!store.isSugerirSisbov()) {
			Sexo sexo = Sexo.obterPorDescricao(BioxTextUtils.substring(txtSexo.getText().toString()));
			Integer idade;
			try {
				idade = Integer.parseInt(BioxTextUtils.substring(txtIdade.getText().toString()));
			} catch (NumberFormatException e) {
				BioxToastUtils.showInfoToast(getContext(), "Características do animal não disponíveis!");
				return;
			}
			boolean podeAdicionar = EntradaHelper.podeAdicionarItemEntrada(store.getEntrada(), sexo, idade);

			if (podeAdicionar) {
				coletar();
			} else {
				BioxToastUtils.showInfoToast(getContext(), "Características do animal inconsistentes com as GTAS cadastradas!");
			}
		} else {
			coletar();
		}
	}

	/**
	 * Each failed check shows its own toast. The weight check runs only when a number is chosen,
	 * while the locality check always runs, and the item is added only when every check passes.
	 */
	private void coletar() {
		boolean podeColetar = true;

		// Verifica se um brinco foi escolhido
		if (sisbovCorrente == null) {
			BioxToastUtils.showInfoToast(getContext(), "Escolha um brinco digitando um número sisbov!");
			searchNumeracaoSisbov.requestFocus();
			podeColetar = false;
		}

		// Se exigir pesagem, verifica se um peso foi definido
		if (podeColetar) {
			if (store.getEntrada().getRealizaPesagem() && BioxTextUtils.isNullOrEmpty(txtPeso.getText().toString())) {
				BioxToastUtils.showInfoToast(getContext(), "Informe o peso do animal!");
				podeColetar = false;

				abrirDialogConfirmacaoPeso();
			}
		}


		Localidade localidade = (Localidade) spinnerLocalidade.getSelectedItem();

		if (localidade == null) {
			BioxToastUtils.showInfoToast(getContext(), "Informe localidade animal");
			podeColetar = false;
		}

		if (podeColetar) {
			adicionarItem();
		}
	}

	/**
	 * Builds the item from the current number, the spinner and the trait labels parsed back into
	 * race, sex and age; the identification date is the entry's date, and an empty weight is
	 * stored as "0".
	 */
	private void adicionarItem() {
		Raca raca = Raca.obterPorDescricao(BioxTextUtils.substring(txtRaca.getText().toString()));
		Sexo sexo = Sexo.obterPorDescricao(BioxTextUtils.substring(txtSexo.getText().toString()));
		Integer idade = Integer.parseInt(BioxTextUtils.substring(txtIdade.getText().toString()));
		Localidade localidade = (Localidade) spinnerLocalidade.getSelectedItem();
		String peso = "0";

		if (!BioxTextUtils.isNullOrEmpty(txtPeso.getText().toString())) {
			peso = txtPeso.getText().toString();
		}

		ItemEntrada item = new ItemEntrada();
		item.setEntrada(store.getEntrada());
		item.setIdentificacaoPadrao(sisbovCorrente);
		item.setRaca(raca);
		item.setSexo(sexo);
		item.setIdadeIdentificacao(idade);
		item.setDataIdentificacao(store.getEntrada().getData());
		item.setPeso(peso);
		item.setLocalidade(localidade);

		Map<String, Object> params = new HashMap<>();
		params.put("item", item);

		// The progress dialog is hidden by the success, resume-tab or error event that follows
		// this request.
		showProgressDialog();
		creator.adicionarItem(params);
	}

	/**
	 * The maximum is the male plus female totals of the entry's GTAs, and the progress is the
	 * number of items collected; 10 males and 5 females with 3 items shows 3 de 15.
	 */
	private void atualizarProgressBarEmbarcados() {
		progressBarEmbarcados.setMax(store.getEntrada().obterTotalMachoGTA().intValue() + store.getEntrada().obterTotalFemeaGTA().intValue());
		progressBarEmbarcados.setProgress(store.getEntrada().getItens().size());

		String texto = String.format(Locale.getDefault(), "%s de %s", String.valueOf(store.getEntrada().getItens().size()), progressBarEmbarcados.getMax());

		txtEmbarcadosPB.setText(texto);
	}

	/**
	 * Clears the form and, with suggestion on, loads the next suggested number; with suggestion
	 * off it only warns when the entry is full.
	 */
	private void limparCampos() {
		limpar();

		if (store.isSugerirSisbov()) {
			sugerirSisbov();
		} else {
			if (!Util.podeInserirMacho(store.getEntrada()) && !Util.podeInserirFemea(store.getEntrada())) {
				BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
			}
		}
	}

	/**
	 * Returns the form to the no-number state: the field is empty and enabled, the check digit and
	 * weight are blank, Coletar is hidden and the menu is refreshed.
	 */
	private void limpar() {
		searchNumeracaoSisbov.setText(null);
		txtDigitoVerificador.setText(null);
		sisbovCorrente = null;
		txtPeso.setText(null);
		btnColetar.setVisibility(View.GONE);
		getActivity().invalidateOptionsMenu();
		searchNumeracaoSisbov.setEnabled(true);
	}

	/**
	 * Fecha o teclado na tela com um pequeno atraso.
	 */
	void hideKeyboard() {
		// The Handler posts to the thread that creates it, with a 500 ms delay; by then the
		// fragment may be detached, hence the activity check.
		Handler handler = new Handler();
		Runnable r = new Runnable() {
			public void run() {
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				View focusedView = activity.getCurrentFocus();
				if (focusedView != null) {
					InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					if (inputManager != null) {
						inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
		};
		handler.postDelayed(r, 500);
	}

	/**
	 * Picks one of three sources for the trait labels: the entry's defaults when suggesting for
	 * RASTREADO entries, the imported extract when not suggesting, or an asynchronous animal
	 * lookup for other entry types.
	 */
	private void setarCaracteristicasDoAnimal(String numero) {
		String raca = String.format("Raça: %s", "");
		String sexo = String.format("Sexo: %s", "");
		String idade = String.format("Idade: %s", "");
		String categoria = String.format("Categoria: %s", "");

		// A null or empty number leaves the labels with their titles only.
		if (numero != null && !"".equals(numero)) {
			if(store.getEntrada().getTipoEntrada().equals(TipoEntrada.RASTREADO)) {
				if (store.isSugerirSisbov()) {
					raca = String.format("Raça: %s", store.getEntrada().getRaca().getDescricao());
					sexo = String.format("Sexo: %s", store.getEntrada().getSexo().getDescricao());
					idade = String.format("Idade: %s", String.valueOf(store.getEntrada().getIdade()));
					categoria = String.format("Categoria: %s", Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente,
							store.getEntrada().getIdade(), store.getEntrada().getSexo()).getDescricao());
				} else {
					// Uses the extract entry for the number. Race and sex are shown as stored, age
					// is whole months since the nascimento string, and the category comes from
					// that age and the sex looked up by description.
					Map<String, Object> informacoes = store.getMapaExtrato().get(numero);
					raca = String.format("Raça: %s", informacoes.get("raca"));
					sexo = String.format("Sexo: %s", informacoes.get("sexo"));

					Date dataNascimento = BioxDateUtils.converterData((String) informacoes.get("nascimento"));
					Integer meses = Months.monthsBetween(new LocalDate(dataNascimento), LocalDate.now()).getMonths();

					idade = String.format("Idade: %s", meses);
					categoria = String.format("Categoria: %s", Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente, meses, Objects.requireNonNull(Sexo.obterPorDescricao((String) informacoes.get("sexo")))).getDescricao());
				}
			} else {
				// The lookup is asynchronous; the carregando... placeholders are replaced by the
				// ObterAnimal success or error event.
				creator.obterAnimal(store.getEntrada().getOrigem(), store.getEntrada().getFazendaOrigem(), numero);

				raca = String.format("Raça: %s", "carregando...");
				sexo = String.format("Sexo: %s", "carregando...");
				idade = String.format("Idade: %s", "carregando...");
				categoria = String.format("Categoria: %s", "carregando...");
			}
		}

		txtRaca.setText(raca);
		txtSexo.setText(sexo);
		txtIdade.setText(idade);
		txtCategoria.setText(categoria);
	}

	/**
	 * Selects the locality of the first apartacao whose inclusive range holds the weight; with
	 * ranges 0–300 and 301–450, a weight of 300 picks the first. When none matches, the selection
	 * stays as it was.
	 */
	private void selecionarLocalidadePorPeso(Integer peso) {
		for (EntradaApartacao apartacao : store.getEntrada().getApartacoes()) {
			if (peso >= apartacao.getPesoMinimo().intValue() && peso <= apartacao.getPesoMaximo().intValue()) {
				spinnerLocalidade.setSelection(adapterLocalidade.getPosition(apartacao.getLocalidade()));
				return;
			}
		}
	}

	/**
	 * The bottom navigation is shown only once neither a male nor a female can still be added to
	 * the entry.
	 */
	private void updateBottomNavigation() {
		boolean podeInserir = Util.podeInserirMacho(store.getEntrada()) || Util.podeInserirFemea(store.getEntrada());

		((CompraRastreadoActivity) getActivity()).setNavigationVisibility(!podeInserir);
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_compra_rastreado_aba_coleta;
	}
}
