/*
 * Sugar-backed AnimalCustoTempDao whose bulk save calls registrarInclusao on each record and then
 * writes it directly with SugarRecord.save.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

import com.orm.SugarRecord;

import java.util.List;

public class AnimalCustoTempDaoSugar extends EntidadeDaoSugar<AnimalCustoTemp> implements AnimalCustoTempDao {
    @Override
    public void salvarListaSemLogs(final List<AnimalCustoTemp> lista) {
        // Records are saved one at a time in list order, so an exception partway through leaves
        // the earlier ones saved.
        for (final AnimalCustoTemp animalCustoTemp : lista) {
            // Called before the save so that whatever it sets on the record is written in the same
            // save.
            animalCustoTemp.registrarInclusao();
            SugarRecord.save(animalCustoTemp);
        }

    }
}
