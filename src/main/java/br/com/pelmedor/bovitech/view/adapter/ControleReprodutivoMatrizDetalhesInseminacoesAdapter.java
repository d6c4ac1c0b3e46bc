/*
 * Lists a dam's inseminations, each row showing the application date and the bull's name as
 * labelled text. getItemViewType returns the single row layout id, and onCreateViewHolder inflates
 * it as the view type. updateElements copies the given items into the adapter's own list and
 * redraws all rows.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimalInseminacao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ControleReprodutivoMatrizDetalhesInseminacoesAdapter extends RecyclerView.Adapter<ControleReprodutivoMatrizDetalhesInseminacoesAdapter.DetalhesInseminacaoViewHolder> {

    private List<ItemConsultaAnimalInseminacao> elements = new ArrayList<>();

    @Override
    public DetalhesInseminacaoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Here viewType is a layout resource id, supplied by getItemViewType below.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
        return new DetalhesInseminacaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetalhesInseminacaoViewHolder detalhesCriaViewHolder, int position) {
        ItemConsultaAnimalInseminacao itemConsultaAnimalInseminacao = elements.get(position);
        detalhesCriaViewHolder.bind(itemConsultaAnimalInseminacao);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public void updateElements(List<ItemConsultaAnimalInseminacao> itensInseminacao) {
        // Clearing and then adding keeps the adapter's own list, so the caller's list is not held;
        // passing null makes addAll throw NullPointerException.
        this.elements.clear();
        this.elements.addAll(itensInseminacao);

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares this one layout, so each recycled view fits any item.
        return R.layout.row_controle_reprodutivo_inseminacao;
    }

    class DetalhesInseminacaoViewHolder extends RecyclerView.ViewHolder {
        private Context context;

        private TextView txtInseminacaoDataAplicacao;
        private TextView txtInseminacaoTouro;

        DetalhesInseminacaoViewHolder(View view) {
            super(view);

            context = view.getContext();

            txtInseminacaoDataAplicacao = view.findViewById(R.id.txt_inseminacao_data_aplicacao_content);
            txtInseminacaoTouro = view.findViewById(R.id.txt_inseminacao_touro_content);
        }

        void bind(ItemConsultaAnimalInseminacao itemConsultaAnimalInseminacao) {
            // Formats with the device locale; %s inserts the value as text, so a null date would
            // show as "null".
            String dataAplicacao = String.format(Locale.getDefault(), "Data da aplicação: %s", itemConsultaAnimalInseminacao.getDataInseminacaoFormatted());
            txtInseminacaoDataAplicacao.setText(dataAplicacao);

            // The bull's name gets the same labelled formatting as the date.
            String touro = String.format(Locale.getDefault(), "Touro: %s", itemConsultaAnimalInseminacao.getTouroNome());
            txtInseminacaoTouro.setText(touro);
        }
    }
}
