/*
 * Lists the localidades of one sector, each row a SparseArray with the Localidade, its animals and
 * an optional lotação map holding totals, progress values, a percentage text and the farol type.
 * The full list is kept in elements and filteredElements is displayed, which only the Filter
 * fills, so updateElements must be followed by a filter call before rows show. A non-empty
 * constraint keeps only rows whose farol type name equals it. Rows without a lotação map show an
 * indeterminate progress bar and ignore taps, and other taps pass the row's Localidade to the
 * listener.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.TipoLotacao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_ANIMAIS_POR_LOCALIDADE;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_FAROL;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_LOCALIDADE;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_LOTACAO_TOTAL_INT;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_MAPA_LOCALIDADE;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_MAX;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_PERCENTUAL;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_PROGRESS;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_SUPORTE_TOTAL_INT;

public class EstoquePorLocalidadeLocalidadesRecyclerAdapter extends RecyclerView.Adapter<EstoquePorLocalidadeLocalidadesRecyclerAdapter.ViewHolder>
        implements Filterable {
    /**
     * Equals RecyclerView.NO_POSITION.
     */
    private static final int NO_POSITION = -1;
    private List<SparseArray<Object>> elements; {
        elements = new ArrayList<>();
    }
    private List<SparseArray<Object>> filteredElements; {
        filteredElements = new ArrayList<>();
    }
    private EstoquePorLocalidadeLocalidadesFilter filter;
    private EstoquePorLocalidadeListener listener;

    /**
     * Package-private, so it is built by code in this package such as the sector adapter's
     * ViewHolder; the listener is invoked without a null check.
     */
    EstoquePorLocalidadeLocalidadesRecyclerAdapter(EstoquePorLocalidadeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_localidade_estoque_por_localidade, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        holder.itemView.setOnClickListener(view1 -> {
            // The position is read at tap time so it indexes the current filtered list. An
            // indeterminate bar marks a row bound without a lotação map, so such rows cannot be
            // selected.
            int position = holder.getAdapterPosition();
            if (position != EstoquePorLocalidadeLocalidadesRecyclerAdapter.NO_POSITION &&
                    !holder.mProgressBar.isIndeterminate()) {
                SparseArray<Object> element = filteredElements.get(position);
                // Indexes filteredElements, the displayed list, not elements.
                listener.onLocalidadeSelected((Localidade) element.get(EXTRA_LOCALIDADE));
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SparseArray<Object> element = filteredElements.get(position);
        holder.bindView(element);
    }

    @Override
    public int getItemCount() {
        return filteredElements.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new EstoquePorLocalidadeLocalidadesFilter();
        }
        return filter;
    }

    public void updateElements(List<SparseArray<Object>> dados) {
        // Copies dados into a new list, so later changes to the caller's list do not alter the
        // source; the shown rows change only after the next filter run.
        this.elements = new ArrayList<>(dados);

        notifyDataSetChanged();
    }

    /**
     * Exact, case-sensitive match on the farol constant's name; rows without a lotação map are
     * dropped whenever a constraint is given.
     */
    protected List<SparseArray<Object>> getFilteredResults(String constraint) {
        List<SparseArray<Object>> lstFiltrada = new ArrayList<>();

        for (SparseArray<Object> item : elements) {
            if(item.get(EXTRA_MAPA_LOCALIDADE) != null &&
                    ((TipoLotacao) ((SparseArray<Object>) item.get(EXTRA_MAPA_LOCALIDADE))
                            .get(EXTRA_FAROL)).name().equals(constraint)) {

                lstFiltrada.add(item);
            }
        }

        return lstFiltrada;
    }

    private class EstoquePorLocalidadeLocalidadesFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<SparseArray<Object>> lstFiltrada;

            // The sector adapter passes an empty string when it has no filter, which lands here
            // and publishes every row.
            if(constraint == null || constraint.length() == 0) {
                lstFiltrada = elements;
            } else {
                lstFiltrada = getFilteredResults(constraint.toString());
            }
            filterResults.values = lstFiltrada;
            filterResults.count = lstFiltrada.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears then copies, since with no constraint results.values is elements itself.
            filteredElements.clear();
            filteredElements.addAll((List<SparseArray<Object>>)results.values);
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mDescricao, mTotal, mSuporteTotal, mPercentual;
        private ProgressBar mProgressBar;
        private Context context;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            context         = itemView.getContext();
            mDescricao      = itemView.findViewById(R.id.tv_descricao);
            mTotal          = itemView.findViewById(R.id.tv_total);
            mSuporteTotal   = itemView.findViewById(R.id.tv_suporte_total);
            mProgressBar    = itemView.findViewById(R.id.progress_bar);
            mPercentual     = itemView.findViewById(R.id.tv_percentual);
        }

        @SuppressWarnings(value = "unchecked")
        public void bindView(SparseArray<Object> element) {
            mDescricao.setText(((Localidade) element.get(EXTRA_LOCALIDADE)).getNome());

            // The count shown is this list's size, so the animal list must be present whenever the
            // lotação map is.
            List estoqueLocalidade = (List) element.get(EXTRA_ANIMAIS_POR_LOCALIDADE);
            SparseArray mapaLotacao = (SparseArray) element.get(EXTRA_MAPA_LOCALIDADE);

            // Without a lotação map, the texts and the percentage are cleared and the progress bar
            // is made indeterminate.
            if(mapaLotacao != null) {
                // Both totals are unboxed from the map and must be non-null Doubles.
                String total = String.format(Locale.getDefault(), "Lotação: %s animais (%s UA)"
                        , estoqueLocalidade.size(), BioxTextUtils.decimalFormatter((double) mapaLotacao.get(EXTRA_LOTACAO_TOTAL_INT)));
                mTotal.setText(total);

                String suporte = String.format(Locale.getDefault(), "Suporte: %s UA", BioxTextUtils.decimalFormatter((double) mapaLotacao.get(EXTRA_SUPORTE_TOTAL_INT)));
                mSuporteTotal.setText(suporte);

                TipoLotacao tipoFarol = (TipoLotacao) mapaLotacao.get(EXTRA_FAROL);
                mProgressBar.setIndeterminate(false);
                // Max is set before progress because ProgressBar clamps progress to the current
                // max: progress 80 set while max is still 50 would show as 50.
                mProgressBar.setMax((Integer) mapaLotacao.get(EXTRA_MAX));
                mProgressBar.setProgress((Integer) mapaLotacao.get(EXTRA_PROGRESS));
                // The progress drawable is tinted with the farol colour resolved from the holder's
                // resources.
                mProgressBar.getProgressDrawable().setColorFilter(TipoLotacao.getCorFarol(context.getResources(), tipoFarol), PorterDuff.Mode.SRC_IN);

                mPercentual.setVisibility(View.VISIBLE);
                mPercentual.setText((String)mapaLotacao.get(EXTRA_PERCENTUAL));
            } else {
                // Texts are blanked so a recycled holder shows nothing from its previous row; the
                // old max and progress remain but are hidden by the indeterminate state.
                mTotal.setText("");
                mSuporteTotal.setText("");
                mProgressBar.setIndeterminate(true);
                mPercentual.setText("");
            }
        }
    }

    /**
     * The sector adapter's ViewHolder supplies this as a lambda that forwards the Localidade to
     * its own listener.
     */
    public interface EstoquePorLocalidadeListener {
        void onLocalidadeSelected(Localidade localidade);
    }

}
