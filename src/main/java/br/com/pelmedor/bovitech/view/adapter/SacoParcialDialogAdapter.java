/*
 * RecyclerView adapter over a fixed list of partial-bag options. Each cell is bound from its
 * option by setting a mask, a fill colour and a fill amount on the image view, and the option's
 * name on the overlay text. The list is used as given, not copied, so later changes to it show
 * only after a notify call.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.databinding.RowDialogSacoParcialBinding;
import br.com.pelmedor.bovitech.domain.type.SacoParcial;
import br.com.pelmedor.bovitech.view.dialog.SacoParcialDialogFragment;

/**
 * The grid of the partial-bag dialog: each cell draws the bag filled to its fraction, with its
 * name over it; a tap hands the choice to the listener.
 */
public class SacoParcialDialogAdapter extends RecyclerView.Adapter<SacoParcialDialogAdapter.ViewHolder> {

    private final List<SacoParcial> elements;
    private final SacoParcialDialogFragment.SacoDialogListener listener;

    public SacoParcialDialogAdapter(List<SacoParcial> elements, SacoParcialDialogFragment.SacoDialogListener listener) {
        this.elements = elements;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowDialogSacoParcialBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SacoParcial parcial = elements.get(position);
        // The mask and colour are the same for every cell but are set on each bind, so a recycled
        // cell always gets them.
        holder.binding.sacoImagem.setMaskBitmap(R.drawable.bag_mask);
        holder.binding.sacoImagem.setFillColor(R.color.green);
        holder.binding.sacoImagem.setFilledPercentage(parcial.getMultiplier().doubleValue());
        holder.binding.imageTextOverlay.setText(parcial.getNome());
        // Each bind creates a new listener that captures this cell's option, so a recycled view
        // reports the option it now shows; with a null listener, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onSacoSelected(parcial);
        });
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final RowDialogSacoParcialBinding binding;

        ViewHolder(RowDialogSacoParcialBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
