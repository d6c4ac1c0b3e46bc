/*
 * Loads, off the main thread, the data needed to start an electronic collection, packs it into one
 * map and dispatches that map as action_init_coleta. The map holds three lists: identifications
 * already in use for the current producer and farm, identifications still available of the
 * electronic and farm types, and the paired Bluetooth devices that match a known Dispositivo.
 * objects[0] must be a WrapperInitDispositivo, because its auto-collection flags decide each
 * device's isAutoColeta. The dispatcher is held weakly, so a task that outlives its screen drops
 * its result.
 */
package br.com.pelmedor.bovitech.tasks;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperInitDispositivo;
import br.com.dordedex.domain.type.Dispositivo;
import br.com.dordedex.domain.type.TipoDispositivo;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitColetaDispositivoEletronicoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InitColetaDispositivoEletronicoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);

        Map<String, Object> mapa = new HashMap<>();

        WrapperInitDispositivo wrapperInitDispositivo = (WrapperInitDispositivo) objects[0];

        // Filters by the static current producer and farm, so both must be set before execute,
        // with the ATIVO animal status and the UTILIZADO tag status.
        ArrayList<WrapperIdentificacao> currentIdentificacoes = brincoDao.listarIdentificacoes(
                Produtor.produtorCorrente,
                Fazenda.fazendaCorrente,
                StatusIdentificacaoAnimal.ATIVO,
                StatusBrinco.UTILIZADO
        );

        // Only ELETRONICO and FAZENDA are offered as other available identifications, whereas
        // ManejoColetaDadosIniciarTask also offers BERRANTE and SISBOV.
        List<TipoIdentificacao> tiposIdentificacao = new ArrayList<>();
        tiposIdentificacao.add(TipoIdentificacao.ELETRONICO);
        tiposIdentificacao.add(TipoIdentificacao.FAZENDA);

        ArrayList<WrapperIdentificacao> wrapperIdentificacoes = brincoDao.listarWrapperIdentificacaoDisponiveis(
                Produtor.produtorCorrente,
                Fazenda.fazendaCorrente,
                tiposIdentificacao
        );

        List<WrapperDispositivo> wrapperDispositivos = new ArrayList<>();

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Only bonded devices are scanned and no discovery is started; a device whose name
        // Dispositivo.obterPorDescricao cannot match (null) is left out.
        for(BluetoothDevice bluetoothDevice : bluetoothAdapter.getBondedDevices()){
            Dispositivo dispositivo = Dispositivo.obterPorDescricao(bluetoothDevice.getName());

            if(dispositivo != null){
                // Scales (BALANCA) take the weight flag and every other type takes the
                // identification flag; e.g. a paired scale with autoColetarPeso true and
                // autoColetarIdentificacao false gets isAutoColeta true.
                boolean isAutoColeta = dispositivo.getTipo().equals(TipoDispositivo.BALANCA) ?
                        wrapperInitDispositivo.getAutoColetarPeso() : wrapperInitDispositivo.getAutoColetarIdentificacao();

                // The wrapper id is the BluetoothDevice hashCode, and the fourth argument is FALSE
                // for every new wrapper.
                wrapperDispositivos.add(new WrapperDispositivo(bluetoothDevice.hashCode(),
                        bluetoothDevice.getName(),
                        bluetoothDevice.getAddress(),
                        Boolean.FALSE, isAutoColeta,
                        dispositivo)
                );
            }
        }

        // The receiver reads these three keys back out of the map, so they have to match exactly.
        mapa.put("extra_dispositivos", wrapperDispositivos);
        mapa.put("extra_identificacoes", currentIdentificacoes);
        mapa.put("extra_outras_identificacoes", wrapperIdentificacoes);

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> map) {
        super.onPostExecute(map);

        // If the dispatcher has already been garbage collected, the result is discarded without
        // error.
        Dispatcher dispatcher = dispatcherWeakReference.get();

        if(dispatcher == null)
            return;

        dispatcher.dispatch("action_init_coleta", "extra_mapa", map);
    }
}
