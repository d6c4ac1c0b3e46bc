/*
 * Shows entry transit permits held as maps, one row with number and series each, and reports taps
 * to a listener. A tap on the row asks the listener for details and the edit button asks it to
 * edit; both pass the map at the tapped position of the list last given to setItems.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ManutencaoEntradaItemGtaRecyclerAdapter extends RecyclerView.Adapter<ManutencaoEntradaItemGtaRecyclerAdapter.ViewHolder> {
    private static final int NO_POSITION = -1;

    /**
     * Starts empty so getItemCount is 0 before setItems is called.
     */
    private List<Map<String, Object>> lista = new ArrayList<>();
    private EntradaItemGTAListener listener;

    public ManutencaoEntradaItemGtaRecyclerAdapter(final EntradaItemGTAListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_edit_gta, parent, false);
        final ViewHolder holder = new ViewHolder(v);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time because a holder is reused for different rows; -1 means the
                // holder is detached and the click is dropped.
                int position = holder.getAdapterPosition();

                if (position != NO_POSITION) {
                    listener.detalharGTA(lista.get(position));
                }
            }
        });

        holder.btnEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                if (position != NO_POSITION) {
                    listener.editarGTA(lista.get(position));
                }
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
     * Keeps the caller's list itself, not a copy; it must not be null, since getItemCount calls
     * size on it.
     */
    public void setItems(final List<Map<String, Object>> lista) {
        this.lista = lista;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumero;
        private TextView tvSerie;
        private ImageButton btnEditar;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumero = itemView.findViewById(R.id.tv_numero);
            tvSerie = itemView.findViewById(R.id.tv_serie);
            btnEditar = itemView.findViewById(R.id.btn_editar);
        }

        /**
         * Each map must hold non-null values under keys "nome" and "serie", or toString throws
         * NullPointerException; the "nome" value is shown as the number.
         */
        public void bindView(final Map<String, Object> map) {
            final String numero = String.format(Locale.getDefault(), "Número: %s", map.get("nome").toString());
            final String serie = String.format(Locale.getDefault(), "Série: %s", map.get("serie").toString());

            tvNumero.setText(numero);
            tvSerie.setText(serie);
        }
    }

    /**
     * Both callbacks receive the map held in the adapter's list, not a copy.
     */
    public interface EntradaItemGTAListener {
        void detalharGTA(final Map<String, Object> map);
        void editarGTA(final Map<String, Object> map);
    }
}
