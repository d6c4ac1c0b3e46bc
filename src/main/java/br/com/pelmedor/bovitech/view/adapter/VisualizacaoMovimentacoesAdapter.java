package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Adaptador responsável por popular a lista de movimentações de entrada e saída
 * de estoque de produtos.
 */
public class VisualizacaoMovimentacoesAdapter extends RecyclerView.Adapter<VisualizacaoMovimentacoesAdapter.ViewHolder> implements Comparator<MovimentoEstoqueProduto> {

    /** Lista de objetos MovimentoEstoqueProduto para exibição */
    private ArrayList<MovimentoEstoqueProduto> elements;
    /** Nomes dos funcionários indexados pelo identificador do usuário de inclusão da movimentação */
    private Map<String, String> nomesFuncionarios;

    /**
     * Construtor Default
     */
    public VisualizacaoMovimentacoesAdapter() {
        // Both collections are filled in place by updateElements and never replaced, so rows
        // always read the current data.
        this.elements = new ArrayList<>();
        this.nomesFuncionarios = new HashMap<>();
    }

    /**
     * Cria um novo {@link ViewHolder} para a exibição de itens.
     * @param parent O {@link ViewGroup} para realizar a inflagem da View
     * @param viewType O tipo de view para ser inflada.
     * @return Um novo {@link ViewHolder} com o layout inflado.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_produto_movimentacoes, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.bind(this.elements.get(position), this.nomesFuncionarios);
    }

    /**
     * Retorna o número de items no Adaptador
     *
     * @return O número de items no Adaptador
     */
    @Override
    public int getItemCount() {
        return this.elements.size();
    }

    /**
     * Atualiza o conjunto de movimentações exibidas e os nomes dos funcionários.
     *
     * @param movimentacoes Lista de movimentações para exibição.
     */
    public void updateElements(ArrayList<MovimentoEstoqueProduto> movimentacoes, Map<String, String> nomesFuncionarios) {

        // Copies the names into this adapter's own map, so later changes to the caller's map don't
        // alter the rows. A null map fails in putAll.
        this.nomesFuncionarios.clear();
        this.nomesFuncionarios.putAll(nomesFuncionarios);

        // Sorts the caller's list in place, so the caller also sees it reordered, newest first.
        Collections.sort(movimentacoes, this);

        this.elements.clear();
        this.elements.addAll(movimentacoes);

        // A full refresh is needed because each row's background and outline depend on its
        // position and the total count, so first and last rows change when the list changes.
        notifyDataSetChanged();
    }

    /**
     * Ordenador implementado para classificar as movimentações por ordem de data decrescente
     *
     * @param lhs Objeto da esquerda para análise
     * @param rhs Objeto da direita para análise
     * @return O resultado da comparação entre os objetos da lista.
     */
    @Override
    public int compare(MovimentoEstoqueProduto lhs, MovimentoEstoqueProduto rhs) {

        Date lhsData = lhs.getData();
        Date rhsData = rhs.getData();

        // Arguments are swapped to give descending order, newest first. Neither movement may have
        // a null date.
        return rhsData.compareTo(lhsData);
    }

    /**
     * Implementação de um {@link RecyclerView.ViewHolder} com o objetivo de exibição das informações de um item de
     * movimentação de estoque.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /** Rótulo de quantidade da movimentação */
        private TextView txtQuantidadeLabel;
        /** Campo de exibição da quantidade do item */
        private TextView txtQuantidade;
        /** Campo de exibição da data em que a movimentação foi realizada */
        private TextView txtData;
        /** Campo de exibição do nome do funcionário que fez esta movimentação */
        private TextView txtFuncionario;
        /** Campo de exibição do rótulo de descrição da movimentação */
        private TextView txtDescricaoMovimentacaoLabel;
        /** Campo de exibição da descrição da movimentação */
        private TextView txtDescricaoMovimentacaoContent;

        /** Provedor do outline padrão da View */
        private ViewOutlineProvider defaultOutline;
        /** Provedor de outline deslocado pela elevação do card, usado nos itens que não são o primeiro */
        private ViewOutlineProvider fixedOutline;

        /** Contexto de execução */
        private Context context;

        /**
         * Constrói um {@link ViewHolder} para acesso às views e dados do item de produto em exibição na lista
         *
         * @param view A View para exibição
         */
        ViewHolder(View view) {
            super(view);

            this.context = view.getContext();

            // Only set on Lollipop and newer; on older versions it stays null and is never used,
            // because bindOutlineProvider returns early there.
            this.defaultOutline = (BioxUtils.isLollipop()) ? ViewOutlineProvider.BACKGROUND : null;

            if (BioxUtils.isLollipop()) {
                this.fixedOutline = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline's top edge is moved down by the card elevation, so it
                        // doesn't reach the row above. With a 4 px elevation on a 100 px tall row
                        // the rect is (0, 4, width, 100).
                        outline.setRect(0, view.getResources().getDimensionPixelSize(R.dimen.cardElevation), view.getWidth(), view.getHeight());
                    }
                };
            } else {
                this.fixedOutline = null;
            }

            this.txtQuantidadeLabel = (TextView) view.findViewById(R.id.quantidade_label);
            this.txtQuantidade = (TextView) view.findViewById(R.id.quantidade_content);
            this.txtData = (TextView) view.findViewById(R.id.data_content);
            this.txtFuncionario = (TextView) view.findViewById(R.id.usuario_nome_content);
            this.txtDescricaoMovimentacaoLabel = (TextView) view.findViewById(R.id.txt_descricao_movimentacao_label);
            this.txtDescricaoMovimentacaoContent = (TextView) view.findViewById(R.id.txt_descricao_movimentacao_content);
        }

        /**
         * Vincula um objeto de movimentação a esta visualização
         *
         * @param realmObject Objeto de domínio
         */
        public void bind(MovimentoEstoqueProduto realmObject, Map<String, String> nomesFuncionarios) {

            // Background and outline depend on the row's place in the list and on the count, so
            // they are set on every bind. Recycled views may carry another position's shape.
            bindBackground(itemView, this.getAdapterPosition(), elements.size());
            bindOutlineProvider(itemView, this.getAdapterPosition(), elements.size());

            // Negative quantities are consumption. Zero and positive quantities are shown as
            // entries.
            String prefixTipo = (realmObject.getQtde() < 0) ? "Consumo: " : "Entrada: ";
            Produto produto = realmObject.getProduto();

            String quantidade;

            // A package volume of zero or less skips the division and shows no packages.
            if (produto.getVolumeEmbalagem() > 0) {

                // The quantity is counted in packages. For example, -40 with a volume of 20 gives
                // 2.0, and -50 with a volume of 20 gives 2.5.
                Double contagem = Math.abs(realmObject.getQtde()) / produto.getVolumeEmbalagem();

                // Whole counts use the plural resource, with its own zero text. Other counts are
                // printed with one decimal.
                if (contagem % 1 == 0) {
                    quantidade = BioxTextUtils.getQuantityStringZero(context.getResources(), R.plurals.product_count, R.string.product_count_zero, contagem.intValue());
                } else {
                    // Rounds to one decimal with the device locale's separator. 2.96 prints as
                    // "3,0 embalagens" in pt-BR instead of using the plural form.
                    quantidade = String.format(Locale.getDefault(), "%.1f embalagens", contagem);
                }
            } else {
                quantidade = "nenhuma embalagem";
            }

            String descricaoMovimentacao = realmObject.getDescricaoMovimento();
            // The locale is fixed to pt-BR, so month abbreviations are Portuguese whatever the
            // device locale.
            String formattedData = new SimpleDateFormat("dd MMM HH:mm", new Locale("pt", "BR")).format(realmObject.getData());

            String funcionario = nomesFuncionarios.get(realmObject.getUsuarioInclusao());
            String nomeFuncionario;

            // With no name, or an empty one, the raw user identifier of the entry is shown
            // instead.
            if (funcionario == null || "".equals(funcionario)) {
                nomeFuncionario = realmObject.getUsuarioInclusao();
            } else {
                nomeFuncionario = funcionario;
            }

            this.txtQuantidadeLabel.setText(prefixTipo);
            this.txtQuantidade.setText(quantidade);
            this.txtData.setText(formattedData);
            this.txtFuncionario.setText(nomeFuncionario);
            this.txtDescricaoMovimentacaoContent.setText(descricaoMovimentacao);

            boolean descricaoNula = (descricaoMovimentacao == null || "".equals(descricaoMovimentacao));

            // Both branches set visibility because holders are recycled. A row without a
            // description must hide what a previous row showed.
            if (descricaoNula) {

                this.txtDescricaoMovimentacaoLabel.setVisibility(View.GONE);
                this.txtDescricaoMovimentacaoContent.setVisibility(View.GONE);
            } else {

                this.txtDescricaoMovimentacaoLabel.setVisibility(View.VISIBLE);
                this.txtDescricaoMovimentacaoContent.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Define o fundo das views no item correto para a posição atual.
         *
         * @param view A view do item
         * @param adapterPosition Posição da view dentro da lista
         * @param count Contagem de itens totais
         */
        private void bindBackground(View view, int adapterPosition, int count) {

            int bgRes;

            // The single-row case is checked first, because position 0 is then also the last
            // position.
            if (count == 1) {
                bgRes = R.drawable.item_top_bottom;
            } else if (adapterPosition == 0) {
                bgRes = R.drawable.item_top;
            } else if (adapterPosition == count - 1) {
                bgRes = R.drawable.item_bottom;
            } else {
                bgRes = R.drawable.item_middle;
            }

            view.setBackground(ContextCompat.getDrawable(view.getContext(), bgRes));
        }

        /**
         * Define o outline do item correto para a posição atual.
         *
         * @param view A view do item
         * @param adapterPosition Posição da view dentro da lista
         * @param count Contagem de itens totais
         */
        private void bindOutlineProvider (View view, int adapterPosition, int count) {

            // Outline providers exist only from Lollipop on.
            if (!BioxUtils.isLollipop()) return;

            ViewOutlineProvider viewOutlineProvider;

            // The first row, or the only one, keeps the background outline. Every row below it
            // uses the offset outline.
            if (count == 1 || adapterPosition == 0) {
                viewOutlineProvider = this.defaultOutline;
            } else {
                viewOutlineProvider = this.fixedOutline;
            }

            view.setOutlineProvider(viewOutlineProvider);
        }
    }
}
