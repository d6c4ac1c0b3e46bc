/*
 * Shows a list of corral handling records (ManejoCurral), one card each with its number, date and
 * counts of males and females, and hands a record to a listener when its reverse button is
 * pressed. The caller fills the list through setItems, and RecyclerView then asks getItemCount,
 * builds holders in onCreateViewHolder and fills them in onBindViewHolder. The click handler looks
 * up the record by the holder's adapter position at click time, so it follows whichever list the
 * latest setItems supplied.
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
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemGerarLogsManejoCurralRecyclerAdapter extends RecyclerView.Adapter<ItemGerarLogsManejoCurralRecyclerAdapter.ViewHolder> {

    private List<ManejoCurral> lista;
    /**
     * Static, so every instance of this adapter reports to the listener given to the most recently
     * constructed one.
     */
    private static ItemGerarLogsManejoCurralListener listener;
    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns while the holder
     * has no valid position, for example during a removal.
     */
    private static final int NO_POSITION = -1;

    public ItemGerarLogsManejoCurralRecyclerAdapter(ItemGerarLogsManejoCurralListener listener) {
        this.lista = new ArrayList<>();
        ItemGerarLogsManejoCurralRecyclerAdapter.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gerar_logs_manejo_curral_recycler_adapter, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Set once per holder, not on each bind; because the position is read at click time, a
        // recycled holder reports the record it shows now.
        holder.btnEstornar.setOnClickListener(view1 -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != NO_POSITION) {
                listener.onEstornar(lista.get(adapterPosition));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(lista.get(position));
    }

    @Override
    public int getItemCount() {
        return this.lista.size();
    }

    public void setItems(List<ManejoCurral> lista) {
        // Keeps the caller's list object instead of copying it, so later changes to that list
        // reach the screen only after another notify.
        this.lista = lista;
        notifyDataSetChanged();
    }

    /**
     * Listener que contém os métodos que o adapter necessita que a classe que o implemente preencha
     */
    public interface ItemGerarLogsManejoCurralListener {
        void onEstornar(ManejoCurral manejoCurral);
    }

    /**
     * A classe ViewHolder mantém as informações do layout XML para que possam ser recicladas.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvNumero;
        private final TextView tvData;
        private final TextView tvTotalMachos;
        private final TextView tvTotalFemeas;
        private final Button btnEstornar;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumero = itemView.findViewById(R.id.tv_numero);
            tvData = itemView.findViewById(R.id.tv_data);
            tvTotalMachos = itemView.findViewById(R.id.tv_total_machos);
            tvTotalFemeas = itemView.findViewById(R.id.tv_total_femeas);
            btnEstornar = itemView.findViewById(R.id.btn_estornar);
        }

        public void bindView(ManejoCurral manejoCurral) {
            int totalMachos = manejoCurral.obterQuantidadeMachos();
            // Females are every item that is not male: with 10 items and 4 males, the card shows 6
            // females.
            int totalFemeas = manejoCurral.getItens().size() - totalMachos;

            tvNumero.setText(manejoCurral.getNumero().toString());
            tvData.setText(String.format(Locale.getDefault(), "Data: %s", BioxDateUtils.formatarDataTime(manejoCurral.getData())));
            tvTotalMachos.setText(String.format(Locale.getDefault(), "Total machos: %d", totalMachos));
            tvTotalFemeas.setText(String.format(Locale.getDefault(), "Total fêmeas: %d", totalFemeas));
        }
    }

}
