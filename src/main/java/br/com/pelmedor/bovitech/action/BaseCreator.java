/*
 * Holds the Dispatcher that subclasses in this package use, set once by the package-private
 * constructor. Also provides empty default GTA and entity actions, so calling one that a subclass
 * does not override does nothing.
 */
package br.com.pelmedor.bovitech.action;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.valriza.domain.Entidade;

public abstract class BaseCreator {

    final Dispatcher dispatcher;

    BaseCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void visualizarGta() {

    }

    public void detalharGta(int pos) {

    }

    public void removerGta(int pos) {

    }

    public void cancelarRemocaoEntidade() {

    }

    public void removerEntidade(Entidade<?> entidade) {

    }

}
