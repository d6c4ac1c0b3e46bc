package br.com.valriza.domain;

import java.util.List;
import java.util.Map;

/**
 * Generic data access for one entity type. where strings take ? placeholders filled from
 * parameters in order, as in CidadeDaoSugar.
 */
public interface EntidadeDao<E extends Entidade<E>> {

	Class<E> getEntidadeClass();

	// Criação
	E criar();

	// Incluir
	E salvar(E entidade);

	// Excluir
	E remover(E entidade);

	// Excluir (exclusão lógica)
	E excluir(E entidade);

	// Recuperar
	E recuperar(E entidade);

	// Alterar
	E atualizar(E entidade);

	// Obter
	E obter(String where, Object... parameters);

	// Obter com filtro simples
	E obterPorFiltro(Map<String, Object> filtro);

	// Obter apenas um campo retornado
	Object obterRetorno(String return_fields, String where, Object... parameters);

	// Obter apenas um campo retornado usando filtro simples
	Object obterRetornoPorFiltro(String return_fields, Map<String, Object> filtro);

	// Obter ou criar
	E obterOuCriar(E entidade);

	// Obter por id
	E obterPorId(Long id);

    // Listar
	List<E> listar(String where, String order_by, Object...parameters);

	// Listar com filtro simples
	List<E> listarPorFiltro(String order_by, Map<String, Object> filtro);

	// Listar apenas um campo retornado
	List<?> listarRetorno(String return_field, String where, Object... parameters);

	// Listar apenas um campo retornado com filtro simples
	List<?> listarRetornoPorFiltro(String return_field, Map<String, Object> filtro);

}
