/*
 * Forms a generic list adapter for Entidade items, where each subclass supplies how a row is built
 * and which text is searched. Rows come from the CrudViewHolder.Factory given to the constructor.
 * Their edit and delete/restore buttons pass the item under the tapped position to a CrudListener.
 * updateElementos replaces both the full list and the shown list. The CrudFilter from getFilter
 * matches an accent-insensitive, case-insensitive substring of getElementSearchName against the
 * query and swaps the result into elementsFiltered.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.view.listener.CrudListener;
import br.com.valriza.domain.Entidade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public abstract class CrudAdapter<E extends Entidade> extends RecyclerView.Adapter<CrudViewHolder> implements Filterable {

    public static final int NO_POSITION = -1;

    /**
     * Builds a holder for each new row. The view type from onCreateViewHolder is passed through
     * unchanged.
     */
    private CrudViewHolder.Factory factory;
    /**
     * Volatile because performFiltering reads this reference on a background thread while
     * updateElementos assigns it on the main thread.
     */
    private volatile List<E> elements = new ArrayList<>();
    private List<E> elementsFiltered = new ArrayList<>();
    private CrudListener listener;

    private CrudFilter filter;

    /**
     * Package-private constructor, so only subclasses in this package can create the adapter.
     */
    CrudAdapter(CrudViewHolder.Factory factory, CrudListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public CrudViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CrudViewHolder holder = factory.createViewHolder(parent, viewType);

        // Both button listeners read the position at click time and ignore clicks on a holder that
        // is no longer bound. A null listener also makes them do nothing.
        holder.setButtonEditarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                if (listener != null && position != NO_POSITION) {
                    listener.onEditarItemSelected(elementsFiltered.get(position));
                }
            }
        });
        holder.setButtonExcluirRestaurarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                if (listener != null && position != NO_POSITION) {
                    listener.onExcluirItemSelected(elementsFiltered.get(position));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(CrudViewHolder holder, int position) {
        holder.bindViewHolder(elementsFiltered.get(position));
    }

    @Override
    public int getItemCount() {
        return elementsFiltered.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CrudFilter();
        }
        return filter;
    }

    /**
     * Shows the new list in full and clears any previous filter result from the display.
     */
    public void updateElementos(List<E> elementos) {
        this.updateElementos(elementos, null);
    }

    /**
     * Without a DiffResult, the whole list is redrawn. With one, only the changes it describes are
     * sent to the RecyclerView. Either way, elementsFiltered is then reset to the full list.
     */
    private void updateElementos(List<E> elementos, DiffUtil.DiffResult result) {
        if (result == null) {
            this.elements = new ArrayList<>(elementos);

            this.notifyDataSetChanged();
        } else {
            this.elements = new ArrayList<>(elementos);
            result.dispatchUpdatesTo(this);
        }

        elementsFiltered.clear();
        elementsFiltered.addAll(elementos);
    }

    /**
     * Strips accents from the query, lowercases and trims it, applies the same steps to each
     * item's search name, and keeps the items whose name contains the query. For example, the
     * query " São " becomes "sao" and matches "Sao Paulo" or "São Pedro".
     */
    List<E> getFilteredResults(final List<E> elementos, final String filtro) {
        List<E> filteredResults = new ArrayList<>();
        final String filtroSemAcentosLowerCase = StringUtils
                .stripAccents(filtro)
                .toLowerCase(Locale.getDefault())
                .trim();

        for (E elemento : elementos) {
            final String nomeElemento = StringUtils
                    .stripAccents(getElementSearchName(elemento))
                    .toLowerCase(Locale.getDefault())
                    .trim();

            if (nomeElemento.contains(filtroSemAcentosLowerCase)) {
                filteredResults.add(elemento);
            }
        }

        return filteredResults;
    }

    /**
     * Returns the text that the filter matches against, which each subclass chooses.
     */
    public abstract String getElementSearchName(E elemento);

    private class CrudFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<E> filteredResults;
            // Reads the volatile field once, so a single pass works on one list even if
            // updateElementos replaces it during the pass.
            final List<E> elements = CrudAdapter.this.elements;

            if (constraint == null || constraint.length() == 0) {
                // An empty query returns the full list object itself. publishResults copies it, so
                // elementsFiltered never shares that list.
                filteredResults = elements;
            } else {
                filteredResults = getFilteredResults(elements, constraint.toString());
            }

            results.values = filteredResults;
            results.count = filteredResults.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and replaces the shown rows in place before a full redraw.
            List<E> filteredResults = (List<E>) results.values;
            elementsFiltered.clear();
            elementsFiltered.addAll(filteredResults);

            notifyDataSetChanged();
        }
    }

}
