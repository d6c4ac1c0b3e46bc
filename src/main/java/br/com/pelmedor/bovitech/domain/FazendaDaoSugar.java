package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de fazendas através de
 * API do Android.
 *
 * <p>
 */
public class FazendaDaoSugar extends TabelaDaoSugar<Fazenda> implements FazendaDao {

	// --------------------------------------------------------------
	// Métodos utilitários
	// --------------------------------------------------------------
    @DoTransactionProcess
    @Override
    public Fazenda salvar(Fazenda entidade) {
        return super.salvar(entidade);
    }

    @DoTransactionProcess
    @Override
    public Fazenda remover(Fazenda entidade) {
        return super.remover(entidade);
    }

    @Override
    protected Fazenda consistir(Fazenda fazenda) {
        // The duplicate check is skipped while synchronizing.
        if (!fazenda.isSincronizando()) {
            Map<String, Object> argumentos = new HashMap<String, Object>();
            argumentos.put("nome", fazenda.getNome());

            // An existing farm is excluded from its own search by id. A new farm is first assigned
            // the current producer.
            if (fazenda.getPersistente()) {
                argumentos.put("id !=", fazenda.getId());
            } else {
                fazenda.setProdutor(Produtor.produtorCorrente);
            }

            // A duplicate means the same name and the same city. The producer is not part of the
            // match.
            for (Fazenda f : listarPorFiltro(null, argumentos)) {
            	// Verifica se a cidade da fazenda é igual a cidade da fazenda existente no banco de dados.
                if (f.getEndereco().getCidade() == null
                        ? fazenda.getEndereco().getCidade() == null
                        : f.getEndereco().getCidade().equals(fazenda.getEndereco().getCidade())) {
                    throw new RuntimeException("Fazenda duplicada!");
                }
            }
        }
        
        return super.consistir(fazenda);
    }
}
