/*
 * Shows one row per animal from a list of SparseArray rows keyed by the EXTRA_* constants. The
 * display keys hold preformatted strings, while the *_REAL keys hold typed values used only for
 * sorting. updateElements loads the rows into the adapter's own list, sort reorders that list in
 * place through one of the comparator helpers, and each helper then redraws everything with
 * notifyDataSetChanged. A tap reads the row at its current adapter position and hands its
 * EXTRA_SISBOV string to the listener, so the reported animal stays correct after a sort.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.type.Sexo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_IDADE;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_IDADE_REAL;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_MANEJO;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_PESO;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_PESO_REAL;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_RACA;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_SEXO;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_SEXO_REAL;
import static br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions.EXTRA_SISBOV;

public class EstoquePorLocalidadeDetalheAnimalRecyclerAdapter extends RecyclerView.Adapter<EstoquePorLocalidadeDetalheAnimalRecyclerAdapter.ViewHolder> {

    /**
     * Adapter-owned list; because updateElements copies the references into it, sorting reorders
     * this list and never the caller's list.
     */
    private List<SparseArray<Object>> elements = new ArrayList<>();

    private EstoquePorLocalidadeDetalheAnimalListener listener;
    /**
     * The listener is called on every valid tap without a null check, so it must be non-null.
     */
    public EstoquePorLocalidadeDetalheAnimalRecyclerAdapter(EstoquePorLocalidadeDetalheAnimalListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detalhe_animais_recycler_view, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so it
                // follows the row after a sort; NO_POSITION appears while the holder's change is
                // pending or it has been removed, and such taps are dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The value is cast to String, so rows must store the SISBOV as a String or
                    // leave it absent, which yields null.
                    listener.onNumeroSisbovSelected((String) elements.get(position).get(EXTRA_SISBOV));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(elements.get(position));
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    /**
     * Clears and refills the same list object in the order of dados; an earlier sort choice is not
     * reapplied, so the rows show unsorted until sort is called again.
     */
    public void updateElements(List<SparseArray<Object>> dados) {
        this.elements.clear();
        this.elements.addAll(dados);

        notifyDataSetChanged();
    }

    /**
     * Takes the ordering type nested in DetalheAnimalRecyclerAdapter, not this class's
     * TipoOrdenacao; a constant with no case here, such as the NUMERO ones, leaves the list as it
     * is and triggers no redraw.
     */
    public void sort(DetalheAnimalRecyclerAdapter.TipoOrdenacao tipoOrdenacao) {

        switch (tipoOrdenacao) {
            case SEXO_CRESCENTE:
                ordenarPorSexo(EXTRA_SEXO_REAL, true);
                break;
            case SEXO_DECRESCENTE:
                ordenarPorSexo(EXTRA_SEXO_REAL, false);
                break;
            case IDADE_CRESCENTE:
                ordenarPorInteiro(EXTRA_IDADE_REAL, true);
                break;
            case IDADE_DECRESCENTE:
                ordenarPorInteiro(EXTRA_IDADE_REAL, false);
                break;
            case PESO_CRESCENTE:
                ordenarPorPeso(EXTRA_PESO_REAL, true);
                break;
            case PESO_DECRESCENTE:
                ordenarPorPeso(EXTRA_PESO_REAL, false);
                break;
        }
    }

    /**
     * Compares String values lexicographically, so numbers stored as text order by character: "10"
     * comes before "9". Descending order swaps the operands instead of negating the result.
     */
    private void ordenar(final Integer coluna, final boolean crescente) {

        Collections.sort(elements, new Comparator<SparseArray<Object>>() {
            @Override
            public int compare(SparseArray<Object> o1, SparseArray<Object> o2) {
                if(crescente) {
                    return ((String)o1.get(coluna)).compareTo((String) o2.get(coluna));
                } else {
                    return ((String)o2.get(coluna)).compareTo((String) o1.get(coluna));
                }
            }
        });

        notifyDataSetChanged();
    }

    /**
     * Orders by Sexo's own compareTo; Collections.sort is stable, so animals of the same sex keep
     * their previous relative order, for example the order left by an earlier age sort.
     */
    private void ordenarPorSexo(Integer coluna, final boolean crescente) {
        Collections.sort(elements, new Comparator<SparseArray<Object>>() {
            @Override
            public int compare(SparseArray<Object> o1, SparseArray<Object> o2) {
                if(crescente) {
                    return ((Sexo)o1.get(coluna)).compareTo((Sexo) o2.get(coluna));
                } else {
                    return ((Sexo)o2.get(coluna)).compareTo((Sexo) o1.get(coluna));
                }
            }
        });

        notifyDataSetChanged();
    }

    private void ordenarPorInteiro(final Integer coluna, final boolean crescente) {
        Collections.sort(elements, new Comparator<SparseArray<Object>>() {
            @Override
            public int compare(SparseArray<Object> o1, SparseArray<Object> o2) {
                // Missing ages go last when ascending and first when descending: ages 5, null, 2
                // sort to 2, 5, null ascending and to null, 5, 2 descending.
                if(o1.get(coluna) == null && o2.get(coluna) == null) {
                    return 0;
                } else if(o1.get(coluna) == null) {
                    if(crescente) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if(o2.get(coluna) == null) {
                    if(crescente) {
                        return -1;
                    } else {
                        return 1;
                    }
                }

                if(crescente) {
                    return ((Integer)o1.get(coluna)).compareTo((Integer) o2.get(coluna));
                } else {
                    return ((Integer)o2.get(coluna)).compareTo((Integer) o1.get(coluna));
                }
            }
        });

        notifyDataSetChanged();
    }

    /**
     * Every row must hold a non-null Double under the column, since the comparator unboxes it with
     * no null branch.
     */
    private void ordenarPorPeso(final Integer coluna, final boolean crescente) {
        Collections.sort(elements, new Comparator<SparseArray<Object>>() {
            @Override
            public int compare(SparseArray<Object> o1, SparseArray<Object> o2) {
                if(crescente) {
                    return ((Double)o1.get(coluna)).compareTo((Double) o2.get(coluna));
                } else {
                    return ((Double)o2.get(coluna)).compareTo((Double) o1.get(coluna));
                }
            }
        });

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mNumero, mSexo, mRaca, mIdade, mPeso;

        /**
         * The five views are looked up once per holder and reused on every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mNumero = itemView.findViewById(R.id.tv_numero);
            mSexo = itemView.findViewById(R.id.tv_sexo);
            mRaca = itemView.findViewById(R.id.tv_raca);
            mIdade = itemView.findViewById(R.id.tv_idade);
            mPeso = itemView.findViewById(R.id.tv_peso);
        }

        public void bindView(SparseArray<Object> element) {

            // String.format with %s prints a missing manejo value as the word null.
            String numero = String.format(Locale.getDefault(), "Manejo: %s", element.get(EXTRA_MANEJO));
            mNumero.setText(numero);
            mSexo.setText((String) element.get(EXTRA_SEXO));
            mRaca. setText((String) element.get(EXTRA_RACA));
            mIdade.setText((String)element.get(EXTRA_IDADE));
            mPeso   .setText((String)element.get(EXTRA_PESO));
        }
    }

    public enum TipoOrdenacao {
        NUMERO_CRESCENTE,
        NUMERO_DECRESCENTE,
        SEXO_CRESCENTE,
        SEXO_DECRESCENTE,
        IDADE_CRESCENTE,
        IDADE_DECRESCENTE,
        PESO_CRESCENTE,
        PESO_DECRESCENTE
    }

    /**
     * Callback for a tapped animal; sisbov is the row's EXTRA_SISBOV value and is null when the
     * row lacks that key.
     */
    public interface EstoquePorLocalidadeDetalheAnimalListener {
        void onNumeroSisbovSelected(String sisbov);
    }

}
