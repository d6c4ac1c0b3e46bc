/*
 * Lists a producer's farm links in a RecyclerView, each row showing the farm name, the state
 * registration when present, and a delete button. updateElements copies a new list in and rebinds
 * every row. Pressing delete passes the ProdutorFazenda at the holder's current position to the
 * ProdutorFazendaListener; the adapter does not drop it itself, so the list changes only through
 * updateElements.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.util.BioxTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static java.lang.String.format;

public class ProdutorCrudItensAdapter extends RecyclerView.Adapter<ProdutorCrudItensAdapter.ItemViewHolder> {

    /**
     * Same value as RecyclerView.NO_POSITION.
     */
    private static final int NO_POSITION = -1;

    private List<ProdutorFazenda> elementos = new ArrayList<>();

    private ProdutorFazendaListener listener;

    public ProdutorCrudItensAdapter(ProdutorFazendaListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.item_produtor_crud, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        holder.btnExcluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because the holder is recycled across rows.
                final int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == NO_POSITION) {
                    return;
                }

                if (listener != null) {
                    // The listener receives the element but nothing is removed here.
                    listener.onProdutorFazendaExcluir(elementos.get(adapterPosition));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ProdutorFazenda produtorFazenda = elementos.get(position);
        holder.bindView(produtorFazenda);
    }

    @Override
    public int getItemCount() {
        return elementos.size();
    }

    /**
     * Copies into the adapter's own list; later changes to the caller's list have no effect until
     * the next call.
     */
    public void updateElements(List<ProdutorFazenda> elementos) {
        this.elementos.clear();
        this.elementos.addAll(elementos);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView txtNome;
        private TextView txtInscricaoEstadual;

        private Button btnExcluir;

        ItemViewHolder(View itemView) {
            super(itemView);
            txtNome = itemView.findViewById(R.id.tv_nome);
            txtInscricaoEstadual = itemView.findViewById(R.id.tv_ie);

            btnExcluir = itemView.findViewById(R.id.btn_excluir);
        }

        public void bindView(ProdutorFazenda produtorFazenda) {
            String nome = format(Locale.getDefault(), "%s", produtorFazenda.getFazenda().getNome());
            // Stays empty when there is no registration, which hides the row's registration line
            // below.
            String txtIe = "";

            if (!BioxTextUtils.isNullOrEmpty(produtorFazenda.getInscricaoEstadual())) {
                txtIe = format(Locale.getDefault(), "Inscrição Estadual: %s", produtorFazenda.getInscricaoEstadual());
            }

            txtNome.setText(nome);
            txtInscricaoEstadual.setText(txtIe);

            // Delete is disabled only when the producer is Biox and the farm's participaSisbov is
            // true; a null participaSisbov leaves it enabled.
            btnExcluir.setEnabled(!produtorFazenda.getProdutor().getProdutorBiox() || produtorFazenda.getFazenda().getParticipaSisbov() == null || !produtorFazenda.getFazenda().getParticipaSisbov());

            // GONE rather than INVISIBLE, so a row without a registration takes no space for that
            // line.
            txtInscricaoEstadual.setVisibility(BioxTextUtils.isNullOrEmpty(txtIe) ? View.GONE : View.VISIBLE);
        }
    }

    public interface ProdutorFazendaListener {

        void onProdutorFazendaExcluir(ProdutorFazenda produtorFazenda);
    }
}
