package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists a locality's items sorted by forage id, on cards with alternating colours.
 */
public class LocalidadeItensAdapter extends RecyclerView.Adapter<LocalidadeItensAdapter.MyViewHolder> {

    private List<ItemLocalidade> elements;
    private ItemLocalidadeListener listener;
    private static final int NO_POSITION = -1;

    public LocalidadeItensAdapter(ItemLocalidadeListener listener) {
        elements = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public LocalidadeItensAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infla o layout item_localidade_recycler_view.xml
        // cria um novo objeto ViewHolder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_localidade_recycler_view, parent, false);
        final MyViewHolder holder = new MyViewHolder(v);

        // ao clicar em excluir, repassa ao listener o item de localidade selecionado
        holder.btnExcluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                // The listener may be null, in which case taps on delete are ignored.
                if (adapterPosition != NO_POSITION && listener != null) {
                    listener.onItemLocalidadeExcluir(elements.get(adapterPosition));
                }
            }
        });

        return holder;
    }

    @Override
    public int getItemCount() {
        return this.elements.size();
    }

    public void updateElements(List<ItemLocalidade> list) {
        this.elements.clear();
        this.elements.addAll(list);

        // Collections.sort is stable, so items with the same forage id keep the order given. Every
        // item needs a non-null forrageira with a non-null id, or compare throws.
        Collections.sort(this.elements, new Comparator<ItemLocalidade>() {
            @Override
            public int compare(ItemLocalidade obj1, ItemLocalidade obj2) {
                return obj1.getForrageira().getId().compareTo(obj2.getForrageira().getId());
            }
        });

        // Refreshes the whole list because the sort may have moved any row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int posicao) {
        // alimenta a view e atualiza o componente caso haja uma atualização de dados
        // - usando o holder para preencher os TextViews com os dados
        viewHolder.bindView(elements.get(posicao));
    }

    /**
     * A classe ViewHolder mantém as informações do layout XML para que possam ser recicladas.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView txtForrageira;
        private TextView txtArea;
        private TextView txtSuporteAgua;
        private TextView txtSuporteSeca;

        private Button btnExcluir;

        public MyViewHolder(View view) {
            super(view);
            // Kept for the colour lookups in bindView.
            context = view.getContext();
            txtForrageira = (TextView) view.findViewById(R.id.forrageira);
            txtArea = (TextView) view.findViewById(R.id.area);
            txtSuporteAgua = (TextView) view.findViewById(R.id.suporte_agua);
            txtSuporteSeca = (TextView) view.findViewById(R.id.suporte_seca);
            btnExcluir = (Button) view.findViewById(R.id.excluir);
        }

        public void bindView(ItemLocalidade localidade) {

            String forrageira = localidade.getForrageira().getNome();
            String area = String.format(Locale.getDefault(), "Área: %s (ha)", localidade.getArea());
            String suporteAgua = String.format(Locale.getDefault(), "Suporte Água: %s (UA/ha)", localidade.getSuporteAgua());
            String suporteSeca = String.format(Locale.getDefault(), "Suporte Seca: %s (UA/ha)", localidade.getSuporteSeca());

            txtForrageira.setText(forrageira);
            txtArea.setText(area);
            txtSuporteAgua.setText(suporteAgua);
            txtSuporteSeca.setText(suporteSeca);

            //setar cores do fundo do card e do texto interior
            int colorWhite = ContextCompat.getColor(context, R.color.white);
            int colorBrown = ContextCompat.getColor(context, R.color.marrom);
            int colorLight = ContextCompat.getColor(context, R.color.color_palha);

            // Even positions get a brown card with white text and odd positions a light card with
            // brown text, so rows 0, 1 and 2 are brown, light and brown. A position of -1 gives -1
            // % 2 == -1, so that row gets the odd colours.
            boolean pair = this.getAdapterPosition() % 2 == 0;

            // Colours are set on every bind because a recycled card keeps the previous row's
            // colours. The root of item_localidade_recycler_view must be a CardView or the cast
            // below throws.
            int backgroundColor = pair ? colorBrown : colorLight;
            int txtColor = pair ? colorWhite : colorBrown;

            // definir a cor de fundo do cardView
            ((CardView) itemView).setCardBackgroundColor(backgroundColor);
            // definir a cor do texto do item card
            txtForrageira.setTextColor(txtColor);
            txtArea.setTextColor(txtColor);
            txtSuporteAgua.setTextColor(txtColor);
            txtSuporteSeca.setTextColor(txtColor);
        }
    }

    /**
     * Listener que contém os métodos que o adapter necessita que a classe que o implemente preencha
     */
    public interface ItemLocalidadeListener {
        void onItemLocalidadeExcluir(ItemLocalidade localidade);
    }
}
