/*
 * Shows a list of EntradaZoosanitario entries as check boxes, each labelled with its medicine
 * name, and writes each tap back into the entry's confirmar flag. The adapter keeps the very list
 * object it was given, so getList, addListItem and the click listeners all act on the caller's
 * list. Entries whose flag is false when bound are hidden and get the flag turned on.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;

import java.util.List;

public class ZoosanitarioItemRecyclerViewAdapter extends RecyclerView.Adapter<ZoosanitarioItemRecyclerViewAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public EntradaZoosanitario mItem;
        public CompoundButton ckConfirmacao;

        public MyViewHolder(View view) {
            super(view);
            ckConfirmacao = (CompoundButton) view.findViewById(R.id.check_confirmacao);
            // Overwritten by bindView on every bind, so it only sets the state before the first
            // bind.
            ckConfirmacao.setChecked(true);
        }

        public void bindView(EntradaZoosanitario item) {

            mItem = item;

            ckConfirmacao.setText(mItem.getMedicamento().getNome());
            ckConfirmacao.setChecked(mItem.getConfirmar());
            // The listener reads the holder's position at click time, not mItem, so it updates
            // whatever entry sits in that slot of mList when tapped.
            ckConfirmacao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompoundButton ck = (CompoundButton) view;
                    mList.get(getPosition()).setConfirmar(ck.isChecked());
                }
            });

            // Example: an entry bound with confirmar false is shown unchecked and hidden, and now
            // holds true, so binding it again shows it checked and visible.
            if (!mItem.getConfirmar()) {
                mItem.setConfirmar(true);
                ckConfirmacao.setVisibility(View.GONE);
            } else {
                ckConfirmacao.setVisibility(View.VISIBLE);
            }
        }
    }


    private List<EntradaZoosanitario> mList;
    private LayoutInflater mLayoutInflater;

    public ZoosanitarioItemRecyclerViewAdapter(Context context, List<EntradaZoosanitario> list) {
        mList = list;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        MyViewHolder partidaViewHolder;

        view = mLayoutInflater.inflate(R.layout.item_zoosanitarios_entrada_adapter, parent, false);
        partidaViewHolder = new MyViewHolder(view);

        return partidaViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * position must lie between 0 and the list size inclusive, otherwise List.add throws
     * IndexOutOfBoundsException.
     */
    public void addListItem(EntradaZoosanitario entradaZoosanitario, int position) {
        mList.add(position, entradaZoosanitario);
        notifyItemInserted(position);
    }

    public List<EntradaZoosanitario> getList(){
        return mList;
    }
}
