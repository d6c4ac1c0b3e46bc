/*
 * Lists the ItemCancelamentoBrinco entries, each row showing the manejo and the motive, with a
 * delete button that passes the clicked item to the listener. updateElements copies the given
 * items into the adapter's own list and redraws every row, so later changes to the caller's list
 * do not show.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.ItemCancelamentoBrinco;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter responsável por exibir a lista de Brincos a serem cancelados.
 */
public class CancelamentoBrincoItensAdapter extends RecyclerView.Adapter<CancelamentoBrincoItensAdapter.ItemViewHolder> {

    /**
     * Same value as RecyclerView.NO_POSITION, which is returned for a holder no longer bound to an
     * item.
     */
    private static final int NO_POSITION = -1;

    private List<ItemCancelamentoBrinco> elementos;
    private CancelamentoBrincoListener listener;

    /**
     * The listener may be null; in that case, delete clicks are ignored.
     */
    public CancelamentoBrincoItensAdapter(CancelamentoBrincoListener listener) {
        this.listener = listener;
        this.elementos = new ArrayList<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_cancelamento_brinco, parent, false);
        ItemViewHolder h = new ItemViewHolder(v);

        h.excluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is resolved when the button is pressed, so it follows the list
                // after updates.
                int position = h.getAdapterPosition();
                if (position != NO_POSITION && listener != null)
                    listener.onItemCancelamentoBrincoSelected(elementos.get(position));
            }
        });

        return h;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder h, int position) {
        h.bind(elementos.get(position));
    }

    @Override
    public int getItemCount() {
        return elementos.size();
    }

    public void updateElements(List<ItemCancelamentoBrinco> elementos) {
        // Clears and refills the same list instance instead of replacing the reference, then
        // redraws everything with notifyDataSetChanged.
        this.elementos.clear();
        this.elementos.addAll(elementos);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView manejo;
        private TextView motivo;
        private Button excluir;

        ItemViewHolder(View view) {
            super(view);

            manejo = view.findViewById(R.id.row_manejo);
            motivo = view.findViewById(R.id.row_motivo);
            excluir = view.findViewById(R.id.row_btn_exclude);


        }

        public void bind(ItemCancelamentoBrinco item) {
            // The "%s" format renders a null manejo as the text "null". The motive line gets a
            // "Motivo: " prefix before the description.
            String manejoText = String.format(Locale.getDefault(), "%s", item.getBrinco().obterManejo());
            String motivoText = String.format(Locale.getDefault(), "Motivo: %s", item.getMotivo().getDescricao());

            manejo.setText(manejoText);
            motivo.setText(motivoText);
        }
    }

    public interface CancelamentoBrincoListener {
        void onItemCancelamentoBrincoSelected(ItemCancelamentoBrinco item);
    }

}
