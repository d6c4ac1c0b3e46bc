/*
 * Declares one string action type, AGUARDAR_EVOLUCAO, and ten Integer extra keys numbered 1 to 10,
 * with no duplicates among them.
 */
package br.com.pelmedor.bovitech.action;

public interface MapaAnimalActions {

    String AGUARDAR_EVOLUCAO = "aguardar-evolucao";

    Integer EXTRA_ANIMAL = 1;
    Integer EXTRA_ANIMAIS = 2;
    Integer EXTRA_PESO_EVOLUIDO = 3;
    Integer EXTRA_CATEGORIA = 4;
    Integer EXTRA_FAIXA_ETARIA = 5;
    Integer EXTRA_DATA_PESAGEM = 6;
    Integer EXTRA_PESAGENS_EVOLUCAO = 7;
    Integer EXTRA_PESO = 8;
    Integer EXTRA_PESO_REAL = 9;
    Integer EXTRA_PESAGENS = 10;

}
