/*
 * Shows progress rows in a RecyclerView, each with a description, a green determinate progress bar
 * and an info text. Every row is a SparseArray whose integer keys carry the values. Key 17 is the
 * description String, 18 the bar's maximum Integer, 19 its progress Integer and 20 the info
 * String. updateElements replaces the whole list and redraws it.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;

import java.util.ArrayList;
import java.util.List;

public class SaidaEmbarquesAdapter extends RecyclerView.Adapter<SaidaEmbarquesAdapter.ViewHolder> {

    /**
     * The adapter owns this list; updateElements copies entries into it, so later changes to the
     * caller's list are not seen until the next update.
     */
    private List<SparseArray<Object>> elements = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saida_embarques, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(elements.get(position));
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public void updateElements(List<SparseArray<Object>> updateElements) {
        elements.clear();
        elements.addAll(updateElements);
        // A full refresh is used because the new list may differ in any row and in length.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView descricao;
        private ProgressBar progressBar;
        private TextView info;

        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            descricao = itemView.findViewById(R.id.txt_descricao);
            progressBar = itemView.findViewById(R.id.item_progress_bar);
            info = itemView.findViewById(R.id.txt_info);
        }

        /**
         * The casts mean each key must hold the stated type. A missing key 18 or 19 yields null,
         * and unboxing it into setMax or setProgress throws.
         */
        public void bindView(SparseArray<Object> item) {
            descricao.setText((String) item.get(17));
            // Turned off so the bar draws the max and progress set next instead of an animation.
            progressBar.setIndeterminate(false);
            progressBar.setMax((Integer) item.get(18));
            progressBar.setProgress((Integer) item.get(19));
            // SRC_IN keeps the drawable's shape but replaces its colour with green.
            progressBar.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
            info.setText((String) item.get(20));
        }
    }
}
