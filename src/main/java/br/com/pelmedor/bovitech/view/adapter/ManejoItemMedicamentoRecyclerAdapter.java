/*
 * Shows medication entries as rows with the medication name and a yes/no confirmation flag. The
 * remove button on a row passes its item to a ManejoMedicamentoListener. The adapter itself never
 * changes the list. The list comes from setItems and is read by position in binding, counting and
 * clicks.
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
import br.com.pelmedor.bovitech.domain.MedicamentoManejoCurral;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ManejoItemMedicamentoRecyclerAdapter extends RecyclerView.Adapter<ManejoItemMedicamentoRecyclerAdapter.ViewHolder> {
	/**
	 * Starts empty, so nothing is shown before setItems.
	 */
	private List<MedicamentoManejoCurral> lista = new ArrayList<>();
	private ManejoItemMedicamentoRecyclerAdapter.ManejoMedicamentoListener listener;
	private static final int NO_POSITION = -1;

	/**
	 * There is no null check at click time, so the listener must be non-null.
	 */
	public ManejoItemMedicamentoRecyclerAdapter(ManejoMedicamentoListener listener) {
		this.listener = listener;
	}

	@NonNull
	@Override
	public ManejoItemMedicamentoRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_medicamento_recycler_view, viewGroup, false);

		final ViewHolder viewHolder = new ViewHolder(view);

		viewHolder.btnRemover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read when clicked, not when bound, so a recycled holder reports its current
				// item; -1 means not bound.
				final int position = viewHolder.getAdapterPosition();

				//Evitando erros de clique
				if (position != NO_POSITION) {
					// Only reports the item. The row remains until the list changes and setItems
					// runs again.
					listener.onItemMedicamentoSelected(lista.get(position));
				}
			}
		});

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
		viewHolder.bindView(lista.get(i));
	}

	@Override
	public int getItemCount() {
		return lista.size();
	}

	/**
	 * Keeps a reference to the caller's list and redraws every row. A null list makes getItemCount
	 * throw.
	 */
	public void setItems(List<MedicamentoManejoCurral> lista) {
		this.lista = lista;
		notifyDataSetChanged();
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

		public void bindView(MedicamentoManejoCurral medicamento) {
			// The medication is dereferenced directly, so each entry needs one.
			String medicamentoTitulo = String.format(Locale.getDefault(), "Medicamento: %s", medicamento.getMedicamento().getNome());
			// true renders "Confirmar: SIM" and false renders "Confirmar: NÃO".
			String confirmarTitulo = String.format(Locale.getDefault(), "Confirmar: %s", medicamento.getConfirma() ? "SIM" : "NÃO");

			txtMedicamento.setText(medicamentoTitulo);
			txtConfirmar.setText(confirmarTitulo);
		}

	}

	public interface ManejoMedicamentoListener {
		void onItemMedicamentoSelected(MedicamentoManejoCurral medicamento);
	}

}
