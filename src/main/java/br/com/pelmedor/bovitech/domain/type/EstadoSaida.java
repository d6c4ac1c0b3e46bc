package br.com.pelmedor.bovitech.domain.type;

/**
 * Ao iniciar o processo de saida de animais do plantel, é necessário parametrizar as informações primeiro. Esse processo pode ser:
 * CADASTRO: Definir o local de embarque (origem) e o local de destino.
 * GTA: Selecionar as GTAS para serem baixados na saida.
 * DESTINO: Seleciona se é para uma propriedade ou se é para um frigorifico.
 * FRIGORIFICO: Animais estão indo direto para o frigorifico.
 * CRITERIOS: Seleciona os critérios dos animais a serem escolhidos para serem embarcados.
 * EMBARQUE: Escolher os animais para serem embarcados.
 * COLETA: Informar dados de cada animal, como a categoria e o peso de cada animal.
 * GTA_POS_COLETA: Selecionar as GTAs para finalizar o processo.
 *
 */
public enum EstadoSaida {
	/**
	 * PROPRIEDADE and FRIGORIFICO are the two outcomes of DESTINO. Declaration order fixes
	 * ordinals, so inserting a state shifts every later one.
	 */
	CADASTRO, GTA, DESTINO, PROPRIEDADE, FRIGORIFICO, CRITERIOS, EMBARQUE, COLETA, GTA_POS_COLETA, CONCLUIDA, ESTORNO;
}
