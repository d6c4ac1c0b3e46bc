/*
 * Gathers, in one background pass, the data dispatched as "action_iniciar". This covers all
 * produtores and fazendas, and the touros, brincos and semens of the current produtor and fazenda.
 * It also covers the paired Bluetooth devices whose name maps to a BASTAO Dispositivo. All loads
 * run before the map is filled, so a failure while loading leaves only the failure flag and
 * message.
 */
package br.com.pelmedor.bovitech.tasks

import android.bluetooth.BluetoothAdapter
import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar
import br.com.pelmedor.bovitech.domain.TouroDaoSugar
import br.com.pelmedor.bovitech.domain.type.TipoTouro
import br.com.pelmedor.bovitech.model.WrapperDispositivo
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.dordedex.domain.type.Dispositivo
import br.com.dordedex.domain.type.TipoDispositivo
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference

class CrudTouroIniciarTask(dispatcher: Dispatcher) : AsyncTask<Void, Void, Map<String, Any>>() {

    val dispatcherWeakReference = WeakReference<Dispatcher>(dispatcher)

    override fun doInBackground(vararg params: Void): Map<String, Any> {

        val mapa = HashMap<String, Any>()

        try {

            // Both are current selections read once. They filter touros and brincos below, while
            // produtores and fazendas are listed with no filter.
            val produtorCorrente = Produtor.produtorCorrente
            val fazendaCorrente = Fazenda.fazendaCorrente

            val produtores = produtorDao.listar(null, null)
            val fazendas = fazendaDao.listar(null, null)
            // The two trailing arguments fill the two placeholders in order, produtor first and
            // fazenda second.
            val touros = touroDao.listar(null, "produtor = ? and fazenda = ?", produtorCorrente, fazendaCorrente)
            // acessa a identificação padrão dos touros do tipo animal antes de devolvê-los
            touros.forEach {
                // Reading the property here means whatever its getter does runs on the worker
                // thread, and the value itself is discarded.
                if (it.tipoTouro == TipoTouro.ANIMAL) {
                    it.animal.identificacaoPadrao
                }
            }
            val brincos = estoqueDao.listarIdentificacoesTouros(produtorCorrente, fazendaCorrente)
            val semens = produtoDao.obterListaSemens(Produtor.produtorCorrente)

            val dispositivos = mutableListOf<WrapperDispositivo>()

            // This is null on a device without Bluetooth. In that case the device list stays empty
            // while the rest still succeeds.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

            bluetoothAdapter?.let {
                it.bondedDevices
                        .forEach {
                            // Only paired devices whose name resolves to a Dispositivo of tipo
                            // BASTAO are offered. Each one starts unchecked, with autoColetar on,
                            // and is keyed by the BluetoothDevice hashCode.
                            val dispositivo = Dispositivo.obterPorDescricao(it.name)

                            if (dispositivo != null && dispositivo.tipo == TipoDispositivo.BASTAO) {
                                dispositivos.add(WrapperDispositivo(it.hashCode(), it.name, it.address, checked = false, autoColetar = true, dispositivo = dispositivo))
                            }
                        }
            }

            mapa["extra_dispositivos"] = dispositivos
            // A null brincos throws here after "extra_dispositivos" is already stored, so that
            // failure map also carries the device list.
            mapa["extra_identificacoes"] = brincos!!
            mapa["extra_sucesso"] = true
            mapa["extra_produtores"] = produtores
            mapa["extra_fazendas"] = fazendas
            mapa["extra_entidades"] = touros
            mapa["extra_semens"] = semens

        } catch (e: Exception) {

            BioxCrashUtils.logException("falha iniciar cadastro touro", e)

            mapa["extra_sucesso"] = false
            mapa["extra_mensagem"] = "falha ao iniciar \"Touro\""
        }

        return mapa
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)

        val dispatcher = dispatcherWeakReference.get()

        dispatcher?.let {
            it.dispatch("action_iniciar", "extra_mapa", mapa)
        }
    }

    private val produtorDao : ProdutorDaoSugar
        get() = SingletonCache.getInstance(ProdutorDaoSugar::class.java)

    private val fazendaDao : FazendaDaoSugar
        get() = SingletonCache.getInstance(FazendaDaoSugar::class.java)

    private val touroDao : TouroDaoSugar
        get() = SingletonCache.getInstance(TouroDaoSugar::class.java)

    private val estoqueDao : EstoqueDaoSugar
        get() = SingletonCache.getInstance(EstoqueDaoSugar::class.java)

    private val produtoDao : ProdutoDaoSugar
        get() = SingletonCache.getInstance(ProdutoDaoSugar::class.java)
}
