/*
 * Shows a dialog checklist of producers. Each row's map holds a "produtor" entry, whose business
 * unit's name is displayed, and a "checado" entry for the checkbox state. Tapping a row toggles
 * its box, and each check change goes to the actions creator's marcarProdutor with the producer id
 * and the new state. setItems swaps in a new list and redraws every row.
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
import br.com.pelmedor.bovitech.action.ContagemAnimalActionsCreator;
import br.com.pelmedor.bovitech.domain.Produtor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContagemItemProdutoresDialogRecyclerAdapter extends RecyclerView.Adapter<ContagemItemProdutoresDialogRecyclerAdapter.ViewHolder> {

    private static final int NO_POSITION = -1;

    /**
     * Static: building another adapter of this class changes the creator that every holder's
     * listener calls.
     */
    private static ContagemAnimalActionsCreator actionsCreator;

    private List<Map<String, Object>> lista = new ArrayList<>();

    public ContagemItemProdutoresDialogRecyclerAdapter(ContagemAnimalActionsCreator actionsCreator) {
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
                    // The toggle passes through the checkbox listener, so row taps also reach
                    // marcarProdutor.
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
        this.lista = lista;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tvDescricao;
        public final CheckBox ckSelecionado;


        /**
         * The map bound last; the check listener reads it at call time, so it reports the producer
         * this holder currently shows.
         */
        public Map<String, Object> mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tvDescricao = (TextView) view.findViewById(R.id.tv_descricao);
            ckSelecionado = (CheckBox) view.findViewById(R.id.ck_selecionado);
        }

        public void bindView(final Map<String, Object> mapa) {
            this.mItem = mapa;
            // Shows the name of the producer's business unit; getUnidadeEmpresarial must return
            // non-null or this throws NullPointerException.
            tvDescricao.setText(((Produtor) this.mItem.get("produtor")).getUnidadeEmpresarial().getNome());

            // Detaching the listener first stops setChecked from reporting the bound value to
            // marcarProdutor as if the user had changed it.
            ckSelecionado.setOnCheckedChangeListener(null);
            ckSelecionado.setChecked((Boolean) mapa.get("checado"));
            ckSelecionado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Sends the producer's id, while the row shows the name of its business unit.
                    actionsCreator.marcarProdutor(((Produtor) mItem.get("produtor")).getId(), checked);

                }
            });
        }
    }
}
