/*
 * Gathers a manufactured product's id, name, batch volume and packaging volume, plus its
 * ingredients keyed by ingredient id as text. The constructor reads these once from the given
 * ProdutoFabricado and turns each item into a ResumoIngredient; the sum and text methods then work
 * only on that map. The nested DiffUtil callback matches entries by product id and compares only
 * names.
 */
package br.com.pelmedor.bovitech.model;

import androidx.recyclerview.widget.DiffUtil;

import br.com.pelmedor.bovitech.domain.ItemProdutoFabricado;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe usada apenas para encapsulamento dos dados de um produto fabricado e seus ingredientes.
 */
public class ResumoProdutoFabricado {

  private static final String LISTA_INGREDIENTES_VAZIA = "Lista de ingredientes vazia";

  private ProdutoFabricado produtoFabricado;
  /**
   * Primitive long, so the constructor unboxes the product id and getProdutoID never returns null.
   */
  private long produtoID;
  private String nome;
  private Double volumeEmbalagem;
  private Double volumeBatida;
  private Map<String, ResumoIngredient> ingredientes;

  public ResumoProdutoFabricado(ProdutoFabricado produtoFabricado) {
    this.produtoID = produtoFabricado.getId();
    this.produtoFabricado = produtoFabricado;
    this.nome = produtoFabricado.getProduto().getNome();
    this.volumeBatida = produtoFabricado.getVolumeBatida();
    this.volumeEmbalagem = produtoFabricado.getProduto().getVolumeEmbalagem();
    this.ingredientes = new HashMap<>();
    for (ItemProdutoFabricado i : produtoFabricado.getItens()) {
      addIngredient(new ResumoIngredient(i));
    }
  }

  public Long getProdutoID() {
    return produtoID;
  }

  public ProdutoFabricado getProdutoFabricado() {
    return produtoFabricado;
  }

  public String getNome() {
    return nome;
  }

  public Double getVolumeEmbalagem() {
    return volumeEmbalagem;
  }

  public Double getVolumeBatida() {
    return volumeBatida;
  }

  /**
   * Returns the map itself, so changes made by a caller alter this summary.
   */
  public Map<String, ResumoIngredient> getIngredientes() {
    return ingredientes;
  }

  /**
   * Keyed by the id's string form; a second ingredient with the same id replaces the first.
   */
  private void addIngredient(ResumoIngredient ingredient) {
    ingredientes.put(ingredient.getIngredientID().toString(), ingredient);
  }

  /**
   * Adds every quantity in the map: ingredients of 2.5 and 1.0 give 3.5, and an empty map gives 0.
   */
  public double getSomaVolumeIngredientes() {

    double soma = 0;
    for (ResumoIngredient aux : this.getIngredientes().values()) {

      soma += aux.getQuantidade();
    }

    return soma;
  }

  public String getIngredientesAsText() {

    StringBuilder txtIngredientes = new StringBuilder();
    List<ResumoIngredient> lstAux = new ArrayList<>(this.getIngredientes().values());

    // Sorts by order ascending, which is the item id for ingredients built here; the sort is
    // stable, so ties keep the map's unspecified iteration order.
    Collections.sort(
        lstAux,
        new Comparator<ResumoIngredient>() {
          @Override
          public int compare(ResumoIngredient r1, ResumoIngredient r2) {
            return r1.getOrder().compareTo(r2.getOrder());
          }
        });

    // An empty map yields only the fixed message with no trailing newline; otherwise each
    // ingredient gets a line ending in a newline, as in "A - 1.0kg\nB - 2.0kg\n".
    if (lstAux.isEmpty()) {
      txtIngredientes.append(LISTA_INGREDIENTES_VAZIA);
    }

    for (ResumoIngredient a : lstAux) {
      txtIngredientes.append(a.getNameToDisplay()).append("\n");
    }

    return txtIngredientes.toString();
  }

  public static class ItemResumoProdutoDiffCallback extends DiffUtil.Callback {

    private List<ResumoProdutoFabricado> oldElements;
    private List<ResumoProdutoFabricado> newElements;

    public ItemResumoProdutoDiffCallback(
        List<ResumoProdutoFabricado> oldElements, List<ResumoProdutoFabricado> newElements) {
      this.oldElements = oldElements;
      this.newElements = newElements;
    }

    @Override
    public int getOldListSize() {
      return oldElements.size();
    }

    @Override
    public int getNewListSize() {
      return newElements.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      return oldElements.get(oldItemPosition).getProdutoID()
          .equals(newElements.get(newItemPosition).getProdutoID());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      ResumoProdutoFabricado old = oldElements.get(oldItemPosition);
      ResumoProdutoFabricado newP = newElements.get(newItemPosition);
      // Only names are compared, so a change in volumes or ingredients alone counts as unchanged
      // contents.
      return old.getNome().equals(newP.getNome());
    }
  }
}
