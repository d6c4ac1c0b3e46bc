/*
 * Shows a searchable list of stored numbers in an ArrayAdapter, with each row rendered as the full
 * number plus its check digit. CustomFilter scans listaFull and fills two parallel lists: the full
 * numbers that matched, which publishResults installs as listaFilter, and their Util.obterManejo
 * values in listaAux. getCount, getView and getItemFilter read listaFilter, while getItem reads
 * listaAux, so rows appear only after a filter has run. updateElementos and remove change these
 * lists and then refresh the view.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.pelmedor.bovitech.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NumeracaoSisbovSaidaAdapter extends ArrayAdapter {

    private Context context;
    private Filter filter;
    /**
     * The constructor stores the caller's list itself, not a copy, so updateElementos and remove
     * also change that list.
     */
    private List<String> listaFull;
    /**
     * Full numbers from the last published filter; getCount, getView and getItemFilter all index
     * into it.
     */
    private List<String> listaFilter;
    /**
     * Holds Util.obterManejo of each matched number at the same index as listaFilter, so
     * getItem(i) and getItemFilter(i) describe the same row.
     */
    private List<String> listaAux;


    public NumeracaoSisbovSaidaAdapter(Context context, List<String> lista) {
        super(context, 0, 0, lista);
        this.context = context;
        this.listaFull = lista;
        this.listaAux = new ArrayList<>();
        this.listaFilter = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Counts only filtered rows, so the list is empty until a filter result has been
        // published, even when listaFull has items.
        return listaFilter.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the Util.obterManejo value for the row, not the full number; getItemFilter gives
        // the full number.
        return listaAux.get(position);
    }

    public String getItemFilter(int position) {
        return listaFilter.get(position);
    }

    public void updateElementos(List<String> elementos) {
        listaFull.clear();
        listaFull.clear();
        // Emptying listaFilter makes getCount zero until the next filter run; listaAux keeps its
        // old entries until then.
        listaFilter.clear();
        listaFull.addAll(elementos);
        notifyDataSetChanged();
    }

    @Override
    public void remove(@Nullable Object object) {
        // List.remove(Object) drops only the first equal entry; listaAux is matched by the manejo
        // value, listaFilter and listaFull by the full number.
        listaAux.remove(Util.obterManejo((String) object));
        listaFilter.remove(object);
        listaFull.remove(object);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setPadding(16, 16, 16, 16);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // For a stored number N the row reads "N-d", where d is the integer returned by
        // Util.calcularDigitoVerificadorSisbov for N.
        textView.setText(String.format(Locale.getDefault(), "%s-%d",listaFilter.get(position),Util.calcularDigitoVerificadorSisbov(listaFilter.get(position))));
        textView.setTextColor(Color.parseColor("#3e2723"));
        return textView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // A single CustomFilter is created on first use and reused for every later query.
        if (filter == null)
            filter = new CustomFilter();
        return filter;
    }

    //Classe auxiliar que executara o filtro.
    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Queries of any length other than 14, 15 or 16 are matched against the manejo part
            // only.
            boolean buscarManejo = true;
            //Limpa a lista aux para receber novos elementos
            listaAux = new ArrayList<>();


            //Verifica se o parametro passado é diferente de nulo
            //caso seja, deve realizar uma pesquisa para trazer os elementos correspondentes a consulta
            if (constraint != null) {
                //Consultas com 14 a 16 caracteres são comparadas com o número completo, sem o dígito verificador
                if (constraint.length() == 16) {
                    // A 16-char query loses its first and last characters, e.g. ABCDEFGHIJKLMNOP
                    // becomes BCDEFGHIJKLMNO, 14 chars.
                    constraint = constraint.subSequence(1, 15);
                    buscarManejo = false;
                } else if (constraint.length() == 15) {
                    // A 15-char query loses its last character, e.g. ABCDEFGHIJKLMNO becomes
                    // ABCDEFGHIJKLMN.
                    constraint = constraint.subSequence(0, 14);
                    buscarManejo = false;
                } else if (constraint.length() == 14) {
                    buscarManejo = false;
                }

                ArrayList<String> filteredItens = new ArrayList<>(listaFull.size());

                //Verifica se a parte do manejo (ou o número completo) do elemento contém a constraint passada como parametro
                for (int i = 0; i < listaFull.size(); i++) {
                    String dataNames = listaFull.get(i);
                    if (buscarManejo) {
                        // A plain substring match, so a query may hit any position inside the
                        // manejo part.
                        if (Util.obterManejo(dataNames).contains(constraint)) {
                            filteredItens.add(dataNames);
                            listaAux.add(Util.obterManejo(dataNames));
                        }
                    } else if (dataNames.contains(constraint)) {
                        filteredItens.add(dataNames);
                        listaAux.add(Util.obterManejo(dataNames));
                    }
                }

                // With a null constraint the count stays 0 and values stay null, which
                // publishResults handles as an empty result.
                filterResults.count = filteredItens.size();
                filterResults.values = filteredItens;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A null query or an empty result empties listaFilter, matching listaAux, and
            // invalidates the view.
            if (results != null && results.count > 0) {
                listaFilter = (ArrayList) results.values;
                notifyDataSetChanged();
            } else {
                listaFilter = new ArrayList<>();
                notifyDataSetInvalidated();
            }
        }
    }

    public List<String> getListaFull() {
        return listaFull;
    }

    public List<String> getListaFilter() {
        return listaFilter;
    }
}
