/*
 * DAO contract for AnimalCustoTemp, adding one bulk save over a list.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;

public interface AnimalCustoTempDao extends EntidadeDao<AnimalCustoTemp> {
    void salvarListaSemLogs(List<AnimalCustoTemp> lista);
}
