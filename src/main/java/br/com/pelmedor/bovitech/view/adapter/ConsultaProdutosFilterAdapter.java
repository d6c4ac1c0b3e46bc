package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.model.WrapperGrupoProduto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConsultaProdutosFilterAdapter extends RecyclerView.Adapter<ConsultaProdutosFilterAdapter.GrupoProdutosViewHolder> implements Comparator<GrupoProduto> {
    private static final int NO_POSITION = -1;

    private int lastSelectedPosition = 0;

    private GrupoProdutoListener listener;
    private ArrayList<WrapperGrupoProduto> elements = new ArrayList<>();

    public ConsultaProdutosFilterAdapter(ArrayList<GrupoProduto> elements, GrupoProdutoListener listener) {
        // Sorts the caller's list in place with this adapter's compare, so the rows appear in name
        // order.
        Collections.sort(elements, this);

        WrapperGrupoProduto wrapperGrupoProduto = new WrapperGrupoProduto(0, "Todos", null);
        this.elements.add(0, wrapperGrupoProduto);

        for (int i = 0; i < elements.size(); i++) {
            GrupoProduto temp = elements.get(i);
            wrapperGrupoProduto = new WrapperGrupoProduto(i + 1, temp.getNome(), temp);

            this.elements.add(wrapperGrupoProduto);
        }

        this.listener = listener;
    }

    @Override
    public GrupoProdutosViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_grupo_produto, viewGroup, false);

        final GrupoProdutosViewHolder holder = new GrupoProdutosViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                // Ignores taps when the holder has no current adapter position (-1), which would
                // otherwise be an invalid index into elements.
                if (position != NO_POSITION) {
                    listener.onGrupoProdutoSelected(elements.get(position).getGrupoProduto());

                    // Both notifications come before the field update, but rebinding happens on a
                    // later layout pass, so bind already sees the new position: the old row
                    // unchecks and the tapped row checks.
                    notifyItemChanged(lastSelectedPosition);
                    notifyItemChanged(position);

                    lastSelectedPosition = position;
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(GrupoProdutosViewHolder viewHolder, int i) {
        WrapperGrupoProduto wrapperGrupoProduto = elements.get(i);
        viewHolder.bind(wrapperGrupoProduto);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    @Override
    public int compare(GrupoProduto obj1, GrupoProduto obj2) {
        // Case-sensitive String order: "Zinco" sorts before "adubo" because uppercase letters come
        // before lowercase ones.
        return obj1.getNome().compareTo(obj2.getNome());
    }

    class GrupoProdutosViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radioButton;

        GrupoProdutosViewHolder(View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.radio_button);
        }

        public void bind(WrapperGrupoProduto wrapperGrupoProduto) {
            radioButton.setText(wrapperGrupoProduto.getName());
            radioButton.setChecked(lastSelectedPosition == getAdapterPosition());
        }
    }

    public interface GrupoProdutoListener {
        void onGrupoProdutoSelected(GrupoProduto grupoProduto);
    }
}
