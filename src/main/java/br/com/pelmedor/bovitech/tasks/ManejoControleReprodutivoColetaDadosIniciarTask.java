/*
 * Gathers, on a background thread, what a data-collection screen needs before starting. It loads
 * the active, used identifications for the current producer and farm, the reidentification options
 * of four identification types, and the paired Bluetooth devices that match a known Dispositivo.
 * Everything goes into one map, which onPostExecute dispatches as "action_iniciar_coleta_dados"
 * when the dispatcher is still reachable.
 */
package br.com.pelmedor.bovitech.tasks;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.dordedex.domain.type.Dispositivo;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManejoControleReprodutivoColetaDadosIniciarTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoColetaDadosIniciarTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... parans) {
        // The DAO comes from SingletonCache keyed by the Sugar implementation class.
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);

        Map<String, Object> mapa = new HashMap<>();

        ManejoControleReprodutivo manejoControleReprodutivo = (ManejoControleReprodutivo) parans[0];
        // The manejo's auto-weigh setting is copied into every device wrapper built below.
        boolean autoColetarPeso = manejoControleReprodutivo.getAutoColetarPeso();

        // Filters on the static Produtor.produtorCorrente and Fazenda.fazendaCorrente, not on the
        // manejo's own producer and farm.
        mapa.put("extra_identificacoes", brincoDao.listarIdentificacoes(Produtor.produtorCorrente, Fazenda.fazendaCorrente, StatusIdentificacaoAnimal.ATIVO, StatusBrinco.UTILIZADO));

        List<TipoIdentificacao> tipoIdentificacoes = new ArrayList<>();
        tipoIdentificacoes.add(TipoIdentificacao.BERRANTE);
        tipoIdentificacoes.add(TipoIdentificacao.SISBOV);
        tipoIdentificacoes.add(TipoIdentificacao.FAZENDA);
        tipoIdentificacoes.add(TipoIdentificacao.ELETRONICO);

        mapa.put("extra_wrapper_reidentificacoes", brincoDao.listarWrapperIdentificacaoDisponiveis(Produtor.produtorCorrente, Fazenda.fazendaCorrente, tipoIdentificacoes));

        List<WrapperDispositivo> wrappersDispositivos = new ArrayList<>();

        // getDefaultAdapter returns null when the device has no Bluetooth; the device list is then
        // empty but is still put in the map.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null) {
            // Only bonded devices are considered, and those whose name matches no Dispositivo
            // description are skipped.
            for (BluetoothDevice bluetoothDevice : bluetoothAdapter.getBondedDevices()) {
                Dispositivo dispositivo = Dispositivo.obterPorDescricao(bluetoothDevice.getName());

                if (dispositivo != null) {
                    wrappersDispositivos.add(new WrapperDispositivo(bluetoothDevice.hashCode(), bluetoothDevice.getName(), bluetoothDevice.getAddress(), false, autoColetarPeso, dispositivo));
                }
            }
        }

        mapa.put("extra_dispositivos", wrappersDispositivos);

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_iniciar_coleta_dados", "extra_mapa", mapa);
    }

}
