/*
 * Feeds Tabela entries to a spinner, drawing each entry as a TextView with its name, and offers a
 * Filter that swaps the visible list. listaFull holds every entry passed in; listaFilter is what
 * the count, item lookups and both views read, and it starts as the very same list object. The
 * filter builds its result in performFiltering, off the UI thread, and installs it in
 * publishResults, which then refreshes the spinner.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.valriza.domain.Tabela;

import java.util.ArrayList;
import java.util.List;

public class TabelaSpinnerAdapter extends BaseAdapter implements SpinnerAdapter, Filterable {

    private final Context activity;

    private List<Tabela<?>> listaFull;
    private List<Tabela<?>> listaFilter;

    public TabelaSpinnerAdapter(Context activity, List<Tabela<?>> listaFull) {
        this.activity = activity;
        this.listaFull = listaFull;
        this.listaFilter = listaFull;
    }

    public int getCount() {
        return listaFilter.size();
    }

    public Object getItem(int i) {
        return listaFilter.get(i);
    }

    /**
     * Found with equals; gives -1 when the entry is not in the shown list.
     */
    public int getPosition(Tabela<?> tabela) {
        return listaFilter.indexOf(tabela);
    }

    /**
     * Ids are plain positions, so the same entry can get a new id after filtering.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * Rows of the open list: centred only vertically and with larger text than the closed view,
     * and no arrow drawable. A new TextView is built on every call.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView txt = new TextView(activity);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(18);
        txt.setGravity(Gravity.CENTER_VERTICAL);
        txt.setText(listaFilter.get(position).getNome());
        txt.setTextColor(Color.parseColor("#4e342e"));
        return txt;
    }


    /**
     * The closed spinner: text centred both ways, with the down arrow drawn to its right.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        TextView txt = new TextView(activity);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(16);
        txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        txt.setText(listaFilter.get(i).getNome());
        txt.setTextColor(Color.parseColor("#4e342e"));
        return txt;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty constraint restores listaFull itself rather than a copy, so both fields
                // point at the same list again.
                List filtered = charSequence.length() == 0 ? listaFull : getFilteredResults(charSequence.toString().toLowerCase());
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the UI thread, so the list swap and the refresh happen
                // where the spinner reads the data.
                listaFilter = (List) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    protected List<Tabela<?>> getFilteredResults(String constraint) {
        List<Tabela<?>> out = new ArrayList<>();
        for (Tabela<?> tabela : listaFull) {
            out.add(tabela);
        }
        return out;
    }
}
