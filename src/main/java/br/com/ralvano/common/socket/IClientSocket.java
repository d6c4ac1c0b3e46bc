package br.com.ralvano.common.socket;

/**
 * Interface cliente para executar serviços remotos do service-manager.
 */
public interface IClientSocket {

	/**
	 * Obter o host do service-manager.
	 */
	String getHost();

	/**
	 * Atribuir o host do service-manager.
	 */
	void setHost(String host);

	/**
	 * Obter a porta do service-manager.
	 */
	int getPort();

	/**
	 * Atribuir a porta do service-manager.
	 */
	void setPort(int port);

	/**
	 * Obter tamando da informacao representado pela parametro.
	 */
	int getSize(Object dados);

}
