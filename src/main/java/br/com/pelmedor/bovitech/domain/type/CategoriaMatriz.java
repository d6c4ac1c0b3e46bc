package br.com.pelmedor.bovitech.domain.type;

/***
 * Categoria usada por criadores de gado para definir os grupos de vacas por parições (cria).
  */
public enum CategoriaMatriz {

    /**
     * order currently matches declaration position, from MULTIPARA at 0 to NULIPARA at 2. Keep
     * both in step when reordering.
     */
    MULTIPARA(0, "multípara"),
    PRIMIPARA(1, "primípara"),
    NULIPARA(2, "nulípara");

    private String descricao;

    private int order;

    CategoriaMatriz(Integer ordem, String descricao) {
        this.descricao = descricao;
        this.order = ordem;
    }

    public int getOrder() {
        return order;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Filhos vivos que a categoria compara no filtro por parto: 0 (nulípara), 1 (primípara) ou 2
     * (multípara, com getFilhosComparator ">=").
     */
    public long toId() {
        return this == MULTIPARA ? 2 : this == PRIMIPARA ? 1 : 0;
    }

    public String getFilhosComparator() {
        return this == MULTIPARA ? ">= " : "= ";
    }

}
