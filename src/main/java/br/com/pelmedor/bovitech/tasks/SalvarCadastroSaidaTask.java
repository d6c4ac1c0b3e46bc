/*
 * Saves an outgoing shipment (Saida) in the background and sends the saved result to the
 * dispatcher. doInBackground takes the dispatcher and the Saida from its parameters. Depending on
 * whether the origin farm participates in Sisbov or GTA data was requested, it either rebuilds the
 * age-band and total-to-ship counters from the attached GTAs or removes every GTA. It then sets
 * the state to COLETA and persists. onPostExecute relies on the dispatcher field that
 * doInBackground stored, so it runs only after that assignment.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.FaixaEtaria;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SalvarCadastroSaidaTask extends AsyncTask<Object, Void, Saida> {

    /**
     * Strong reference set in doInBackground from params[0]. It stays null until the task
     * executes.
     */
    private Dispatcher dispatcher;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Expects params[0] to be a Dispatcher and params[1] to be a Saida. It returns whatever
     * SaidaDao.salvar returns, and that value is what onPostExecute dispatches.
     */
    @Override
    protected Saida doInBackground(Object... params) {

        SaidaDao saidaDao = new SaidaDaoSugar();
        dispatcher = (Dispatcher) params[0];
        Saida saida = (Saida) params[1];

        // Either condition leads to the same GTA maintenance. Only when both are false are the
        // GTAs discarded.
        if (saida.getFazendaOrigem().getParticipaSisbov()) {
            manutencaoGta(saida);
        } else if (saida.getInserirDadosGta()) {
            manutencaoGta(saida);
        } else {
            // Iterates over a copy so that removeGtas can change the shipment's GTA collection
            // without disturbing the loop.
            List<SaidaGta> gtas = new ArrayList<>();
            for (SaidaGta g : saida.getGtas()) gtas.add(g);
            for (SaidaGta g : gtas) saida.removeGtas(g);
        }

        saida.setEstado(EstadoSaida.COLETA);

        return saidaDao.salvar(saida);
    }

    /**
     * First recomputes every counter from the GTAs. Then, for a shipment that is already
     * persistent and has GTAs, it discounts each item already added. For example, GTAs totalling
     * 10 and 5 with 3 items give a total to ship of 15 - 3 = 12.
     */
    private void manutencaoGta(Saida saida) {
        adicionarFaixasEtarias(saida);
        if (saida.getPersistente() && !saida.getGtas().isEmpty()) {

            for (ItemSaida i : saida.getItens()) {
                saida.addTotalAEmbarcar(-1);

                subtrairFaixaEtaria(saida, i.getAnimal().getSexo(), i.getAnimal().getIdadeAtualEmMeses());
            }
        }
    }

    @Override
    protected void onPostExecute(Saida entrada) {
        super.onPostExecute(entrada);
        dispatcher.dispatch("request_salvar_cadastro", "extra_SAIDA", entrada);
    }

    /**
     * Zeroes all eight bands and the total before summing, so repeated saves do not double-count.
     * Each GTA field feeds a fixed band: machoAte12 goes to 0A24, macho13A24 to 0A36, macho25A36
     * to 13A48 and machoAcima36 to 25A120, and the female fields follow the same pattern.
     */
    private void adicionarFaixasEtarias(Saida saida) {
        saida.setFaixaEtariaMacho0A24(0);
        saida.setFaixaEtariaMacho0A36(0);
        saida.setFaixaEtariaMacho13A48(0);
        saida.setFaixaEtariaMacho25A120(0);

        saida.setFaixaEtariaFemea0A24(0);
        saida.setFaixaEtariaFemea0A36(0);
        saida.setFaixaEtariaFemea13A48(0);
        saida.setFaixaEtariaFemea25A120(0);

        saida.setTotalAEmbarcar(0);

        for (SaidaGta g : saida.getGtas()) {
            saida.addFaixaEtariaMacho0A24(g.getMachoAte12());
            saida.addFaixaEtariaMacho0A36(g.getMacho13A24());
            saida.addFaixaEtariaMacho13A48(g.getMacho25A36());
            saida.addFaixaEtariaMacho25A120(g.getMachoAcima36());

            saida.addFaixaEtariaFemea0A24(g.getFemeaAte12());
            saida.addFaixaEtariaFemea0A36(g.getFemea13A24());
            saida.addFaixaEtariaFemea13A48(g.getFemea25A36());
            saida.addFaixaEtariaFemea25A120(g.getFemeaAcima36());

            saida.addTotalAEmbarcar(g.obterTotalMachoFemea());
        }
    }

    /**
     * The band comes from Util.obterFaixaEtariaAEmbarcar for the animal's sex and age in months. A
     * null band, or a band outside the four handled, changes nothing. Any sex other than MACHO is
     * counted against the female bands.
     */
    private void subtrairFaixaEtaria(Saida saida, Sexo sexo, Integer idadeAtual) {
        FaixaEtaria faixaEtaria = Util.obterFaixaEtariaAEmbarcar(saida, sexo, idadeAtual);
        if (faixaEtaria != null) {
            if (sexo.equals(Sexo.MACHO)) {
                if (faixaEtaria.equals(FaixaEtaria.ZERO_VINTE_QUATRO)) {
                    saida.addFaixaEtariaMacho0A24(-1);
                } else if (faixaEtaria.equals(FaixaEtaria.ZERO_TRINTA_SEIS)) {
                    saida.addFaixaEtariaMacho0A36(-1);
                } else if (faixaEtaria.equals(FaixaEtaria.TREZE_QUARENTA_OITO)) {
                    saida.addFaixaEtariaMacho13A48(-1);
                } else if (faixaEtaria.equals(FaixaEtaria.VINTE_CINCO_CENTO_VINTE)) {
                    saida.addFaixaEtariaMacho25A120(-1);
                }
            } else {
                if (faixaEtaria.equals(FaixaEtaria.ZERO_VINTE_QUATRO)) {
                    saida.addFaixaEtariaFemea0A24(-1);
                } else if (faixaEtaria.equals(FaixaEtaria.ZERO_TRINTA_SEIS)) {
                    saida.addFaixaEtariaFemea0A36(-1);
                } else if (faixaEtaria.equals(FaixaEtaria.TREZE_QUARENTA_OITO)) {
                    saida.addFaixaEtariaFemea13A48(-1);
                } else if (faixaEtaria.equals(FaixaEtaria.VINTE_CINCO_CENTO_VINTE)) {
                    saida.addFaixaEtariaFemea25A120(-1);
                }
            }

        }
    }
}
