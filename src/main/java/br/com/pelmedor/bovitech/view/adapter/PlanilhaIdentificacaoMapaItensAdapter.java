/*
 * Shows identification-sheet wrappers as cards in a RecyclerView, with alternating colours and an
 * overlay that marks selected sheets. updateElements replaces the list; setSelectedIds replaces
 * the set of selected planilha IDs. Both rebind everything, and bindView reads that set through
 * the enclosing adapter. Tapping the open button marks the wrapper with setTipoEntrada(false) and
 * hands it to the PlanilhaIdentificacaoListener.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperPlanilhaIdentificacao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import static java.lang.String.format;

public class PlanilhaIdentificacaoMapaItensAdapter extends RecyclerView.Adapter<PlanilhaIdentificacaoMapaItensAdapter.ViewHolder> {

    /**
     * Equal to RecyclerView.NO_POSITION, the value getAdapterPosition gives when the holder has no
     * current position.
     */
    private static final int NO_POSITION = -1;

    private PlanilhaIdentificacaoListener listener;
    private List<WrapperPlanilhaIdentificacao> elements = new ArrayList<>();
    /**
     * Selection is tracked by planilha ID strings, not by wrapper objects, so it survives
     * updateElements as long as IDs stay the same.
     */
    private HashSet<String> selectedElements = new HashSet<>();

    public PlanilhaIdentificacaoMapaItensAdapter(PlanilhaIdentificacaoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlanilhaIdentificacaoMapaItensAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.item_planilha_identificacao_mapa, parent, false);
        final PlanilhaIdentificacaoMapaItensAdapter.ViewHolder viewHolder = new PlanilhaIdentificacaoMapaItensAdapter.ViewHolder(view);
        viewHolder.btnAbrir.setOnClickListener(v -> {
            // Looked up at click time, since the holder is reused for other rows.
            final int adapterPosition = viewHolder.getAdapterPosition();

            if (adapterPosition == NO_POSITION) {
                return;
            }

            if (listener != null) {
                final WrapperPlanilhaIdentificacao planilha = elements.get(adapterPosition);
                // Changes the stored wrapper itself, so the flag stays false on that element after
                // the listener returns.
                planilha.setTipoEntrada(false);
                listener.onPlanilhaItemSelected(planilha);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PlanilhaIdentificacaoMapaItensAdapter.ViewHolder holder, int position) {
        WrapperPlanilhaIdentificacao element = elements.get(position);
        holder.bindView(element);
    }

    public void updateElements(List<WrapperPlanilhaIdentificacao> elements) {
        this.elements.clear();
        this.elements.addAll(elements);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public WrapperPlanilhaIdentificacao getItem(int position) {
        return elements.get(position);
    }

    /**
     * Replaces the whole selection rather than adding to it, then rebinds every card so the
     * overlays match.
     */
    public void setSelectedIds(HashSet<String> elementos) {
        selectedElements.clear();
        selectedElements.addAll(elementos);
        notifyDataSetChanged();
    }

    public List<WrapperPlanilhaIdentificacao> getElements() {
        // Returns the live internal list, not a copy.
        return elements;
    }

    public interface PlanilhaIdentificacaoListener {
        void onPlanilhaItemSelected(WrapperPlanilhaIdentificacao planilha);
    }

    /**
     * Not static, so bindView can read the adapter's selectedElements.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * View raiz
         */
        CardView myView;

        Context context;

        TextView txtNumero;
        TextView txtInicio;
        TextView txtFim;
        Button btnAbrir;

        public ViewHolder(View view) {
            super(view);
            myView = (CardView) view;
            context = view.getContext();
            txtNumero = view.findViewById(R.id.txt_numero);
            txtInicio = view.findViewById(R.id.txt_inicio);
            txtFim = view.findViewById(R.id.txt_fim);
            btnAbrir = view.findViewById(R.id.btn_abrir);
        }

        public void bindView(WrapperPlanilhaIdentificacao planilha) {
            String numero = format(Locale.getDefault(), "%s/%s", planilha.getNumeroAtualPlanilha(), planilha.getNumeroTotalPlanilha());
            String inicial = format(Locale.getDefault(), "Manejo Inicial: %s",
                    planilha.getManejoInicial());
            String fim = format(Locale.getDefault(), "Manejo Final: %s",
                    planilha.getManejoFinal());

            txtNumero.setText(numero);
            txtInicio.setText(inicial);
            txtFim.setText(fim);

            int textColor = ContextCompat.getColor(context, R.color.white);
            int marromColor = ContextCompat.getColor(context, R.color.marrom);
            int palhaColor = ContextCompat.getColor(context, R.color.color_palha);
            // Colours alternate by position: position 0 gets a marrom card with white text,
            // position 1 a palha card with marrom text, and so on.
            boolean isEven = getAdapterPosition() % 2 == 0;

            int backgroundColor = isEven ? marromColor : palhaColor;
            // On palha cards the text takes the marrom colour so it stays readable against the
            // lighter background.
            textColor = isEven ? textColor : marromColor;

            myView.setCardBackgroundColor(backgroundColor);
            txtNumero.setTextColor(textColor);
            txtInicio.setTextColor(textColor);
            txtFim.setTextColor(textColor);

            String planilhaId = planilha.getPlanilhaID();

            // Selected cards get a colorControlActivated overlay; others get a transparent one, so
            // a recycled card never keeps a stale highlight.
            if (selectedElements.contains(planilhaId)) {
                Drawable checkedColor = new ColorDrawable(ContextCompat.
                        getColor(context, R.color.colorControlActivated));
                myView.setForeground(checkedColor);
            } else {
                Drawable checkedColor = new ColorDrawable(ContextCompat.
                        getColor(context, android.R.color.transparent));

                myView.setForeground(checkedColor);
            }
        }
    }
}
