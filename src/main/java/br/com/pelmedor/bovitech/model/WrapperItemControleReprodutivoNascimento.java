/*
 * Turns one ItemControleReprodutivoNascimento into ready-to-show values for a birth record: the
 * mother's and the calf's short manejo number, breed and age in months, plus the calf's sex,
 * weight and sire. Everything is computed once in the constructor, and the getters only hand the
 * stored values back. Missing pieces are replaced by fixed Portuguese placeholder texts. The
 * mother and the calf follow the same rule for shortening an identification: SISBOV numbers go
 * through Util.obterManejo, 15-character numbers keep their last six characters, and anything else
 * is kept whole.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;

import java.util.Locale;

public class WrapperItemControleReprodutivoNascimento {

    private final Long controleReprodutivoNascimentoItemID;

    private final Long dataCriacao;

    private final String matrizNumeroManejo;
    private final String matrizRaca;
    private final String matrizIdadeMeses;

    private final String criaNumeroManejo;
    private final String criaRaca;
    private final String criaSexo;
    private final String criaIdadeMeses;
    private final int criaIdade;
    private final String pesoCria;
    private final String paiCria;

    /**
     * Returns the manejo that Util.obterManejo derives from the number; the SISBOV check digit
     * only decides whether that value passes through String.format with "%s" before it is
     * returned.
     */
    private String obterNumeroManejo(String numeracao) {
        Integer digito = Util.calcularDigitoVerificadorSisbov(numeracao);
        if (digito == null) {
            return Util.obterManejo(numeracao);
        } else {
            return String.format(Locale.getDefault(), "%s", Util.obterManejo(numeracao));
        }
    }

    public WrapperItemControleReprodutivoNascimento(ItemControleReprodutivoNascimento itemNascimentoMatriz) {
        this.controleReprodutivoNascimentoItemID = itemNascimentoMatriz.getId();

        // Stores the long returned by getTime() on the inclusion date, so every item must carry an
        // inclusion date.
        this.dataCriacao = itemNascimentoMatriz.getDataInclusao().getTime();

        Animal matriz = itemNascimentoMatriz.getMatriz();
        // A missing mother fills all three mother fields with placeholder texts instead of
        // failing; a present one needs non-null identificacaoPadrao, numeracaoPadrao and raca.
        if (matriz != null) {
            if (TipoIdentificacao.SISBOV.compareTo(matriz.getIdentificacaoPadrao().getTipo()) == 0) {
                this.matrizNumeroManejo = obterNumeroManejo(matriz.getNumeracaoPadrao());
            } else if (matriz.getNumeracaoPadrao().length() == 15) {
                // substring(length - 6) keeps the last six characters, e.g. "123456789012345"
                // becomes "012345".
                this.matrizNumeroManejo = matriz.getNumeracaoPadrao().substring(matriz.getNumeracaoPadrao().length() - 6);
            } else {
                this.matrizNumeroManejo = matriz.getNumeracaoPadrao();
            }

            this.matrizRaca = String.format(Locale.getDefault(), "%s", matriz.getRaca().getDescricao());
            this.matrizIdadeMeses = String.format(Locale.getDefault(), "%d", matriz.getIdadeAtualEmMeses());
        } else {
            this.matrizNumeroManejo = String.format(Locale.getDefault(), "%s", "sem número");
            this.matrizRaca = String.format(Locale.getDefault(), "%s", "não informado");
            this.matrizIdadeMeses = String.format(Locale.getDefault(), "%s", "não informado");
        }

        // The empty check comes first, so the SISBOV comparison and the length test below never
        // see a missing identification.
        if (BioxTextUtils.isNullOrEmpty(itemNascimentoMatriz.getIdentificacaoPadrao())) {
            this.criaNumeroManejo = String.format(Locale.getDefault(), "%s", "sem número");
        } else if (TipoIdentificacao.SISBOV.compareTo(itemNascimentoMatriz.getTipoIdentificacaoPadrao()) == 0) {
            this.criaNumeroManejo = obterNumeroManejo(itemNascimentoMatriz.getIdentificacaoPadrao());
        } else if (itemNascimentoMatriz.getIdentificacaoPadrao().length() == 15) {
            this.criaNumeroManejo = itemNascimentoMatriz.getIdentificacaoPadrao().substring(itemNascimentoMatriz.getIdentificacaoPadrao().length() - 6);
        } else {
            this.criaNumeroManejo = itemNascimentoMatriz.getIdentificacaoPadrao();
        }

        this.criaRaca = String.format(Locale.getDefault(), "%s", itemNascimentoMatriz.getRaca().getDescricao());
        this.criaSexo = String.format(Locale.getDefault(), "%s", itemNascimentoMatriz.getSexo().getDescricao());
        // The age in months is computed twice, once as display text and once as an int kept for
        // numeric use.
        this.criaIdadeMeses = String.format(Locale.getDefault(), "%d", BioxDateUtils.getMesesDesdeData(itemNascimentoMatriz.getDataNascimento()));
        this.criaIdade = BioxDateUtils.getMesesDesdeData(itemNascimentoMatriz.getDataNascimento());

        // A null or zero weight counts as not informed; otherwise "%3.2f Kg" gives two decimals
        // with the default locale's separator, e.g. 32.5 becomes "32.50 Kg" or "32,50 Kg".
        if (itemNascimentoMatriz.getPeso() == null || itemNascimentoMatriz.getPeso() == 0) {
            this.pesoCria = String.format(Locale.getDefault(), "%s", "não informado");
        } else {
            this.pesoCria = String.format(Locale.getDefault(), "%3.2f Kg", itemNascimentoMatriz.getPeso());
        }

        // With no sire on the item, the label "Touro padrão" is shown in place of a name.
        if (itemNascimentoMatriz.getTouro() == null) {
            this.paiCria = String.format(Locale.getDefault(), "%s", "Touro padrão");
        } else {
            this.paiCria = String.format(Locale.getDefault(), "%s", itemNascimentoMatriz.getTouro().getNome());
        }
    }

    public Long getControleReprodutivoNascimentoItemID() {
        return controleReprodutivoNascimentoItemID;
    }

    public Long getDataCriacao() {
        return dataCriacao;
    }

    public String getMatrizNumeroManejo() {
        return matrizNumeroManejo;
    }

    public String getMatrizRaca() {
        return matrizRaca;
    }

    public String getMatrizIdadeMeses() {
        return matrizIdadeMeses;
    }

    public String getCriaNumeroManejo() {
        return criaNumeroManejo;
    }

    public String getCriaRaca() {
        return criaRaca;
    }

    public String getCriaSexo() {
        return criaSexo;
    }

    public String getCriaIdadeMeses() {
        return criaIdadeMeses;
    }

    public int getCriaIdade() {
        return criaIdade;
    }

    public String getPesoCria() {
        return pesoCria;
    }

    public String getPaiCria() {
        return paiCria;
    }
}
