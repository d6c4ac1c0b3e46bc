/*
 * Contract for marking or unmarking one setor by its id.
 */
package br.com.pelmedor.bovitech.action;

public interface BaseConsultasActionsCreator {

    void marcarSetor(Long setorId, boolean marcado);

}
