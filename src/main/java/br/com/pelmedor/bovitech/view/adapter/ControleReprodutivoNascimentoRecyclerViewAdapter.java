/*
 * Displays WrapperItemControleReprodutivoNascimento items as cards with a matriz block and a cria
 * block, and lets the screen narrow them by a text query and by cria sex. updateElements sorts the
 * incoming list by dataCriacao, newest first, keeps a copy in elements and shows all of it through
 * elementsFiltered. The NascimentoFilter from getFilter builds a new subset from elements using
 * the query and the sexoFiltro set beforehand, and publishResults then replaces elementsFiltered
 * and redraws. Binding, counting and the delete button all index elementsFiltered, and a delete
 * tap is passed to the listener.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperItemControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.util.BioxTextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ControleReprodutivoNascimentoRecyclerViewAdapter extends RecyclerView.Adapter<ControleReprodutivoNascimentoRecyclerViewAdapter.ControleReprodutivoNascimentoViewHolder> implements Filterable {

    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns when the holder no
     * longer maps to a row, for example just after a change and before layout has run again.
     */
    private static final int NO_POSITION = -1;

    /**
     * Holds the full sorted list that every filter pass reads. It is volatile because
     * Filter.performFiltering runs on a background thread while updateElements replaces this
     * reference on the main thread.
     */
    private volatile ArrayList<WrapperItemControleReprodutivoNascimento> elements = new ArrayList<>();
    /**
     * Holds the rows the RecyclerView shows. Its contents are replaced in place by updateElements
     * and publishResults, but the list object itself is never reassigned.
     */
    private ArrayList<WrapperItemControleReprodutivoNascimento> elementsFiltered = new ArrayList<>();
    private ControleReprodutivoNascimentoListener listener;

    private NascimentoFilter filter;
    /**
     * Holds an exact cria sex to match. Null or empty means no sex filter, and a new value only
     * applies on the next filter() call.
     */
    private String sexoFiltro;

    public ControleReprodutivoNascimentoRecyclerViewAdapter(ControleReprodutivoNascimentoListener listener) {
        this.listener = listener;
    }

    @Override
    public ControleReprodutivoNascimentoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_controle_reprodutivo_nascimento, parent, false);
        ControleReprodutivoNascimentoViewHolder holder = new ControleReprodutivoNascimentoViewHolder(view);
        // The click listener is attached once per holder, not on every bind. It resolves the
        // position at click time, so a recycled holder always reports the item it currently shows.
        holder.btnExcluir.setOnClickListener(view1 -> {
            int position = holder.getAdapterPosition();
            if (position != NO_POSITION) {
                if (listener != null) {
                    listener.onItemExcluirSelected(elementsFiltered.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ControleReprodutivoNascimentoViewHolder holder, int position) {
        // The position is passed on so that bind can choose the alternating colours. Because it
        // indexes the filtered list, a card's colour can change when a filter is applied.
        holder.bind(elementsFiltered.get(position), position);
    }

    @Override
    public int getItemCount() {
        return elementsFiltered.size();
    }

    /**
     * Sorts the caller's list in place before copying it, so the caller also sees the new order.
     * Any active text or sex filter is dropped from the display until filter() runs again.
     */
    public void updateElements(List<WrapperItemControleReprodutivoNascimento> elements) {
        // Sorts in descending order because the second item is compared to the first. For creation
        // dates of the 1st and the 5th, the 5th comes first.
        Collections.sort(elements, (control1, control2) -> {
            return control2.getDataCriacao().compareTo(control1.getDataCriacao());
        });

        this.elements = new ArrayList<>(elements);

        // Reuses the existing list object instead of assigning a new one, so the elementsFiltered
        // reference stays the same.
        elementsFiltered.clear();
        elementsFiltered.addAll(elements);

        this.notifyDataSetChanged();
    }

    /**
     * Only stores the value. The caller must then call getFilter().filter(...) for the list to
     * change.
     */
    public void setSexoFiltro(String sexoFiltro) {
        this.sexoFiltro = sexoFiltro;
    }

    @Override
    public Filter getFilter() {
        // Creates the filter lazily and reuses one instance, so repeated calls return the same
        // Filter.
        if (filter == null) {
            filter = new NascimentoFilter();
        }

        return filter;
    }

    /**
     * Looks up every child view once in the constructor. bind then sets the texts and the even/odd
     * colour scheme each time a row is shown.
     */
    static class ControleReprodutivoNascimentoViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        private ConstraintLayout contraintMatriz;
        private TextView txtMatrizLabel;
        private TextView txtMatrizNumero;
        private TextView txtMatrizRaca;
        private TextView txtMatrizIdade;
        private ConstraintLayout contraintCria;
        private TextView txtCriaLabel;
        private TextView txtCriaNumero;
        private TextView txtCriaRaca;
        private TextView txtCriaSexo;
        private TextView txtCriaIdade;
        private TextView txtPesoCria;
        private TextView txtPaiCria;
        private Button btnExcluir;

        ControleReprodutivoNascimentoViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();

            contraintMatriz = itemView.findViewById(R.id.contraint_matriz);
            txtMatrizLabel = itemView.findViewById(R.id.label_matriz);
            txtMatrizNumero = itemView.findViewById(R.id.txt_matriz_numero_content);
            txtMatrizRaca = itemView.findViewById(R.id.txt_matriz_raca_content);
            txtMatrizIdade = itemView.findViewById(R.id.txt_matriz_idade_content);

            contraintCria = itemView.findViewById(R.id.contraint_cria);
            txtCriaLabel = itemView.findViewById(R.id.label_cria);
            txtCriaNumero = itemView.findViewById(R.id.txt_cria_numero_content);
            txtCriaRaca = itemView.findViewById(R.id.txt_cria_raca_content);
            txtCriaSexo = itemView.findViewById(R.id.txt_cria_sexo_content);
            txtCriaIdade = itemView.findViewById(R.id.txt_cria_idade_content);
            txtPesoCria = itemView.findViewById(R.id.txt_cria_peso_content);
            txtPaiCria = itemView.findViewById(R.id.txt_cria_pai_content);

            btnExcluir = itemView.findViewById(R.id.btn_excluir);
        }

        void bind(WrapperItemControleReprodutivoNascimento wrapper, int position) {

            txtMatrizNumero.setText(wrapper.getMatrizNumeroManejo());
            txtMatrizRaca.setText(String.format(Locale.getDefault(), "Raça: %s", wrapper.getMatrizRaca()));
            txtMatrizIdade.setText(String.format(Locale.getDefault(), "%s meses", wrapper.getMatrizIdadeMeses()));

            txtCriaNumero.setText(wrapper.getCriaNumeroManejo());
            txtCriaRaca.setText(String.format(Locale.getDefault(), "Raça: %s", wrapper.getCriaRaca()));
            txtCriaSexo.setText(wrapper.getCriaSexo());
            // Formats the cria age through BioxTextUtils using the idade_animal plural resource
            // and the separate idade_animal_zero string.
            txtCriaIdade.setText(BioxTextUtils.getQuantityStringZero(
                    context.getResources(),
                    R.plurals.idade_animal,
                    R.string.idade_animal_zero,
                    wrapper.getCriaIdade()));
            txtPesoCria.setText(String.format(Locale.getDefault(), "Peso: %s", wrapper.getPesoCria()));
            txtPaiCria.setText(String.format(Locale.getDefault(), "Pai: %s", wrapper.getPaiCria()));

            final int white = ContextCompat.getColor(context, R.color.white);
            final int marrom = ContextCompat.getColor(context, R.color.marrom);
            final int palha = ContextCompat.getColor(context, R.color.color_palha);
            // Even positions get a marrom background with white text and the white stroke, and odd
            // positions get palha with marrom text and the marrom stroke. For example, position 0
            // is marrom and position 3 is palha.
            final boolean isPar = position % 2 == 0;
            int backgroundColor = isPar ? marrom : palha;
            int strokeDrawable = isPar ? R.drawable.stroke_box_strong_white : R.drawable.stroke_box_strong_marrom;
            int textColor = isPar ? white : marrom;

            // Requires the root of row_controle_reprodutivo_nascimento to be a CardView, otherwise
            // this cast throws ClassCastException.
            CardView cardView = (CardView) itemView;
            cardView.setCardBackgroundColor(backgroundColor);

            txtMatrizLabel.setTextColor(textColor);
            txtMatrizNumero.setTextColor(textColor);
            txtMatrizRaca.setTextColor(textColor);
            txtMatrizIdade.setTextColor(textColor);
            txtCriaLabel.setTextColor(textColor);
            txtCriaNumero.setTextColor(textColor);
            txtCriaRaca.setTextColor(textColor);
            txtCriaSexo.setTextColor(textColor);
            txtCriaIdade.setTextColor(textColor);
            txtPesoCria.setTextColor(textColor);
            txtPaiCria.setTextColor(textColor);

            // Both blocks and both labels take the same stroke, so they contrast with the card
            // colour chosen above.
            contraintCria.setBackgroundResource(strokeDrawable);
            contraintMatriz.setBackgroundResource(strokeDrawable);
            txtCriaLabel.setBackgroundResource(strokeDrawable);
            txtMatrizLabel.setBackgroundResource(strokeDrawable);
        }
    }

    /**
     * Inner, non-static class so that it can read elements and sexoFiltro and write to
     * elementsFiltered on the adapter.
     */
    private class NascimentoFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<WrapperItemControleReprodutivoNascimento> filteredResults;

            String filtro = "";
            if (constraint != null) {
                // Lowercases the query with the default locale, so matching ignores case. A null
                // constraint counts as an empty query.
                filtro = constraint.toString().toLowerCase(Locale.getDefault());
            }
            boolean filtroSexo = sexoFiltro != null && !sexoFiltro.isEmpty();
            // With neither a query nor a sex filter, the result is a copy of the full list in its
            // sorted order.
            if (filtro.isEmpty() && !filtroSexo) {
                filteredResults = new ArrayList<>(elements);
                results.values = filteredResults;
                results.count = filteredResults.size();

                return results;
            }

            filteredResults = new ArrayList<>();
            for (WrapperItemControleReprodutivoNascimento wrapper : elements) {

                boolean filtroApropriadoTexto = true;

                if (!filtro.isEmpty()) {

                    // A null numero manejo becomes "", which only a blank query could match. A
                    // non-empty query therefore never matches a missing number.
                    final String matrizNumeroLowerCase = wrapper.getMatrizNumeroManejo() != null ? wrapper.getMatrizNumeroManejo().toLowerCase(Locale.getDefault()) : "";
                    final String criaNumeroLowerCase = wrapper.getCriaNumeroManejo() != null ? wrapper.getCriaNumeroManejo().toLowerCase(Locale.getDefault()) : "";
                    // The query is a substring match against either number. For example, the query
                    // "12A" becomes "12a" and matches a matriz numbered "A12A3".
                    filtroApropriadoTexto = matrizNumeroLowerCase.contains(filtro) || criaNumeroLowerCase.contains(filtro);

                }

                // The sex test is exact and case-sensitive. If sexoFiltro is "M", a cria whose sex
                // is "F" or "m" is dropped.
                boolean filtroApropriadoSexo = filtroSexo ? sexoFiltro.equals(wrapper.getCriaSexo()) : true;

                if (filtroApropriadoTexto && filtroApropriadoSexo) {
                    filteredResults.add(wrapper);
                }

            }

            results.values = filteredResults;
            results.count = filteredResults.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and copies the new subset into elementsFiltered before the
            // full redraw.
            elementsFiltered.clear();
            elementsFiltered.addAll((ArrayList<WrapperItemControleReprodutivoNascimento>) results.values);
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks the hosting screen implements to receive the wrapper item behind a tapped row.
     */
    public interface ControleReprodutivoNascimentoListener {

        void onItemSelected(WrapperItemControleReprodutivoNascimento wrapper);

        void onItemExcluirSelected(WrapperItemControleReprodutivoNascimento wrapper);
    }
}
