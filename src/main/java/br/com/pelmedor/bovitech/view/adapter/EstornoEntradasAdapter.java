/*
 * Lists stock entries, manual or from births, each with a reversal button, with every row held as
 * a map of named values. The producer must put six keys into each map ("entrada", "extra_origem",
 * "frequencia-machos", "frequencia-femeas", "extra_falha_sincronizacao",
 * "extra_criado_localmente"), and MyViewHolder.bindView casts each one to its expected type. Rows
 * whose sync failed get a red card, and reversal is enabled only for locally created entries. A
 * click resolves the row when it happens and passes its Entrada to the listener, if one is set.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adaptador utilizado para adapter qualquer entrada gerada manual ou por nascimentos
 *
 */
public class EstornoEntradasAdapter extends RecyclerView.Adapter<EstornoEntradasAdapter.MyViewHolder> {

    /**
     * One map per row; its key strings are a contract shared with whatever code builds the list.
     */
    private List<Map<String, Object>> elementos;
    /**
     * May be null; the click handler then does nothing.
     */
    private EntradaAdapterListener listener;
    private static final int NO_POSITION = -1;

    public EstornoEntradasAdapter(EntradaAdapterListener listener) {
        this.elementos = new ArrayList<>();
        this.listener = listener;
    }

    @Override @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_estorno_entrada_recycler_view, parent, false);
        final MyViewHolder holder = new MyViewHolder(v);
        holder.btnEstornar.setOnClickListener(view -> {
            // Returns -1 while the holder has no adapter position, which the next line treats as
            // "ignore the click".
            final int holderPosition = holder.getAdapterPosition();
            if (holderPosition == NO_POSITION) return;
            if (this.listener != null) {
                // The map must hold an Entrada under "entrada", otherwise this cast throws.
                final Entrada entrada = (Entrada) this.elementos.get(holderPosition).get("entrada");
                listener.onEstornarSelected(entrada);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Map<String, Object> bundle = this.elementos.get(position);
        holder.bindView(bundle);
    }

    /**
     * Obtem a quantidade de elementos da lista
     * @return Quantidade de elementos da lista
     */
    @Override
    public int getItemCount() {
        return elementos.size();
    }

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list do
     * not show until the next call; the maps themselves are shared.
     */
    public void updateElements(@NonNull List<Map<String, Object>> entradas) {
        elementos.clear();
        elementos.addAll(entradas);
        notifyDataSetChanged();
    }

    public interface EntradaAdapterListener {
        void onEstornarSelected(Entrada entrada);
        void onRemoverSelected(Entrada entrada);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cardViewEntrada;
        private final ColorStateList corFundoPadrao;
        private final TextView txtNumeroEntrada;
        private final TextView txtDestino;
        private final TextView txtData;
        private final TextView txtTotalMachos;
        private final TextView txtTotalFemeas;
        Button btnEstornar;
        Button btnRemover;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.cardViewEntrada = itemView.findViewById(R.id.entrada_cardView);
            // Read before any bind, so the layout's default card colour can be put back on a
            // recycled holder that was painted red.
            this.corFundoPadrao = this.cardViewEntrada.getCardBackgroundColor();
            this.txtNumeroEntrada = itemView.findViewById(R.id.numero_entrada);
            this.txtDestino = itemView.findViewById(R.id.destino);
            this.txtData = itemView.findViewById(R.id.data);
            this.txtTotalMachos = itemView.findViewById(R.id.total_machos);
            this.txtTotalFemeas = itemView.findViewById(R.id.total_femeas);
            this.btnEstornar = itemView.findViewById(R.id.button_estornar);
            this.btnRemover = itemView.findViewById(R.id.remover);
        }

        public void bindView(Map<String, Object> entradaWrapped) {
            final Entrada entrada = (Entrada) entradaWrapped.get("entrada");
            final String extra = (String) entradaWrapped.get("extra_origem");
            // Unboxing casts: a missing key or null value throws a NullPointerException, and each
            // count must be stored as an Integer.
            final int totalMachos = (int) entradaWrapped.get("frequencia-machos");
            final int totalFemeas = (int) entradaWrapped.get("frequencia-femeas");
            // Both flags must be stored as Boolean values and be present, for the same unboxing
            // reason.
            final boolean falhaSincronizacao = (boolean) entradaWrapped.get("extra_falha_sincronizacao");
            final boolean criadoLocalmente = (boolean) entradaWrapped.get("extra_criado_localmente");

            // Birth entries are always labelled "NASCIMENTO"; any other entry shows its
            // extra_origem text, giving for example "Origem: NASCIMENTO".
            final String target = entrada.tipoNascimento() ? "NASCIMENTO" : extra;
            String numeroEntrada = String.format(Locale.getDefault(), "Número da entrada: %d - %s"
                    , entrada.getNumero(), entrada.getUsuarioInclusao());
            String dataFormatada = String.format(Locale.getDefault(), "Data da entrada: %s"
                    , BioxDateUtils.formatarDataTime(entrada.getData()));
            String labelTotalMachos = String.format(Locale.getDefault(), "Total Machos: %d"
                    , totalMachos);
            String labelTotalFemeas = String.format(Locale.getDefault(), "Total Fêmeas: %d"
                    , totalFemeas);
            String origem = String.format(Locale.getDefault(), "Origem: %s", target);

            this.txtNumeroEntrada.setText(numeroEntrada);

            this.txtDestino.setText(origem);

            this.txtData.setText(dataFormatada);

            this.txtTotalMachos.setText(labelTotalMachos);

            this.txtTotalFemeas.setText(labelTotalFemeas);

            // Both branches are needed because holders are recycled: without the else, a card
            // turned red for one entry would stay red for the next one bound to it.
            if (falhaSincronizacao) {
                cardViewEntrada.setCardBackgroundColor(Color.RED);
            } else {
                cardViewEntrada.setCardBackgroundColor(corFundoPadrao);
            }

            // Set on every bind so a recycled holder never keeps the previous row's state; entries
            // not created locally cannot be reversed from here.
            this.btnEstornar.setEnabled(criadoLocalmente);
        }
    }

}
