package br.com.pelmedor.bovitech.domain.type;

/**
 * Kind of handling an animal's tag is looked up for; tipo is the value the queries take.
 */
public enum TipoManejoAnimal {
    MANEJO_REPRODUTIVO_CONTROLE("MANEJO_REPRODUTIVO_CONTROLE");

    private final String tipo;

    TipoManejoAnimal(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
    }
}
