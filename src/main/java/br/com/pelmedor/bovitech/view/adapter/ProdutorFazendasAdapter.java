/*
 * Shows a list of producer–farm links as cards in a RecyclerView, each with the farm's name, an
 * "IE:" line and a delete button. A delete click does not change the list here: it wraps the
 * clicked ProdutorFazenda in a map under the key "item" and hands it to the actions creator's
 * antesDeRemoverItem. Rows alternate colours by position parity. The delete button is disabled
 * only when the producer is Biox and the farm's SisBov flag is true; a null flag counts as false.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CadastroProdutorActionsCreator;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdutorFazendasAdapter extends RecyclerView.Adapter<ProdutorFazendasAdapter.Holder> {

    /**
     * Per instance, so each adapter sends delete clicks to the creator it was constructed with.
     */
    private CadastroProdutorActionsCreator actionsCreator;
    /**
     * Kept as the same list object the caller passed in, so getItemCount, getItem and the click
     * handler all read the caller's current contents.
     */
    private List<ProdutorFazenda> mList;
    private LayoutInflater mLayoutInflater;
    private Context context;

    public ProdutorFazendasAdapter(Context context, CadastroProdutorActionsCreator actionsCreator, List<ProdutorFazenda> list) {
        this.context = context;
        mList = list;
        // This inflater, taken from the constructor's context, is the one onCreateViewHolder uses
        // for every row.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.actionsCreator = actionsCreator;
    }

    @NonNull
    @Override
    public ProdutorFazendasAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        View view = mLayoutInflater.inflate(R.layout.item_produtor_fazendas, parent, false);
        return new ProdutorFazendasAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProdutorFazendasAdapter.Holder holder, int position) {
        ProdutorFazenda item = mList.get(position);
        holder.nome.setText(item.getFazenda().getNome());
        holder.inscricaoEstadual.setText(String.format("IE: %s", item.getInscricaoEstadual()));
        // The row index goes into the button's tag on every bind, because a recycled holder's
        // button may have carried an earlier row's index.
        holder.excluir.setTag(position);
        holder.excluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Informa ao actionsCreator o item da posição clicada, antes de removê-lo

                Map<String, Object> dados = new HashMap<>();
                // Reads the index stored at bind time, so the map carries the item that row was
                // showing.
                ProdutorFazenda fazenda = mList.get((Integer) v.getTag());

                dados.put("item", fazenda);
                actionsCreator.antesDeRemoverItem(dados);
            }
        });

        //Desconsidera o botão excluir no item da fazenda cadastrada no SisBov
        //Se o produtor for Biox, e a fazenda for SisBov, o botão excluir fica desabilitado
        holder.excluir.setEnabled(!item.getProdutor().getProdutorBiox()
                || (item.getFazenda().getParticipaSisbov() != null && item.getFazenda().getParticipaSisbov()) == false);

        // Position 0, 2, 4… gets the palha card with primary text, and 1, 3, 5… gets the primary
        // card with inverse text. Both branches set all three colours so a recycled card never
        // keeps the other stripe's look.
        if (position % 2 == 0) {

            ((CardView) holder.mView).setCardBackgroundColor(context.getResources().getColor(R.color.color_palha));
            holder.nome.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.inscricaoEstadual.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        } else {

            ((CardView) holder.mView).setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nome.setTextColor(context.getResources().getColor(R.color.colorSecondaryInverse));
            holder.inscricaoEstadual.setTextColor(context.getResources().getColor(R.color.colorSecondaryInverse));

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Same bounds as the list: a position outside 0 to size-1 throws.
     */
    public ProdutorFazenda getItem(int position) {

        return mList.get(position);
    }

    public class Holder extends RecyclerView.ViewHolder {

        /**
         * The row root, which onBindViewHolder casts to CardView, so the item layout's root must
         * be a CardView.
         */
        public View mView;
        public TextView nome;
        TextView inscricaoEstadual;
        public Button excluir;

        Holder(View itemView) {

            super(itemView);
            mView = itemView;
            nome = itemView.findViewById(R.id.nome);
            inscricaoEstadual = itemView.findViewById(R.id.inscricao_estadual);
            excluir = itemView.findViewById(R.id.excluir);
        }
    }
}
