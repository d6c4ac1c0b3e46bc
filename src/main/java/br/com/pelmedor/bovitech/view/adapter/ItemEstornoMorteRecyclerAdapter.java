/*
 * Shows death records as cards, each built from a map holding a Morte object and two flags, and
 * passes a card's Morte to a listener when its reversal button is tapped. Each card shows the
 * record number with the including user, a formatted date and male and female totals. A
 * sync-failure flag turns the card red, and only records flagged as created locally keep the
 * button enabled. setItems swaps in a new list and redraws all rows.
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
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemEstornoMorteRecyclerAdapter extends RecyclerView.Adapter<ItemEstornoMorteRecyclerAdapter.ViewHolder>{

    private static final int NO_POSITION = -1;

    private final ItemEstornoMorteListener listener;
    /**
     * Reassigned by setItems to the caller's list rather than copied; empty until then.
     */
    private List<Map<String, Object>> lista;

    public ItemEstornoMorteRecyclerAdapter(ItemEstornoMorteListener listener) {
        this.lista = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_estorno_morte_recycler_adapter, parent, false);

        final ViewHolder holder = new ViewHolder(view);

        // A disabled button delivers no clicks, so only records flagged as created locally reach
        // onEstornar.
        holder.btnEstornar.setOnClickListener(v -> {
            // Ignora cliques em itens sem posição válida no adapter
            int position = holder.getAdapterPosition();
            if (position != NO_POSITION) {
                // The map must hold a Morte under the morte key; any other type there fails the
                // cast with ClassCastException.
                Morte morte = (Morte) (lista.get(position)).get("morte");
                listener.onEstornar(morte);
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

        private final CardView cardViewMorte;
        /**
         * Captured from the inflated layout before any bind changes it, so recycled cards can get
         * their original color back.
         */
        private final ColorStateList corPadraoCard;
        private final TextView tvNumeroMorte;
        private final TextView tvData;
        private final TextView tvTotalMachos;
        private final TextView tvTotalFemeas;
        private final Button btnEstornar;

        public ViewHolder(View view) {
            super(view);
            cardViewMorte = view.findViewById(R.id.morte_cardView);
            corPadraoCard = cardViewMorte.getCardBackgroundColor();
            tvNumeroMorte     = view.findViewById(R.id.tv_numero_morte);
            tvData = view.findViewById(R.id.tv_data);
            tvTotalMachos = view.findViewById(R.id.tv_total_machos);
            tvTotalFemeas = view.findViewById(R.id.tv_total_femeas);
            btnEstornar = view.findViewById(R.id.btn_estornar);
        }

        public void bindView(Map<String, Object> item) {
            Morte morte = (Morte) item.get("morte");
            // Unboxing casts: a missing flag key gives null and throws NullPointerException, so
            // both flags must be present in every map.
            boolean falhaSincronizacao = (boolean) item.get("falha_sincronizacao");
            boolean criadoLocalmente = (boolean) item.get("criado_localmente");

            int totalMachos = morte.obterQuantidadeMachos();
            // Females are derived, not counted: every item that is not a male counts as female, so
            // 10 items with 4 males show 6 females.
            int totalFemeas = morte.getItens().size() - totalMachos;

            tvNumeroMorte.setText(String.format(Locale.getDefault(), "Número da morte: %d - %s",
                    morte.getNumero(), morte.getUsuarioInclusao()));
            tvData.setText(String.format(Locale.getDefault(), "Data: %s",
                    BioxDateUtils.formatarDataTime(morte.getData())));
            tvTotalMachos.setText(String.format(Locale.getDefault(), "Total machos: %d", totalMachos));
            tvTotalFemeas.setText(String.format(Locale.getDefault(), "Total fêmeas: %d", totalFemeas));

            // Both branches set a color because holders are reused; without the else a card that
            // was red would stay red for a later record with no failure.
            if (falhaSincronizacao) {
                cardViewMorte.setCardBackgroundColor(Color.RED);
            } else {
                cardViewMorte.setCardBackgroundColor(corPadraoCard);
            }
            // Set on every bind for the same reuse reason, so a button disabled for one record is
            // enabled again for the next locally created one.
            btnEstornar.setEnabled(criadoLocalmente);
        }

    }

    public interface ItemEstornoMorteListener {
        void onEstornar(Morte morte);
    }
}
