/*
 * Lists farm sectors, each row a SparseArray holding the SetorFazenda, its area, animal count,
 * support and stocking totals, plus the list of its localidade rows that feeds a nested
 * EstoquePorLocalidadeLocalidadesRecyclerAdapter. The full data lives in elements and only
 * filteredElements is displayed, so rows appear only after the Filter has run and copied a result
 * into filteredElements. A non-empty filter keeps sectors with at least one localidade whose farol
 * type name equals the constraint. That constraint is remembered in filterString and reapplied to
 * each nested list when a row binds, while taps on nested rows are forwarded to the listener.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.TipoLotacao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_AREA_TOTAL_SETOR;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_FAROL;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_LOTACAO_TOTAL_SETOR;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_MAPA_LOCALIDADE;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_QUANTIDADE_ANIMAIS_SETOR;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_SETOR;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_SUPORTE_TOTAL_SETOR;

public class EstoquePorLocalidadeItensRecyclerAdapter extends RecyclerView.Adapter<EstoquePorLocalidadeItensRecyclerAdapter.ViewHolder>
        implements Filterable {
    /**
     * Same value as RecyclerView.NO_POSITION; it is checked against getAdapterPosition in the
     * nested click callback.
     */
    private static final int NO_POSITION = -1;

    /**
     * Full, unfiltered sector list, replaced by updateElements and scanned by the filter.
     */
    private List<SparseArray<Object>> elements; {
        elements = new ArrayList<>();
    }

    /**
     * The list the RecyclerView shows; publishResults fills it.
     */
    private List<SparseArray<Object>> filteredElements; {
        filteredElements = new ArrayList<>();
    }

    /**
     * Last constraint the filter ran with, null until the first filtering.
     */
    private CharSequence filterString; {
        filterString = null;
    }

    private EstoquePorLocalidadeItensFilter filter;
    private EstoquePorLocalidadeItensListener listener;

    public EstoquePorLocalidadeItensRecyclerAdapter(EstoquePorLocalidadeItensListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_estoque_por_localidade, parent, false);
        final ViewHolder holder = new ViewHolder(view, listener);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SparseArray<Object> element = filteredElements.get(position);
        holder.bindView(element);
    }

    @Override
    public int getItemCount() {
        if (filteredElements == null) {
            return 0;
        }
        return filteredElements.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so all filter calls go through one Filter, which cancels a
        // pending request when a newer one is made.
        if (filter == null) {
            filter = new EstoquePorLocalidadeItensFilter();
        }

        return filter;
    }

    /**
     * Before any filtering this returns an empty string, which the nested adapter treats as no
     * filter.
     */
    public CharSequence getFilterString() {
        return filterString != null ? filterString : "";
    }

    /**
     * Only replaces the source list; filteredElements still holds the old rows, so the caller must
     * run getFilter().filter afterwards for the new data to show.
     */
    public void updateElements(List<SparseArray<Object>> dados) {
        this.elements = new ArrayList<>(dados);

        notifyDataSetChanged();
    }

    /**
     * Updates every sector in elements. Shown rows are the same objects, because addAll copies
     * references, so later filters see the new value too. bindView unboxes this value, so every
     * sector needs an entry in the map.
     */
    public void atualizarLotacaoSetor(Map<Long, Double> mapaLotacao) {

        for (SparseArray<Object> element : elements) {
            SetorFazenda setor = (SetorFazenda) element.get(EXTRA_SETOR);
            element.put(EXTRA_LOTACAO_TOTAL_SETOR, mapaLotacao.get(setor.getId()));

            // indexOf compares with equals, which SparseArray inherits from Object, so it finds
            // this very row object; rows hidden by the filter get the new value but are not
            // redrawn now.
            int i = filteredElements.indexOf(element);
            if (i >= 0) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Keeps a sector when any of its localidade rows has a lotação map whose farol name equals the
     * constraint exactly and case-sensitively; localidade rows without a map never match, and
     * every sector must carry a localidade list or the inner loop throws.
     */
    protected List<SparseArray<Object>> getFilteredResults(String constraint) {
        List<SparseArray<Object>> lstFiltrada = new ArrayList<>();

        for (SparseArray<Object> item : elements) {
            List<SparseArray> listRow = (List<SparseArray>) item.get(EXTRA_MAPA_LOCALIDADE);

            for(SparseArray subItem : listRow) {
                if(subItem.get(EXTRA_MAPA_LOCALIDADE) != null &&
                        ((TipoLotacao) ((SparseArray) subItem.get(EXTRA_MAPA_LOCALIDADE)).get(EXTRA_FAROL)).name().equals(constraint)) {

                    lstFiltrada.add(item);
                    // Stops at the first matching localidade so the sector is added once.
                    break;
                }
            }
        }

        return lstFiltrada;
    }

    private class EstoquePorLocalidadeItensFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            // Stored so that bindView passes the constraint of the latest run to each nested
            // adapter.
            filterString = constraint;

            List<SparseArray<Object>> lstFiltrada;

            // A null or empty constraint publishes every sector.
            if (constraint == null || constraint.length() == 0) {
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

            // Copies into the existing list rather than keeping results.values, because with no
            // constraint that value is elements itself.
            filteredElements.clear();
            filteredElements.addAll((List<SparseArray<Object>>) results.values);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitulo, mArea, mNumeroAnimais, mSuporte, mLotacao;
        private EstoquePorLocalidadeLocalidadesRecyclerAdapter adapter;
        private RecyclerView recyclerView;
        private Context context;

        public ViewHolder(@NonNull View itemView, final EstoquePorLocalidadeItensListener listener) {
            super(itemView);

            context = itemView.getContext();

            mTitulo         = itemView.findViewById(R.id.tv_titulo);
            mArea           = itemView.findViewById(R.id.tv_area);
            mNumeroAnimais  = itemView.findViewById(R.id.tv_numero_animais);
            mSuporte        = itemView.findViewById(R.id.tv_suporte);
            mLotacao        = itemView.findViewById(R.id.tv_lotacao);
            recyclerView    = itemView.findViewById(R.id.localidades_recycler_view);

            // One nested adapter per holder, created once and refilled on each bind; a tapped
            // localidade is forwarded only while this outer row still has an adapter position and
            // a listener exists.
            adapter = new EstoquePorLocalidadeLocalidadesRecyclerAdapter(localidade -> {
                if (getAdapterPosition() != EstoquePorLocalidadeItensRecyclerAdapter.NO_POSITION) {
                    if(listener != null) {
                        listener.onLocalidadeSelected(localidade);
                    }
                }
            });

        }

        public void bindView(SparseArray<Object> element) {
            mTitulo.setText(((SetorFazenda) element.get(EXTRA_SETOR)).getNome());

            // Area, support and stocking are unboxed from the row, so each must be present. The
            // UA/HÁ figures divide by this area: support 120 over area 40 gives 3, and an area of
            // 0 gives an infinite or NaN ratio.
            double area = (double) element.get(EXTRA_AREA_TOTAL_SETOR);
            String areaFormatada = String.format(Locale.getDefault(), "\u00C1rea: %s H\u00C1", BioxTextUtils.decimalFormatter(area));
            mArea.setText(areaFormatada);

            Double numeroAnimais = (Double) element.get(EXTRA_QUANTIDADE_ANIMAIS_SETOR);
            // The count is stored as a Double and truncated by intValue, so 12.0 shows as 12.
            String numeroAnimaisFormatado = String.format(Locale.getDefault(), "Nº animais: %s" , numeroAnimais.intValue());
            mNumeroAnimais.setText(numeroAnimaisFormatado);

            double suporte = (double) element.get(EXTRA_SUPORTE_TOTAL_SETOR);
            String suporteFormatado = String.format(Locale.getDefault(), "Suporte: %s UA - %s UA/HÁ",
                    BioxTextUtils.decimalFormatter(suporte), BioxTextUtils.decimalFormatter(suporte/area));
            mSuporte.setText(suporteFormatado);

            double lotacaoTotalSetor = (double) element.get(EXTRA_LOTACAO_TOTAL_SETOR);
            String lotacaoFormatado = String.format(Locale.getDefault(), "Lotação: %s UA - %s UA/HÁ",
                    BioxTextUtils.decimalFormatter(lotacaoTotalSetor), BioxTextUtils.decimalFormatter(lotacaoTotalSetor/area));
            mLotacao.setText(lotacaoFormatado);

            // The layout manager and adapter are set again on every bind. The nested list is
            // refilled but stays empty until its own filter publishes, and that filter reuses the
            // outer constraint so the localidades match the sector filter.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter.updateElements((List<SparseArray<Object>>)element.get(EXTRA_MAPA_LOCALIDADE));
            recyclerView.setAdapter(adapter);

            adapter.getFilter().filter(getFilterString());
        }
    }

    public interface EstoquePorLocalidadeItensListener {

        void onLocalidadeSelected(Localidade localidade);
    }

}
