/*
 * Lists identification-sheet lots as cards in a RecyclerView, one card per
 * WrapperLotePlanilhaIdentificacao. updateElements replaces the adapter's own list and rebinds
 * everything; onBindViewHolder passes each lot to ViewHolder.bindView, which writes the
 * fabricante, creation date and first and last manejo. The open button's click listener is
 * attached once per holder in onCreateViewHolder; at click time it looks up the holder's current
 * position and passes that lot's list of planilhas to the PlanilhaIdentificacaoListener.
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
import br.com.pelmedor.bovitech.model.WrapperLotePlanilhaIdentificacao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static java.lang.String.format;

public class PlanilhaIdentificacaoLoteAdapter extends RecyclerView.Adapter<PlanilhaIdentificacaoLoteAdapter.ViewHolder> {

    /**
     * Same value as RecyclerView.NO_POSITION, which getAdapterPosition returns while a holder is
     * being removed or its position is not yet known.
     */
    private static final int NO_POSITION = -1;

    private PlanilhaIdentificacaoListener listener;
    /**
     * Owned by the adapter: updateElements copies into it, so later changes to the caller's list
     * don't show until the next update.
     */
    private List<WrapperLotePlanilhaIdentificacao> elements = new ArrayList<>();
    private List<WrapperLotePlanilhaIdentificacao> selectedElements = new ArrayList<>();

    public PlanilhaIdentificacaoLoteAdapter(PlanilhaIdentificacaoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlanilhaIdentificacaoLoteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.item_planilha_identificacao_lote, parent, false);
        final PlanilhaIdentificacaoLoteAdapter.ViewHolder viewHolder = new PlanilhaIdentificacaoLoteAdapter.ViewHolder(view);
        viewHolder.btnAbrir.setOnClickListener(v -> {
            // The position is read at click time, not captured at creation, because the holder is
            // recycled for different rows.
            final int adapterPosition = viewHolder.getAdapterPosition();

            if (adapterPosition == NO_POSITION) {
                return;
            }

            // With no listener the click is ignored.
            if (listener != null) {
                final WrapperLotePlanilhaIdentificacao loteSelecionado = elements.get(adapterPosition);
                // Only the lot's planilhas are passed on, not the wrapper itself.
                listener.onPlanilhaItemSelected(loteSelecionado.getPlanilhas());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PlanilhaIdentificacaoLoteAdapter.ViewHolder holder, int position) {
        WrapperLotePlanilhaIdentificacao element = elements.get(position);
        holder.bindView(element);
    }

    public void updateElements(List<WrapperLotePlanilhaIdentificacao> elements) {
        this.elements.clear();
        this.elements.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public WrapperLotePlanilhaIdentificacao getItem(int position) {
        return elements.get(position);
    }

    /**
     * Copies the given wrappers into selectedElements and forces a rebind of every row.
     */
    public void setSelectedIds(List<WrapperLotePlanilhaIdentificacao> elementos) {
        selectedElements.clear();
        selectedElements.addAll(elementos);
        notifyDataSetChanged();
    }

    public List<WrapperLotePlanilhaIdentificacao> getElements() {
        // Returns the live internal list; changing it without notifying the adapter leaves the
        // views out of sync.
        return elements;
    }

    public interface PlanilhaIdentificacaoListener {
        void onPlanilhaItemSelected(List<PlanilhaIdentificacao> planilhas);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * View raiz
         */
        CardView myView;

        Context context;

        TextView txtFabricante;
        TextView txtDataCriacao;
        TextView txtInicio;
        TextView txtFim;
        Button btnAbrir;

        public ViewHolder(View view) {
            super(view);
            // The layout root must be a CardView or this cast throws.
            myView = (CardView) view;
            context = view.getContext();
            txtFabricante = view.findViewById(R.id.fabricante_content);
            txtDataCriacao = view.findViewById(R.id.data_criacao_content);
            txtInicio = view.findViewById(R.id.manejo_inicial_content);
            txtFim = view.findViewById(R.id.manejo_final_content);
            btnAbrir = view.findViewById(R.id.btn_abrir);
        }

        public void bindView(WrapperLotePlanilhaIdentificacao planilha) {
            // %s prints "null" for a missing value instead of failing.
            String fab = format(Locale.getDefault(), "Fabricante: %s", planilha.getFabricante());
            String data = format(Locale.getDefault(), "Criado em: %s", planilha.getDataCriacao());
            String inicial = format(Locale.getDefault(), "Manejo Inicial: %s",
                    planilha.getManejoInicial());
            String fim = format(Locale.getDefault(), "Manejo Final: %s",
                    planilha.getManejoFinal());

            txtFabricante.setText(fab);
            txtDataCriacao.setText(data);
            txtInicio.setText(inicial);
            txtFim.setText(fim);
        }
    }
}
