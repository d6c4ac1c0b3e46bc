/*
 * Declares saving an insemination application, finding the one linked to an animal and an event
 * date, and the latest one for a matriz, each scoped by produtor and fazenda.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import org.joda.time.LocalDate;

public interface AplicacaoInseminacaoDao extends EntidadeDao<AplicacaoInseminacao> {
    AplicacaoInseminacao aplicarInseminacao(AplicacaoInseminacao aplicacaoInseminacao);

    AplicacaoInseminacao obterAplicacaoInseminacaoQueGerouCria(Produtor produtor, Fazenda fazenda, Animal animal, LocalDate dataEvento);

    AplicacaoInseminacao obterUltimaAplicacaoInseminacaoParaMatriz(Produtor produtor, Fazenda fazenda, Animal matriz);
}
