package br.com.pelmedor.bovitech.domain.type;

/**
 * Kind of a registered device: a scale or an RFID reader.
 */
public enum TipoEquipamento {
    BALANCA,
    LEITOR
}
