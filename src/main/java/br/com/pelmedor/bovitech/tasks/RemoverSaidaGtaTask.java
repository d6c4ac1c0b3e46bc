/*
 * Removes a GTA from a Saida, subtracts that GTA's animal counts from the Saida's age-range totals
 * and total to ship, saves the Saida, and dispatches the saved instance with the removed GTA.
 * Arguments arrive positionally, and the dispatcher is held strongly.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.SaidaGta;

import java.util.HashMap;
import java.util.Map;

public class RemoverSaidaGtaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        final SaidaDao saidaDao = new SaidaDaoSugar();

        // Argument layout: [0] Dispatcher, [1] Saida, [2] SaidaGta.
        dispatcher = (Dispatcher) params[0];

        final Map<String, Object> resultado = new HashMap<>();

        final Saida saida = (Saida) params[1];
        final SaidaGta saidaGta = (SaidaGta) params[2];

        // The subtraction below runs whether or not removeGtas actually found the GTA.
        saida.removeGtas(saidaGta);

        // Desconta da saída as quantidades do GTA removido.
        removerFaixasEtarias(saida, saidaGta);

        final Saida saidaPersistida = saidaDao.salvar(saida);

        resultado.put("saida", saidaPersistida);
        resultado.put("item-gta", saidaGta);

        return resultado;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        dispatcher.dispatch("remover-saida-gta", "mapa", resultado);
    }

    /**
     * Subtracts by adding negated counts, mapping each GTA bucket onto a Saida bucket: machoAte12
     * to 0A24, macho13A24 to 0A36, macho25A36 to 13A48, machoAcima36 to 25A120, and the same for
     * females. For example, 5 males up to 12 months and 3 females over 36 give
     * addFaixaEtariaMacho0A24(-5) and addFaixaEtariaFemea25A120(-3). The total to ship drops by
     * whatever obterTotalMachoFemea returns.
     */
    private void removerFaixasEtarias(final Saida saida, final SaidaGta saidaGta) {
        saida.addFaixaEtariaMacho0A24(saidaGta.getMachoAte12() * -1);
        saida.addFaixaEtariaMacho0A36(saidaGta.getMacho13A24() * -1);
        saida.addFaixaEtariaMacho13A48(saidaGta.getMacho25A36() * -1);
        saida.addFaixaEtariaMacho25A120(saidaGta.getMachoAcima36() * -1);

        saida.addFaixaEtariaFemea0A24(saidaGta.getFemeaAte12() * -1);
        saida.addFaixaEtariaFemea0A36(saidaGta.getFemea13A24() * -1);
        saida.addFaixaEtariaFemea13A48(saidaGta.getFemea25A36() * -1);
        saida.addFaixaEtariaFemea25A120(saidaGta.getFemeaAcima36() * -1);

        saida.addTotalAEmbarcar(saidaGta.obterTotalMachoFemea() * -1);
    }
}
