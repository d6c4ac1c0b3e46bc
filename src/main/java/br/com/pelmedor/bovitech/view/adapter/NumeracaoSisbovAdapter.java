/*
 * Backs an auto-complete field of SISBOV numbers with a custom filter and three lists. listaFull
 * holds every number. Each filtering pass copies the matching numbers into listaFilter and their
 * management numbers, from Util.obterManejo, into listaAux at the same indexes. The dropdown shows
 * each listaFilter entry with a hyphen and its check digit, while getItem returns the entry in
 * listaAux. removeElement drops a number from all three lists.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NumeracaoSisbovAdapter extends ArrayAdapter {
    /**
     * listaFull is the caller's own list object, so removals made here also show in the caller's
     * list.
     */
    private List<String> listaFull;
    private List<String> listaAux;
    private List<String> listaFilter;
    private Filter filter;

    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence sequenceBuscador) {
            FilterResults filterResults = new FilterResults();
            // auxList and tmpList are filled in the same loop and order and published together,
            // so getItem(i) and getItemFilter(i) describe the same number.
            ArrayList<String> auxList = new ArrayList<>();
            ArrayList<String> tmpList = new ArrayList<>(listaFull.size());

            // A null query leaves count at 0 and values null, which publishResults treats as no
            // match.
            if (sequenceBuscador != null) {
                // Inputs of 16 or 15 characters are cut to 14 before matching. A 16-character
                // entry loses its first and last characters; a 15-character entry loses only its
                // last.
                if (sequenceBuscador.length() == 16) {
                    sequenceBuscador = sequenceBuscador.subSequence(1, 15);
                } else if (sequenceBuscador.length() == 15) {
                    sequenceBuscador = sequenceBuscador.subSequence(0, 14);
                }
                // The test is a plain substring check, so a partial entry matches every number
                // that contains it anywhere.
                for (int i = 0; i < listaFull.size(); i++)
                    if (listaFull.get(i).contains(sequenceBuscador)) {
                        tmpList.add(listaFull.get(i));
                        auxList.add(Util.obterManejo(listaFull.get(i)));
                    }

                filterResults.count = tmpList.size();
                // Both lists travel in one array so publishResults can swap them in together.
                filterResults.values = new Object[]{tmpList, auxList};
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence sequenceBuscador, FilterResults filterResults) {
            // When nothing matches, the previous listaFilter and listaAux stay in place and
            // observers are told the data is invalid.
            if (filterResults != null && filterResults.count > 0) {
                Object[] values = (Object[]) filterResults.values;
                // These unchecked casts depend on performFiltering packing the full numbers first
                // and the management numbers second.
                listaFilter = (ArrayList<String>) values[0];
                listaAux = (ArrayList<String>) values[1];
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public NumeracaoSisbovAdapter(Context context, List<String> objects) {
        // The same list object goes to ArrayAdapter and to listaFull. The filtered lists start
        // empty.
        super(context, 0, 0, objects);
        listaFull = objects;
        listaAux = new ArrayList<>();
        listaFilter = new ArrayList<>();
    }

    /**
     * This counts the filtered matches rather than listaFull, so the dropdown is empty until the
     * first filtering pass publishes results.
     */
    public int getCount() {
        return listaFilter.size();
    }

    /**
     * Returns the management number, not the full number. getItemFilter at the same index gives
     * the full number.
     */
    public String getItem(int position) {
        return listaAux.get(position);
    }

    public String getItemFilter(int position) {
        return listaFilter.get(position);
    }

    /**
     * Removes by value: the full number from listaFilter and listaFull, and its management number
     * from listaAux. A null or empty item changes nothing.
     */
    public void removeElement(String item) {
        if (item != null && !"".equals(item)) {
            listaAux.remove(Util.obterManejo(item));
            listaFilter.remove(item);
            listaFull.remove(item);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_auto_complete, parent, false);
        }

        String item = listaFilter.get(position);
        TextView autoCompleteTextView = (TextView) convertView.findViewById(R.id.tvNome);
        if (autoCompleteTextView != null) {
            // Each row shows the full number, a hyphen and its check digit. The %d format requires
            // Util.calcularDigitoVerificadorSisbov to return an integer type.
            autoCompleteTextView.setText(String.format(Locale.getDefault(), "%s-%d", item, Util.calcularDigitoVerificadorSisbov(item)));
        } else {
            // The inflated row must contain a TextView with id tvNome; without it, getView fails
            // at once.
            throw new RuntimeException(
                    "A TextView with id of tvNome is required");
        }

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // The filter is created on first request and reused by every later query.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    public List<String> getListaFull() {
        return listaFull;
    }

    public List<String> getListaFilter() {
        return listaFilter;
    }
}
