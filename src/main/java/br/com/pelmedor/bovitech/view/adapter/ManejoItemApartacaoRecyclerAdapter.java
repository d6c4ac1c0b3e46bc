/*
 * Shows apartação entries as rows with minimum weight, maximum weight and localidade name. The
 * remove button on a row passes its item to a ManejoApartacaoListener. The adapter itself never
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
import br.com.pelmedor.bovitech.domain.ApartacaoManejoCurral;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ManejoItemApartacaoRecyclerAdapter extends RecyclerView.Adapter<ManejoItemApartacaoRecyclerAdapter.ViewHolder> {
	/**
	 * Starts empty, so the view shows no rows until setItems is called.
	 */
	private List<ApartacaoManejoCurral> lista = new ArrayList<>();
	private ManejoItemApartacaoRecyclerAdapter.ManejoApartacaoListener listener;
	private static final int NO_POSITION = -1;

	/**
	 * The listener is not null-checked when clicked, so it must be non-null.
	 */
	public ManejoItemApartacaoRecyclerAdapter(ManejoApartacaoListener listener) {
		this.listener = listener;
	}

	@NonNull
	@Override
	public ManejoItemApartacaoRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_apartacao_recycler_view, viewGroup, false);

		final ViewHolder viewHolder = new ViewHolder(view);

		viewHolder.btnRemover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at click time so a recycled holder reports its current item; -1 means the
				// holder is not bound to an item.
				final int position = viewHolder.getAdapterPosition();

				//Evitando erros de clique
				if (position != NO_POSITION) {
					// This only notifies. The row stays until the list is changed and setItems is
					// called again.
					listener.onItemManejoApartacaoSelected(lista.get(position));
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
	 * Stores the caller's list itself, not a copy, so the caller's edits reach this adapter but
	 * only redraw after a notify. A null list makes getItemCount throw.
	 */
	public void setItems(List<ApartacaoManejoCurral> lista) {
		this.lista = lista;
		notifyDataSetChanged();
	}

	/**
	 * A static nested class, so it cannot reach the adapter's list or listener; the click wiring
	 * stays in onCreateViewHolder.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		private TextView txtPesoMinimo;
		private TextView txtPesoMaximo;
		private TextView txtLocalidade;
		private ImageButton btnRemover;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);

			txtPesoMinimo = (TextView) itemView.findViewById(R.id.txt_peso_minimo_content);
			txtPesoMaximo = (TextView) itemView.findViewById(R.id.txt_peso_maximo_content);
			txtLocalidade = (TextView) itemView.findViewById(R.id.txt_localidade);
			btnRemover = (ImageButton) itemView.findViewById(R.id.btn_remover);
		}

		public void bindView(ApartacaoManejoCurral apartacao) {
			// Uses the weight's toString plus " kg": a weight whose toString is 250.5 shows "250.5
			// kg". A null weight or localidade throws.
			String minimo = String.format(Locale.getDefault(), "%s kg", apartacao.getPesoMinimo().toString());
			String maximo = String.format(Locale.getDefault(), "%s kg", apartacao.getPesoMaximo().toString());
			String localidade = String.format(Locale.getDefault(), "%s", apartacao.getLocalidade().getNome());

			txtPesoMinimo.setText(minimo);
			txtPesoMaximo.setText(maximo);
			txtLocalidade.setText(localidade);
		}

	}

	public interface ManejoApartacaoListener {
		void onItemManejoApartacaoSelected(ApartacaoManejoCurral apartacao);
	}
}
