/*
 * Shows a checklist of EntidadeMarcada items, one row each with a name and a checkbox, and writes
 * each tick back into the item before reporting it to the listener. updateElements sorts the
 * incoming list by display name and replaces the adapter's own list with its contents.
 * onBindViewHolder then sets each row's text and checkbox from its item. A tap anywhere on the row
 * toggles the checkbox, so row taps and checkbox taps reach the listener through the same
 * checked-change path.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EntidadeMarcadaAdapter extends RecyclerView.Adapter<EntidadeMarcadaAdapter.ViewHolder> {

    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns while the holder is
     * not tied to an item, such as during pending layout updates or after its item is removed.
     */
    private static final int NO_POSITION = -1;

    private final List<EntidadeMarcada> elements = new ArrayList<>();
    private final EntidadeMarcadaListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contagem_animais_filter, parent, false);
        ViewHolder holder = new ViewHolder(view);

        view.setOnClickListener(v -> {
            if (holder.getAdapterPosition() != NO_POSITION) {
                holder.chkMarcado.toggle();
            }
        });

        // CompoundButton calls this only when the checked state actually changes, and that
        // includes the setChecked call in bindView. With no listener, the item's marcado flag is
        // also left unchanged.
        holder.chkMarcado.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int position = holder.getAdapterPosition();
            if (position != NO_POSITION && listener != null) {
                elements.get(position).setMarcado(isChecked);
                listener.onStatusChange(elements.get(position), isChecked);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(elements.get(position));
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public void updateElements(List<EntidadeMarcada> listaMarcados) {
        // Sorts the caller's list in place by String.compareTo of display names, which is
        // case-sensitive: "Touro", "Boi", "vaca" becomes "Boi", "Touro", "vaca".
        Collections.sort(listaMarcados, (candidato, proximo) -> candidato.getDisplayName().compareTo(proximo.getDisplayName()));
        elements.clear();
        elements.addAll(listaMarcados);
        notifyDataSetChanged();
    }

    public interface EntidadeMarcadaListener {

        void onStatusChange(EntidadeMarcada entidadeMarcada, boolean isChecked);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtNome;
        CheckBox chkMarcado;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtNome = itemView.findViewById(R.id.tv_descricao);
            chkMarcado = itemView.findViewById(R.id.ck_selecionado);
        }

        public void bindView(EntidadeMarcada entidadeMarcada) {
            txtNome.setText(entidadeMarcada.getDisplayName());
            chkMarcado.setChecked(entidadeMarcada.isMarcado());
        }
    }

    public EntidadeMarcadaAdapter(EntidadeMarcadaListener listener) {
        this.listener = listener;
    }
}
