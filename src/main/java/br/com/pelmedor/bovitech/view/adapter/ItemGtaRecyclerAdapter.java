/*
 * Lists GTA entries held as string-keyed maps and shows the number and series of each. Tapping a
 * row sends its map to an ItemGTAListener for detail, and tapping its remove button sends the map
 * for removal. setItems copies the given maps into the adapter's own list and redraws everything.
 * Both handlers are attached once per holder and look the map up by the holder's adapter position
 * at click time. The adapter never removes an entry itself, so the list on screen changes only
 * through setItems.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemGtaRecyclerAdapter extends RecyclerView.Adapter<ItemGtaRecyclerAdapter.ViewHolder> {

    private List<Map<String, Object>> lista;
    private ItemGTAListener listener;

    /**
     * Matches RecyclerView.NO_POSITION, so clicks that arrive while the holder has no valid
     * position are ignored.
     */
    private static final int NO_POSITION = -1;

    public ItemGtaRecyclerAdapter(ItemGTAListener listener) {
        this.lista = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infla o layout item_gta_recycler_view.xml
        // cria um novo objeto ViewHolder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gta_recycler_view, parent, false);
        final ViewHolder holder = new ViewHolder(v);

        // ao clicar no item, repassa ao listener o mapa da GTA selecionada para detalhamento
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != NO_POSITION) {
                    listener.onDetalharGTASelected(lista.get(adapterPosition));
                }
            }
        });

        // The remove button has its own click listener, so a tap on it reports a removal rather
        // than the row's detail click.
        holder.btnRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != NO_POSITION) {
                    listener.onRemoverGTASelected(lista.get(adapterPosition));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemGtaRecyclerAdapter.ViewHolder viewHolder, int posicao) {
        // alimenta a view e atualiza o componente caso haja uma atualização de dados
        // - usando o holder para preencher os TextViews com os dados
        viewHolder.bindView(this.lista.get(posicao));
    }

    @Override
    public int getItemCount() {
        return this.lista.size();
    }

    public void setItems(List<Map<String, Object>> lista) {
        // Copies into the list the adapter owns, so later changes to the caller's list do not
        // reach it.
        this.lista.clear();
        this.lista.addAll(lista);
        notifyDataSetChanged();
    }

    /**
     * A classe ViewHolder mantém as informações do layout XML para que possam ser recicladas.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNumero;
        private TextView tvSerie;
        private ImageButton btnRemover;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumero = itemView.findViewById(R.id.tv_numero);
            tvSerie = itemView.findViewById(R.id.tv_serie);
            btnRemover = itemView.findViewById(R.id.btn_remover);
        }

        public void bindView(Map<String, Object> m) {
            // Both "nome" and "serie" must be present and non-null, since toString is called on
            // them; the "nome" value is what appears as the number.
            String numero = m.get("nome").toString();
            String serie = m.get("serie").toString();

            tvNumero.setText(String.format(Locale.getDefault(), "Número: %s", numero));
            tvSerie.setText(String.format(Locale.getDefault(), "Série: %s", serie));
        }
    }

    public interface ItemGTAListener {
        void onDetalharGTASelected(Map<String, Object> mapa);

        void onRemoverGTASelected(Map<String, Object> mapa);
    }
}
