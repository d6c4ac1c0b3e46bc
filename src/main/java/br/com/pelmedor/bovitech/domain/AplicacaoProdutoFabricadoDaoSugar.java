/*
 * Persists manufactured product applications with the generic Sugar DAO, changing only creation so
 * that each new instance is stamped with the current date.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

import java.util.Date;

public class AplicacaoProdutoFabricadoDaoSugar extends EntidadeDaoSugar<AplicacaoProdutoFabricado> implements AplicacaoProdutoFabricadoDao {

    @Override
    public AplicacaoProdutoFabricado criar() {
        AplicacaoProdutoFabricado aplicacaoProdutoFabricado = super.criar();
        aplicacaoProdutoFabricado.setData(new Date());

        return aplicacaoProdutoFabricado;
    }
    
}
