package br.com.pelmedor.bovitech.view.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Adaptador base de Spinner com suporte a filtragem. As subclasses definem
 * o texto exibido e a ordenação dos elementos e podem sobrescrever os
 * resultados filtrados por meio de {@link #getFilteredResults(List, String)}
 * e os layouts utilizados.
 *
 * @param <T> Generic type.
 */
public abstract class BioxBaseSpinnerAdapter<T> extends BaseAdapter implements SpinnerAdapter, Comparator<T>, Filterable {

    /**
     * Position 0, the first item after sorting.
     */
    public static final Integer DEFAULT_SPINNER_POSITION = NumberUtils.INTEGER_ZERO;

    /** Array de elementos não filtrados dentro do Spinner. */
    private ArrayList<T> elements = new ArrayList<>();
    /** Array de elementos filtrados para manter a exibição correta dentro do Spinner. */
    private ArrayList<T> elementsFiltered = new ArrayList<>();
    /** Objeto de filtro. */
    private ListFilter filter;
    /** Referência fraca ao objeto Context com o objetivo de evitar vazamento de memória. */
    private WeakReference<Context> weakReferenceContext;

    /**
     * Invariant: elements holds the full sorted set and elementsFiltered what is shown. Count,
     * items and positions all refer to the filtered list.
     */
    BioxBaseSpinnerAdapter() {}

    @Override
    public int getCount() {
        return this.elementsFiltered.size();
    }

    @Override
    public T getItem(int position) {
        return this.elementsFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        T item = this.elementsFiltered.get(position);

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        TextView view = (TextView) inflater.inflate(this.getDropdownLayout(), parent, false);

        view.setText(this.getDisplayName(item));

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = this.elementsFiltered.get(position);

        Context context = parent.getContext();
        this.weakReferenceContext = new WeakReference<>(context);

        int layoutId = this.getViewLayout();

        TextView view;

        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            view = (TextView) inflater.inflate(layoutId, parent, false);

        } else {
            view = (TextView) convertView;
        }

        view.setText(this.getDisplayName(item));
        return view;
    }

    @Override
    public Filter getFilter() {

        // Created lazily and reused, so each adapter has one filter.
        if (this.filter == null) {
            this.filter = new ListFilter();
        }

        return this.filter;
    }

    /**
     * Obtém a posição de um elemento baseado em sua comparação por
     * meio do método equals.
     * @param el Elemento para obter a posição.
     * @return Posição do elemento atual caso exista. -1 caso não exista.
     */
    public int getPosition(T el) {

        // The position is within the filtered list, so it shifts while a filter is active. Returns
        // -1 when the element is filtered out.
        return this.elementsFiltered.indexOf(el);
    }

    /**
     * Obtém o contexto da última view exibida pelo Spinner.
     * @return Contexto de execução.
     */
    public Context getContext() {
        return this.weakReferenceContext.get();
    }

    /**
     * Atualiza o conjunto de elementos do Spinner com novos resultados.
     *
     * @param elements Argumentos com os elementos a serem exibidos
     */
    public void updateElements(List<T> elements) {

        // Sorting before the copy keeps both lists in the same order. Any active filter is
        // dropped, and all elements are shown again.
        Collections.sort(elements, this);

        this.elements = new ArrayList<>(elements);
        this.elementsFiltered.clear();
        this.elementsFiltered.addAll(elements);

        this.notifyDataSetChanged();
    }

    /**
     * Obtém o layout de exibição para esta classe. Sobrescreva para personalizar.
     * @return ID do layout para exibição da lista de elementos ao clicar no Spinner.
     */
    int getDropdownLayout() {
        return R.layout.spinner_dropdown_item;
    }

    /**
     * Obtém o layout de exibição de item selecionado para esta classe. Sobrescreva para personalizar.
     * @return ID do layout para a visualização do item selecionado.
     */
    int getViewLayout() {
        return R.layout.spinner_item;
    }

    /**
     * Obtem a lista de itens com base na busca desejada.
     *
     * Por padrão retorna a lista original sem filtragem; as subclasses
     * podem sobrescrever para aplicar a busca.
     *
     * @param original O conjunto de objetos original.
     * @param query A query para filtrar os objetos.
     * @return A lista com os itens filtrados.
     */
    List<T> getFilteredResults(List<T> original, String query) {
        // Overrides must not return elementsFiltered itself, because publishResults clears that
        // list before copying from the result.
        return original;
    }

    /**
     * Função para a substituição de texto exibido nos items do Spinner
     * para cada camada do filho.
     *
     * @param item O valor do item selecionado.
     * @return O valor exibido ao usuário.
     */
    abstract String getDisplayName(T item);

    /**
     * Implementação do Filtro genérico do Spinner com o objetivo
     * de alterar os itens exibidos ao usuário.
     */
    class ListFilter extends Filter {

        /**
         * Executa a filtragem para o conjunto de elementos atuais e retorna
         * um resultado com a filtragem computada.
         *
         * @param constraint Constraint para filtragem.
         * @return {@link android.widget.Filter.FilterResults} com a lista dos elementos após a filtragem e o seu tamanho.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            List<T> filtered;

            // A null or empty constraint shows every element.
            if (constraint == null || constraint.length() == 0) {

                filtered = elements;
            } else {

                // Filter runs performFiltering on a worker thread, so getFilteredResults must not
                // touch views.
                filtered = getFilteredResults(elements, constraint.toString());
            }

            filterResults.values = filtered;
            filterResults.count = filtered.size();

            return filterResults;
        }

        /**
         * Publica o resultado da filtragem no front-end.
         *
         * @param constraint Constraint a ser utilizada pelo filtro
         * @param results Resultado da filtragem
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Copies into the existing list rather than replacing it, so elementsFiltered stays a
            // separate list from elements.
            List<T> filtered = (List<T>) results.values;

            elementsFiltered.clear();
            elementsFiltered.addAll(filtered);
            notifyDataSetChanged();
        }
    }
}
