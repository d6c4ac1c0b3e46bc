/*
 * Lists Entrada records with number, date, male and female totals and entry type, and passes an
 * Entrada to a listener when its row button is tapped. setItems swaps in a new list by reference
 * and redraws every row, and the click handler reads that list at click time.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemGerarLogsEntradaRecyclerAdapter
        extends RecyclerView.Adapter<ItemGerarLogsEntradaRecyclerAdapter.ViewHolder> {

    private static final int NO_POSITION = -1;

    /**
     * Static, so each constructor call overwrites it and every instance of this adapter reports
     * clicks to the listener given to the most recently constructed one.
     */
    private static ItemGerarLogsEntradaListener listener;
    private List<Entrada> lista;

    public ItemGerarLogsEntradaRecyclerAdapter(ItemGerarLogsEntradaListener listener) {
        this.lista = new ArrayList<>();
        ItemGerarLogsEntradaRecyclerAdapter.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gerar_logs_entrada_recycler_adapter, parent, false);

        final ViewHolder holder = new ViewHolder(view);

        // Only the button is clickable; the position is read at click time, so a recycled holder
        // reports the entry it shows now.
        holder.btnEstornar.setOnClickListener(v -> {
            // Ignora cliques em itens sem posição válida no adapter
            int position = holder.getAdapterPosition();
            if (position != NO_POSITION) {
                listener.onEstornar(lista.get(position));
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

    /**
     * Keeps the caller's list by reference; a null list makes getItemCount throw
     * NullPointerException on the next layout.
     */
    public void setItems(List<Entrada> lista){
        this.lista = lista;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvNumero;
        private final TextView tvData;
        private final TextView tvTotalMachos;
        private final TextView tvTotalFemeas;
        private final TextView tvTipo;
        private final Button btnEstornar;

        public ViewHolder(View view) {
            super(view);
            tvNumero      = view.findViewById(R.id.tv_numero);
            tvData        = view.findViewById(R.id.tv_data);
            tvTotalMachos = view.findViewById(R.id.tv_total_machos);
            tvTotalFemeas = view.findViewById(R.id.tv_total_femeas);
            tvTipo        = view.findViewById(R.id.tv_tipo);
            btnEstornar   = view.findViewById(R.id.btn_estornar);
        }

        public void bindView(Entrada item) {
            int totalMachos = item.obterTotalMacho();
            // Females are the remaining items: 7 items with 3 males show 4 females.
            int totalFemeas = item.getItens().size() - totalMachos;

            // Shows the bare number with no label, unlike the other fields; a null number throws
            // NullPointerException.
            tvNumero.setText((item.getNumero().toString()));
            tvData.setText(String.format(Locale.getDefault(), "Data: %s",
                    BioxDateUtils.formatarDataTime(item.getData())));
            tvTotalMachos.setText(String.format(Locale.getDefault(), "Total machos: %d", totalMachos));
            tvTotalFemeas.setText(String.format(Locale.getDefault(), "Total fêmeas: %d", totalFemeas));
            // The entry type is shown by its description, so getTipoEntrada must not return null.
            tvTipo.setText(item.getTipoEntrada().getDescricao());
        }

    }

    public interface ItemGerarLogsEntradaListener {
        void onEstornar(Entrada entrada);
    }
}
