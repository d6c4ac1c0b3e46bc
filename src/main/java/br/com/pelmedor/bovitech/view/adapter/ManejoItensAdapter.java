/*
 * Shows the animals of a corral handling session in a RecyclerView and lets the user narrow them
 * by number text plus either a location or a weight range. updateElements wraps and sorts incoming
 * items into `elements` and records, from the first item's handling, whether the farm joins Sisbov
 * and which sanitary records exist; each row's bind reads both. Filtering goes through getFilter,
 * whose ManejoFilter runs getFilteredResults over `elements` and copies the outcome into
 * `elementsFiltered`, the list every position, count and delete click refers to. setFiltro and the
 * location and weight setters are read when the filter runs, so they must be set before it is
 * started.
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
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ZoosanitarioManejoCurral;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperItemManejo;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class ManejoItensAdapter extends RecyclerView.Adapter<ManejoItensAdapter.MyViewHolder>
        implements Filterable {
    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns for a holder no
     * longer tied to an adapter row.
     */
    private static final int NO_POSITION = -1;

    /**
     * Selects which extra criterion getFilteredResults applies; null means only the number text is
     * matched.
     */
    private Filtro filtro;
    /**
     * Location an item's own location must equal when filtro is LOCALIDADE.
     */
    private Localidade localidade;
    /**
     * Lower and upper bounds for the PESO filter; a bound counts only when greater than Peso.ZERO,
     * and both must be set before filtering with PESO since both are compared against zero.
     */
    private Peso pesoInicial;
    private Peso pesoFinal;
    /**
     * Set by updateElements from the farm of the first item; when true every row's number is shown
     * in Sisbov form.
     */
    private boolean fazendaSisbov = false;
    /**
     * Sanitary records of the handling, replaced on each non-empty updateElements call and matched
     * per animal in bindViewHolder.
     */
    private final List<ZoosanitarioManejoCurral> zoosanitarios = new ArrayList<>();

    public enum Filtro {
        LOCALIDADE, PESO
    }

    /**
     * Full sorted list; updateElements assigns a new list instead of mutating this one, and
     * volatile makes the new reference visible to the filter's worker thread.
     */
    private volatile List<WrapperItemManejo> elements = new ArrayList<>();
    /**
     * Rows actually displayed; positions from RecyclerView index this list, not `elements`.
     */
    private List<WrapperItemManejo> elementsFiltered = new ArrayList<>();

    private ManejoFilter filter;
    private ItemManejoSelectedListener listener;

    public ManejoItensAdapter(final ItemManejoSelectedListener listener) {
        this.listener = listener;
    }

    public void setFiltro(final Filtro filtro) {
        this.filtro = filtro;
    }

    public void setLocalidade(final Localidade localidade) {
        this.localidade = localidade;
    }

    public void setPesoInicial(final Peso pesoInicial) {
        this.pesoInicial = pesoInicial;
    }

    public void setPesoFinal(final Peso pesoFinal) {
        this.pesoFinal = pesoFinal;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manejo_recycler_view, parent, false);
        MyViewHolder holder = new MyViewHolder(v);

        // The position is looked up at click time, not captured here, because a holder is reused
        // for different rows; it indexes elementsFiltered since that is the displayed list.
        holder.btnExcluir.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();

            if (position != NO_POSITION) {
                WrapperItemManejo item = elementsFiltered.get(position);
                listener.onExcluirSelected(item);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ManejoItensAdapter.MyViewHolder holder, int position) {
        // Indexes the displayed list.
        WrapperItemManejo itemManejoCurral = elementsFiltered.get(position);
        holder.bindViewHolder(itemManejoCurral);
    }

    @Override
    public int getItemCount() {
        return elementsFiltered.size();
    }

    /**
     * Replaces the data set; on empty input fazendaSisbov and zoosanitarios keep the values from
     * the previous call.
     */
    public void updateElements(final List<ItemManejoCurral> items) {
        if (!items.isEmpty()) {
            final ManejoCurral manejoCurral = items.get(0).getManejoCurral();

            fazendaSisbov = manejoCurral.getFazenda().getParticipaSisbov();
            zoosanitarios.clear();
            zoosanitarios.addAll(manejoCurral.getZoosanitarios());
        }

        final List<WrapperItemManejo> data = items.stream().map(WrapperItemManejo::new).collect(Collectors.toList());

        // Sorts by item id descending: comparing the second id to the first reverses natural
        // order, so ids 3, 7, 5 become 7, 5, 3.
        Collections.sort(data, (itemManejo1, itemManejo2) -> {
            Long id = itemManejo1.getItemCurral().getId();
            return itemManejo2.getItemCurral().getId().compareTo(id);
        });

        // A fresh list is assigned, so a filter run that already received the old list keeps
        // iterating that one.
        elements = new ArrayList<>(data);
        notifyDataSetChanged();

        // elementsFiltered is filled here only when it is empty, so after the first load the
        // displayed rows change only when the filter publishes again.
        if (elementsFiltered.isEmpty()) {
            elementsFiltered.addAll(data);
        }
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so every caller shares one ManejoFilter.
        if (filter == null) filter = new ManejoFilter();
        return filter;
    }

    /**
     * Keeps an item when its animal number contains text (case-sensitive substring; empty text
     * matches all) and it passes the active filtro. LOCALIDADE needs a non-null location equal to
     * `localidade`. PESO uses whichever bounds are above zero, inclusively: with pesoInicial 200
     * and pesoFinal 0 a 200 kg item stays and a 199 kg one goes; items with no weight are dropped,
     * and if neither bound is above zero the result is empty.
     */
    protected List<WrapperItemManejo> getFilteredResults(List<WrapperItemManejo> itens, String text) {
        final List<WrapperItemManejo> filteredList = new ArrayList<>();

        // With no text and no filtro the input list itself is returned, not a copy; publishResults
        // then copies it into elementsFiltered.
        if (text.isEmpty() && filtro == null) return itens;

        for (WrapperItemManejo manejoCurral : itens) {
            ItemManejoCurral itemCurral = manejoCurral.getItemCurral();

            if (filtro == null) {
                if (!text.isEmpty()) {
                    if (itemCurral.getAnimal().getNumeracaoPadrao().contains(text)) filteredList.add(manejoCurral);
                } else {
                    filteredList.add(manejoCurral);
                }
            } else {
                if (filtro.equals(Filtro.LOCALIDADE)) {
                    if (itemCurral.getLocalidade() != null && itemCurral.getLocalidade().equals(localidade)) {
                        if (!text.isEmpty()) {
                            if (itemCurral.getAnimal().getNumeracaoPadrao().contains(text)) filteredList.add(manejoCurral);
                        } else {
                            filteredList.add(manejoCurral);
                        }
                    }
                } else {
                    // Both bounds set: inclusive range check, so 200 to 300 keeps 200, 250 and
                    // 300.
                    if (pesoInicial.compareTo(Peso.ZERO) > 0 && pesoFinal.compareTo(Peso.ZERO) > 0) {
                        if (itemCurral.getPeso() != null
                                && itemCurral.getPeso().compareTo(pesoInicial.doubleValue()) >= 0
                                && itemCurral.getPeso().compareTo(pesoFinal.doubleValue()) <= 0) {
                            if (!text.isEmpty()) {
                                if (itemCurral.getAnimal().getNumeracaoPadrao().contains(text)) filteredList.add(manejoCurral);
                            } else {
                                filteredList.add(manejoCurral);
                            }
                        }
                    } else if (pesoInicial.compareTo(Peso.ZERO) > 0) {
                        if (itemCurral.getPeso() != null
                                && itemCurral.getPeso().compareTo(pesoInicial.doubleValue()) >= 0) {
                            if (!text.isEmpty()) {
                                if (itemCurral.getAnimal().getNumeracaoPadrao().contains(text)) filteredList.add(manejoCurral);
                            } else {
                                filteredList.add(manejoCurral);
                            }
                        }
                    } else if (pesoFinal.compareTo(Peso.ZERO) > 0) {
                        if (itemCurral.getPeso() != null
                                && itemCurral.getPeso().compareTo(pesoFinal.doubleValue()) <= 0) {
                            if (!text.isEmpty()) {
                                if (itemCurral.getAnimal().getNumeracaoPadrao().contains(text)) filteredList.add(manejoCurral);
                            } else {
                                filteredList.add(manejoCurral);
                            }
                        }
                    }
                }
            }
        }

        return filteredList;
    }

    /**
     * Holds the views of one row; as an inner class it reads the adapter's fazendaSisbov and
     * zoosanitarios while binding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNumero;
        private TextView txtSexo;
        private TextView txtIdentificacaoEletronica;
        private TextView txtIdentificacaoFazenda;
        private TextView txtRaca;
        private TextView txtPeso;
        private TextView txtIdade;
        private TextView txtLocalidade;
        private TextView txtZoosanitario;
        private Button btnExcluir;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtNumero = itemView.findViewById(R.id.numero);
            txtSexo = itemView.findViewById(R.id.sexo);
            txtIdentificacaoEletronica = itemView.findViewById(R.id.tv_identificacao_eletronica);
            txtIdentificacaoFazenda = itemView.findViewById(R.id.tv_identificacao_fazenda);
            txtRaca = itemView.findViewById(R.id.raca);
            txtPeso = itemView.findViewById(R.id.txt_peso);
            txtIdade = itemView.findViewById(R.id.txt_idade);
            txtLocalidade = itemView.findViewById(R.id.txt_localidade);
            txtZoosanitario = itemView.findViewById(R.id.txt_zoosanitario);
            btnExcluir = itemView.findViewById(R.id.excluir);
        }

        /**
         * Builds every row text from the item and its animal, marking values changed during the
         * handling with " > " between the stored and the new value.
         */
        void bindViewHolder(WrapperItemManejo manejoCurral) {
            final StringBuilder itemZoosanitario = new StringBuilder();
            final ItemManejoCurral itemManejoCurral = manejoCurral.getItemCurral();
            final String novaIdEletronica = itemManejoCurral.getNovaIdentificacaoEletronica();
            final String novaIdentificacaoFazenda = itemManejoCurral.getNovaIdentificacaoFazenda();
            final Animal animal = itemManejoCurral.getAnimal();

            // Sisbov form is used when the farm joins Sisbov or the animal's own identification
            // type is SISBOV: the number goes through Util.obterManejo, then "-" and its check
            // digit, and when a new standard identification exists the same form of it follows " >
            // "; the last part goes through %S, which upper-cases it. Otherwise the raw numbers
            // are joined by " > ".
            String identificacao = fazendaSisbov ?
                    String.format(Locale.getDefault(), "Nº Animal: %s-%s%s%S",
                            Util.obterManejo(animal.getNumeracaoPadrao()),
                            Util.calcularDigitoVerificadorSisbov(animal.getNumeracaoPadrao()),
                            BioxTextUtils.isNullOrEmpty(itemManejoCurral.getNovaIdentificacaoPadrao()) ?
                                    "" : " > " + Util.obterManejo(itemManejoCurral.getNovaIdentificacaoPadrao()),
                            BioxTextUtils.isNullOrEmpty(itemManejoCurral.getNovaIdentificacaoPadrao()) ?
                                    "" : "-" + Util.calcularDigitoVerificadorSisbov(itemManejoCurral.getNovaIdentificacaoPadrao())) :
                    animal.getIdentificacaoPadrao().getTipo().equals(TipoIdentificacao.SISBOV) ?
                            String.format(Locale.getDefault(), "Nº Animal: %s-%s%s%S",
                                    Util.obterManejo(animal.getNumeracaoPadrao()),
                                    Util.calcularDigitoVerificadorSisbov(animal.getNumeracaoPadrao()),
                                    BioxTextUtils.isNullOrEmpty(itemManejoCurral.getNovaIdentificacaoPadrao()) ?
                                            "" : " > " + Util.obterManejo(itemManejoCurral.getNovaIdentificacaoPadrao()),
                                    BioxTextUtils.isNullOrEmpty(itemManejoCurral.getNovaIdentificacaoPadrao()) ?
                                            "" : "-" + Util.calcularDigitoVerificadorSisbov(itemManejoCurral.getNovaIdentificacaoPadrao())) :
                            "Nº Animal: " + animal.getNumeracaoPadrao() +
                                    (BioxTextUtils.isNullOrEmpty(itemManejoCurral.getNovaIdentificacaoPadrao()) ?
                                            "" : " > " + itemManejoCurral.getNovaIdentificacaoPadrao());

            String sexo = "Sexo: " + animal.getSexo().getDescricao();
            String raca = "Raça: " + animal.getRaca().getDescricao();
            String idade = "Idade: " + animal.getIdadeAtualEmMeses();
            String localidade = itemManejoCurral.getLocalidade() != null ?
                    "Localidade: " + itemManejoCurral.getLocalidade().getNome() : "";

            // Sex, breed and age changes are shown only when the handling allows animal changes,
            // and each only when it differs from the animal's stored value.
            if (itemManejoCurral.getManejoCurral().getAlteracaoAnimal()) {
                if (!animal.getSexo().equals(itemManejoCurral.getSexo())) {
                    sexo += " > " + itemManejoCurral.getSexo().getDescricao();
                }
                if (!animal.getRaca().equals(itemManejoCurral.getRaca())) {
                    raca += "  >  " + itemManejoCurral.getRaca().getDescricao();
                }
                if (!animal.getIdadeAtualEmMeses().equals(itemManejoCurral.getIdade())) {
                    idade += " > " + itemManejoCurral.getIdade();
                }
            }

            String pesagem = "";

            // Weight appears only when the handling includes weighing and a weight was recorded;
            // otherwise the weight text is blank.
            if (itemManejoCurral.getManejoCurral().getPesagem() && itemManejoCurral.getPeso() != null) {
                pesagem = "Peso: " + BioxTextUtils.decimalFormatter(itemManejoCurral.getPeso()) + " kg";
            }

            // Lists the medicines of this animal's sanitary records joined by commas, so two
            // records give "Zoosanitário(s): A, B"; with none the text stays empty.
            if (!zoosanitarios.isEmpty()) {
                List<ZoosanitarioManejoCurral> manejoCurrals = zoosanitarios.stream()
                        .filter(curral -> curral.getAnimal().equals(animal))
                        .collect(Collectors.toList());

                if (!manejoCurrals.isEmpty()) {
                    StringBuilder zoosanitario = new StringBuilder("Zoosanitário(s): ");

                    for (int i = 0; i < manejoCurrals.size(); i++) {
                        if (i > 0) zoosanitario.append(", ");
                        zoosanitario.append(manejoCurrals.get(i).getMedicamento().getNome());
                    }

                    itemZoosanitario.append(zoosanitario);
                }
            }

            // A null new identification leaves just the label here, and its line is then hidden
            // below.
            String identificacaoEletronica =  "Nº eletrônico: " + (novaIdEletronica != null ? novaIdEletronica : "");
            String identificacaoFazenda = "Nº fazenda: " + (novaIdentificacaoFazenda != null ? novaIdentificacaoFazenda : "");

            txtNumero.setText(identificacao);
            txtRaca.setText(raca);
            txtSexo.setText(sexo);
            txtIdade.setText(idade);
            txtPeso.setText(pesagem);
            txtLocalidade.setText(localidade);
            txtZoosanitario.setText(itemZoosanitario);
            txtIdentificacaoEletronica.setText(identificacaoEletronica);
            txtIdentificacaoFazenda.setText(identificacaoFazenda);

            // The sanitary line stays visible even with empty text, while the two identification
            // lines hide when their new value is null; holders are reused, so each visibility is
            // set on every bind.
            txtZoosanitario.setVisibility(View.VISIBLE);
            txtIdentificacaoEletronica.setVisibility(novaIdEletronica == null ? View.GONE : View.VISIBLE);
            txtIdentificacaoFazenda.setVisibility(novaIdentificacaoFazenda == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * performFiltering, which Filter calls on a worker thread, runs getFilteredResults over
     * `elements`; publishResults applies the result on the UI thread.
     */
    private class ManejoFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence pattern) {
            final Filter.FilterResults results = new Filter.FilterResults();
            // A null pattern is treated as empty text, so only filtro narrows the list.
            final CharSequence text = (pattern == null) ? "" : pattern;

            List<WrapperItemManejo> filteredResult = getFilteredResults(elements, text.toString());

            results.values = filteredResult;
            results.count = filteredResult.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<WrapperItemManejo> filteredList = (List<WrapperItemManejo>) results.values;
            // Copied into the existing list instead of swapping references, so binding and click
            // handlers keep reading the same list object.
            elementsFiltered.clear();
            elementsFiltered.addAll(filteredList);
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the row whose delete button was pressed; the adapter itself does not remove the
     * row.
     */
    public interface ItemManejoSelectedListener {
        void onExcluirSelected(WrapperItemManejo item);
    }
}
