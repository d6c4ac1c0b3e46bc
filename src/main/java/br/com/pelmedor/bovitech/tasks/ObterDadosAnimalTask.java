/*
 * Collects, on a background thread, everything a screen shows about one animal, found by the id
 * given as the first parameter. It then hands the result to a Dispatcher on the UI thread.
 * doInBackground fills a map keyed by string constants with these parts: the animal and its
 * current location, and a weight projection for each weighing date plus today. It adds recent
 * count dates and the ten latest sanitary applications. For a breeding female with a reproductive
 * control record, it also adds her offspring and up to three inseminations and three diagnoses.
 * Every animal is also looked up as someone's offspring, to find its mother and the bull recorded
 * for it. The static SugarRecord.objGraphDepth is changed for the whole query and restored in
 * finally, so any other code reading records at the same time sees the changed value.
 * onPostExecute sends the map as event "obter-dados-animal".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.AnimalZoosanitario;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacao;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDao;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Gestacao;
import br.com.pelmedor.bovitech.domain.GestacaoDao;
import br.com.pelmedor.bovitech.domain.GestacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.ItemCriaDao;
import br.com.pelmedor.bovitech.domain.ItemCriaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemDiagnostico;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimalDiagnostico;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimalInseminacao;
import br.com.pelmedor.bovitech.model.WrapperAnimalZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperItemCria;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Tarefa que faz uma consulta no banco e traz os dados de um animal, como
 * detalhes, evolução de peso, últimas contagens e mais. O resultado do método
 * {@link #doInBackground(Long...)} é um mapa com o
 * {@link br.com.pelmedor.bovitech.domain.Animal Animal} e os dados de consulta.
 *
 * @see br.com.pelmedor.bovitech.domain.Animal Animal
 */

public class ObterDadosAnimalTask extends AsyncTask<Long, Void, Map<String, Object>> {

    /**
     * Held weakly so a finished task does not keep the dispatcher alive; if it has been collected,
     * the result is simply dropped.
     */
    private final WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterDadosAnimalTask(final Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Long... arrayParams) {
        // Only the first parameter is read; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        final Long animalId = arrayParams[0];
        final Map<String, Object> resultMap = new HashMap<>();
        // Loaded once, outside the depth change, and used both for weight projection and as the
        // farm in the offspring and mother lookups below.
        final ParametroProdutivo parametroProdutivo = getParametroProdutivoDao().obterParametroProdutivoCorrente();

        // Saves the current static graph depth before setting it to 2 for this task's queries; the
        // finally block puts the saved value back, also on the early return for an unknown id.
        int oldDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try {

            final Animal animal = SugarRecord.findById(Animal.class, animalId);
            // For an unknown id the map holds only "sucesso" = false and no other key, so a
            // receiver must check that flag before reading anything else.
            if (animal == null) {
                resultMap.put("sucesso", false);
                return resultMap;
            }

            // Keyed by Date, so two weighings with the same Date keep only the later projection,
            // and a HashMap gives no date order to the receiver.
            final Map<Date, Peso> evolucaoPesagens = new HashMap<>();
            for (final AnimalPesagem animalPesagem : animal.getPesagens()) {
                // Each weighing date gets its own projection from evoluirPeso, always with the
                // flag true and both trailing arguments null.
                final Peso evolucao = getAnimalDao().evoluirPeso(parametroProdutivo, animal, animalPesagem.getData(), true, null, null);
                evolucaoPesagens.put(animalPesagem.getData(), evolucao);
            }

            // LocalDate.toDate() gives today's midnight in the default zone, so a weighing
            // recorded at exactly that instant is overwritten by this entry.
            evolucaoPesagens.put(LocalDate.now().toDate(), getAnimalDao().evoluirPeso(
                    parametroProdutivo,
                    animal,
                    LocalDate.now().toDate(),
                    true,
                    null,
                    null
            ));

            final List<Date> ultimasContagens = getManejoCurralDao().listarDatasUltimasContagem(animal.getId());
            final List<AnimalZoosanitario> animalZoosanitarioList = animal.getZoosanitarios();
            final List<WrapperItemCria> criaList = new ArrayList<>();
            final List<ItemConsultaAnimalInseminacao> aplicacoesInseminacaoList = new ArrayList<>();
            final List<ItemConsultaAnimalDiagnostico> itensDiagnosticoList = new ArrayList<>();

            // The location is read only for an animal with no exit date; for one that has left,
            // "extra_localidade" is still put, with a null value.
            final Localidade localidade = animal.getDataSaida() == null ? getLocalidadeDao().obterPorId(animal.getLocalidade().getId()) : null;

            // The reproductive keys (control, offspring, inseminations, diagnoses) appear only for
            // a matriz that has a control record; otherwise none of them is in the map.
            if (Animal.isAnimalMatriz(animal)) {

                final Produtor produtor = animal.getProdutor();
                // The farm comes from the current productive parameter, not from the animal, and
                // is also used to look up each offspring's animal.
                final Fazenda fazenda = parametroProdutivo.getFazenda();

                final ControleReprodutivo controleReprodutivo = obterControleReprodutivoAnimal(produtor, fazenda, animal);
                if (controleReprodutivo != null) {

                    for (final ItemCria itemCria : controleReprodutivo.getCrias()) {
                        // obterIdentificacoesCria rewrites the item's numeroSisbov into a display
                        // label before wrapping it.
                        final WrapperItemCria wrapperCria = obterIdentificacoesCria(itemCria, produtor, fazenda);
                        criaList.add(wrapperCria);
                    }

                    // Ordered newest inclusion first, so the cap below keeps the most recently
                    // entered applications.
                    final List<AplicacaoInseminacao> aplicacaoInseminacaoList = getAplicacaoInseminacaoDao().listar("data_inclusao desc",
                            "controleReprodutivo",
                            controleReprodutivo);
                    for (final AplicacaoInseminacao aplicacaoInseminacao : aplicacaoInseminacaoList) {
                        final ItemConsultaAnimalInseminacao itemInseminacao = new ItemConsultaAnimalInseminacao(
                                aplicacaoInseminacao.getId(),
                                aplicacaoInseminacao.getDataInseminacao(),
                                aplicacaoInseminacao.getTouro().getNome()
                        );

                        aplicacoesInseminacaoList.add(itemInseminacao);
                        // The size check comes after the add, so the loop stops at three items:
                        // sizes 1 and 2 continue, size 3 breaks.
                        if (aplicacoesInseminacaoList.size() > 2) {
                            break;
                        }
                    }

                    // Same three-item cap over the sorted diagnoses; the kept items are sorted
                    // again by date at the end of this block.
                    for (final ItemDiagnostico itemDiagnostico : controleReprodutivo.getDiagnosticosSorted()) {
                        itensDiagnosticoList.add(new ItemConsultaAnimalDiagnostico(
                                itemDiagnostico.getId(),
                                itemDiagnostico.getDataDiagnostico(),
                                itemDiagnostico.getTempoGestacao(),
                                itemDiagnostico.getEstadoDiagnostico()
                        ));
                        if (itensDiagnosticoList.size() > 2) {
                            break;
                        }
                    }


                    // The abortion count is set on the in-memory control object that goes into the
                    // result map; nothing here saves it.
                    controleReprodutivo.setQuantidadeAbortos(getGestacaoDao().contarGestacoesPorEstagio(animal, EstagioGestacao.ABORTADO));

                    final Gestacao ultimaGestacao = getGestacaoDao().obterUltimaGestacaoLancada(animal.getId());
                    if (ultimaGestacao != null) {
                        // Stored only when the latest gestation is PRENHE; for enums, compareTo
                        // returns 0 only for the same constant.
                        if (ultimaGestacao.getEstagioGestacao().compareTo(EstagioGestacao.PRENHE) == 0) {
                            resultMap.put("extra_ultimo_gestacao_lancada", ultimaGestacao);
                        }
                    }

                    resultMap.put("extra_controle_reprodutivo", controleReprodutivo);
                    resultMap.put("extra_lista_crias", criaList);
                    resultMap.put("extra_lista_inseminacoes", aplicacoesInseminacaoList);
                    // Newest diagnosis date first, whatever order getDiagnosticosSorted produced.
                    Collections.sort(itensDiagnosticoList, (o1, o2) -> o2.getDataDiagnostico().compareTo(o1.getDataDiagnostico()));
                    resultMap.put("extra_lista_diagnosticos", itensDiagnosticoList);
                }
            }

            // Runs for every animal, breeding female or not: obterMatriz finds the offspring
            // record carrying this animal's standard number and returns the mother from its
            // control record.
            final Animal animalMatriz = obterMatriz(parametroProdutivo.getFazenda(), animal.getProdutor(), animal.getNumeracaoPadrao());

            if (animalMatriz != null) {
                resultMap.put("extra_animal_matriz", animalMatriz);
                // The mother's location is read whatever her exit date, unlike the animal's own
                // location above.
                final Localidade localidadeResult = getLocalidadeDao().obterPorId(animalMatriz.getLocalidade().getId());
                resultMap.put("extra_localidade_matriz", localidadeResult);
                // Uses the mother's own producer and farm, whereas the animal's control lookup
                // above takes the farm from the productive parameter.
                final ControleReprodutivo controleResult = obterControleReprodutivoAnimal(animalMatriz.getProdutor(), animalMatriz.getFazenda(), animalMatriz);
                if (controleResult != null) {
                    Touro touro = null;
                    // Usa o touro da primeira cria cuja numeração corresponde à do animal
                    for (final ItemCria itemCria : controleResult.getCrias()) {
                        // Offspring rows without a number are skipped before compareTo, which
                        // needs a non-null receiver; the match is an exact string comparison.
                        if (itemCria.getNumeroSisbov() != null
                                && itemCria.getNumeroSisbov().compareTo(animal.getNumeracaoPadrao()) == 0) {
                            touro = itemCria.getTouro();
                            break;
                        }
                    }
                    // "extra_TOURO" is absent, not null, when no offspring row matches.
                    if (touro != null) {
                        resultMap.put("extra_TOURO", touro);
                    }
                }
            }

            // On success these six keys are always present, even when a value is null or an empty
            // list.
            resultMap.put("sucesso", true);
            resultMap.put("extra_animal", animal);
            resultMap.put("extra_localidade", localidade);
            resultMap.put("mapa-evolucao-pesagem", evolucaoPesagens);
            resultMap.put("extra_ultimas_contagens", ultimasContagens);
            resultMap.put("extra_lista_zoosanitario", transformAnimalZoosanitarioList(animalZoosanitarioList));
            return resultMap;

        } finally {
            SugarRecord.objGraphDepth = oldDepth;
        }
    }

    @Override
    protected void onPostExecute(final Map<String, Object> resultMap) {
        // Runs on the UI thread after doInBackground, receiving its map, including the failure map
        // with only "sucesso".
        super.onPostExecute(resultMap);
        final Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        // Receivers find the whole map under "extra_mapa" in the "obter-dados-animal" event.
        dispatcher.dispatch("obter-dados-animal", "extra_mapa", resultMap);
    }

    /**
     * Builds a multi-line label in place of the offspring's number. For example, an offspring with
     * a number matches a present animal with one active farm tag "12" and no electronic tag. That
     * gives "Nº Padrão: <animal's standard number>\nNº Fazenda: 12\n". An offspring without a
     * number is wrapped unchanged, and the wrapper flag is always true.
     */
    private WrapperItemCria obterIdentificacoesCria(final ItemCria itemCria, final Produtor produtor, final Fazenda fazenda) {
        if (itemCria.getNumeroSisbov() != null) {
            // Matches the offspring number against either the current or the previous number, only
            // among animals with no exit date, for the same producer and farm.
            final Animal animalCria = getAnimalDao().obter(
                    "produtor = ? and fazenda = ? and ( numeracaoPadrao = ? or numeracaoAnterior = ? ) and dataSaida is null ",
                    produtor,
                    fazenda,
                    itemCria.getNumeroSisbov(),
                    itemCria.getNumeroSisbov()
            );
            // Fallback label when no present animal matches: just the number stored on the
            // offspring.
            String identificacoesCria = "Nº Padrão: " + itemCria.getNumeroSisbov() + "\n";

            if (animalCria != null) {
                // Uses the animal's current standard number, which differs from the offspring's
                // when the match was on numeracaoAnterior.
                identificacoesCria = "Nº Padrão: " + animalCria.getNumeracaoPadrao() + "\n";
                String identificacaoFazenda = "Nº Fazenda: ";
                String identificacaoEletronica = "Nº Eletrônico: ";

                // Only ATIVO identifications count; several of the same type are each appended on
                // their own line after a single prefix.
                for (final IdentificacaoAnimal identificacaoAnimal : animalCria.getIdentificacoes()) {
                    if (identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.FAZENDA) &&
                            identificacaoAnimal.getStatus().equals(StatusIdentificacaoAnimal.ATIVO)) {
                        identificacaoFazenda += identificacaoAnimal.getIdentificacao().getNumero() + "\n";
                    } else if (identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.ELETRONICO) &&
                            identificacaoAnimal.getStatus().equals(StatusIdentificacaoAnimal.ATIVO)) {
                        identificacaoEletronica += identificacaoAnimal.getIdentificacao().getNumero() + "\n";
                    }
                }

                // A prefix still equal to its start text means no identification of that type was
                // found, so that line is left out entirely.
                if (!identificacaoFazenda.equals("Nº Fazenda: ")) {
                    identificacoesCria += identificacaoFazenda;
                }
                if (!identificacaoEletronica.equals("Nº Eletrônico: ")) {
                    identificacoesCria += identificacaoEletronica;
                }
            }

            // Changes the passed item itself, so the caller's ItemCria object now carries the
            // label instead of the number.
            itemCria.setNumeroSisbov(identificacoesCria);
        }
        return new WrapperItemCria(itemCria, true);
    }

    private Animal obterMatriz(final Fazenda fazenda, final Produtor produtor, final String numeracao) {
        // A null or empty number cannot match an offspring record, so there is no mother to find.
        if (BioxTextUtils.isNullOrEmpty(numeracao)) {
            return null;
        }
        final ItemCria cria = getItemCriaDao().obterItemCria(
                fazenda,
                produtor,
                numeracao

        );
        if (cria == null) {
            return null;
        }
        // Loads the mother afresh by id through the control record of the matching offspring.
        return getAnimalDao().obterPorId(cria.getControleReprodutivo().getMatriz().getId());
    }

    private ControleReprodutivo obterControleReprodutivoAnimal(final Produtor produtor, final Fazenda fazenda, final Animal animal) {
        return getControleReprodutivoDao().obterControleReprodutivoParaMatriz(
                produtor,
                fazenda,
                animal
        );
    }

    private List<WrapperAnimalZoosanitario> transformAnimalZoosanitarioList(final List<AnimalZoosanitario> animalZoosanitarioList) {
        // Sorted on a copy so the animal's own list keeps its order.
        final List<AnimalZoosanitario> listZoosanitario = new ArrayList<>(animalZoosanitarioList);
        Collections.sort(listZoosanitario, (o1, o2) -> o2.getDataAplicacao().compareTo(o1.getDataAplicacao()));
        // subList is a view of the sorted copy, capped at ten; for example, 15 applications leave
        // the 10 most recent, and 4 leave all 4.
        final List<AnimalZoosanitario> resultList = listZoosanitario.subList(0, Math.min(listZoosanitario.size(), 10));
        final List<WrapperAnimalZoosanitario> result = new ArrayList<>();
        for (final AnimalZoosanitario animalZoosanitario : resultList) {
            // An application without a medicine is shown as "MED. DESCONHECIDO" rather than
            // skipped.
            result.add(
                    animalZoosanitario.getMedicamento() != null ?
                            new WrapperAnimalZoosanitario(animalZoosanitario.getMedicamento().getNome(), animalZoosanitario.getDataAplicacao()) :
                            new WrapperAnimalZoosanitario("MED. DESCONHECIDO", animalZoosanitario.getDataAplicacao())
            );
        }
        return result;
    }

    /**
     * Each DAO getter asks SingletonCache for the instance by implementation class on every call
     * instead of keeping a field.
     */
    private ParametroProdutivoDao getParametroProdutivoDao() {
        return SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private ManejoCurralDao getManejoCurralDao() {
        return SingletonCache.getInstance(ManejoCurralDaoSugar.class);
    }

    private LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }

    private ItemCriaDao getItemCriaDao() {
        return SingletonCache.getInstance(ItemCriaDaoSugar.class);
    }

    private ControleReprodutivoDao getControleReprodutivoDao() {
        return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
    }

    private AplicacaoInseminacaoDao getAplicacaoInseminacaoDao() {
        return SingletonCache.getInstance(AplicacaoInseminacaoDaoSugar.class);
    }

    private GestacaoDao getGestacaoDao() {
        return SingletonCache.getInstance(GestacaoDaoSugar.class);
    }
}
