/*
 * Supplies TipoEntrada values to a spinner, each drawn as a TextView with its description in the
 * marrom colour; the closed view also carries a down arrow. The adapter is its own Comparator, and
 * updateElements uses it to order the values by description before replacing the list and
 * refreshing. Positions therefore follow that sorted order, not the order the caller passed in,
 * and getItemPosition is the way to find where a value ended up.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TipoEntradaSpinnerAdapter extends BaseAdapter implements SpinnerAdapter, Comparator<TipoEntrada> {

    private final Context context;
    private List<TipoEntrada> elements;

    public TipoEntradaSpinnerAdapter(Context context){
        this.elements = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object getItem(int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses equals and gives -1 when the value is not in the list, so check the result before
     * selecting it.
     */
    public int getItemPosition(TipoEntrada itemSelected){
        return elements.indexOf(itemSelected);
    }

    /**
     * A fresh TextView is built on every call, without the arrow that getView adds.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TipoEntrada element = elements.get(position);

        TextView txt = new TextView(context);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER_VERTICAL);
        txt.setText(elements.get(position).getDescricao());
        txt.setTextColor(context.getResources().getColor(R.color.marrom));
        return txt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TipoEntrada element = elements.get(position);

        TextView txt = new TextView(context);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER_VERTICAL);
        txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        txt.setText(elements.get(position).getDescricao());
        txt.setTextColor(context.getResources().getColor(R.color.marrom));
        return txt;
    }

    String getDisplayName(Produto produto) {
        return produto.getNameToDisplay();
    }

    /**
     * String.compareTo orders by character code, so uppercase comes before lowercase: "B" sorts
     * ahead of "a". A null description would throw here.
     */
    @Override
    public int compare(TipoEntrada o1, TipoEntrada o2) {
        return o1.getDescricao().compareTo(o2.getDescricao());
    }

    /**
     * Sorts the caller's list in place before copying it, so that list is reordered as well.
     */
    public void updateElements(ArrayList<TipoEntrada> tipoEntradas){
        Collections.sort(tipoEntradas, this);
        elements.clear();
        elements.addAll(tipoEntradas);
        notifyDataSetChanged();
    }
}
