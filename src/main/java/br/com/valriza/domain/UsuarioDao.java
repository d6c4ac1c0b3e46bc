package br.com.valriza.domain;

/**
 * User DAO adding a per-resource permission check and a lookup from username to full name.
 */
public interface UsuarioDao extends EntidadeDao<Usuario>
{
    public Boolean permitido(Long usuarioId, String identificacao);

    public String obterNomeCompletoParaUsername(String us);
}
