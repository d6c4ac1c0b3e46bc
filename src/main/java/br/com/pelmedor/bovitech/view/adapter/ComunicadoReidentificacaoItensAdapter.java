/*
 * Lists reidentification notices as striped cards with date and animal count, each with an open
 * button that passes the notice to a listener. updateElements replaces the adapter's list and
 * rebinds all rows. Click listeners are set once per holder and find the current item through the
 * holder's adapter position.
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
import br.com.pelmedor.bovitech.model.WrapperComunicadoReidentificacao;

import java.util.ArrayList;
import java.util.List;

public class ComunicadoReidentificacaoItensAdapter extends RecyclerView.Adapter<ComunicadoReidentificacaoItensAdapter.MyViewHolder> {

    /**
     * Adapter-owned list that getItemCount, binding and the click handler all index into; changed
     * only in updateElements.
     */
    private List<WrapperComunicadoReidentificacao> elements = new ArrayList<>();
    private ComunicadoReidentificacaoListener listener;
    /**
     * Same as RecyclerView.NO_POSITION, returned by getAdapterPosition when the holder is detached
     * from the data.
     */
    private static final int NO_POSITION = -1;

    public ComunicadoReidentificacaoItensAdapter(ComunicadoReidentificacaoListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comunicado_reidentificacao_itens_recycler_view, parent, false);
        final MyViewHolder holder = new MyViewHolder(v);
        // Attached once at creation. The position is read on click so a recycled holder opens its
        // current item.
        holder.btnAbrir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position != NO_POSITION && listener != null) {
                    listener.onItemSelected(elements.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindView(elements.get(position), position);
    }

    /**
     * Copies into the adapter's own list after clearing it, so changes to the caller's list do not
     * show until the next call.
     */
    public void updateElements(List<WrapperComunicadoReidentificacao> elements) {
        this.elements.clear();
        this.elements.addAll(elements);
        this.notifyDataSetChanged();
    }

    public interface ComunicadoReidentificacaoListener {
        void onItemSelected(WrapperComunicadoReidentificacao wrapperComunicadoReidentificacao);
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
         * Unlike the other notice adapters, both texts come already formatted from the wrapper, so
         * no label or locale is applied here.
         */
        public void bindView(WrapperComunicadoReidentificacao reidentificacao, int position) {

            String dataFormatada = reidentificacao.getDataFormated();
            String animaisFormatado = reidentificacao.getQuantidadeAnimaisFormated();

            txtData.setText(dataFormatada);
            txtTotalItens.setText(animaisFormatado);

            final int white = ContextCompat.getColor(context, R.color.white);
            final int marrom = ContextCompat.getColor(context, R.color.marrom);
            final int color_palha = ContextCompat.getColor(context, R.color.color_palha);

            // Even positions give a marrom card with white text and odd positions give color_palha
            // with marrom text. For position 4, 4 % 2 is 0, so the card is marrom.
            boolean isEven = position % 2 == 0;

            final int cardViewBackgroundColor = isEven ? marrom : color_palha;
            final int textColor = isEven ? white : marrom;

            ((CardView) itemView).setCardBackgroundColor(cardViewBackgroundColor);

            txtData.setTextColor(textColor);
            txtTotalItens.setTextColor(textColor);
            txtTotalItens.setTextColor(textColor);
        }
    }
}
