/*
 * Lists Animal objects as rows showing standard numbering, sex description and a dead-or-sold
 * label taken from string resources, with a detail button that hands the row's Animal to a
 * listener. updateElements copies the given animals into the adapter's own list and redraws all
 * rows.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;

import java.util.ArrayList;
import java.util.List;

public class ItemEstornoEntradaNaoRealizadoAdapter extends RecyclerView.Adapter<ItemEstornoEntradaNaoRealizadoAdapter.MyViewHolder> {

    private static final int NO_POSITION = -1;

    /**
     * Owned by the adapter and never reassigned, so updateElements changes only its contents.
     */
    private List<Animal> elements;
    private ItemEstornoEntradaListener listener;

    public ItemEstornoEntradaNaoRealizadoAdapter(ItemEstornoEntradaListener listener) {
        this.elements = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_estorno_entrada_nao_realizado, parent, false);

        final MyViewHolder holder = new MyViewHolder(view);

        // Only the detail button reacts to clicks, not the whole row; with a null listener clicks
        // do nothing.
        holder.detalhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignora cliques em itens sem posição válida no adapter
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != NO_POSITION && listener != null) {
                    listener.onDetalharAnimal(elements.get(adapterPosition));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindView(elements.get(position));
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter until
     * the next call; a null argument throws NullPointerException after the current items have
     * already been cleared.
     */
    public void updateElements(List<Animal> animaisVendidos) {
        elements.clear();
        elements.addAll(animaisVendidos);
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvDescricao;
        TextView tvSexo;
        TextView tvTipo;

        public Button detalhar;

        private Context context;

        public MyViewHolder(View itemView) {
            super(itemView);

            // The row view's context is kept to resolve the two status strings at bind time.
            context = itemView.getContext();
            tvDescricao = (TextView) itemView.findViewById(R.id.txt_descricao);
            tvSexo = (TextView) itemView.findViewById(R.id.txt_sexo);
            tvTipo = (TextView) itemView.findViewById(R.id.txt_tipo);
            detalhar = (Button) itemView.findViewById(R.id.btn_detalhar);
        }

        public void bindView(Animal item) {
            String vendidoTexto = context.getString(R.string.estorno_entrada_animal_vendido);
            String mortoTexto = context.getString(R.string.estorno_entrada_animal_morto);

            tvDescricao.setText(item.getNumeracaoPadrao());
            tvSexo.setText(item.getSexo().getDescricao());
            // A non-null cause of death marks the animal as dead; every animal without one is
            // labelled as sold.
            tvTipo.setText(item.getCausaMorte() != null ? mortoTexto : vendidoTexto);
        }
    }

    public interface ItemEstornoEntradaListener {
        void onDetalharAnimal(Animal animal);
    }
}
