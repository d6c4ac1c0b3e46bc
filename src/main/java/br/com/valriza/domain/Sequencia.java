/*
 * Keeps named counters in table SEQUENCIA, one row per unique CHAVE, and advances them in steps of
 * MAX_LOCAL. generate finds the row for a key, then either creates it at the initial value or
 * advances it with proximaSequencia. It saves the row and returns the value plus the current
 * user's identificacao.
 */
package br.com.valriza.domain;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "SEQUENCIA")
public class Sequencia implements Serializable
{

    private static final long serialVersionUID = 1L;

    public static final long MAX_LOCAL = 100000;

    public static final long MAX_COUNT = 9999999999999L;

    @Column(name = "ID")
    private Long id;

    @Column(name = "ULTIMO_VALOR")
    private Long ultimoValor = MAX_LOCAL;

    @Column(name = "CHAVE", unique = true)
    private String chave;

    public Sequencia()
    {
        super();
    }

    public Sequencia(String chave, Long valorInicial)
    {
        super();
        this.ultimoValor = MAX_LOCAL;
        this.chave = chave;
        this.ultimoValor = valorInicial;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getChave()
    {
        return chave;
    }

    public void setChave(String chave)
    {
        this.chave = chave;
    }

    public Long getUltimoValor()
    {
        return ultimoValor;
    }

    public void setUltimoValor(Long ultimoValor)
    {
        this.ultimoValor = ultimoValor;
    }

    // Advances by MAX_LOCAL and wraps back to MAX_LOCAL once the limit is exceeded
    public Long proximaSequencia(Long max)
    {
        // Example with max 300000: 200000 becomes 300000 and is returned, because only exceeding
        // the limit wraps. The next call gives 400000, which is over the limit, so 100000 is
        // returned.
        Long limite = (max == null ? MAX_COUNT : max);
        this.ultimoValor += MAX_LOCAL;
        if (this.ultimoValor.compareTo(limite) > 0)
        {
            this.ultimoValor = MAX_LOCAL;
        }
        return ultimoValor;
    }

    /**
     * Being static and synchronized, it locks on the class. Two calls in this process therefore
     * cannot both read a row before one of them saves it. The lock does not reach other processes.
     */
    public synchronized static Long generate(String chave, Long valorInicial, Long valorFinal)
    {
        valorInicial = (valorInicial == null ? MAX_LOCAL : valorInicial);
        List<Sequencia> sequencias = SugarRecord.find(Sequencia.class, "chave = ?", chave);
        Sequencia sequencia = (sequencias.isEmpty() ? null : sequencias.get(0));
        Long proxima;
        if (sequencia != null)
        {
            proxima = sequencia.proximaSequencia(valorFinal);
        }
        else
        {
            sequencia = new Sequencia(chave, valorInicial);
            proxima = valorInicial;
        }
        SugarRecord.save(sequencia);
        // Long plus Integer is added as long. With no current user the added term is -1, so a new
        // key started at 100000 returns 99999.
        return (proxima + Usuario.getIdentificacaoCorrente());
    }

}
