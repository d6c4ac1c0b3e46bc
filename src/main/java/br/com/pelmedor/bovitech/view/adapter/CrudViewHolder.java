/*
 * Base RecyclerView holder for CRUD rows. The constructor looks up the title, the two text lines
 * and the edit and delete/restore buttons once. bindViewHolder then fills them through hooks that
 * subclasses override. Only resolveTitleText is required, and the two other text hooks default to
 * empty text, which hides their views. Row colours alternate by adapter position. The Factory
 * interface lets each entity type supply its own inflated holder.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.Entidade;

public abstract class CrudViewHolder<E extends Entidade> extends RecyclerView.ViewHolder {

    final Button btnEditar;
    final Button btnExcluirRestaurar;
    private final TextView txtTitle;
    private final TextView txtFirstHalf;
    private final TextView txtSecondHalf;
    private final Context context;

    CrudViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        txtFirstHalf = (TextView) itemView.findViewById(R.id.txt_first_half);
        txtSecondHalf = (TextView) itemView.findViewById(R.id.txt_second_half);
        btnEditar = (Button) itemView.findViewById(R.id.btn_editar);
        btnExcluirRestaurar = (Button) itemView.findViewById(R.id.btn_excluir);
    }

    public Context getContext() {
        return context;
    }

    abstract String resolveTitleText(E elemt);

    String resolveFirstHalfText(E elemt) {
        return "";
    }

    String resolveSeconfHalfText(E elemt) {
        return "";
    }

    /**
     * Derives the button label from the entity's excluded flag: an excluded entity offers
     * RECUPERAR, and any other offers EXCLUIR.
     */
    private ExcluirRestaurarEstado resolveExcluirRestaurarLabel(E elemt) {
        return (elemt.getExcluido() ? ExcluirRestaurarEstado.RECUPERAR : ExcluirRestaurarEstado.EXCLUIR);
    }

    void setButtonEditarListener(View.OnClickListener click) {
        btnEditar.setOnClickListener(click);
    }

    void setButtonExcluirRestaurarListener(View.OnClickListener click) {
        btnExcluirRestaurar.setOnClickListener(click);
    }

    void bindViewHolder(E elemt) {
        txtTitle.setText(resolveTitleText(elemt));

        String firstHalf = resolveFirstHalfText(elemt);
        // Null or empty text hides the line with GONE so it takes no space. The explicit VISIBLE
        // branch matters because a recycled holder may still carry GONE from an earlier row.
        if (BioxTextUtils.isNullOrEmpty(firstHalf)) {
            txtFirstHalf.setVisibility(View.GONE);
        } else {
            txtFirstHalf.setVisibility(View.VISIBLE);
        }
        txtFirstHalf.setText(firstHalf);

        String secondHalf = resolveSeconfHalfText(elemt);
        if (BioxTextUtils.isNullOrEmpty(secondHalf)) {
            txtSecondHalf.setVisibility(View.GONE);
        } else {
            txtSecondHalf.setVisibility(View.VISIBLE);
        }

        // Medicamento rows hide both buttons and add 32 px of bottom padding under the first line.
        // No other branch restores these settings.
        if (elemt instanceof Medicamento) {
            btnEditar.setVisibility(View.GONE);
            btnExcluirRestaurar.setVisibility(View.GONE);
            txtFirstHalf.setPadding(0, 0, 0, 32);
        }
        txtSecondHalf.setText(secondHalf);
        btnExcluirRestaurar.setText(resolveExcluirRestaurarLabel(elemt).getLabel());

        setUpColor();
    }

    private void setUpColor() {
        int txtWhite = ContextCompat.getColor(context, R.color.white);
        int txtMarrom = ContextCompat.getColor(context, R.color.marrom);
        int bkgnPrimary = ContextCompat.getColor(context, R.color.color_palha);
        int bkgnSecondary = txtMarrom;

        // getAdapterPosition returns -1 when the holder is not bound to a current item, and -1 % 2
        // is -1 in Java, so that case is coloured as an odd row.
        boolean isEven = (this.getAdapterPosition() % 2 == 0);

        // Odd rows: straw background with brown text; even rows: brown background with white text
        if (!isEven) {
            int aux = bkgnPrimary;
            bkgnPrimary = bkgnSecondary;
            bkgnSecondary = aux;
        }

        if (!isEven) {
            int aux = txtWhite;
            txtWhite = txtMarrom;
            txtMarrom = aux;
        }

        // The cast requires every row layout used with these holders to have a CardView root, or
        // binding throws ClassCastException.
        CardView cardView = (CardView) itemView;
        cardView.setCardBackgroundColor(bkgnSecondary);
        txtTitle.setTextColor(txtWhite);
        txtFirstHalf.setTextColor(txtWhite);
        txtSecondHalf.setTextColor(txtWhite);
    }

    /**
     * Labels for the delete/restore button, chosen per row from the entity's excluded flag.
     */
    public enum ExcluirRestaurarEstado {
        EXCLUIR("excluir"),
        RECUPERAR("recuperar");

        private final String label;

        ExcluirRestaurarEstado(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Each concrete holder supplies an implementation that inflates its own layout. viewType is
     * passed through, and the shown factories ignore it.
     */
    public interface Factory {
        CrudViewHolder createViewHolder(ViewGroup parent, int viewType);
    }
}
