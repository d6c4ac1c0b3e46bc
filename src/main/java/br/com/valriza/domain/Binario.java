package br.com.valriza.domain;

import com.orm.SugarRecord;
import com.orm.annotation.Column;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Binary content kept in its own table (BINARIO): the serialized states of an Atualizacao and the
 * files kept by the sync, typed by TIPO and told apart by ENTIDADE and DESCRICAO.
 */
public class Binario extends SugarRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "CONTEUDO")
    private byte[] conteudo;

    @Column(name = "TIPO")
    private String tipo;

    @Column(name = "ENTIDADE")
    private String entidade;

    @Column(name = "DESCRICAO")
    private String descricao;

    public Binario() {
    }

    public Binario(byte[] conteudo, String tipo, String entidade, String descricao) {
        this.conteudo = conteudo;
        this.tipo = tipo;
        this.entidade = entidade;
        this.descricao = descricao;
    }

    public byte[] getConteudo() {
        return conteudo;
    }

    public void setConteudo(byte[] conteudo) {
        this.conteudo = conteudo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getDescricao() {
        return descricao;
    }

    /** Hex SHA-256 of the content, sent with a backup so the server can check what it received. */
    public static String createHash(byte[] conteudo) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(conteudo)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
