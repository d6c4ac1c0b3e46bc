/*
 * Sugar DAO base for Tabela entities. It assigns a sequential codigo before the inherited checks
 * run and defines exceptions for a duplicate name or codigo.
 */
package br.com.valriza.domain;

import java.util.List;

public abstract class TabelaDaoSugar<E extends Tabela<E>> extends EntidadeDaoSugar<E> implements TabelaDao<E>
{

    @Override
    protected E consistir(E entidade)
    {
        // Example: a highest stored codigo of 7 gives 8, and an empty table or a top row with a
        // null codigo gives 1. A codigo of zero or below is replaced as if it were absent.
        if ((entidade.getCodigo() == null) || (entidade.getCodigo() <= 0))
        {
            List<?> ultimo = getList(1, 0, "codigo desc", null, null);
            Integer maxCodigo = (ultimo.isEmpty() ? 0 : ((Tabela<?>) ultimo.get(0)).getCodigo());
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
