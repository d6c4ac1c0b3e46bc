/*
 * Calls a named remote service over TCP. The typed executar turns the request into JSON with
 * JsonUtil's shared Gson, the stream executar exchanges the bytes with host:port, and the reply
 * JSON becomes an object of the requested class. enviarServico, enviarDados and receberDados all
 * use the socket in the client field, so they only work while the stream executar holds it open.
 * Failures reach callers of the typed executar as ClientSocketException.
 */
package br.com.ralvano.common.socket;

import br.com.ralvano.common.Constants;
import br.com.ralvano.util.JsonUtil;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Classe cliente para executar serviços remotos do service-manager.
 */
public abstract class ClientSocket implements IClientSocket {

	private Socket client;

	private String host = "localhost";

	private int port = 1223;

	private Gson json = JsonUtil.getObjectMapper();

	public ClientSocket() {
		super();
	}

	public ClientSocket(String host, int port) {
		this();
		this.host = host;
		this.port = port;
	}

	@Override
	public String getHost() {
		return host;
	}

	@Override
	public void setHost(String host) {
		this.host = host;
	}

	@Override
	public int getPort() {
		return port;
	}

	@Override
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * Casting the class to Object selects the private overload below instead of calling this
	 * method again.
	 */
	protected <E, R> R executar(String nomeServico, E dados, Class<R> retorno) {
		return executar(nomeServico, dados, (Object) retorno);
	}

	private <E, R> R executar(String nomeServico, E dados, Object retorno) {
		try {
			// getBytes here and new String below use the platform default charset, so request and
			// reply bytes follow it.
			InputStream inputStream = new ByteArrayInputStream(json.toJson(dados).getBytes());
			OutputStream outputStream = new ByteArrayOutputStream();
			outputStream = executar(nomeServico, inputStream, outputStream);
			return json.fromJson(new String(((ByteArrayOutputStream) outputStream).toByteArray()), (Class<R>) retorno);
		} catch (Exception e) {
			throw new ClientSocketException("Erro ao executar o servico " + nomeServico + "!", e);
		}
	}

	/**
	 * Steps must run in this order: send the service name, expect "ok", stream the data, expect
	 * "ok", then read the reply. Any other answer is thrown as the message. Each call opens a new
	 * socket in client and closes it when done.
	 */
	private OutputStream executar(String nomeServico, InputStream dados, OutputStream retorno) {
		try {
			client = new Socket(host, port);
			client.setSoTimeout(Constants.TIMEOUT_TRANSF);
			String resposta = enviarServico(nomeServico);
			if (resposta.equals("ok")) {
				String confirmacao = enviarDados(dados);
				if (confirmacao.equals("ok")) {
					retorno = receberDados(retorno);
				} else {
					throw new RuntimeException(confirmacao);
				}
			} else {
				throw new RuntimeException(resposta);
			}
			return retorno;
		} catch (UnknownHostException e) {
			throw new RuntimeException("Erro ao conectar no service-manager: " + host + " porta: " + port, e);
		} catch (IOException e) {
			throw new RuntimeException("Erro ao conectar no service-manager: " + host + " porta: " + port, e);
		} finally {
			if (client != null) {
				try {
					client.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private String enviarServico(String nomeServico) throws IOException {

		client.getOutputStream().write(nomeServico.getBytes());

		byte[] b = new byte[Constants.SIZE_TRANSF];

		int bytesLidos = client.getInputStream().read(b);
		// If the server closes the stream, read returns -1 and this constructor throws an
		// unchecked index error, which skips the IOException handlers and is wrapped by the typed
		// executar.
		return new String(b, 0, bytesLidos, "UTF-8");

	}

	private String enviarDados(InputStream dados) throws IOException {
		byte[] b = new byte[Constants.SIZE_TRANSF];
		String retorno;

		int bytesLidos;
		// Sends the request one buffer at a time and waits for an ok after each, so a request two
		// and a half buffers long goes as three acknowledged chunks and then the $fim$ marker. A
		// non-ok answer is returned at once and executar throws it.
		while ((bytesLidos = dados.read(b, 0, b.length)) > 0) {
			client.getOutputStream().write(b, 0, bytesLidos);
			bytesLidos = client.getInputStream().read(b, 0, b.length);
			retorno = new String(b, 0, bytesLidos);
			if (!retorno.equals("ok")) {
				return retorno;
			}
		}
		client.getOutputStream().write("$fim$".getBytes());
		bytesLidos = client.getInputStream().read(b, 0, b.length);
		return new String(b, 0, bytesLidos);

	}

	private OutputStream receberDados(OutputStream dados) throws IOException {
		while (true) {
			// The single byte asks the server for the next chunk; a chunk reading exactly $fim$
			// ends the loop, and any other chunk is appended to the reply.
			client.getOutputStream().write(1);
			byte[] b = new byte[Constants.SIZE_TRANSF];
			int bytesLidos = client.getInputStream().read(b, 0, b.length);
			String fim = new String(b, 0, bytesLidos);
			if (fim.equals("$fim$")) {
				break;
			}
			dados.write(b, 0, bytesLidos);
		}
		return dados;
	}

	@Override
	public int getSize(Object dados) {
		// Counts the chars of the JSON text, not the bytes sent.
		return json.toJson(dados).length();
	}
}
