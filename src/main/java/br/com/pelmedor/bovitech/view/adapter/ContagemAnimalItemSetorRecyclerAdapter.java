/*
 * Shows a checklist of sectors in which each row is a map holding "descricao", "checado" and "id".
 * Tapping a row toggles its checkbox. Every check change, whether from a row tap or from the box
 * itself, goes to the actions creator's marcarSetor with the row's id and the new state. setItems
 * swaps in a new list and redraws all rows.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.BaseConsultasActionsCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContagemAnimalItemSetorRecyclerAdapter extends RecyclerView.Adapter<ContagemAnimalItemSetorRecyclerAdapter.ViewHolder> {

    private static final int NO_POSITION = -1;

    /**
     * This field is static, so all instances share it: each new adapter replaces the creator that
     * the listeners of every existing holder call.
     */
    private static BaseConsultasActionsCreator actionsCreator;

    private List<Map<String, Object>> lista = new ArrayList<>();

    public ContagemAnimalItemSetorRecyclerAdapter(BaseConsultasActionsCreator actionsCreator) {
        this.actionsCreator = actionsCreator;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contagem_animais_filter, parent, false);

        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                if (position != NO_POSITION) {
                    // Toggling fires the checkbox listener set in bindView, so a row tap and a tap
                    // on the box itself are reported the same way.
                    holder.ckSelecionado.toggle();
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Map<String, Object> mapa = lista.get(position);

        viewHolder.bindView(mapa);

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void setItems(List<Map<String, Object>> lista) {
        // Keeps the caller's list reference and redraws every row, since no finer change
        // information is given.
        this.lista = lista;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDescricao;
        CheckBox ckSelecionado;


        public ViewHolder(View view) {
            super(view);
            tvDescricao = (TextView) view.findViewById(R.id.tv_descricao);
            ckSelecionado = (CheckBox) view.findViewById(R.id.ck_selecionado);
        }

        public void bindView(final Map<String, Object> mapa) {
            tvDescricao.setText((String) mapa.get("descricao"));

            // Keep a recycled view's previous listener from marking the old item
            ckSelecionado.setOnCheckedChangeListener(null);
            // "checado" must hold a non-null Boolean, because unboxing null here throws
            // NullPointerException.
            ckSelecionado.setChecked((Boolean) mapa.get("checado"));

            ckSelecionado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // The listener captures this bind's map, so after a rebind the new listener
                    // reports the new row's id.
                    actionsCreator.marcarSetor((Long) mapa.get("id"), checked);
                }
            });

        }
    }
}
