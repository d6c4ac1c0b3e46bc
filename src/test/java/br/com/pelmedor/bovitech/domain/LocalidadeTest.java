/*
 * Checks that a locality's water stocking sums each item's area times its water support and keeps
 * three decimals. 10 × 1.5 = 15 and 0.3333 × 3 = 0.9999 give 15.9999, which is expected as 15.999,
 * so the extra digits are dropped, not rounded up.
 */
package br.com.pelmedor.bovitech.domain;

import static org.junit.Assert.assertEquals;

import br.com.pelmedor.bovitech.domain.type.Peso;

import org.junit.Test;

public class LocalidadeTest {

    private static ItemLocalidade item(String area, String suporteAgua) {
        ItemLocalidade item = new ItemLocalidade();
        item.setForrageira(new Forrageira());
        item.setArea(area);
        item.setSuporteAgua(suporteAgua);
        return item;
    }

    @Test
    public void lotacaoUaAguaSomaAreaVezesSuporteComTresCasas() {
        Localidade localidade = new Localidade();
        localidade.addItens(item("10", "1.5"));
        localidade.addItens(item("0.3333", "3"));

        assertEquals(new Peso("15.999"), localidade.calcularLotacaoUaAgua());
    }
}
