/*
 * Declares the remote-command DAO, adding listarPendentes to the inherited operations.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;

public interface ComandoRemotoDao extends EntidadeDao<ComandoRemoto> {
    public List<ComandoRemoto> listarPendentes();
}
