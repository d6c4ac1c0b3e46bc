/*
 * Prepares what data collection for an Entrada starts with: the free identification numbers and
 * the paired Bluetooth devices the app recognizes. doInBackground queries BrincoDao for the
 * current Produtor and Fazenda, adds back identifications released by items removed from an
 * estorno entry, then drops numbers the entry's items already use. The two lists and the devices
 * go into a map that onPostExecute dispatches, on the main thread, only while the Dispatcher is
 * still reachable.
 */
package br.com.pelmedor.bovitech.tasks

import android.bluetooth.BluetoothAdapter
import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.AnimalDao
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar
import br.com.pelmedor.bovitech.domain.BrincoDao
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar
import br.com.pelmedor.bovitech.domain.Entrada
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.ItemEntrada
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.model.WrapperDispositivo
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.dordedex.domain.type.Dispositivo
import br.com.valriza.domain.Binario
import br.com.valriza.domain.util.BeanUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference
import java.util.Date

class EntradaColetaDadosIniciarTask(dispatcher: Dispatcher)
    : AsyncTask<Any, Void, Map<String, Any>>() {

    /**
     * Held weakly so the pending task does not keep the Dispatcher alive.
     */
    private val dispatcherWeakReference: WeakReference<Dispatcher> = WeakReference(dispatcher)

    override fun doInBackground(vararg params: Any?): Map<String, Any> {
        val brincoDao = SingletonCache.getInstance(BrincoDaoSugar::class.java) as BrincoDao
        val mapa: MutableMap<String, Any> = hashMapOf()
        // Only the first parameter is read, and it must be an Entrada or the cast throws before
        // any query.
        val entrada: Entrada = params[0] as Entrada

        // 1. Listar as identificações Sisbov e Berrante disponiveis
        val tipos: MutableList<TipoIdentificacao> = ArrayList<TipoIdentificacao>()
        tipos.add(TipoIdentificacao.BERRANTE)
        tipos.add(TipoIdentificacao.SISBOV)
        val identificacoesDisponiveis: ArrayList<WrapperIdentificacao>?
            = brincoDao.listarWrapperIdentificacaoDisponiveis(
                Produtor.produtorCorrente, Fazenda.fazendaCorrente, tipos)

        // 2. Listar demais identificações (Eletrônicas e de Fazenda) quando a entrada adiciona identificações
        var outrasIdentificacoesDisponiveis : ArrayList<WrapperIdentificacao> = arrayListOf()
        // Without adicionarIdentificacao the second list stays empty, so later steps skip
        // electronic and farm numbers.
        if (entrada.adicionarIdentificacao) {
            val tiposOutras: MutableList<TipoIdentificacao> = ArrayList<TipoIdentificacao>()
            tiposOutras.add(TipoIdentificacao.ELETRONICO)
            tiposOutras.add(TipoIdentificacao.FAZENDA)

            outrasIdentificacoesDisponiveis = brincoDao.listarWrapperIdentificacaoDisponiveis(
                Produtor.produtorCorrente, Fazenda.fazendaCorrente, tiposOutras)
        }

        // 3. Consistir (adicionar) identificações dos animais cujos itens foram removidos no caso do estorno
        this.consistirIdentificacoesRemovidas(
            entrada, identificacoesDisponiveis!!, outrasIdentificacoesDisponiveis)

        // 4. Montar a lista de dispositivos Bluetooth pareados reconhecidos pelo nome.
        val listaWrapperDispositivos = ArrayList<WrapperDispositivo>()
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        mBluetoothAdapter?.let {
            it.bondedDevices.forEach { device ->
                val dispositivo = Dispositivo.obterPorDescricao(device.name)
                // getDefaultAdapter is null without Bluetooth, leaving this list empty; paired
                // devices whose name obterPorDescricao does not recognize are skipped, and each
                // kept one takes the device hashCode as its id.
                dispositivo?.run {
                    val wrapperDispositivo = WrapperDispositivo(
                        device.hashCode(),
                        device.name,
                        device.address,
                        false,
                        entrada.autoColetarPeso,
                        dispositivo
                    )

                    listaWrapperDispositivos.add(wrapperDispositivo)
                }
            }
        }

        // 5. Consistir (remover) identificações usadas em itens existentes...
        this.consistirIdentificacoes(
            entrada, identificacoesDisponiveis, outrasIdentificacoesDisponiveis)

        // Step 3 added released identifications before step 5 removed used ones, so a number freed
        // by a removed item but reused by a current item ends up excluded.
        mapa["extra_dispositivos"] = listaWrapperDispositivos
        mapa["extra_identificacoes"] = identificacoesDisponiveis
        mapa["extra_outras_identificacoes"] = outrasIdentificacoesDisponiveis

        return mapa
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)

        // A collected Dispatcher means nobody receives the result, so it is discarded.
        val dispatcher : Dispatcher? = dispatcherWeakReference.get()
        if (dispatcher == null) return
        dispatcher.dispatch(
            "action_iniciar_coleta_dados", "mapa", mapa)
    }

    /**
     * For an estorno entry, rebuilds the reversed entry from the serialized content stored in
     * Binario under idEntradaEstornada, and for each original item whose id is gone from the
     * current items, returns its animal's identifications to the lists.
     */
    private fun consistirIdentificacoesRemovidas(
        entrada: Entrada, listaWrapperIdentificacoes: ArrayList<WrapperIdentificacao>,
        outrasIdentificacoesDisponiveis: ArrayList<WrapperIdentificacao>)
    {
        if (!entrada.estorno)
            return

        val binario = Binario.findById(Binario::class.java, entrada.idEntradaEstornada) as Binario
        val entradaOriginal = BeanUtils.getDeserializedEntity(
            binario.conteudo, Entrada::class.java) as Entrada
        entradaOriginal.itens.forEach { itemOriginal: ItemEntrada ->

            // verificar se o item da entrada original foi removido durante a edição...
            var isoladoAtualizado: ItemEntrada? = itemOriginal
            // An original item with id 7 that is still among entrada.itens sets isoladoAtualizado
            // to null; if no current item has id 7, it stays set and its identifications are
            // released below.
            entrada.itens.forEach { itemAtualizado: ItemEntrada ->
                itemAtualizado?.run {
                    if (id == itemOriginal.id) {
                        isoladoAtualizado = null
                        return@forEach
                    }
                }
            }

            // item removido... disponibilizar sua identificação física caso o animal
            // tenha sido inativado por ocasião daquela entrada...
            isoladoAtualizado?.run {
                disponibilizarIdentificacoesItemRemovido(
                    entrada.data, animal, listaWrapperIdentificacoes, outrasIdentificacoesDisponiveis)
            }
        }
    }

    /**
     * Each lookup removes only the first wrapper with a matching numero: an item with
     * identificacaoPadrao A over a list [A, B] leaves [B].
     */
    private fun consistirIdentificacoes(
        entrada: Entrada, listaWrapperIdentificacoes: ArrayList<WrapperIdentificacao>,
        outrasIdentificacoesDisponiveis: ArrayList<WrapperIdentificacao>)
    {
        // 4. Consistir os itens inseridos na entrada
        entrada.itens.forEach { item: ItemEntrada ->

            // remover identificação padrão (Sisbov ou Berrante) uma vez que já foi usada por um animal do lote
            val wrapperIdentificacao = listaWrapperIdentificacoes.firstOrNull { it.numero == item.identificacaoPadrao }
            wrapperIdentificacao?.run {
                listaWrapperIdentificacoes.remove(this)
            }

            // remover outras identificações (Eletrônicas ou de Fazenda) caso tenham sido atribuídas...
            outrasIdentificacoesDisponiveis?.run {
                if (isEmpty())
                    return@run

                // identificação eletrônica
                if (!item.identificacaoEletronica.isNullOrEmpty()) {
                    // Searched only when the item has a non-empty electronic number; the farm
                    // number below follows the same rule.
                    val wrapperEletronica = firstOrNull { it.numero == item.identificacaoEletronica }
                    wrapperEletronica?.run {
                        remove(this)
                    }
                }

                // identificação de fazenda
                if (!item.identificacaoFazenda.isNullOrEmpty()) {
                    val wrapperFazenda = firstOrNull { it.numero == item.identificacaoFazenda }
                    wrapperFazenda?.run {
                        remove(this)
                    }
                }
            }
        }
    }

    /**
     * Reloads the animal by id through AnimalDao, then sorts each of its identifications, marked
     * consistente, into one list or the other.
     */
    private fun disponibilizarIdentificacoesItemRemovido(
            data: Date, animal_: Animal, identificacoesDisponiveis: ArrayList<WrapperIdentificacao>,
            outrasIdentificacoesDisponiveis: ArrayList<WrapperIdentificacao>) {
        val animalDao = getAnimalDao()
        val animalRecuperado = animalDao.obterPorId(animal_.id) as Animal
        animalRecuperado.identificacoes.forEach { idAnimal: IdentificacaoAnimal ->

            val wrapperIdentificacao = WrapperIdentificacao(
                id = idAnimal.identificacao.id, numero = idAnimal.identificacao.numero,
                tipo = idAnimal.identificacao.tipo, consistente = true)

            // Active Sisbov or Berrante identifications return to the main list; active electronic
            // or farm ones are not added.
            if (idAnimal.status.compareTo(StatusIdentificacaoAnimal.ATIVO) == 0) {
                if (idAnimal.identificacao.tipo == TipoIdentificacao.SISBOV
                    || idAnimal.identificacao.tipo == TipoIdentificacao.BERRANTE) {
                    identificacoesDisponiveis.add(wrapperIdentificacao)
                }
            }
            else {
                // Inactive identifications of any type go to the second list only when
                // dataInativacao is the same instant as the entry's data, tying the inactivation
                // to this entry; Date.compareTo compares milliseconds, so a one-millisecond
                // difference excludes it.
                if (idAnimal.dataInativacao.compareTo(data) == 0) {
                    outrasIdentificacoesDisponiveis.add((wrapperIdentificacao))
                }
            }
        }
    }

    private fun getAnimalDao() : AnimalDao = SingletonCache.getInstance(AnimalDaoSugar::class.java) as AnimalDao

}
