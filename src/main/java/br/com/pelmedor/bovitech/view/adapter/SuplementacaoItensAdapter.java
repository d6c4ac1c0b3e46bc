/*
 * Shows the products added to a supplementation, each row with the product's name, its maker and
 * the amount in whole and partial bags, plus a delete button. updateElements orders the items
 * newest first by inclusion date, copies them into the adapter's list and refreshes every row. A
 * delete click looks up the item at the holder's current position and hands it to the listener,
 * which is expected to change the data and call updateElements again. Missing products or makers
 * are shown with fixed placeholder text instead of failing.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.ItemSuplementacao;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.type.SacoParcial;
import br.com.pelmedor.bovitech.util.BioxTextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SuplementacaoItensAdapter extends RecyclerView.Adapter<SuplementacaoItensAdapter.SuplementacaoItemViewHolder> {

    /**
     * Value getAdapterPosition gives for a holder with no current row.
     */
    private static final int NO_POSITION = -1;

    private List<ItemSuplementacao> elementos = new ArrayList<>();
    /**
     * May be null, in which case delete clicks are ignored.
     */
    private SuplementacaoItemSelected listener;

    public SuplementacaoItensAdapter(SuplementacaoItemSelected listener){
        this.listener = listener;
    }

    @Override
    public SuplementacaoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_produto_suplementacao, parent, false);
        final SuplementacaoItemViewHolder holder = new SuplementacaoItemViewHolder(view);

        holder.excluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The position check keeps a click during a removal or relayout from calling
                // get(-1).
                if (position != NO_POSITION && listener != null) {
                    listener.onExcluirClicked(elementos.get(position));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(SuplementacaoItemViewHolder holder, int position) {
        ItemSuplementacao elemento = elementos.get(position);
        holder.bindViewHolder(elemento);
    }

    @Override
    public int getItemCount() {
        return elementos.size();
    }

    public void updateElements(List<ItemSuplementacao> itens){
        // Sorts the caller's list in place, so it is reordered too; o2 is compared to o1 to get
        // descending order, so an item included later comes before one included earlier.
        // getDataInclusao must not be null for any item.
        Collections.sort(itens, new Comparator<ItemSuplementacao>() {
            @Override
            public int compare(ItemSuplementacao o1, ItemSuplementacao o2) {
                return o2.getDataInclusao().compareTo(o1.getDataInclusao());
            }
        });
        elementos.clear();
        elementos.addAll(itens);
        notifyDataSetChanged();
    }

    class SuplementacaoItemViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView nome;
        private TextView fabricante;
        private TextView quantidade;

        public Button excluir;

        SuplementacaoItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            nome = itemView.findViewById(R.id.row_product_name_content);
            fabricante = itemView.findViewById(R.id.row_product_fabricante_content);
            quantidade = itemView.findViewById(R.id.row_product_quantidade_content);
            excluir = itemView.findViewById(R.id.row_product_btn_exclude);
        }

        void bindViewHolder(ItemSuplementacao element) {
            Produto produto = element.getProduto();

            // A null product gives the placeholder for both name and maker; a product without a
            // maker gets only the maker placeholder.
            String strNome = produto != null ? produto.getNameToDisplay() : "produto inexistente";
            String strFabricante = (produto != null && produto.getFabricante() != null) ? produto.getFabricante().getNome() : "fabricante inexistente";

            nome.setText(strNome);
            fabricante.setText(strFabricante);
            quantidade.setText(getDisplayQuantidade(element));
        }

        /**
         * Builds the amount text: 0 bags with SACO_VAZIO gives an empty string; 3 bags with
         * SACO_VAZIO gives only the plural text for 3; 3 bags with a partial bag gives the plural
         * text, " + " and the partial bag's name; 0 bags with a partial bag gives only that name.
         */
        private String getDisplayQuantidade(ItemSuplementacao elemento) {
            int sacos = elemento.getQuantidade();
            SacoParcial parcial = elemento.getSacoParcial();
            String strQuantidadeSacos = "";

            // The bag text is built only for a non-zero count, so a row with just a partial bag
            // does not also show a zero-bags label.
            if (sacos != 0) {
                strQuantidadeSacos = BioxTextUtils.getQuantityStringZero(context.getResources(), R.plurals.suplementacao_plurals_quantidade_sacos, R.string.suplementacao_quantidade_sacos_zero, sacos);
            }

            if (parcial != SacoParcial.SACO_VAZIO) {
                return sacos != 0 ? strQuantidadeSacos + " + " + parcial.getNome() : strQuantidadeSacos + parcial.getNome();
            }

            return strQuantidadeSacos;
        }

    }

    public interface SuplementacaoItemSelected {
        void onExcluirClicked(ItemSuplementacao itemSuplementacao);
    }

}
