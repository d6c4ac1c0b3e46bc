/*
 * Finds the death notices of a death record, given the record or its id; the Sugar implementation
 * creates one when none exists.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;

public interface ComunicadoMorteAnimalDao extends EntidadeDao<ComunicadoMorteAnimal> {
    List<ComunicadoMorteAnimal> getComunicado(Morte morte);

    List<ComunicadoMorteAnimal> getComunicado(Long morteId);
}
