/*
 * Shows animal count summaries in a RecyclerView. Each incoming batch is merged with what is shown
 * or already queued, sorted by the current criterion, and diffed with DiffUtil off the calling
 * thread. Batches pass through the pendingUpdates queue one at a time: only the head is being
 * diffed. applyDiffResult swaps the list in, reports the new count to the listener and starts the
 * next queued diff. A sort requested while batches are queued is deferred through
 * ordenacaoPendente and applied once the queue is empty.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.ResumoContagemAnimal;
import br.com.pelmedor.bovitech.util.BioxTextUtils;

import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;

public class ConsultaContagemAnimalAdapter extends RecyclerView.Adapter<ConsultaContagemAnimalAdapter.ViewHolder> {
    /**
     * Same value as RecyclerView.NO_POSITION; clicks on a holder whose binding position is unknown
     * are ignored.
     */
    private static final int NO_POSITION = -1;
    /**
     * The list the adapter shows. Only dispatchUpdates replaces it, and it is also re-sorted in
     * place. Binding, clicks and each diff (as the old list) read it.
     */
    private final ArrayList<ResumoContagemAnimal> elements = new ArrayList<>();

    // Call to updateElements results in sending the result of DiffUtil.calculateDiff() to the
    // UI thread, where it's dispatched to the adapter (update the displayed list).
    private final Queue<List<ResumoContagemAnimal>> pendingUpdates = new ArrayDeque<>();

    /**
     * Receives item clicks and, after each applied batch, the new element count.
     */
    private final ContagemAnimalListener listener;
    /**
     * Current sort criterion, applied both to incoming batches and to re-sorting the shown list;
     * starts as ascending by number.
     */
    private TipoOrdenacao tipoOrdenacao;
    /**
     * Set when the criterion changes while batches are queued; applyDiffResult clears it and
     * re-sorts once the queue has emptied.
     */
    private boolean ordenacaoPendente;
    /**
     * Passed to each bindView; the inclusion date is visible only when this is true and the date
     * is non-empty.
     */
    private final boolean isNaoBND;

    public ConsultaContagemAnimalAdapter(boolean isNaoBND, ContagemAnimalListener listener) {
        this.listener = listener;
        this.isNaoBND = isNaoBND;
        this.tipoOrdenacao = TipoOrdenacao.NUMERO_CRESCENTE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View called_view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contagem_recycler_view, parent, false);

        final ViewHolder holder = new ViewHolder(called_view);

        // The position is looked up at click time rather than captured at creation, so the
        // listener stays correct after items move.
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position != NO_POSITION) {
                listener.onItemContagemAnimalSelected(elements.get(position));
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResumoContagemAnimal element = elements.get(position);
        holder.bindView(element, isNaoBND);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    /**
     * Builds the union of the shown list, every queued batch and the new batch, so each batch
     * carries the whole accumulated set, with duplicates collapsed by ResumoContagemAnimal's
     * equals/hashCode. Example: shown {A,B}, queued {A,B,C} and new {D} give {A,B,C,D}, then
     * sorted. This path only adds elements; it never drops any.
     */
    public void updateElements(List<ResumoContagemAnimal> newElements) {
        Set<ResumoContagemAnimal> tempSet = new HashSet<>();
        tempSet.addAll(elements);
        for (List<ResumoContagemAnimal> pending : pendingUpdates) {
            tempSet.addAll(pending);
        }
        tempSet.addAll(newElements);

        ArrayList<ResumoContagemAnimal> sortedNewElements = new ArrayList<>(tempSet);
        sortElements(sortedNewElements);

        notifyDataSetChanged();

        // The batch is queued before the size check. If an earlier batch is still queued its diff
        // is in flight, and applyDiffResult starts this one later.
        pendingUpdates.add(sortedNewElements);
        if (pendingUpdates.size() > 1) {
            return;
        }
        updateItemsInternal(sortedNewElements);
    }

    private void updateItemsInternal(List<ResumoContagemAnimal> sortedNewElements) {
        // Snapshot of the shown list taken now, so the background diff does not read elements
        // while dispatchUpdates may be changing it.
        List<ResumoContagemAnimal> old = new ArrayList<>(elements);
        // Bound to the calling thread's Looper; posting the result back there keeps elements and
        // the adapter notifications on that one thread.
        final Handler handler = new Handler();

        // Computes the diff on a background thread and applies it through the handler
        new Thread(() -> {
            final DiffUtil.DiffResult result =
                    DiffUtil.calculateDiff(new ContagemAnimalDiffCallback(old, sortedNewElements));
            handler.post(() -> applyDiffResult(sortedNewElements, result));
        }).start();
    }

    private void applyDiffResult(List<ResumoContagemAnimal> sortedNewElements, DiffUtil.DiffResult result) {
        // Removes the applied batch (the queue head) by equality. If another batch remains, it is
        // then diffed against the list just applied.
        pendingUpdates.remove(sortedNewElements);
        dispatchUpdates(sortedNewElements, result);
        if (pendingUpdates.size() > 0) {
            updateItemsInternal(pendingUpdates.peek());
        } else if (ordenacaoPendente) {
            ordenacaoPendente = false;
            sortElements(elements);
            notifyDataSetChanged();
        }
    }

    private void dispatchUpdates(List<ResumoContagemAnimal> elements, DiffUtil.DiffResult diffResult) {
        // The parameter shadows the field. The field's contents are replaced before
        // dispatchUpdatesTo so that positions reported to RecyclerView match the new data.
        this.elements.clear();
        this.elements.addAll(elements);
        if (listener != null) {
            listener.onElementsUpdated(this.elements.size());
        }
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * With nothing queued, the shown list is sorted at once; notifyDataSetChanged is used because
     * a sort can move any item.
     */
    public void setTipoOrdenacao(TipoOrdenacao tipoOrdenacao) {
        this.tipoOrdenacao = tipoOrdenacao;
        // While updates are pending, the shown list is sorted once the last one is applied.
        if (!pendingUpdates.isEmpty()) {
            ordenacaoPendente = true;
            return;
        }
        sortElements(elements);
        notifyDataSetChanged();
    }

    /**
     * Sorts the given list in place by tipoOrdenacao; each criterion maps to one helper with a
     * direction flag.
     */
    private void sortElements(List<ResumoContagemAnimal> list) {
        switch (tipoOrdenacao) {
            case NUMERO_CRESCENTE:
                ordenarPorNumero(true, list);
                break;
            case NUMERO_DECRESCENTE:
                ordenarPorNumero(false, list);
                break;
            case SEXO_CRESCENTE:
                ordenarPorSexo(true, list);
                break;
            case SEXO_DECRESCENTE:
                ordenarPorSexo(false, list);
                break;
            case IDADE_CRESCENTE:
                ordenarPorIdade(true, list);
                break;
            case IDADE_DECRESCENTE:
                ordenarPorIdade(false, list);
                break;
            case RACA_CRESCENTE:
                ordenarPorRaca(true, list);
                break;
            case RACA_DECRESCENTE:
                ordenarPorRaca(false, list);
                break;
        }
    }

    /**
     * Compares manejo strings as BigInteger, so "9" sorts before "10" and long numbers cannot
     * overflow. If any value fails to parse, BigInteger throws NumberFormatException and the whole
     * list is sorted again by sisbov string instead.
     */
    private void ordenarPorNumero(final boolean crescente, List<ResumoContagemAnimal> list) {
        // Primeiro tenta ordenar por STR_MANEJO
        try {
            Collections.sort(list, (animal, animal1) -> {
                BigInteger manejo1 = new BigInteger(animal.getStrManejo());
                BigInteger manejo2 = new BigInteger(animal1.getStrManejo());
                if (crescente) {
                    return manejo1.compareTo(manejo2);
                }
                return manejo2.compareTo(manejo1);
            });
        }
        // Caso ocorra algum erro (no parsing?) ordena por STR_SISBOV
        catch (Exception e) {
            Collections.sort(list, (animal, animal1) -> {
                if (crescente) {
                    return animal.getStrSisbov().compareTo(animal1.getStrSisbov());
                }
                return animal1.getStrSisbov().compareTo(animal.getStrSisbov());
            });
        }
    }

    /**
     * Plain String comparison: lexicographic and case-sensitive.
     */
    private void ordenarPorRaca(final boolean crescente, List<ResumoContagemAnimal> list) {
        Collections.sort(list, (animal, animal1) -> {
            if (crescente) {
                return animal.getStrRaca().compareTo(animal1.getStrRaca());
            }
            return animal1.getStrRaca().compareTo(animal.getStrRaca());
        });
    }

    private void ordenarPorSexo(final boolean crescente, List<ResumoContagemAnimal> list) {
        Collections.sort(list, (animal, animal1) -> {
            if (crescente) {
                return animal.getStrSexo().compareTo(animal1.getStrSexo());
            }
            return animal1.getStrSexo().compareTo(animal.getStrSexo());
        });
    }

    /**
     * Ages are compared as integers, and a null or empty age counts as 0, so ascending order puts
     * such animals first. Example: "12", "" and "3" sort as "", "3", "12".
     */
    private void ordenarPorIdade(final boolean crescente, List<ResumoContagemAnimal> list) {
        Collections.sort(list, (animal, animal1) -> {
            String idadeAtual = animal.getStrIdade();
            if (idadeAtual == null || "".equals(idadeAtual)) {
                idadeAtual = "0";
            }

            String idadeAtual1 = animal1.getStrIdade();
            if (idadeAtual1 == null || "".equals(idadeAtual1)) {
                idadeAtual1 = "0";
            }

            Integer idadeAtualInt = Integer.valueOf(idadeAtual);
            Integer idadeAtualInt1 = Integer.valueOf(idadeAtual1);

            if (crescente) {
                return idadeAtualInt.compareTo(idadeAtualInt1);
            }
            return idadeAtualInt1.compareTo(idadeAtualInt);
        });
    }

    /**
     * Holds the six text views of one row; bindView fills each with a labelled value.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvNumero;
        private final TextView tvInclusao;
        private final TextView tvIdadeAtual;
        private final TextView tvSexo;
        private final TextView tvRaca;
        private final TextView tvContagem;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvNumero = itemView.findViewById(R.id.tv_numero);
            this.tvInclusao = itemView.findViewById(R.id.tv_inclusao);
            this.tvIdadeAtual = itemView.findViewById(R.id.tv_idade_atual);
            this.tvSexo = itemView.findViewById(R.id.tv_sexo);
            this.tvRaca = itemView.findViewById(R.id.tv_raca);
            this.tvContagem = itemView.findViewById(R.id.tv_contagem);
        }

        public void bindView(ResumoContagemAnimal element, boolean isNaoBND) {
            // Values go in through %s unchanged, so a null field is shown as "null".
            String numero = String.format(Locale.getDefault(), "Número: %s", element.getStrManejo());
            String inclusao = String.format(Locale.getDefault(), "Inclusão: %s", element.getStrDataInclusao());
            String idadeAtual = String.format(Locale.getDefault(), "Idade: %s m", element.getStrIdade());
            String sexo = String.format(Locale.getDefault(), "Sexo: %s", element.getStrSexo());
            String raca = String.format(Locale.getDefault(), "Raça: %s", element.getStrRaca());
            String contagem = String.format(Locale.getDefault(), "Contagem: %s", element.getStrDataContagem());

            this.tvNumero.setText(numero);
            this.tvInclusao.setText(inclusao);
            this.tvIdadeAtual.setText(idadeAtual);
            this.tvSexo.setText(sexo);
            this.tvRaca.setText(raca);
            this.tvContagem.setText(contagem);

            // Mostra a data de inclusão somente se for um registro Não Bnd
            boolean isDataCadastroFornecida = !BioxTextUtils.isNullOrEmpty(element.getStrDataInclusao());
            // INVISIBLE rather than GONE keeps the date's space, so rows lay out the same whether
            // or not it is shown.
            int visibilidade = isDataCadastroFornecida && isNaoBND ? View.VISIBLE : View.INVISIBLE;
            this.tvInclusao.setVisibility(visibilidade);
        }
    }

    /**
     * Item identity is the animal id. Contents count as unchanged when sisbov and count date
     * match, so changes only to other fields trigger no rebind through the diff.
     */
    private static class ContagemAnimalDiffCallback extends DiffUtil.Callback {
        private final List<ResumoContagemAnimal> oldElementsList;
        private final List<ResumoContagemAnimal> newElementsList;

        ContagemAnimalDiffCallback(List<ResumoContagemAnimal> oldElementsList, List<ResumoContagemAnimal> newElementsList) {
            this.oldElementsList = oldElementsList;
            this.newElementsList = newElementsList;
        }

        @Override
        public int getOldListSize() {
            return oldElementsList.size();
        }

        @Override
        public int getNewListSize() {
            return newElementsList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ResumoContagemAnimal oldElement = oldElementsList.get(oldItemPosition);
            ResumoContagemAnimal newElement = newElementsList.get(newItemPosition);
            return oldElement.getIdAnimal().equals(newElement.getIdAnimal());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ResumoContagemAnimal oldElement = oldElementsList.get(oldItemPosition);
            ResumoContagemAnimal newElement = newElementsList.get(newItemPosition);

            return oldElement.getStrSisbov().equals(newElement.getStrSisbov()) &&
                    oldElement.getStrDataContagem().equals(newElement.getStrDataContagem());
        }
    }

    /**
     * Four fields, each ascending (_CRESCENTE) or descending (_DECRESCENTE).
     */
    public enum TipoOrdenacao {
        NUMERO_CRESCENTE,
        NUMERO_DECRESCENTE,
        SEXO_CRESCENTE,
        SEXO_DECRESCENTE,
        IDADE_CRESCENTE,
        IDADE_DECRESCENTE,
        RACA_CRESCENTE,
        RACA_DECRESCENTE
    }

    /**
     * Implemented by the screen hosting the list.
     */
    public interface ContagemAnimalListener {
        void onItemContagemAnimalSelected(ResumoContagemAnimal element);
        void onElementsUpdated(int elementCount);
    }

}
