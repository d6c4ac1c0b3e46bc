/*
 * Lists pending remote commands by matching STATUS to the Pendente code. The order argument is
 * null, so no sort order is requested.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.StatusComandoRemoto;
import br.com.valriza.domain.EntidadeDaoSugar;

import java.util.List;

public class ComandoRemotoDaoSugar extends EntidadeDaoSugar<ComandoRemoto> implements ComandoRemotoDao {

    @Override
    public List<ComandoRemoto> listarPendentes() {
        return listar(null, "STATUS = ?", StatusComandoRemoto.Pendente.getCodigo());
    }
}
