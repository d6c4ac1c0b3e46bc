/*
 * Turns UI requests into background work and reports each result as a named action through the
 * shared Dispatcher. Some requests start AsyncTask subclasses kept in fields, and a new task
 * starts only when the last one is not RUNNING. Other requests launch coroutines on
 * Dispatchers.Default that do the work with async/await and then dispatch from Dispatchers.Main.
 * The selection callbacks dispatch at once with no background work. The companion keeps one shared
 * creator and hands out DAOs from SingletonCache; the login path uses those DAOs to seed a full
 * sample farm context when the demonstration credentials are given.
 */
package br.com.pelmedor.bovitech.action

import android.os.AsyncTask

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar
import br.com.pelmedor.bovitech.domain.ForrageiraDaoSugar
import br.com.pelmedor.bovitech.domain.FrigorificoDaoSugar
import br.com.pelmedor.bovitech.domain.Funcionario
import br.com.pelmedor.bovitech.domain.FuncionarioDaoSugar
import br.com.pelmedor.bovitech.domain.FuncionarioFazenda
import br.com.pelmedor.bovitech.domain.ItemLocalidade
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar
import br.com.pelmedor.bovitech.domain.ParametroProdutivo
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar
import br.com.pelmedor.bovitech.domain.ProdutorFazenda
import br.com.pelmedor.bovitech.domain.SetorFazenda
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar
import br.com.pelmedor.bovitech.domain.type.TipoMeses
import br.com.pelmedor.bovitech.domain.type.TipoSetor
import br.com.pelmedor.bovitech.tasks.DefinirContextoTask
import br.com.pelmedor.bovitech.tasks.FinalizarDefinicaoContextoTask
import br.com.pelmedor.bovitech.tasks.InicializarDefinicaoContextoTask
import br.com.pelmedor.bovitech.tasks.ObterUsuarioTask
import br.com.valriza.domain.Atualizacao
import br.com.valriza.domain.Cidade
import br.com.valriza.domain.CidadeDaoSugar
import br.com.valriza.domain.Corporacao
import br.com.valriza.domain.CorporacaoDaoSugar
import br.com.valriza.domain.UnidadeEmpresarial
import br.com.valriza.domain.UnidadeEmpresarialDaoSugar
import br.com.valriza.domain.Usuario
import br.com.valriza.domain.UsuarioDaoSugar
import br.com.valriza.domain.type.Sexo
import br.com.valriza.domain.type.UF
import br.com.valriza.domain.util.SingletonCache

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.joda.time.LocalDate

/**
 * The constructor is private, so callers obtain the shared instance through
 * GlobalActionsCreator[dispatcher].
 */
class GlobalActionsCreator private constructor(dispatcher: Dispatcher) : BaseCreator(dispatcher) {

    /**
     * Each of these four fields holds the last task its method started, and the status check reads
     * it before starting another. An AsyncTask instance can execute only once, so every accepted
     * call builds a fresh task.
     */
    private var obterUsuarioTask: ObterUsuarioTask? = null
    private var inicializarDefinicaoContextoTask: InicializarDefinicaoContextoTask? = null
    private var definirContextoTask: DefinirContextoTask? = null
    private var finalizarDefinicaoContextoTask: FinalizarDefinicaoContextoTask? = null

    /**
     * Runs the serialization conversion off the main thread and waits for it. Only then does it
     * dispatch "action-converter-binario" on the main thread, so listeners hear of it after the
     * conversion completes. If the conversion throws, await rethrows and nothing is dispatched.
     * The returned Job lets the caller join or cancel.
     */
    fun converterMetodoSerializacao(): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            (async { Atualizacao.converterMetodoSerializacao() }).await()

            launch(Dispatchers.Main) {
                dispatcher.dispatch("action-converter-binario")
            }
        }
    }

    /**
     * A call made while the previous lookup is RUNNING is silently dropped, so it produces no
     * dispatch of its own. After that task finishes, its status is no longer RUNNING and the next
     * call starts a new one.
     */
    fun obterUsuario(email: String, auto: Boolean) {
        if (obterUsuarioTask?.status == AsyncTask.Status.RUNNING)
            return

        obterUsuarioTask = ObterUsuarioTask(dispatcher)
        obterUsuarioTask!!.execute(email, auto)
    }

    /**
     * Coroutine version of the lookup. The result map always holds "auto" but holds "usuario" only
     * when a user was found; it is dispatched as "obter-usuario" under the key "mapa". Listeners
     * must read a missing "usuario" key as not found. Login and password are compared only for the
     * demonstration account; every other lookup uses the email alone.
     */
    fun obterUsuario(login: String, senha: String, email: String, auto: Boolean): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            // The map is filled inside the async block and read only after await returns, so the
            // main-thread dispatch sees it complete.
            val map = mutableMapOf<String, Any>()

            (async {
                // Conta de demonstração: monta um contexto completo de exemplo
                val usuario = if (login == "google.play" && senha == "google.play" && email == "revisao.loja@mail.example"){
                    // For the demonstration credentials, an existing user with that email is
                    // reused. The sample context is seeded only when none is found, so repeated
                    // logins do not seed it again.
                    usuarioDao.obter("email", email) ?: iniciarContextoValidacaoGooglePlay(login, senha, email)
                }else{
                    // A null here leaves "usuario" out of the map.
                    usuarioDao.obter("email", email)
                }

                if (usuario != null)
                    map["usuario"] = usuario

                map["auto"] = auto

                map
            }).await()

            launch(Dispatchers.Main) {
                dispatcher.dispatch("obter-usuario", "mapa", map)
            }
        }
    }

    /**
     * Seeds a complete sample context and returns the new user. Order matters: the farm returned
     * by salvar is linked to the sector, localidade, productive parameters and producer. The
     * producer is saved before it is set on the farm. The farm is then saved a second time so that
     * link is stored.
     */
    private fun iniciarContextoValidacaoGooglePlay(login: String, senha: String, email: String): Usuario {
        // Cadastramento da cidade
        val cidade = cidadeDao.criar() as Cidade
        cidade.nome = "FÁTIMA"
        cidade.codigo = 1707553
        cidade.uf = UF.TO

        cidadeDao.salvar(cidade)

        // Cadastramento da Fazenda
        val fazenda = fazendaDao.criar() as Fazenda
        fazenda.nome = "RANCHO MODELO"
        fazenda.participaSisbov = false
        fazenda.idSisbov = "48153"
        fazenda.nirf = "10600957"

        val fazendaSalva = fazendaDao.salvar(fazenda)

        // Cadastramento do setor
        val setorFazenda = setorFazendaDao.criar() as SetorFazenda
        setorFazenda.nome = "SEM SETOR"
        setorFazenda.tipo = TipoSetor.SEM_SETOR
        // Links the instance returned by salvar, not the one built above.
        setorFazenda.fazenda = fazendaSalva

        val setorFazendaSalva = setorFazendaDao.salvar(setorFazenda)

        // Cadastramento da forrageira
        val forrageira = forrageiraDao.criar()
        forrageira.nome = "DIVERSAS"

        forrageiraDao.salvar(forrageira)

        // Cadastramento da localidade
        val localidade = localidadeDao.criar() as Localidade
        localidade.fazenda = fazendaSalva
        localidade.nome = "SEM LOCALIDADE"
        localidade.setorFazenda = setorFazendaSalva
        localidade.importacaoBnd = false

        // The item is built directly rather than through a DAO and has no save call of its own
        // here. It is only attached to the localidade before that record is saved.
        val item = ItemLocalidade()
        item.forrageira = forrageira
        item.area = "1.0"
        item.suporteAgua = "1.0"
        item.suporteSeca = "1.0"

        localidade.addItens(item)

        localidadeDao.salvar(localidade)

        // Cadastramento do parametro produtivo
        val parametroProdutivo = parametroProdutivoDao.criar() as ParametroProdutivo
        parametroProdutivo.fazenda = fazendaSalva
        // The dry season runs MAIO to OUTUBRO and the wet season NOVEMBRO to ABRIL, six months
        // each, so the two cover the whole year.
        parametroProdutivo.inicioSeca = TipoMeses.MAIO
        parametroProdutivo.finalSeca = TipoMeses.OUTUBRO
        parametroProdutivo.inicioAguas = TipoMeses.NOVEMBRO
        parametroProdutivo.finalAguas = TipoMeses.ABRIL
        // Values are built from strings, so BigDecimal keeps exactly three decimal places.
        // BigDecimal(0.5) from a double would not keep that scale.
        parametroProdutivo.gmdaBezerro = BigDecimal("0.500")
        parametroProdutivo.gmdsBezerro = BigDecimal("0.150")
        // The age bands for each sex follow one another without gaps. For males: bezerro 0 to 12,
        // sobreano 13 to 17, garrote 18 to 24, boi 25 to 999. The female bands use the same
        // limits.
        parametroProdutivo.idadeInicialBezerro = 0
        parametroProdutivo.idadeFinalBezerro = 12
        parametroProdutivo.gmdaBezerroSobreano = BigDecimal("0.550")
        parametroProdutivo.gmdsBezerroSobreano = BigDecimal("0.150")
        parametroProdutivo.idadeInicialBezerroSobreano = 13
        parametroProdutivo.idadeFinalBezerroSobreano = 17
        parametroProdutivo.gmdaGarrote = BigDecimal("0.650")
        parametroProdutivo.gmdsGarrote = BigDecimal("0.100")
        parametroProdutivo.idadeInicialGarrote = 18
        parametroProdutivo.idadeFinalGarrote = 24
        parametroProdutivo.gmdaBoi = BigDecimal("0.750")
        parametroProdutivo.gmdsBoi = BigDecimal("0.050")
        parametroProdutivo.idadeInicialBoi = 25
        parametroProdutivo.idadeFinalBoi = 999
        parametroProdutivo.gmdaBezerra = BigDecimal("0.450")
        parametroProdutivo.gmdsBezerra = BigDecimal("0.100")
        parametroProdutivo.idadeInicialBezerra = 0
        parametroProdutivo.idadeFinalBezerra = 12
        parametroProdutivo.gmdaBezerraSobreano = BigDecimal("0.550")
        parametroProdutivo.gmdsBezerraSobreano = BigDecimal("0.100")
        parametroProdutivo.idadeInicialBezerraSobreano = 13
        parametroProdutivo.idadeFinalBezerraSobreano = 17
        parametroProdutivo.gmdaNovilha = BigDecimal("0.550")
        parametroProdutivo.gmdsNovilha = BigDecimal("0.050")
        parametroProdutivo.idadeInicialNovilha = 18
        parametroProdutivo.idadeFinalNovilha = 24
        parametroProdutivo.gmdaVaca = BigDecimal("0.650")
        parametroProdutivo.gmdsVaca = BigDecimal("0.050")
        parametroProdutivo.idadeInicialVaca = 25
        parametroProdutivo.idadeFinalVaca = 999

        parametroProdutivoDao.salvar(parametroProdutivo)

        // Cadastramento da Corporacao
        val corporacao = corporacaoDao.criar() as Corporacao
        corporacao.nome = "GRUPO MODELO"

        corporacaoDao.salvar(corporacao)

        // Cadastramento do produtor
        val produtor = produtorDao.criar() as Produtor
        // The business unit has no save call of its own here; it reaches storage only by being
        // attached to the producer that is saved below.
        val unidadeEmpresarial = unidadeEmpresarialDao.criar() as UnidadeEmpresarial
        unidadeEmpresarial.nome = "CRIADOR MODELO"
        unidadeEmpresarial.cnpjCpf = "111.444.777-35"
        // The date is taken relative to today, so the sample person is 34 years old whenever the
        // seeding runs.
        unidadeEmpresarial.pessoaFisica.dataNascimento = LocalDate.now().minusYears(34).toDate()
        unidadeEmpresarial.pessoaFisica.sexo = Sexo.Masculino
        unidadeEmpresarial.corporacao = corporacao

        produtor.unidadeEmpresarial = unidadeEmpresarial
        produtor.senhaSisbov = "1"

        val produtorFazenda = ProdutorFazenda()
        produtorFazenda.fazenda = fazendaSalva
        produtorFazenda.inscricaoEstadual = "290849977"

        produtor.addFazendas(produtorFazenda)
        produtorDao.salvar(produtor)

        // Sets the producer only after produtorDao.salvar, then saves the farm again. The employee
        // link further down uses the instance this second save returns.
        fazendaSalva.produtor = produtor
        val fazendaSalvaComProdutor = fazendaDao.salvar(fazendaSalva)

        // Cadastramento do usuario
        val usuario = usuarioDao.criar() as Usuario
        usuario.nome = login
        usuario.senha = senha
        usuario.nomeCompleto = "GOOGLE PLAY"
        usuario.email = email
        // The user gets the producer's business unit and the same corporacao that unit points to,
        // so both records refer to one corporation.
        usuario.unidadesEmpresariais.add(produtor.unidadeEmpresarial)
        usuario.tipo = Usuario.TipoUsuario.Mantenedor
        usuario.corporacao = corporacao

        usuarioDao.salvar(usuario)

        // Cadastramento do proprietario
        val proprietario = funcionarioDao.criar() as Funcionario
        proprietario.nome = "ADMINISTRADOR"
        proprietario.cnpjCpf = "123.456.789-09"
        proprietario.pessoaFisica.dataNascimento = LocalDate.now().minusYears(36).toDate()
        proprietario.pessoaFisica.sexo = Sexo.Masculino
        // The owner-employee points back to the user saved just above. Its FuncionarioFazenda ties
        // it to the farm that now has its producer, and to that producer.
        proprietario.usuario = usuario

        val funcionarioFazenda = FuncionarioFazenda()
        funcionarioFazenda.fazenda = fazendaSalvaComProdutor
        funcionarioFazenda.produtor = produtor

        proprietario.addFazendas(funcionarioFazenda)

        funcionarioDao.salvar(proprietario)

        // Returns the same in-memory user that was passed to salvar; the login path puts this
        // object in its result map.
        return usuario
    }

    /**
     * Uses the same single-task guard as obterUsuario: a call made while the task is RUNNING does
     * nothing.
     */
    fun inicializarDefinicaoContexto() {
        if (inicializarDefinicaoContextoTask?.status == AsyncTask.Status.RUNNING)
            return

        inicializarDefinicaoContextoTask = InicializarDefinicaoContextoTask(dispatcher)
        inicializarDefinicaoContextoTask!!.execute()
    }

    /**
     * Same guard: a repeated call made during a running task is dropped without any dispatch.
     */
    fun definirContexto() {
        if (definirContextoTask?.status == AsyncTask.Status.RUNNING)
            return

        definirContextoTask = DefinirContextoTask(dispatcher)
        definirContextoTask!!.execute()
    }

    /**
     * Dispatches synchronously on the calling thread, passing the chosen producer under
     * "extra_produtor". Nothing is stored in this creator.
     */
    fun onProdutorSelected(produtor: Produtor) {
        val map = HashMap<String, Any>()
        map["extra_produtor"] = produtor

        dispatcher.dispatch("action_definir_contexto_select_produtor", "mapa", map)
    }

    /**
     * Works like onProdutorSelected, but the farm goes under "extra_fazenda".
     */
    fun onFazendaSelected(fazenda: Fazenda) {
        val map = HashMap<String, Any>()
        map["extra_fazenda"] = fazenda

        dispatcher.dispatch("action_definir_contexto_select_fazenda", "mapa", map)
    }

    /**
     * The map is built before the running check, so a call dropped during a running task simply
     * discards it. An accepted call hands the task the producer and the farm together in one map.
     */
    fun finalizarDefinicaoContexto(produtor: Produtor, fazenda: Fazenda) {
        val map = HashMap<String, Any>()
        map["extra_produtor"] = produtor
        map["extra_fazenda"] = fazenda

        if (finalizarDefinicaoContextoTask?.status == AsyncTask.Status.RUNNING)
            return

        finalizarDefinicaoContextoTask = FinalizarDefinicaoContextoTask(dispatcher)
        finalizarDefinicaoContextoTask!!.execute(map)
    }

    companion object {
        /**
         * Created on the first get and never replaced afterwards.
         */
        private var instance: GlobalActionsCreator? = null

        /**
         * Lets Kotlin callers write GlobalActionsCreator[dispatcher] and Java callers use a static
         * get. Only the first call's dispatcher is used; later calls return the instance built
         * with it, whatever dispatcher they pass.
         */
        @JvmStatic
        operator fun get(dispatcher: Dispatcher): GlobalActionsCreator {
            if (instance == null) {
                instance = GlobalActionsCreator(dispatcher)
            }
            return instance!!
        }

        /**
         * Each DAO getter asks SingletonCache on every access instead of keeping its own field.
         * The cast assumes the cache returns an instance of the requested class.
         */
        val usuarioDao: UsuarioDaoSugar
            get() {
                return SingletonCache.getInstance(UsuarioDaoSugar::class.java) as UsuarioDaoSugar
            }

        val corporacaoDao: CorporacaoDaoSugar
            get() {
                return SingletonCache.getInstance(CorporacaoDaoSugar::class.java) as CorporacaoDaoSugar
            }

        val produtorDao: ProdutorDaoSugar
            get() {
                return SingletonCache.getInstance(ProdutorDaoSugar::class.java) as ProdutorDaoSugar
            }

        val cidadeDao: CidadeDaoSugar
            get() {
                return SingletonCache.getInstance(CidadeDaoSugar::class.java) as CidadeDaoSugar
            }

        val unidadeEmpresarialDao: UnidadeEmpresarialDaoSugar
            get() {
                return SingletonCache.getInstance(UnidadeEmpresarialDaoSugar::class.java) as UnidadeEmpresarialDaoSugar
            }

        val fazendaDao: FazendaDaoSugar
            get() {
                return SingletonCache.getInstance(FazendaDaoSugar::class.java) as FazendaDaoSugar
            }

        val fabricanteDao: FabricanteDaoSugar
            get() {
                return SingletonCache.getInstance(FabricanteDaoSugar::class.java) as FabricanteDaoSugar
            }

        val forrageiraDao: ForrageiraDaoSugar
            get() {
                return SingletonCache.getInstance(ForrageiraDaoSugar::class.java) as ForrageiraDaoSugar
            }

        val frigorificoDao: FrigorificoDaoSugar
            get() {
                return SingletonCache.getInstance(FrigorificoDaoSugar::class.java) as FrigorificoDaoSugar
            }

        val medicamentoDao: MedicamentoDaoSugar
            get() {
                return SingletonCache.getInstance(MedicamentoDaoSugar::class.java) as MedicamentoDaoSugar
            }

        val setorFazendaDao: SetorFazendaDaoSugar
            get() {
                return SingletonCache.getInstance(SetorFazendaDaoSugar::class.java) as SetorFazendaDaoSugar
            }

        val localidadeDao: LocalidadeDaoSugar
            get() {
                return SingletonCache.getInstance(LocalidadeDaoSugar::class.java) as LocalidadeDaoSugar
            }

        val funcionarioDao: FuncionarioDaoSugar
            get() {
                return SingletonCache.getInstance(FuncionarioDaoSugar::class.java) as FuncionarioDaoSugar
            }

        val parametroProdutivoDao: ParametroProdutivoDaoSugar
            get() {
                return SingletonCache.getInstance(ParametroProdutivoDaoSugar::class.java) as ParametroProdutivoDaoSugar
            }
    }
}
