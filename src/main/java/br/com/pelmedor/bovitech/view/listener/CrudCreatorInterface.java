/*
 * Callbacks for loading, creating, updating from a parameter map, saving, deleting and editing an
 * entity.
 */
package br.com.pelmedor.bovitech.view.listener;

import br.com.valriza.domain.Entidade;

import java.util.Map;

public interface CrudCreatorInterface<E extends Entidade> {
    void recuperar(E item);
    void novo();
    void atualizarDadosEntidade(Map<String, Object> params);
    void salvar(E item);
    void excluir(E item);
    void editar(E item);
}
