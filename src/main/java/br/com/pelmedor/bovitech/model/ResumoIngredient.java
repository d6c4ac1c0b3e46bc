/*
 * Represents one ingredient line of a manufactured product, with an order key, an ingredient id, a
 * name and a quantity. It is built from a plain product with order and quantity zero, from a
 * product-item row that supplies its own id as the order and its quantity, or through
 * getDummyIngredient. A nested DiffUtil callback matches list entries by ingredient id.
 */
package br.com.pelmedor.bovitech.model;

import androidx.recyclerview.widget.DiffUtil;

import br.com.pelmedor.bovitech.domain.ItemProdutoFabricado;
import br.com.pelmedor.bovitech.domain.Produto;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Classe para encapsulamento dos ingredientes de um produto fabricado.
 */
public class ResumoIngredient {

  private static final Long ORDER_ZERO = 0L;
  private static final Double QUANTIDADE_ZERO = 0.0;
  private Long order;
  private Long ingredientID;
  private String nome;
  private Double quantidade;

  public ResumoIngredient(Produto produto) {
    this(ORDER_ZERO, produto.getId(), produto.getNameToDisplay(), QUANTIDADE_ZERO);
  }

  /**
   * Uses the item's own id as the order and the product's name, not its display name;
   * package-private, so only this package can call it.
   */
  ResumoIngredient(ItemProdutoFabricado itemProdutoFabricado) {
    this(
        itemProdutoFabricado.getId(),
        itemProdutoFabricado.getProduto().getId(),
        itemProdutoFabricado.getProduto().getNome(),
        itemProdutoFabricado.getQuantidade());
  }

  private ResumoIngredient(Long order, Long ingredientID, String nome, Double quantidade) {
    this.order = order;
    this.ingredientID = ingredientID;
    this.nome = nome;
    this.quantidade = quantidade;
  }

  public Long getOrder() {
    return order;
  }

  public Long getIngredientID() {
    return ingredientID;
  }

  public Double getQuantidade() {
    return quantidade;
  }

  public String getNome() {
    return nome;
  }

  /**
   * Formats with the default locale and one decimal: Milho with 2.46 gives "Milho - 2.5kg" in an
   * English locale and "Milho - 2,5kg" in a Brazilian one.
   */
  String getNameToDisplay() {

    return String.format(Locale.getDefault(), "%s - %.1fkg", nome, quantidade);
  }

  public static ResumoIngredient getDummyIngredient(Long value, String name) {
    return new ResumoIngredient(ORDER_ZERO, value, name, Double.valueOf(0));
  }

  public static class ResumoIngredientDiffCallback extends DiffUtil.Callback {

    private List<ResumoIngredient> mOldList;
    private List<ResumoIngredient> mNewList;

    public ResumoIngredientDiffCallback(
        List<ResumoIngredient> oldList, List<ResumoIngredient> newList) {
      this.mOldList = oldList;
      this.mNewList = newList;
    }

    @Override
    public int getOldListSize() {
      // A null list counts as empty, so the diff sees zero items instead of failing.
      if (mOldList != null) {
        return mOldList.size();
      } else {
        return 0;
      }
    }

    @Override
    public int getNewListSize() {
      if (mNewList != null) {
        return mNewList.size();
      } else {
        return 0;
      }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      // Objects.equals makes the id comparison null-safe; two ingredients without an id match each
      // other.
      return Objects.equals(
          mNewList.get(newItemPosition).getIngredientID(),
          mOldList.get(oldItemPosition).getIngredientID());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      return mNewList.get(newItemPosition).equals(mOldList.get(oldItemPosition));
    }
  }
}
