/*
 * Lists Saida records as alternating-colour cards showing the destination, date and male and
 * female totals. Each card has a button that hands its Saida to SaidaListener.onEstornarSelected.
 * updateElements replaces the contents of the adapter's own list and rebinds every row, and the
 * click handler reads from that same list by the holder's current position.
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
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SaidasAdapter extends RecyclerView.Adapter<SaidasAdapter.MyViewHolder> {

    private List<Saida> elementos;
    private SaidaListener listener;

    private static final int NO_POSITION = -1;

    public SaidasAdapter(SaidaListener listener) {
        this.elementos = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public SaidasAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saidas, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        holder.btnEstornar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips clicks on a holder with no position, for example one just removed, so
                // get(-1) is never called.
                int position = holder.getAdapterPosition();
                if (position != NO_POSITION && listener != null) {
                    listener.onEstornarSelected(elementos.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SaidasAdapter.MyViewHolder holder, int position) {
        holder.onBindView(elementos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return elementos.size();
    }

    public void updateElements(List<Saida> saidas) {
        // The adapter keeps its own list and copies the entries, so later changes to the caller's
        // list have no effect until the next update.
        elementos.clear();
        elementos.addAll(saidas);
        notifyDataSetChanged();
    }

    public interface SaidaListener {
        void onEstornarSelected(Saida saida);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView txtDestino;
        private TextView txtData;
        private TextView txtTotalMachos;
        private TextView txtTotalFemeas;
        private Button btnEstornar;

        public MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            txtDestino = (TextView) itemView.findViewById(R.id.destino);
            txtData = (TextView) itemView.findViewById(R.id.data);
            txtTotalMachos = (TextView) itemView.findViewById(R.id.total_machos);
            txtTotalFemeas = (TextView) itemView.findViewById(R.id.total_femeas);
            btnEstornar = (Button) itemView.findViewById(R.id.estornar);
        }

        public void onBindView(Saida saida, int position){
            String destinoValue;
            // For PROPRIEDADE the destination is the destination producer's business unit name.
            // For any other type it is built as "frigorifico name - city name/UF enum constant
            // name".
            if(saida.getTipoSaida().equals(TipoSaida.PROPRIEDADE)){
                destinoValue = saida.getProdutorDestino().getUnidadeEmpresarial().getNome();
            }else{
                destinoValue = saida.getFrigorifico().getNome() + " - " + saida.getFrigorifico().getEndereco().getCidade().getNome() + "/" + saida.getFrigorifico().getEndereco().getCidade().getUf().name();
            }
            int totalMachos = saida.obterTotalMacho();
            int totalFemeas = saida.obterTotalFemea();
            String destino = String.format(Locale.getDefault(), "Destino: %s", destinoValue);
            String data = String.format(Locale.getDefault(), "Data da Saída: %s", BioxDateUtils.formatarData(saida.getData()));
            String totalMacho = String.format(Locale.getDefault(), "Total Machos: %d", totalMachos);
            String totalFemea = String.format(Locale.getDefault(), "Total Fêmeas: %d", totalFemeas);

            txtDestino.setText(destino);
            txtData.setText(data);
            txtTotalMachos.setText(totalMacho);
            txtTotalFemeas.setText(totalFemea);


            // Even positions get a marrom background with white text, and odd positions get
            // color_palha with marrom text. For example, position 0 is marrom and position 1 is
            // palha. The colours are reset on every bind because holders are recycled between
            // positions.
            int backgroundColor, textColor;
            int color = ContextCompat.getColor(context, R.color.white);
            int marrom = ContextCompat.getColor(context, R.color.marrom);
            int color_palha = ContextCompat.getColor(context, R.color.color_palha);
            boolean isPar = (position % 2 == 0);
            backgroundColor = isPar ? marrom : color_palha;
            textColor = isPar ? color : marrom;

            ((CardView)itemView).setCardBackgroundColor(backgroundColor);
            txtDestino.setTextColor(textColor);
            txtData.setTextColor(textColor);
            txtTotalMachos.setTextColor(textColor);
            txtTotalFemeas.setTextColor(textColor);
        }
    }
}
