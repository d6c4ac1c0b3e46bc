/*
 * Shows exit records as cards built from maps holding a Saida object and two flags, with a
 * reversal button that passes the card's Saida to a listener. Besides number, user and date, each
 * card names the destination, chosen by exit type between a frigorífico and a destination
 * producer's business unit, and shows male and female totals computed by Saida itself. A
 * sync-failure flag paints the card red, and the button is enabled only for records flagged as
 * created locally. setItems replaces the list by reference and redraws every row.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemEstornoSaidaRecyclerAdapter extends RecyclerView.Adapter<ItemEstornoSaidaRecyclerAdapter.ViewHolder> {

    private static final int NO_POSITION = -1;

    private final ItemEstornoSaidaListener listener;
    /**
     * Replaced by the caller's list in setItems; the click handler reads this field at click time,
     * so it uses whatever list is current then.
     */
    private List<Map<String, Object>> lista;

    public ItemEstornoSaidaRecyclerAdapter(ItemEstornoSaidaListener listener) {
        this.lista = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_estorno_saida_recycler_adapter, parent, false);

        final ViewHolder holder = new ViewHolder(view);

        // Clicks come only from the reversal button and only while it is enabled, so records not
        // flagged as created locally never reach onEstornar.
        holder.btnEstornar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignora cliques em itens sem posição válida no adapter
                int position = holder.getAdapterPosition();
                if (position != NO_POSITION) {
                    // The map must hold a Saida under the saida key, or the cast throws
                    // ClassCastException.
                    Saida saida = (Saida) (lista.get(position)).get("saida");
                    listener.onEstornar(saida);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindView(lista.get(position));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void setItems(List<Map<String, Object>> lista){
        this.lista = lista;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final CardView cardViewSaida;
        private final TextView tvNumero;
        private final TextView tvData;
        private final TextView tvDestino;
        private final TextView tvTotalMachos;
        private final TextView tvTotalFemeas;
        private final Button btnEstornar;
        /**
         * Read from the card right after inflation, before any bind can turn it red, and used to
         * restore recycled cards.
         */
        private final ColorStateList corFundoPadrao;

        public ViewHolder(View view) {
            super(view);
            cardViewSaida = view.findViewById(R.id.saida_cardView);
            tvNumero     = view.findViewById(R.id.tv_numero);
            tvData = view.findViewById(R.id.tv_data);
            tvDestino = view.findViewById(R.id.tv_destino);
            tvTotalMachos = view.findViewById(R.id.tv_total_machos);
            tvTotalFemeas = view.findViewById(R.id.tv_total_femeas);
            btnEstornar = view.findViewById(R.id.btn_estornar);
            corFundoPadrao = cardViewSaida.getCardBackgroundColor();
        }

        public void bindView(Map<String, Object> item) {
            Saida saida = (Saida) item.get("saida");
            // Both flags are unboxed from the map, so each must be present as a Boolean; a missing
            // key throws NullPointerException.
            boolean falhaSincronizacao = (boolean) item.get("falha_sincronizacao");
            boolean criadoLocalmente = (boolean) item.get("criado_localmente");

            tvNumero.setText(String.format(Locale.getDefault(), "Número da saída: %d - %s",
                    saida.getNumero(), saida.getUsuarioInclusao()));
            tvData.setText(String.format(Locale.getDefault(), "Data: %s",
                    BioxDateUtils.formatarDataTime(saida.getData())));
            // FRIGORIFICO uses the frigorífico's name-and-city text; any other exit type reads the
            // destination producer's business unit name, so those records need getProdutorDestino
            // set. A null exit type throws NullPointerException on equals.
            String destino = saida.getTipoSaida().equals(TipoSaida.FRIGORIFICO)
                    ? saida.getFrigorifico().obterNomeFrigorificoECidade()
                    : saida.getProdutorDestino().getUnidadeEmpresarial().getNome();
            tvDestino.setText(String.format(Locale.getDefault(), "Destino: %s", destino));
            // Both totals come straight from Saida, with no arithmetic done here.
            tvTotalMachos.setText(String.format(Locale.getDefault(), "Total machos: %d", saida.obterTotalMacho()));
            tvTotalFemeas.setText(String.format(Locale.getDefault(), "Total fêmeas: %d", saida.obterTotalFemea()));

            // Color is set in both branches because holders are recycled; otherwise a red card
            // would carry over to a record without a failure.
            if (falhaSincronizacao) {
                cardViewSaida.setCardBackgroundColor(Color.RED);
            } else {
                cardViewSaida.setCardBackgroundColor(corFundoPadrao);
            }
            // Reset on every bind for the same reuse reason.
            btnEstornar.setEnabled(criadoLocalmente);
        }

    }

    public interface ItemEstornoSaidaListener {
        void onEstornar(Saida saida);
    }
}
