/*
 * Numbers and dates each new SolicitacaoCancelamentoBrinco before handing it to the generic save
 * checks.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

import java.util.List;

import org.joda.time.LocalDate;

public class SolicitacaoCancelamentoBrincoDaoSugar extends
        EntidadeDaoSugar<SolicitacaoCancelamentoBrinco> implements
        SolicitacaoCancelamentoBrincoDao {

    @Override
    protected SolicitacaoCancelamentoBrinco consistir(SolicitacaoCancelamentoBrinco e) {

        // Skipped while synchronizing or when NUMERO is already positive. Otherwise the number is
        // the highest existing one plus one, or 1 when none exist.
        if (!e.isSincronizando() && (e.getNumero() == null || e.getNumero() <= 0)) {
            Long numero = null;
            final List<SolicitacaoCancelamentoBrinco> solicitacoes = listar("NUMERO desc", null);
            if (solicitacoes != null && !solicitacoes.isEmpty()) {
                numero = solicitacoes.get(0).getNumero();
            }
            numero = numero != null ? ++numero : numero;
            numero = numero == null ? 1 : numero;
            e.setNumero(numero);
            // The date is set only together with a new number, to today at midnight in the default
            // time zone. A synced or already numbered request keeps its date.
            e.setData(LocalDate.now().toDate());
        }

        return super.consistir(e);
    }

}
