/*
 * Lists product stock balances in a RecyclerView and filters them by product group and stock
 * level. updateElements stores the full list, sorted by display name, in elements. The rows show
 * filteredElements, which changes only when a filter result is published. The filter parses a JSON
 * constraint, intersects the group and level subsets read under the elements lock, then re-sorts
 * the result and applies a DiffUtil diff. Each row draws a fill gauge, and its background and
 * outline depend on its position among the filtered rows.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.view.custom.SacoImageview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter itself is the Comparator, ordering by getNameToDisplay. It sorts both the full list
 * and every filter result.
 */
public class ConsultaProdutosAdapter extends RecyclerView.Adapter<ConsultaProdutosAdapter.ProdutosViewHolder> implements Comparator<SaldoEstoqueProduto>, Filterable {
    /**
     * Same value as RecyclerView.NO_POSITION; clicks without a known adapter position are ignored.
     */
    private static final int NO_POSITION = -1;

    /*
     * Os elements atuais.
     */
    private ArrayList<SaldoEstoqueProduto> elements = new ArrayList<>();

    /*
     * Os elements filtrados (mostrados na tela)
     */
    private ArrayList<SaldoEstoqueProduto> filteredElements = new ArrayList<>();

    private SaldoEstoqueProdutoListener listener;
    /**
     * Created lazily by getFilter and reused afterwards.
     */
    private ConsultaProdutosFilter filter;

    public ConsultaProdutosAdapter(SaldoEstoqueProdutoListener listener) {
        this.listener = listener;
    }

    @Override
    public ProdutosViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View called_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_produto_consulta, parent, false);

        final ProdutosViewHolder holder = new ProdutosViewHolder(called_view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View diferenca) {
                // The position indexes filteredElements, the list the rows are bound from.
                int position = holder.getAdapterPosition();
                if (position != NO_POSITION) {
                    // Do the action in the SaldoEstoqueProdutoListener interface.
                    listener.onSaldoEstoqueProdutoSelected(filteredElements.get(position));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ProdutosViewHolder holder, int position) {
        holder.bind(filteredElements.get(position));
    }

    @Override
    public int getItemCount() {
        return filteredElements.size();
    }

    /**
     * Sorts the caller's list in place before copying it, so the passed list is reordered as well.
     * The copy runs under the same lock performFiltering holds while reading, so a filter never
     * sees a half-replaced list.
     */
    public void updateElements(ArrayList<SaldoEstoqueProduto> elements) {
        Collections.sort(elements, this);
        synchronized (this.elements) {
            this.elements.clear();
            this.elements.addAll(elements);
        }

        notifyDataSetChanged();
    }

    @Override
    public int compare(SaldoEstoqueProduto p1, SaldoEstoqueProduto p2) {
        Produto produto1 = p1.getProduto();
        Produto produto2 = p2.getProduto();

        // Plain String comparison, so it is case-sensitive and uppercase names sort before
        // lowercase ones.
        return produto1.getNameToDisplay().compareTo(produto2.getNameToDisplay());
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ConsultaProdutosFilter();
        }
        return filter;
    }

    /**
     * A null or empty group keeps every element. Otherwise the string must be the exact name of a
     * GrupoProduto constant, since valueOf throws IllegalArgumentException for anything else.
     * Called with the elements lock held.
     */
    private HashSet<SaldoEstoqueProduto> getFilteredSetForGrupoProduto(String filterGrupoProduto) {
        HashSet<SaldoEstoqueProduto> filteredResult = new HashSet<>();
        if (filterGrupoProduto == null || "".equals(filterGrupoProduto)) {
            filteredResult = new HashSet<>(elements);
        } else {
            GrupoProduto grupoProduto = GrupoProduto.valueOf(filterGrupoProduto);
            for (SaldoEstoqueProduto estoqueProduto : elements) {
                if (estoqueProduto.getProduto().getGrupoProduto().equals(grupoProduto)) {
                    filteredResult.add(estoqueProduto);
                }
            }
        }
        return filteredResult;
    }

    /**
     * Same scheme as the group filter, matched against SaldoEstoqueProduto.getNivel; an unknown
     * level name makes valueOf throw.
     */
    private HashSet<SaldoEstoqueProduto> getFilteredSetForNivel(String filterNivelProduto) {
        HashSet<SaldoEstoqueProduto> filteredResult = new HashSet<>();
        if (filterNivelProduto == null || "".equals(filterNivelProduto)) {
            filteredResult = new HashSet<>(elements);
        } else {
            SaldoEstoqueProduto.Nivel nivel = SaldoEstoqueProduto.Nivel.valueOf(filterNivelProduto);
            for (SaldoEstoqueProduto estoqueProduto : elements) {

                if (SaldoEstoqueProduto.getNivel(estoqueProduto).equals(nivel)) {
                    filteredResult.add(estoqueProduto);
                }
            }
        }
        return filteredResult;
    }

    public interface SaldoEstoqueProdutoListener {
        void onSaldoEstoqueProdutoSelected(SaldoEstoqueProduto element);
    }

    /**
     * Inner (non-static) so bind can read the adapter's filteredElements size.
     */
    class ProdutosViewHolder extends RecyclerView.ViewHolder {
        private SacoImageview imagem;

        private ImageView imageFrame;

        private TextView imagemOverlay;
        private TextView name;
        private TextView volumeEmbalagem;
        private TextView saldo;

        private ViewOutlineProvider defaultOutline;
        private ViewOutlineProvider fixedOutline;

        private Context context;

        ProdutosViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();

            // Outline padrao, usado no primeiro item ou quando a lista tem um unico item
            defaultOutline = BioxUtils.isLollipop() ? ViewOutlineProvider.BACKGROUND : null;

            // When BioxUtils.isLollipop() is false, both providers stay null and
            // bindOutlineProvider does nothing.
            if (BioxUtils.isLollipop()) {
                fixedOutline = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline rectangle starts cardElevation pixels below the view's top
                        // and covers the rest of its width and height.
                        outline.setRect(0, view.getResources().getDimensionPixelSize(R.dimen.cardElevation), view.getWidth(), view.getHeight());
                    }
                };
            } else {
                fixedOutline = null;
            }

            imagem = itemView.findViewById(R.id.image_content);
            imageFrame = itemView.findViewById(R.id.image_frame);
            imagemOverlay = itemView.findViewById(R.id.image_text_overlay);
            name = itemView.findViewById(R.id.product_name_content);
            volumeEmbalagem = itemView.findViewById(R.id.volume_embalagem_content);
            saldo = itemView.findViewById(R.id.saldo_content);
        }

        public void bind(SaldoEstoqueProduto dado) {
            Produto produto = dado.getProduto();
            // Both use the position among the filtered rows. Example, in a list of 3: position 0
            // gets item_top, 1 gets item_middle and 2 gets item_bottom.
            bindBackground(itemView, getAdapterPosition(), filteredElements.size());
            bindOutlineProvider(itemView, getAdapterPosition(), filteredElements.size());

            String volumeEmbalagemStr = String.format(Locale.getDefault(), "%.2f %s", produto.getVolumeEmbalagem(), produto.getUnidadeMedida());
            String saldoStr;

            // The balance is shown as a number of packages, saldo divided by volume per package.
            // Example: saldo 50 with volume 25 gives 2.0, a whole number, so the plural string for
            // 2 is used. Saldo 30 gives 1.2, shown as "1.20 embalagens". A volume of zero or less
            // skips the division.
            if (produto.getVolumeEmbalagem() > 0) {
                Double quantityRounded = dado.getSaldo() / produto.getVolumeEmbalagem();
                // A remainder of 0 after % 1 means the package count is a whole number.
                if (quantityRounded % 1 == 0) {
                    saldoStr = BioxTextUtils.getQuantityStringZero(context.getResources(), R.plurals.product_count, R.string.product_count_zero, quantityRounded.intValue());
                } else {
                    saldoStr = String.format(Locale.getDefault(), "%.2f embalagens", quantityRounded);
                }
            } else {
                saldoStr = "nenhuma embalagem";
            }

            this.name.setText(produto.getNome());
            this.volumeEmbalagem.setText(volumeEmbalagemStr);
            this.saldo.setText(saldoStr);

            int maskBitmapResId;
            int maskFrameResId;

            // Mineral supplement and factory input products use the bag mask and frame; every
            // other group uses the rounded rectangle.
            switch (produto.getGrupoProduto()) {
                case SUPLEMENTO_MINERAL:
                case INSUMO_FABRICA_SUPLEMENTO:
                    maskBitmapResId = R.drawable.bag_mask;
                    maskFrameResId = R.drawable.bag_frame;
                    break;
                default:
                    maskBitmapResId = R.drawable.rounded_rectangle_mask;
                    maskFrameResId = R.drawable.rounded_rectangle_frame;
                    break;
            }

            this.imagem.setMaskBitmap(maskBitmapResId);
            this.imageFrame.setImageResource(maskFrameResId);

            Resources res = context.getResources();
            Double percentual = SaldoEstoqueProduto.getFilledPercentage(dado);
            // Fill colour and overlay text follow the stock level. Within BAIXO, a filled
            // percentage of 0.1 or less uses deep orange instead of yellow. Only the default
            // (green) case uses white overlay text.
            switch (SaldoEstoqueProduto.getNivel(dado)) {
                case BAIXO:
                    if (percentual <= 0.1) {
                        this.imagem.setFillColor(R.color.deep_orange);
                    } else {
                        this.imagem.setFillColor(R.color.amarelo);
                    }

                    this.imagemOverlay.setText(res.getString(R.string.consulta_produtos_filtro_baixo));
                    this.imagemOverlay.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText));
                    break;

                case VAZIO:
                    this.imagem.setFillColor(R.color.red);

                    this.imagemOverlay.setText(res.getString(R.string.consulta_produtos_filtro_vazio));
                    this.imagemOverlay.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText));
                    break;

                default:
                    this.imagem.setFillColor(R.color.green);

                    this.imagemOverlay.setText(res.getString(R.string.consulta_produtos_filtro_ideal));
                    this.imagemOverlay.setTextColor(ContextCompat.getColor(context, R.color.white));
                    break;
            }

            // Set after the mask and fill colour.
            this.imagem.setFilledPercentage(percentual);
        }

        /**
         * Seta o background corretamente conforme a posicao do elemento.
         * <p>
         * Se ele estiver no "meio" da lista define o background como {@link R.drawable#item_middle},
         * caso contrario define como {@link R.drawable#item_top} ou {@link R.drawable#item_bottom} conforme
         * a posicao na lista.
         * <p>
         * Se a lista tem o tamanho 1 o item recebe o background {@link R.drawable#item_top_bottom}
         *
         * @param view          a View a ser atualizada
         * @param position      posicao do item na lista
         * @param elementsCount numero de elementos na lista
         */
        private void bindBackground(View view, int position, int elementsCount) {
            int drawableResId;

            // The single-item case is checked first, so a one-item list gets item_top_bottom
            // rather than item_top.
            if (elementsCount == 1) {
                drawableResId = R.drawable.item_top_bottom;
            } else if (position == 0) {
                drawableResId = R.drawable.item_top;
            } else if (position == elementsCount - 1) {
                drawableResId = R.drawable.item_bottom;
            } else {
                drawableResId = R.drawable.item_middle;
            }

            view.setBackground(ContextCompat.getDrawable(view.getContext(), drawableResId));
        }

        /**
         * Define o necessario no Lollipop para o recorte correto em drawables como o item_top,
         * item_bottom e item_top_bottom.
         *
         * @param view          a View a ser atualizada
         * @param position      posicao do item na lista
         * @param elementsCount numero de elementos na lista
         */
        private void bindOutlineProvider(View view, int position, int elementsCount) {
            if (BioxUtils.isLollipop()) {
                // The first or only item uses the background's outline; every other item uses
                // fixedOutline.
                if (elementsCount == 1 || position == 0) {
                    view.setOutlineProvider(defaultOutline);
                } else {
                    view.setOutlineProvider(fixedOutline);
                }
            }
        }
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread.
     */
    private class ConsultaProdutosFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraints) {
            FilterResults filterResults = new FilterResults();

            String filterNivelProduto = null;
            String filterGrupoProduto = null;

            try {
                // The constraint must be a JSON object; both keys are optional. If parsing fails,
                // the exception is logged and both filters stay null, so every element passes.
                JSONObject constraintObj = new JSONObject(constraints.toString());

                if (constraintObj.has("filter_grupo_produto")) {
                    filterGrupoProduto = constraintObj.getString("filter_grupo_produto");
                }

                if (constraintObj.has("filter_nivel_produto")) {
                    filterNivelProduto = constraintObj.getString("filter_nivel_produto");
                }
            } catch (JSONException e) {
                BioxCrashUtils.logException("ConsultaProdutosAdapter.filter", e);
            }

            HashSet<SaldoEstoqueProduto> elementsFilteredForGrupoProduto;
            HashSet<SaldoEstoqueProduto> elementsFilteredForNivel;
            // Held while both subsets are built from elements, the same lock updateElements uses
            // when replacing it.
            synchronized (elements) {
                elementsFilteredForGrupoProduto = getFilteredSetForGrupoProduto(filterGrupoProduto);
                elementsFilteredForNivel = getFilteredSetForNivel(filterNivelProduto);
            }

            // Intersection of both subsets, using SaldoEstoqueProduto's equals/hashCode. Example:
            // group match {A,B,C} and level match {B,C,D} give {B,C}.
            HashSet<SaldoEstoqueProduto> intersectSet = new HashSet<>(elementsFilteredForGrupoProduto);

            // Sobreescreve o intersectSet
            intersectSet.retainAll(elementsFilteredForNivel);

            // HashSet order is arbitrary; publishResults sorts this list before showing it.
            List<SaldoEstoqueProduto> filteredResult = new ArrayList<>(intersectSet);

            filterResults.values = filteredResult;
            filterResults.count = filteredResult.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<SaldoEstoqueProduto> elements = (List<SaldoEstoqueProduto>) results.values;
            Collections.sort(elements, ConsultaProdutosAdapter.this);

            // Computed before filteredElements is replaced, because the callback reads both lists.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SaldoEstoqueProduto.SaldoEstoqueProdutoDiffCallback(elements, filteredElements));

            // Limpa e mostra o resultado do filtro
            filteredElements.clear();
            filteredElements.addAll(elements);

            // Dispatched after the contents are replaced, so the reported changes match what the
            // rows bind.
            diffResult.dispatchUpdatesTo(ConsultaProdutosAdapter.this);
        }
    }
}
