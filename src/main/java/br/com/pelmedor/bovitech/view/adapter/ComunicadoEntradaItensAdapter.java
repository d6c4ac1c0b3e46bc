/*
 * Shows a list of entry notices as striped cards, each with two buttons that hand the tapped
 * notice back to a listener. The owner passes the listener to the constructor and supplies data
 * through updateElements, which refills the adapter's own list and redraws every row.
 * onCreateViewHolder wires the buttons once per holder, and onBindViewHolder fills text and colors
 * by position. Both read the same elementos list, so a click resolves against its current
 * contents.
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
import br.com.pelmedor.bovitech.model.WrapperComunicadoEntrada;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComunicadoEntradaItensAdapter extends RecyclerView.Adapter<ComunicadoEntradaItensAdapter.MyViewHolder> {

    /**
     * Owned by the adapter and changed only through updateElements. Item count, binding and both
     * click handlers all index into it.
     */
    private List<WrapperComunicadoEntrada> elementos = new ArrayList<>();
    private ComunicadoEntradaListener listener;
    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns when the holder is
     * not tied to an item, such as after a data change and before the next layout.
     */
    private static final int NO_POSITION = -1;

    public ComunicadoEntradaItensAdapter(ComunicadoEntradaListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comunicado_entrada_itens_recycler_view, parent, false);
        // Listeners are attached once per holder instead of on every bind. They read the position
        // when clicked, so a recycled holder reports the item it shows now.
        final MyViewHolder holder = new MyViewHolder(v);
        holder.btnAbrir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = holder.getAdapterPosition();
                if (position != NO_POSITION && listener != null) {
                    // false marks the plain open button. The planilhas button below passes true,
                    // so one listener method serves both actions.
                    listener.onItemSelected(elementos.get(position), false);
                }
            }
        });
        holder.btnAbrirPlanilhas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position != NO_POSITION && listener != null) {
                    listener.onItemSelected(elementos.get(position), true);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindView(elementos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return elementos.size();
    }

    /**
     * Clears the list and then copies into it, so later changes to the caller's list are not seen.
     * A null argument makes addAll throw after the old items are already gone.
     * notifyDataSetChanged rebinds every visible row, which also redraws the stripes.
     */
    public void updateElements(List<WrapperComunicadoEntrada> elementos) {
        this.elementos.clear();
        this.elementos.addAll(elementos);
        this.notifyDataSetChanged();
    }

    public interface ComunicadoEntradaListener {
        void onItemSelected(WrapperComunicadoEntrada wrapperComunicadoEntrada, boolean isAbrirPlanilhas);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtData, txtProdutorOrigem, txtFazendaOrigem, txtTotalItens;
        private Button btnAbrir, btnAbrirPlanilhas;
        private Context context;

        public MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            txtData = (TextView) itemView.findViewById(R.id.txt_data);
            txtProdutorOrigem = (TextView) itemView.findViewById(R.id.txt_produtor_origem);
            txtFazendaOrigem = (TextView) itemView.findViewById(R.id.txt_fazenda_origem);
            txtTotalItens = (TextView) itemView.findViewById(R.id.txt_total_itens);

            btnAbrir = (Button) itemView.findViewById(R.id.btn_abrir);
            btnAbrirPlanilhas = itemView.findViewById(R.id.btn_abrir_planilhas);
        }

        void bindView(WrapperComunicadoEntrada wrapperComunicadoEntrada, int position) {

            String dataFormatada = String.format(Locale.getDefault(), "Data: %s", wrapperComunicadoEntrada.getData());
            String produtorFazendaFormatado = wrapperComunicadoEntrada.getProdutorFormated();
            String fazendaFormatada = wrapperComunicadoEntrada.getFazendaFormated();
            String totalItensFormatado = String.format(Locale.getDefault(), "Total Animais: %d", wrapperComunicadoEntrada.getQuantidadeAnimais());

            txtData.setText(dataFormatada);
            txtProdutorOrigem.setText(produtorFazendaFormatado);
            txtFazendaOrigem.setText(fazendaFormatada);
            txtTotalItens.setText(totalItensFormatado);

            final int white = ContextCompat.getColor(context, R.color.white);
            final int marrom = ContextCompat.getColor(context, R.color.marrom);
            final int color_palha = ContextCompat.getColor(context, R.color.color_palha);

            // Even rows (0, 2, ...) get a marrom card with white text, and odd rows get
            // color_palha with marrom text. For position 3, 3 % 2 is 1, so the card is
            // color_palha.
            boolean isEven = position % 2 == 0;
            final int cardViewBackgroundColor = isEven ? marrom : color_palha;
            final int textColor = isEven ? white : marrom;

            ((CardView) itemView).setCardBackgroundColor(cardViewBackgroundColor);

            // Colors are set on every bind because a holder can move between even and odd rows
            // when recycled.
            txtData.setTextColor(textColor);
            txtProdutorOrigem.setTextColor(textColor);
            txtFazendaOrigem.setTextColor(textColor);
            txtTotalItens.setTextColor(textColor);
        }
    }
}
