/*
 * Data access for Fabricante: salvar and remover run under DoTransactionProcess. A lookup finds
 * the OUTROS manufacturer named after a farm, or creates one.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.valriza.domain.TabelaDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;

import java.util.List;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de fabricantes através
 * de API do Android.
 * <p>
 */
public class FabricanteDaoSugar extends TabelaDaoSugar<Fabricante> implements FabricanteDao {

    // --------------------------------------------------------------
    // Métodos utilitários
    // --------------------------------------------------------------
    @DoTransactionProcess
    @Override
    public Fabricante salvar(Fabricante entidade) {
        return super.salvar(entidade);
    }

    @DoTransactionProcess
    @Override
    public Fabricante remover(Fabricante entidade) {
        return super.remover(entidade);
    }

    @Override
    public Fabricante obterFabricante(Fazenda fazenda) {
        // Matches are sorted by id desc, so the newest comes first. A null fazenda throws
        // NullPointerException here.
        List<Fabricante> fabricantes = listar("id desc", "tipoFabricante = ? and nome = ?",
                TipoFabricante.OUTROS, fazenda.getNome());

        // When none exist, it builds one with the farm's name, zero lines and type OUTROS. It
        // saves through the inherited salvar rather than this class's override.
        if (fabricantes.isEmpty()) {
            Fabricante fabricante = criar();
            fabricante.setNome(fazenda.getNome());
            fabricante.setLinhas(0);
            fabricante.setTipoFabricante(TipoFabricante.OUTROS);
            return super.salvar(fabricante);

        } else {
            // With several matches, the one with the highest id is returned.
            return fabricantes.get(0);
        }
    }
}
