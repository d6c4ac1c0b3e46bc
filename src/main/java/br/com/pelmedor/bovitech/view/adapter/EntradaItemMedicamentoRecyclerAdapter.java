/*
 * Lists EntradaZoosanitario entries by medicine name and confirm flag, and gives each row a remove
 * button that passes the tapped entry to the listener. setItems keeps the caller's list itself
 * rather than a copy. The adapter reads whatever that list holds whenever it binds a row or
 * answers getItemCount, but a change made by the caller only reaches the screen once a notify
 * method runs.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EntradaItemMedicamentoRecyclerAdapter extends RecyclerView.Adapter<EntradaItemMedicamentoRecyclerAdapter.ViewHolder> {

    private static final int NO_POSITION = -1;

    private List<EntradaZoosanitario> lista = new ArrayList<>();
    private EntradaMedicamentoListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medicamento_recycler_view, parent, false);

        final ViewHolder holder = new ViewHolder(view);

        holder.btnRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // A holder without a current position ignores the click, so a tap landing during
                // an update can't reach a removed item. The listener is called without a null
                // check, so the constructor needs a non-null one.
                if (position != NO_POSITION) {
                    listener.onItemMedicamentoSelected(lista.get(position));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(lista.get(position));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * The list passed in becomes the adapter's backing list. It must not be null, because
     * getItemCount calls size on it.
     */
    public void setItems(List<EntradaZoosanitario> lista) {
        this.lista = lista;
        notifyDataSetChanged();
    }

    public EntradaItemMedicamentoRecyclerAdapter(EntradaMedicamentoListener listener) {
        super();
        this.listener = listener;
    }

    public interface EntradaMedicamentoListener {

        void onItemMedicamentoSelected(EntradaZoosanitario entradaZoosanitario);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtMedicamento;
        private TextView txtConfirmar;
        private ImageButton btnRemover;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtMedicamento = (TextView) itemView.findViewById(R.id.txt_medicamento);
            txtConfirmar = (TextView) itemView.findViewById(R.id.txt_confirmar);
            btnRemover = (ImageButton) itemView.findViewById(R.id.btn_remover);
        }

        public void bindView(EntradaZoosanitario entrada) {
            String nome = entrada.getMedicamento().getNome();
            // A true getConfirmar gives "Confirmar: SIM" and false gives "Confirmar: NÃO". The
            // text is fixed Portuguese, not read from resources.
            String confirmar = String.format(Locale.getDefault(), "Confirmar: %s", entrada.getConfirmar() ? "SIM" : "NÃO");
            txtMedicamento.setText(nome);
            txtConfirmar.setText(confirmar);
        }
    }


}
