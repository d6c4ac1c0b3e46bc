/*
 * Makes sure the static ParametroProdutivo.parametroProdutivoCorrente is loaded. On each intent it
 * fills that field from ParametroProdutivoDao if the field is still null, and otherwise does
 * nothing. No result is sent back to any receiver.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;

import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

public class EvolucaoAnimalService extends IntentService {
    public EvolucaoAnimalService() {
        super(EvolucaoAnimalService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final ParametroProdutivoDao parametroProdutivoDao = getParametroProdutivoDao();
        try {
            // Loads at most once while the static stays set. A failed load leaves it null, so the
            // next intent tries again, and the exception reaches only the crash logger.
            if (ParametroProdutivo.parametroProdutivoCorrente == null) {
                ParametroProdutivo.parametroProdutivoCorrente = parametroProdutivoDao.obterParametroProdutivoCorrente();
            }
        } catch (Exception ex) {
            BioxCrashUtils.logException("EvolucaoAnimalService", ex);
        }
    }

    private ParametroProdutivoDao getParametroProdutivoDao() {
        return SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
    }
}
