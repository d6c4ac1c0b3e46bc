/*
 * Lists a dam's offspring as cards that show number, breed, sex and birth date, in one of two
 * layouts chosen per item. getItemViewType returns the layout resource itself, and
 * onCreateViewHolder inflates that directly, so each view type stands for one layout. Binding
 * colours each card by adapter position, so rows alternate between two colour schemes.
 * updateElements replaces the contents of the adapter's own list and redraws everything.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperItemCria;

import java.util.ArrayList;
import java.util.List;

public class ControleReprodutivoMatrizDetalhesCriasAdapter extends RecyclerView.Adapter<ControleReprodutivoMatrizDetalhesCriasAdapter.DetalhesCriaViewHolder> {
    private static final int DEFAULT_LAYOUT = R.layout.row_controle_reprodutivo_cria;
    private static final int SHORT_LAYOUT = R.layout.row_controle_reprodutivo_cria_short_layout;

    /**
     * The adapter owns this list: updateElements copies into it, so later changes to the caller's
     * list show only after the next update.
     */
    private List<WrapperItemCria> elements = new ArrayList<>();

    @Override
    public DetalhesCriaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
        return new DetalhesCriaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetalhesCriaViewHolder detalhesCriaViewHolder, int position) {
        WrapperItemCria wrapperItemCria = elements.get(position);
        detalhesCriaViewHolder.bind(wrapperItemCria);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    @Override
    public int getItemViewType(int position) {
        WrapperItemCria wrapperItemCria = elements.get(position);
        // Using the layout id as the view type keeps recycled views apart by layout, so a
        // short-layout view is never rebound as a default row.
        return wrapperItemCria.useSmallLayout() ? SHORT_LAYOUT : DEFAULT_LAYOUT;
    }

    public void updateElements(List<WrapperItemCria> wrapperItemCrias) {
        this.elements.clear();
        this.elements.addAll(wrapperItemCrias);

        // Every row is redrawn because their positions, and with them their colours, may all have
        // changed.
        notifyDataSetChanged();
    }

    class DetalhesCriaViewHolder extends RecyclerView.ViewHolder {
        private final Context context;

        private final TextView txtCriaNumero;
        private final TextView txtCriaRaca;
        private final TextView txtCriaSexo;
        private final TextView txtCriaDataNascimento;

        DetalhesCriaViewHolder(View view) {
            super(view);

            // The context is kept so bind can resolve colour resources.
            context = view.getContext();

            txtCriaNumero = view.findViewById(R.id.txt_cria_numero_content);
            txtCriaRaca = view.findViewById(R.id.txt_cria_raca_content);
            txtCriaSexo = view.findViewById(R.id.txt_cria_sexo_content);
            txtCriaDataNascimento = view.findViewById(R.id.txt_cria_data_nascimento_content);
        }

        void bind(WrapperItemCria wrapperItemCria) {
            txtCriaNumero.setText(wrapperItemCria.getNumeroSisbov());
            txtCriaRaca.setText(wrapperItemCria.getRaca());
            txtCriaSexo.setText(wrapperItemCria.getSexo());
            txtCriaDataNascimento.setText(wrapperItemCria.getDataNascimento());

            int fontColor = ContextCompat.getColor(context, R.color.white);
            int backgroundColor = ContextCompat.getColor(context, R.color.marrom);
            int alternativeBackgroundColor = ContextCompat.getColor(context, R.color.color_palha);
            int alternativeFontColor = ContextCompat.getColor(context, R.color.marrom);

            // Odd positions swap the schemes. Position 0 gets a marrom card with white text;
            // position 3 (3 % 2 = 1) gets a color_palha card with marrom text.
            boolean isValidAlternativePosition = getAdapterPosition() % 2 != 0;

            if (isValidAlternativePosition) {
                int tempBackgroundColor = backgroundColor;
                backgroundColor = alternativeBackgroundColor;
                alternativeBackgroundColor = tempBackgroundColor;

                int tempFontColor = fontColor;
                fontColor = alternativeFontColor;
                alternativeFontColor = tempFontColor;
            }

            ((CardView) itemView).setCardBackgroundColor(backgroundColor);
            // Both layouts need a CardView root, or the cast just above throws ClassCastException.
            txtCriaNumero.setTextColor(fontColor);
            txtCriaRaca.setTextColor(fontColor);
            txtCriaSexo.setTextColor(fontColor);
            txtCriaDataNascimento.setTextColor(fontColor);
        }
    }
}
