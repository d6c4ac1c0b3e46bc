/*
 * Lists exit notices as cards with a title chosen by destination type, producer and farm, date and
 * animal count, plus an open button and a barcode checkbox. The open button hands the notice to
 * the listener. Toggling the checkbox writes 1 or 0 into that notice's anexoVII, so the items
 * themselves hold the user's choice, and getItem lets the owner read them back. updateElements
 * replaces the list and rebinds all rows.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperComunicadoSaida;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComunicadoSaidaItensAdapter extends RecyclerView.Adapter<ComunicadoSaidaItensAdapter.MyViewHolder> {

    /**
     * Notices shown by the list. The checkbox handler changes these objects in place.
     */
    private List<WrapperComunicadoSaida> elements = new ArrayList<>();
    private ComunicadoSaidaListener listener;

    private final static int NO_POSITION = -1;

    public ComunicadoSaidaItensAdapter(ComunicadoSaidaListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comunicado_saida_itens_recycler_view, parent, false);
        final MyViewHolder holder = new MyViewHolder(v);
        holder.btnAbrir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so a recycled holder passes its current notice.
                final int i = holder.getAdapterPosition();
                if (i != NO_POSITION) {
                    listener.onItemComunicadoSaidaSelected(elements.get(i));
                }
            }
        });

        // Stores the box state on the item so it survives scrolling. bindView restores it from
        // getAnexoVII for type 1. Checked becomes 1 and unchecked becomes 0.
        holder.checkCodigoBarras.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        final int position = holder.getAdapterPosition();
                        if (position != NO_POSITION) {
                            elements.get(position).setAnexoVII(isChecked ? 1:0);
                        }
                    }
                }
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindView(elements.get(position), position);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    /**
     * Returns the item at that adapter position, including any anexoVII change made through the
     * checkbox. A position outside 0 to getItemCount() - 1 throws.
     */
    public WrapperComunicadoSaida getItem(int position) {
        return elements.get(position);
    }

    /**
     * Clears and then copies, so later edits to saidaList are not seen. All visible rows are
     * redrawn.
     */
    public void updateElements(List<WrapperComunicadoSaida> saidaList) {
        this.elements.clear();
        this.elements.addAll(saidaList);
        this.notifyDataSetChanged();
    }

    public interface ComunicadoSaidaListener {
        void onItemComunicadoSaidaSelected(WrapperComunicadoSaida wrapperComunicadoSaida);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitulo, tvProdutorFazenda, tvData, tvQtdeAnimais;
        CompoundButton checkCodigoBarras;
        Button btnAbrir;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitulo = itemView.findViewById(R.id.tv_titulo);
            tvProdutorFazenda = itemView.findViewById(R.id.tv_produtor_fazenda);
            tvData = itemView.findViewById(R.id.tv_data);
            tvQtdeAnimais = itemView.findViewById(R.id.tv_qtde_animais);
            checkCodigoBarras = itemView.findViewById(R.id.codigo_barras_check);
            btnAbrir = itemView.findViewById(R.id.btn_abrir);
        }

        public void bindView(WrapperComunicadoSaida saida, int position) {

            // Stays empty when getFrigorifico returns anything other than 0, 1 or 2, and in that
            // case the checkbox is not touched.
            String tituloFormatado = "";

            // 0 = produtor, 1 = frigorífico, 2 = frigorífico com código de barras obrigatório
            switch (saida.getFrigorifico()) {
                case 0:
                    tituloFormatado = "PRODUTOR:";
                    checkCodigoBarras.setVisibility(View.GONE);
                    break;
                case 1:
                    tituloFormatado = "FRIGORÍFICO:";
                    checkCodigoBarras.setVisibility(View.VISIBLE);
                    // Enabled is set again because a recycled holder may come from a type 2 row
                    // that disabled it.
                    checkCodigoBarras.setEnabled(true);
                    checkCodigoBarras.setChecked(saida.getAnexoVII() == 1);
                    break;
                case 2:
                    tituloFormatado = "FRIGORÍFICO:";
                    checkCodigoBarras.setVisibility(View.VISIBLE);
                    checkCodigoBarras.setChecked(true);
                    // Disabled while checked, so for type 2 the user cannot clear the box.
                    checkCodigoBarras.setEnabled(false);
                    break;
            }

            String produtorFazendaFormatado = saida.getProdutorFazenda();
            String dataFormatada = String.format(Locale.getDefault(), "Data: %s", saida.getData());
            String qtdeAnimaisFormatado = String.format(Locale.getDefault(), "Total animais: %d", saida.getQuantidadeAnimais());

            tvTitulo.setText(String.format("%s", tituloFormatado));
            tvProdutorFazenda.setText(String.format("%s", new Object[]{produtorFazendaFormatado}));
            tvData.setText(dataFormatada);
            tvQtdeAnimais.setText(qtdeAnimaisFormatado);
        }
    }
}
