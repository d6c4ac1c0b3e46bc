package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.util.Date;

/**
 * Registro de erro gerado pela aplicação.
 * Contém informações sobre o erro e sobre o contexto no qual ele ocorreu.
 */
public class LogErro extends Entidade<LogErro> {

    /**
     * Matters only when instances are serialized. Changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    //Dados do erro
    /** Tipo do erro */
    @Column(name = "TIPO_ERRO")
    private String tipoErro;

    /** Categoria do erro */
    @Column(name = "CATEGORIA")
    private String categoria;

    /** Mensagem principal do erro */
    @Column(name = "MENSAGEM")
    private String mensagem;

    /** StackTrace do erro */
    @Column(name = "STACK_TRACE")
    private String stackTrace;

    /** Origem do erro */
    @Column(name = "ORIGEM")
    private String origem;

    /** Data/hora da ocorrência */
    @Column(name = "DATA_OCORRENCIA")
    private Date dataOcorrencia;

    //Dados do dispositivo
    /** Versão do app no momento do erro */
    @Column(name = "VERSAO_APP")
    private Long versaoApp;

    /** Versão do Android */
    @Column(name = "VERSAO_ANDROID")
    private String versaoAndroid;

    /** API Level do Android */
    @Column(name = "API_LEVEL")
    private Integer apiLevel;

    /** Fabricante do dispositivo */
    @Column(name = "FABRICANTE")
    private String fabricante;

    /** Modelo do dispositivo */
    @Column(name = "MODELO")
    private String modelo;

    //Dados do usuário
    /** Identificador do usuário logado no momento do erro */
    @Column(name = "USUARIO_ID")
    private Long usuarioId;

    /** Nome do usuário */
    @Column(name = "USUARIO_NOME")
    private String usuarioNome;

    /** Identificador do produtor vinculado */
    @Column(name = "PRODUTOR_ID")
    private Long produtorId;

    /** Identificador da fazenda ativa no momento do erro */
    @Column(name = "FAZENDA_ID")
    private Long fazendaId;

    //Status do envio
    /** Indica se o erro foi enviado ao servidor */
    @Column(name = "ENVIADO")
    private Boolean enviado;

    /** Indica se o erro foi fatal (crash do app) */
    @Column(name = "FATAL")
    private Boolean fatal;

    //Informações de debug
    /** Nome da classe onde o erro ocorreu */
    @Column(name = "CLASSE")
    private String classe;

    /** Nome do método onde o erro ocorreu */
    @Column(name = "METODO")
    private String metodo;

    /** Linha de código onde o erro ocorreu */
    @Column(name = "LINHA")
    private Integer linha;
    
    //Informações de memória e rede
    
    /** Memória RAM total do dispositivo */
    @Column(name = "RAM_TOTAL")
    private Long ramTotal;
    
    /** Memória RAM disponível no momento do erro */
    @Column(name = "RAM_DISPONIVEL")
    private Long ramDisponivel;
    
    /** Tipo de conexão no momento do erro */
    @Column(name = "TIPO_CONEXAO")
    private String tipoConexao;
    
    /** Indica se a sincronização estava em execução no momento do erro */
    @Column(name = "SINCRONIZACAO_ATIVA")
    private Boolean sincronizacaoAtiva;
    
    /** Espaço disponível em disco */
    @Column(name = "ESPACO_DISCO_DISPONIVEL")
    private Long espacoDiscoDisponivel;    

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    /**
     * Returns the stored Date itself, so changing the returned object changes this record's
     * occurrence time.
     */
    public Date getDataOcorrencia() {
        return dataOcorrencia;
    }

    /**
     * Keeps the caller's Date reference. Later changes the caller makes to that object show up
     * here.
     */
    public void setDataOcorrencia(Date dataOcorrencia) {
        this.dataOcorrencia = dataOcorrencia;
    }

    /**
     * Null means the flag was never set, which is distinct from false.
     */
    public Boolean getFatal() {
        return fatal;
    }

    public void setFatal(Boolean fatal) {
        this.fatal = fatal;
    }

    public String getTipoErro() {
        return tipoErro;
    }

    public void setTipoErro(String tipoErro) {
        this.tipoErro = tipoErro;
    }

    /**
     * Null until set. The version is held as a Long, not as a name string.
     */
    public Long getVersaoApp() {
        return versaoApp;
    }

    public void setVersaoApp(Long versaoApp) {
        this.versaoApp = versaoApp;
    }

    public String getVersaoAndroid() {
        return versaoAndroid;
    }

    public void setVersaoAndroid(String versaoAndroid) {
        this.versaoAndroid = versaoAndroid;
    }

    public Integer getApiLevel() {
        return apiLevel;
    }

    public void setApiLevel(Integer apiLevel) {
        this.apiLevel = apiLevel;
    }

    public String getFabricante() {
        return fabricante;
    }

    public void setFabricante(String fabricante) {
        this.fabricante = fabricante;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public Long getUsuarioId() {
        return usuarioId;
    }

    public void setUsuarioId(Long usuarioId) {
        this.usuarioId = usuarioId;
    }

    public String getUsuarioNome() {
        return usuarioNome;
    }

    public void setUsuarioNome(String usuarioNome) {
        this.usuarioNome = usuarioNome;
    }

    public Long getProdutorId() {
        return produtorId;
    }

    public void setProdutorId(Long produtorId) {
        this.produtorId = produtorId;
    }

    public Long getFazendaId() {
        return fazendaId;
    }

    public void setFazendaId(Long fazendaId) {
        this.fazendaId = fazendaId;
    }

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getMetodo() {
        return metodo;
    }

    public void setMetodo(String metodo) {
        this.metodo = metodo;
    }

    public Integer getLinha() {
        return linha;
    }

    public void setLinha(Integer linha) {
        this.linha = linha;
    }

    /**
     * This class fixes no unit. ramTotal, ramDisponivel and espacoDiscoDisponivel are stored
     * exactly as given.
     */
    public Long getRamTotal() {
        return ramTotal;
    }

    public void setRamTotal(Long ramTotal) {
        this.ramTotal = ramTotal;
    }

    public Long getRamDisponivel() {
        return ramDisponivel;
    }

    public void setRamDisponivel(Long ramDisponivel) {
        this.ramDisponivel = ramDisponivel;
    }

    public String getTipoConexao() {
        return tipoConexao;
    }

    public void setTipoConexao(String tipoConexao) {
        this.tipoConexao = tipoConexao;
    }

    public Boolean getSincronizacaoAtiva() {
        return sincronizacaoAtiva;
    }

    public void setSincronizacaoAtiva(Boolean sincronizacaoAtiva) {
        this.sincronizacaoAtiva = sincronizacaoAtiva;
    }

    public Long getEspacoDiscoDisponivel() {
        return espacoDiscoDisponivel;
    }

    public void setEspacoDiscoDisponivel(Long espacoDiscoDisponivel) {
        this.espacoDiscoDisponivel = espacoDiscoDisponivel;
    }

    /**
     * Null when never set, so a comparison with Boolean.FALSE does not match it.
     */
    public Boolean getEnviado() {
        return enviado;
    }

    public void setEnviado(Boolean enviado) {
        this.enviado = enviado;
    }
}
