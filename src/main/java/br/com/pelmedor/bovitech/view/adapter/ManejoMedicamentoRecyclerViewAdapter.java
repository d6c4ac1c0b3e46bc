/*
 * Lists the medicines to confirm for a sanitary handling, each with a checkbox whose state is
 * written back into the list passed to the constructor. The list is kept by reference, so getList
 * returns the same objects with their confirmado flags as the user left them. Tapping anywhere on
 * the row toggles the checkbox and so goes through the same write-back.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperItemConfirmacaoZoosanitario;

import java.util.List;

public class ManejoMedicamentoRecyclerViewAdapter
        extends RecyclerView.Adapter<ManejoMedicamentoRecyclerViewAdapter.ViewHolder> {
    private static final int NO_POSITION = -1;

    private List<WrapperItemConfirmacaoZoosanitario> mList;

    public ManejoMedicamentoRecyclerViewAdapter(final List<WrapperItemConfirmacaoZoosanitario> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zoosanitario, parent, false);
        final ViewHolder holder = new ViewHolder(v);

        // toggle fires the checked-change listener below, so a row tap updates the item too.
        holder.itemView.setOnClickListener(view -> {
            if (holder.getAdapterPosition() != NO_POSITION) {
                holder.ckConfirmacao.toggle();
            }
        });

        // Position is read at change time because holders are reused; -1 means the holder is
        // detached and the change is not stored.
        holder.ckConfirmacao.setOnCheckedChangeListener((buttonView, isChecked) -> {
            final int position = holder.getAdapterPosition();

            if (position != NO_POSITION) {
                mList.get(position).setConfirmado(isChecked);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<WrapperItemConfirmacaoZoosanitario> getList() {
        return mList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDescricao;
        private CompoundButton ckConfirmacao;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDescricao = itemView.findViewById(R.id.df_confirmacao_zoosanitario_txt_descricao);
            ckConfirmacao = itemView.findViewById(R.id.df_confirmacao_zoosanitario_check);
            // Runs before onCreateViewHolder attaches the listener, so it writes nothing; bindView
            // then sets the item's real value.
            ckConfirmacao.setChecked(true);
        }

        public void bindView(WrapperItemConfirmacaoZoosanitario item) {
            tvDescricao.setText(item.getMedicamento().getNome());
            ckConfirmacao.setChecked(item.getConfirmado());
        }
    }
}
