/*
 * Lists the individual identification sheets of one lot in a RecyclerView, each card showing
 * "number/total" and its first and last manejo. updateElements replaces the owned list and rebinds
 * all rows. onBindViewHolder copies the current item count into the holder before calling
 * bindView, so the total shown follows the list size at bind time. The open button's listener, set
 * once per holder, sends the PlanilhaIdentificacao at the holder's current position to the
 * PlanilhaIdentificacaoListener.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import static java.lang.String.format;

/**
 * Utilizada para exibir os itens da renderização da planilha identificacao
 */
public class PlanilhaIdentificacaoLoteDetailAdapter extends RecyclerView.Adapter<PlanilhaIdentificacaoLoteDetailAdapter.ViewHolder> {

    /**
     * Matches RecyclerView.NO_POSITION, returned for a holder with no valid current position.
     */
    private static final int NO_POSITION = -1;

    private PlanilhaIdentificacaoListener listener;
    /**
     * Filled only by copying in updateElements, so the adapter owns this list.
     */
    private List<PlanilhaIdentificacao> elements = new ArrayList<>();
    private List<PlanilhaIdentificacao> selectedElements = new ArrayList<>();

    public PlanilhaIdentificacaoLoteDetailAdapter(PlanilhaIdentificacaoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlanilhaIdentificacaoLoteDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.item_planilha_identificacao_lote_detail, parent, false);
        // The holder starts with the item count from when it was created, and each bind
        // refreshes it.
        final ViewHolder viewHolder = new ViewHolder(view, getItemCount());
        viewHolder.btnAbrir.setOnClickListener(v -> {
            // Read at click time because recycled holders change rows.
            final int adapterPosition = viewHolder.getAdapterPosition();

            if (adapterPosition == NO_POSITION) {
                return;
            }

            if (listener != null) {
                // The planilha is looked up from elements at click time, so it is the one at the
                // holder's current position.
                final PlanilhaIdentificacao planilha = elements.get(adapterPosition);
                listener.onPlanilhaItemSelected(planilha);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PlanilhaIdentificacaoLoteDetailAdapter.ViewHolder holder, int position) {
        PlanilhaIdentificacao element = elements.get(position);
        // Must happen before bindView, which reads count; with 3 planilhas, the one whose numero
        // is 2 shows "2/3".
        holder.count = getItemCount();
        holder.bindView(element);
    }

    public void updateElements(List<PlanilhaIdentificacao> elements) {
        this.elements.clear();
        this.elements.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public PlanilhaIdentificacao getItem(int position) {
        return elements.get(position);
    }

    /**
     * Accepts a HashSet but stores the entries in a list in the set's iteration order, then
     * rebinds every row.
     */
    public void setSelectedIds(HashSet<PlanilhaIdentificacao> elementos) {
        selectedElements.clear();
        selectedElements.addAll(elementos);
        notifyDataSetChanged();
    }

    public List<PlanilhaIdentificacao> getElements() {
        // Returns the live internal list, not a copy.
        return elements;
    }

    public interface PlanilhaIdentificacaoListener {
        void onPlanilhaItemSelected(PlanilhaIdentificacao planilha);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * View raiz
         */
        CardView myView;

        Context context;

        /**
         * Boxed Integer; "%s" formats it as its decimal value.
         */
        Integer count;

        TextView txtNumero;
        TextView txtManejoInicial;
        TextView txtManejoFinal;
        Button btnAbrir;

        public ViewHolder(View view, int count) {
            super(view);
            // The layout root must be a CardView or this cast throws.
            myView = (CardView) view;
            context = view.getContext();
            this.count = count;
            txtNumero = view.findViewById(R.id.numero_content);
            txtManejoInicial = view.findViewById(R.id.manejo_inicial_content);
            txtManejoFinal = view.findViewById(R.id.manejo_final_content);
            btnAbrir = view.findViewById(R.id.btn_abrir);
        }

        public void bindView(PlanilhaIdentificacao planilha) {
            // The total shown is count, not a value from the planilha, so it depends on
            // onBindViewHolder having refreshed it.
            String numero = format(Locale.getDefault(), "%s/%s", planilha.getNumero(), count);
            String inicial = format(Locale.getDefault(), "Manejo Inicial: %s",
                    planilha.getManejoInicial());
            String fim = format(Locale.getDefault(), "Manejo Final: %s",
                    planilha.getManejoFinal());

            txtNumero.setText(numero);
            txtManejoInicial.setText(inicial);
            txtManejoFinal.setText(fim);
        }
    }
}
