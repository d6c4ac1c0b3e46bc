/*
 * Callbacks fired when an item is chosen for editing or deletion.
 */
package br.com.pelmedor.bovitech.view.listener;

import br.com.valriza.domain.Entidade;

public interface CrudListener<E extends Entidade> {
    void onEditarItemSelected(E item);
    void onExcluirItemSelected(E item);
}
