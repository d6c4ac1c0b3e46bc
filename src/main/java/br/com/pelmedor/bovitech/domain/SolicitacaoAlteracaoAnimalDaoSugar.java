/*
 * Gives each new SolicitacaoAlteracaoAnimal a sequence number before the generic save checks run.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

import java.util.List;

public class SolicitacaoAlteracaoAnimalDaoSugar extends
        EntidadeDaoSugar<SolicitacaoAlteracaoAnimal> implements
        SolicitacaoAlteracaoAnimalDao {

    @Override
    protected SolicitacaoAlteracaoAnimal consistir(SolicitacaoAlteracaoAnimal e) {

        // Numbers only when not synchronizing and NUMERO is null, zero or negative, so synced
        // numbers are kept. The first element of the list ordered by NUMERO desc supplies the
        // highest number: 7 yields 8, and an empty result yields 1.
        if (!e.isSincronizando() && (e.getNumero() == null || e.getNumero() <= 0)) {
            Long numero = null;
            final List<SolicitacaoAlteracaoAnimal> solicitacoes = listar("NUMERO desc", null);
            if (solicitacoes != null && !solicitacoes.isEmpty()) {
                numero = solicitacoes.get(0).getNumero();
            }
            numero = numero != null ? ++numero : numero;
            numero = numero == null ? 1 : numero;
            e.setNumero(numero);
        }
        return super.consistir(e);
    }

}
