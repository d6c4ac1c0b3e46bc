package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDao;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de fabricantes através
 * de API do Android.
 *
 * <p>
 */
public interface FabricanteDao extends TabelaDao<Fabricante> {

    // --------------------------------------------------------------
    // Métodos utilitários
    // --------------------------------------------------------------

    /**
     * <p>
     * Obter um fabricante relacionado com uma determinada fazenda e "Outros".
     *
     * @param fazenda A fazenda.
     * @return O fabricante.
     */
    Fabricante obterFabricante(Fazenda fazenda);
}
