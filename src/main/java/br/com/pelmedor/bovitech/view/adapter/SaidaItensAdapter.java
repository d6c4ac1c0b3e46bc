/*
 * Shows a mixed list of shipped items (ItemSaida) and rejected items (ItemRefugo) in a
 * RecyclerView and narrows it with an Android Filter. updateElements stores the full list in
 * elements and a copy in filteredElements. The filter reads the mode set by setFiltro, and for
 * PESAGEM the bounds set by setPesoInicial and setPesoFinal, then builds a new list that
 * publishResults copies into filteredElements. Binding, the refugo count and the delete button all
 * index filteredElements, so positions always refer to the visible rows. The setters only store
 * values, so they must be called before getFilter().filter(...) for that run to use them.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ItemRefugo;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.Entidade;

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SaidaItensAdapter extends RecyclerView.Adapter<SaidaItensAdapter.SaidaViewHolder> implements Filterable {

    /**
     * Keyed by id and filled once in the constructor. A missing id returns null, which bind shows
     * as "SEM LOCALIDADE". Refugo rows look up their refugo id in this same map.
     */
    private LongSparseArray<Localidade> localidades;
    private SaidaFilter filter;
    private Filtro filtro;
    private Peso pesoInicial;
    private Peso pesoFinal;
    private SaidaAdapterListener listener;

    /**
     * The visible subset that RecyclerView positions index into; elements keeps the unfiltered
     * list that every filter pass starts from.
     */
    private List<Entidade<?>> filteredElements;
    private List<Entidade<?>> elements = new ArrayList<>();

    /**
     * Same value RecyclerView reports for a holder that has no adapter position, for example one
     * just removed.
     */
    public static final int NO_POSITION = -1;

    public enum Filtro {
        EMBARCADOS, REFUGADOS, NUMERACAO, PESAGEM
    }

    public interface SaidaAdapterListener {
        void onItemSelectedForExclusion(Entidade<?> entidade);
    }

    /**
     * Duplicate ids in the list are not rejected; the later entry overwrites the earlier one in
     * the map.
     */
    public SaidaItensAdapter(List<Localidade> localidades, SaidaAdapterListener listener) {
        this.localidades = new LongSparseArray<>(localidades.size());
        this.filteredElements = new ArrayList<>();
        this.listener = listener;
        for (int i = 0; i < localidades.size(); i++) {
            this.localidades.put(localidades.get(i).getId(), localidades.get(i));
        }
    }

    /**
     * The list is copied so later changes to the caller's list do not reach the adapter. The
     * visible list is reset to everything, which drops any active filter until filter(...) runs
     * again.
     */
    public void updateElements(ArrayList<Entidade<?>> elements) {
        this.elements = new ArrayList<>(elements);
        this.filteredElements.clear();
        this.filteredElements.addAll(elements);
        notifyDataSetChanged();
    }

    public void setFiltro(Filtro filtro) {
        this.filtro = filtro;
    }

    public void setPesoInicial(Peso pesoInicial) {
        this.pesoInicial = pesoInicial;
    }

    public void setPesoFinal(Peso pesoFinal) {
        this.pesoFinal = pesoFinal;
    }

    @Override
    public SaidaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saida_recycler_view, parent, false);
        final SaidaViewHolder holder = new SaidaViewHolder(view);
        holder.btnExcluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click that arrives after the row was removed, which would
                // otherwise call get(-1).
                int position = holder.getAdapterPosition();
                if (position != NO_POSITION && listener != null) {
                    listener.onItemSelectedForExclusion(filteredElements.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SaidaItensAdapter.SaidaViewHolder holder, int position) {
        holder.bind(filteredElements.get(position), position);
    }

    @Override
    public int getItemCount() {
        return filteredElements.size();
    }

    /**
     * Counts only visible rows, so under the EMBARCADOS filter this is always 0.
     */
    public int getItemCountRefugados() {
        int total = 0;
        for (Entidade<?> elemento : filteredElements) {
            if (elemento instanceof ItemRefugo) {
                total++;
            }
        }
        return total;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SaidaFilter();
        }
        return filter;
    }

    private class SaidaFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new Filter.FilterResults();
            List<Entidade<?>> filteredDevolucoes;
            // A null constraint returns everything even if a mode is set. An empty constraint with
            // a mode set still goes through getFilteredResults, so the EMBARCADOS, REFUGADOS and
            // PESAGEM modes work without any typed text.
            if (charSequence == null || (charSequence.length() == 0 && filtro == null)) {
                // Hands back the elements list itself; publishResults copies it into
                // filteredElements, so the two lists never become the same object.
                filteredDevolucoes = elements;
            } else {
                filteredDevolucoes = getFilteredResults(charSequence.toString());
            }

            results.values = filteredDevolucoes;
            results.count = filteredDevolucoes.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Runs on the UI thread after performFiltering, so the list swap and the notify happen
            // where RecyclerView expects them.
            SaidaItensAdapter.this.filteredElements.clear();
            SaidaItensAdapter.this.filteredElements.addAll((List<Entidade<?>>) results.values);
            SaidaItensAdapter.this.notifyDataSetChanged();
        }

    }

    protected List<Entidade<?>> getFilteredResults(String constraint) {
        List<Entidade<?>> filteredAnimais = new ArrayList<>();
        // With no mode set, the constraint is ignored and the full list is returned.
        if (filtro == null) {
            return this.elements;
        }
        for (Entidade<?> itemFiltered : this.elements) {
            switch (filtro) {
                case EMBARCADOS:
                    if (itemFiltered instanceof ItemSaida) {
                        filteredAnimais.add(itemFiltered);
                    }
                    break;
                case REFUGADOS:
                    if (itemFiltered instanceof ItemRefugo) {
                        filteredAnimais.add(itemFiltered);
                    }
                    break;
                case NUMERACAO:
                    Animal animal = null;
                    if (itemFiltered instanceof ItemSaida) {
                        animal = ((ItemSaida) itemFiltered).getAnimal();
                    } else if (itemFiltered instanceof ItemRefugo) {
                        animal = ((ItemRefugo) itemFiltered).getAnimal();
                    }
                    // This is a case-sensitive substring test. For example, "12" matches "0123".
                    // An empty constraint matches every animal that has a number.
                    if (animal != null && animal.getNumeracaoPadrao().contains(constraint)) {
                        filteredAnimais.add(itemFiltered);
                    }
                    break;
                case PESAGEM:
                    Double peso = null;
                    if (itemFiltered instanceof ItemSaida) {
                        peso = ((ItemSaida) itemFiltered).getPeso();
                    } else if (itemFiltered instanceof ItemRefugo) {
                        peso = ((ItemRefugo) itemFiltered).getPeso();
                    }
                    // Both bounds must be set, and they are inclusive. A pesoFinal of -1 removes
                    // the upper limit. With 300 and -1, a 450 kg item is kept; with 300 and 400,
                    // it is dropped. Items without a weight never pass.
                    if (peso != null && pesoInicial != null && pesoFinal != null && (peso >= pesoInicial.doubleValue() && (pesoFinal.doubleValue() == -1 || peso <= pesoFinal.doubleValue()))) {
                        filteredAnimais.add(itemFiltered);
                    }
                    break;
            }
        }
        return filteredAnimais;
    }

    class SaidaViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView txtNumero;
        private TextView txtRaca;
        private TextView txtSexo;
        private TextView txtIdade;
        private TextView txtLocalidadeRefugo;
        Button btnExcluir;
        private TextView txtPeso;
        private TextView txtTipo;
        private TextView txt_gpd;

        SaidaViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            txtNumero = (TextView) itemView.findViewById(R.id.numero);
            txtRaca = (TextView) itemView.findViewById(R.id.raca);
            txtSexo = (TextView) itemView.findViewById(R.id.sexo);
            txtIdade = (TextView) itemView.findViewById(R.id.txt_idade);
            txtPeso = (TextView) itemView.findViewById(R.id.txt_peso);
            txt_gpd = (TextView) itemView.findViewById(R.id.txt_gpd);
            txtLocalidadeRefugo = (TextView) itemView.findViewById(R.id.txt_localidade);
            txtTipo = (TextView) itemView.findViewById(R.id.txt_tipo);
            btnExcluir = (Button) itemView.findViewById(R.id.excluir);
        }

        /**
         * Any element that is not an ItemSaida is cast to ItemRefugo. The ItemSaida branch fills
         * gpd, and only the refugo branch fills tipo.
         */
        void bind(Entidade<?> elemento, int position) {
            String numeracao;
            String raca;
            String sexo;
            String idade;
            String localidadeText;
            String peso;
            String tipo = "";
            String gpd = "";
            if (elemento instanceof ItemSaida) {
                ItemSaida itemSaida = (ItemSaida) elemento;
                Animal animal = itemSaida.getAnimal();

                // The location name comes from the constructor's map, not from the animal's own
                // Localidade object. For ItemSaida the location row is hidden later anyway.
                Localidade localidade = localidades.get(animal.getLocalidade().getId());
                numeracao = animal.getNumeracaoPadrao();
                if (animal.getIdentificacaoPadrao().getTipo().equals(TipoIdentificacao.SISBOV)) {
                    // For SISBOV identifiers, the shown number is replaced by Util.obterManejo of
                    // the number plus the check digit computed from the full number, joined by
                    // "-".
                    numeracao = String.format(Locale.getDefault(), "%s-%s", Util.obterManejo(numeracao), Util.calcularDigitoVerificadorSisbov(animal.getNumeracaoPadrao()));
                }
                raca = String.format(Locale.getDefault(), "Raça: %s", animal.getRaca().getDescricao());
                sexo = String.format(Locale.getDefault(), "%s", animal.getSexo().getDescricao());
                // The age is counted in months since birth, with a separate string resource for
                // zero months.
                idade = String.format(Locale.getDefault(), "Idade: %s", BioxTextUtils.getQuantityStringZero(context.getResources(), R.plurals.idade_animal, R.string.idade_animal_zero, BioxDateUtils.getMesesDesdeData(animal.getDataNascimento())));
                localidadeText = String.format(Locale.getDefault(), "Localidade: %s", localidade != null ? localidade.getNome() : "SEM LOCALIDADE");
                peso = String.format(Locale.getDefault(), "Peso: %s", itemSaida.getPeso() == null ? "" : BioxTextUtils.decimalFormatter(itemSaida.getPeso()) + " KG");
                // This text is never empty for an ItemSaida, so the GPD row always shows for
                // shipped items. A null getGpdSaida would print as "null".
                gpd = String.format(Locale.getDefault(), "GPD: %s kg/cab/dia", itemSaida.getGpdSaida());
            } else {
                ItemRefugo itemRefugo = (ItemRefugo) elemento;
                // The animal is reloaded from the database by id rather than using the instance
                // attached to the item.
                Animal animal = atualizarAnimal(itemRefugo.getAnimal().getId());

                Localidade localidade;
                // Without a refugo, the animal's own location is shown; otherwise the refugo id is
                // looked up in the map.
                if (itemRefugo.getRefugo() == null) {
                    localidade = animal.getLocalidade();
                } else {
                    localidade = localidades.get(itemRefugo.getRefugo().getId());
                }
                numeracao = animal.getNumeracaoPadrao();
                if (animal.getIdentificacaoPadrao().getTipo().equals(TipoIdentificacao.SISBOV)) {
                    numeracao = String.format(Locale.getDefault(), "%s-%s", Util.obterManejo(numeracao), Util.calcularDigitoVerificadorSisbov(animal.getNumeracaoPadrao()));
                }
                raca = String.format(Locale.getDefault(), "Raça: %s", animal.getRaca().getDescricao());
                sexo = String.format(Locale.getDefault(), "%s", animal.getSexo().getDescricao());
                idade = String.format(Locale.getDefault(), "Idade: %s", BioxTextUtils.getQuantityStringZero(context.getResources(), R.plurals.idade_animal, R.string.idade_animal_zero, BioxDateUtils.getMesesDesdeData(animal.getDataNascimento())));
                peso = String.format(Locale.getDefault(), "Peso: %s", itemRefugo.getPeso() == null ? "" : BioxTextUtils.decimalFormatter(itemRefugo.getPeso()) + " KG");
                localidadeText = String.format(Locale.getDefault(), "Localidade: %s", localidade == null ? "SEM LOCALIDADE" : localidade.getNome());
                tipo = String.format(Locale.getDefault(), "Tipo de refugo: %s", itemRefugo.getTipo().getDescricao());
            }

            txtNumero.setText(numeracao);
            txtRaca.setText(raca);
            txtSexo.setText(sexo);
            txtIdade.setText(idade);
            txtLocalidadeRefugo.setText(localidadeText);
            txtPeso.setText(peso);
            txtTipo.setText(tipo);
            // Visibility is set on every bind because holders are recycled; a holder that last
            // showed an ItemSaida would otherwise keep its GPD row visible.
            if (!gpd.isEmpty()) {
                txt_gpd.setText(gpd);
                txt_gpd.setVisibility(View.VISIBLE);
            } else {
                txt_gpd.setVisibility(View.GONE);
            }
            txtTipo.setVisibility(tipo.isEmpty() ? View.GONE : View.VISIBLE);
            if (elemento instanceof ItemSaida) {
                txtLocalidadeRefugo.setVisibility(View.GONE);
            } else {
                txtLocalidadeRefugo.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Loads with SugarRecord.objGraphDepth set to 1. The finally block restores the previous
         * global value even if findById throws.
         */
        Animal atualizarAnimal(Long id) {
            int depth = SugarRecord.objGraphDepth;
            SugarRecord.objGraphDepth = 1;
            try {
                return Animal.findById(Animal.class, id);
            } finally {
                SugarRecord.objGraphDepth = depth;
            }
        }


    }
}
