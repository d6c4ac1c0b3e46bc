/*
 * Shows ManejoCurral records as cards, each with its date, the count from countAlterados and an
 * open button that hands the record to a listener. Callers push data through updateElements, which
 * replaces the adapter's own list and redraws every row. RecyclerView then creates holders and
 * binds them, and each holder colours its card by whether its position is even or odd. The click
 * handler reads the holder's position when the click happens, so it looks up the record now shown
 * in that row, not one captured when the view was made.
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
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.ArrayList;
import java.util.List;

public class SolicitacaoAlteracaoAnimalItensAdapter extends RecyclerView.Adapter<SolicitacaoAlteracaoAnimalItensAdapter.MyViewHolder> {

    /**
     * Matches the value getAdapterPosition returns when a holder is not tied to a live row, for
     * example while its item is being removed.
     */
    private static final int NO_POSITION = -1;

    private List<ManejoCurral> elementos;
    /**
     * May be null; clicks are then ignored.
     */
    private SolicitacaoAlteracaoAnimalListener listener;

    public SolicitacaoAlteracaoAnimalItensAdapter(SolicitacaoAlteracaoAnimalListener listener){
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
                // Checking the position first keeps a click on a row being removed or not yet laid
                // out from calling get(-1) and throwing.
                if (position != NO_POSITION && listener != null) {
                    listener.onItemSelected(elementos.get(position));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ManejoCurral elemento = elementos.get(position);
        holder.bindView(elemento, position);
    }

    @Override
    public int getItemCount() {
        return elementos.size();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list stay
     * hidden until the next call; the full refresh also recolours every row, since colour depends
     * on position.
     */
    public void updateElements(List<ManejoCurral> manejoCurrals){
        elementos.clear();
        elementos.addAll(manejoCurrals);
        notifyDataSetChanged();
    }

    public interface SolicitacaoAlteracaoAnimalListener {
        void onItemSelected(ManejoCurral item);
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

        public void bindView(ManejoCurral manejoCurral, int position) {
            txtData.setText("Data: " + BioxDateUtils.formatarData(manejoCurral.getData()));
            txtTotalItens.setText("Total animais: " + String.valueOf(manejoCurral.countAlterados()));

            int branco = ContextCompat.getColor(context, R.color.white);
            int marrom = ContextCompat.getColor(context, R.color.marrom);
            int palha = ContextCompat.getColor(context, R.color.color_palha);
            // Colour follows position parity: row 0 gets a marrom card with white text, row 1 a
            // palha card with marrom text, row 2 marrom again, and so on.
            boolean par = (position % 2) == 0;
            int background = par ? marrom : palha;
            int foreground = par ? branco : marrom;

            ((CardView) itemView).setCardBackgroundColor(background);
            txtData.setTextColor(foreground);
            txtTotalItens.setTextColor(foreground);
        }
    }
}
