/*
 * Declares the persistence operations for a ManejoControleReprodutivo beyond those inherited from
 * EntidadeDao. Inseminations, gynecological alterations, medicine applications and items each get
 * a salvar and a remover method, apartação items get only salvar, and
 * MedicamentoManejoControleReprodutivo gets neither.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ManejoControleReprodutivoDao extends EntidadeDao<ManejoControleReprodutivo> {

	/**
	 * Each salvar/remover method takes one child record and returns one of the same type, so
	 * callers can keep the returned instance.
	 */
	public ItemInseminacaoManejoControleReprodutivo salvarItemInseminacao(
			ItemInseminacaoManejoControleReprodutivo itemInseminacao);

	public ItemInseminacaoManejoControleReprodutivo removerItemInseminacao(
			ItemInseminacaoManejoControleReprodutivo itemInseminacao);

	public ItemAlteracaoGinecologicaManejoControleReprodutivo salvarItemAlteracaoGinecologica(
			ItemAlteracaoGinecologicaManejoControleReprodutivo itemAlteracaoGinecologica);

	public ItemAlteracaoGinecologicaManejoControleReprodutivo removerItemAlteracaoGinecologica(
			ItemAlteracaoGinecologicaManejoControleReprodutivo itemAlteracaoGinecologica);

	public MedicamentoAplicadoManejoControleReprodutivo salvarAplicacaoMedicamento(
			MedicamentoAplicadoManejoControleReprodutivo aplicacaoMedicamento);

	public MedicamentoAplicadoManejoControleReprodutivo removerAplicacaoMedicamento(
			MedicamentoAplicadoManejoControleReprodutivo aplicacaoMedicamento);

	public ItemManejoControleReprodutivo salvarItemManejoControleReprodutivo(
			ItemManejoControleReprodutivo itemManejoControleReprodutivo);

	public ItemManejoControleReprodutivo removerItemManejoControleReprodutivo(
			ItemManejoControleReprodutivo itemManejoControleReprodutivo);

	/**
	 * Returns a boxed Boolean, so a caller that unboxes it must allow for null from an
	 * implementation.
	 */
	public Boolean temManejoReprodutivo(Animal animal);

	public ItemApartacaoManejoControleReprodutivo salvarItemApartacaoManejoControleReprodutivo(
			ItemApartacaoManejoControleReprodutivo itemApartacaoManejoControleReprodutivo);

	public ManejoControleReprodutivo finalizar(ManejoControleReprodutivo manejoControleReprodutivo);

}
