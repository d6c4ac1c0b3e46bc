/*
 * Sugar DAO for Produtor. Unless the producer is being synchronised, saving gives its business
 * unit a code, rejects a CNPJ/CPF already held by another unit, saves the unit first and fills the
 * parent producer id. Saves and removals are marked as transaction processes.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.UnidadeEmpresarial;
import br.com.valriza.domain.UnidadeEmpresarialDao;
import br.com.valriza.domain.UnidadeEmpresarialDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.util.SingletonCache;

public class ProdutorDaoSugar extends EntidadeDaoSugar<Produtor> implements ProdutorDao {

    private UnidadeEmpresarialDao unidadeEmpresarialDao;

    @SuppressWarnings("WeakerAccess")
    /**
     * Essa exceção indica que um CNPJ/CPF que foi utilizado por uma outra unidade empresarial. Ou seja, cada CPF/CNPJ
     * tem uma unidade empresarial associado a este. Não podendo existir duplicatas.
     */
    public static class CnpjCpfInconsistenteException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public CnpjCpfInconsistenteException() {
            super("CNPJ/CPF já utilizado em outro registro!");
        }
    }

    private void consistirUnidadeEmpresarial(Produtor pojo) {
        Integer codigo = null;
        // A null or non-positive code becomes max(codigo) + 1; for example, a max of 41 gives 42,
        // and an empty table gives 1.
        if ((pojo.getUnidadeEmpresarial().getCodigo() == null)
                || ((pojo.getUnidadeEmpresarial().getCodigo() != null) && (pojo.getUnidadeEmpresarial().getCodigo() <= 0))) {
            codigo = (Integer) getUnidadeEmpresarialDao().obterRetorno("max(codigo)", null);
            pojo.getUnidadeEmpresarial().setCodigo((codigo != null) ? codigo + 1 : 1);
        }

        UnidadeEmpresarial temp = getUnidadeEmpresarialDao()
                .obter("cnpjCpf = ? and excluido = ?",
                        pojo.getUnidadeEmpresarial().getCnpjCpf(),
                        0);

        // For a new producer any match fails. For a persisted producer the match must be its own
        // unit, compared by id.
        if (temp != null) {
            if (! pojo.getPersistente()) {
                throw new CnpjCpfInconsistenteException();
            } else {
                if (! pojo.getUnidadeEmpresarial().getId().equals(temp.getId())) {
                    throw new CnpjCpfInconsistenteException();
                }
            }
        }

    }

    @Override
    @DoTransactionProcess
    public Produtor salvar(Produtor pojo) {
        if (! pojo.isSincronizando()) {
            consistirUnidadeEmpresarial(pojo);
            // The saved unit returned by its DAO replaces the producer's reference before the
            // producer is saved.
            pojo.setUnidadeEmpresarial(getUnidadeEmpresarialDao().salvar(pojo.getUnidadeEmpresarial()));

            if (! pojo.getPersistente()) {
                //Inclusão
                if (Produtor.produtorCorrente != null) {
                    pojo.setProdutorPai(Produtor.produtorCorrente.getId());
                } else {
                    //Sem produtor corrente, é utilizado o ID padrão=-1.
                    pojo.setProdutorPai(-1L);
                }
            } else {
                //Alteração
                if ((pojo.getProdutorPai() != null) && (pojo.getProdutorPai().compareTo(-1L) < 0)) {
                    pojo.setProdutorPai(Produtor.produtorCorrente.getId());
                }
            }
            pojo.registrarAlteracao();
        }
        return super.salvar(pojo);
    }

    @Override
    @DoTransactionProcess
    public Produtor remover(Produtor pojo) {
        return super.remover(pojo);
    }

    /**
     * Resolved from SingletonCache on first use and kept in the field afterwards.
     */
    public UnidadeEmpresarialDao getUnidadeEmpresarialDao() {
        if (unidadeEmpresarialDao == null) {
            unidadeEmpresarialDao = SingletonCache.getInstance(UnidadeEmpresarialDaoSugar.class);
        }
        return unidadeEmpresarialDao;
    }
}
