/*
 * Lists ItemEntrada records in a RecyclerView, and each row has a remove button that hands that
 * row's item to an ItemCompraRastreadoListener. setItems stores one list as both the shown list
 * (lista) and the full list (listaFull). The Filter from getFilter rebuilds the shown list from
 * listaFull and swaps it in. It uses the mode set by setFiltro, the localidade and the weight
 * bounds from the other setters, and a typed identification text. getFilteredResults reads those
 * fields only when it runs, so the setters must be called before filtering for their values to
 * count.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.Entidade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemCompraRastreadoRecyclerAdapter extends RecyclerView.Adapter<ItemCompraRastreadoRecyclerAdapter.ViewHolder> implements Filterable {

    /**
     * Listener that this instance calls when an item is removed.
     */
    private final ItemCompraRastreadoListener listener;

    /**
     * Rows currently drawn. setItems and every filter publish replace this list, and the adapter
     * positions used by the click handler and onBindViewHolder index into it, not into listaFull.
     */
    private List<ItemEntrada> lista = new ArrayList<>();

    // DECLARAÇÃO DOS FILTROS
    private List<ItemEntrada> listaFull;
    /**
     * Null means text-only matching, and LOCALIDADE means matching on the localidade field. Any
     * other value falls through to the pesoInicial/pesoFinal bounds.
     */
    private Filtro filtro;
    private Localidade localidade;
    /**
     * Lower weight bound, inclusive. It only applies when it is greater than Peso.ZERO, and the
     * same holds for pesoFinal as an upper bound.
     */
    private Peso pesoInicial;
    private Peso pesoFinal;
    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns when the holder has
     * no current position, for example while its row is being removed.
     */
    private static final int NO_POSITION = -1;

    public ItemCompraRastreadoRecyclerAdapter(ItemCompraRastreadoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_compra_rastreado_recycler_view, parent, false);

        ViewHolder holder = new ViewHolder(view);

        // The listener is attached once per holder and reads the position at click time, so a
        // recycled holder reports the item it currently shows, not the one it was created for.
        holder.btnRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                if (position != NO_POSITION) {
                    listener.onConfirmarRemocaoItemSelected(lista.get(position));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(lista.get(position));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Both fields point at the same list object, so every later filter pass starts again from the
     * list given here. notifyDataSetChanged redraws all rows.
     */
    public void setItems(List<ItemEntrada> lista) {
        this.lista = lista;
        this.listaFull = lista;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNumero;
        private TextView tvSexo;
        private TextView tvRaca;
        private TextView tvPeso;
        private TextView tvIdade;
        private TextView tvLocalidade;
        private Button btnRemover;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumero = itemView.findViewById(R.id.tv_numero);
            tvSexo = itemView.findViewById(R.id.tv_sexo);
            tvRaca = itemView.findViewById(R.id.tv_raca);
            tvPeso = itemView.findViewById(R.id.tv_peso);
            tvIdade = itemView.findViewById(R.id.tv_idade);
            tvLocalidade = itemView.findViewById(R.id.tv_localidade);
            btnRemover = itemView.findViewById(R.id.btn_remover);
        }

        @SuppressLint("DefaultLocale")
        public void bindView(ItemEntrada item) {
            // The row title is Util.obterManejo applied to the item's standard identification,
            // passed through unchanged by the "%s" format.
            final String numero = String.format(Locale.getDefault(), "%s", Util.obterManejo(item.getIdentificacaoPadrao()));
            String raca = String.format(Locale.getDefault(), "Raça: %s", item.getRaca().getDescricao());
            // A null weight shows "sem peso", and any other value is printed followed by " KG".
            String peso = String.format(Locale.getDefault(), "Peso: %s", item.getPeso() == null ? "sem peso" : item.getPeso() + " KG");
            String idade = String.format(Locale.getDefault(), "Idade: %s meses", String.valueOf(item.getIdadeIdentificacao()));
            String localidade = String.format(Locale.getDefault(), "Localidade : %s", item.getLocalidade() == null ? "SEM LOCALIDADE" : item.getLocalidade().getNome());

            tvNumero.setText(numero);
            tvSexo.setText(item.getSexo().getDescricao());
            tvRaca.setText(raca);
            tvPeso.setText(peso);
            tvIdade.setText(idade);
            tvLocalidade.setText(localidade);
        }
    }
    // CODIGO DO FILTRO

    public enum Filtro {
        LOCALIDADE,
        PESO
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter instance, but all of them read and write the same adapter
        // fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lower-cased before matching. getFilteredResults then compares it with a plain
                // contains against the lower-cased getIdentificacaoPadrao().
                String filtro = charSequence.toString().toLowerCase(Locale.getDefault());

                // The results are typed as Entidade<?>, but only ItemEntrada objects from
                // listaFull are ever added, so the cast in publishResults holds.
                List<Entidade<?>> result = getFilteredResults(filtro);

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list becomes the filtered list, and listaFull stays untouched, so the
                // next filter pass can widen the results again.
                lista = (List<ItemEntrada>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * MÉTODO PARA FILTRAR AS RESPECTIVAS OPÇÕES ENCONTRADAS NO RESULTADO.
     *
     * @param charSequence texto procurado na identificação
     * @return lista com o resultado.
     */
    protected List<Entidade<?>> getFilteredResults(String charSequence) {
        // An item is kept when it passes the active mode's test and, if the text is non-empty, its
        // lower-cased identification contains the text. For example, with filtro LOCALIDADE set to
        // X and the text "12", an item in X with identification "A123" becomes "a123", contains
        // "12", and is kept. An item in X with identification "B45" is dropped, and an item in
        // another localidade is dropped before the text is checked.
        List<Entidade<?>> result = new ArrayList<>();

        // listaFull is only set by setItems, so setItems must run before any filtering.
        for (ItemEntrada item : listaFull) {
            // With no mode set, an empty text keeps every item, and any other text keeps only the
            // identifications that contain it.
            if (filtro == null) {
                if (!charSequence.isEmpty()) {
                    if (item.getIdentificacaoPadrao().toLowerCase(Locale.getDefault()).contains(charSequence)) {
                        result.add(item);
                    }
                    continue;
                }

                result.add(item);
                continue;
            }

            // FILTRO POR LOCALIDADE
            if (filtro.equals(Filtro.LOCALIDADE)) {
                // Localidade.equals decides the match. Items with no localidade never pass this
                // mode.
                if (item.getLocalidade() != null && item.getLocalidade().equals(localidade)) {

                    if (!charSequence.isEmpty()) {
                        if (item.getIdentificacaoPadrao().toLowerCase(Locale.getDefault()).contains(charSequence)) {
                            result.add(item);
                        }
                        continue;
                    }

                    result.add(item);
                }

                continue;
            }

            // FILTRO POR PESO
            if (pesoInicial.compareTo(Peso.ZERO) > 0 && pesoFinal.compareTo(Peso.ZERO) > 0) {
                if (item.getPeso() != null && Double.valueOf(item.getPeso()).compareTo(pesoInicial.doubleValue()) >= 0 && Double.valueOf(item.getPeso()).compareTo(pesoFinal.doubleValue()) <= 0) {
                    if (!charSequence.isEmpty()) {
                        if (item.getIdentificacaoPadrao().toLowerCase(Locale.getDefault()).contains(charSequence)) {
                            result.add(item);
                        }
                        continue;
                    }
                    result.add(item);
                }
            } else if (pesoInicial.compareTo(Peso.ZERO) > 0) {
                if (item.getPeso() != null && Double.valueOf(item.getPeso()).compareTo(pesoInicial.doubleValue()) >= 0) {
                    if (!charSequence.isEmpty()) {
                        if (item.getIdentificacaoPadrao().toLowerCase(Locale.getDefault()).contains(charSequence)) {
                            result.add(item);
                        }
                        continue;
                    }
                    result.add(item);
                }
            } else if (pesoFinal.compareTo(Peso.ZERO) > 0) {
                if (item.getPeso() != null && Double.valueOf(item.getPeso()).compareTo(pesoFinal.doubleValue()) <= 0) {
                    if (!charSequence.isEmpty()) {
                        if (item.getIdentificacaoPadrao().toLowerCase(Locale.getDefault()).contains(charSequence)) {
                            result.add(item);
                        }
                        continue;
                    }
                    result.add(item);
                }
            }
        }

        return result;
    }

    /**
     * Implemented by the screen that owns the adapter. It receives the item whose remove button
     * was tapped, and removing the item from the data is left to the implementation.
     */
    public interface ItemCompraRastreadoListener {
        void onConfirmarRemocaoItemSelected(ItemEntrada item);
    }

    // CODIGOS SETADOR
    public void setFiltro(Filtro filtro) {
        this.filtro = filtro;
    }

    public void setLocalidade(Localidade localidade) {
        this.localidade = localidade;
    }

    public void setPesoInicial(Peso pesoInicial) {
        this.pesoInicial = pesoInicial;
    }

    public void setPesoFinal(Peso pesoFinal) {
        this.pesoFinal = pesoFinal;
    }


}
