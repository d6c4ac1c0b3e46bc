/*
 * Lists death notices as striped cards showing date and animal count, with one open button per
 * card that passes the notice to a listener. Data arrives through updateElements, which refills
 * the adapter's own list and rebinds all rows. Each holder gets its click listener once, when
 * created, and looks up the current item when tapped.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperComunicadoMorte;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComunicadoMorteItensAdapter extends RecyclerView.Adapter<ComunicadoMorteItensAdapter.MyViewHolder> {

    /**
     * The adapter's own copy of the notices, replaced only by updateElements and read by binding
     * and clicks.
     */
    private List<WrapperComunicadoMorte> elementos = new ArrayList<>();
    private ComunicadoMorteListener listener;

    /**
     * Matches RecyclerView.NO_POSITION, which getAdapterPosition returns while the holder has no
     * valid item.
     */
    private final static int NO_POSITION = -1;

    public ComunicadoMorteItensAdapter(ComunicadoMorteListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comunicado_morte_itens_recycler_view, parent, false);
        final MyViewHolder holder = new MyViewHolder(v);
        holder.btnAbrir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolved at click time rather than captured at bind, so recycling never reports
                // a stale item.
                final int position = holder.getAdapterPosition();
                if (position != NO_POSITION && listener != null) {
                    listener.onItemSelected(elementos.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return elementos.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindView(elementos.get(position), position);
    }

    /**
     * Old items are cleared before copying, so a null argument leaves the list empty and throws.
     * All visible rows are rebound afterwards.
     */
    public void updateElements(List<WrapperComunicadoMorte> elementos) {
        this.elementos.clear();
        this.elementos.addAll(elementos);
        this.notifyDataSetChanged();
    }

    public interface ComunicadoMorteListener {
        void onItemSelected(WrapperComunicadoMorte wrapperComunicadoMorte);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtData, txtTotalItens;
        Button btnAbrir;
        Context context;

        public MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            txtData = (TextView) itemView.findViewById(R.id.txt_data);
            txtTotalItens = (TextView) itemView.findViewById(R.id.txt_total_itens);
            btnAbrir = (Button) itemView.findViewById(R.id.btn_abrir);
        }

        /**
         * currentPosition only chooses the stripe colors. The date and count get their labels here
         * with the device locale.
         */
        public void bindView(WrapperComunicadoMorte wrapperComunicadoMorte, int currentPosition) {

            String dataFormatada = String.format(Locale.getDefault(), "Data: %s", wrapperComunicadoMorte.getData());
            String totalItensFormatado = String.format(Locale.getDefault(), "Total Animais: %d", wrapperComunicadoMorte.getQuantidadeAnimais());

            txtData.setText(dataFormatada);
            txtTotalItens.setText(totalItensFormatado);

            final int white = ContextCompat.getColor(context, R.color.white);
            final int marrom = ContextCompat.getColor(context, R.color.marrom);
            final int color_palha = ContextCompat.getColor(context, R.color.color_palha);

            // Position 0 gives a marrom card with white text; position 1 gives color_palha with
            // marrom text. Colors are reset on each bind because recycled holders change parity.
            boolean isEven = currentPosition % 2 == 0;
            final int cardViewBackgroundColor = isEven ? marrom : color_palha;
            final int textColor = isEven ? white : marrom;

            ((CardView) itemView).setCardBackgroundColor(cardViewBackgroundColor);

            txtData.setTextColor(textColor);
            txtTotalItens.setTextColor(textColor);
        }
    }
}
