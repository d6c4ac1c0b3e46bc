/*
 * Lists an animal's pregnancy diagnoses, one row each with date, gestation time and state.
 * getItemViewType returns the layout resource id itself, and onCreateViewHolder inflates whatever
 * id arrives as viewType, so every row uses that one layout. updateElements replaces the list and
 * redraws everything.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimalDiagnostico;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConsultaAnimalDiagnosticosAdapter extends
        RecyclerView.Adapter<ConsultaAnimalDiagnosticosAdapter.ConsultaAnimalDiagnosticosViewHolder> {

    /**
     * The reference is final; only the contents change, through updateElements.
     */
    private final List<ItemConsultaAnimalDiagnostico> elements = new ArrayList<>();

    @Override
    public ConsultaAnimalDiagnosticosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the layout id from getItemViewType, so no mapping from type to layout is
        // needed.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new ConsultaAnimalDiagnosticosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConsultaAnimalDiagnosticosViewHolder holder, int position) {
        final ItemConsultaAnimalDiagnostico diagnostico = elements.get(position);
        holder.bind(diagnostico);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    /**
     * Old rows are cleared before the copy, and the caller's list is not kept, so its later
     * changes do not appear.
     */
    public void updateElements(List<ItemConsultaAnimalDiagnostico> diagnosticos) {
        this.elements.clear();
        this.elements.addAll(diagnosticos);
        notifyDataSetChanged();
    }

    /**
     * Static, so holders keep no reference to the adapter. They only fill the three text views
     * from one diagnosis.
     */
    static class ConsultaAnimalDiagnosticosViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtData, txtTempo, txtEstado;

        ConsultaAnimalDiagnosticosViewHolder(View itemView) {
            super(itemView);
            txtData = itemView.findViewById(R.id.txt_data_content);
            txtTempo = itemView.findViewById(R.id.txt_tempo_content);
            txtEstado = itemView.findViewById(R.id.txt_estado_content);
        }

        void bind(ItemConsultaAnimalDiagnostico diagnostico) {
            txtData.setText(String.format(Locale.getDefault(),
                    "Data do diagnóstico: %s",
                    diagnostico.getDataDiagnosticoFormatado()));
            txtTempo.setText(diagnostico.getTempoGestacaoFormatado());
            txtEstado.setText(String.format(Locale.getDefault(),
                    "Estado: %s",
                    diagnostico.getEstadoFormatado()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.consulta_animal_item_diagnostico;
    }
}
