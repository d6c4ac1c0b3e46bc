/*
 * Shows a formula's ingredients, each row with the name, the amount per formula and that amount
 * times a multiplier, plus a delete button shown only when editing is allowed. updateElements sets
 * the edit flag and the multiplier, orders the new items by getOrder, and diffs them against the
 * current list with DiffUtil so only changed rows are moved or rebound. Both settings apply to the
 * whole adapter: bindView reads the multiplier field directly, and onBindViewHolder passes in the
 * edit flag. Delete clicks resolve the item from the holder's current position and pass it to the
 * listener.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.ResumoIngredient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class UsedIngredientsRecyclerViewAdapter extends RecyclerView.Adapter<UsedIngredientsRecyclerViewAdapter.IngredientViewHolder> implements Comparator<ResumoIngredient> {

    private static final int NO_POSITION = -1;
    private static final Double DEFAULT_MULTIPLIER = 1d;

    private List<ResumoIngredient> elements;
    private UsedIngredientsRecyclerViewListener listener;

    /**
     * Start as false and 1, so rows bound before the first updateElements hide the delete button
     * and show a total equal to the formula amount.
     */
    private boolean canEditIngredients;
    private double multiplier;

    public UsedIngredientsRecyclerViewAdapter(UsedIngredientsRecyclerViewListener listener) {
        this.elements = new ArrayList<>();
        this.listener = listener;
        canEditIngredients = false;
        multiplier = DEFAULT_MULTIPLIER;
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fabricasuplementos_ingrediente, parent, false);
        final IngredientViewHolder holder = new IngredientViewHolder(view);

        holder.btnDeleteIngredient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Skips clicks on a holder without a current row, where get(-1) would throw, and
                // clicks when no listener was given.
                if (position != NO_POSITION && listener != null) {
                    listener.onDeleteIngredientSelected(elements.get(position));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(IngredientViewHolder holder, int position) {
        ResumoIngredient resumoIngredient = elements.get(position);
        holder.bindView(resumoIngredient, canEditIngredients);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    /**
     * getOrder must not be null, since compareTo is called on it directly.
     */
    @Override
    public int compare(ResumoIngredient o1, ResumoIngredient o2) {
        return o1.getOrder().compareTo(o2.getOrder());
    }

    /**
     * The flag and the multiplier are stored before the diff is dispatched, so rows rebound during
     * the dispatch already use the new values.
     */
    public void updateElements(List<ResumoIngredient> elements, boolean canEditIngredients, double multiplier){
        this.canEditIngredients = canEditIngredients;
        this.multiplier = multiplier;

        // Reorders the caller's list itself, not a copy.
        Collections.sort(elements, this);

        // calculateDiff runs at once and is given the adapter's own list as the old data, so it
        // must run while that list still holds the previous items.
        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ResumoIngredient.ResumoIngredientDiffCallback(this.elements, elements));

        this.elements.clear();
        this.elements.addAll(elements);
        // Dispatch comes after the swap, so RecyclerView reads the new items as it applies each
        // insert, removal and change.
        diff.dispatchUpdatesTo(this);
    }

    class IngredientViewHolder extends RecyclerView.ViewHolder {

        private TextView txtIngredienteNome;
        private TextView txtQuantidadeFormula;
        private TextView txtQuantidadeTotal;
        private ImageView btnDeleteIngredient;

        IngredientViewHolder(View itemView) {
            super(itemView);
            txtIngredienteNome = itemView.findViewById(R.id.ingredient_name);
            txtQuantidadeFormula = itemView.findViewById(R.id.ingredient_quantidade_formula);
            txtQuantidadeTotal = itemView.findViewById(R.id.ingredient_quantidade_total);
            btnDeleteIngredient = itemView.findViewById(R.id.delete_ingredient);
        }

        public void bindView(ResumoIngredient resumoIngredient, boolean canEditIngredients) {
            String strQuantidadeFormula = String.format(Locale.getDefault(), "%.2f kg", resumoIngredient.getQuantidade());
            // With a quantity of 2.5 and a multiplier of 4, the row shows "2.50 kg" and "10.00
            // kg"; in a locale that uses a comma it shows "2,50 kg" and "10,00 kg".
            String strQuantidadeTotal= String.format(Locale.getDefault(), "%.2f kg", resumoIngredient.getQuantidade() * multiplier);

            txtIngredienteNome.setText(resumoIngredient.getNome());
            txtQuantidadeFormula.setText(strQuantidadeFormula);
            txtQuantidadeTotal.setText(strQuantidadeTotal);

            // When editing is off the button is hidden and disabled; when it is on, the button is
            // visible and enabled.
            btnDeleteIngredient.setVisibility(canEditIngredients ? View.VISIBLE : View.GONE);
            btnDeleteIngredient.setEnabled(canEditIngredients);
        }
    }

    public interface UsedIngredientsRecyclerViewListener {
        void onDeleteIngredientSelected(ResumoIngredient resumoIngredient);
    }
}
