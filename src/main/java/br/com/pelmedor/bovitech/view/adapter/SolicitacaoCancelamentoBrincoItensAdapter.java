/*
 * Lists CancelamentoBrinco records as cards showing the record's date and how many items it holds,
 * with an open button that passes the record to a CancelamentoBrincoListener. updateElements swaps
 * in a copy of the given list and refreshes all rows. onCreateViewHolder wires the button once per
 * holder, and onBindViewHolder fills text and colours for whatever record the holder now shows.
 * The button handler resolves the record from the holder's current position at click time, so
 * recycled holders open the right record.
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
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SolicitacaoCancelamentoBrincoItensAdapter extends RecyclerView.Adapter<SolicitacaoCancelamentoBrincoItensAdapter.MyViewHolder> {

    /**
     * The position getAdapterPosition reports for a holder with no current row.
     */
    private static final int NO_POSITION = -1;

    private List<CancelamentoBrinco> elementos;
    /**
     * Optional; with a null listener the open button does nothing.
     */
    private CancelamentoBrincoListener listener;

    public SolicitacaoCancelamentoBrincoItensAdapter(CancelamentoBrincoListener listener){
        this.elementos = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comunicado_reidentificacao_itens_recycler_view, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);

        holder.btnAbrir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Guards against indexing with -1 when the holder has been detached from its row
                // by a removal or a pending layout.
                if (position != NO_POSITION && listener != null) {
                    listener.onItemSelected(elementos.get(position));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CancelamentoBrinco elemento = elementos.get(position);
        holder.bindView(elemento, position);
    }

    @Override
    public int getItemCount() {
        return elementos.size();
    }

    /**
     * The adapter keeps its own list, so clearing and refilling it here never touches the caller's
     * list.
     */
    public void updateElements(List<CancelamentoBrinco> elements){
        elementos.clear();
        elementos.addAll(elements);
        notifyDataSetChanged();
    }

    public interface CancelamentoBrincoListener {
        void onItemSelected(CancelamentoBrinco item);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView txtData;
        private TextView txtTotalItens;
        private Button btnAbrir;

        public MyViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            txtData = itemView.findViewById(R.id.txt_data);
            txtTotalItens = itemView.findViewById(R.id.txt_total_itens);
            btnAbrir = itemView.findViewById(R.id.btn_abrir);
        }

        public void bindView(CancelamentoBrinco cancelamentoBrinco, int position) {
            // The count is the size of getItens(), so that list must not be null;
            // Locale.getDefault() decides how the digits of %d are written.
            String strTotalItens = String.format(Locale.getDefault(), "Total animais: %d", cancelamentoBrinco.getItens().size());
            String strData = String.format(Locale.getDefault(), "Data: %s", BioxDateUtils.formatarData(cancelamentoBrinco.getData()));

            txtTotalItens.setText(strTotalItens);
            txtData.setText(strData);

            int branco = ContextCompat.getColor(context, R.color.white);
            int marrom = ContextCompat.getColor(context, R.color.marrom);
            int palha = ContextCompat.getColor(context, R.color.color_palha);
            // Alternating colours by position: row 3 is odd, so it gets a palha card with marrom
            // text, while rows 0, 2 and 4 get marrom cards with white text.
            boolean par = (position % 2) == 0;
            int background = par ? marrom : palha;
            int foreground = par ? branco : marrom;

            ((CardView) itemView).setCardBackgroundColor(background);
            txtTotalItens.setTextColor(foreground);
            txtData.setTextColor(foreground);
        }
    }

}
