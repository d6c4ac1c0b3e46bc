/*
 * Drives the reversal of tracked purchases. iniciar runs a loading task that is handed the shared
 * dispatcher. estornar just dispatches the chosen entrada under ESTORNAR with the EXTRA_ENTRADA
 * key. One instance is created lazily with the first dispatcher passed to get, and iniciar ignores
 * calls while its previous task is still RUNNING.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.tasks.EstornoCompraRastreadoIniciarTask;

public class EstornoCompraRastreadoActionsCreator extends BaseCreator {
	private static EstornoCompraRastreadoActionsCreator instance;
	private EstornoCompraRastreadoIniciarTask estornoCompraRastreadoIniciarTask;

	private EstornoCompraRastreadoActionsCreator(Dispatcher dispatcher) {
		super(dispatcher);
	}

	/**
	 * Only the first call's dispatcher is kept; later calls return the existing instance.
	 */
	public static EstornoCompraRastreadoActionsCreator get(Dispatcher dispatcher) {
		if (instance == null) {
			instance = new EstornoCompraRastreadoActionsCreator(dispatcher);
		}

		return instance;
	}

	public void iniciar() {
		if (estornoCompraRastreadoIniciarTask != null &&
				estornoCompraRastreadoIniciarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		// A new task is created per run because an AsyncTask can be executed only once.
		estornoCompraRastreadoIniciarTask = new EstornoCompraRastreadoIniciarTask(dispatcher);
		estornoCompraRastreadoIniciarTask.execute();
	}

	public void estornar(Entrada entrada) {
		dispatcher.dispatch(EstornoCompraRastreadoActions.ESTORNAR,
				EstornoCompraRastreadoActions.EXTRA_ENTRADA, entrada);
	}
}
