/*
 * Shows LoteBrinco items as cards in a RecyclerView and reports taps on a card's open button to a
 * LotesBrincoListener. The adapter keeps its own list, which updateElements refills. Every bind
 * and every click reads that list by position. Each holder looks up its views once. bindView then
 * writes the manufacturer name, the formatted creation date and the initial and final manejo
 * numbers, and colors the card by row parity.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.LoteBrinco;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LotesRecyclerAdapter extends RecyclerView.Adapter<LotesRecyclerAdapter.MyViewHolder> {

    /**
     * The adapter owns this list: updateElements clears and refills it, so later edits to the
     * caller's list do not show here until the next call.
     */
    private List<LoteBrinco> elementos = new ArrayList<>();
    private LotesBrincoListener listener;
    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns when the holder is
     * not tied to an item, for example while the list is being rebuilt.
     */
    private static final int NO_POSITION = -1;

    public LotesRecyclerAdapter(LotesBrincoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lotes_recycler_view, viewGroup, false);

        final MyViewHolder holder = new MyViewHolder(view);
        // The listener is attached once per holder, not on each bind. The position is read at
        // click time, so a recycled holder reports the item it currently shows.
        holder.btnAbrir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                //Evitando erros de clique
                if (position != NO_POSITION && listener != null) {
                    // A null listener is allowed; clicks are then ignored.
                    listener.onLoteBrincoSelected(elementos.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.bindView(elementos.get(i), i);
    }

    @Override
    public int getItemCount() {
        return elementos.size();
    }

    /**
     * An empty list empties the view. A null list makes addAll throw. notifyDataSetChanged rebinds
     * every row, so the parity stripes stay consistent after any update.
     */
    public void updateElements(List<LoteBrinco> list) {
        elementos.clear();
        elementos.addAll(list);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtFabricante;
        private TextView txtData;
        private TextView txtInicio;
        private TextView txtFim;
        private Button btnAbrir;

        private Context context;

        public MyViewHolder(View view) {
            super(view);
            context = view.getContext();

            txtFabricante = view.findViewById(R.id.txt_fabricante);
            txtData = view.findViewById(R.id.txt_data);
            txtInicio = view.findViewById(R.id.txt_inicio);
            txtFim = view.findViewById(R.id.txt_fim);
            btnAbrir = view.findViewById(R.id.btn_abrir);
        }

        /**
         * position is only used to pick the stripe colors, not to read data.
         */
        public void bindView(LoteBrinco loteBrinco, int position) {

            // The manufacturer is dereferenced without a check, so every item must have one.
            String conteudoFabricante = String.format(Locale.getDefault(), "%s", loteBrinco.getFabricante().getNome());
            String conteudoData = String.format(Locale.getDefault(), "Criado em: %s", BioxDateUtils.formatarData(loteBrinco.getData()));
            String conteudoInicio = String.format(Locale.getDefault(), "Manejo Inicial: %d", loteBrinco.getManejoInicial());
            String conteudoFim = String.format(Locale.getDefault(), "Manejo Final: %d", loteBrinco.getManejoFinal());

            txtFabricante.setText(conteudoFabricante);
            txtData.setText(conteudoData);
            txtInicio.setText(conteudoInicio);
            txtFim.setText(conteudoFim);

            // Colors are resolved through the holder's own view context on every bind, because a
            // recycled card may have the other parity's colors.
            int corBarra = ContextCompat.getColor(context, R.color.white);
            int corNumero = ContextCompat.getColor(context, R.color.marrom);
            int corFundo = ContextCompat.getColor(context, R.color.color_palha);
            // Even rows swap colors: marrom background with white text. Odd rows keep a palha
            // background with marrom text. For example, position 3 gives 3 % 2 = 1, so it stays
            // palha/marrom.
            boolean isPar = position % 2 == 0;
            if (isPar) {
                //Trocar cores
                corFundo = corNumero;
                corNumero = corBarra;
            }
            // Assumes the root of lotes_recycler_view is a CardView; any other root throws
            // ClassCastException.
            CardView cardView = (CardView) itemView;
            cardView.setCardBackgroundColor(corFundo);

            txtFabricante.setTextColor(corNumero);
            txtData.setTextColor(corNumero);
            txtInicio.setTextColor(corNumero);
            txtFim.setTextColor(corNumero);
        }
    }

    public interface LotesBrincoListener {
        void onLoteBrincoSelected(LoteBrinco loteBrinco);
    }
}
