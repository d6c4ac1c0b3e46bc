/*
 * Shows the animals (ItemEntrada) of an entry and lets the screen narrow them by one criterion at
 * a time through Android's Filter mechanism. updateElements stores the full list in elements and
 * shows all of it through filteredElements. The caller then picks a mode with setFiltro, sets any
 * value that mode reads (the locality, or both weight bounds), and calls getFilter().filter(text).
 * The filter builds a new list from elements, refills filteredElements with it and notifies the
 * listener through onNotificarFiltragem. Row positions, binding and delete taps all refer to
 * filteredElements, not to the full list.
 */
package br.com.pelmedor.bovitech.view.adapter;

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
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.util.BioxNumberUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EntradaItensAdapter extends RecyclerView.Adapter<EntradaItensAdapter.MyViewHolder> implements Filterable {

    private static final int NO_POSITION = -1;

    /**
     * Mode read by getFilteredResults. While it is null, filtering returns the whole list.
     */
    private Filtro filtro;
    private Localidade localidade;
    private Peso pesoInicial;
    private Peso pesoFinal;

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

    public enum Filtro {
        NUMERACAO,
        LOCALIDADE,
        PESAGEM,
        RACA,
        SEXO,
        IDADE;
    }

    /**
     * filteredElements is what the RecyclerView shows and stays the same object for the adapter's
     * life. elements holds the unfiltered copy and is replaced on each updateElements.
     */
    private List<ItemEntrada> filteredElements = new ArrayList<>();
    private List<ItemEntrada> elements = new ArrayList<>();

    private EntradaListener listener;
    private EntradaFilter filter;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entrada_recycler_view, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);

        holder.btnExcluir.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != NO_POSITION && listener != null) {
                // The item is taken from the filtered list, so it matches the position the user
                // sees.
                listener.onExcluirItemEntradaSelected(filteredElements.get(position));
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bindView(filteredElements.get(position));
    }

    @Override
    public int getItemCount() {
        return filteredElements.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every filter request goes through the same Filter instance.
        if (filter == null) {
            filter = new EntradaFilter();
        }
        return filter;
    }

    /**
     * Returns the live list the adapter displays, not a copy. Its contents change with each filter
     * result and each updateElements call.
     */
    public List<ItemEntrada> getFilteredElements() {
        return filteredElements;
    }

    public void updateElements(List<ItemEntrada> lista) {
        // Resets the display to the full list and drops any filter result shown before. The mode
        // and bounds keep their values for the next filter call.
        elements = new ArrayList<>(lista);
        filteredElements.clear();
        filteredElements.addAll(lista);
        notifyDataSetChanged();
    }

    /**
     * Called from performFiltering with the query already upper-cased. NUMERACAO keeps items whose
     * default identification contains the query: "123" keeps "BR0012345". LOCALIDADE keeps items
     * whose locality equals the one set with setLocalidade and drops items that have no locality.
     */
    protected List<ItemEntrada> getFilteredResults(String query) {
        List<ItemEntrada> resultado = new ArrayList<>();
        if (filtro == null) {
            // Returns the full list itself. publishResults copies it into filteredElements, so the
            // two lists stay separate objects.
            return elements;
        }

        for (ItemEntrada entrada : elements) {
            switch (filtro) {
                case NUMERACAO:
                    if (entrada.getIdentificacaoPadrao().contains(query)) {
                        resultado.add(entrada);
                    }
                    break;
                case LOCALIDADE:
                    if (entrada.getLocalidade() != null && entrada.getLocalidade().equals(localidade)) {
                        resultado.add(entrada);
                    }
                    break;
                case PESAGEM:
                    // itens sem peso ficam fora da faixa
                    if (entrada.getPeso() != null) {
                        // Weight is stored as text and must parse as a double. Bounds are
                        // inclusive: with 200 and 300, both 200 and 300 pass. Both bounds must be
                        // set before filtering by weight; a bound left blank comes as -1 and is open.
                        double candidato = Double.parseDouble(entrada.getPeso());
                        // With pesoInicial 200 and pesoFinal -1, an item weighing "450.5" passes
                        // and one weighing "150" fails the lower bound.
                        if ((candidato >= pesoInicial.doubleValue()) && (pesoFinal.doubleValue() == -1 || candidato <= pesoFinal.doubleValue())) {
                            resultado.add(entrada);
                        }
                    }
                    break;
            }
        }

        return resultado;
    }

    class EntradaFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint != null) {
                String filterString = constraint.toString().toUpperCase(Locale.getDefault());
                results.values = getFilteredResults(filterString);
            } else {
                results.values = elements;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears and refills the same list object instead of assigning a new one, so
            // references obtained from getFilteredElements stay valid. The listener is told only
            // after the RecyclerView has been notified.
            filteredElements.clear();
            filteredElements.addAll((List<ItemEntrada>) results.values);
            notifyDataSetChanged();

            if (listener != null) {
                listener.onNotificarFiltragem();
            }
        }

    }

    public EntradaItensAdapter(EntradaListener listener) {
        super();
        this.listener = listener;
    }

    public interface EntradaListener {

        void onExcluirItemEntradaSelected(ItemEntrada entrada);

        void onNotificarFiltragem();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtNumero;
        private TextView txtSexo;
        private TextView txtIdentificacaoEletronica;
        private TextView txtIdentificacaoFazenda;
        private TextView txtRaca;
        private TextView txtPeso;
        private TextView txtIdade;
        private TextView txtLocalidade;

        private Button btnExcluir;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtNumero = (TextView) itemView.findViewById(R.id.numero);
            txtSexo = (TextView) itemView.findViewById(R.id.sexo);
            txtIdentificacaoEletronica = (TextView) itemView.findViewById(R.id.tv_identificacao_eletronica);
            txtIdentificacaoFazenda = (TextView) itemView.findViewById(R.id.tv_identificacao_fazenda);
            txtRaca = (TextView) itemView.findViewById(R.id.raca);
            txtPeso = (TextView) itemView.findViewById(R.id.txt_peso);
            txtIdade = (TextView) itemView.findViewById(R.id.txt_idade);
            txtLocalidade = (TextView) itemView.findViewById(R.id.txt_localidade);

            btnExcluir = (Button) itemView.findViewById(R.id.excluir);
        }

        public void bindView(ItemEntrada entrada) {
            Localidade localidade = entrada.getLocalidade();
            String manejo = entrada.getIdentificacaoPadrao();

            String numero;

            // A SISBOV identifier is shown as Util.obterManejo of it, a dash, and then
            // Util.calcularDigitoVerificadorSisbov of the same identifier. Any other type shows
            // the identifier as stored.
            if (TipoIdentificacao.SISBOV.equals(entrada.getTipoIdentificacaoPadrao())) {
                numero = String.format(
                        Locale.getDefault(),
                        "Nº Animal: %s-%s",
                        Util.obterManejo(manejo),
                        Util.calcularDigitoVerificadorSisbov(manejo)
                );
            } else {
                numero = "Nº Animal: " + entrada.getIdentificacaoPadrao();
            }

            String raca = String.format(Locale.getDefault(), "Raça: %s", entrada.getRaca().getDescricao());
            String sexo = String.format(Locale.getDefault(), "Sexo: %s", entrada.getSexo().getDescricao());
            String idade = String.format(Locale.getDefault(), "Idade: %s meses", String.valueOf(entrada.getIdadeIdentificacao()));
            // An item without a locality shows "SEM LOCALIDADE". Breed and sex have no such
            // fallback and must be set, or binding throws.
            String localidadeTagert = String.format(Locale.getDefault(), "Localidade: %s", localidade == null ? "SEM LOCALIDADE" : localidade.getNome());
            // The weight text is converted to a number and formatted by
            // BioxTextUtils.decimalFormatter before " KG" is appended. With no weight, the label
            // reads just "Peso: ".
            String peso = String.format(Locale.getDefault(), "Peso: %s", entrada.getPeso() == null ? "" : BioxTextUtils.decimalFormatter(BioxNumberUtils.convertToDouble(entrada.getPeso()).doubleValue()) + " KG");
            String identificacaoEletronica = String.format(Locale.getDefault(), "Nº eletrônico: %s", entrada.getIdentificacaoEletronica() == null ? "" : entrada.getIdentificacaoEletronica());
            String identificacaoFazenda = String.format(Locale.getDefault(), "Nº fazenda: %s", entrada.getIdentificacaoFazenda() == null ? "" : entrada.getIdentificacaoFazenda());

            txtNumero.setText(numero);
            txtRaca.setText(raca);
            txtSexo.setText(sexo);
            txtIdade.setText(idade);
            txtPeso.setText(peso);
            txtLocalidade.setText(localidadeTagert);
            txtIdentificacaoEletronica.setText(identificacaoEletronica);
            txtIdentificacaoFazenda.setText(identificacaoFazenda);

            // Visibility is set both ways on every bind, because a recycled row may still be
            // hidden or shown from its previous item.
            txtIdentificacaoEletronica.setVisibility(entrada.getIdentificacaoEletronica() == null ? View.GONE : View.VISIBLE);
            txtIdentificacaoFazenda.setVisibility(entrada.getIdentificacaoFazenda() == null ? View.GONE : View.VISIBLE);
        }
    }

}
