package br.com.pelmedor.bovitech.util;

import android.content.res.Resources;

import br.com.pelmedor.bovitech.R;

/**
 * How full a pasture is against its support (see BerranteUtils.obterTipoLotacao), shown as a
 * traffic-light color.
 */
public enum TipoLotacao {
    LOTACAO_BAIXA,
    LOTACAO_IDEAL,
    FAIXA_ATENCAO,
    SUPERLOTACAO;

    /** The same colors as Util.obterColor. */
    public static int getCorFarol(Resources resources, TipoLotacao tipo) {
        switch (tipo) {
            case LOTACAO_BAIXA:
                return resources.getColor(R.color.roxo, null);
            case LOTACAO_IDEAL:
                return resources.getColor(R.color.green, null);
            case FAIXA_ATENCAO:
                return resources.getColor(R.color.amarelo, null);
            default:
                return resources.getColor(R.color.red, null);
        }
    }
}
