/*
 * Data-access contract for Medicamento that adds a conversion, both ways, between a list of
 * records and one delimited string.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDao;

import java.util.List;

public interface MedicamentoDao extends TabelaDao<Medicamento> {

    String medicamentosAsString(final List<Medicamento> medicamentos);
    List<Medicamento> stringAsMedicamentos(final String medicamentosString);
}
