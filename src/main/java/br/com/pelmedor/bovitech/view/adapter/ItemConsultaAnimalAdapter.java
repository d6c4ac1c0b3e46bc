/*
 * Feeds an autocomplete dropdown with ItemConsultaAnimal entries, each shown as its number and its
 * formatted entry date. listFull is a private copy that keeps every entry given to the
 * constructor, while the ArrayAdapter's own list holds the current suggestions. AutocompleteFilter
 * matches the typed text against the numbers in listFull and replaces the adapter's list with the
 * matches. Choosing a suggestion writes Util.obterManejo of its number back into the text field.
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
import androidx.annotation.Nullable;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimal;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemConsultaAnimalAdapter extends ArrayAdapter<ItemConsultaAnimal> {

    private ArrayList<ItemConsultaAnimal> listFull;
    private AutocompleteFilter filter;

    public ItemConsultaAnimalAdapter(Context context, List<ItemConsultaAnimal> itens) {
        super(context, 0, itens);
        // ArrayAdapter works on the list it is given, and publishResults calls clear() on it. The
        // copy keeps every entry available for later searches.
        listFull = new ArrayList<>(itens);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row view is reused, and only a null convertView inflates a new one.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_consulta_animal_view, parent, false);
        }

        TextView txtNumero = convertView.findViewById(R.id.txtNumero);

        ItemConsultaAnimal item = getItem(position);

        if (item != null) {
            // The row shows the number, a dash and the entry date formatted by BioxDateUtils.
            String s = String.format("%s - %s", item.getNumero(), BioxDateUtils.formatarData(item.getDataEntrada().toDate()));
            txtNumero.setText(s);
        }

        return convertView;
    }

    @NonNull
    @Override
    public AutocompleteFilter getFilter() {
        // Created on first request and then reused for every later call.
        if (filter == null) {
            filter = new AutocompleteFilter();
        }
        return filter;
    }

    private class AutocompleteFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            List<ItemConsultaAnimal> suggestions = new ArrayList<>();

            if (charSequence != null && charSequence.length() != 0) {
                // Input of exactly 16 characters loses its first and last character before
                // matching. For example, "X12345678901234Y" becomes "12345678901234".
                if (charSequence.length() == 16) {
                    charSequence = charSequence.subSequence(1, 15);
                }

                // Matching is a case-insensitive substring test of the trimmed text against each
                // number.
                String filterPattern = charSequence.toString().toLowerCase(Locale.getDefault()).trim();

                for (ItemConsultaAnimal item : listFull) {
                    String numero = item.getNumero().toLowerCase(Locale.getDefault());
                    if (numero.contains(filterPattern)) {
                        suggestions.add(item);
                    }
                }
            } else {
                // Empty or null input offers every entry again.
                suggestions.addAll(listFull);
            }

            results.values = suggestions;
            results.count = suggestions.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // When nothing matches, the current suggestions stay in the list and the view is only
            // invalidated. A non-empty result replaces the list completely.
            if (filterResults != null && filterResults.count > 0) {
                clear();
                addAll((List<ItemConsultaAnimal>) filterResults.values);
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The string placed in the text field comes from Util.obterManejo of the number, not
            // from the row's "number - date" text.
            return Util.obterManejo(((ItemConsultaAnimal) resultValue).getNumero());
        }
    }
}
