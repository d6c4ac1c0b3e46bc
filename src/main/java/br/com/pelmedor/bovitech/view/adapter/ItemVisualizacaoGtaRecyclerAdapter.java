/*
 * Shows GTA items with their number and series, and gives each row two buttons. The detail button
 * sends the listener the position value stored in the item itself. The remove button drops the row
 * from the adapter's list, redraws, and then reports the removed index. updateElements replaces
 * the contents with a copy of the given list. With removal, the item is already gone from this
 * adapter by the time the listener runs.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.ItemVisualizacaoGta;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemVisualizacaoGtaRecyclerAdapter extends RecyclerView.Adapter<ItemVisualizacaoGtaRecyclerAdapter.ViewHolder> {

    private List<ItemVisualizacaoGta> lista;
    /**
     * Listener passed to this instance's constructor.
     */
    private ItemVisualizacaoGtaListener listener;
    /**
     * Matches RecyclerView.NO_POSITION, so taps that arrive while the holder has no valid position
     * are ignored.
     */
    private static final int NO_POSITION = -1;

    public ItemVisualizacaoGtaRecyclerAdapter(final ItemVisualizacaoGtaListener listener) {
        this.lista = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infla o layout item_visualizacao_gta_recycler_view.xml
        // cria um novo objeto ViewHolder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visualizacao_gta_recycler_view, parent, false);
        final ViewHolder holder = new ViewHolder(v);

        holder.btnDetalhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != NO_POSITION) {
                    // Disparar a ação de detalhamento do item passando via parâmetro para o método a posição do item
                    listener.onDetalharItemSelected(lista.get(adapterPosition).getPosition());
                }
            }
        });

        holder.btnRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != NO_POSITION) {
                    // Removes by adapter position and then redraws all rows; with three rows and a
                    // tap on the second, index 1 is removed and the listener gets 1.
                    lista.remove(adapterPosition);
                    notifyDataSetChanged();
                    // Passes the adapter position, not the item's getPosition value that the
                    // detail button sends.
                    listener.onRemoverItemSelected(adapterPosition);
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
        return this.lista.size();
    }

    public void updateElements(List<ItemVisualizacaoGta> lista) {
        // Copies into the adapter's own list, so removals made here do not change the caller's
        // list.
        this.lista.clear();
        this.lista.addAll(lista);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNumero;
        private TextView tvSerie;
        private Button btnDetalhar;
        private Button btnRemover;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumero = itemView.findViewById(R.id.tv_numero);
            tvSerie = itemView.findViewById(R.id.tv_serie);
            btnDetalhar = itemView.findViewById(R.id.btn_detalhar);
            btnRemover = itemView.findViewById(R.id.btn_remover);
        }

        public void bindView(ItemVisualizacaoGta item) {
            tvNumero.setText(String.format(Locale.getDefault(), "Número: %s", item.getNumero()));
            tvSerie.setText(String.format(Locale.getDefault(), "Série: %s", item.getSerie()));
        }
    }

    public interface ItemVisualizacaoGtaListener {
        void onDetalharItemSelected(int itemPosition);

        void onRemoverItemSelected(int itemPosition);
    }
}
