/*
 * Calls estornar on one reproductive birth-control record, chosen by id, and reports the outcome
 * to a ResultReceiver taken from the intent extras. onHandleIntent loads the record through
 * ControleReprodutivoNascimentoDao and calls estornar on it. It then sends either onResult with
 * that record or onError with a fixed message when any step throws.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

public class EstornarControleReprodutivoNascimentoService extends IntentService {
  private static final String SERVICE_NAME = EstornarControleReprodutivoNascimentoService.class.getSimpleName();
  public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";
  public static final String EXTRA_LONG_CONTROLE_REPRODUTIVO_NASCIMENTO_ID = "extra_controle_reprodutivo_nascimento_id";
  public static final int EVENT_RESULT = 1001;
  public static final int EVENT_ERROR = 1002;
  /**
   * Message of the RuntimeException thrown when the extras hold no receiver under
   * EXTRA_RESULT_RECEIVER.
   */
  public static final String ERROR_RESULT_RECEIVER_NULL = "Result receiver is null";

  public EstornarControleReprodutivoNascimentoService() {
    this(SERVICE_NAME);
  }

  public EstornarControleReprodutivoNascimentoService(String name) {
    super(name);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    Bundle extras = intent.getExtras();
    ResultReceiver resultReceiver = extras.getParcelable(EXTRA_RESULT_RECEIVER);
    // With no receiver there is nowhere to report, so the service throws. This check sits outside
    // the try, so the exception is not turned into onError.
    if (resultReceiver == null) {
      throw new RuntimeException(ERROR_RESULT_RECEIVER_NULL);
    }

    try {
      // getLong returns 0 when the id extra is absent, and that 0 is what obterPorId receives.
      Long idControleReprodutivoNascimento = extras.getLong(EXTRA_LONG_CONTROLE_REPRODUTIVO_NASCIMENTO_ID);
      ControleReprodutivoNascimentoDao controleReprodutivoNascimentoDao = SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
      ControleReprodutivoNascimento controleReprodutivoNascimento = controleReprodutivoNascimentoDao.obterPorId(idControleReprodutivoNascimento);
      controleReprodutivoNascimentoDao.estornar(controleReprodutivoNascimento);

      // Sent only after estornar returns; an exception from the lookup or from estornar goes to
      // onError instead.
      onResult(resultReceiver, controleReprodutivoNascimento);

    } catch (Exception e) {
      BioxCrashUtils.logException(SERVICE_NAME, e);

      onError(resultReceiver);
    }
  }

  /**
   * The success bundle carries the record as a Serializable under
   * "extra_controle_reprodutivo_nascimento" plus a fixed message under "result".
   */
  public void onResult(ResultReceiver receiver, ControleReprodutivoNascimento controleReprodutivoNascimento) {
    final Bundle resultData = new Bundle();
    resultData.putSerializable("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento);
    resultData.putString("result", "Controle reprodutivo nascimento estornado com sucesso!");

    receiver.send(EVENT_RESULT, resultData);
  }

  /**
   * The error bundle holds only a fixed message under "error" and is sent with EVENT_ERROR.
   */
  public void onError(ResultReceiver receiver) {
    final Bundle resultData = new Bundle();
    resultData.putString("error", "Falha ao estornar a entrada!");

    receiver.send(EVENT_ERROR, resultData);
  }
}
