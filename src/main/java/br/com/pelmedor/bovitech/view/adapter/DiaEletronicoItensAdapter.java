/*
 * Lists WrapperDiaEletronico entries as cards, highest Saida number first, alternating two row
 * layouts by position. Each card shows the date, a three-digit number and the item count. Its two
 * checkboxes write their state straight back into the wrapper, so the list itself holds the user's
 * choices. The open button reports the tapped wrapper to DIAEletronicoListener, and a set of Saida
 * id strings marks selected cards with a tinted foreground. The adapter is also the Comparator
 * that updateElements uses.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.model.WrapperDiaEletronico;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class DiaEletronicoItensAdapter extends RecyclerView.Adapter<DiaEletronicoItensAdapter.DiaEletronicoViewHolder>
        implements Comparator<WrapperDiaEletronico> {
    /**
     * The layout resource ids double as view types, so onCreateViewHolder inflates viewType
     * directly.
     */
    private static final int ITEM_TYPE_MARROM = R.layout.row_dia_eletronico_marrom;
    private static final int ITEM_TYPE_PALHA = R.layout.row_dia_eletronico_palha;
    private static final int NO_POSITION = -1;

    private List<WrapperDiaEletronico> elements = new ArrayList<>();
    /**
     * Holds Saida ids as strings, matched against saida.getId().toString() during binding.
     */
    private HashSet<String> selectedElements = new HashSet<>();
    private DIAEletronicoListener listener;

    public DiaEletronicoItensAdapter(DIAEletronicoListener listener) {
        this.listener = listener;
    }

    @Override
    public DiaEletronicoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        final DiaEletronicoViewHolder holder = new DiaEletronicoViewHolder(itemView);

        holder.btnAbrir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();

                if (position != NO_POSITION) {
                    WrapperDiaEletronico item = elements.get(position);

                    // With a null listener, taps on the open button do nothing.
                    if (listener != null) {
                        listener.onDIAEletronicoSelected(item);
                    }
                }
            }
        });

        // The new state is written into the wrapper at the holder's current position, so it
        // survives recycling and bindView reads it back through isCotaHiltonChecked.
        holder.checkCotaHilton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = holder.getAdapterPosition();

                if (position != NO_POSITION) {
                    elements.get(position).setCotaHiltonChecked(isChecked);
                }
            }
        });

        holder.checkNaoLiberados.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = holder.getAdapterPosition();

                if (position != NO_POSITION) {
                    elements.get(position).setNaoLiberadoChecked(isChecked);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(DiaEletronicoViewHolder holder, int position) {
        holder.bindView(elements.get(position), selectedElements);
    }

    public void updateElements(List<WrapperDiaEletronico> newElements) {
        // Sorts the caller's list in place, so the passed list is reordered too, then copies it
        // into the adapter's own ArrayList.
        Collections.sort(newElements, this);
        elements.clear();
        elements.addAll(newElements);
        this.notifyDataSetChanged();
    }

    @Override
    public int compare(WrapperDiaEletronico left, WrapperDiaEletronico right){
        // Descending by Saida number: for 7 and 12 this returns 12.compareTo(7), so 12 comes
        // first. Both numbers must be non-null.
        Integer valueLeft = left.getSaida().getNumero();
        Integer valueRight = right.getSaida().getNumero();

        return valueRight.compareTo(valueLeft);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets the marrom layout, 1 the palha layout, 2 marrom again, so a row's layout
        // follows the parity of its position.
        return (position % 2 == 0 ? ITEM_TYPE_MARROM : ITEM_TYPE_PALHA);
    }

    /**
     * Copies the ids into the adapter's own set, so later changes to the caller's set have no
     * effect until this is called again.
     */
    public void setSelectedIds(HashSet<String> ids) {
        selectedElements.clear();
        selectedElements.addAll(ids);
        this.notifyDataSetChanged();
    }

    public WrapperDiaEletronico getItem(int position) {
        return elements.get(position);
    }

    /**
     * Returns the live list, which already holds the checkbox changes. Edits made through it show
     * only after the adapter is notified.
     */
    public List<WrapperDiaEletronico> getElements(){
        return elements;
    }

    public interface DIAEletronicoListener {
        void onDIAEletronicoSelected(WrapperDiaEletronico dia);
    }

    public class DiaEletronicoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows the base itemView field with the same view cast to CardView, so both row layouts
         * need a CardView root.
         */
        private CardView itemView;
        private Context context;
        TextView txtData;
        TextView txtNumeroDIA;
        CompoundButton checkCotaHilton;
        CompoundButton checkNaoLiberados;
        TextView txtTotalItens;
        Button btnAbrir;

        DiaEletronicoViewHolder(View itemView) {
            super(itemView);
            this.itemView = (CardView) itemView;
            this.context = itemView.getContext();

            txtData = (TextView) itemView.findViewById(R.id.txt_data);
            txtNumeroDIA = (TextView) itemView.findViewById(R.id.txt_numero_dia);
            checkCotaHilton = (CompoundButton) itemView.findViewById(R.id.check_cota_hilton);
            checkNaoLiberados = (CompoundButton) itemView.findViewById(R.id.check_nao_liberados);
            txtTotalItens = (TextView) itemView.findViewById(R.id.txt_total_itens);
            btnAbrir = (Button) itemView.findViewById(R.id.btn_abrir);
        }

        public void bindView(WrapperDiaEletronico dia, HashSet<String> selectedIds) {
            Saida saida = dia.getSaida();
            String data = String.format(Locale.getDefault(), "Data: %s",
                    BioxDateUtils.formatarData(saida.getData()));
            // %03d pads to three digits, so 7 shows as "Nº: 007", while numbers of four or more
            // digits print in full.
            String numero = String.format(Locale.getDefault(), "Nº: %03d",
                    saida.getNumero());
            String totalItens = String.format(Locale.getDefault(), "Total Animais: %d",
                    dia.getQuantidadeItens());
            txtData.setText(data);
            txtNumeroDIA.setText(numero);
            txtTotalItens.setText(totalItens);
            checkCotaHilton.setChecked(dia.isCotaHiltonChecked());
            checkNaoLiberados.setChecked(dia.isNaoLiberadoChecked());

            // Selected cards get a colorControlActivated foreground overlay. The else branch sets
            // a transparent one so a recycled card drops an earlier highlight.
            if (selectedIds.contains(saida.getId().toString())) {
                int color = ContextCompat.getColor(context, R.color.colorControlActivated);
                itemView.setForeground(new ColorDrawable(color));
            } else {
                int color = ContextCompat.getColor(context, android.R.color.transparent);
                itemView.setForeground(new ColorDrawable(color));
            }
        }
    }
}
