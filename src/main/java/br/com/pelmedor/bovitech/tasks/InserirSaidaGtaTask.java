/*
 * Attaches a GTA to an exit record, adds the GTA's animal counts to the exit's running totals and
 * saves the exit in the background, then dispatches the saved exit as action_inserir_saida_gta.
 * Arguments are positional: objects[0] the Dispatcher, objects[1] the Saida, objects[2] the
 * SaidaGta. The dispatcher is stored in a plain field inside doInBackground, so onPostExecute
 * relies on that assignment having run first.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.valriza.domain.util.SingletonCache;

import java.util.HashMap;
import java.util.Map;

public class InserirSaidaGtaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        this.dispatcher = (Dispatcher) objects[0];
        Map<String, Object> map = new HashMap<>();

        Saida saida = (Saida) objects[1];
        SaidaGta saidaGta = (SaidaGta) objects[2];

        // The GTA is attached before the totals are added and before the save, so the persisted
        // exit carries both the new GTA and the updated counts.
        saida.addGtas(saidaGta);

        adicionarFaixasEtarias(saida, saidaGta);

        // The instance returned by the DAO replaces the local reference, and that returned object
        // goes into the result map.
        saida = getSaidaDao().salvar(saida);

        map.put("extra_SAIDA", saida);

        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);

        dispatcher.dispatch("action_inserir_saida_gta", "extra_mapa", stringObjectMap);
    }

    /**
     * Soma na saída as quantidades por faixa etária e o total a embarcar da GTA.
     * @param saida SAIDA
     * @param saidaGta SaídaGTA
     */
    private void adicionarFaixasEtarias(Saida saida, SaidaGta saidaGta) {
        saida.addFaixaEtariaMacho0A24(saidaGta.getMachoAte12());
        saida.addFaixaEtariaMacho0A36(saidaGta.getMacho13A24());
        saida.addFaixaEtariaMacho13A48(saidaGta.getMacho25A36());
        saida.addFaixaEtariaMacho25A120(saidaGta.getMachoAcima36());

        saida.addFaixaEtariaFemea0A24(saidaGta.getFemeaAte12());
        saida.addFaixaEtariaFemea0A36(saidaGta.getFemea13A24());
        saida.addFaixaEtariaFemea13A48(saidaGta.getFemea25A36());
        saida.addFaixaEtariaFemea25A120(saidaGta.getFemeaAcima36());

        // The total to embark grows by the GTA's combined male and female count, so inserting the
        // same GTA twice counts its animals twice.
        saida.addTotalAEmbarcar(saidaGta.obterTotalMachoFemea());
    }

    private SaidaDao getSaidaDao() {
        return SingletonCache.getInstance(SaidaDaoSugar.class);
    }
}
