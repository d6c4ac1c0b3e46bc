/*
 * Persists users through Sugar ORM on top of EntidadeDaoSugar, keeps their links to business units
 * as UsuarioEmpresa rows, and answers resource access checks. consistir rejects a user whose nome
 * and nomeCompleto pair already belongs to another id. Saving stores the user, then deletes every
 * link and recreates one per unit in the user's current list. Removing deletes the links before
 * the user row. Access checks ask RecursoDaoSugar, obtained through SingletonCache, and fall back
 * to the Recurso table.
 */
package br.com.valriza.domain;

import android.util.Pair;

import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.util.List;

public class UsuarioDaoSugar extends EntidadeDaoSugar<Usuario> implements UsuarioDao {

	@Override
	public Usuario consistir(Usuario usuario) {
		usuario = super.consistir(usuario);
		
		List<Usuario> usuarios = (List<Usuario>) getList(2, 0, null, null, "nome = ? and nomeCompleto = ?", new Object[]{usuario.getNome(), usuario.getNomeCompleto()});
		// Only the first match is compared, and it is a conflict only when its id differs.
		// Re-saving user 5 whose match is itself passes, while a match with id 3 throws.
		if(usuarios.size()>0 && usuarios.get(0).getId().compareTo(usuario.getId()) != 0)
			throw new TabelaDaoSugar.NomeUtilizadoException();
		
		return usuario;
	}

	@Override
	public Usuario salvar(Usuario usuario) {
		// The user is saved first so it has an id for the links, and its list is loaded before all
		// old links are deleted and rebuilt from it, so units dropped from the list lose their rows.
		usuario = super.salvar(usuario);
		usuario.getUnidadesEmpresariais();
		usuario = salvarUnidadesEmpresariais(removerUnidadesEmpresariais(usuario));
		
		// Keeps the static current-user reference pointing at the saved object, so its new fields
		// and units are seen wherever that reference is read.
		if (Usuario.usuarioCorrente != null && Usuario.usuarioCorrente.getId().equals(usuario.getId()))
			Usuario.usuarioCorrente = usuario;
		
		return usuario;
	}

	@Override
	public Usuario remover(Usuario usuario) {
		// Links are deleted first, while the user row still exists, and then the base class
		// removes the user.
		usuario = super.remover(removerUnidadesEmpresariais(usuario));
		return usuario;
	}

	private Usuario salvarUnidadesEmpresariais(Usuario usuario) {
		for (UnidadeEmpresarial unidadeEmpresarial : usuario.getUnidadesEmpresariais()) {
			UsuarioEmpresa usuarioEmpresa = new UsuarioEmpresa();
			usuarioEmpresa.setUsuario(usuario);
			usuarioEmpresa.setUnidadeEmpresarial(unidadeEmpresarial);
			
			SugarRecord.save(usuarioEmpresa);
		}
		
		return usuario;
	}

	private Usuario removerUnidadesEmpresariais(Usuario usuario) {
		// Matches links by the USUARIO_ID column against the id as text. A user with no links
		// deletes nothing.
		for (UsuarioEmpresa usuarioEmpresa : SugarRecord.<UsuarioEmpresa>find(UsuarioEmpresa.class, "USUARIO_ID = ?", usuario.getId().toString())) {
			SugarRecord.delete(usuarioEmpresa);
		}
		
		return usuario;
	}

	@Override
	public String obterNomeCompletoParaUsername(String username) {
		// A null, empty or unknown username yields an empty string rather than null.
		if (username==null || username.length()==0)
			return "";
			
		Usuario usuario = obter("nome = ?", username);		
		if(usuario != null)
			return usuario.getNomeCompleto();		
		
		return "";
	}
	
	@Override
	public Boolean permitido(Long idUsuario, String identificacao) {
		
		// Order decides the answer. A per-user entry for the resource wins and may be false; then
		// a matching profile grants access; then the first Recurso row with that identificacao
		// gives its default; with none of these, access is allowed.
		for (Pair<String,Boolean> acessoRecurso : getRecursoDao().listarAcessoRecurso(idUsuario))
			if (identificacao.compareTo(acessoRecurso.first) == 0)
				return acessoRecurso.second;
		
		for (String perfil : getRecursoDao().listarAcessoPerfil(idUsuario))
			if (identificacao.compareTo(perfil) == 0)
				return true;
		
		List<Recurso> recursos = Recurso.find(Recurso.class, "IDENTIFICACAO = ?",identificacao);
		if(!recursos.isEmpty() )
			return recursos.iterator().next().getPermitido();
		
		return true;
	}
	
	private RecursoDao getRecursoDao() {
		return SingletonCache.getInstance(RecursoDaoSugar.class);
	}
	
	/**
	 * The constructors are package-private, so only code in this package can throw these
	 * exceptions.
	 */
	public static class NomeCompletoDuplicadoDaoException extends RuntimeException {
		private static final long serialVersionUID = 1L;
		NomeCompletoDuplicadoDaoException() {
			super("Nome completo j\u00e1 utilizado em outro registro!");
		}
	}

	public static class NomeUtilizadoDaoException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		NomeUtilizadoDaoException() {
			super("Nome j\u00e1 utilizado em outro registro!");
		}
	}

	
	
}
