/*
 * Names the two device kinds; getDescription ignores the stored text and resolves its argument by
 * constant name through valueOf.
 */
package br.com.dordedex.domain.type;

public enum TipoDispositivo {
	BALANCA("BALANCA"),
	BASTAO("BASTAO");
	
	private String description;

	private TipoDispositivo(final String description) {
		this.description = description;
	}
	
	public TipoDispositivo getDescription(String description) {
		return valueOf(description);
	}

}
