/*
 * Shows manufactured product summaries that can be filtered by name, with row layouts alternating
 * by position and at most one ingredients panel expanded. updateElements only stores a copy of the
 * full list and empties the displayed list. Rows appear only when the Filter's publishResults
 * sorts the matches by name and copies them into filteredElements, so the filter must be run after
 * each update. A tap on a row passes its product to the listener, and a tap on the ingredients
 * button toggles the expansion recorded in currentExpandedPosition.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.model.ResumoProdutoFabricado;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FabricaSuplementosProdutosAdapter
  extends  RecyclerView.Adapter<FabricaSuplementosProdutosAdapter.ProdutoViewHolder>
  implements Comparator<ResumoProdutoFabricado>, Filterable {

  private FabricaSuplementosProdutoFilter filter;
  private static final int INITIAL_EXPANDED_POSITION = -1;
  /**
   * Index into filteredElements of the one expanded row, or -1 for none. Neither updateElements
   * nor filtering changes it, so after either it refers to whatever row then sits at that index.
   */
  private int currentExpandedPosition = INITIAL_EXPANDED_POSITION;
  /**
   * The full, unfiltered list that the filter searches.
   */
  private List<ResumoProdutoFabricado> elements;
  private static final int NO_POSITION = -1;
  /**
   * The rows actually displayed; getItemCount and getItem read only this list.
   */
  private List<ResumoProdutoFabricado> filteredElements;
  private ProductSelected listener;
  private FragmentManager fragmentManager;
  /**
   * Layout resource ids serve directly as view types, so onCreateViewHolder can inflate whatever
   * type it receives.
   */
  private static final int ITEM_TYPE_MARROM = R.layout.row_fabricasuplementos_produto_marrom;
  private static final int ITEM_TYPE_PALHA = R.layout.row_fabricasuplementos_produto_palha;

  public FabricaSuplementosProdutosAdapter(FragmentManager fragmentManager, @NonNull ProductSelected listener) {
    this.fragmentManager = fragmentManager;
    this.elements = new ArrayList<>();
    this.filteredElements = new ArrayList<>();
    this.listener = listener;
  }

  @Override @NonNull
  public ProdutoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {

    View view = LayoutInflater.from(parent.getContext())
      .inflate(itemType, parent, false);

    final ProdutoViewHolder holder = new ProdutoViewHolder(view);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Resolved when the click happens because the holder may have been rebound since it was
        // created.
        int holderPosition = holder.getAdapterPosition();
        if (holderPosition == NO_POSITION) return;

        ResumoProdutoFabricado element = getItem(holderPosition);
        if (listener != null) {
          listener.onProductSelected(element.getProdutoFabricado());
        }
      }
    });

    holder.btnIngrediente.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        final int holderPosition = holder.getAdapterPosition();
        if (holderPosition == NO_POSITION) return;

        // Tapping the row that is already expanded collapses it: with row 3 open, tapping row 3
        // sets -1 and rebinds row 3 only.
        if (currentExpandedPosition == holderPosition) {
          int oldExpandedPosition = currentExpandedPosition;
          currentExpandedPosition = INITIAL_EXPANDED_POSITION;
          notifyItemChanged(oldExpandedPosition);
          return;
        }

        // Another row is open, so it is rebound too. The rebind runs later, after
        // currentExpandedPosition already holds the new index: with row 1 open, tapping row 4
        // rebinds rows 1 and 4, and only row 4 shows its ingredients.
        if (currentExpandedPosition >= 0) {
          final int closingPosition = currentExpandedPosition;
          notifyItemChanged(closingPosition);
        }
        currentExpandedPosition = holderPosition;
        notifyItemChanged(currentExpandedPosition);
      }
    });

    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull ProdutoViewHolder holder, int position) {
    final ResumoProdutoFabricado produto = getItem(position);
    holder.bind(produto);
  }

  @Override
  public int getItemCount() {
    return filteredElements.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Even positions use the brown layout and odd ones the straw layout (0, 2, 4 brown; 1, 3
    // straw). Because the choice depends on position, a product's layout changes when filtering
    // moves it.
    return position % 2 == 0 ? ITEM_TYPE_MARROM : ITEM_TYPE_PALHA;
  }

  /**
   * Used by publishResults to order the matches. String.compareTo is case-sensitive, so every name
   * starting with an uppercase letter sorts before any starting with a lowercase one.
   */
  @Override
  public int compare(ResumoProdutoFabricado produto01, ResumoProdutoFabricado produto02) {
    return produto01.getNome().compareTo(produto02.getNome());
  }

  @Override
  public Filter getFilter() {
    // Created on first request and then reused, so repeated filter calls share one Filter
    // instance.
    if (this.filter == null) {
      this.filter = new FabricaSuplementosProdutoFilter();
    }
    return this.filter;
  }

  public void updateElements(@NonNull List<ResumoProdutoFabricado> produtos) {
    // Until the filter runs again the list shows as empty, because only publishResults refills
    // filteredElements.
    this.filteredElements.clear();
    // A copy, so later changes to the caller's list do not alter the filter's source.
    this.elements = new ArrayList<>(produtos);
    this.notifyDataSetChanged();
  }

  /**
   * Builds a confirmation dialog for the given row. Its positive button closes the dialog and then
   * passes the product to the listener, and the negative button only closes it.
   */
  private void openDialog(int holderPosition) {
    final ResumoProdutoFabricado item = getItem(holderPosition);
    final String message = "Deseja misturar com " + item.getNome() + "?";
    final BioxDialog dialog = new BioxDialog();
    dialog.setTitle("Abrir mistura");
    dialog.setMessage(message);
    dialog.setNegativeButton("cancelar", null);
    dialog.setPositiveButton("continuar", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
        if (listener != null) {
          listener.onProductSelected(item.getProdutoFabricado());
        }
      }
    });
    dialog.show(this.fragmentManager, BioxDialog.DIALOG_TAG);
  }

  /**
   * The position refers to the filtered list, not to elements.
   */
  private ResumoProdutoFabricado getItem(int position) {
    return this.filteredElements.get(position);
  }

  private List<ResumoProdutoFabricado> getFilteredResults(String string) {
    List<ResumoProdutoFabricado> results = new ArrayList<>();

    // An empty search returns the backing list itself rather than a copy.
    if ("".equals(string)) {
      return this.elements;
    }

    for (ResumoProdutoFabricado element: this.elements) {
      // A case-sensitive substring match with no accent handling: "sal" does not match "Sal
      // mineral".
      if (element.getNome().contains(string)) {
        results.add(element);
      }
    }

    return results;
  }

  public interface ProductSelected {
    void onProductSelected(ProdutoFabricado produto);
  }

  class ProdutoViewHolder extends RecyclerView.ViewHolder {

    TextView nomeProduto;
    TextView volumeEmbalagem;
    TextView volumeBatida;
    TextView ingredientes;
    Button btnIngrediente;

    ProdutoViewHolder(@NonNull View view) {
      super(view);
      nomeProduto = view.findViewById(R.id.row_fabricasuplementos_produto_content);
      volumeEmbalagem = view.findViewById(R.id.row_fabricasuplementos_volume_embalagem_content);
      volumeBatida = view.findViewById(R.id.row_fabricasuplementos_volume_batida_content);
      ingredientes = view.findViewById(R.id.row_fabricasuplementos_ingredientes_content);
      btnIngrediente = view.findViewById(R.id.row_fabricasuplementos_ingredientes_label);
    }

    public void bind(ResumoProdutoFabricado produto) {
      final Double sVolumeEmbalagem = produto.getVolumeEmbalagem();
      final Double sVolumeBatida = produto.getVolumeBatida();

      nomeProduto.setText(produto.getNome());
      // One decimal place with the default locale's separator; 25.0 shows as "25,0 kg" under a
      // Brazilian Portuguese locale.
      volumeBatida.setText(String.format(Locale.getDefault()
        , "%.1f kg", sVolumeBatida));
      volumeEmbalagem.setText(String.format(Locale.getDefault()
        , "%.1f kg", sVolumeEmbalagem));
      ingredientes.setText(produto.getIngredientesAsText());

      // Decided again on every bind from the holder's current position; both branches are needed
      // so a recycled holder does not keep another row's expanded panel.
      if (getAdapterPosition() == currentExpandedPosition) {
        ingredientes.setVisibility(View.VISIBLE);
      } else {
        ingredientes.setVisibility(View.GONE);
      }
    }
  }

  private class FabricaSuplementosProdutoFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

      FilterResults results = new FilterResults();
      List<ResumoProdutoFabricado> resumoProdutos;
      // A null or empty constraint means "show everything".
      if (constraint == null || constraint.length() == 0) {
        resumoProdutos =  elements;
      } else {
        resumoProdutos = getFilteredResults(constraint.toString());
      }
      results.values = resumoProdutos;
      results.count = resumoProdutos.size();
      return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      List<ResumoProdutoFabricado> resumoProdutos = (List<ResumoProdutoFabricado>) results.values;
      // When the constraint was empty, results.values is elements itself, so this sort also
      // reorders the full list in place.
      Collections.sort(resumoProdutos, FabricaSuplementosProdutosAdapter.this);

      // Cleared and refilled rather than reassigned, so getItem and getItemCount keep reading the
      // same list object.
      filteredElements.clear();
      filteredElements.addAll(resumoProdutos);
      notifyDataSetChanged();
    }

  }
}
