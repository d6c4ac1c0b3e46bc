/*
 * Shows WrapperTouro entries as name and type rows, sorted by name, and reports a tapped row
 * through SelectioneTouroListener.onSelecionar. updateElements replaces the list, and the click
 * handler reads from that same list by the holder's current position.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperTouro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelecioneTouroReciclerViewAdapter extends RecyclerView.Adapter<SelecioneTouroReciclerViewAdapter.ViewHolder> {

    private static final int NO_POSITION = -1;

    private SelectioneTouroListener listener;
    private List<WrapperTouro> elements = new ArrayList<>();

    public SelecioneTouroReciclerViewAdapter(SelectioneTouroListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selecione_touro_recicler_view, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The whole row is the tap target; the position check skips taps on a holder that has just
        // been removed.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if(position != NO_POSITION && listener != null){
                listener.onSelecionar(elements.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindView(elements.get(position));
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public void updateElements(List<WrapperTouro> listToUpdate) {
        // This sorts the caller's list in place before copying it. String.compareTo orders by
        // character code, so uppercase letters come before lowercase: "Zebu" comes before "angus".
        // A null name would throw.
        Collections.sort(listToUpdate, (o1, o2) -> o1.getNomeTouro().compareTo(o2.getNomeTouro()));
        elements.clear();
        elements.addAll(listToUpdate);
        notifyDataSetChanged();
    }

    public interface SelectioneTouroListener {
        void onSelecionar(WrapperTouro touro);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtNome;
        TextView txtTipo;

        public ViewHolder(View itemView) {
            super(itemView);
            txtNome = (TextView) itemView.findViewById(R.id.tv_nome);
            txtTipo = (TextView) itemView.findViewById(R.id.tv_tipo);
        }

        public void bindView(WrapperTouro touro) {
            txtNome.setText(touro.getNomeTouro());
            txtTipo.setText(touro.getTipoTouro().getDescription());
        }


    }
}
