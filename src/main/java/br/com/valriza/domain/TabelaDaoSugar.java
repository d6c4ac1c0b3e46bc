package br.com.valriza.domain;

import com.orm.SugarRecord;

public abstract class TabelaDaoSugar<E extends Tabela<E>> extends EntidadeDaoSugar<E> implements TabelaDao<E>
{

    @Override
    protected E consistir(E entidade)
    {
        if ((entidade.getCodigo() == null) || (entidade.getCodigo() <= 0))
        {
            Integer maxCodigo = (int) SugarRecord.count(entidadeClass);
            entidade.setCodigo((maxCodigo != null ? maxCodigo + 1 : 1));
        }
        return super.consistir(entidade);
    }

    public static class NomeUtilizadoException extends RuntimeException
    {
        private static final long serialVersionUID = 1L;

        public NomeUtilizadoException()
        {
            super("Nome já utilizado em outro registro!");
        }
    }

    public static class CodigoUtilizadoException extends RuntimeException
    {
        private static final long serialVersionUID = 1L;

        public CodigoUtilizadoException()
        {
            super("Código já utilizado em outro registro!");
        }
    }

}
