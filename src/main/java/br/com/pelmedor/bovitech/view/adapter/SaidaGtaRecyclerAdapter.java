/*
 * Lists GTA exit records by number and series, and forwards row taps and remove-button taps to a
 * listener. The click listeners are attached once per holder in onCreateViewHolder and look up the
 * holder's adapter position at click time, so they stay correct after rebinding. A remove tap
 * tells the listener first, then drops the item from the adapter's own copy of the list and
 * redraws.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.SaidaGta;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SaidaGtaRecyclerAdapter extends RecyclerView.Adapter<SaidaGtaRecyclerAdapter.ViewHolder> {

    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns while a holder has
     * no valid position, for example just after a change before layout.
     */
    private static final int NO_POSITION = -1;

    private List<SaidaGta> lista = new ArrayList<>();
    private SaidaGtaRecyclerAdapterListener listener;

    public SaidaGtaRecyclerAdapter(SaidaGtaRecyclerAdapterListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gta_recycler_view, parent, false);
        ViewHolder holder = new ViewHolder(v);

        holder.itemView.setOnClickListener(clickedView -> {
            // Read at click time, so the tap resolves to whatever record the holder shows now.
            int position = holder.getAdapterPosition();
            if (position != NO_POSITION) {
                listener.onDetalhar(lista.get(position));
            }
        });

        holder.btnRemover.setOnClickListener(clickedView -> {
            int position = holder.getAdapterPosition();
            if (position != NO_POSITION) {
                SaidaGta gta = lista.get(position);
                // The listener gets the record before it leaves the list. remove(Object) then
                // drops the first entry equal to it.
                listener.onRemover(gta);
                lista.remove(gta);
                notifyDataSetChanged();
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(lista.get(position));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }


    /**
     * Copies the given records into the adapter's own list, so the caller's list object is not
     * kept.
     */
    public void setItems(List<SaidaGta> elements) {
        lista.clear();
        lista.addAll(elements);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNumero;
        private TextView tvSerie;
        private ImageButton btnRemover;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumero = itemView.findViewById(R.id.tv_numero);
            tvSerie = itemView.findViewById(R.id.tv_serie);
            btnRemover = itemView.findViewById(R.id.btn_remover);
        }

        public void bindView(SaidaGta gta) {
            String numero = String.format(Locale.getDefault(), "N\u00famero: %s", gta.getNumero());
            String serie = String.format(Locale.getDefault(), "S\u00e9rie: %s", gta.getSerie());
            tvNumero.setText(numero);
            tvSerie.setText(serie);
        }
    }

    /**
     * Callbacks for the two row actions; each receives the SaidaGta at the tapped position.
     */
    public interface SaidaGtaRecyclerAdapterListener {
        void onDetalhar(SaidaGta gta);

        void onRemover(SaidaGta gta);
    }
}
