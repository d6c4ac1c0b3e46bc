/*
 * Lists EntradaApartacao entries as minimum weight, maximum weight and locality, and gives each
 * row a remove button. The adapter only displays a copy of the list passed to updateElements. A
 * remove tap hands the tapped entry to the listener and leaves the adapter's list untouched, so
 * the row stays until a new list is passed to updateElements.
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
import br.com.pelmedor.bovitech.domain.EntradaApartacao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EntradaItemApartacaoRecyclerAdapter extends RecyclerView.Adapter<EntradaItemApartacaoRecyclerAdapter.ViewHolder> {

    private static final int NO_POSITION = -1;

    private List<EntradaApartacao> lista = new ArrayList<>();
    private EntradaApartacaoListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apartacao_recycler_view, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        // The position is read at click time rather than captured here, because one holder is
        // reused for different items as the list scrolls or changes; an unbound holder or a
        // missing listener ignores the tap.
        holder.btnRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position != NO_POSITION && listener != null) {
                    listener.onRemoverItemSelected(lista.get(position));
                }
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
        return lista.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument don't show
     * until the next call. notifyDataSetChanged then rebinds every visible row.
     */
    public void updateElements(List<EntradaApartacao> lista) {
        this.lista.clear();
        this.lista.addAll(lista);
        notifyDataSetChanged();
    }

    public EntradaItemApartacaoRecyclerAdapter(EntradaApartacaoListener listener) {
        this.listener = listener;
    }

    public interface EntradaApartacaoListener {

        void onRemoverItemSelected(EntradaApartacao entry);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtPesoMinimo;
        private TextView txtPesoMaximo;
        private TextView txtLocalidade;
        private ImageButton btnRemover;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtPesoMinimo = (TextView) itemView.findViewById(R.id.txt_peso_minimo_content);
            txtPesoMaximo = (TextView) itemView.findViewById(R.id.txt_peso_maximo_content);
            txtLocalidade = (TextView) itemView.findViewById(R.id.txt_localidade);
            btnRemover = (ImageButton) itemView.findViewById(R.id.btn_remover);
        }

        /**
         * Each text is built from the value's toString, so a minimum weight whose toString is
         * "250" shows as "250 kg". Both weights and the locality must be non-null, or binding
         * throws.
         */
        public void bindView(EntradaApartacao entrada) {
            String minimo = String.format(Locale.getDefault(), "%s kg", entrada.getPesoMinimo().toString());
            String maximo = String.format(Locale.getDefault(), "%s kg", entrada.getPesoMaximo().toString());
            String localidade = String.format(Locale.getDefault(), "%s", entrada.getLocalidade().getNome());
            txtPesoMinimo.setText(minimo);
            txtPesoMaximo.setText(maximo);
            txtLocalidade.setText(localidade);
        }
    }

}
