/*
 * Typed facade mapping each remote operation to a fixed command name and delegating to the
 * RalvoTec client passed in. The same calls therefore run over REST or socket, depending on that
 * client. Results decode into raw List or Map, so the declared element types of the return values
 * are assumed, not checked.
 */
package br.com.ralvotec;

import java.util.List;
import java.util.Map;

public class Api {

	/**
	 * In the REST client each name becomes the last path segment of the request URL.
	 */
	private static final String SINCRONIZAR = "sincronizarCommand";
	private static final String APP_INFO = "appInfoCommand";
	private static final String APP_MANUTENCAO = "appManutencaoCommand";
	private static final String SINCRONIZAR_FABRICANTES = "sincronizarFabricantesCommand";
	private static final String ENVIAR_USUARIO_BACKUP = "enviarUsuarioBackupCommand";
	
	private RalvoTec replicator;
	
	public Api(RalvoTec replicator) {
		this.replicator = replicator;
	}
	
	public List<Map<String, Object>> sincronizar(List<Map<String, Object>> registros) {
		// List.class is raw, so the result reaches List<Map<String, Object>> through an unchecked
		// conversion; its elements are whatever Gson builds.
		return replicator.executar(SINCRONIZAR, registros, List.class);
	}
	
	public Map<String, Object> appInfo(Map<String, Object> versoes) {
		return replicator.executar(APP_INFO, versoes, Map.class);
	}
	
	public List<Map<String, Object>> appManutencao(Map<String, Object> info) {
		return replicator.executar(APP_MANUTENCAO, info, List.class);
	}
	
	public List<Map<String, Object>> sincronizarFabricantes(List<Map<String, Object>> filtros) {
		return replicator.executar(SINCRONIZAR_FABRICANTES, filtros, List.class);
	}
	
	public Map<String, Object> enviarUsuarioBackup(Map<String, Object> usuario) {
		return replicator.executar(ENVIAR_USUARIO_BACKUP, usuario, Map.class);
	}
}
