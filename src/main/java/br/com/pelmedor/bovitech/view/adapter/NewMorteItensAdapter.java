/*
 * Lists recorded animal deaths in a RecyclerView, each row showing identification, sex, breed,
 * date and cause, with a delete button. updateElements copies the given items, sorts them by id
 * from highest to lowest and redraws every row. The delete button passes the item at the holder's
 * current position to MorteItensListener. While binding, the animal is reloaded from the SugarORM
 * database to decide whether its numbering is a SISBOV one.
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
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.Util;

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NewMorteItensAdapter extends RecyclerView.Adapter<NewMorteItensAdapter.MyViewHolder> {

    private static final int NO_POSITION = -1;

    private List<ItemMorte> elementos = new ArrayList<>();
    private MorteItensListener listener;

    public NewMorteItensAdapter(MorteItensListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_new_morte_recycler_view, parent, false);

        final MyViewHolder holder = new MyViewHolder(view);
        // The listener is attached once per holder and reads the current adapter position on each
        // click. It does nothing while the position is unknown or when no listener was given.
        holder.btnExcluir.setOnClickListener(view1 -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != NO_POSITION && listener != null) {
                listener.onItemExcluirSelected(elementos.get(adapterPosition));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindView(elementos.get(position));
    }

    @Override
    public int getItemCount() {
        return elementos.size();
    }

    public void updateElements(List<ItemMorte> elementos) {
        this.elementos.clear();
        this.elementos.addAll(elementos);
        // The adapter's copy is sorted before notifying, so the caller's list keeps its order.
        ordenarElementos();
        notifyDataSetChanged();
    }

    private void ordenarElementos() {
        // The arguments are swapped to sort in descending order: ids 3, 7, 5 become 7, 5, 3.
        Collections.sort(elementos, (obito, outroObito) -> outroObito.getId().compareTo(obito.getId()));
    }

    /**
     * The holder is static because it reads no adapter state; the adapter wires the delete click
     * in onCreateViewHolder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtNumero, txtSexo, txtRaca, txtDataMorte, txtCausaMorte;
        private Button btnExcluir;

        public MyViewHolder(View view) {
            super(view);

            txtNumero = view.findViewById(R.id.numero);
            txtSexo = view.findViewById(R.id.sexo);
            txtRaca = view.findViewById(R.id.raca);
            txtDataMorte = view.findViewById(R.id.txt_data_morte);
            txtCausaMorte = view.findViewById(R.id.txt_causa_morte);
            btnExcluir = view.findViewById(R.id.excluir);
        }

        public void bindView(ItemMorte dto) {
            String numeracao = dto.getAnimal().getNumeracaoPadrao();
            String identificacao = numeracao;
            // Only the identification type comes from a freshly loaded Animal; the numbering still
            // comes from dto.getAnimal(). This costs one database query per bind. For SISBOV, the
            // shown text is the management number, a hyphen and the check digit.
            if (atualizarAnimal(dto.getAnimal().getId()).getIdentificacaoPadrao().getTipo().equals(TipoIdentificacao.SISBOV)) {
                String manejo = Util.obterManejo(numeracao);
                identificacao = String.format(Locale.getDefault(), "%s-%s", manejo, Util.calcularDigitoVerificadorSisbov(numeracao));
            }

            String strSexo = String.format(Locale.getDefault(), "%s", dto.getAnimal().getSexo().getDescricao());
            String strRaca = String.format(Locale.getDefault(), "Raça: %s", dto.getAnimal().getRaca().getDescricao());
            // A missing date is shown as the literal text NULL instead of being passed to
            // formatarData.
            String strDtMorte = String.format(Locale.getDefault(), "Data da morte: %s", dto.getData() != null ? BioxDateUtils.formatarData(dto.getData()) : "NULL");
            String strCausaMorte = String.format(Locale.getDefault(), "Causa da morte: %s", dto.getCausaMorte().getDescricao());

            txtNumero.setText(identificacao);
            txtSexo.setText(strSexo);
            txtRaca.setText(strRaca);
            txtDataMorte.setText(strDtMorte);
            txtCausaMorte.setText(strCausaMorte);
        }

        // Recarrega o animal do banco com profundidade de grafo 1, restaurando a configuracao anterior
        Animal atualizarAnimal(Long id) {
            // objGraphDepth is a static SugarRecord field that every load reads. The old value is
            // restored in finally even if findById throws, and other loads during this call see
            // depth 1.
            int depth = SugarRecord.objGraphDepth;
            SugarRecord.objGraphDepth = 1;
            try {
                return SugarRecord.findById(Animal.class, id);
            } finally {
                SugarRecord.objGraphDepth = depth;
            }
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
