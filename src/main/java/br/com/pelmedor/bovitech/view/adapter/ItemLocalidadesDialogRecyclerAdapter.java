/*
 * Shows a checkable list of localities, each row a SparseArray holding the Localidade and its
 * checked flag. Binding sets the checkbox from the flag and then reports each later change to the
 * actions creator, by locality id and new value. Tapping anywhere on the row toggles the box, so
 * that tap takes the same route. The adapter does not write the new value back into the
 * SparseArray. After a rebind, the box shows whatever flag the caller passed in through setItems.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.PesagemAnimalActions;
import br.com.pelmedor.bovitech.action.RelatorioConsultaPesagemActionsCreator;
import br.com.pelmedor.bovitech.domain.Localidade;

import java.util.ArrayList;
import java.util.List;

public class ItemLocalidadesDialogRecyclerAdapter extends RecyclerView.Adapter<ItemLocalidadesDialogRecyclerAdapter.ViewHolder> {

    private List<SparseArray<Object>> lista;

    /**
     * Per instance, so each adapter sends marks to its own actions creator.
     */
    private RelatorioConsultaPesagemActionsCreator actionsCreator;

    private static final int NO_POSITION = -1;

    public ItemLocalidadesDialogRecyclerAdapter(RelatorioConsultaPesagemActionsCreator actionsCreator) {
        this.lista = new ArrayList<>();
        this.actionsCreator = actionsCreator;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infla o layout item_contagem_animais_filter.xml
        // cria um novo objeto ViewHolder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contagem_animais_filter, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        // The static nested ViewHolder cannot reach the adapter's fields, so each holder gets the
        // creator of the adapter that built it.
        holder.actionsCreator = actionsCreator;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterposition = holder.getAdapterPosition();
                if (adapterposition != NO_POSITION) {
                    // Toggling the box fires the change listener set in bindView, so a row tap
                    // reports the same mark as a tap on the box itself.
                    holder.ckSelecionado.toggle();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int posicao) {
        viewHolder.bindView(this.lista.get(posicao));
    }

    @Override
    public int getItemCount() {
        return this.lista.size();
    }

    public void setItems(List<SparseArray<Object>> lista) {
        // Keeps the caller's list object, not a copy.
        this.lista = lista;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View mView;

        TextView tvDescricao;
        CheckBox ckSelecionado;
        RelatorioConsultaPesagemActionsCreator actionsCreator;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            tvDescricao = itemView.findViewById(R.id.tv_descricao);
            ckSelecionado = itemView.findViewById(R.id.ck_selecionado);
        }

        public void bindView(final SparseArray<Object> mapa) {
            tvDescricao.setText(((Localidade) mapa.get(PesagemAnimalActions.EXTRA_LOCALIDADE)).getNome());
            // remove o listener do item reciclado antes de atualizar o estado
            ckSelecionado.setOnCheckedChangeListener(null);
            // The flag is unboxed here, so EXTRA_CHECADO must hold a non-null Boolean.
            ckSelecionado.setChecked((Boolean) mapa.get(PesagemAnimalActions.EXTRA_CHECADO));
            ckSelecionado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean equalsValue) {
                    // Reads the locality from the map captured at bind time, so after recycling
                    // the holder reports the row it currently shows.
                    actionsCreator.marcarLocalidade(
                            ((Localidade) mapa.get(PesagemAnimalActions.EXTRA_LOCALIDADE)).getId(),
                            equalsValue);
                }
            });
        }
    }
}
