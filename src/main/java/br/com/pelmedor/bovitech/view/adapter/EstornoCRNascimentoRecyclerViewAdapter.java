/*
 * Shows birth reproductive-control records, newest first, each with a reversal button that hands
 * the chosen record to the listener. updateElements sorts the incoming list by timestamp and
 * copies it into the adapter's own list, which onBindViewHolder and the click handler then read by
 * position. onCreateViewHolder wires the button once per holder, and ItemViewHolder.bindView fills
 * the texts.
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
import br.com.pelmedor.bovitech.model.WrapperControleReprodutivoNascimento;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class EstornoCRNascimentoRecyclerViewAdapter
        extends RecyclerView.Adapter<EstornoCRNascimentoRecyclerViewAdapter.ItemViewHolder> {

    private final EstornoControleReprodutivoNascimentoListener listener;
    /**
     * Same value RecyclerView reports when a holder no longer has an adapter position, for example
     * while its row is being removed.
     */
    private static final int NO_POSITION = -1;

    /**
     * Owned by the adapter and only cleared and refilled in updateElements, never reassigned, so
     * the click lambdas always read the current contents.
     */
    private ArrayList<WrapperControleReprodutivoNascimento> elementos;

    public EstornoCRNascimentoRecyclerViewAdapter(EstornoControleReprodutivoNascimentoListener listener) {
        this.elementos = new ArrayList<>();
        this.listener = listener;
    }

    @Override @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_estorno_controle_reprodutivo_nascimento, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(v);
        // The listener is attached once per holder rather than on every bind, so recycled holders
        // do not pile up listeners; the row is looked up when the click happens because the holder
        // may since have been rebound to another position.
        holder.btnEstornar.setOnClickListener(view -> {
            final int holderPosition = holder.getBindingAdapterPosition();
            // Without this check a click landing during removal or a pending layout would call
            // elementos.get(-1) and throw.
            if (holderPosition == NO_POSITION) return;
            // The listener is not null-checked here, so the constructor must be given one, or the
            // first click throws a NullPointerException.
            listener.onEstornarSelected(elementos.get(holderPosition));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final WrapperControleReprodutivoNascimento nascimento = this.elementos.get(position);
        holder.bindView(nascimento);
    }

    @Override
    public int getItemCount() {
        return this.elementos.size();
    }

    public void updateElements(@NonNull ArrayList<WrapperControleReprodutivoNascimento> nascimentos) {
        // The arguments are swapped, so the order is descending: timestamps 100 and 200 end up as
        // 200, then 100. The sort reorders the caller's list as well as the copy.
        Collections.sort(nascimentos, (nascimento01, nascimento02) ->
                nascimento02.getTimeStamp().compareTo(nascimento01.getTimeStamp()));
        elementos.clear();
        elementos.addAll(nascimentos);
        // Redraws every row without item animations, because the whole list may have been
        // reordered.
        this.notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtNumeroEntrada;
        private final TextView txtData;
        private final TextView txtTotalMachos;
        private final TextView txtTotalFemeas;
        private final Button btnEstornar;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.txtNumeroEntrada = itemView.findViewById(R.id.numero_entrada);
            this.txtData = itemView.findViewById(R.id.data);
            this.txtTotalMachos = itemView.findViewById(R.id.total_machos);
            this.txtTotalFemeas = itemView.findViewById(R.id.total_femeas);
            this.btnEstornar = itemView.findViewById(R.id.estornar);
        }

        public void bindView(@NonNull WrapperControleReprodutivoNascimento controle) {
            // An entry number shows as "Número da entrada: 12 - <user>"; with no number the line
            // is hidden entirely and takes no space.
            if (controle.getNumeroEntrada() != null) {
                final String numeroEntrada =
                        String.format(Locale.getDefault(), "Número da entrada: %d - %s",
                            controle.getNumeroEntrada(), controle.getUsuarioInclusao());
                this.txtNumeroEntrada.setText(numeroEntrada);
                this.txtNumeroEntrada.setVisibility(View.VISIBLE);
            } else {
                this.txtNumeroEntrada.setVisibility(View.GONE);
            }
            // %s prints the value's toString(), and a null date prints "null".
            final String data = String.format(Locale.getDefault(), "%s", controle.getDataRealizacao());
            final String totalMachos = String.format(Locale.getDefault(), "Total Machos: %d", controle.getQuantidadeMachos());
            final String totalFemeas = String.format(Locale.getDefault(), "Total Fêmeas: %d", controle.getQuantidadeFemeas());

            this.txtData.setText(data);
            this.txtTotalMachos.setText(totalMachos);
            this.txtTotalFemeas.setText(totalFemeas);
        }

    }

    public interface EstornoControleReprodutivoNascimentoListener {
        void onEstornarSelected(WrapperControleReprodutivoNascimento nascimento);
    }

}
