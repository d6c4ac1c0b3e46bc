/*
 * Shows a list of animal records, each a map from string keys to values, as rows with number,
 * inclusion date, age, sex, breed and last count date, and hands a tapped row's map to a listener.
 * The list is replaced through setItems and can be reordered in place by sort, which picks a key
 * and direction from TipoOrdenacao, calls one of three comparator helpers and then redraws every
 * row. A static flag decides whether the inclusion-date line is shown on bound rows.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemContagemAnimalRecyclerAdapter extends RecyclerView.Adapter<ItemContagemAnimalRecyclerAdapter.ViewHolder> {

    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns while a holder has
     * no valid position, for example after its item was removed but before the next layout pass.
     */
    private static final int NO_POSITION = -1;
    /**
     * Static, so one setNaoBnd call affects rows bound by every instance of this adapter, not only
     * the one it was called on; rows already on screen change only when they are rebound.
     */
    private static boolean naoBnd;

    /**
     * Holds the list passed to setItems by reference, so sort reorders the caller's own list; it
     * starts empty so getItemCount is 0 before setItems.
     */
    private List<Map<String, Object>> lista;
    private ContagemAnimalListener listener;

    public ItemContagemAnimalRecyclerAdapter(ContagemAnimalListener listener) {
        this.lista = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contagem_recycler_view, parent, false);

        final ViewHolder holder = new ViewHolder(view);

        // The listener is attached once per holder at creation, and the position is read at click
        // time, so a recycled holder reports whichever item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignora cliques em itens sem posição válida no adapter
                int position = holder.getAdapterPosition();
                if (position != NO_POSITION) {
                    listener.onItemContagemAnimalSelected(lista.get(position));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindView(lista.get(position));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Replaces the whole list and redraws every row; a null argument makes the next getItemCount
     * throw NullPointerException.
     */
    public void setItems(List<Map<String, Object>> lista){
        this.lista = lista;
        notifyDataSetChanged();
    }

    public void setNaoBnd(boolean naoBnd) {
        ItemContagemAnimalRecyclerAdapter.naoBnd = naoBnd;
    }

    /**
     * Maps each enum constant to a map key and a direction; numeric keys compare as Integer, so
     * numeroSort values 12 and 3 sort ascending as 3, 12 and not as text. A null argument throws
     * NullPointerException at the switch.
     */
    public void sort(TipoOrdenacao tipoOrdenacao) {
        switch (tipoOrdenacao) {
            case NUMERO_CRESCENTE:
                ordenarPorNumero("numeroSort", true);
                break;
            case NUMERO_DECRESCENTE:
                ordenarPorNumero("numeroSort", false);
                break;
            case SEXO_CRESCENTE:
                ordenarPorSexo("sexo", true);
                break;
            case SEXO_DECRESCENTE:
                ordenarPorSexo("sexo", false);
                break;
            case IDADE_CRESCENTE:
                ordenarPorNumero("idadeAtualSort", true);
                break;
            case IDADE_DECRESCENTE:
                ordenarPorNumero("idadeAtualSort", false);
                break;
            case RACA_CRESCENTE:
                ordenarPorRaca("raca", true);
                break;
            case RACA_DECRESCENTE:
                ordenarPorRaca("raca", false);
        }
    }

    /**
     * Casts both values to Integer, so the key must hold an Integer in every map; a missing key
     * gives null and throws NullPointerException, and another type throws ClassCastException.
     * Descending order swaps the operands instead of negating the result.
     */
    private void ordenarPorNumero(final String coluna, final boolean isCrescente) {
        Collections.sort(lista, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> b1, Map<String, Object> b2) {
                if (isCrescente)
                    return ((Integer)b1.get(coluna)).compareTo((Integer)b2.get(coluna));
                else
                    return ((Integer)b2.get(coluna)).compareTo((Integer)b1.get(coluna));
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Compares with String.compareTo, which is case sensitive and orders by character code, so
     * "Zebu" sorts before "angus" in ascending order.
     */
    private void ordenarPorRaca(final String coluna, final boolean isCrescente) {
        Collections.sort(lista, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> b1, Map<String, Object> b2) {
                if (isCrescente)
                    return ((String)b1.get(coluna)).compareTo((String)b2.get(coluna));
                else
                    return ((String)b2.get(coluna)).compareTo((String)b1.get(coluna));
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Same string ordering as by breed; for example values "F" and "M" put F first ascending and M
     * first descending.
     */
    private void ordenarPorSexo(final String coluna, final boolean isCrescente) {
        Collections.sort(lista, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> b1, Map<String, Object> b2) {
                if (isCrescente)
                    return ((String)b1.get(coluna)).compareTo((String)b2.get(coluna));
                else
                    return ((String)b2.get(coluna)).compareTo((String)b1.get(coluna));
            }
        });
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNumero;
        private TextView tvInclusao;
        private TextView tvIdadeAtual;
        private TextView tvSexo;
        private TextView tvRaca;
        private TextView tvContagem;

        public ViewHolder(View v) {
            super(v);
            tvNumero = (TextView) v.findViewById(R.id.tv_numero);
            tvInclusao = (TextView) v.findViewById(R.id.tv_inclusao);
            tvIdadeAtual = (TextView) v.findViewById(R.id.tv_idade_atual);
            tvSexo = (TextView) v.findViewById(R.id.tv_sexo);
            tvRaca = (TextView) v.findViewById(R.id.tv_raca);
            tvContagem = (TextView) v.findViewById(R.id.tv_contagem);
        }

        /**
         * All six keys must be present with non-null values, since toString is called on each;
         * dataInclusaoBnd is read even when its line is hidden. Age is shown with an m suffix
         * after the value.
         */
        public void bindView(Map<String, Object> item) {
            String numero = String.format(Locale.getDefault(), "Número: %s", item.get("numero").toString());
            String inclusao = String.format(Locale.getDefault(), "Inclusão: %s", item.get("dataInclusaoBnd").toString());
            String idade = String.format(Locale.getDefault(), "Idade: %s m", item.get("idadeAtual").toString());
            String sexo = String.format(Locale.getDefault(), "Sexo: %s", item.get("sexo").toString());
            String raca = String.format(Locale.getDefault(), "Raça: %s", item.get("raca").toString());
            String contagem = String.format(Locale.getDefault(), "Contagem: %s", item.get("dataUltimaContagem").toString());

            tvNumero.setText(numero);
            tvInclusao.setText(inclusao);
            tvIdadeAtual.setText(idade);
            tvSexo.setText(sexo);
            tvRaca.setText(raca);
            tvContagem.setText(contagem);

            // Set on every bind, not only when hiding, so a recycled row that was hidden becomes
            // visible again when the flag is false.
            tvInclusao.setVisibility(naoBnd ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Receives the map object stored in the list itself, not a copy.
     */
    public interface ContagemAnimalListener {
        void onItemContagemAnimalSelected(Map<String, Object> item);
    }

    public enum TipoOrdenacao {
        NUMERO_CRESCENTE,
        NUMERO_DECRESCENTE,
        SEXO_CRESCENTE,
        SEXO_DECRESCENTE,
        IDADE_CRESCENTE,
        IDADE_DECRESCENTE,
        RACA_CRESCENTE,
        RACA_DECRESCENTE
    }
}
