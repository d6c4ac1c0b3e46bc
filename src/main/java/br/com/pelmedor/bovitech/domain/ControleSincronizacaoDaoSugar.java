/*
 * Sugar-backed DAO for synchronization rows, inheriting all behavior from EntidadeDaoSugar.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

public class ControleSincronizacaoDaoSugar extends EntidadeDaoSugar<ControleSincronizacao>
    implements ControleSincronizacaoDao {
}
