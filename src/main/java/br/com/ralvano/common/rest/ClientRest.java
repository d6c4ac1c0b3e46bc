/*
 * Sends a command as a JSON HTTP POST and decodes the JSON reply into a requested class. The
 * public-facing executar serializes the data with Gson into a byte stream. The stream-based
 * executar builds the URL from host, port, path, command name and encoded credentials, posts it
 * through one OkHttpClient with 360-second timeouts, and copies a successful body into a byte
 * buffer that is then parsed. Connection fields are read on every call, so setter changes apply to
 * the next request.
 */
package br.com.ralvano.common.rest;

import br.com.ralvano.common.socket.ClientSocketException;
import br.com.ralvano.util.JsonUtil;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;

public abstract class ClientRest implements IClientRest {
	
	private final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	
	/**
	 * Defaults used by the no-argument constructor: localhost, port 8080, empty path and
	 * credentials.
	 */
	private String host = "localhost";
	private int port = 8080;
	private String path = "";
	private String usuario = "";
	private String senha = "";
	private OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(360, TimeUnit.SECONDS)
			.writeTimeout(360, TimeUnit.SECONDS)
			.readTimeout(360, TimeUnit.SECONDS)
			.build();
	private Gson json = JsonUtil.getObjectMapper();
	/**
	 * Null means no tokenId query parameter is added.
	 */
	private String tokenId;
	
	public ClientRest() {
		super();
	}
	
	public ClientRest(String host, int port, String path, String usuario, 
			String senha) {
		this();
		this.host = host;
		this.port = port;
		this.path = path;
		this.usuario = usuario;
		this.senha = senha;
	}
	
	public ClientRest(String host, int port, String path, String usuario, 
			String senha, String tokenId) {
		this(host, port, path, usuario, senha);
		this.tokenId = tokenId;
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

	@Override
	public String getPath() {
		return path;
	}
	
	@Override
	public void setPath(String path) {
		this.path = path;
	}
	
	@Override
	public String getUsuario() {
		return usuario;
	}

	@Override
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	@Override
	public String getSenha() {
		return senha;
	}

	@Override
	public void setSenha(String senha) {
		this.senha = senha;
	}
	
	protected <E, R> R executar(String comando, E dados, Class<R> classe) {
		// Casting to Object selects the private overload instead of recursing into this method.
		return executar(comando, dados, (Object) classe);
	}
	
	@SuppressWarnings("unchecked")
	private <E, R> R executar(String comando, E dados, Object classe) {
		try {
			InputStream input = new ByteArrayInputStream(json.toJson(dados).getBytes());
			OutputStream output = new ByteArrayOutputStream();
			executar(comando, input, output);
			String json = new String(((ByteArrayOutputStream) output).toByteArray());
			// Gson decodes into the raw class given, with no element type information.
			return this.json.fromJson(json, (Class<R>) classe);
		} catch (Exception e) {
			// Wraps every failure, including the ClientSocketException from the stream step, in a
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}
	
	private OutputStream executar(String comando, InputStream input, OutputStream output) {
		try {
			//trecho abaixo para URL (consulta via REST)
			String hostCompleto = !host.toLowerCase().startsWith("http://") && !host.toLowerCase().startsWith("https://")? "http://" + host : host;
			String url = hostCompleto + (port > 0 ? (":" + port) : "") + "/" + path + "/" + comando + "?usuario=" + URLEncoder.encode(usuario, "UTF-8") + "&senha=" + URLEncoder.encode(senha, "UTF-8");
			url = tokenId != null ? url + "&tokenId=" + tokenId : url;
			RequestBody body = RequestBody.create(JSON, IOUtils.toByteArray(input));
			Request request = new Request.Builder().url(url).post(body).build();
			Response response = client.newCall(request).execute();
			// A non-2xx reply is parsed as JSON into Error, and its getErro text becomes the
			// exception message.
			if (response.isSuccessful()) {
				output.write(response.body().bytes());
			} else {
				Error erro = json.fromJson(response.body().string(), Error.class);
				throw new RuntimeException(erro.getErro());
			}
			return output;
		} catch (Exception e) {
			// Every failure here, HTTP error replies included, surfaces as ClientSocketException.
			throw new ClientSocketException(e);
		}
	}

	@Override
	public int getSize(Object dados) {
		String json = this.json.toJson(dados);
    	return json.length();
	}
}
