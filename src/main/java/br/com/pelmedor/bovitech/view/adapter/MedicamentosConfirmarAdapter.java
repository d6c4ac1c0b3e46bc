/*
 * Shows a checklist of medicines to confirm, one row per wrapper, each with a description and a
 * check box whose initial state comes from the wrapper. The adapter keeps its own list, which
 * updateElements replaces as a whole. Each holder gets one check listener in onCreateViewHolder. A
 * tap on the row toggles the box, and any user change to the box reaches MedicamentoListener with
 * the wrapper at the holder's current position. bindView detaches that listener while it restores
 * the saved state.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;

import java.util.ArrayList;
import java.util.List;

public class MedicamentosConfirmarAdapter extends RecyclerView.Adapter<MedicamentosConfirmarAdapter.MedicamentoViewHolder> {

    /**
     * This has the same value as RecyclerView.NO_POSITION, which getAdapterPosition returns when
     * the holder no longer maps to a row.
     */
    private static final int NO_POSITION = -1;

    private List<WrapperMedicamento> elements = new ArrayList<>();
    private MedicamentoListener listener;

    public MedicamentosConfirmarAdapter(MedicamentoListener listener) {
        this.listener = listener;
    }

    @Override
    public MedicamentoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_zoosanitario, parent, false);
        final MedicamentoViewHolder holder = new MedicamentoViewHolder(view);

        holder.checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read at event time rather than captured at creation, because one
                // holder is reused for many rows.
                int position = holder.getAdapterPosition();
                if (position != NO_POSITION && listener != null) {
                    listener.onItemMedicamentoSelected(elements.get(position), isChecked);
                }
            }
        };

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != NO_POSITION && listener != null) {
                    // Toggling the box, instead of calling the listener here, sends row taps
                    // through checkListener, so they are reported exactly like taps on the box
                    // itself.
                    holder.ckConfirmacao.toggle();
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MedicamentoViewHolder holder, int position) {
        holder.bindView(elements.get(position));
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * stay invisible until the next call. Every row is then rebound.
     */
    public void updateElements(List<WrapperMedicamento> elements) {
        this.elements.clear();
        this.elements.addAll(elements);
        notifyDataSetChanged();
    }

    public class MedicamentoViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDescricao;
        private CompoundButton ckConfirmacao;
        /**
         * Each holder keeps its listener so bindView can remove it and put it back around
         * setChecked.
         */
        private CompoundButton.OnCheckedChangeListener checkListener;

        MedicamentoViewHolder(View itemView) {
            super(itemView);
            tvDescricao = itemView.findViewById(R.id.df_confirmacao_zoosanitario_txt_descricao);
            ckConfirmacao = itemView.findViewById(R.id.df_confirmacao_zoosanitario_check);

        }

        public void bindView(final WrapperMedicamento medicamento) {
            tvDescricao.setText(medicamento.getNomeMedicamento());

            //setando o checkbox
            ckConfirmacao.setOnCheckedChangeListener(null); //Removendo o listener para nao receber o onChange
            ckConfirmacao.setChecked(medicamento.confirmarAplicacao());
            ckConfirmacao.setOnCheckedChangeListener(checkListener); //Setando o listener novamente
        }
    }


    /*
        =========================================================================================
        Interface de eventos de click
        =========================================================================================
     */
    public interface MedicamentoListener {

        void onItemMedicamentoSelected(WrapperMedicamento element, boolean isChecked);
    }

}
