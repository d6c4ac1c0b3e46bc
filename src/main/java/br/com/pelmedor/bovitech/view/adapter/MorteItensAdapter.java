/*
 * Lists recorded animal deaths as cards, each showing identification, sex, breed, date and cause,
 * with a delete button. updateElements copies the given items, sorts them by id in descending
 * order and redraws every row. The delete button passes the item at the holder's current position
 * to MorteItensListener, which decides what happens next. Card colours alternate by position.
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
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MorteItensAdapter extends RecyclerView.Adapter<MorteItensAdapter.MyViewHolder>{

    private static final int NO_POSITION = -1;

    private List<ItemMorte> elementos = new ArrayList<>();
    private MorteItensListener listener;

    public MorteItensAdapter(MorteItensListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_morte_recycler_view, parent, false);

        final MyViewHolder holder = new MyViewHolder(view);
        // The click listener is attached once per holder. It reads the position only when clicked,
        // so it stays correct as the holder is recycled.
        holder.btnExcluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if(adapterPosition != NO_POSITION && listener != null) {
                    listener.onItemExcluirSelected(elementos.get(adapterPosition));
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

    public void updateElements(List<ItemMorte> elementos) {
        this.elementos.clear();
        this.elementos.addAll(elementos);
        // Sorting is done on the adapter's copy before notifying, so the caller's list keeps its
        // own order.
        ordenarElementos();
        notifyDataSetChanged();
    }

    private void ordenarElementos() {
        Collections.sort(elementos, new Comparator<ItemMorte>() {
            @Override
            public int compare(ItemMorte gta1, ItemMorte gta2) {
                // The arguments are swapped to get descending order: ids 3, 7, 5 come out as 7, 5,
                // 3. Every id must be non-null here.
                return gta2.getId().compareTo(gta1.getId());
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtNumero, txtSexo, txtRaca, txtDataMorte, txtCausaMorte;
        private Button btnExcluir;
        private Context context;

        public MyViewHolder(View view) {
            super(view);
            // The view's context is kept for the colour lookups in bindView.
            context = view.getContext();
            txtNumero = view.findViewById(R.id.numero);
            txtSexo = view.findViewById(R.id.sexo);
            txtRaca = view.findViewById(R.id.raca);
            txtDataMorte = view.findViewById(R.id.txt_data_morte);
            txtCausaMorte = view.findViewById(R.id.txt_causa_morte);
            btnExcluir = view.findViewById(R.id.excluir);
        }

        public void bindView(ItemMorte dto, int position) {
            String numeracao = dto.getAnimal().getNumeracaoPadrao();
            String identificacao = numeracao;
            // compareTo returning 0 on an enum means the same constant. For SISBOV, the shown text
            // is the management number from Util.obterManejo, a hyphen, and the check digit
            // computed from the full numbering. Any other type shows the numbering as it is.
            if(TipoIdentificacao.SISBOV.compareTo(dto.getAnimal().getIdentificacaoPadrao().getTipo()) == 0) {
                String manejo = Util.obterManejo(numeracao);
                identificacao = String.format(Locale.getDefault(), "%s-%s", manejo, Util.calcularDigitoVerificadorSisbov(numeracao));
            }

            // The "%s" format only turns the sex description into text; the other rows add
            // Portuguese labels before the value.
            String strSexo = String.format(Locale.getDefault(), "%s", dto.getAnimal().getSexo().getDescricao());
            String strRaca = String.format(Locale.getDefault(), "Raça: %s", dto.getAnimal().getRaca().getDescricao());
            String strDtMorte = String.format(Locale.getDefault(), "Data da morte: %s", BioxDateUtils.formatarData(dto.getData()));
            String strCausaMorte = String.format(Locale.getDefault(), "Causa da morte: %s", dto.getCausaMorte().getDescricao());

            txtNumero.setText(identificacao);
            txtSexo.setText(strSexo);
            txtRaca.setText(strRaca);
            txtDataMorte.setText(strDtMorte);
            txtCausaMorte.setText(strCausaMorte);

            int palha = ContextCompat.getColor(context, R.color.color_palha);
            int marrom = ContextCompat.getColor(context, R.color.marrom);
            int white = ContextCompat.getColor(context, R.color.white);
            // Even positions (0, 2, 4) get a brown card with white text; odd ones get a straw card
            // with brown text. Because updateElements rebinds every row, the pattern follows the
            // sorted order.
            boolean par = (position %2 == 0);
            int backgroundColor = (par)? marrom : palha;
            int fontColor = (par)? white : marrom;
            ((CardView) itemView).setCardBackgroundColor(backgroundColor);
            txtNumero.setTextColor(fontColor);
            txtSexo.setTextColor(fontColor);
            txtRaca.setTextColor(fontColor);
            txtDataMorte.setTextColor(fontColor);
            txtCausaMorte.setTextColor(fontColor);
        }
    }

    /*
        =========================================================================================
        Interface de eventos de click
        =========================================================================================
     */
    public interface MorteItensListener {

        void onItemExcluirSelected(ItemMorte element);
    }

}
