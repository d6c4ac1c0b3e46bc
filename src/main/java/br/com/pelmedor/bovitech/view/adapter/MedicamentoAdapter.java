/*
 * Lists the medicines chosen for a handling, showing each name and whether its application must be
 * confirmed, and forwards taps to an optional listener. updateElements copies the given items into
 * the adapter's own list, so later changes to the caller's list do not show until the next call. A
 * row tap reports the item as selected and the remove button reports it as removed; the adapter's
 * list changes only through updateElements.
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
import br.com.pelmedor.bovitech.model.WrapperMedicamento;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MedicamentoAdapter extends RecyclerView.Adapter<MedicamentoAdapter.MedicamentoViewHolder> {
    private static final int NO_POSITION = -1;

    /**
     * May be null, in which case clicks are ignored.
     */
    private MedicamentoListener listener;
    /**
     * Owned by the adapter: never replaced, only cleared and refilled by updateElements.
     */
    private List<WrapperMedicamento> elements = new ArrayList<>();

    public MedicamentoAdapter(final MedicamentoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MedicamentoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medicamento_recycler_view, parent, false);
        final MedicamentoViewHolder holder = new MedicamentoViewHolder(v);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up at click time because holders are reused; -1 means the holder is
                // detached and the click is dropped.
                final int position = holder.getAdapterPosition();

                if (position != NO_POSITION && listener != null) {
                    listener.onItemMedicamentoSelected(elements.get(position));
                }
            }
        });

        holder.btnRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = holder.getAdapterPosition();

                if (position != NO_POSITION && listener != null) {
                    listener.onItemMedicamentoRemoved(elements.get(position));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MedicamentoViewHolder holder, int position) {
        // Reads the holder's position when it is known, else keeps the argument; both index `elements`.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != NO_POSITION) {
            position = adapterPosition;
        }
        final WrapperMedicamento wrapperMedicamento = elements.get(position);
        holder.bindView(wrapperMedicamento);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public void updateElements(final List<WrapperMedicamento> items) {
        // Clearing and refilling in place keeps the same list object that the click handlers and
        // binding read.
        this.elements.clear();
        this.elements.addAll(items);
        notifyDataSetChanged();
    }

    class MedicamentoViewHolder extends RecyclerView.ViewHolder {
        private TextView txtMedicamento;
        private TextView txtConfirmar;
        private ImageButton btnRemover;

        MedicamentoViewHolder(View itemView) {
            super(itemView);
            txtMedicamento = itemView.findViewById(R.id.txt_medicamento);
            txtConfirmar = itemView.findViewById(R.id.txt_confirmar);
            btnRemover = itemView.findViewById(R.id.btn_remover);
        }

        public void bindView(final WrapperMedicamento wrapperMedicamento) {
            final String medicamento = String.format(Locale.getDefault(), "Medicamento: %s", wrapperMedicamento.getNomeMedicamento());
            // confirmarAplicacao true shows "SIM", false shows "NÃO".
            final String confirmar = String.format(Locale.getDefault(), "Confirmar: %s", wrapperMedicamento.confirmarAplicacao() ? "SIM" : "NÃO");

            txtMedicamento.setText(medicamento);
            txtConfirmar.setText(confirmar);
        }
    }

    /**
     * Both callbacks get the wrapper held in the adapter's list at the tapped position.
     */
    public interface MedicamentoListener {
        void onItemMedicamentoSelected(final WrapperMedicamento wrapperMedicamento);
        void onItemMedicamentoRemoved(final WrapperMedicamento wrapperMedicamento);
    }
}
