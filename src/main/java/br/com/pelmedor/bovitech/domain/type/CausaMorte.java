/*
 * Causes of an animal's death. Each constant pairs a display description with a TipoMorte, so
 * callers can group causes by death type through getTipoMorte without keeping a separate table.
 * Adding a cause requires choosing both its label and its TipoMorte.
 */
package br.com.pelmedor.bovitech.domain.type;

/**
 * Causa da morte de um animal.
 *
 */
public enum CausaMorte {
	/**
	 * Every constant whose name starts with ABATE maps to TipoMorte.ABATE. The rest split between
	 * ACIDENTAL and NATURAL; for example, TORCAO_ABOMASO is ACIDENTAL while DESCARGA_ELETRICA is
	 * NATURAL. DESAPARECIMENTO and INFORMACAO_INDISPONIVEL are also NATURAL, so grouping by type
	 * counts them among the natural deaths.
	 */
	ABATE("Abate", TipoMorte.ABATE), ABATE_FRIGORIFICO("Abate no frigorífico", TipoMorte.ABATE), ABATE_CONSUMO_PROPRIEDADE("Abate para consumo na propriedade", TipoMorte.ABATE), ABATE_FECHAMENTO_PROPRIEDADE("Abate para fechamento da propriedade", TipoMorte.ABATE), ABATE_SANITARIO("Abate sanitário", TipoMorte.ABATE), ACIDENTE_OFIDICO("Acidente ofídico", TipoMorte.ACIDENTAL), AFOGADA("Afogada", TipoMorte.ACIDENTAL), ANAPLASMOSE_BABESIOSE_PIROPLASMOSE("Anaplasmose/Babesiose/Piroplasmose", TipoMorte.NATURAL), ATAQUE_PREDADORES("Ataques de predadores", TipoMorte.ACIDENTAL), ATOLAMENTO("Atolamento", TipoMorte.ACIDENTAL), BOTULISMO("Botulismo", TipoMorte.NATURAL), BRUCELOSE("Brucelose", TipoMorte.NATURAL), COMPLICACOES_POS_PARTO_OU_DISTOCICO("Complicações pós parto/Parto distócico", TipoMorte.NATURAL), DEFICIENCIA_NUTRICIONAL("Deficiência nutricional", TipoMorte.NATURAL), DESCARGA_ELETRICA("Descarga elétrica", TipoMorte.NATURAL), DESAPARECIMENTO("Desaparecimento", TipoMorte.NATURAL), DISTURBIOS_METABOLICOS("Disturbios metabólicos", TipoMorte.NATURAL), DOENCA_BACTERIANAS("Doença bacterianas", TipoMorte.NATURAL), DOENCA_PARASITARIA("Doença parasitária", TipoMorte.NATURAL), DOENCA_VIRAL("Doença viral", TipoMorte.NATURAL), DURANTE_TRASNPORTE("Durante o transporte", TipoMorte.ACIDENTAL), HIPOTERMIA("Hipotermia", TipoMorte.NATURAL), INFORMACAO_INDISPONIVEL("Informação indisponível", TipoMorte.NATURAL), INGESTAO_CORPO_ESTRANHO("Ingestão de corpo estranho", TipoMorte.ACIDENTAL), INSUFICIENCIA_CARDIACA("Insuficiência cardíaca", TipoMorte.NATURAL), INTOXICACAO("Intoxicação", TipoMorte.ACIDENTAL), LEUCOSE("Leucose", TipoMorte.NATURAL), MALFORMACAO("Malformação", TipoMorte.NATURAL), MASTITE_CRONICA("Mastite crônica", TipoMorte.NATURAL), MASTITE_SEPTICEMICA_GANGRENOSA("Mastite septicêmica/gangrenosa", TipoMorte.NATURAL), METRITE("Metrite", TipoMorte.NATURAL), MORTE_NATURAL_IDADE_AVANCADA("Morte natural por idade avançada", TipoMorte.NATURAL), NEOPLASIA_CARCINOMA_OCULAR("Neoplasia/carcinoma ocular", TipoMorte.NATURAL), PLEUROPNEUMONIA("Pleuropneumonia", TipoMorte.NATURAL), PODODERMATITE("Pododermatite", TipoMorte.NATURAL), PROBLEMAS_REPRODUTIVOS("Problemas reprodutivos", TipoMorte.NATURAL), SEPTICEMIA("Septicemia", TipoMorte.NATURAL), TIMPANISMO("Timpanismo", TipoMorte.NATURAL), TORCAO_ABOMASO("Torção do abomaso", TipoMorte.ACIDENTAL), TRAUMATISMO_FRATURA("Traumatismo/fratura", TipoMorte.ACIDENTAL), TUBERCULOSE("Tuberculose", TipoMorte.NATURAL);

	private final String descricao;

	private final TipoMorte tipoMorte;

	CausaMorte(String descricao, TipoMorte tipoMorte) {
		this.descricao = descricao;
		this.tipoMorte = tipoMorte;
	}

	public String getDescricao() {
		return descricao;
	}

	public TipoMorte getTipoMorte() {
		return tipoMorte;
	}

}
