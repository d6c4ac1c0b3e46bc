/*
 * Lists animals in a RecyclerView where each row is a SparseArray keyed by ConsultaAnimaisActions
 * constants. Each row holds display strings under EXTRA_MANEJO, EXTRA_SEXO, EXTRA_RACA,
 * EXTRA_IDADE and EXTRA_PESO, plus typed values under the _INTEGER, _ENUM and _DOUBLE keys that
 * are used for sorting. A tap hands the row's whole SparseArray to DetalheAnimalListener. sort
 * reorders the list in place by one typed column, refreshes every row and asks the listener to
 * scroll back to the top.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ConsultaAnimaisActions;
import br.com.pelmedor.bovitech.domain.type.Sexo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DetalheAnimalRecyclerAdapter extends RecyclerView.Adapter<DetalheAnimalRecyclerAdapter.ViewHolder> {

    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns when the holder is
     * not bound to a current item.
     */
    private static final int NO_POSITION = -1;

    /**
     * Starts empty so getItemCount returns 0 before setItems is called.
     */
    private List<SparseArray<Object>> lista = new ArrayList<>();
    private DetalheAnimalListener listener;

    public DetalheAnimalRecyclerAdapter(DetalheAnimalListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detalhe_animais_recycler_view, parent, false);

        final ViewHolder holder = new ViewHolder(view);

        // The listener is attached once per created holder. The position is read at click time, so
        // it follows rebinds and sorts rather than the position at creation.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();

                if (pos != NO_POSITION) {
                    listener.onAnimalSelected(lista.get(pos));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindView(lista.get(position));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Keeps the given list object itself, so later sorts reorder the caller's list. A null list
     * would make getItemCount throw. Every row is refreshed because no diff is computed.
     */
    public void setItems(List<SparseArray<Object>> lista) {
        this.lista = lista;
        this.notifyDataSetChanged();
    }

    public void sort(TipoOrdenacao ordenar) {

        // Each case picks the typed key for its column. A null ordenar throws NullPointerException
        // at the switch.
        switch (ordenar) {
            case NUMERO_CRESCENTE:
                ordenarPorInteiro(ConsultaAnimaisActions.EXTRA_MANEJO_INTEGER, true);
                break;

            case NUMERO_DECRESCENTE:
                ordenarPorInteiro(ConsultaAnimaisActions.EXTRA_MANEJO_INTEGER, false);
                break;

            case SEXO_CRESCENTE:
                ordenarPorSexo(ConsultaAnimaisActions.EXTRA_SEXO_ENUM, true);
                break;

            case SEXO_DECRESCENTE:
                ordenarPorSexo(ConsultaAnimaisActions.EXTRA_SEXO_ENUM, false);
                break;

            case IDADE_CRESCENTE:
                ordenarPorInteiro(ConsultaAnimaisActions.EXTRA_IDADE_INTEGER, true);
                break;

            case IDADE_DECRESCENTE:
                ordenarPorInteiro(ConsultaAnimaisActions.EXTRA_IDADE_INTEGER, false);
                break;

            case PESO_CRESCENTE:
                ordenarPorPeso(ConsultaAnimaisActions.EXTRA_PESO_DOUBLE, true);
                break;

            case PESO_DECRESCENTE:
                ordenarPorPeso(ConsultaAnimaisActions.EXTRA_PESO_DOUBLE, false);
                break;
        }

        // Runs after every sort, even on an empty list, so the view returns to the first row.
        listener.scrollToInit();
    }

    /**
     * Compares a String column lexicographically, so "10" sorts before "9". Descending order swaps
     * the operands rather than negating the result, and every row must hold a String under coluna.
     */
    private void ordenar(final Integer coluna, final boolean crescente) {

        Comparator<SparseArray<Object>> comparator = new Comparator<SparseArray<Object>>() {
            @Override
            public int compare(SparseArray<Object> item1, SparseArray<Object> item2) {
                int valCompare;

                if (crescente) {
                    valCompare = ((String) item1.get(coluna)).compareTo((String) item2.get(coluna));
                } else {
                    valCompare = ((String) item2.get(coluna)).compareTo((String) item1.get(coluna));
                }

                return valCompare;
            }
        };

        Collections.sort(lista, comparator);
        this.notifyDataSetChanged();
    }

    /**
     * Orders by the declaration order of the Sexo enum through compareTo. Every row needs a
     * non-null Sexo under coluna.
     */
    private void ordenarPorSexo(final Integer coluna, final boolean crescente) {

        Comparator<SparseArray<Object>> comparator = new Comparator<SparseArray<Object>>() {
            @Override
            public int compare(SparseArray<Object> item1, SparseArray<Object> item2) {
                int valCompare;

                if (crescente) {
                    valCompare = ((Sexo) item1.get(coluna)).compareTo((Sexo) item2.get(coluna));
                } else {
                    valCompare = ((Sexo) item2.get(coluna)).compareTo((Sexo) item1.get(coluna));
                }

                return valCompare;
            }
        };

        Collections.sort(lista, comparator);
        this.notifyDataSetChanged();
    }

    private void ordenarPorInteiro(final Integer coluna, final boolean crescente) {

        Comparator<SparseArray<Object>> comparator = new Comparator<SparseArray<Object>>() {
            @Override
            public int compare(SparseArray<Object> item1, SparseArray<Object> item2) {
                int valCompare;

                // Rows without a value go last in ascending order and first in descending order.
                // With crescente true, null against 5 gives 1, so null follows 5; with crescente
                // false it gives -1.
                if (item1.get(coluna) == null) {
                    valCompare = item2.get(coluna) == null ? 0 : (crescente ? 1 : -1);
                } else if (item2.get(coluna) == null) {
                    valCompare = crescente ? -1 : 1;
                } else if (crescente) {
                    valCompare = ((Integer) item1.get(coluna)).compareTo((Integer) item2.get(coluna));
                } else {
                    valCompare = ((Integer) item2.get(coluna)).compareTo((Integer) item1.get(coluna));
                }

                return valCompare;
            }
        };

        // Collections.sort is stable, so rows with equal keys keep their earlier relative order.
        Collections.sort(lista, comparator);
        this.notifyDataSetChanged();
    }

    /**
     * Orders by a Double column with no null check, so every row needs a value under coluna.
     * Double.compareTo places NaN above all numbers.
     */
    private void ordenarPorPeso(final Integer coluna, final boolean crescente) {

        Comparator<SparseArray<Object>> comparator = new Comparator<SparseArray<Object>>() {
            @Override
            public int compare(SparseArray<Object> item1, SparseArray<Object> item2) {
                int valCompare;

                if (crescente) {
                    valCompare = ((Double) item1.get(coluna)).compareTo((Double) item2.get(coluna));
                } else {
                    valCompare = ((Double) item2.get(coluna)).compareTo((Double) item1.get(coluna));
                }

                return valCompare;
            }
        };

        Collections.sort(lista, comparator);
        this.notifyDataSetChanged();
    }

    /**
     * Ascending and descending orders for four columns. sort maps each one to its typed key.
     */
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
     * Reads only the display-string keys, never the typed sort keys.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNumero;
        private final TextView mSexo;
        private final TextView mRaca;
        private final TextView mIdade;
        private final TextView mPeso;

        public ViewHolder(View view) {
            super(view);
            mNumero = (TextView) view.findViewById(R.id.tv_numero);
            mSexo = (TextView) view.findViewById(R.id.tv_sexo);
            mRaca = (TextView) view.findViewById(R.id.tv_raca);
            mIdade = (TextView) view.findViewById(R.id.tv_idade);
            mPeso = (TextView) view.findViewById(R.id.tv_peso);
        }

        public void bindView(SparseArray<Object> item) {
            // Adds a "Manejo: " prefix. A missing value is printed as "null" by String.format.
            String numero = String.format(Locale.getDefault(), "Manejo: %s", ((String) item.get(ConsultaAnimaisActions.EXTRA_MANEJO)));

            mNumero.setText(numero);
            // The remaining fields are set exactly as stored, and a missing key passes null to
            // setText.
            mSexo.setText(((String) item.get(ConsultaAnimaisActions.EXTRA_SEXO)));
            mRaca.setText(((String) item.get(ConsultaAnimaisActions.EXTRA_RACA)));
            mIdade.setText(((String) item.get(ConsultaAnimaisActions.EXTRA_IDADE)));
            mPeso.setText(((String) item.get(ConsultaAnimaisActions.EXTRA_PESO)));
        }
    }

    /**
     * Implemented by the host. onAnimalSelected receives the tapped row's SparseArray, and
     * scrollToInit runs after each sort.
     */
    public interface DetalheAnimalListener {
        void onAnimalSelected(SparseArray<Object> data);

        void scrollToInit();
    }
}
