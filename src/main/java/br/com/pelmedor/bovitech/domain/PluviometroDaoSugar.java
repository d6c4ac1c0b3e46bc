/*
 * Validates and persists Pluviometro records through the inherited Sugar-backed DAO. It rejects a
 * save when another stored record already has the same nome and localizacao, and exposes save,
 * delete and recover under @DoTransactionProcess.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;

import java.util.List;

public class PluviometroDaoSugar extends TabelaDaoSugar<Pluviometro> implements PluviometroDao {

	@Override
	protected Pluviometro consistir(Pluviometro entidade2Save) {
		Pluviometro pluviometro = super.consistir(entidade2Save);

		// Only the first match is compared. A match whose id equals this entity's id is the record
		// being updated, so it passes.
		List<Pluviometro> lista = listar(null, "nome = ? and localizacao = ?", pluviometro.getNome(),pluviometro.getLocalizacao());
		if (lista.size() > 0) {
			Pluviometro registro = lista.get(0);
			if (registro != null && registro.getId() != null && !registro.getId().equals(pluviometro.getId())) {
				throw new NomeLocalizacaoUtilizadoException();
			}
		}
		
		return pluviometro;
	}

	@Override
	@DoTransactionProcess
	public Pluviometro salvar(Pluviometro entidade2Save) {
		return super.salvar(entidade2Save);
	}

	@Override
	@DoTransactionProcess
	public Pluviometro excluir(Pluviometro entidade2Delete) {
		return super.excluir(entidade2Delete);
	}

	@Override
	@DoTransactionProcess
	public Pluviometro recuperar(Pluviometro entidade2Recovery) {
		return super.recuperar(entidade2Recovery);
	}
	
	public static class NomeLocalizacaoUtilizadoException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public NomeLocalizacaoUtilizadoException() {
			super("Nome e localização já utilizados em outro registro!");
		}
	}
}
