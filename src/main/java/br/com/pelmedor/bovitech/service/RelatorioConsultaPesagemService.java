/*
 * Builds a weighing report for a producer's and farm's animals and returns it to the caller
 * through a ResultReceiver. onHandleIntent reads the filter, the receiver and a provenance value
 * from the intent. It then picks one of three listings: animals still on the farm, animals that
 * left within the date range, or both. Each listing turns the filter into a key-to-value map, gets
 * the matching animal ids from the animal DAO, and passes them to a per-animal builder for GMD,
 * GPD or entry weight. Any exception is logged and reported as an error event instead of a result.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.AnimalPesagemDao;
import br.com.pelmedor.bovitech.domain.AnimalPesagemDaoSugar;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.GanhoMedioDiario;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.ProvenienciaAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoRelatorioGMD;
import br.com.pelmedor.bovitech.model.ConsultaPesagemFilter;
import br.com.pelmedor.bovitech.model.ConsultaPesagemResult;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class RelatorioConsultaPesagemService extends IntentService {
    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_RESULT_RECEIVER = "result_receiver";
    public static final String EXTRA_ERROR = "error";

    /**
     * Overwritten at the start of each intent; onResult and onError both send through it.
     */
    private ResultReceiver receiver;

    public RelatorioConsultaPesagemService() {
        super(RelatorioConsultaPesagemService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            receiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
            ConsultaPesagemFilter filtro = (ConsultaPesagemFilter) intent.getSerializableExtra("filtro");
            // valueOf throws for a missing or unknown name, which lands in the catch below and
            // becomes an error event.
            ProvenienciaAnimal proveniencia = ProvenienciaAnimal.valueOf(intent.getStringExtra("proveniencia"));

            List<ConsultaPesagemResult> relatorioConsultaPesagemListing;
            // Any provenance other than FAZENDA or SAIDA falls through to the listing that has no
            // exit-date condition.
            if (ProvenienciaAnimal.FAZENDA.compareTo(proveniencia) == 0) {
                relatorioConsultaPesagemListing = this.listarTipoFazenda(filtro);
            } else if (ProvenienciaAnimal.SAIDA.compareTo(proveniencia) == 0) {
                relatorioConsultaPesagemListing = this.listarTipoSaida(filtro);
            } else {
                relatorioConsultaPesagemListing = this.listarTipoAmbos(filtro);
            }

            this.onResult(relatorioConsultaPesagemListing);

        } catch (Exception e) {
            BioxCrashUtils.logException(RelatorioConsultaPesagemService.class.getSimpleName(), e);
            this.onError();
        }
    }

    public List<ConsultaPesagemResult> listarTipoFazenda(ConsultaPesagemFilter filtro) {
        Map<String, Object> filtroAnimais = new HashMap<>();
        filtroAnimais.put("produtor", filtro.getProdutor());
        filtroAnimais.put("fazenda", filtro.getFazenda());
        // Both bounds are computed even when unused, but each is applied only when its age is
        // positive. For idadeMinima 6, dataMinima is the day after today minus six months, so the
        // strict "<" still admits animals born exactly six months ago. For idadeMaxima 12, births
        // from today minus twelve months onward are admitted.
        Date dataMinima = LocalDate.now().minusMonths(filtro.getIdadeMinima()).plusDays(1).toDateTimeAtStartOfDay().toDate();
        Date dataMaxima = LocalDate.now().minusMonths(filtro.getIdadeMaxima()).toDateTimeAtStartOfDay().toDate();

        if(filtro.getIdadeMaxima() > 0) filtroAnimais.put("dataNascimento >=", dataMaxima.getTime());
        if(filtro.getIdadeMinima() > 0) filtroAnimais.put("dataNascimento <", dataMinima.getTime());

        // Puts dataSaida with a null value, the condition that separates animals without an exit
        // from the exit-date range used in listarTipoSaida.
        filtroAnimais.put("dataSaida", null);

        if (filtro.getSexo() != null)
            filtroAnimais.put("sexo", filtro.getSexo());

        if (!filtro.getRacas().isEmpty())
            filtroAnimais.put("raca", filtro.getRacas());

        // Sectors are resolved here to localidade ids through the localidade DAO. The explicit
        // localidade list below is written to the same key afterwards, so when both are given it
        // replaces the sector-derived ids.
        if (!filtro.getSetores().isEmpty()) {
            Map<String, Object> filtroLocalidades = new HashMap<>();
            filtroLocalidades.put("setorFazenda", filtro.getSetores());
            filtroAnimais.put("localidade", this.getLocalidadeDao().listarIdLocalidadesPorFiltro(filtroLocalidades));
        }

        if (!filtro.getLocalidades().isEmpty())
            filtroAnimais.put("localidade", filtro.getLocalidades());

        if (!filtro.getProdutores().isEmpty())
            filtroAnimais.put("idFornecedorEntrada", filtro.getProdutores());

        // GMD and GPD both compare two weighings, so animals with fewer than two are excluded up
        // front.
        if (TipoRelatorioGMD.GMD.compareTo(filtro.getTipo()) == 0 || TipoRelatorioGMD.GPD.compareTo(filtro.getTipo()) == 0)
            filtroAnimais.put("quantidadePesagens >", 1);

        List<Long> animaisIds = this.getAnimalDao().listarIdAnimaisPorFiltro(filtroAnimais);

        // The filter's date and weight ranges are passed to every report type; only GPD also
        // receives the range for the earlier weighing.
        if (TipoRelatorioGMD.GMD.compareTo(filtro.getTipo()) == 0)
            return listarTipoGMD(animaisIds, filtro.getPesoMinimo(), filtro.getPesoMaximo(), filtro.getDataInicial(), filtro.getDataFinal());
        else if (TipoRelatorioGMD.GPD.compareTo(filtro.getTipo()) == 0)
            return listarTipoGPD(animaisIds, filtro.getPesoMinimo(), filtro.getPesoMaximo(), filtro.getDataInicial(), filtro.getDataFinal(), filtro.getDataInicialPesoAnterior(), filtro.getDataFinalPesoAnterior());
        else
            return listarTipoEntrada(animaisIds, filtro.getPesoMinimo(), filtro.getPesoMaximo(), filtro.getDataInicial(), filtro.getDataFinal());
    }

    public List<ConsultaPesagemResult> listarTipoSaida(ConsultaPesagemFilter filtro) {
        Map<String, Object> filtroAnimais = new HashMap<>();

        filtroAnimais.put("produtor", filtro.getProdutor());
        filtroAnimais.put("fazenda", filtro.getFazenda());
        Date dataMinima = LocalDate.now().minusMonths(filtro.getIdadeMinima()).plusDays(1).toDateTimeAtStartOfDay().toDate();
        Date dataMaxima = LocalDate.now().minusMonths(filtro.getIdadeMaxima()).toDateTimeAtStartOfDay().toDate();

        if(filtro.getIdadeMaxima() > 0) filtroAnimais.put("dataNascimento >=", dataMaxima.getTime());
        if(filtro.getIdadeMinima() > 0) filtroAnimais.put("dataNascimento <", dataMinima.getTime());

        // The exit window includes dataInicial and excludes dataFinal, both as epoch millis. The
        // same dates are reused later to select weighings.
        filtroAnimais.put("dataSaida >=", filtro.getDataInicial().toDate().getTime());
        filtroAnimais.put("dataSaida <", filtro.getDataFinal().toDate().getTime());

        if (filtro.getSexo() != null)
            filtroAnimais.put("sexo", filtro.getSexo());

        if (!filtro.getRacas().isEmpty())
            filtroAnimais.put("raca", filtro.getRacas());

        if (!filtro.getLocalidades().isEmpty())
            filtroAnimais.put("localidade", filtro.getLocalidades());

        // Sectors go in here under "localidade.setorFazenda" and stay separate from the
        // "localidade" key, so both conditions are kept when both lists are filled, unlike in
        // listarTipoFazenda.
        if (!filtro.getSetores().isEmpty())
            filtroAnimais.put("localidade.setorFazenda", filtro.getSetores());

        if (!filtro.getProdutores().isEmpty())
            filtroAnimais.put("idFornecedorEntrada", filtro.getProdutores());

        if (TipoRelatorioGMD.GMD.compareTo(filtro.getTipo()) == 0 || TipoRelatorioGMD.GPD.compareTo(filtro.getTipo()) == 0)
            filtroAnimais.put("quantidadePesagens >", 1);

        List<Long> animaisIds = this.getAnimalDao().listarIdAnimaisPorFiltro(filtroAnimais);

        if (TipoRelatorioGMD.GMD.compareTo(filtro.getTipo()) == 0)
            return listarTipoGMD(animaisIds, filtro.getPesoMinimo(), filtro.getPesoMaximo(), filtro.getDataInicial(), filtro.getDataFinal());
        else if (TipoRelatorioGMD.GPD.compareTo(filtro.getTipo()) == 0)
            return listarTipoGPD(animaisIds, filtro.getPesoMinimo(), filtro.getPesoMaximo(), filtro.getDataInicial(), filtro.getDataFinal(), filtro.getDataInicialPesoAnterior(), filtro.getDataFinalPesoAnterior());
        else
            return listarTipoEntrada(animaisIds, filtro.getPesoMinimo(), filtro.getPesoMaximo(), filtro.getDataInicial(), filtro.getDataFinal());
    }

    public List<ConsultaPesagemResult> listarTipoAmbos(ConsultaPesagemFilter filtro) {
        Map<String, Object> filtroAnimais = new HashMap<>();
        filtroAnimais.put("produtor", filtro.getProdutor());
        filtroAnimais.put("fazenda", filtro.getFazenda());

        // No exit-date key is added, so animals with or without an exit both match. The age bounds
        // are put as LocalDate values rather than millis, and the minimum bound gets no extra day
        // as it does in the other two listings.
        if (filtro.getIdadeMaxima() > 0)
            filtroAnimais.put("dataNascimento >=", LocalDate.now().minusMonths(filtro.getIdadeMaxima()).toDateTimeAtStartOfDay().toLocalDate());

        if (filtro.getIdadeMinima() > 0)
            filtroAnimais.put("dataNascimento <", LocalDate.now().minusMonths(filtro.getIdadeMinima()).toDateTimeAtStartOfDay().toLocalDate());

        if (filtro.getSexo() != null)
            filtroAnimais.put("sexo", filtro.getSexo());

        if (!filtro.getRacas().isEmpty())
            filtroAnimais.put("raca", filtro.getRacas());

        if (!filtro.getLocalidades().isEmpty())
            filtroAnimais.put("localidade", filtro.getLocalidades());

        if (!filtro.getSetores().isEmpty())
            filtroAnimais.put("localidade.setorFazenda", filtro.getSetores());

        if (!filtro.getProdutores().isEmpty())
            filtroAnimais.put("idFornecedorEntrada", filtro.getProdutores());

        if (TipoRelatorioGMD.GMD.compareTo(filtro.getTipo()) == 0 || TipoRelatorioGMD.GPD.compareTo(filtro.getTipo()) == 0)
            filtroAnimais.put("quantidadePesagens >", 1);

        List<Long> animaisIds = this.getAnimalDao().listarIdAnimaisPorFiltro(filtroAnimais);

        if (TipoRelatorioGMD.GMD.compareTo(filtro.getTipo()) == 0)
            return listarTipoGMD(animaisIds, filtro.getPesoMinimo(), filtro.getPesoMaximo(), filtro.getDataInicial(), filtro.getDataFinal());
        else if (TipoRelatorioGMD.GPD.compareTo(filtro.getTipo()) == 0)
            return listarTipoGPD(animaisIds, filtro.getPesoMinimo(), filtro.getPesoMaximo(), filtro.getDataInicial(), filtro.getDataFinal(), filtro.getDataInicialPesoAnterior(), filtro.getDataFinalPesoAnterior());
        else
            return listarTipoEntrada(animaisIds, filtro.getPesoMinimo(), filtro.getPesoMaximo(), filtro.getDataInicial(), filtro.getDataFinal());
    }


    /**
     * For each id, takes the weighing the DAO finds within the weight and date range and compares
     * it with the entry weighing; ids with no such weighing are skipped. The production parameters
     * are read once before the loop and shared by every meta calculation.
     */
    private List<ConsultaPesagemResult> listarTipoGMD(List<Long> animaisIds, Double pesoInicial, Double pesoFinal, LocalDate dataInicial, LocalDate dataFinal) {
        ParametroProdutivo parametroProdutivo = this.getParametroProdutivoDao().obterParametroProdutivoCorrente();
        List<ConsultaPesagemResult> listing = new ArrayList<>();
        for (Long animalId : animaisIds) {
            AnimalPesagem ultimaPesagem = this.getAnimalPesagemDao().obterPesagemAnimal(animalId, pesoInicial, pesoFinal, dataInicial, dataFinal);
            if (ultimaPesagem == null) continue;

            AnimalPesagem primeiraPesagem = this.getAnimalPesagemDao().obterPesagemEntrada(animalId);
            Animal animal = this.obterAnimal(animalId);

            ConsultaPesagemResult result = new ConsultaPesagemResult();
            result.setLocalidade(this.obterLocalidade(animal.getLocalidade().getId()).getNome());
            result.setManejo(animal.obterManejo());
            result.setIdadeAtualEmMeses(animal.getIdadeAtualEmMeses());
            result.setPesoEntrada(new Peso(primeiraPesagem.getPeso()).getValue());
            result.setData(primeiraPesagem.obterData());
            result.setUltimoPeso(new Peso(ultimaPesagem.getPeso()).getValue());
            result.setDataUltimoPeso(ultimaPesagem.obterData());
            result.setSexo(animal.getSexo());
            result.setRaca(animal.getRaca());
            result.setGmd(this.calcularGMD(primeiraPesagem, ultimaPesagem));
            result.setMeta(this.calcularMeta(parametroProdutivo, animal, primeiraPesagem, ultimaPesagem));
            // The light is green when gain reaches the meta: a GMD of 0.8 against a meta of 0.9
            // gives false, while equal values give true.
            result.setFarolVerde(result.getGmd().doubleValue() < result.getMeta().doubleValue() ? Boolean.FALSE : Boolean.TRUE);

            listing.add(result);
        }

        return listing;
    }

    private Localidade obterLocalidade(Long idLocalidade) {
        // objGraphDepth is a static SugarRecord setting. It is set to 0 only for this one lookup
        // and restored in finally, so the previous value comes back even when the lookup throws.
        int grafo = SugarRecord.objGraphDepth;
        try {
            SugarRecord.objGraphDepth = 0;
            return this.getLocalidadeDao().obterPorId(idLocalidade);
        } finally {
            SugarRecord.objGraphDepth = grafo;
        }
    }

    /**
     * Saves, zeroes and restores SugarRecord.objGraphDepth around the animal lookup, as
     * obterLocalidade does.
     */
    private Animal obterAnimal(Long animalId){
        int grafo = SugarRecord.objGraphDepth;
        try {
            SugarRecord.objGraphDepth = 0;
            return this.getAnimalDao().obterPorId(animalId);
        } finally {
            SugarRecord.objGraphDepth = grafo;
        }
    }

    /**
     * Divides the weight difference by the whole days between the two weighing dates. When both
     * fall on the same day it divides by 1, so the result is the raw difference rather than a
     * division by zero. Example: 300 then 330 over 60 days gives 30 / 60 = 0.5.
     */
    private BigDecimal calcularGMD(AnimalPesagem primeira, AnimalPesagem ultima) {
        double pesoDiferenca = ultima.getPeso() - primeira.getPeso();
        int dias = Days.daysBetween(primeira.obterData(), ultima.obterData()).getDays();
        Double ganhoMedio = pesoDiferenca / (dias == 0 ? 1 : dias);
        return new GanhoMedioDiario(ganhoMedio).getValue();
    }

    /**
     * The meta is the expected daily gain between the two weighing dates. evoluirPeso projects the
     * animal's weight at each date from the production parameters, and the difference is divided
     * by the days, again with a minimum of 1. Example: projections of 200 and 260 sixty days apart
     * give 60 / 60 = 1.0.
     */
    private BigDecimal calcularMeta(ParametroProdutivo parametroProdutivo, Animal animal, AnimalPesagem primeira, AnimalPesagem ultima) {
        int dias = Days.daysBetween(primeira.obterData(), ultima.obterData()).getDays();
        int dias1 = dias == 0 ? 1 : dias;

        Double pesoEntrada = this.getAnimalDao().evoluirPeso(parametroProdutivo, animal, primeira.getData(), false, null, null).doubleValue();
        Double pesoSaida = this.getAnimalDao().evoluirPeso(parametroProdutivo, animal, ultima.getData(), false, null, null).doubleValue();
        Double meta = (pesoSaida - pesoEntrada) / dias1;

        return new Peso(meta).getValue();
    }

    private List<ConsultaPesagemResult> listarTipoGPD(List<Long> animaisIds, Double pesoInicial, Double pesoFinal, LocalDate dataInicial, LocalDate dataFinal, LocalDate dataInicialPenultimo, LocalDate dataFinalPenultimo) {
        ParametroProdutivo parametroProdutivo = this.getParametroProdutivoDao().obterParametroProdutivoCorrente();
        List<ConsultaPesagemResult> listing = new ArrayList<>();
        for (Long animalId : animaisIds) {
            AnimalPesagem ultimaPesagem = this.getAnimalPesagemDao().obterPesagemAnimal(animalId, pesoInicial, pesoFinal, dataInicial, dataFinal);
            if (ultimaPesagem == null) continue;

            AnimalPesagem penultimaPesagem;
            // Without both earlier-range dates, the earlier weighing is looked up from the last
            // weighing's date through the other obterPesagemAnimal overload. With both dates, it
            // must fall in that earlier range and in the same weight range as the last weighing.
            if (dataInicialPenultimo == null || dataFinalPenultimo == null)
                penultimaPesagem = this.getAnimalPesagemDao().obterPesagemAnimal(animalId, new LocalDate(ultimaPesagem.getData()), false);
            else
                penultimaPesagem = this.getAnimalPesagemDao().obterPesagemAnimal(animalId, pesoInicial, pesoFinal, dataInicialPenultimo, dataFinalPenultimo);

            // Animals lacking either weighing are left out of the GPD listing.
            if (penultimaPesagem == null) continue;

            Animal animal = this.obterAnimal(animalId);

            ConsultaPesagemResult result = new ConsultaPesagemResult();
            result.setLocalidade(this.obterLocalidade(animal.getLocalidade().getId()).getNome());
            result.setManejo(animal.obterManejo());
            result.setIdadeAtualEmMeses(animal.getIdadeAtualEmMeses());
            result.setPenultimoPeso(new Peso(penultimaPesagem.getPeso()).getValue());
            result.setDataPenultimoPeso(penultimaPesagem.obterData());
            result.setUltimoPeso(new Peso(ultimaPesagem.getPeso()).getValue());
            result.setDataUltimoPeso(ultimaPesagem.obterData());
            result.setSexo(animal.getSexo());
            result.setRaca(animal.getRaca());
            // GPD reuses calcularGMD, but between the earlier and the last weighing rather than
            // from the entry weighing, and the meta uses the same pair of dates.
            result.setGpd(calcularGMD(penultimaPesagem, ultimaPesagem));
            result.setMeta(calcularMeta(parametroProdutivo, animal, penultimaPesagem, ultimaPesagem));
            result.setFarolVerde(result.getGpd().doubleValue() < result.getMeta().doubleValue() ? Boolean.FALSE : Boolean.TRUE);

            listing.add(result);
        }

        return listing;
    }

    private List<ConsultaPesagemResult> listarTipoEntrada(List<Long> animaisIds, Double pesoInicial, Double pesoFinal, LocalDate dataInicial, LocalDate dataFinal) {
        List<ConsultaPesagemResult> listing = new ArrayList<>();
        for (Long animalId : animaisIds) {
            AnimalPesagem primeiraPesagem = this.getAnimalPesagemDao().obterPesagemEntrada(animalId);
            // Keeps only entry weighings dated from dataInicial to dataFinal and weighing from
            // pesoInicial to pesoFinal, both ends included.
            if (primeiraPesagem.obterData().compareTo(dataInicial) < 0 || primeiraPesagem.obterData().compareTo(dataFinal) > 0 || primeiraPesagem.getPeso().compareTo(pesoInicial) < 0 || primeiraPesagem.getPeso().compareTo(pesoFinal) > 0)
                continue;

            Animal animal = this.obterAnimal(animalId);

            ConsultaPesagemResult result = new ConsultaPesagemResult();
            result.setLocalidade(this.obterLocalidade(animal.getLocalidade().getId()).getNome());
            result.setManejo(animal.obterManejo());
            result.setIdadeAtualEmMeses(animal.getIdadeAtualEmMeses());
            result.setPesoEntrada(new Peso(primeiraPesagem.getPeso()).getValue());
            result.setData(primeiraPesagem.obterData());
            result.setSexo(animal.getSexo());
            result.setRaca(animal.getRaca());
            // In the entry report the last weight equals the entry weight, converted directly with
            // BigDecimal.valueOf instead of through Peso.
            result.setUltimoPeso(BigDecimal.valueOf(primeiraPesagem.getPeso()));

            listing.add(result);
        }

        return listing;
    }

    public void onResult(List<ConsultaPesagemResult> listResult) {
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList for the Parcelable extra under "result", and the
        // receiver gets EVENT_RESULT with a fixed success message.
        bundle.putParcelableArrayList("result", new ArrayList<>(listResult));
        bundle.putString(EXTRA_MESSAGE, "Listagem realizada com sucesso!");
        receiver.send(EVENT_RESULT, bundle);
    }

    public void onError() {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ERROR, "Falha ao realizar a listagem de animais pesados!");
        // Sends EVENT_ERROR carrying only the fixed message under EXTRA_ERROR; no exception detail
        // reaches the receiver.
        receiver.send(EVENT_ERROR, bundle);
    }

    /**
     * The DAO getters fetch shared instances from SingletonCache on each call rather than holding
     * them in fields.
     */
    private LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private AnimalPesagemDao getAnimalPesagemDao() {
        return SingletonCache.getInstance(AnimalPesagemDaoSugar.class);
    }

    private ParametroProdutivoDao getParametroProdutivoDao() {
        return SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
    }
}
