/*
 * Sugar-backed Frigorifico DAO whose consistir override only passes the object through the
 * parent's consistir.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.ParceiroDaoSugar;

public class FrigorificoDaoSugar extends ParceiroDaoSugar<Frigorifico> implements FrigorificoDao {

    @Override
    protected Frigorifico consistir(Frigorifico obj) {

        obj = super.consistir(obj);

        return obj;
    }

}
