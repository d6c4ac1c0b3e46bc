package br.com.pelmedor.bovitech.tasks

import android.bluetooth.BluetoothAdapter
import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.AnimalDao
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar
import br.com.pelmedor.bovitech.domain.BrincoDao
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimento
import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimentoDao
import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimentoDaoSugar
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.helper.ControleReprodutivoNascimentoHelper
import br.com.pelmedor.bovitech.domain.type.StatusBrinco
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.model.WrapperDispositivo
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.pelmedor.bovitech.model.WrapperInitDispositivo
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.dordedex.domain.type.Dispositivo
import br.com.dordedex.domain.type.TipoDispositivo
import br.com.valriza.domain.Binario
import br.com.valriza.domain.util.BeanUtils
import br.com.valriza.domain.util.SingletonCache
import com.orm.SugarRecord
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Expects params[0] as a ControleReprodutivoNascimento and params[1] as a WrapperInitDispositivo.
 * It builds the lists of identifications and paired devices for the collection screen and sends
 * them as "action_init_coleta".
 */
class InitColetaControleReprodutivoNascimentoTask(dispatcher: Dispatcher) :
        AsyncTask<Any, Void, Map<String, Any?>>() {
    /**
     * Held weakly so the running task does not keep the dispatcher alive. If it has been
     * collected, the result is dropped in onPostExecute.
     */
    private val dispatcherWeakReference = WeakReference<Dispatcher>(dispatcher)

    override fun doInBackground(vararg params: Any?): Map<String, Any?> {
        val brincoDao = SingletonCache.getInstance(BrincoDaoSugar::class.java) as BrincoDao
        val itemDao = SingletonCache
                .getInstance(ItemControleReprodutivoNascimentoDaoSugar::class.java)
                as ItemControleReprodutivoNascimentoDao
        val retornoMap = hashMapOf<String, Any?>()

        var controleReprodutivoNascimento = params[0] as ControleReprodutivoNascimento
        var wrapperInitDispositivo = params[1] as WrapperInitDispositivo
        // Destructuring follows the component order of WrapperInitDispositivo: the first value
        // enables the gun, the second the scale.
        val (habilitarPistola, habilitarBalanca) = wrapperInitDispositivo

        var identificacoesDisponiveis = brincoDao.listarIdentificacoes(Produtor.produtorCorrente, Fazenda.fazendaCorrente, StatusIdentificacaoAnimal.ATIVO,
                StatusBrinco.UTILIZADO)
        var identificacoesExcluidas = ArrayList<WrapperIdentificacao>()
        for (item in controleReprodutivoNascimento.itens) {
            // objGraphDepth is a static SugarRecord setting. The finally block restores it even
            // when the load throws, so later queries never run at depth 2.
            val oldDepth = SugarRecord.objGraphDepth

            // abaixa o valor para obter a matriz do item
            SugarRecord.objGraphDepth = 2
            var itemNascimento = try {
                // obtem o item atualizado
                itemDao.obterPorId(item.id) as ItemControleReprodutivoNascimento
            } finally {
                // restaura o valor anterior
                SugarRecord.objGraphDepth = oldDepth
            }
            // obtem a identificação da matriz
            var identificacao = ControleReprodutivoNascimentoHelper.getWrapperIdentificacao(identificacoesDisponiveis!!, itemNascimento.matriz.identificacaoPadrao.tipo,
                    itemNascimento.matriz.identificacaoPadrao.numero)

            // verifica se existe mais de um item associado ao animal
            var itensAssociadosMatriz = controleReprodutivoNascimento.itens.filter { tempItem -> tempItem.matriz.id == itemNascimento.matriz.id}

            // The dam's standard identification is withdrawn only when the same dam appears in two
            // or more items. With a single item it stays among the active ones.
            if (identificacao != null && itensAssociadosMatriz.size > 1) {
                // marca a identificação para ser retirada das ativas
                identificacoesExcluidas.add(identificacao)
            }

            // verifica se o item possui identificação eletrônica
            if (!BioxTextUtils.isNullOrEmpty(itemNascimento.identificacaoEletronica)) {
                // obtem a identificação eletrônica ativa da matriz
                val identificacaoAnimal = ControleReprodutivoNascimentoHelper.getIdentificacaoEletronicaAtiva(itemNascimento.matriz)

                // se o identificacao não for nulo...
                if (identificacaoAnimal != null) {
                    // This shadows the outer identificacao, so the duplicate check above is
                    // unaffected.
                    var identificacao = ControleReprodutivoNascimentoHelper.getWrapperIdentificacao(identificacoesDisponiveis, identificacaoAnimal.identificacao.tipo,
                            identificacaoAnimal.identificacao.numero)

                    if (identificacao != null) {
                        identificacoesExcluidas.add(identificacao)
                    }
                }
            }

            // verifica se possui alguma identificação a fazenda
            if (!BioxTextUtils.isNullOrEmpty(itemNascimento.identificacaoFazenda)) {
                // obtem a identificação de fazenda ativa da matriz
                val identificacaoAnimal = ControleReprodutivoNascimentoHelper.getIdentificacaoFazendaAtiva(itemNascimento.matriz)

                // se o identificacao não for nulo...
                if (identificacaoAnimal != null) {
                    var identificacao = ControleReprodutivoNascimentoHelper.getWrapperIdentificacao(identificacoesDisponiveis, identificacaoAnimal.identificacao.tipo,
                            identificacaoAnimal.identificacao.numero)

                    if (identificacao != null) {
                        identificacoesExcluidas.add(identificacao)
                    }
                }
            }
        }
        // remove as identificações excluídas
        if (!identificacoesExcluidas.isEmpty()) {
            // Matches by WrapperIdentificacao equality. An identification added several times to
            // the excluded list is still removed only from the lists where it appears.
            identificacoesDisponiveis.removeAll(identificacoesExcluidas)
        }

        // lista todas as identificações disponíveis, ou seja, BERRANTE,SISBOV
        var tipos = arrayListOf<TipoIdentificacao>()
        // BERRANTE and SISBOV form "extra_identificacoes". ELETRONICO and FAZENDA form
        // "extra_outras_identificacoes".
        tipos.add(TipoIdentificacao.BERRANTE)
        tipos.add(TipoIdentificacao.SISBOV)
        var identificacoes = brincoDao.listarWrapperIdentificacaoDisponiveis(Produtor.produtorCorrente, Fazenda.fazendaCorrente,
                tipos)

        // outras identificações disponíveis, ou seja, ELETRONICO,FAZENDA
        tipos = arrayListOf()
        tipos.add(TipoIdentificacao.ELETRONICO)
        tipos.add(TipoIdentificacao.FAZENDA)
        var outrasIdentificacoes = brincoDao.listarWrapperIdentificacaoDisponiveis(Produtor.produtorCorrente, Fazenda.fazendaCorrente,
                tipos)

        // agora veifica se existe algum item que foi retirado para este controle de nascimento
        consistirIdentificacoesRemovidas(controleReprodutivoNascimento, identificacoes!!, outrasIdentificacoes!!)

        var dispositivos = arrayListOf<WrapperDispositivo>()
        // Null on devices without Bluetooth, in which case "extra_dispositivos" is empty.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter != null) {
            val bondedDevices = adapter.bondedDevices
            val iterator = bondedDevices.iterator()
            while (iterator.hasNext()) {
                val device = iterator.next()
                // Only paired devices whose name matches a known Dispositivo are listed. Scales
                // follow habilitarBalanca and every other type follows habilitarPistola.
                val dispositivo = Dispositivo.obterPorDescricao(device.name)
                if (dispositivo != null) {
                    val habilitar = when (dispositivo.tipo) {
                        TipoDispositivo.BALANCA -> habilitarBalanca
                        else -> habilitarPistola
                    }
                    dispositivos.add(WrapperDispositivo(device.hashCode(), device.name, device.address, false, habilitar, dispositivo))
                }
            }
        }

        // retira das listas de disponíveis as identificações já consumidas
        consistirIdentificacoes(controleReprodutivoNascimento, identificacoes, outrasIdentificacoes)

        // coloca os itens dentro da lista de retorno
        retornoMap.put("extra_dispositivos", dispositivos)
        // Map keys are read by the dispatcher's receiver and must match on both sides.
        retornoMap.put("extra_identificacoes_ativas", identificacoesDisponiveis!!)
        retornoMap.put("extra_identificacoes", identificacoes)
        retornoMap.put("extra_outras_identificacoes", outrasIdentificacoes)

        return retornoMap
    }

    // passa o mapa para o despachador tratar
    override fun onPostExecute(mapa: Map<String, Any?>) {
        super.onPostExecute(mapa)

        // obtem o despachador de eventos
        val despachador = dispatcherWeakReference.get() ?: return

        despachador.dispatch("action_init_coleta",
                "extra_mapa", mapa)
    }

    /**
     * Método utilitário para retirar das listas de disponíveis as identificações consumidas pelos itens
     */
    private fun consistirIdentificacoes(controleReprodutivoNascimento: ControleReprodutivoNascimento,
                                        identificacoesDisponiveis: java.util.ArrayList<WrapperIdentificacao>,
                                        outrasIdentificacoesDisponiveis: java.util.ArrayList<WrapperIdentificacao>) {
        // Matches by number only, ignoring type. Each item removes at most one entry per list: the
        // first match.
        for (item in controleReprodutivoNascimento.itens) {
            val identificacao = identificacoesDisponiveis.find { identificacao -> identificacao.numero == item.identificacaoPadrao }

            if (identificacao != null) {
                identificacoesDisponiveis.remove(identificacao)
            }

            // With an empty list both lookups are skipped.
            if (outrasIdentificacoesDisponiveis.isNotEmpty()) {
                // verifica se a identificacao foi consumida
                if (!item.identificacaoEletronica.isNullOrEmpty()) {
                    val outraIdentificacao = outrasIdentificacoesDisponiveis.find { identificacao -> identificacao.numero == item.identificacaoEletronica }

                    // se a identificação foi consumida
                    if (outraIdentificacao != null) {
                        // retira a identificação da lista de disponíveis
                        outrasIdentificacoesDisponiveis.remove(outraIdentificacao)
                    }
                }

                // verifica se a identificacao foi consumida
                if (!item.identificacaoFazenda.isNullOrEmpty()) {
                    val outraIdentificacao = outrasIdentificacoesDisponiveis.find { identificacao -> identificacao.numero == item.identificacaoFazenda }

                    // se a identificação foi consumida
                    if (outraIdentificacao != null) {
                        // retira a identificação da lista de disponíveis
                        outrasIdentificacoesDisponiveis.remove(outraIdentificacao)
                    }
                }
            }
        }
    }

    /**
     * Devolve às listas de disponíveis as identificações das matrizes cujos itens foram retirados do controle estornado
     */
    private fun consistirIdentificacoesRemovidas(controleReprodutivoNascimento: ControleReprodutivoNascimento, identificacoes: ArrayList<WrapperIdentificacao>,
                                                 outrasIdentificacoes: ArrayList<WrapperIdentificacao>) {
        // Runs only when this control replaces a reversed one, meaning the id is non-null and
        // greater than 0.
        if (controleReprodutivoNascimento.idControleReprodutivoNascimentoEstornado != null && controleReprodutivoNascimento.idControleReprodutivoNascimentoEstornado > 0) {
            val binario = Binario.findById(Binario::class.java, controleReprodutivoNascimento.idControleReprodutivoNascimentoEstornado)
            // The reversed control is rebuilt from its serialized snapshot. Its items whose id no
            // longer exists in the current control count as removed.
            var nascimento = BeanUtils.getDeserializedEntity(binario.conteudo, ControleReprodutivoNascimento::class.java)

            nascimento.itens.forEach{ item ->
                var filtro = controleReprodutivoNascimento.itens.find { itemNascimento -> itemNascimento.id == item.id }
                if (filtro == null) {
                    disponibilizarIdentificacoesItemRemovido(controleReprodutivoNascimento.data, item.matriz, identificacoes,
                            outrasIdentificacoes)
                }
            }
        }
    }

    /**
     * Método utilitário para reutilizar as identificações dos itens que foram removidos
     */
    private fun disponibilizarIdentificacoesItemRemovido(dataControleReprodutivoNascimento: Date, matriz: Animal,
                                                         identificacoes: ArrayList<WrapperIdentificacao>,
                                                         outrasIdentificacoes: ArrayList<WrapperIdentificacao>) {
        // obtem o animal atualizado
        var animal = getAnimalDao().obterPorId(matriz.id) as Animal

        // percorre todas as identificações do animal
        for (identificacao in animal.identificacoes) {
            // Every identification of the dam is wrapped, whether active or inactive.
            var wrapper = WrapperIdentificacao(identificacao.id, identificacao.identificacao.numero,
                    identificacao.identificacao.tipo, true)

            // se a identificação estiver ativa
            if (identificacao.status.compareTo(StatusIdentificacaoAnimal.ATIVO) == 0) {
                // apenas SISBOV e BERRANTE voltam a ficar disponíveis
                if (identificacao.identificacao.tipo.compareTo(TipoIdentificacao.SISBOV) == 0 ||
                        identificacao.identificacao.tipo.compareTo(TipoIdentificacao.BERRANTE) == 0) {
                    // Active identifications return only if they are SISBOV or BERRANTE. Active
                    // ELETRONICO or FAZENDA ones are not returned.
                    identificacoes.add(wrapper)
                }
            } else {
                // identificação inativada na data do controle volta a ficar disponível
                if (identificacao.dataInativacao.compareTo(dataControleReprodutivoNascimento) == 0) {
                    outrasIdentificacoes.add(wrapper)
                }
            }
        }
    }

    /**
     * Responsável por prover uma instancia concreta do DAO
     */
    private fun getAnimalDao(): AnimalDao {
        return SingletonCache.getInstance(AnimalDaoSugar::class.java) as AnimalDao
    }
}
