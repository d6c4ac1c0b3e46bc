/*
 * Prepares, off the UI thread, the data the Saida collection screen needs, and hands it to a
 * Dispatcher. doInBackground builds a ControleGta from the GTA counts and then takes off the
 * animals already in the Saida. For a reversal it puts identifications back into the pool, wraps
 * the paired Bluetooth devices it recognises, and fills summary figures for the refugo localities
 * through obterDadosAbaResumo. Everything travels in one map, which onPostExecute sends under
 * "action_iniciar_coleta" if the dispatcher still exists. The task reads
 * Produtor.produtorCorrente, Fazenda.fazendaCorrente and
 * ParametroProdutivo.parametroProdutivoCorrente, so these must be set before execute.
 */
package br.com.pelmedor.bovitech.tasks;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.ItemRefugo;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.domain.type.FaixaEtaria;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.ControleGta;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.Util;
import br.com.dordedex.domain.type.Dispositivo;
import br.com.valriza.domain.Binario;
import br.com.valriza.domain.util.BeanUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

public class InicializarColetaSaidaTask extends AsyncTask<Saida, Void, Map<String, Object>> {

    /**
     * Held weakly so a pending task does not keep the dispatcher, or whatever owns it, from being
     * collected; onPostExecute checks for null before using it.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarColetaSaidaTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Saida... params) {
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);

        // Only the first Saida is used; execute must be given at least one, or reading params[0]
        // throws ArrayIndexOutOfBoundsException.
        Saida saida = params[0];

        Map<String, Object> mapa = new HashMap<>();
        // Starting pool of choosable identifications: ATIVO animal identifications whose tag is
        // UTILIZADO, for the current producer and farm. The reversal step below appends to this
        // same list before it is sorted.
        ArrayList<WrapperIdentificacao> wrapperIdentificacoes = brincoDao.listarIdentificacoes(Produtor.produtorCorrente, Fazenda.fazendaCorrente, StatusIdentificacaoAnimal.ATIVO, StatusBrinco.UTILIZADO);

        // Each GTA of the Saida passes its eight counts, one per sex and age band, into the same
        // ControleGta, so a Saida with several GTAs feeds all of them into one control.
        final ControleGta controleGta = new ControleGta();
        for (SaidaGta saidaGta : saida.getGtas()) {
            controleGta.addFaixa(Sexo.MACHO, FaixaEtaria.ZERO_DOZE, saidaGta.getMachoAte12());
            controleGta.addFaixa(Sexo.MACHO, FaixaEtaria.TREZE_VINTE_QUATRO, saidaGta.getMacho13A24());
            controleGta.addFaixa(Sexo.MACHO, FaixaEtaria.VINTE_CINCO_TRINTA_SEIS, saidaGta.getMacho25A36());
            controleGta.addFaixa(Sexo.MACHO, FaixaEtaria.TRINTA_SETE_CENTO_VINTE, saidaGta.getMachoAcima36());
            controleGta.addFaixa(Sexo.FEMEA, FaixaEtaria.ZERO_DOZE, saidaGta.getFemeaAte12());
            controleGta.addFaixa(Sexo.FEMEA, FaixaEtaria.TREZE_VINTE_QUATRO, saidaGta.getFemea13A24());
            controleGta.addFaixa(Sexo.FEMEA, FaixaEtaria.VINTE_CINCO_TRINTA_SEIS, saidaGta.getFemea25A36());
            controleGta.addFaixa(Sexo.FEMEA, FaixaEtaria.TRINTA_SETE_CENTO_VINTE, saidaGta.getFemeaAcima36());
        }

        // Animals already loaded in the Saida are taken off by sex and current age in months; any
        // sex other than MACHO is counted as FEMEA.
        for (ItemSaida item : saida.getItens()) {
            Sexo sexo = item.getAnimal().getSexo().equals(Sexo.MACHO) ? Sexo.MACHO : Sexo.FEMEA;
            controleGta.subtrairEmbarque(sexo, item.getAnimal().getIdadeAtualEmMeses());
        }

        // For a reversal, the reversed Saida is read back by deserializing the Binario stored
        // under getIdSaidaEstornada.
        if (saida.getEstorno()) {
            Binario binario = Binario.findById(Binario.class, saida.getIdSaidaEstornada());
            Saida saidaEstornada = BeanUtils.getDeserializedEntity(binario.getConteudo(), Saida.class);

            // A reversed item whose id still appears among the current items is set to null and
            // skipped. Only items dropped since the reversal release their animal's
            // identifications. Example: reversed items 1, 2, 3 and current items 1, 3 release only
            // item 2's animal.
            for (ItemSaida itemEstorno : saidaEstornada.getItens()) {
                for (ItemSaida itemAtual : saida.getItens()) {
                    if (itemAtual.getId().compareTo(itemEstorno.getId()) == 0) {
                        itemEstorno = null;
                        break;
                    }
                }

                if (itemEstorno != null) {
                    disponibilizarIdentificacoesItemRemovido(saida, itemEstorno.getAnimal(), wrapperIdentificacoes);
                }
            }
        }

        // Stays empty when getDefaultAdapter returns null, which happens on hardware without
        // Bluetooth.
        List<WrapperDispositivo> dispositivos = new ArrayList<>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

            for (Iterator<BluetoothDevice> iterator = pairedDevices.iterator(); iterator.hasNext(); ) {
                BluetoothDevice bluetoothDevice = iterator.next();
                // Bonded devices whose name maps to no Dispositivo are left out, so only
                // recognised models reach the screen.
                Dispositivo dispositivo = Dispositivo.obterPorDescricao(bluetoothDevice.getName());

                if (dispositivo != null) {
                    // The device's hashCode is the wrapper's first argument, the fourth argument
                    // is FALSE, and the fifth carries the Saida's getAutoColetarPeso value.
                    dispositivos.add(new WrapperDispositivo(bluetoothDevice.hashCode(), bluetoothDevice.getName(), bluetoothDevice.getAddress(), Boolean.FALSE, saida.getAutoColetarPeso(), dispositivo));
                }
            }
        }

        // Adds the summary keys to the same map, but only when the Saida has getRealizaApartacao
        // set to true.
        obterDadosAbaResumo(saida, mapa);

        // Sorting runs after the reversal step, so restored identifications take their place in
        // number order alongside the DAO results.
        WrapperIdentificacao.sortByNumero(wrapperIdentificacoes);

        // The receiving screen reads the results under these three keys, plus any summary keys set
        // above.
        mapa.put("extra_identificacoes", wrapperIdentificacoes);
        mapa.put("extra_dispositivos", dispositivos);
        mapa.put("extra_controle_gta", controleGta);

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        // If the dispatcher has been collected in the meantime, the result is dropped without
        // notice.
        Dispatcher dispatcher = dispatcherWeakReference.get();

        if (dispatcher != null) {
            dispatcher.dispatch("action_iniciar_coleta", "extra_mapa", mapa);
        }
    }

    /**
     * Reloads the animal through the DAO by id instead of using the deserialized copy, so its
     * current identifications and statuses are what get checked.
     */
    private void disponibilizarIdentificacoesItemRemovido(Saida saida, Animal animalOrigem, ArrayList<WrapperIdentificacao> wrapperIdentificacoes) {
        Animal itemAnimal = getAnimalDao().obterPorId(animalOrigem.getId());

        for (IdentificacaoAnimal identificacaoAnimal : itemAnimal.getIdentificacoes()) {
            // Every wrapper is built before the checks, with TRUE as its last argument, and is
            // discarded when neither branch adds it.
            WrapperIdentificacao wrapperIdentificacao = new WrapperIdentificacao(identificacaoAnimal.getId(), identificacaoAnimal.getIdentificacao().getNumero(), identificacaoAnimal.getIdentificacao().getTipo(), Boolean.TRUE);

            // An active identification is offered again only if its type is SISBOV or BERRANTE;
            // active identifications of other types are skipped.
            if (identificacaoAnimal.getStatus().compareTo(StatusIdentificacaoAnimal.ATIVO) == 0) {
                if (identificacaoAnimal.getIdentificacao().getTipo().compareTo(TipoIdentificacao.SISBOV) == 0
                        || identificacaoAnimal.getIdentificacao().getTipo().compareTo(TipoIdentificacao.BERRANTE) == 0) {

                    wrapperIdentificacoes.add(wrapperIdentificacao);
                }
            } else {
                // An inactive identification comes back only when its inactivation date equals the
                // Saida date exactly, as tested by compareTo returning 0.
                if (identificacaoAnimal.getDataInativacao().compareTo(saida.getData()) == 0) {
                    wrapperIdentificacoes.add(wrapperIdentificacao);
                }
            }
        }

    }

    /**
     * Works out, for the refugo locality and optionally for the SemAcabamento one, the evolved
     * total weight of the animals, the summed area and support, and a capacity count, and stores
     * them under extra_* keys. When getRealizaApartacao is null or false, no key is stored.
     */
    private void obterDadosAbaResumo(Saida saida, Map<String, Object> mapa) {
        EstoqueDao estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);
        AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
        ParametroProdutivo parametroProdutivoCorrente = ParametroProdutivo.parametroProdutivoCorrente;

        // Each total starts at Peso.ZERO; add and multiply return values that are reassigned, so
        // the totals grow one item at a time.
        Peso pesoEvoluidoRefugados = Peso.ZERO;
        Peso areaRefugados = Peso.ZERO;
        Peso suporteRefugados = Peso.ZERO;
        Peso capacidadeRefugados = Peso.ZERO;

        if (saida.getRealizaApartacao() != null && saida.getRealizaApartacao()) {
            // Animals already in the refugo locality form the batch to be evolved; a null result
            // becomes an empty list, and unweighed refugo animals are appended to it.
            List<Animal> itens = estoqueDao.listarAnimaisPorLocalidade(saida.getRefugo());
            List<Animal> animaisRefugados = itens == null ? new ArrayList<Animal>() : itens;

            // Refugo items of this locality split three ways. Without a weight, the animal joins
            // the batch. Weighed before today, its weight is evolved from getDataInclusao to
            // today. Weighed today, the weight is used as is.
            for (ItemRefugo refugo : saida.getItensRefugo()) {
                if (refugo.getRefugo().equals(saida.getRefugo())) {
                    if (refugo.getPeso() == null) {
                        animaisRefugados.add(refugo.getAnimal());
                    } else {
                        if (new LocalDate(refugo.getDataInclusao()).isBefore(LocalDate.now())) {
                            pesoEvoluidoRefugados = pesoEvoluidoRefugados.add(animalDao.evoluirPeso(parametroProdutivoCorrente, refugo.getAnimal(), LocalDate.now().toDate(), Boolean.FALSE, new Peso(refugo.getPeso()), refugo.getDataInclusao()));
                        } else {
                            pesoEvoluidoRefugados = pesoEvoluidoRefugados.add(new Peso(refugo.getPeso()));
                        }
                    }
                }
            }

            // Area and support are summed over the locality's items. Dry-season support is used
            // when Util.isPeriodoSeca holds for the current parameters, water support otherwise,
            // and the same choice feeds the capacity product.
            for (ItemLocalidade itemLocalidade : saida.getRefugo().getItens()) {
                areaRefugados = areaRefugados.add(new Peso(itemLocalidade.getArea()));

                if (Util.isPeriodoSeca(parametroProdutivoCorrente)) {
                    suporteRefugados = suporteRefugados.add(new Peso(itemLocalidade.getSuporteSeca()));
                    capacidadeRefugados = capacidadeRefugados.add(new Peso(itemLocalidade.getArea()).multiply(new Peso(itemLocalidade.getSuporteSeca()).multiply(new Peso(450))));
                } else {
                    suporteRefugados = suporteRefugados.add(new Peso(itemLocalidade.getSuporteAgua()));
                    capacidadeRefugados = capacidadeRefugados.add(new Peso(itemLocalidade.getArea()).multiply(new Peso(itemLocalidade.getSuporteAgua()).multiply(new Peso(450))));
                }
            }

            // Capacity is the sum over pastures of area × support × 450, converted with intValue.
            // For example, area 10 and support 0.5 give 10 × 0.5 × 450 = 2250.
            int maxAnimaisRefugados = capacidadeRefugados.intValue();
            mapa.put("extra_max_refugados", maxAnimaisRefugados);
            // The batch of unweighed animals is evolved in one call with TRUE and added to the
            // per-item total; when the batch is empty, that call is skipped.
            mapa.put("extra_peso_evoluido_refugados", animaisRefugados.isEmpty() ? pesoEvoluidoRefugados : pesoEvoluidoRefugados.add(animalDao.evoluirPeso(parametroProdutivoCorrente, animaisRefugados, LocalDate.now().toDate(), Boolean.TRUE)));
            mapa.put("extra_area_refugo", areaRefugados);
            mapa.put("extra_suporte_refugo", suporteRefugados);

            // Repeats the whole calculation for getRefugoSemAcabamento, but only when
            // getConfirmaEmbarque is true; its keys end in _sem_acabamento.
            if (saida.getConfirmaEmbarque() != null && saida.getConfirmaEmbarque()) {
                Peso pesoEvoluidoRefugadosSemAcabamento = Peso.ZERO;
                Peso areaRefugadosSemAcabamento = Peso.ZERO;
                Peso suporteRefugadosSemAcabamento = Peso.ZERO;
                Peso capacidadeRefugadosSemAcabamento = Peso.ZERO;

                List<Animal> itensSemAcabamento = estoqueDao.listarAnimaisPorLocalidade(saida.getRefugoSemAcabamento());
                List<Animal> animaisRefugadosSemAcabamento = itensSemAcabamento == null ? new ArrayList<Animal>() : itensSemAcabamento;

                // Same three-way split as above, but items are matched against
                // getRefugoSemAcabamento instead of getRefugo.
                for (ItemRefugo refugo : saida.getItensRefugo()) {
                    if (refugo.getRefugo().equals(saida.getRefugoSemAcabamento())) {
                        if (refugo.getPeso() == null) {
                            animaisRefugadosSemAcabamento.add(refugo.getAnimal());
                        } else {
                            if (new LocalDate(refugo.getDataInclusao()).isBefore(LocalDate.now())) {
                                pesoEvoluidoRefugadosSemAcabamento = pesoEvoluidoRefugadosSemAcabamento.add(animalDao.evoluirPeso(parametroProdutivoCorrente, refugo.getAnimal(), LocalDate.now().toDate(), Boolean.FALSE, new Peso(refugo.getPeso()), refugo.getDataInclusao()));
                            } else {
                                pesoEvoluidoRefugadosSemAcabamento = pesoEvoluidoRefugadosSemAcabamento.add(new Peso(refugo.getPeso()));
                            }
                        }
                    }
                }

                for (ItemLocalidade itemLocalidade : saida.getRefugoSemAcabamento().getItens()) {
                    areaRefugadosSemAcabamento = areaRefugadosSemAcabamento.add(new Peso(itemLocalidade.getArea()));

                    if (Util.isPeriodoSeca(parametroProdutivoCorrente)) {
                        suporteRefugadosSemAcabamento = suporteRefugadosSemAcabamento.add(new Peso(itemLocalidade.getSuporteSeca()));
                        capacidadeRefugadosSemAcabamento = capacidadeRefugadosSemAcabamento.add(new Peso(itemLocalidade.getArea()).multiply(new Peso(itemLocalidade.getSuporteSeca()).multiply(new Peso(450))));
                    } else {
                        suporteRefugadosSemAcabamento = suporteRefugadosSemAcabamento.add(new Peso(itemLocalidade.getSuporteAgua()));
                        capacidadeRefugadosSemAcabamento = capacidadeRefugadosSemAcabamento.add(new Peso(itemLocalidade.getArea()).multiply(new Peso(itemLocalidade.getSuporteAgua()).multiply(new Peso(450))));
                    }
                }

                // Same capacity rule as above, summed over the SemAcabamento locality's items and
                // then cut to an int.
                int maxAnimaisRefugadosSemAcabamento = capacidadeRefugadosSemAcabamento.intValue();
                mapa.put("extra_max_refugados_sem_acabamento", maxAnimaisRefugadosSemAcabamento);
                mapa.put("extra_peso_evoluido_refugados_sem_acabamento", (animaisRefugadosSemAcabamento.isEmpty() ? pesoEvoluidoRefugadosSemAcabamento : pesoEvoluidoRefugadosSemAcabamento.add(animalDao.evoluirPeso(parametroProdutivoCorrente, animaisRefugadosSemAcabamento, LocalDate.now().toDate(), Boolean.TRUE))));
                mapa.put("extra_area_refugo_sem_acabamento", areaRefugadosSemAcabamento);
                mapa.put("extra_suporte_refugo_sem_acabamento", suporteRefugadosSemAcabamento);
            }
        }
    }

    /**
     * Fetched from SingletonCache on each call instead of being held in a field.
     */
    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

}
