package br.com.pelmedor.bovitech.view.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Base spinner adapter para itens no formato de enum do Java.
 * @param <T> Generic type.
 */
public abstract class BioxBaseEnumSpinnerAdapter<T extends Enum> extends BaseAdapter implements SpinnerAdapter, Comparator<T> {

    /** Array de elementos exibidos no Spinner. */
    private ArrayList<T> elements = new ArrayList<>();
    /** Referência fraca ao objeto Context com o objetivo de evitar vazamento de memória. */
    private WeakReference<Context> weakReferenceContext;

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    BioxBaseEnumSpinnerAdapter() {}

    /**
     * Obtém a posição de um elemento de enum baseado em sua comparação por
     * meio do método equals.
     * @param type Tipo de enum para obter a posição.
     * @return Posição do enum atual caso exista. -1 caso não exista.
     */
    public int getPosition(T type) {
        // The position refers to the sorted order set by updateElements. Returns -1 when absent.
        return this.elements.indexOf(type);
    }

    @Override
    public int getCount() {
        return this.elements.size();
    }

    @Override
    public T getItem(int position) {
        return this.elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids change whenever the list is re-sorted.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        T item = this.elements.get(position);

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The dropdown inflates a new view on every call and doesn't reuse convertView.
        TextView view = (TextView) inflater.inflate(this.getDropdownLayout(), parent, false);

        view.setText(this.getDisplayName(item));

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = this.elements.get(position);

        Context context = parent.getContext();
        // Keeps the context of the last parent for getContext(). Until the first getView the
        // reference is null, so getContext() must not be called before it. get() may also return
        // null once the context is collected.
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
    public void updateElements(ArrayList<T> elements) {

        // Sorts the caller's list in place before copying it.
        Collections.sort(elements, this);

        this.elements.clear();
        this.elements.addAll(elements);

        this.notifyDataSetChanged();
    }

    /**
     * Obtém o layout de exibição para esta classe.
     * @return ID do layout para exibição da lista de elementos ao clicar no Spinner.
     */
    private int getDropdownLayout() {
        return R.layout.spinner_dropdown_item;
    }

    /**
     * Obtém o layout de exibição de item selecionado para esta classe.
     * @return ID do layout para a visualização do item selecionado.
     */
    private int getViewLayout() {
        return R.layout.spinner_item;
    }

    /**
     * Função para a substituição de texto exibido nos items do Spinner
     * para cada camada do filho.
     *
     * @param item O valor do item selecionado.
     * @return O valor exibido ao usuário.
     */
    abstract String getDisplayName(T item);
}
