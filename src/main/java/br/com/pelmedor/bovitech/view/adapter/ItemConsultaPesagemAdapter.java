/*
 * Shows weighing query results (ConsultaPesagemResult) in a RecyclerView, one row per result with
 * number, sex, last weight, age, average gain, target and a green or red indicator. updateElements
 * copies new results into the adapter's own list. sort reorders that list in place by the chosen
 * criterion and then redraws, so the click listener always reads positions against the current
 * order. Tapping a row passes its result to an ItemListener. A row whose GMD or GPD is negative
 * gets a red background.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.type.TipoRelatorioGMD;
import br.com.pelmedor.bovitech.model.ConsultaPesagemResult;
import br.com.pelmedor.bovitech.util.BioxTextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Locale;

public class ItemConsultaPesagemAdapter extends RecyclerView.Adapter<ItemConsultaPesagemAdapter.ItemViewHolder> {

    private final ItemListener listener;
    /**
     * The adapter owns this list. updateElements copies results into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final ArrayList<ConsultaPesagemResult> elements = new ArrayList<>();
    private static final int NO_POSITION = -1;

    public ItemConsultaPesagemAdapter(ItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consulta_pesagem_recycler_view, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);

        // Attached once per holder, and the position is looked up at click time so a recycled
        // holder reports its current item.
        holder.itemView.setOnClickListener(view1 -> {
            // This returns NO_POSITION (-1) when the holder is not bound to a position in this
            // adapter, and that case is ignored below.
            int position = holder.getBindingAdapterPosition();

            if (position != NO_POSITION) {
                listener.onItemSelecionado(elements.get(position));
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ConsultaPesagemResult consultaPesagemResult = elements.get(position);

        // The row is white only when both GMD and GPD are zero or positive. For example, GMD 0.5
        // with GPD -0.1 paints it red. Both branches set a color because a recycled row would
        // otherwise keep its previous background.
        if (!((consultaPesagemResult.getGmd().compareTo(BigDecimal.ZERO) >= 0) && (consultaPesagemResult.getGpd().compareTo(BigDecimal.ZERO) >= 0))) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.red_disabled));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.white));
        }

        holder.bind(elements.get(position));
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept from the row view so bind can resolve color resources.
         */
        private final Context context;
        private final TextView tvNumero;
        private final TextView tvSexo;
        private final TextView tvUltimoPeso;
        private final TextView tvIdadeAtual;
        private final ImageView ivFarol;
        private final TextView tvGanhoMedio;
        private final TextView tvMeta;

        public ItemViewHolder(View itemView) {
            super(itemView);

            this.context = itemView.getContext();
            this.tvNumero = itemView.findViewById(R.id.tv_numero);
            this.tvSexo = itemView.findViewById(R.id.tv_sexo);
            this.tvUltimoPeso = itemView.findViewById(R.id.tv_ultimo_peso);
            this.tvIdadeAtual = itemView.findViewById(R.id.tv_idade_atual);
            this.ivFarol = itemView.findViewById(R.id.iv_farol);
            this.tvGanhoMedio = itemView.findViewById(R.id.tv_ganho_medio);
            this.tvMeta = itemView.findViewById(R.id.tv_meta);
        }

        @SuppressLint("DefaultLocale")
        public void bind(ConsultaPesagemResult item) {
            String numero = String.format(Locale.getDefault(), "Número: %s", item.getManejo());
            String sexo = String.format(Locale.getDefault(), "%s", item.getSexo().getDescricao());
            String ultimoPeso = String.format(Locale.getDefault(), "Último peso: %s kg", BioxTextUtils.decimalFormatter(item.getUltimoPeso().doubleValue()));
            String idadeAtual = String.format(Locale.getDefault(), "Idade: %s m", item.getIdadeAtualEmMeses());

            tvNumero.setText(numero);
            tvSexo.setText(sexo);
            tvIdadeAtual.setText(idadeAtual);

            String meta = String.format(Locale.getDefault(), "Meta: %s", BioxTextUtils.decimalFormatter3(item.getMeta().doubleValue()));
            String ganhoMedio;
            // The indicator icon is tinted green or red according to the result's getFarolVerde
            // flag.
            int dras = item.getFarolVerde() ? R.color.green : R.color.red;
            ivFarol.setColorFilter(ContextCompat.getColor(context, dras));

            // The label comes from the first non-zero value: GMD first, then GPD. For example, GMD
            // 0 with GPD 0.8 shows "GPD: " followed by 0.8 formatted with decimalFormatter3. When
            // both are zero, the text uses the "GMD" label.
            if (item.getGmd().compareTo(BigDecimal.ZERO) != 0) {
                ganhoMedio = "GMD: " + BioxTextUtils.decimalFormatter3(item.getGmd().doubleValue());
            } else if (item.getGpd().compareTo(BigDecimal.ZERO) != 0) {
                ganhoMedio = "GPD: " + BioxTextUtils.decimalFormatter3(item.getGpd().doubleValue());
            } else {
                ganhoMedio = "GMD: " + BioxTextUtils.decimalFormatter3(item.getGpd().doubleValue());
            }

            tvGanhoMedio.setText(ganhoMedio);
            tvMeta.setText(meta);
            // The visibility of these views is set on every bind, so a recycled row always shows
            // them.
            ivFarol.setVisibility(View.VISIBLE);
            tvGanhoMedio.setVisibility(View.VISIBLE);
            tvMeta.setVisibility(View.VISIBLE);
            tvUltimoPeso.setText(ultimoPeso);
        }
    }

    public interface ItemListener {

        void onItemSelecionado(ConsultaPesagemResult item);
    }

    /**
     * The contents are replaced rather than the reference, so the final elements field stays the
     * list that sort and the click listener read.
     */
    public void updateElements(ArrayList<ConsultaPesagemResult> newItems) {
        elements.clear();
        elements.addAll(newItems);
        notifyDataSetChanged();
    }

    public enum TipoOrdenacao {
        NUMERO_CRESCENTE,
        NUMERO_DECRESCENTE,
        GANHO_CRESCENTE,
        GANHO_DECRESCENTE,
        META_CRESCENTE,
        META_DECRESCENTE,
        PESO_CRESCENTE,
        PESO_DECRESCENTE,
        IDADE_CRESCENTE,
        IDADE_DECRESCENTE,
    }

    /**
     * tipoRelatorioGMD is only read by the gain and weight orderings. The other criteria ignore
     * it.
     */
    public void sort(TipoOrdenacao tipoOrdenacao, TipoRelatorioGMD tipoRelatorioGMD) {

        switch (tipoOrdenacao) {
            case NUMERO_CRESCENTE:
                ordenarPorNumero(true);
                break;
            case NUMERO_DECRESCENTE:
                ordenarPorNumero(false);
                break;
            case GANHO_CRESCENTE:
                ordenarPorGanho(tipoRelatorioGMD, true);
                break;
            case GANHO_DECRESCENTE:
                ordenarPorGanho(tipoRelatorioGMD, false);
                break;
            case META_CRESCENTE:
                ordenarPorMeta(true);
                break;
            case META_DECRESCENTE:
                ordenarPorMeta(false);
                break;
            case PESO_CRESCENTE:
                ordenarPorPeso(tipoRelatorioGMD, true);
                break;
            case PESO_DECRESCENTE:
                ordenarPorPeso(tipoRelatorioGMD, false);
                break;
            case IDADE_CRESCENTE:
                ordenarPorIdade(true);
                break;
            case IDADE_DECRESCENTE:
                ordenarPorIdade(false);
                break;
            default:

        }

        // The list is redrawn after any sort, including when no case matched and the order is
        // unchanged.
        notifyDataSetChanged();
    }

    /**
     * Each manejo is first compared as a BigInteger, so "9" comes before "10". If any manejo is
     * not an integer, BigInteger throws NumberFormatException, which the catch absorbs, and the
     * fallback sorts as text, where "10" comes before "9".
     */
    private void ordenarPorNumero(boolean isAsc) {
        try {
            elements.sort((o1, o2) -> {
                BigInteger bi1 = new BigInteger(o1.getManejo());
                BigInteger bi2 = new BigInteger(o2.getManejo());

                if (isAsc) return bi1.compareTo(bi2);
                else return bi2.compareTo(bi1);
            });
            return;

        } catch (Exception ignored) {
        }

        // manejo não numérico: ordena como texto
        elements.sort((o1, o2) -> isAsc ? o1.getManejo().compareTo(o2.getManejo()) : o2.getManejo().compareTo(o1.getManejo()));
    }

    /**
     * With the GMD report type, rows compare by getGmd. Any other report type compares by getGpd,
     * and isAsc only flips the operand order.
     */
    private void ordenarPorGanho(TipoRelatorioGMD tipoRelatorioGMD, boolean isAsc) {
        elements.sort((o1, o2) -> {
            if (isAsc) {
                if (TipoRelatorioGMD.GMD.compareTo(tipoRelatorioGMD) == 0) {
                    return o1.getGmd().compareTo(o2.getGmd());
                } else {
                    return o1.getGpd().compareTo(o2.getGpd());
                }
            } else {
                if (TipoRelatorioGMD.GMD.compareTo(tipoRelatorioGMD) == 0) {
                    return o2.getGmd().compareTo(o1.getGmd());
                } else {
                    return o2.getGpd().compareTo(o1.getGpd());
                }
            }
        });
    }

    private void ordenarPorMeta(boolean isAsc) {
        elements.sort((o1, o2) -> isAsc ? o1.getMeta().compareTo(o2.getMeta()) : o2.getMeta().compareTo(o1.getMeta()));
    }

    /**
     * With the PESO_ENTRADA report type, rows compare by entry weight. Any other report type
     * compares by last weight.
     */
    private void ordenarPorPeso(TipoRelatorioGMD tipoRelatorioGMD, boolean isAsc) {
        elements.sort((o1, o2) -> {

            if (TipoRelatorioGMD.PESO_ENTRADA.compareTo(tipoRelatorioGMD) == 0) {

                if (isAsc) {
                    return o1.getPesoEntrada().compareTo(o2.getPesoEntrada());
                } else {
                    return o2.getPesoEntrada().compareTo(o1.getPesoEntrada());
                }
            }

            if (isAsc) {
                return o1.getUltimoPeso().compareTo(o2.getUltimoPeso());
            } else {
                return o2.getUltimoPeso().compareTo(o1.getUltimoPeso());
            }
        });
    }

    /**
     * Rows compare by the natural order of getIdadeAtualEmMeses, reversed when isAsc is false.
     */
    private void ordenarPorIdade(boolean isAsc) {
        elements.sort((o1, o2) -> {
            if (isAsc) {
                return o1.getIdadeAtualEmMeses().compareTo(o2.getIdadeAtualEmMeses());
            } else {
                return o2.getIdadeAtualEmMeses().compareTo(o1.getIdadeAtualEmMeses());
            }
        });
    }
}
