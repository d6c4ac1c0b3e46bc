/*
 * Shows product stock balances in a RecyclerView, sorted by display name, with a filter that
 * narrows them by product group and by name. updateElements replaces the full list (elements), but
 * the rows actually shown come from filteredElements, which changes only when a filter pass
 * publishes its results; callers therefore need to run the filter after an update. The filter
 * reads a JSON constraint, intersects the group matches with the name matches, sorts them and
 * applies the change with DiffUtil. A row click sends the item at that position in
 * filteredElements to the listener.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter responsável por exibir a lista de saldos de estoque dos Produtos para aplicação.
 */
public class AplicacaoProdutoAdapter extends RecyclerView.Adapter<AplicacaoProdutoAdapter.ProdutosViewHolder> implements Comparator<SaldoEstoqueProduto>, Filterable {

    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns when the holder no
     * longer maps to an item.
     */
    private static final int NO_POSITION = -1;
    /**
     * Volatile because the filter reads it on its worker thread while updateElements replaces it
     * from the caller's thread. The reference is swapped rather than the list being changed in
     * place.
     */
    private volatile ArrayList<SaldoEstoqueProduto> elements = new ArrayList<>();
    /**
     * Backs the positions, item count and clicks; only publishResults writes to it.
     */
    private ArrayList<SaldoEstoqueProduto> filteredElements = new ArrayList<>();
    private AplicacaoProdutosFilter filter;
    private SaldoEstoqueProdutoListener listener;

    public AplicacaoProdutoAdapter(SaldoEstoqueProdutoListener listener) {
        this.listener = listener;
    }

    @Override
    public ProdutosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_produto_aplicacao, parent, false);
        ProdutosViewHolder h = new ProdutosViewHolder(v);

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so it stays correct after
                // DiffUtil moves rows.
                int position = h.getAdapterPosition();
                if (position != NO_POSITION)
                    listener.onSaldoProdutoSelected(filteredElements.get(position));
            }
        });
        return h;
    }

    @Override
    public void onBindViewHolder(ProdutosViewHolder h, int position) {
        h.bind(filteredElements.get(position));
    }

    @Override
    public int getItemCount() {
        return filteredElements.size();
    }

    @Override
    public int compare(SaldoEstoqueProduto o1, SaldoEstoqueProduto o2) {
        // Orders by getNameToDisplay with String.compareTo, so the order is case-sensitive and
        // uppercase letters sort before lowercase.
        Produto a = o1.getProduto();
        Produto b = o2.getProduto();
        return a.getNameToDisplay().compareTo(b.getNameToDisplay());
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so one filter instance serves every query.
        if (filter == null)
            filter = new AplicacaoProdutosFilter();
        return filter;
    }

    public void updateElements(ArrayList<SaldoEstoqueProduto> elements) {
        // Sorts the caller's list in place, then copies it. The rows on screen stay the same until
        // a filter pass copies from the new elements.
        Collections.sort(elements, this);
        this.elements = new ArrayList<>(elements);
        notifyDataSetChanged();
    }


    private HashSet<SaldoEstoqueProduto> getFilteredSetForGrupoProduto(String query) {
        HashSet<SaldoEstoqueProduto> results = new HashSet<>();

        // A null or empty group query means no group restriction. The whole current list is
        // returned, so the intersection depends only on the name query.
        if (query == null || "".equals(query)) {
            return new HashSet<>(elements);
        }

        // The query must be the exact name of a GrupoProduto constant; valueOf throws
        // IllegalArgumentException for any other text.
        GrupoProduto filterGrupo = GrupoProduto.valueOf(query);

        for (SaldoEstoqueProduto element : elements)
            if (element.getProduto().getGrupoProduto().equals(filterGrupo))
                results.add(element);

        return results;
    }

    private HashSet<SaldoEstoqueProduto> getFilteredSetForNome(String query) {
        HashSet<SaldoEstoqueProduto> results = new HashSet<>();

        // Same empty-query rule as the group filter.
        if (query == null || "".equals(query)) {
            return new HashSet<>(elements);
        }

        for (SaldoEstoqueProduto element : elements) {
            Produto produto = element.getProduto();

            // Plain substring match, sensitive to case and accents. Elements without a product are
            // dropped.
            if (produto != null && produto.getNameToDisplay().contains(query))
                results.add(element);
        }

        return results;
    }

    ///
    ///                 VIEW HOLDER
    ///

    class ProdutosViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView fabricante;
        private TextView saldo;
        private Context context;

        /**
         * Both outline providers are null before Lollipop; bindOutlineProvider returns early
         * there, so they are not read on those versions.
         */
        private ViewOutlineProvider defaultOutline;
        private ViewOutlineProvider fixedOutline;

        /**
         * Top and bottom padding that bindBackground applies to every row.
         */
        private int contentPadding;

        ProdutosViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            contentPadding = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.md_separator);
            defaultOutline = BioxUtils.isLollipop() ? ViewOutlineProvider.BACKGROUND : null;

            if (BioxUtils.isLollipop())
                fixedOutline = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline starts cardElevation pixels below the top of the view, so
                        // the outline leaves out that top strip.
                        outline.setRect(0, view.getResources().getDimensionPixelSize(R.dimen.cardElevation), view.getWidth(), view.getHeight());
                    }
                };
            else
                fixedOutline = null;

            name = (TextView) itemView.findViewById(R.id.product_name);
            fabricante = (TextView) itemView.findViewById(R.id.fabricante_content);
            saldo = (TextView) itemView.findViewById(R.id.product_saldo_content);
        }

        public void bind(SaldoEstoqueProduto saldoEstoqueProduto) {
            Produto produto = saldoEstoqueProduto.getProduto();

            // Background and outline depend on the row's position within filteredElements, so both
            // are recomputed on every bind.
            bindBackground(itemView, getAdapterPosition(), filteredElements.size());
            bindOutlineProvider(itemView, getAdapterPosition(), filteredElements.size());

            String saldoText;
            // The balance is shown in packages as saldo divided by volumeEmbalagem. For example,
            // 50 / 25 = 2.0 is whole and goes through the plural resource, which has its own zero
            // string. By contrast, 30 / 20 = 1.5 prints "1.5 embalagens" using the default
            // locale's decimal separator. A volume of zero or less skips the division and shows
            // "nenhuma embalagem".
            if (produto.getVolumeEmbalagem() > 0) {
                Double saldoDb = (saldoEstoqueProduto.getSaldo() / produto.getVolumeEmbalagem());

                if (saldoDb % 1 == 0)
                    saldoText = BioxTextUtils.getQuantityStringZero(context.getResources(), R.plurals.product_count, R.string.product_count_zero, saldoDb.intValue());
                else
                    saldoText = String.format(Locale.getDefault(), "%.1f embalagens", saldoDb);
            } else
                saldoText = "nenhuma embalagem";

            String fabricanteText = produto.getFabricante() != null ? produto.getFabricante().getNome()
                    : "Não Informado";

            name.setText(produto.getNameToDisplay());
            fabricante.setText(fabricanteText);
            saldo.setText(saldoText);

            int emphasis = ContextCompat.getColor(context, R.color.red);
            int noEmphasis = ContextCompat.getColor(context, R.color.colorPrimaryText);
            // The balance text turns red when the raw balance is zero or negative and uses the
            // primary text color otherwise.
            int colorString = !(saldoEstoqueProduto.getSaldo() <= 0) ? noEmphasis : emphasis;

            saldo.setTextColor(colorString);
        }

        private void bindBackground(View itemView, int position, int itemCount) {
            int backgroundId;
            // With three rows, position 0 gets item_top, 1 gets item_middle and 2 gets
            // item_bottom; a lone row gets item_top_bottom.
            if (itemCount == 1)
                backgroundId = R.drawable.item_top_bottom;
            else if (position == 0)
                backgroundId = R.drawable.item_top;
            else if (position == itemCount - 1)
                backgroundId = R.drawable.item_bottom;
            else
                backgroundId = R.drawable.item_middle;

            // Here, we tell the view: "Hey, set your background to this"
            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), backgroundId));

            // Set the top and bottom padding on the view to the "contentPadding"
            itemView.setPadding(0, contentPadding, 0, contentPadding);
        }

        private void bindOutlineProvider(View view, int position, int itemCount) {
            // Outline providers exist only from Lollipop on, so on older devices the view keeps
            // its current outline.
            if (!BioxUtils.isLollipop())
                return;

            // always use a fixed outline for any item that isn't the first in the list
            final boolean isFirstItem = itemCount == 1 || position == 0;
            view.setOutlineProvider(isFirstItem ? defaultOutline : fixedOutline);
        }
    }

    ///
    ///     FILTRO BUSCA
    ///

    private class AplicacaoProdutosFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread. The constraint is a JSON object with optional
            // "filter_grupo_produto" and "filter_nome_produto" keys, such as
            // {"filter_nome_produto":"Sal"}; a missing key leaves that query null, and a null
            // query matches everything.
            FilterResults results = new FilterResults();

            String queryGrupo = null;
            String queryNome = null;
            try {
                JSONObject json = new JSONObject(constraint.toString());

                if (json.has("filter_grupo_produto"))
                    queryGrupo = json.getString("filter_grupo_produto");

                if (json.has("filter_nome_produto"))
                    queryNome = json.getString("filter_nome_produto");

            } catch (JSONException ex) {
                // On malformed JSON the exception is logged and both queries stay null, so every
                // element passes.
                BioxCrashUtils.logException("falha ao converter JSON", ex);
            }

            HashSet<SaldoEstoqueProduto> filtradosGrupo = getFilteredSetForGrupoProduto(queryGrupo);
            HashSet<SaldoEstoqueProduto> filtradosNome = getFilteredSetForNome(queryNome);

            // Interseção
            filtradosGrupo.retainAll(filtradosNome);

            // A HashSet keeps no order, which is why publishResults sorts the result again.
            List<SaldoEstoqueProduto> filteredList = new ArrayList<>(filtradosGrupo);

            results.values = filteredList;
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<SaldoEstoqueProduto> filteredList = (List<SaldoEstoqueProduto>) results.values;
            // Sorts by display name on the UI thread before diffing, so the shown order matches
            // the order updateElements uses.
            Collections.sort(filteredList, AplicacaoProdutoAdapter.this);

            SaldoEstoqueProduto.SaldoEstoqueProdutoDiffCallback callback = new SaldoEstoqueProduto.SaldoEstoqueProdutoDiffCallback(filteredList, filteredElements);
            // The diff has to be computed while filteredElements still holds the old contents. It
            // is dispatched after the swap so that the notifications describe the new list.
            DiffUtil.DiffResult diffs = DiffUtil.calculateDiff(callback);
            filteredElements.clear();
            filteredElements.addAll(filteredList);
            diffs.dispatchUpdatesTo(AplicacaoProdutoAdapter.this);
        }
    }



    ///
    ///     INTERFACES
    ///

    public interface SaldoEstoqueProdutoListener {
        void onSaldoProdutoSelected(SaldoEstoqueProduto saldoEstoqueProduto);
    }

}
