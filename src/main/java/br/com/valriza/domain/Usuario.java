/*
 * Represents an application user, together with the process-wide current user, a role hierarchy
 * and lazily loaded links to units, profiles and resources. Sequencia.generate adds the current
 * user's identificacao to every value it issues, and registrarInclusao draws each new user's own
 * identificacao from that generator. Profile and resource grants are cached on first access. They
 * change only through the add and remove methods, which keep each grant's usuario back-reference
 * in step with the set.
 */
package br.com.valriza.domain;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class Usuario extends Entidade<Usuario>
{

    private static final long serialVersionUID = -8693921567195466461L;

    @Ignore
    public static Usuario usuarioCorrente;

    public enum TipoUsuario
    {
        Mantenedor,

        Master,

        Gestor,

        Operador;
    }

    public enum StatusInicializacao
    {
        Iniciada,

        Concluida
    }

    @Column(name = "NOME")
    private String nome;

    @Column(name = "SENHA")
    private String senha;

    @Column(name = "NOME_COMPLETO")
    private String nomeCompleto;

    @Column(name = "EMAIL")
    private String email;

    /**
     * Defaults to Operador. The role checks call compareTo on this field, so setting it to null
     * makes them throw NullPointerException.
     */
    @Column(name = "TIPO")
    private TipoUsuario tipo = TipoUsuario.Operador;

    @Column(name = "STATUS_INICIALIZACAO")
    private StatusInicializacao statusInicializacao;

    @Column(name = "CORPORACAO_ID")
    private Corporacao corporacao;

    @Ignore
    private Set<UnidadeEmpresarial> unidadesEmpresariais;

    @Column(name = "IDENTIFICACAO")
    private Integer identificacao;

    @Column(name = "LIMITE_PAGINACAO")
    private Integer limitePaginacao = 100;

    @Column(name = "VINCULO_APARELHO_ID")
    private String vinculoAparelhoId;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getNomeCompleto() {
        return nomeCompleto;
    }

    public void setNomeCompleto(String nomeCompleto) {
        this.nomeCompleto = nomeCompleto;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public TipoUsuario getTipo() {
        return tipo;
    }

    public void setTipo(TipoUsuario tipo) {
        this.tipo = tipo;
    }

    public StatusInicializacao getStatusInicializacao() {
        return statusInicializacao;
    }

    public void setStatusInicializacao(StatusInicializacao statusInicializacao) {
        this.statusInicializacao = statusInicializacao;
    }

    public Corporacao getCorporacao() {
        return corporacao;
    }

    public void setCorporacao(Corporacao corporacao) {
        this.corporacao = corporacao;
    }

    public Set<UnidadeEmpresarial> getUnidadesEmpresariais()
    {
        // Loads once and then caches. A persisted user gets the unit of each UsuarioEmpresa row
        // with its USUARIO_ID, and an unsaved user gets an empty set. The cached mutable set
        // itself is returned, and later database changes are not seen.
        if (unidadesEmpresariais == null) {
            unidadesEmpresariais = new HashSet<UnidadeEmpresarial>();
            if (getPersistente()) {
                unidadesEmpresariais = new HashSet<UnidadeEmpresarial>();
                for (UsuarioEmpresa ue : SugarRecord.find(UsuarioEmpresa.class, "USUARIO_ID = ?", getId().toString())) {
                    unidadesEmpresariais.add(ue.getUnidadeEmpresarial());
                }
            }
        }
        return unidadesEmpresariais;
    }

    public Integer getIdentificacao()
    {
        return identificacao;
    }

    public void setIdentificacao(Integer identificacao)
    {
        this.identificacao = identificacao;
    }

    public Integer getLimitePaginacao() {
        return limitePaginacao;
    }

    public void setLimitePaginacao(Integer limitePaginacao) {
        this.limitePaginacao = limitePaginacao;
    }

    public String getVinculoAparelhoId()
    {
        return vinculoAparelhoId;
    }

    public void setVinculoAparelhoId(String vinculoAparelhoId)
    {
        this.vinculoAparelhoId = vinculoAparelhoId;
    }

    public static Integer getIdentificacaoCorrente()
    {
        Usuario us = usuarioCorrente;
        // The conditional mixes Integer with int, so the result is unboxed. A current user whose
        // identificacao is null makes this throw NullPointerException instead of returning null.
        return (us != null ? us.getIdentificacao() : -1);
    }

    public List<String> getTiposUsuario()
    {
        List<String> retorno = new ArrayList<String>();
        TipoUsuario list[] = TipoUsuario.values();
        for (TipoUsuario status : list)
        {
            retorno.add(status.name());
        }
        return retorno;
    }

    public Boolean getMantenedor()
    {
        return (tipo.compareTo(TipoUsuario.Mantenedor) == 0);
    }

    public Boolean getMaster()
    {
        return (tipo.compareTo(TipoUsuario.Master) == 0);
    }

    public Boolean getGestor()
    {
        return (tipo.compareTo(TipoUsuario.Gestor) == 0);
    }

    public Boolean getOperador()
    {
        return (tipo.compareTo(TipoUsuario.Operador) == 0);
    }

    /**
     * Each getPermissao method is true for its own role and for every role above it, by chaining
     * to the next role up. Mantenedor passes all four checks, Master passes three, and Operador
     * passes only getPermissaoOperador.
     */
    public Boolean getPermissaoMantenedor()
    {
        return getMantenedor();
    }

    public Boolean getPermissaoMaster()
    {
        return getMaster() || getPermissaoMantenedor();
    }

    public Boolean getPermissaoGestor()
    {
        return getGestor() || getPermissaoMaster();
    }

    public Boolean getPermissaoOperador()
    {
        return getOperador() || getPermissaoGestor();
    }

    @Ignore
    Set<AcessoPerfil> acessosPerfil;

    /**
     * Read-only view of the cached set, so changes must go through addAcessosPerfil and
     * removeAcessosPerfil, which also update the grant's usuario.
     */
    public Set<AcessoPerfil> getAcessosPerfil()
    {
        return Collections.unmodifiableSet(acessosPerfil());
    }

    Set<AcessoPerfil> getAcessosPerfilPersistente()
    {
        // Only a persisted user has rows to load. The TreeSet uses natural ordering, so
        // AcessoPerfil must be Comparable, and grants that compare as equal collapse to one.
        if (getPersistente()) {
            return new TreeSet<AcessoPerfil>(SugarRecord.find(EntidadeInterceptor.proxyClass(AcessoPerfil.class), "USUARIO_ID = ?", getId().toString()));
        } else {
            return new TreeSet<AcessoPerfil>();
        }
    }

    private Set<AcessoPerfil> acessosPerfil()
    {
        // Fills the cache from the database only while it is null. An empty set counts as loaded
        // and is not read again.
        Set<AcessoPerfil> tmp = acessosPerfil;
        if (tmp == null)
        {
            tmp = getAcessosPerfilPersistente();
        }
        acessosPerfil = tmp;
        return acessosPerfil;
    }

    public boolean addAcessosPerfil(AcessoPerfil ap)
    {
        // The back-reference is set before the add, so it changes even when add returns false
        // because an equal grant is already present.
        ap.setUsuario(this);
        return acessosPerfil().add(ap);
    }

    public boolean removeAcessosPerfil(AcessoPerfil ap)
    {
        // Clears the back-reference only after a successful removal, so a grant that was not in
        // the set is left untouched.
        if (acessosPerfil().remove(ap))
        {
            ap.setUsuario(null);
            return true;
        }
        return false;
    }

    /**
     * Follows the same lazy loading, ordering and back-reference rules as the profile grants
     * above, applied to AcessoRecurso.
     */
    @Ignore
    Set<AcessoRecurso> acessosRecurso;

    public Set<AcessoRecurso> getAcessosRecurso()
    {
        return Collections.unmodifiableSet(acessosRecurso());
    }

    Set<AcessoRecurso> getAcessosRecursoPersistente()
    {
        if (getPersistente()) {
            return new TreeSet<AcessoRecurso>(SugarRecord.find(EntidadeInterceptor.proxyClass(AcessoRecurso.class), "USUARIO_ID = ?", getId().toString()));
        } else {
            return new TreeSet<AcessoRecurso>();
        }
    }

    private Set<AcessoRecurso> acessosRecurso()
    {
        Set<AcessoRecurso> tmp = acessosRecurso;
        if (tmp == null)
        {
            tmp = getAcessosRecursoPersistente();
        }
        acessosRecurso = tmp;
        return acessosRecurso;
    }

    public boolean addAcessosRecurso(AcessoRecurso ap)
    {
        ap.setUsuario(this);
        return acessosRecurso().add(ap);
    }

    public boolean removeAcessosRecurso(AcessoRecurso ap)
    {
        if (acessosRecurso().remove(ap))
        {
            ap.setUsuario(null);
            return true;
        }
        return false;
    }

    @Override
    public Usuario consistindo()
    {
        // A null or whitespace-only password is replaced by the user name before the inherited
        // checks run.
        if ((senha == null) || (senha.trim().length() == 0))
        {
            senha = nome;
        }
        return super.consistindo();
    }

    @Override
    public void registrarInclusao()
    {
        // Draws from the counter keyed by this class name plus .identificacao, and integer
        // division by MAX_LOCAL turns the value into a block number. Example: with current user 3
        // and no row yet, 100003 gives 1, and the next call's 200003 gives 2. With no current
        // user, 99999 gives 0.
        if (identificacao == null)
        {
            Long sequencia = Sequencia.generate(Usuario.class.getName() + ".identificacao", null, null);
            identificacao = (int) (sequencia / Sequencia.MAX_LOCAL);
        }
        super.registrarInclusao();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((nome == null) ? 0 : nome.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // Requires exactly the same class, so an instance of any subclass never equals a plain
        // Usuario.
        if (getClass() != obj.getClass())
            return false;
        Usuario other = (Usuario) obj;
        if (nome == null) {
            if (other.nome != null)
                return false;
        } else if (!nome.equals(other.nome))
            return false;
        return true;
    }

}
