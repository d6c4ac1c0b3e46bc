/*
 * Declares the weighing queries: weighings of one animal filtered by date and weight, ids of
 * animals whose weighings match a filter set, and single weighings chosen by date or weight range.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoGanho;
import br.com.valriza.domain.EntidadeDao;

import java.util.List;

import org.joda.time.LocalDate;

public interface AnimalPesagemDao extends EntidadeDao<AnimalPesagem> {
    List<AnimalPesagem> listarPesagensPorAnimal(Animal animal, LocalDate dataInicioGMD, LocalDate dataFimGMD, Peso pesoMinimo, Peso pesoMaximo);

    /**
     * listarAnimaisFazenda and listarAnimaisSaidas take the same parameters in the same order;
     * AnimalPesagemDaoSugar differs only in how each joins and scopes the animals.
     */
    List<Long> listarAnimaisFazenda(TipoGanho tipoGanho, LocalDate dataPesagenInicio, LocalDate dataPesagemFim, boolean mostrarMachos, boolean mostrarFemeas, Peso pesoMinimo, Peso pesoMaximo, int idadeMinimaMeses, int idadeMaximaMeses, List<Long> setoresSelecionados, List<Long> localidadesSelecionadas, List<Long> fornecedoresSelecionados);

    List<Long> listarAnimaisSaidas(TipoGanho tipoGanho, LocalDate dataPesagenInicio, LocalDate dataPesagemFim, boolean mostrarMachos, boolean mostrarFemeas, Peso pesoMinimo, Peso pesoMaximo, int idadeMinimaMeses, int idadeMaximaMeses, List<Long> setoresSelecionados, List<Long> localidadesSelecionadas, List<Long> fornecedoresSelecionados);

    AnimalPesagem obterPesagemEntrada(Long animalId);

    /**
     * baixa chooses the side of data searched: after it when true, before it when false.
     */
    AnimalPesagem obterPesagemAnimal(Long animalId, LocalDate data, Boolean baixa);

    AnimalPesagem obterPesagemAnimal(Long animalId, Double valorMinimaPeso, Double valorMaximoPeso, LocalDate dataInicio, LocalDate dataFim);

}
