/*
 * Names the messages of the animal-listing screens: String keys for a few arguments, a long run of
 * Integer keys for counts, weights, lists and totals broken down by category, sex and age band,
 * and String action names at the end. The interface holds only constants, which Java makes public,
 * static and final, so any class reads them through the interface name. Nothing here sends or
 * reads a message; a key only works where the sender and the receiver use the same constant.
 */
package br.com.pelmedor.bovitech.action;

public interface ConsultaAnimaisActions {
    // ARGUMENTOS
    String EXTRA_MAPA = "mapa";
    String EXTRA_SISBOV_REAL = "sisbov-real";
    String EXTRA_SEXO_REAL = "sexo-real";
    String EXTRA_CATEGORIA = "categoria";
    String EXTRA_FAIXA_ETARIA = "faixa-etaria";
    String EXTRA_SUBDIVIDIR_STRING = "subdividir";
    /**
     * The Integer keys run without gaps from 2 here to 112 at the last one, each number used once.
     * A new key needs an unused number, because two keys with the same number could not be told
     * apart by code that looks them up by value. They are boxed Integer, so compare them with
     * equals.
     */
    Integer EXTRA_MAPA_ANIMAL = 2;
    Integer EXTRA_ABA_CATEGORIA_ADAPTER = 3;
    Integer EXTRA_ABA_FAIXA_ETARIA_ADAPTER = 4;
    Integer EXTRA_MAPA_ANIMAIS_POR_CATEGORIA = 5;
    Integer EXTRA_MAPA_ANIMAIS_POR_FAIXA_ETARIA = 6;
    Integer EXTRA_QTDE_BEZERRO = 7;
    Integer EXTRA_QTDE_BEZERRA = 8;
    Integer EXTRA_QTDE_BEZERRO_SOBREANO = 9;
    Integer EXTRA_QTDE_BEZERRA_SOBREANO = 10;
    Integer EXTRA_QTDE_GARROTE = 11;
    Integer EXTRA_QTDE_NOVILHA = 12;
    Integer EXTRA_QTDE_BOI = 13;
    Integer EXTRA_QTDE_VACA = 14;
    Integer EXTRA_PESO_BEZERRO = 15;
    Integer EXTRA_PESO_BEZERRA = 16;
    Integer EXTRA_PESO_BEZERRO_SOBREANO = 17;
    Integer EXTRA_PESO_BEZERRA_SOBREANO = 18;
    Integer EXTRA_PESO_GARROTE = 19;
    Integer EXTRA_PESO_NOVILHA = 20;
    Integer EXTRA_PESO_BOI = 21;
    Integer EXTRA_PESO_VACA = 22;
    Integer EXTRA_LISTA_BEZERRO = 23;
    Integer EXTRA_LISTA_BEZERRA = 24;
    Integer EXTRA_LISTA_BEZERRO_SOBREANO = 25;
    Integer EXTRA_LISTA_BEZERRA_SOBREANO = 26;
    Integer EXTRA_LISTA_GARROTE = 27;
    Integer EXTRA_LISTA_NOVILHA = 28;
    Integer EXTRA_LISTA_BOI = 29;
    Integer EXTRA_LISTA_VACA = 30;
    Integer EXTRA_QTDE_MACHO = 31;
    Integer EXTRA_PESO_MACHO = 32;
    Integer EXTRA_QTDE_FEMEA = 33;
    Integer EXTRA_PESO_FEMEA = 34;
    Integer EXTRA_QTDE_TOTAL = 35;
    Integer EXTRA_PESO_TOTAL = 36;
    /**
     * The age-band keys come in groups of six bands. The groups are repeated for QTDE, PESO and
     * TOTAL, first for males and then for females, and the LISTA keys for both sexes follow, from
     * 73 to 84.
     */
    Integer EXTRA_QTDE_MACHO_0_12 = 37;
    Integer EXTRA_QTDE_MACHO_0_4 = 38;
    Integer EXTRA_QTDE_MACHO_5_12 = 39;
    Integer EXTRA_QTDE_MACHO_13_24 = 40;
    Integer EXTRA_QTDE_MACHO_25_36 = 41;
    Integer EXTRA_QTDE_MACHO_ACIMA_36 = 42;
    Integer EXTRA_PESO_MACHO_0_12 = 43;
    Integer EXTRA_PESO_MACHO_0_4 = 44;
    Integer EXTRA_PESO_MACHO_5_12 = 45;
    Integer EXTRA_PESO_MACHO_13_24 = 46;
    Integer EXTRA_PESO_MACHO_25_36 = 47;
    Integer EXTRA_PESO_MACHO_ACIMA_36 = 48;
    Integer EXTRA_TOTAL_MACHO_0_12 = 49;
    Integer EXTRA_TOTAL_MACHO_0_4 = 50;
    Integer EXTRA_TOTAL_MACHO_5_12 = 51;
    Integer EXTRA_TOTAL_MACHO_13_24 = 52;
    Integer EXTRA_TOTAL_MACHO_25_36 = 53;
    Integer EXTRA_TOTAL_MACHO_ACIMA_36 = 54;
    Integer EXTRA_QTDE_FEMEA_0_12 = 55;
    Integer EXTRA_QTDE_FEMEA_0_4 = 56;
    Integer EXTRA_QTDE_FEMEA_5_12 = 57;
    Integer EXTRA_QTDE_FEMEA_13_24 = 58;
    Integer EXTRA_QTDE_FEMEA_25_36 = 59;
    Integer EXTRA_QTDE_FEMEA_ACIMA_36 = 60;
    Integer EXTRA_PESO_FEMEA_0_12 = 61;
    Integer EXTRA_PESO_FEMEA_0_4 = 62;
    Integer EXTRA_PESO_FEMEA_5_12 = 63;
    Integer EXTRA_PESO_FEMEA_13_24 = 64;
    Integer EXTRA_PESO_FEMEA_25_36 = 65;
    Integer EXTRA_PESO_FEMEA_ACIMA_36 = 66;
    Integer EXTRA_TOTAL_FEMEA_0_12 = 67;
    Integer EXTRA_TOTAL_FEMEA_0_4 = 68;
    Integer EXTRA_TOTAL_FEMEA_5_12 = 69;
    Integer EXTRA_TOTAL_FEMEA_13_24 = 70;
    Integer EXTRA_TOTAL_FEMEA_25_36 = 71;
    Integer EXTRA_TOTAL_FEMEA_ACIMA_36 = 72;
    Integer EXTRA_LISTA_MACHO_0_12 = 73;
    Integer EXTRA_LISTA_MACHO_0_4 = 74;
    Integer EXTRA_LISTA_MACHO_5_12 = 75;
    Integer EXTRA_LISTA_MACHO_13_24 = 76;
    Integer EXTRA_LISTA_MACHO_25_36 = 77;
    Integer EXTRA_LISTA_MACHO_ACIMA_36 = 78;
    Integer EXTRA_LISTA_FEMEA_0_12 = 79;
    Integer EXTRA_LISTA_FEMEA_0_4 = 80;
    Integer EXTRA_LISTA_FEMEA_5_12 = 81;
    Integer EXTRA_LISTA_FEMEA_13_24 = 82;
    Integer EXTRA_LISTA_FEMEA_25_36 = 83;
    Integer EXTRA_LISTA_FEMEA_ACIMA_36 = 84;
    Integer EXTRA_TOTAL_BEZERRO = 85;
    Integer EXTRA_TOTAL_BEZERRO_SOBREANO = 86;
    Integer EXTRA_TOTAL_GARROTE = 87;
    Integer EXTRA_TOTAL_BOI = 88;
    Integer EXTRA_TOTAL_BEZERRA = 89;
    Integer EXTRA_TOTAL_BEZERRA_SOBREANO = 90;
    Integer EXTRA_TOTAL_NOVILHA = 91;
    Integer EXTRA_TOTAL_VACA = 92;
    Integer EXTRA_TOTAL_UA_MACHO = 93;
    Integer EXTRA_TOTAL_UA_FEMEA = 94;
    Integer EXTRA_TOTAL_UA = 95;
    /**
     * EXTRA_SUBDIVIDIR is the Integer counterpart of EXTRA_SUBDIVIDIR_STRING; the two are separate
     * keys and are not interchangeable.
     */
    Integer EXTRA_SUBDIVIDIR = 96;
    Integer EXTRA_PESO_EVOLUIDO = 97;
    Integer EXTRA_SISBOV = 98;
    Integer EXTRA_MANEJO = 99;
    Integer EXTRA_SEXO = 100;
    Integer EXTRA_RACA = 101;
    Integer EXTRA_IDADE = 102;
    Integer EXTRA_PESO = 103;
    Integer EXTRA_PESO_MEDIO = 104;
    Integer EXTRA_QUANTIDADE = 105;
    Integer EXTRA_INTEGER_CATEGORIA = 106;
    Integer EXTRA_UA_REBANHO = 107;
    Integer EXTRA_ANIMAIS = 108;
    Integer EXTRA_SEXO_ENUM = 109;
    Integer EXTRA_PESO_DOUBLE = 110;
    Integer EXTRA_IDADE_INTEGER = 111;
    Integer EXTRA_MANEJO_INTEGER = 112;

    // ACTIONS
    String INICIALIZAR = "inicializarDefinicaoContexto";
    /**
     * These action strings differ from those in the single-animal and supplementation constants,
     * including the three INICIALIZAR values. If the screens share one dispatcher, one screen's
     * action is therefore never taken for another's.
     */
    String ABRIR_CONSULTA_ANIMAL = "abrir-consulta-animal";
    String ON_PAGE_CATEGORIA = "page-categoria";
    String ON_PAGE_FAIXA_ETARIA = "page-faixa-etaria";
    String RECARREGAR_ABA_FAIXA_ETARIA = "recarregar-aba-faixa-etaria";
}
