/*
 * Static helpers for a cattle-management app, sharing no mutable state. They shorten and check
 * identification numbers, place animals in categories and age bands by the ages in a
 * ParametroProdutivo, and test whether an entry may take another item of a given sex or age band
 * against the counts its GTA records declare. They also compute monthly stocking capacity from
 * dry-season settings, check CPF and CNPJ numbers, and map stocking levels to colors.
 * obterPeriodoChuva feeds both isPeriodoSeca and calcularLotacaoUa, formatarNumeracao falls back
 * to obterManejo, and validarCNPJ_CPF goes through isValidCPF or isValidCNPJ, which both use
 * unmask and calcularDigito.
 */
package br.com.pelmedor.bovitech.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaGta;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.FaixaEtaria;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoMeses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Declared abstract and holding only static members, so it is used as a holder of helpers rather
 * than instantiated.
 */
public abstract class Util {

    /**
     * CPF check-digit weights; calcularDigito lines them up from the right, so 9 digits use 10
     * down to 2 and 10 digits use 11 down to 2.
     */
    private static final int[] pesoCPF = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2};

    /**
     * CNPJ check-digit weights, also right-aligned: 12 digits use 5,4,3,2,9,...,2 and 13 digits
     * use 6,5,4,3,2,9,...,2.
     */
    private static final int[] pesoCNPJ = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};

    public static String obterManejo(String valor) {
        if (valor == null || "".equals(valor)) {
            return null;
        }
        try {
            // Only all-digit values are cut down to the six characters at positions 8 to 13, the
            // last six of a 14-digit number. A digit-only string shorter than 14 makes substring
            // throw, which is swallowed, so the value comes back unchanged, as does any value
            // containing a non-digit.
            if(valor.matches("^[0-9]*$")) {
                valor = valor.substring(8, 14);
            }
        } catch (Exception e) {
            // Ignora
        }
        return valor;
    }

    /**
     * Keeps a category only if its start age is at most mesMinimo and its end age at least
     * mesMaximo, so its range covers the whole requested range. VACA is checked only against its
     * start and BEZERRA only against its end. Removing an item twice is harmless because
     * List.remove just returns false. With a novilha range of 13 to 24, a request from 15 to 20
     * keeps NOVILHA but drops BEZERRA, whose end age lies below 20.
     */
    public static List<CategoriaAnimal> listarCategoriaFemeas(ParametroProdutivo parametroProdutivo, Integer mesMaximo, Integer mesMinimo) {
        List<CategoriaAnimal> categorias = new ArrayList<>();

        categorias.add(CategoriaAnimal.BEZERRA);
        categorias.add(CategoriaAnimal.BEZERRA_SOBREANO);
        categorias.add(CategoriaAnimal.NOVILHA);
        categorias.add(CategoriaAnimal.VACA);

        if (mesMinimo < parametroProdutivo.getIdadeInicialVaca()) {
            categorias.remove(CategoriaAnimal.VACA);
        }
        if (mesMinimo < parametroProdutivo.getIdadeInicialNovilha()) {
            categorias.remove(CategoriaAnimal.NOVILHA);
        }
        if (mesMinimo < parametroProdutivo.getIdadeInicialBezerraSobreano()) {
            categorias.remove(CategoriaAnimal.BEZERRA_SOBREANO);
        }
        if (mesMaximo > parametroProdutivo.getIdadeFinalBezerra()) {
            categorias.remove(CategoriaAnimal.BEZERRA);
        }
        if (mesMaximo > parametroProdutivo.getIdadeFinalBezerraSobreano()) {
            categorias.remove(CategoriaAnimal.BEZERRA_SOBREANO);
        }
        if (mesMaximo > parametroProdutivo.getIdadeFinalNovilha()) {
            categorias.remove(CategoriaAnimal.NOVILHA);
        }
        return categorias;
    }

    /**
     * Same filtering as listarCategoriaFemeas for the male categories. BOI has no end-age check
     * and BEZERRO has no start-age check.
     */
    public static List<CategoriaAnimal> listarCategoriaMachos(ParametroProdutivo parametroProdutivo, Integer mesMaximo, Integer mesMinimo) {
        List<CategoriaAnimal> categorias = new ArrayList<>();

        categorias.add(CategoriaAnimal.BEZERRO);
        categorias.add(CategoriaAnimal.BEZERRO_SOBREANO);
        categorias.add(CategoriaAnimal.GARROTE);
        categorias.add(CategoriaAnimal.BOI);

        if (mesMinimo < parametroProdutivo.getIdadeInicialBoi()) {
            categorias.remove(CategoriaAnimal.BOI);
        }
        if (mesMinimo < parametroProdutivo.getIdadeInicialGarrote()) {
            categorias.remove(CategoriaAnimal.GARROTE);
        }
        if (mesMinimo < parametroProdutivo.getIdadeInicialBezerroSobreano()) {
            categorias.remove(CategoriaAnimal.BEZERRO_SOBREANO);
        }
        if (mesMaximo > parametroProdutivo.getIdadeFinalBezerro()) {
            categorias.remove(CategoriaAnimal.BEZERRO);
        }
        if (mesMaximo > parametroProdutivo.getIdadeFinalBezerroSobreano()) {
            categorias.remove(CategoriaAnimal.BEZERRO_SOBREANO);
        }
        if (mesMaximo > parametroProdutivo.getIdadeFinalGarrote()) {
            categorias.remove(CategoriaAnimal.GARROTE);
        }
        return categorias;
    }

    public static void adicionarIdade(int idadeInicial, int idadeFinal, List<Integer> idades) {
        // Appends every whole age from idadeInicial to idadeFinal inclusive; adds nothing when
        // idadeInicial is greater than idadeFinal.
        for (int i = idadeInicial; i <= idadeFinal; i++) {
            idades.add(i);
        }
    }

    /**
     * Multiplies each character by a weight that runs 4 to 9, then cycles 2 to 9, and takes the
     * sum mod 11, returning 0 for a remainder of 10. For example, "12" gives 1*4 + 2*5 = 14, and
     * 14 % 11 = 3. Null, empty or any non-digit character raises an exception inside the try and
     * yields null.
     */
    public static Integer calcularDigitoVerificadorSisbov(String numeroSisbov) {
        try {
            String codigo = numeroSisbov.trim();
            List<String> lstCaracteres = new ArrayList<>(Arrays.asList(
                    codigo.split("(?<=\\G.{1})")));

            Integer totalSoma = 0;
            Integer resto = 0;
            int i = 4;

            for (String caracter : lstCaracteres) {
                totalSoma += Integer.parseInt(caracter) * (i++);

                // Reached after weight 9 has been used, so the next character gets weight 2.
                if (i == 10)
                    i = 2;
            }

            totalSoma = totalSoma % 11;

            if (totalSoma == 10) {
                return resto;
            } else {
                return totalSoma;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatarNumeracao(ItemCria itemCria) {
        // 15-character numbers show their last six characters. 14-character numbers go through
        // obterManejo, which also yields the last six when they are all digits. Any other
        // non-empty length is returned as is.
        if (itemCria.getNumeroSisbov() == null || itemCria.getNumeroSisbov().isEmpty()){
            return "Sem número";
        } else if (itemCria.getNumeroSisbov().length() == 15){
            return itemCria.getNumeroSisbov().substring(itemCria.getNumeroSisbov().length() - 6);
        } else if (itemCria.getNumeroSisbov().length() == 14){
            return obterManejo(itemCria.getNumeroSisbov());
        } else{
            return itemCria.getNumeroSisbov();
        }
    }

    /**
     * Counts how many of the eight sex and age-band slots have at least one GTA with a positive
     * count, giving 0 to 8. It does not count animals: two GTAs each with males up to 12 months
     * add 1, not 2. An empty list returns 0.
     */
    public static int obterQuantidadeFaixaIdade(List<EntradaGta> entradaGtas) {
        int qtdZeroDozeMacho = 0;
        int qtdZeroDozeFemea = 0;
        int qtdTrezeVinteQuatroMacho = 0;
        int qtdTrezeVinteQuatroFemea = 0;
        int qtdVinteCincoTrintaSeisMacho = 0;
        int qtdVinteCincoTrintaSeisFemea = 0;
        int qtdTrintaSeteCentoVinteMacho = 0;
        int qtdTrintaSeteCentoVinteFemea = 0;

        for (EntradaGta entradaGta : entradaGtas){
            if (entradaGta.getMachoAte12() > 0 ) {
                qtdZeroDozeMacho++;
            }
            if (entradaGta.getFemeaAte12() > 0) {
                qtdZeroDozeFemea++;
            }
            if (entradaGta.getMacho13A24() > 0) {
                qtdTrezeVinteQuatroMacho++;
            }
            if (entradaGta.getFemea13A24() > 0) {
                qtdTrezeVinteQuatroFemea++;
            }
            if (entradaGta.getMacho25A36() > 0) {
                qtdVinteCincoTrintaSeisMacho++;
            }
            if (entradaGta.getFemea25A36() > 0) {
                qtdVinteCincoTrintaSeisFemea++;
            }
            if (entradaGta.getMachoAcima36() > 0) {
                qtdTrintaSeteCentoVinteMacho++;
            }
            if (entradaGta.getFemeaAcima36() > 0) {
                qtdTrintaSeteCentoVinteFemea++;
            }
        }

        int totalQtdFaixaIdade = 0;

        if (qtdZeroDozeMacho > 0) totalQtdFaixaIdade++;
        if (qtdZeroDozeFemea > 0) totalQtdFaixaIdade++;
        if (qtdTrezeVinteQuatroMacho > 0) totalQtdFaixaIdade++;
        if (qtdTrezeVinteQuatroFemea > 0) totalQtdFaixaIdade++;
        if (qtdVinteCincoTrintaSeisMacho > 0) totalQtdFaixaIdade++;
        if (qtdVinteCincoTrintaSeisFemea > 0) totalQtdFaixaIdade++;
        if (qtdTrintaSeteCentoVinteMacho > 0) totalQtdFaixaIdade++;
        if (qtdTrintaSeteCentoVinteFemea > 0) totalQtdFaixaIdade++;

        return totalQtdFaixaIdade;
    }

    /**
     * Returns a new set holding the dates common to both sets. When setFixo is empty, it returns a
     * copy of all of setComparado instead of an empty intersection.
     */
    public static Set<LocalDate> verificarInterseccao(Set<LocalDate> setFixo, Set<LocalDate> setComparado) {
        Set<LocalDate> resultado = new HashSet<>();
        if (!setFixo.isEmpty()){
            for (LocalDate data : setFixo) {
                if (setComparado.contains(data)) {
                    resultado.add(data);
                }
            }
        } else {
            resultado.addAll(setComparado);
        }
        return resultado;
    }

    public static Set<LocalDate> popularConjunto(LocalDate dataInicial, LocalDate dataFinal) {
        // Both ends are included, so a range from day 1 to day 3 gives 3 dates. An end before the
        // start makes totalDias negative, and the result is an empty set.
        int totalDias = Days.daysBetween(dataInicial, dataFinal).getDays();
        Set<LocalDate> resultado = new HashSet<>();
        for (int i = 0; i <= totalDias; i++) {
            resultado.add(dataInicial.plusDays(i));
        }
        return resultado;
    }

    /**
     * Thresholds are tested from the oldest category down, so the highest start age the animal has
     * reached wins. Any sex other than MACHO is treated as female, and an age below the bezerro or
     * bezerra start age returns null.
     */
    public static CategoriaAnimal obterCategoriaEnum(ParametroProdutivo parametroProdutivo, Integer idadeIdentificacao, Sexo sexo) {
        if (sexo.equals(Sexo.MACHO)) {
            if (idadeIdentificacao >= parametroProdutivo.getIdadeInicialBoi()) {
                return CategoriaAnimal.BOI;
            } else  if (idadeIdentificacao >= parametroProdutivo.getIdadeInicialGarrote()) {
                return CategoriaAnimal.GARROTE;
            }  else if (idadeIdentificacao >= parametroProdutivo.getIdadeInicialBezerroSobreano()) {
                return CategoriaAnimal.BEZERRO_SOBREANO;
            } else if (idadeIdentificacao >= parametroProdutivo.getIdadeInicialBezerro()) {
                return CategoriaAnimal.BEZERRO;
            }
        } else {
            if (idadeIdentificacao >= parametroProdutivo.getIdadeInicialVaca()) {
                return CategoriaAnimal.VACA;
            } else if (idadeIdentificacao >= parametroProdutivo.getIdadeInicialNovilha()) {
                return CategoriaAnimal.NOVILHA;
            } else if (idadeIdentificacao >= parametroProdutivo.getIdadeInicialBezerraSobreano()) {
                return CategoriaAnimal.BEZERRA_SOBREANO;
            } else if (idadeIdentificacao >= parametroProdutivo.getIdadeInicialBezerra()) {
                return CategoriaAnimal.BEZERRA;
            }
        }
        return null;
    }

    public static String[] getParametrosString(Object... args) {
        // Calling with separate arguments builds an Object[], so the cast branch is taken only
        // when a String[] is passed directly; that same array is then returned. Otherwise each
        // element is converted with toString, and a null element throws.
        if (!(args instanceof String[])) {
            String[] strings = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                strings[i] = args[i].toString();
            }
            return strings;
        } else {
            return (String[]) args;
        }
    }

    @Deprecated
    public static FaixaEtaria obterFaixaEtariaAEmbarcar(Saida saida, Sexo sexo, Integer idadeIdentificacao) {
        sexo.equals(Sexo.MACHO);
        return null;
    }

    /**
     * With ativaFaixaCincoDoze, ages 0 to 4 map to ZERO_QUATRO and 5 to 12 to CINCO_DOZE; without
     * it, 0 to 12 map to ZERO_DOZE. Ages 13 to 24, 25 to 36 and above 36 get their own bands
     * either way, and negative ages return null. For example, age 7 with the flag sets the lower
     * bound to 4, misses ZERO_QUATRO and returns CINCO_DOZE.
     */
    public static FaixaEtaria obterFaixaEtaria(int idade, boolean ativaFaixaCincoDoze) {
        FaixaEtaria faixaEtaria = null;
        int idadeMinimaAuxiliar = 0;
        if (ativaFaixaCincoDoze) {
            idadeMinimaAuxiliar = 4;
            if ((idade >= 0 && idade < 5)) {
                faixaEtaria = FaixaEtaria.ZERO_QUATRO;
            }
        }

        if (faixaEtaria == null) {
            // Age 4 also passes this test when the flag is on, but it has already been placed in
            // ZERO_QUATRO and never gets here.
            if (idade >= idadeMinimaAuxiliar && idade < 13) {
                if (idadeMinimaAuxiliar == 0) {
                    return FaixaEtaria.ZERO_DOZE;
                } else {
                    return FaixaEtaria.CINCO_DOZE;
                }
            } else if ((idade > 12 && idade < 25)) {
                return FaixaEtaria.TREZE_VINTE_QUATRO;
            } else if ((idade > 24 && idade < 37)) {
                return FaixaEtaria.VINTE_CINCO_TRINTA_SEIS;
            } else if (idade > 36) {
                return FaixaEtaria.TRINTA_SETE_CENTO_VINTE;
            }
        }

        return faixaEtaria;
    }

    /**
     * Every month code maps to 0 when it lies between the dry-season start and end codes,
     * inclusive and going past December when the start is later than the end, and to 1
     * otherwise. So 0 means dry even though the method name says rain.
     */
    private static Map<Integer, Integer> obterPeriodoChuva(ParametroProdutivo parametroProdutivo) {
        Map<Integer, Integer> resultado = new HashMap<>();
        TipoMeses tipoMesesMinimo = parametroProdutivo.getInicioSeca();
        TipoMeses tipoMesesMaximo = parametroProdutivo.getFinalSeca();

        for (TipoMeses tipoMeses : TipoMeses.values()) {
            boolean dentroInicio = tipoMeses.getCodigo() >= tipoMesesMinimo.getCodigo();
            boolean dentroFinal = tipoMeses.getCodigo() <= tipoMesesMaximo.getCodigo();
            // When the dry season crosses the year end, start is later than end and either side counts.
            if (tipoMesesMinimo.getCodigo() <= tipoMesesMaximo.getCodigo()
                    ? (dentroInicio && dentroFinal)
                    : (dentroInicio || dentroFinal)) {
                resultado.put(tipoMeses.getCodigo(), 0);
            } else {
                resultado.put(tipoMeses.getCodigo(), 1);
            }
        }
        return resultado;
    }

    public static boolean isPeriodoSeca(ParametroProdutivo parametroProdutivo) {
        Map<Integer, Integer> periodoChuva = obterPeriodoChuva(parametroProdutivo);
        // Uses the current month of the device clock (1 to 12) as the key, so it relies on
        // TipoMeses codes being month numbers. A missing key gives null, and unboxing it for the
        // comparison would throw.
        return periodoChuva.get(LocalDate.now().getMonthOfYear()) == 0;
    }

    /**
     * Adds up area times support over every item of the localidade, using the dry-season support
     * when the map marks mes as 0 and the wet-season support otherwise. For example, areas 10 and
     * 5 with dry supports 0.5 and 1 give 10 in a dry month. No items give Peso.ZERO, and mes must
     * be one of the TipoMeses codes.
     */
    public static Peso calcularLotacaoUa(ParametroProdutivo parametroProdutivo, Localidade localidade, int mes) {
        Map<Integer, Integer> periodoChuva = obterPeriodoChuva(parametroProdutivo);
        Peso pesoLocalidade = Peso.ZERO;
        for (ItemLocalidade item : localidade.getItens()) {
            // Soma a área de cada item multiplicada pelo suporte do período
            Peso areaItem = new Peso(item.getArea());
            if (periodoChuva.get(mes) == 0) {
                pesoLocalidade = pesoLocalidade.add(areaItem.multiply(new Peso(item.getSuporteSeca())));
            } else {
                pesoLocalidade = pesoLocalidade.add(areaItem.multiply(new Peso(item.getSuporteAgua())));
            }
        }
        return pesoLocalidade;
    }

    public static boolean eMultiplo(int numero, int multiplo) {
        // A multiplo of 0 makes the remainder throw ArithmeticException.
        return (numero % multiplo == 0);
    }

    /**
     * True while the entry holds fewer male items than the male totals of its GTAs plus its own
     * getQuantidadeMachos. For example, 3 male items against GTA totals of 2 plus 2 gives 3 < 4,
     * so one more may be added.
     */
    public static Boolean podeInserirMacho(Entrada entrada) {
        boolean valid = false;
        int totalItensMachos = 0;
        for (ItemEntrada itemEntrada : entrada.getItens()) {
            if (itemEntrada.getSexo().equals(Sexo.MACHO)) {
                totalItensMachos++;
            }
        }

        int totalGtaMacho = 0;
        for (EntradaGta entradaGta : entrada.getEntradaGtas()) {
            totalGtaMacho += entradaGta.obterTotalMacho();
        }

        if (totalItensMachos < (totalGtaMacho + entrada.getQuantidadeMachos())) {
            valid = true;
        }

        return valid;
    }

    /**
     * Female counterpart of podeInserirMacho, using the GTA female totals plus
     * getQuantidadeFemeas.
     */
    public static Boolean podeInserirFemea(Entrada entrada) {
        boolean valid = false;
        int totalItensFemeas = 0;
        for (ItemEntrada itemEntrada : entrada.getItens()) {
            if (itemEntrada.getSexo().equals(Sexo.FEMEA)) {
                totalItensFemeas++;
            }
        }

        int totalGtaFemea = 0;
        for (EntradaGta entradaGta : entrada.getEntradaGtas()) {
            totalGtaFemea += entradaGta.obterTotalFemea();
        }

        if (totalItensFemeas < (totalGtaFemea + entrada.getQuantidadeFemeas())) {
            valid = true;
        }
        return valid;
    }

    /**
     * True while the items of the given sex aged under 13 are fewer than the up-to-12 counts
     * summed over the GTAs. The age test also counts negative ages. Any sex other than MACHO reads
     * the female GTA counts.
     */
    public static Boolean podeInserirIdadeAte12(Entrada entrada, Sexo sexo) {
        boolean valid = false;
        int totalItensSexo = 0;
        for (ItemEntrada itemEntrada : entrada.getItens()) {
            if (itemEntrada.getSexo().equals(sexo) && itemEntrada.getIdadeIdentificacao() < 13) {
                totalItensSexo++;
            }
        }

        int totalGtaSexo = 0;
        for (EntradaGta entradaGta : entrada.getEntradaGtas()) {
            totalGtaSexo += (sexo.equals(Sexo.MACHO) ? entradaGta.getMachoAte12() : entradaGta.getFemeaAte12());
        }

        if (totalItensSexo < totalGtaSexo) {
            valid = true;
        }
        return valid;
    }

    /**
     * Same rule as podeInserirIdadeAte12 for ages 13 to 24 against the 13-to-24 GTA counts.
     */
    public static Boolean podeInserirIdade13A24(Entrada entrada, Sexo sexo) {
        boolean valid = false;
        int totalItensSexo = 0;
        for (ItemEntrada itemEntrada : entrada.getItens()) {
            if (itemEntrada.getSexo().equals(sexo) && (itemEntrada.getIdadeIdentificacao() > 12 && itemEntrada.getIdadeIdentificacao() < 25)) {
                totalItensSexo++;
            }
        }

        int totalGtaSexo = 0;
        for (EntradaGta entradaGta : entrada.getEntradaGtas()) {
            totalGtaSexo += (sexo.equals(Sexo.MACHO) ? entradaGta.getMacho13A24() : entradaGta.getFemea13A24());
        }

        if (totalItensSexo < totalGtaSexo) {
            valid = true;
        }
        return valid;
    }

    /**
     * Same rule for ages 25 to 36 against the 25-to-36 GTA counts.
     */
    public static Boolean podeInserirIdade25A36(Entrada entrada, Sexo sexo) {
        boolean valid = false;
        int totalItensSexo = 0;
        for (ItemEntrada itemEntrada : entrada.getItens()) {
            if (itemEntrada.getSexo().equals(sexo) && (itemEntrada.getIdadeIdentificacao() > 24 && itemEntrada.getIdadeIdentificacao() < 37)) {
                totalItensSexo++;
            }
        }

        int totalGtaSexo = 0;
        for (EntradaGta entradaGta : entrada.getEntradaGtas()) {
            totalGtaSexo += (sexo.equals(Sexo.MACHO) ? entradaGta.getMacho25A36() : entradaGta.getFemea25A36());
        }

        if (totalItensSexo < totalGtaSexo) {
            valid = true;
        }
        return valid;
    }

    /**
     * Same rule for ages above 36 against the above-36 GTA counts.
     */
    public static Boolean podeInserirIdadeAcima36(Entrada entrada, Sexo sexo) {
        boolean valid = false;
        int totalItensSexo = 0;
        for (ItemEntrada itemEntrada : entrada.getItens()) {
            if (itemEntrada.getSexo().equals(sexo) && itemEntrada.getIdadeIdentificacao() > 36) {
                totalItensSexo++;
            }
        }

        int totalGtaSexo = 0;
        for (EntradaGta entradaGta : entrada.getEntradaGtas()) {
            totalGtaSexo += (sexo.equals(Sexo.MACHO) ? entradaGta.getMachoAcima36() : entradaGta.getFemeaAcima36());
        }

        if (totalItensSexo < totalGtaSexo) {
            valid = true;
        }
        return valid;
    }

    /**
     * True when the up-to-12 counts for the sex, summed over all GTAs, are positive. Unlike the
     * podeInserir methods, it ignores the items already registered.
     */
    public static Boolean verificarIdadeAte12(Entrada entrada, Sexo sexo) {
        boolean valid = false;
        int totalGtaSexo = 0;
        for (EntradaGta entradaGta : entrada.getEntradaGtas()) {
            totalGtaSexo += (sexo.equals(Sexo.MACHO) ? entradaGta.getMachoAte12() : entradaGta.getFemeaAte12());
        }

        if (totalGtaSexo > 0) {
            valid = true;
        }
        return valid;
    }

    /**
     * Same check for the 13-to-24 GTA counts.
     */
    public static Boolean verificarIdade13A24(Entrada entrada, Sexo sexo) {
        boolean valid = false;
        int totalGtaSexo = 0;
        for (EntradaGta entradaGta : entrada.getEntradaGtas()) {
            totalGtaSexo += (sexo.equals(Sexo.MACHO) ? entradaGta.getMacho13A24() : entradaGta.getFemea13A24());
        }

        if (totalGtaSexo > 0) {
            valid = true;
        }
        return valid;
    }

    /**
     * Same check for the 25-to-36 GTA counts.
     */
    public static Boolean verificarIdade25A36(Entrada entrada, Sexo sexo) {
        boolean valid = false;
        int totalGtaSexo = 0;
        for (EntradaGta entradaGta : entrada.getEntradaGtas()) {
            totalGtaSexo += (sexo.equals(Sexo.MACHO) ? entradaGta.getMacho25A36() : entradaGta.getFemea25A36());
        }

        if (totalGtaSexo > 0) {
            valid = true;
        }
        return valid;
    }

    /**
     * Same check for the above-36 GTA counts.
     */
    public static Boolean verificarIdadeAcima36(Entrada entrada, Sexo sexo) {
        boolean valid = false;
        int totalGtaSexo = 0;
        for (EntradaGta entradaGta : entrada.getEntradaGtas()) {
            totalGtaSexo += (sexo.equals(Sexo.MACHO) ? entradaGta.getMachoAcima36() : entradaGta.getFemeaAcima36());
        }

        if (totalGtaSexo > 0) {
            valid = true;
        }
        return valid;
    }

    /**
     * Valida se é um <code>CPF</code> ou <code>CNPJ</code> válido
     */
    public static boolean validarCNPJ_CPF(String value) {
        if (value == null) {
            return false;
        }

        // The length alone picks the check: 14 characters are read as a masked CPF (11 digits plus
        // 3 separators), 18 as a masked CNPJ (14 digits plus 4 separators). Any other length is
        // rejected.
        if (value.length() == 14) {
            return isValidCPF(value);
        } else if (value.length() == 18) {
            return isValidCNPJ(value);
        }
        return false;
    }

    /**
     * Verifica se o <code>CPF</code> é válido
     */
    private static boolean isValidCPF(String CPF) {
        if (CPF == null || (CPF.length() != 14)) {
            return false;
        }

        String numeroCPF = unmask(CPF);

        // The first check digit comes from the first 9 digits. The second comes from those 9
        // digits plus the first check digit, so the two calls must run in this order. Any
        // non-digit left after unmask makes parseInt throw.
        int digito1 = calcularDigito(numeroCPF.substring(0, 9), pesoCPF);
        int digito2 = calcularDigito(numeroCPF.substring(0, 9) + digito1, pesoCPF);
        return numeroCPF.equals(numeroCPF.substring(0, 9) + digito1 + digito2);
    }

    /**
     * Verifica se o <code>CNPJ</code> é válido
     */
    private static boolean isValidCNPJ(String CNPJ) {
        if (CNPJ == null || (CNPJ.length() != 18)) {
            return false;
        }

        String numeroCNPJ = unmask(CNPJ);

        // Same two-step scheme as the CPF: first over 12 digits, then over those 12 plus the first
        // check digit.
        int digito1 = calcularDigito(numeroCNPJ.substring(0, 12), pesoCNPJ);
        int digito2 = calcularDigito(numeroCNPJ.substring(0, 12) + digito1, pesoCNPJ);
        return numeroCNPJ.equals(numeroCNPJ.substring(0, 12) + digito1 + digito2);
    }

    /**
     * Remove a mascara do documento <code>CPF</code>/<code>CNPJ</code>
     */
    private static String unmask(String s) {
        // Strips only dots, hyphens, slashes and parentheses; spaces and any other characters
        // remain.
        return s.replaceAll("[.]", "").replaceAll("[-]", "").replaceAll("[/]", "").replaceAll("[(]", "").replaceAll("[)]", "");
    }

    /**
     * Walks the string from its last character, pairing it with the last weight, so the rightmost
     * digit always gets weight 2. For example, "12" with pesoCPF gives 2*2 + 1*3 = 7, and 11 - 7 =
     * 4. Remainders 0 and 1 would give 11 or 10, so they map to 0. The string must be no longer
     * than the weight array or the index goes negative.
     */
    private static int calcularDigito(String str, int[] peso) {
        int soma = 0;
        int indice = -1;

        for (int i = str.length() - 1; i >= 0; i--) {
            int digito = Integer.parseInt(str.substring(i, i + 1));
            soma += digito * peso[peso.length + indice--];
        }

        soma = 11 - soma % 11;
        return soma > 9 ? 0 : soma;
    }

    public static int obterColor(Context context, TipoLotacao lotacaoUa) {
        // Each stocking level maps to a color resource through ContextCompat, and any other
        // constant returns -1. Switching on a null lotacaoUa throws NullPointerException.
        switch (lotacaoUa) {
            case LOTACAO_BAIXA:
                return ContextCompat.getColor(context, R.color.roxo);
            case LOTACAO_IDEAL:
                return ContextCompat.getColor(context, R.color.green);
            case FAIXA_ATENCAO:
                return ContextCompat.getColor(context, R.color.amarelo);
            case SUPERLOTACAO:
                return ContextCompat.getColor(context, R.color.red);
            default:
                return -1;
        }
    }
}
