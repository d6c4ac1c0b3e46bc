/*
 * Runs the birth-control screen of the reproductive module. It wires a dispatcher, store and
 * actions creator, then reacts to Otto @Subscribe events from the store by switching between a
 * registration fragment and a collection fragment, showing toasts and leaving the screen.
 * Finalizing runs through FinalizarControleReprodutivoNascimentoService, whose outcome comes back
 * in onReceiveResult through a BioxResultReceiver and is forwarded to creator.finalizar as a map.
 * The activity is set as that receiver only between onResume and onPause. The title of the bottom
 * navigation item decides whether tapping it means collect or finalize.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.helper.ControleReprodutivoNascimentoHelper;
import br.com.pelmedor.bovitech.domain.type.EstadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.FinalizarControleReprodutivoNascimentoService;
import br.com.pelmedor.bovitech.store.ControleReprodutivoNascimentoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.ControleReprodutivoNascimentoCadastroFragment;
import br.com.pelmedor.bovitech.view.fragment.ControleReprodutivoNascimentoColetaFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class ControleReprodutivoNascimentoActivity extends BioxBaseActivity<ControleReprodutivoNascimentoStore,
		ControleReprodutivoNascimentoActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {

	private static final String TAG = ControleReprodutivoNascimentoActivity.class.getSimpleName();

	private static final String SUCCESS_FINALIZAR_COLETA = "Controle de Nascimento finalizado.";
	private static final String ERROR_FINALIZAR_COLETA = "erro ao finalizar o Controle de Nascimento.";
	private static final String ERROR_SALVAR_COLETA = "erro ao salvar o cadastro, tente novamente.";

	private static final String SUCCESS_REMOVER_COLETA = "Controle de Nascimento removido.";
	private static final String ERROR_REMOVER_COLETA = "erro ao remover o Controle de Nascimento.";
	private BottomNavigationView bottomNavigationView;
	private BioxResultReceiver resultReceiver;


	/**
	 * Reached through resultReceiver while the activity is attached to it. Both service outcomes
	 * hide the progress dialog that handleFinalizarColeta showed and go to creator.finalizar, with
	 * extra_sucesso telling them apart. Any other result code is ignored.
	 */
	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		switch (resultCode) {
			case FinalizarControleReprodutivoNascimentoService.EVENT_SERVICE_FINISHED:
				hideProgressDialog();
				// The service's result bundle carries the finished record under this key, and it
				// is passed on as extra_controle_reprodutivo_nascimento.
				ControleReprodutivoNascimento controleReprodutivoNascimento = (ControleReprodutivoNascimento)resultData.getSerializable("controle_reprodutivo_nascimento");
				Map<String, Object> actionsSuccessMap = new HashMap<>();
				actionsSuccessMap.put("extra_sucesso", true);
				actionsSuccessMap.put("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento);
				creator.finalizar(actionsSuccessMap);
				break;
			case FinalizarControleReprodutivoNascimentoService.EVENT_ERROR:
				hideProgressDialog();
				String errorMessage = resultData.getString("error_message");

                Map<String, Object> actionsErrorMap = new HashMap<>();
                actionsErrorMap.put("extra_sucesso", false);
                actionsErrorMap.put("extra_error_message", errorMessage);
                creator.finalizar(actionsErrorMap);
				break;

		}
	}

	@Override
	public int getActivityLayoutResource() {
		return R.layout.activity_controle_reprodutivo;
	}

	@Override
	public int getToolbarTitleResource() {
		return R.string.title_activity_controle_reprodutivo_nascimento;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per instance. The Handler is built on the thread running onCreate, so
		// results are posted back to that thread.
		resultReceiver = new BioxResultReceiver(new Handler());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause clears this again, so the activity is the receiver only while it is resumed.
		resultReceiver.setReceiver(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resultReceiver.setReceiver(null);
	}

	@Override
	protected void initDependencies() {
		// A new Bus is built on each call. Store and creator both get this same dispatcher.
		// inicializar starts loading, and onInicializarFinishedChangeEvent picks up the result
		// through updateUI.
		dispatcher = Dispatcher.get(new Bus());
		store = ControleReprodutivoNascimentoStore.get(dispatcher);
		creator = ControleReprodutivoNascimentoActionsCreator.get(dispatcher);
		creator.inicializar();
	}

	@Override
	public void setUpInitialContent() {
		super.setUpInitialContent();

		bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
		bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				// Only the next item is forwarded, with the action derived from its current title.
				// Returning true keeps the item shown as selected in every case.
				if(item.getItemId() == R.id.action_navigation_next)
					creator.onNavigationBarItemSelected(getNavigationBarCurrentAction());

				return true;
			}
		});

		// The loading state stays until the store's initialization event makes updateUI load a
		// fragment.
		showLoadingContent();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_controle_reprodutivo_nascimento, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Give-up is offered only for a loaded record whose estornado id is set. With no record in
		// the store yet, the item stays hidden.
		boolean desistir = store.getControleReprodutivoNascimento() != null
				&& store.getControleReprodutivoNascimento().getIdControleReprodutivoNascimentoEstornado() != null;
		menu.findItem(R.id.action_desistir).setVisible(desistir);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_excluir) {
			confirmarExcluirControleReprodutivoNascimento();
		} else
		if (item.getItemId() == R.id.action_desistir) {
			abrirrConfirmacaoDesistirEstornoEntradaDialog();
		} else
		if (item.getItemId() == R.id.action_criar_numeracao) {
			creator.setarCriarNumeracaoCria();
		}

		// All three handled items still fall through to the superclass.
		return super.onOptionsItemSelected(item);
	}

	private void abrirrConfirmacaoDesistirEstornoEntradaDialog() {
		final BioxDialog dialog = new BioxDialog();
		dialog.setTitle(getString(R.string.dialog_desistir_estorno_title));
		dialog.setMessage(getString(R.string.dialog_desistir_estorno_message));
		dialog.setNegativeButton(getString(R.string.button_cancel), null);
		dialog.setPositiveButton(getString(R.string.button_desistir), v -> {
			dialog.dismiss();
			desistirEstornoEntrada();
		});
		dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
	}

	private void desistirEstornoEntrada() {
		showProgressDialog();
		// Goes through the helper with the dispatcher instead of the creator. Completion arrives
		// as DesistirEstornoFinalizadoChangeEvent, which hides this progress dialog.
		ControleReprodutivoNascimentoHelper.desistirEstorno(dispatcher, store.getControleReprodutivoNascimento());
	}

	@Subscribe
	public void onDesistirEstornoFinalizadoChange(ControleReprodutivoNascimentoStore.DesistirEstornoFinalizadoChangeEvent event) {
		hideProgressDialog();
		BioxToastUtils.showSuccessToast(this, "Estorno não realizado. A nascimento do reprodutivo voltou ao seu estado original.");
		// Leaves the screen once the record is back in its earlier state.
		onBackPressed();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press outside the visible screen rectangle of the focused text field, that field
		// loses focus. The raw pointer coordinates are compared against the rectangle. The event
		// always continues to super, so the tap still reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v instanceof EditText) {
				Rect outRect = new Rect();
				v.getGlobalVisibleRect(outRect);
				if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
					v.clearFocus();
				}
			}
		}
		return super.dispatchTouchEvent( ev );
	}

	@Subscribe
	public void onInicializarFinishedChangeEvent(ControleReprodutivoNascimentoStore.InicializarChangeEvent event) {
		updateUI();
	}

	@Subscribe
	public void onControleReprodutivoSalvarCadastroSuccessChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoSalvarCadastroSuccessChangeEvent event) {
		ControleReprodutivoNascimento controleReprodutivoNascimento = store.getControleReprodutivoNascimento();
		// After a successful registration save, moves on to collection. The flag is true only when
		// neither parição nor calf identification is requested; for example, false and false give
		// true.
		loadContentFragment(ControleReprodutivoNascimentoColetaFragment
				.newInstance(!controleReprodutivoNascimento.getRealizarParicao() && !controleReprodutivoNascimento.getIdentificarCria()));
	}

	@Subscribe
	public void onControleReprodutivoSalvarCadastroErrorChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoSalvarCadastroErrorChangeEvent event) {
		hideProgressDialog();
		BioxToastUtils.showErrorToast(this, ERROR_SALVAR_COLETA);
	}

	@Subscribe
	public void onControleReprodutivoFinalizarSuccessChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoFinalizarSuccessChangeEvent event) {
		hideProgressDialog();
		BioxToastUtils.showSuccessToast(this, SUCCESS_FINALIZAR_COLETA);
		this.onBackPressed();
	}

	@Subscribe
	public void onControleReprodutivoFinalizarErrorChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoFinalizarErrorChangeEvent event) {
		hideProgressDialog();
		BioxToastUtils.showErrorToast(this, ERROR_FINALIZAR_COLETA);
	}

	@Subscribe
	public void onControleReprodutivoRemoverSuccessChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoRemoverSuccessChangeEvent event) {
		hideProgressDialog();
		BioxToastUtils.showSuccessToast(this, SUCCESS_REMOVER_COLETA);
		this.onBackPressed();
	}

	@Subscribe
	public void onControleReprodutivoRemoverErrorChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoRemoverErrorChangeEvent event) {
		hideProgressDialog();
		BioxToastUtils.showErrorToast(this, ERROR_REMOVER_COLETA);
	}

	@Subscribe
	public void onNavigationBarStatusChangeEvent(ControleReprodutivoNascimentoStore.NavigationBarItemSelected event) {
		// COLETAR needs nothing here. Every other action, which is FINALIZAR, first asks for
		// confirmation.
		if(event.getSelectedAction().equals(ControleReprodutivoNascimentoStore.NavigationBarSelectedAction.COLETAR)) {
			return;
		}

		final BioxDialog dialog = new BioxDialog();
		dialog.setTitle(getString(R.string.dialog_controle_reprodutivo_nascimento_finalizar_title));
		dialog.setNegativeButton(getText(R.string.button_cancel), null);
		dialog.setPositiveButton(getText(R.string.button_finalizar), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finalizing starts before the confirmation dialog is dismissed.
				handleFinalizarColeta();
				dialog.dismiss();
			}
		});
		dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
	}

	private void confirmarExcluirControleReprodutivoNascimento() {
		final BioxDialog dialog = new BioxDialog();
		dialog.setMessage(getString(R.string.dialog_confirma_exclusao_message_macho, "Controle Reprodutivo de Nascimento"));
		dialog.setNegativeButton(getString(R.string.button_cancel), null);
		dialog.setPositiveButton(getString(R.string.button_excluir), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proseguirExcluirControleReprodutivoNascimento();
				dialog.dismiss();
			}
		});
		dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
	}

	public void updateUI() {
		ControleReprodutivoNascimento controleReprodutivoNascimento = store.getControleReprodutivoNascimento();

		// Assumes the store already holds a record, as it does after inicializar. The collection
		// fragment is used only when the record is past CADASTRO and already has items. A record
		// still in CADASTRO, or one with an empty item list, gets the registration fragment.
		if(!EstadoControleReprodutivoNascimento.CADASTRO.equals(controleReprodutivoNascimento.getEstado()) && !controleReprodutivoNascimento.getItens().isEmpty()) {
			loadContentFragment(ControleReprodutivoNascimentoColetaFragment
					.newInstance(!controleReprodutivoNascimento.getRealizarParicao() && !controleReprodutivoNascimento.getIdentificarCria()));

		} else {
				loadContentFragment(ControleReprodutivoNascimentoCadastroFragment.newInstance());
		}
	}

	private void proseguirExcluirControleReprodutivoNascimento() {
		showProgressDialog();
		creator.removerColeta(this.store.getControleReprodutivoNascimento());
	}

	private void handleFinalizarColeta() {
		// The progress dialog is shown up front and hidden again if validation fails. On success
		// it stays until onReceiveResult hides it.
		showProgressDialog();

		if(canFinalizarColeta()) {
			ControleReprodutivoNascimento controleReprodutivoNascimento = store.getControleReprodutivoNascimento();
			// The service gets the record id and the loose male and female counts, and reports
			// back through resultReceiver.
			FinalizarControleReprodutivoNascimentoService.Builder builder = new FinalizarControleReprodutivoNascimentoService.Builder(this, controleReprodutivoNascimento.getId());
			builder.setQuantidadeCriasMachos(controleReprodutivoNascimento.getQuantidadeMachosAvulsos());
			builder.setQuantidadeCriasFemeas(controleReprodutivoNascimento.getQuantidadeFemeasAvulsos());
			builder.startService(resultReceiver);
		} else {
			hideProgressDialog();
			BioxToastUtils.showInfoToast(this, "adicione animais antes de finalizar");
		}
	}

	private boolean canFinalizarColeta() {
		ControleReprodutivoNascimento controleReprodutivoNascimento = store.getControleReprodutivoNascimento();
		// Example: two loose males and zero loose females give 2, which is enough when parição is
		// off. With parição on, only the item list counts, so an empty list blocks finishing even
		// when loose calves exist.
		int quantidadeTotalCria = controleReprodutivoNascimento.getQuantidadeMachosAvulsos() + controleReprodutivoNascimento.getQuantidadeFemeasAvulsos();

		if(controleReprodutivoNascimento.getRealizarParicao()) {
			return !store.getControleReprodutivoNascimento().getItens().isEmpty();
		} else {
			return quantidadeTotalCria >= 1;
		}
	}

	public void setNavigationVisible(boolean visible) {
		// isShown also reflects the visibility of ancestor views. Visibility is changed only when
		// the shown state differs from the request.
		if (bottomNavigationView.isShown() && !visible) {
			bottomNavigationView.setVisibility(View.GONE);
		} else if(!bottomNavigationView.isShown() && visible)
			bottomNavigationView.setVisibility(View.VISIBLE);
	}

	public void setNavigationTitle(String title) {
		this.bottomNavigationView.getMenu().findItem(R.id.action_navigation_next).setTitle(title);
	}

	public ControleReprodutivoNascimentoStore.NavigationBarSelectedAction getNavigationBarCurrentAction() {
		// The action is read from the item title. A title equal to the enum name COLETAR means
		// collect, and any other title means FINALIZAR.
		if(this.bottomNavigationView.getMenu().findItem(R.id.action_navigation_next).getTitle().toString()
				.equals(ControleReprodutivoNascimentoStore.NavigationBarSelectedAction.COLETAR.name()))
			return ControleReprodutivoNascimentoStore.NavigationBarSelectedAction.COLETAR;
		else
			return ControleReprodutivoNascimentoStore.NavigationBarSelectedAction.FINALIZAR;
	}

	@Subscribe
	public void onAbrirCadastroChange(ControleReprodutivoNascimentoStore.AbrirCadastroChangeEvent event) {
		// Lets the store send the screen back to registration, whatever fragment is showing.
		loadContentFragment(ControleReprodutivoNascimentoCadastroFragment.newInstance());

	}
}
