/*
 * Runs off the main thread to tally a herd twice, once by productive category and once by age band
 * in months split by sex, then hands the result back through the dispatcher. doInBackground takes
 * the dispatcher, the animal list and a per-animal map keyed by id whose entries carry an evolved
 * weight. carregarAbas resets both tally maps, runs every animal through the category bucketing
 * and turns that tally into display strings, then does its own bucketing and formatting pass for
 * age bands. For each bucket, a tally map keeps a count, a summed weight and the list of animals,
 * all under integer keys from the imported action constants. onPostExecute dispatches one
 * SparseArray that holds the inputs, both tally maps and both string maps.
 */
package br.com.pelmedor.bovitech.tasks;

import static br.com.pelmedor.bovitech.action.ConsultaAnimaisActions.*;
import static br.com.pelmedor.bovitech.action.MapaAnimalActions.EXTRA_PESO_EVOLUIDO;
import static br.com.pelmedor.bovitech.util.BioxTextUtils.decimalFormatter;

import android.os.AsyncTask;
import android.util.LongSparseArray;
import android.util.SparseArray;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.FaixaEtaria;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Task responsável consultar os animais cadastrados
 */
public class InicializarConsultaAnimaisTask extends AsyncTask<Object, Void, SparseArray<Object>> {

	/**
	 * Receives the finished result in onPostExecute. It is set from params[0] in doInBackground,
	 * so it is null until the task has started running.
	 */
	private Dispatcher dispatcher;
	/**
	 * Animals to tally. The list is walked in full twice: once in carregarAbas for categories and
	 * once in carregarAbaFaixaEtaria for age bands.
	 */
	private List<Animal> animais;
	/**
	 * Display strings for the category tab, keyed by the same EXTRA_ constants as the category
	 * tally. Each value is a label with a count or a number formatted by decimalFormatter.
	 */
	private SparseArray<Object> abaCategoriaAdapter;
	/**
	 * Display strings for the age-band tab, built by the formatter at the end of the class from
	 * mapaAnimaisPorFaixaEtaria.
	 */
	private SparseArray<Object> abaFaixaEtariaAdapter;
	/**
	 * Per-category tally. Each category has a boxed count, a Peso sum and a List of Animal, all
	 * seeded to zero or empty before any animal is added.
	 */
	private SparseArray<Object> mapaAnimaisPorCategoria;
	/**
	 * Per-band tally with the same count, sum and list layout as the category map, plus the
	 * EXTRA_SUBDIVIDIR flag that the formatter reads to choose row labels.
	 */
	private SparseArray<Object> mapaAnimaisPorFaixaEtaria;
	/**
	 * Maps an animal id to a SparseArray of per-animal data, and only its EXTRA_PESO_EVOLUIDO
	 * entry is read here. Every animal in the list needs an entry, because a missing id returns
	 * null and the dereference that follows throws.
	 */
	private LongSparseArray<Object> mapaAnimal;
	
	/**
	 * Replaces all four maps with fresh ones, so every count starts at zero and every list starts
	 * empty. Running the add methods against maps left from an earlier pass would add onto the old
	 * counts.
	 */
	private void inicializar(){
		abaCategoriaAdapter = new SparseArray<Object>();
		abaFaixaEtariaAdapter = new SparseArray<Object>();
		// Seeding must come before any add, because the add methods cast each key's value and use
		// it with no null check. A key that was not seeded would throw on first use.
		iniciarMapaAnimaisPorCategoria();
		iniciarMapaAnimaisPorFaixaEtaria();
	}
	
	/**
	 * Does no setup of its own before the background work starts.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Runs on the background thread. params must be, in this order, the Dispatcher, the List of
	 * Animal and the LongSparseArray of per-animal data. A wrong type or order fails with
	 * ClassCastException, and fewer than three elements fail with ArrayIndexOutOfBoundsException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected SparseArray<Object> doInBackground(Object... params) {
		// The inputs are kept in fields because the helper methods and onPostExecute read them
		// instead of receiving them as arguments.
		dispatcher = (Dispatcher) params[0];
		animais = (List<Animal>) params[1];
		mapaAnimal = (LongSparseArray<Object>) params[2];
		// The result puts the inputs, unchanged, next to the computed maps, so the receiver gets
		// everything in one object keyed by the action constants.
		SparseArray<Object> resultado = new SparseArray<Object>();
		// The same list instance that was passed in is stored, not a copy.
		resultado.put(EXTRA_ANIMAIS, animais);
		resultado.put(EXTRA_MAPA_ANIMAL, mapaAnimal);
		
		// Must run before the puts below. On the first run the four fields are still null, and
		// inicializar inside this call is what creates the maps that get stored.
		carregarAbas();
		
		// Both string maps and both tally maps are returned, so the receiver has the display text
		// and also the per-bucket animal lists.
		resultado.put(EXTRA_ABA_CATEGORIA_ADAPTER, abaCategoriaAdapter);
		resultado.put(EXTRA_ABA_FAIXA_ETARIA_ADAPTER, abaFaixaEtariaAdapter);
		resultado.put(EXTRA_MAPA_ANIMAIS_POR_CATEGORIA, mapaAnimaisPorCategoria);
		resultado.put(EXTRA_MAPA_ANIMAIS_POR_FAIXA_ETARIA, mapaAnimaisPorFaixaEtaria);
		
		// AsyncTask hands this return value to onPostExecute on the UI thread.
		return resultado;
	}

	/**
	 * Runs on the UI thread after doInBackground has returned. By then the dispatcher field is
	 * set, and resultado is the map built there.
	 */
	@Override
	protected void onPostExecute(SparseArray<Object> resultado) {
		super.onPostExecute(resultado);
		// The action name and the "mapa" argument are passed through as they are, with the whole
		// result attached.
		dispatcher.dispatch("inicializarDefinicaoContexto", "mapa", resultado);
	}
	
	/**
	 * Seeds the category tally. Each of the eight categories gets a count of 0, a weight of
	 * Peso.ZERO and an empty list. The male, female and overall keys get only a count and a
	 * weight, with no list.
	 */
	private void iniciarMapaAnimaisPorCategoria() {
		mapaAnimaisPorCategoria = new SparseArray<Object>();
		// Counts are stored as boxed Integer because SparseArray holds Object; readers cast them
		// back with (Integer).
		mapaAnimaisPorCategoria.put(EXTRA_QTDE_BEZERRO,Integer.valueOf(0));
		mapaAnimaisPorCategoria.put(EXTRA_PESO_BEZERRO,Peso.ZERO);
		// Each category gets its own new list, so the list for one category never shares entries
		// with another's.
		mapaAnimaisPorCategoria.put(EXTRA_LISTA_BEZERRO,new ArrayList<Animal>());
		mapaAnimaisPorCategoria.put(EXTRA_QTDE_BEZERRO_SOBREANO,Integer.valueOf(0));
		mapaAnimaisPorCategoria.put(EXTRA_PESO_BEZERRO_SOBREANO,Peso.ZERO);
		mapaAnimaisPorCategoria.put(EXTRA_LISTA_BEZERRO_SOBREANO,new ArrayList<Animal>());
		mapaAnimaisPorCategoria.put(EXTRA_QTDE_GARROTE,Integer.valueOf(0));
		mapaAnimaisPorCategoria.put(EXTRA_PESO_GARROTE,Peso.ZERO);
		mapaAnimaisPorCategoria.put(EXTRA_LISTA_GARROTE,new ArrayList<Animal>());
		mapaAnimaisPorCategoria.put(EXTRA_QTDE_BOI,Integer.valueOf(0));
		mapaAnimaisPorCategoria.put(EXTRA_PESO_BOI,Peso.ZERO);
		mapaAnimaisPorCategoria.put(EXTRA_LISTA_BOI,new ArrayList<Animal>());
		// The male summary keys hold a count and a weight but no animal list.
		mapaAnimaisPorCategoria.put(EXTRA_QTDE_MACHO,Integer.valueOf(0));
		mapaAnimaisPorCategoria.put(EXTRA_PESO_MACHO,Peso.ZERO);
		// Female categories follow, with the same count, weight and list triple.
		mapaAnimaisPorCategoria.put(EXTRA_QTDE_BEZERRA,Integer.valueOf(0));
		mapaAnimaisPorCategoria.put(EXTRA_PESO_BEZERRA,Peso.ZERO);
		mapaAnimaisPorCategoria.put(EXTRA_LISTA_BEZERRA,new ArrayList<Animal>());
		mapaAnimaisPorCategoria.put(EXTRA_QTDE_BEZERRA_SOBREANO,Integer.valueOf(0));
		mapaAnimaisPorCategoria.put(EXTRA_PESO_BEZERRA_SOBREANO,Peso.ZERO);
		mapaAnimaisPorCategoria.put(EXTRA_LISTA_BEZERRA_SOBREANO,new ArrayList<Animal>());
		mapaAnimaisPorCategoria.put(EXTRA_QTDE_NOVILHA,Integer.valueOf(0));
		mapaAnimaisPorCategoria.put(EXTRA_PESO_NOVILHA,Peso.ZERO);
		mapaAnimaisPorCategoria.put(EXTRA_LISTA_NOVILHA,new ArrayList<Animal>());
		mapaAnimaisPorCategoria.put(EXTRA_QTDE_VACA,Integer.valueOf(0));
		mapaAnimaisPorCategoria.put(EXTRA_PESO_VACA,Peso.ZERO);
		mapaAnimaisPorCategoria.put(EXTRA_LISTA_VACA,new ArrayList<Animal>());
		mapaAnimaisPorCategoria.put(EXTRA_QTDE_FEMEA,Integer.valueOf(0));
		mapaAnimaisPorCategoria.put(EXTRA_PESO_FEMEA,Peso.ZERO);
		// Overall count and weight for the category map.
		mapaAnimaisPorCategoria.put(EXTRA_QTDE_TOTAL,Integer.valueOf(0));
		mapaAnimaisPorCategoria.put(EXTRA_PESO_TOTAL,Peso.ZERO);
	}
	
	/**
	 * Seeds the age-band tally. For each sex, each band (0-4, 5-12, 0-12, 13-24, 25-36, above 36)
	 * gets a count, a weight and a list, and the per-sex and overall keys get a count and a
	 * weight.
	 */
	private void iniciarMapaAnimaisPorFaixaEtaria(){
		mapaAnimaisPorFaixaEtaria = new SparseArray<Object>();
		// Starts as false, so the formatter always has a value to unbox, even when the animal list
		// is empty and no add ever overwrites it.
		mapaAnimaisPorFaixaEtaria.put(EXTRA_SUBDIVIDIR, Boolean.FALSE);
		// The split bands 0-4 and 5-12 and the combined 0-12 band are all seeded, so whichever of
		// them Util.obterFaixaEtaria returns already has its keys.
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_0_4,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_0_4,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_0_4,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_5_12,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_5_12,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_5_12,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_0_12,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_0_12,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_0_12,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_13_24,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_13_24,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_13_24,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_25_36,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_25_36,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_25_36,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_ACIMA_36,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_ACIMA_36,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_ACIMA_36,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO,Peso.ZERO);
		// Female keys mirror the male layout one for one.
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_0_4,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_0_4,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_0_4,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_5_12,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_5_12,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_5_12,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_0_12,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_0_12,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_0_12,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_13_24,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_13_24,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_13_24,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_25_36,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_25_36,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_25_36,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_ACIMA_36,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_ACIMA_36,Peso.ZERO);
		mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_ACIMA_36,new ArrayList<Animal>());
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA,Peso.ZERO);
		// Overall count and weight for the age-band map.
		mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_TOTAL,Integer.valueOf(0));
		mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_TOTAL,Peso.ZERO);
	}
	
	/**
	 * Método responsável carregar as abas
	 * 
	 */
	private void carregarAbas() {
		// Order matters. inicializar resets every map, then every animal goes through the category
		// adder, then the category strings are built from the finished tally. Only after that does
		// the age-band step make its own pass and formatting.
		inicializar();
		
		// With an empty list every count stays at zero, and both formatters then write their zero
		// placeholders, such as "Bezerro: 0" and "0,00".
		for (Animal animal : animais) {
			addMapaAnimaisPorCategoria(animal);
		}
		
		// The category strings are built only once, after all animals have been added, so the
		// averages see the complete sums.
		carregarAbaCategoria();
		// Does its own loop over the animals and then formats the result, so it needs nothing from
		// the category tally.
		carregarAbaFaixaEtaria();
	}
	

	/**
	 * Método responsável por adicionar um animal ao map de animais por categoria
	 * 
	 * @param animal o animal a ser adicionado
	 */
	private  void addMapaAnimaisPorCategoria(Animal animal){
		// The category comes from the current production parameters, the animal's age in months
		// and its sex. categoria must not be null, because the first check calls equals on it. A
		// value outside the eight handled categories leaves the tally unchanged.
		CategoriaAnimal categoria = Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente, animal.getIdadeAtualEmMeses(), animal.getSexo());
		@SuppressWarnings("unchecked")
		SparseArray<Object> dadosEvolucao = (SparseArray<Object>) mapaAnimal.get(animal.getId());
		// The evolved weight is the value that gets summed. It must be stored as a Peso under
		// EXTRA_PESO_EVOLUIDO, or the cast fails.
		Peso pesoEvoluido = (Peso) dadosEvolucao.get(EXTRA_PESO_EVOLUIDO); 
		// These two locals are reused by whichever branch matches, whatever the category.
		Integer qtdeBezerro = Integer.valueOf(0);
		Peso pesoBezerro = Peso.ZERO;
		// Each branch makes the same three updates for its category: it increments the count, adds
		// the evolved weight to the running sum and appends the animal. Example: a second BEZERRO
		// weighing 180 after a first of 150 moves the count from 1 to 2 and the sum from 150 to
		// 330.
		if (categoria.equals(CategoriaAnimal.BEZERRO)){
			qtdeBezerro = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_BEZERRO);
			// Integer is immutable, so the count changes only when the incremented value is put
			// back.
			qtdeBezerro = qtdeBezerro+1;
			mapaAnimaisPorCategoria.put(EXTRA_QTDE_BEZERRO, qtdeBezerro);
			pesoBezerro = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRO);
			// add returns the new sum, and only the returned value is stored back under the key.
			mapaAnimaisPorCategoria.put(EXTRA_PESO_BEZERRO, pesoBezerro.add(pesoEvoluido));
			@SuppressWarnings("unchecked")
			List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorCategoria.get(EXTRA_LISTA_BEZERRO);
			// The list is changed in place, so the put that follows stores the same list reference
			// again.
			listaBezerro.add(animal);
			mapaAnimaisPorCategoria.put(EXTRA_LISTA_BEZERRO, listaBezerro);
		}else if (categoria.equals(CategoriaAnimal.BEZERRO_SOBREANO)){
			qtdeBezerro = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_BEZERRO_SOBREANO);
			qtdeBezerro = qtdeBezerro+1;
			mapaAnimaisPorCategoria.put(EXTRA_QTDE_BEZERRO_SOBREANO, qtdeBezerro);
			pesoBezerro = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRO_SOBREANO);
			mapaAnimaisPorCategoria.put(EXTRA_PESO_BEZERRO_SOBREANO, pesoBezerro.add(pesoEvoluido));
			@SuppressWarnings("unchecked")
			List<Animal> listaBezerroSobreano = (List<Animal>) mapaAnimaisPorCategoria.get(EXTRA_LISTA_BEZERRO_SOBREANO);
			listaBezerroSobreano.add(animal);
			mapaAnimaisPorCategoria.put(EXTRA_LISTA_BEZERRO_SOBREANO, listaBezerroSobreano);
		}else if (categoria.equals(CategoriaAnimal.GARROTE)){
			qtdeBezerro = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_GARROTE);
			qtdeBezerro = qtdeBezerro+1;
			mapaAnimaisPorCategoria.put(EXTRA_QTDE_GARROTE, qtdeBezerro);
			pesoBezerro = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_GARROTE);
			mapaAnimaisPorCategoria.put(EXTRA_PESO_GARROTE, pesoBezerro.add(pesoEvoluido));
			@SuppressWarnings("unchecked")
			List<Animal> listaGarrote = (List<Animal>) mapaAnimaisPorCategoria.get(EXTRA_LISTA_GARROTE);
			listaGarrote.add(animal);
			mapaAnimaisPorCategoria.put(EXTRA_LISTA_GARROTE, listaGarrote);
		}else if (categoria.equals(CategoriaAnimal.BOI)){
			qtdeBezerro = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_BOI);
			qtdeBezerro = qtdeBezerro+1;
			mapaAnimaisPorCategoria.put(EXTRA_QTDE_BOI, qtdeBezerro);
			pesoBezerro = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BOI);
			mapaAnimaisPorCategoria.put(EXTRA_PESO_BOI, pesoBezerro.add(pesoEvoluido));
			@SuppressWarnings("unchecked")
			List<Animal> listaBoi = (List<Animal>) mapaAnimaisPorCategoria.get(EXTRA_LISTA_BOI);
			listaBoi.add(animal);
			mapaAnimaisPorCategoria.put(EXTRA_LISTA_BOI, listaBoi);
		}else if (categoria.equals(CategoriaAnimal.BEZERRA)){
			qtdeBezerro = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_BEZERRA);
			qtdeBezerro = qtdeBezerro+1;
			mapaAnimaisPorCategoria.put(EXTRA_QTDE_BEZERRA, qtdeBezerro);
			pesoBezerro = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRA);
			mapaAnimaisPorCategoria.put(EXTRA_PESO_BEZERRA, pesoBezerro.add(pesoEvoluido));
			@SuppressWarnings("unchecked")
			List<Animal> listaBezerra = (List<Animal>) mapaAnimaisPorCategoria.get(EXTRA_LISTA_BEZERRA);
			listaBezerra.add(animal);
			mapaAnimaisPorCategoria.put(EXTRA_LISTA_BEZERRA, listaBezerra);
		}else if (categoria.equals(CategoriaAnimal.BEZERRA_SOBREANO)){
			qtdeBezerro = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_BEZERRA_SOBREANO);
			qtdeBezerro = qtdeBezerro+1;
			mapaAnimaisPorCategoria.put(EXTRA_QTDE_BEZERRA_SOBREANO, qtdeBezerro);
			pesoBezerro = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRA_SOBREANO);
			mapaAnimaisPorCategoria.put(EXTRA_PESO_BEZERRA_SOBREANO, pesoBezerro.add(pesoEvoluido));
			@SuppressWarnings("unchecked")
			List<Animal> listaBezerraSobreano = (List<Animal>) mapaAnimaisPorCategoria.get(EXTRA_LISTA_BEZERRA_SOBREANO);
			listaBezerraSobreano.add(animal);
			mapaAnimaisPorCategoria.put(EXTRA_LISTA_BEZERRA_SOBREANO, listaBezerraSobreano);
		}else if (categoria.equals(CategoriaAnimal.NOVILHA)){
			qtdeBezerro = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_NOVILHA);
			qtdeBezerro = qtdeBezerro+1;
			mapaAnimaisPorCategoria.put(EXTRA_QTDE_NOVILHA, qtdeBezerro);
			pesoBezerro = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_NOVILHA);
			mapaAnimaisPorCategoria.put(EXTRA_PESO_NOVILHA, pesoBezerro.add(pesoEvoluido));
			@SuppressWarnings("unchecked")
			List<Animal> listaNovilha = (List<Animal>) mapaAnimaisPorCategoria.get(EXTRA_LISTA_NOVILHA);
			listaNovilha.add(animal);
			mapaAnimaisPorCategoria.put(EXTRA_LISTA_NOVILHA, listaNovilha);
		}else if (categoria.equals(CategoriaAnimal.VACA)){
			qtdeBezerro = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_VACA);
			qtdeBezerro = qtdeBezerro+1;
			mapaAnimaisPorCategoria.put(EXTRA_QTDE_VACA, qtdeBezerro);
			pesoBezerro = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_VACA);
			mapaAnimaisPorCategoria.put(EXTRA_PESO_VACA, pesoBezerro.add(pesoEvoluido));
			@SuppressWarnings("unchecked")
			List<Animal> listaVaca = (List<Animal>) mapaAnimaisPorCategoria.get(EXTRA_LISTA_VACA);
			listaVaca.add(animal);
			mapaAnimaisPorCategoria.put(EXTRA_LISTA_VACA, listaVaca);
		}
	}

	/**
	 * Método responsável por carregar os dados da aba de categoria
	 * 
	 */
	private void carregarAbaCategoria() {
		// Only delegates; all category formatting happens in adicionarMapaCategoriaAdapter.
		adicionarMapaCategoriaAdapter();
	}
	
	/**
	 * Turns the finished category tally into strings. For each category it reads the count and the
	 * weight sum, works out the sum divided by 450, and writes a label with the count, the average
	 * weight and that quotient. The four male categories feed machos and uaMachosTotal, the four
	 * female ones feed femeas and uaFemeasTotal, and the subtotal and total rows are built from
	 * those.
	 */
	private void adicionarMapaCategoriaAdapter(){
		// Clearing makes sure nothing from an earlier build stays behind if the map is rebuilt on
		// the same instance. On this path inicializar has just created it.
		abaCategoriaAdapter.clear();
		Integer machos = Integer.valueOf(0);
		Integer femeas = Integer.valueOf(0);
		Peso pesoMacho = Peso.ZERO;
		Peso pesoTotalMachos = Peso.ZERO;
		Peso pesoFemea = Peso.ZERO;
		Peso pesoTotalFemeas = Peso.ZERO;
		Peso pesoTotal = Peso.ZERO;
		Peso uaMachos = Peso.ZERO;
		Peso uaMachosTotal = Peso.ZERO;
		Peso uaFemeasTotal = Peso.ZERO;
		
		// Both values were seeded in iniciarMapaAnimaisPorCategoria, so the casts never meet a
		// missing key.
		Integer qtdeBezerro = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_BEZERRO);
		Peso pesoBezerroTotal = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRO);
		// The quotient is computed and added to the male total even when the count is zero; the
		// sum is then still its seed Peso.ZERO. Example: a sum of 900 gives 900 / 450 = 2, which
		// is written through decimalFormatter.
		Peso uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaMachosTotal = uaMachosTotal.add(uaBezerroTotal);
		// The zero test guards the average, which divides by the count. With no animals, the row
		// gets fixed "0,00" strings instead.
		if(qtdeBezerro>0){
			abaCategoriaAdapter.put(EXTRA_QTDE_BEZERRO, "Bezerro: "+qtdeBezerro.toString());
			// The average weight is the sum divided by the count. Example: three animals of 150,
			// 180 and 210 give 540 / 3 = 180.
			abaCategoriaAdapter.put(EXTRA_PESO_BEZERRO, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaCategoriaAdapter.put(EXTRA_TOTAL_BEZERRO, decimalFormatter(uaBezerroTotal.doubleValue()));
			// Only categories that have animals add to the male count used for the subtotal.
			machos = machos + qtdeBezerro;
			pesoMacho = pesoMacho.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			// The placeholder still writes all three keys, so the tab always finds a value for
			// every row.
			abaCategoriaAdapter.put(EXTRA_QTDE_BEZERRO, "Bezerro: 0");
			abaCategoriaAdapter.put(EXTRA_PESO_BEZERRO, "0,00");
			abaCategoriaAdapter.put(EXTRA_TOTAL_BEZERRO, "0,00");
		}
		
		// Same pattern for BEZERRO_SOBREANO, with the label prefix "Bezerro S".
		Integer qtdeBezerroSobreano = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_BEZERRO_SOBREANO);
		Peso pesoBezerroSobreanoTotal = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRO_SOBREANO);
		Peso uaBezerroSobreanoTotal = pesoBezerroSobreanoTotal.divide(new Peso(450));
		uaMachosTotal = uaMachosTotal.add(uaBezerroSobreanoTotal);
		if(qtdeBezerroSobreano>0){
			abaCategoriaAdapter.put(EXTRA_QTDE_BEZERRO_SOBREANO, "Bezerro S: "+qtdeBezerroSobreano.toString());
			abaCategoriaAdapter.put(EXTRA_PESO_BEZERRO_SOBREANO, decimalFormatter(pesoBezerroSobreanoTotal.divide(new Peso(qtdeBezerroSobreano)).doubleValue()));
			abaCategoriaAdapter.put(EXTRA_TOTAL_BEZERRO_SOBREANO, decimalFormatter(uaBezerroSobreanoTotal.doubleValue()));
			machos = machos + qtdeBezerroSobreano;
			pesoMacho = pesoMacho.add(pesoBezerroSobreanoTotal.divide(new Peso(qtdeBezerroSobreano)));
		}else{
			abaCategoriaAdapter.put(EXTRA_QTDE_BEZERRO_SOBREANO, "Bezerro S: 0");
			abaCategoriaAdapter.put(EXTRA_PESO_BEZERRO_SOBREANO, "0,00");
			abaCategoriaAdapter.put(EXTRA_TOTAL_BEZERRO_SOBREANO, "0,00");
		}
		
		// Same pattern for GARROTE, still counted as male.
		Integer qtdeGarrote = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_GARROTE);
		Peso pesoGarroteTotal = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_GARROTE);
		Peso uaGarroteTotal = pesoGarroteTotal.divide(new Peso(450));
		uaMachosTotal = uaMachosTotal.add(uaGarroteTotal);
		if(qtdeGarrote>0){
			abaCategoriaAdapter.put(EXTRA_QTDE_GARROTE, "Garrote: "+qtdeGarrote.toString());
			abaCategoriaAdapter.put(EXTRA_PESO_GARROTE, decimalFormatter(pesoGarroteTotal.divide(new Peso(qtdeGarrote)).doubleValue()));
			abaCategoriaAdapter.put(EXTRA_TOTAL_GARROTE, decimalFormatter(uaGarroteTotal.doubleValue()));
			machos = machos + qtdeGarrote;
			pesoMacho = pesoMacho.add(pesoGarroteTotal.divide(new Peso(qtdeGarrote)));
		}else{
			abaCategoriaAdapter.put(EXTRA_QTDE_GARROTE, "Garrote: 0");
			abaCategoriaAdapter.put(EXTRA_PESO_GARROTE, "0,00");
			abaCategoriaAdapter.put(EXTRA_TOTAL_GARROTE, "0,00");
		}
		
		// Same pattern for BOI, the last of the male rows.
		Integer qtdeBoi = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_BOI);
		Peso pesoBoiTotal = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BOI);
		Peso uaBoiTotal = pesoBoiTotal.divide(new Peso(450));
		uaMachosTotal = uaMachosTotal.add(uaBoiTotal);
		if(qtdeBoi>0){
			abaCategoriaAdapter.put(EXTRA_QTDE_BOI, "Boi: "+qtdeBoi.toString());
			abaCategoriaAdapter.put(EXTRA_PESO_BOI, decimalFormatter(pesoBoiTotal.divide(new Peso(qtdeBoi)).doubleValue()));
			abaCategoriaAdapter.put(EXTRA_TOTAL_BOI, decimalFormatter(uaBoiTotal.doubleValue()));
			machos = machos + qtdeBoi;
			pesoMacho = pesoMacho.add(pesoBoiTotal.divide(new Peso(qtdeBoi)));
		}else{
			abaCategoriaAdapter.put(EXTRA_QTDE_BOI, "Boi: 0");
			abaCategoriaAdapter.put(EXTRA_PESO_BOI, "0,00");
			abaCategoriaAdapter.put(EXTRA_TOTAL_BOI, "0,00");
		}
		
		// From here the four categories add to femeas and uaFemeasTotal instead of the male
		// totals.
		Integer qtdeBezerra = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_BEZERRA);
		Peso pesoBezerraTotal = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRA);
		Peso uaBezerraTotal = pesoBezerraTotal.divide(new Peso(450));
		uaFemeasTotal = uaFemeasTotal.add(uaBezerraTotal);
		if(qtdeBezerra>0){
			abaCategoriaAdapter.put(EXTRA_QTDE_BEZERRA, "Bezerra: "+qtdeBezerra.toString());
			abaCategoriaAdapter.put(EXTRA_PESO_BEZERRA, decimalFormatter(pesoBezerraTotal.divide(new Peso(qtdeBezerra)).doubleValue()));
			abaCategoriaAdapter.put(EXTRA_TOTAL_BEZERRA, decimalFormatter(uaBezerraTotal.doubleValue()));
			femeas = femeas + qtdeBezerra;
			pesoFemea = pesoFemea.add(pesoBezerraTotal.divide(new Peso(qtdeBezerra)));
		}else{
			abaCategoriaAdapter.put(EXTRA_QTDE_BEZERRA, "Bezerra: 0");
			abaCategoriaAdapter.put(EXTRA_PESO_BEZERRA, "0,00");
			abaCategoriaAdapter.put(EXTRA_TOTAL_BEZERRA, "0,00");
		}
		
		// Same pattern for BEZERRA_SOBREANO, with the label prefix "Bezerra S".
		Integer qtdeBezerraSobreano = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_BEZERRA_SOBREANO);
		Peso pesoBezerraSobreanoTotal = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRA_SOBREANO);
		Peso uaBezerraSobreanoTotal = pesoBezerraSobreanoTotal.divide(new Peso(450));
		uaFemeasTotal = uaFemeasTotal.add(uaBezerraSobreanoTotal);
		if(qtdeBezerraSobreano>0){
			abaCategoriaAdapter.put(EXTRA_QTDE_BEZERRA_SOBREANO, "Bezerra S: "+qtdeBezerraSobreano.toString());
			abaCategoriaAdapter.put(EXTRA_PESO_BEZERRA_SOBREANO, decimalFormatter(pesoBezerraSobreanoTotal.divide(new Peso(qtdeBezerraSobreano)).doubleValue()));
			abaCategoriaAdapter.put(EXTRA_TOTAL_BEZERRA_SOBREANO, decimalFormatter(uaBezerraSobreanoTotal.doubleValue()));
			femeas = femeas + qtdeBezerraSobreano;
			pesoFemea = pesoFemea.add(pesoBezerraSobreanoTotal.divide(new Peso(qtdeBezerraSobreano)));
		}else{
			abaCategoriaAdapter.put(EXTRA_QTDE_BEZERRA_SOBREANO, "Bezerra S: 0");
			abaCategoriaAdapter.put(EXTRA_PESO_BEZERRA_SOBREANO, "0,00");
			abaCategoriaAdapter.put(EXTRA_TOTAL_BEZERRA_SOBREANO, "0,00");
		}
		
		// Same pattern for NOVILHA.
		Integer qtdeNovilha = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_NOVILHA);
		Peso pesoNovilhaTotal = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_NOVILHA);
		Peso uaNovilhaTotal = pesoNovilhaTotal.divide(new Peso(450));
		uaFemeasTotal = uaFemeasTotal.add(uaNovilhaTotal);
		if(qtdeNovilha>0){
			abaCategoriaAdapter.put(EXTRA_QTDE_NOVILHA, "Novilha: "+qtdeNovilha.toString());
			abaCategoriaAdapter.put(EXTRA_PESO_NOVILHA, decimalFormatter(pesoNovilhaTotal.divide(new Peso(qtdeNovilha)).doubleValue()));
			abaCategoriaAdapter.put(EXTRA_TOTAL_NOVILHA, decimalFormatter(uaNovilhaTotal.doubleValue()));
			femeas = femeas + qtdeNovilha;
			pesoFemea = pesoFemea.add(pesoNovilhaTotal.divide(new Peso(qtdeNovilha)));
		}else{
			abaCategoriaAdapter.put(EXTRA_QTDE_NOVILHA, "Novilha: 0");
			abaCategoriaAdapter.put(EXTRA_PESO_NOVILHA, "0,00");
			abaCategoriaAdapter.put(EXTRA_TOTAL_NOVILHA, "0,00");
		}
		
		// Same pattern for VACA, the last of the female rows.
		Integer qtdeVaca = (Integer) mapaAnimaisPorCategoria.get(EXTRA_QTDE_VACA);
		Peso pesoVacaTotal = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_VACA);
		Peso uaVacaTotal = pesoVacaTotal.divide(new Peso(450));
		uaFemeasTotal = uaFemeasTotal.add(uaVacaTotal);
		if(qtdeVaca>0){
			abaCategoriaAdapter.put(EXTRA_QTDE_VACA, "Vaca: "+qtdeVaca.toString());
			abaCategoriaAdapter.put(EXTRA_PESO_VACA, decimalFormatter(pesoVacaTotal.divide(new Peso(qtdeVaca)).doubleValue()));
			abaCategoriaAdapter.put(EXTRA_TOTAL_VACA, decimalFormatter(uaVacaTotal.doubleValue()));
			femeas = femeas + qtdeVaca;
			pesoFemea = pesoFemea.add(pesoVacaTotal.divide(new Peso(qtdeVaca)));
		}else{
			abaCategoriaAdapter.put(EXTRA_QTDE_VACA, "Vaca: 0");
			abaCategoriaAdapter.put(EXTRA_PESO_VACA, "0,00");
			abaCategoriaAdapter.put(EXTRA_TOTAL_VACA, "0,00");
		}
		
		// Male subtotal row. The average over all males is the four category sums added together
		// and divided by machos, not the mean of the category averages. Example: two bezerros
		// summing 300 and one boi of 450 give 750 / 3 = 250, and the quotient total is 300/450 +
		// 450/450, about 1,67.
		if(machos>0){
			abaCategoriaAdapter.put(EXTRA_QTDE_MACHO, "Subtotal: "+machos.toString());
			// Starts from the stored BEZERRO sum and adds the other three male category sums to
			// it.
			pesoTotalMachos = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRO);
			pesoTotalMachos = pesoTotalMachos.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRO_SOBREANO));
			pesoTotalMachos = pesoTotalMachos.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_GARROTE));
			pesoTotalMachos = pesoTotalMachos.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BOI));
			abaCategoriaAdapter.put(EXTRA_PESO_MACHO, decimalFormatter(pesoTotalMachos.divide(new Peso(machos)).doubleValue()));
			// The male quotient total was built up category by category above, so it is not
			// recomputed here.
			abaCategoriaAdapter.put(EXTRA_TOTAL_UA_MACHO, decimalFormatter(uaMachosTotal.doubleValue()));
		}else{
			abaCategoriaAdapter.put(EXTRA_QTDE_MACHO, "Subtotal: 0");
			abaCategoriaAdapter.put(EXTRA_PESO_MACHO, "0,00");
			abaCategoriaAdapter.put(EXTRA_TOTAL_UA_MACHO, "0,00");
		}
		// The female subtotal follows the same rule over the BEZERRA, BEZERRA_SOBREANO, NOVILHA
		// and VACA sums.
		if(femeas>0){
			abaCategoriaAdapter.put(EXTRA_QTDE_FEMEA, "Subtotal: "+femeas.toString());
			pesoTotalFemeas = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRA);
			pesoTotalFemeas = pesoTotalFemeas.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRA_SOBREANO));
			pesoTotalFemeas = pesoTotalFemeas.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_NOVILHA));
			pesoTotalFemeas = pesoTotalFemeas.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_VACA));
			// Example: one vaca of 480 and one novilha of 320 give 800 / 2 = 400.
			abaCategoriaAdapter.put(EXTRA_PESO_FEMEA, decimalFormatter(pesoTotalFemeas.divide(new Peso(femeas)).doubleValue()));
			abaCategoriaAdapter.put(EXTRA_TOTAL_UA_FEMEA, decimalFormatter(uaFemeasTotal.doubleValue()));
		}else{
			abaCategoriaAdapter.put(EXTRA_QTDE_FEMEA, "Subtotal: 0");
			abaCategoriaAdapter.put(EXTRA_PESO_FEMEA, "0,00");
			abaCategoriaAdapter.put(EXTRA_TOTAL_UA_FEMEA, "0,00");
		}
		
		// The overall row divides all eight category sums by the combined count. Its quotient is
		// the male and female quotient totals added together.
		if((machos+femeas)>0){
			abaCategoriaAdapter.put(EXTRA_QTDE_TOTAL, "Total: "+String.valueOf(machos+femeas));
			pesoTotal = (Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRO);
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRO_SOBREANO));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_GARROTE));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BOI));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRA));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_BEZERRA_SOBREANO));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_NOVILHA));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorCategoria.get(EXTRA_PESO_VACA));
			// Example: the males above (750 over 3) and the females above (800 over 2) give 1550 /
			// 5 = 310.
			abaCategoriaAdapter.put(EXTRA_PESO_TOTAL, decimalFormatter(pesoTotal.divide(new Peso(machos+femeas)).doubleValue()));
			abaCategoriaAdapter.put(EXTRA_TOTAL_UA, decimalFormatter(uaMachosTotal.add(uaFemeasTotal).doubleValue()));
		}else{
			// With no animals in any of the eight categories, every total row shows zero.
			abaCategoriaAdapter.put(EXTRA_QTDE_TOTAL, "Total: 0");
			abaCategoriaAdapter.put(EXTRA_PESO_TOTAL, "0,00");
			abaCategoriaAdapter.put(EXTRA_TOTAL_UA, "0,00");
		}
	}
	
	/**
	 * Método responsável por carregar os dados da aba de faixa etária
	 * 
	 */
	private void carregarAbaFaixaEtaria() {
		// A second walk over the same animals. The evolved weight is read again by id, so every
		// animal still needs an entry in mapaAnimal.
		for (Animal animal : animais) {
			@SuppressWarnings("unchecked")
			SparseArray<Object> dadosEvolucao = (SparseArray<Object>) mapaAnimal.get(animal.getId());
			Peso pesoEvoluido = (Peso) dadosEvolucao.get(EXTRA_PESO_EVOLUIDO);
			// subdividir is passed as false from this call, so the flag stored in the tally and
			// the first-band labels follow that value.
			addMapaAnimaisPorFaixaEtaria(animal, pesoEvoluido, Boolean.FALSE);
		}
		
		// Formatting runs once, after every animal has been added.
		adicionarMapaFaixaEtariaAdapter();
	}
	
	/**
	 * Buckets one animal by age band and sex. Util.obterFaixaEtaria picks the band from the age in
	 * months and the subdividir flag. The matching branch increments that band's count, adds
	 * pesoEvoluido to its sum and appends the animal. Any sex other than MACHO is counted in the
	 * female keys, and a band not named in the switch is ignored.
	 */
	private  void addMapaAnimaisPorFaixaEtaria(Animal animal, Peso pesoEvoluido, boolean subdividir) {
		
		FaixaEtaria faixaEtaria = Util.obterFaixaEtaria(animal.getIdadeAtualEmMeses(), subdividir);
		Integer qtdeBezerro = Integer.valueOf(0);
		Peso pesoBezerro = Peso.ZERO;
		
		// Written on every call, so the flag left in the tally comes from the last animal added.
		// With an empty list it keeps its seed value of false.
		mapaAnimaisPorFaixaEtaria.put(EXTRA_SUBDIVIDIR, subdividir);
		
		// A switch on an enum throws NullPointerException if the band is null.
		switch (faixaEtaria) {
		case ZERO_QUATRO:		
			// equals is called on the animal's own value, so getSexo must not return null.
			if(animal.getSexo().equals(Sexo.MACHO)){
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_0_4);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_0_4, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_0_4);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_0_4, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_MACHO_0_4);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_0_4, listaBezerro);
			}else{
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_0_4);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_0_4, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_0_4);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_0_4, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_FEMEA_0_4);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_0_4, listaBezerro);
			}
			break;
		// The 5-12 band has its own keys, separate from the combined 0-12 band below, so an animal
		// is counted once, in the band it was given.
		case CINCO_DOZE:
			if(animal.getSexo().equals(Sexo.MACHO)){
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_5_12);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_5_12, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_5_12);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_5_12, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_MACHO_5_12);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_5_12, listaBezerro);
			}else{
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_5_12);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_5_12, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_5_12);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_5_12, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_FEMEA_5_12);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_5_12, listaBezerro);
			}
			break;
		// The combined 0-12 band, with its own count, sum and list.
		case ZERO_DOZE:
			if(animal.getSexo().equals(Sexo.MACHO)){
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_0_12);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_0_12, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_0_12);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_0_12, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_MACHO_0_12);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_0_12, listaBezerro);
			}else{
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_0_12);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_0_12, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_0_12);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_0_12, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_FEMEA_0_12);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_0_12, listaBezerro);
			}
			break;
		// The 13-24 band, with the same three updates per sex.
		case TREZE_VINTE_QUATRO:
			if(animal.getSexo().equals(Sexo.MACHO)){
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_13_24);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_13_24, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_13_24);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_13_24, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_MACHO_13_24);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_13_24, listaBezerro);
			}else{
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_13_24);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_13_24, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_13_24);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_13_24, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_FEMEA_13_24);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_13_24, listaBezerro);
			}
			break;
		// The 25-36 band, with the same three updates per sex.
		case VINTE_CINCO_TRINTA_SEIS:
			if(animal.getSexo().equals(Sexo.MACHO)){
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_25_36);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_25_36, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_25_36);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_25_36, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_MACHO_25_36);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_25_36, listaBezerro);
			}else{
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_25_36);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_25_36, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_25_36);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_25_36, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_FEMEA_25_36);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_25_36, listaBezerro);
			}
			break;
		// The band named TRINTA_SETE_CENTO_VINTE is stored under the ACIMA_36 keys.
		case TRINTA_SETE_CENTO_VINTE:
			if(animal.getSexo().equals(Sexo.MACHO)){
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_ACIMA_36);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_MACHO_ACIMA_36, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_ACIMA_36);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_MACHO_ACIMA_36, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_MACHO_ACIMA_36);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_MACHO_ACIMA_36, listaBezerro);
			}else{
				qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_ACIMA_36);
				qtdeBezerro = qtdeBezerro+1;
				mapaAnimaisPorFaixaEtaria.put(EXTRA_QTDE_FEMEA_ACIMA_36, qtdeBezerro);
				pesoBezerro = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_ACIMA_36);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_PESO_FEMEA_ACIMA_36, pesoBezerro.add(pesoEvoluido));
				@SuppressWarnings("unchecked")
				List<Animal> listaBezerro = (List<Animal>) mapaAnimaisPorFaixaEtaria.get(EXTRA_LISTA_FEMEA_ACIMA_36);
				listaBezerro.add(animal);
				mapaAnimaisPorFaixaEtaria.put(EXTRA_LISTA_FEMEA_ACIMA_36, listaBezerro);
			}
			break;
		// Any other band adds nothing to the counts, weights or lists.
		default:
			break;
		}
	}

	
	/**
	 *Método responsável por carregar os dados da aba de faixa etária
	 * 
	 */
	private void adicionarMapaFaixaEtariaAdapter() {
		// Formats the age-band tally the same way the category formatter works. Each band row gets
		// a label with the count, the average weight and the sum divided by 450, followed by the
		// male, female and overall rows.
		abaFaixaEtariaAdapter.clear();
		Integer machos = Integer.valueOf(0);
		Integer femeas = Integer.valueOf(0);
		Peso pesoMacho = Peso.ZERO;
		Peso pesoTotalMachos = Peso.ZERO;
		Peso pesoFemea = Peso.ZERO;
		Peso pesoTotalFemeas = Peso.ZERO;
		Peso pesoTotal = Peso.ZERO;
		Peso uaMachos = Peso.ZERO;
		Peso uaMachosTotal = Peso.ZERO;
		Peso uaFemeasTotal = Peso.ZERO;
		
		// The label used for both the 5-12 and the 0-12 rows: "0 - 12: " by default, and "5 - 12:
		// " when the tally was built with subdivision.
		String primeiraFaixa = "0 - 12: ";
		String primeiraFaixaVazio = "0 - 12: 0";		
		// Unboxing cannot meet null here, because the key is seeded in
		// iniciarMapaAnimaisPorFaixaEtaria and the add method only overwrites it with a boolean.
		Boolean subdividir = (Boolean) mapaAnimaisPorFaixaEtaria.get(EXTRA_SUBDIVIDIR);
		if(subdividir){
			primeiraFaixa = "5 - 12: ";
			primeiraFaixaVazio = "5 - 12: 0";
		}
		
		// The same three locals are reused for each band in turn and reread from the tally every
		// time.
		Integer qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_0_4);
		Peso pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_0_4);
		// Example: a 0-4 sum of 225 gives 225 / 450 = 0,5 toward the male quotient total.
		Peso uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaMachosTotal = uaMachosTotal.add(uaBezerroTotal);
		// As in the category tab, the zero test keeps the average from dividing by a zero count.
		if(qtdeBezerro>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_0_4, "0 - 4: "+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_0_4, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_0_4, decimalFormatter(uaBezerroTotal.doubleValue()));
			machos = machos + qtdeBezerro;
			pesoMacho = pesoMacho.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_0_4, "0 - 4: 0");
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_0_4, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_0_4, "0,00");
		}
		
		qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_5_12);
		pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_5_12);
		uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaMachosTotal = uaMachosTotal.add(uaBezerroTotal);
		if(qtdeBezerro>0){
			// Uses primeiraFaixa, so with subdividir false this row and the 0-12 row below both
			// read "0 - 12: ".
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_5_12, primeiraFaixa+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_5_12, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_5_12, decimalFormatter(uaBezerroTotal.doubleValue()));
			machos = machos + qtdeBezerro;
			pesoMacho = pesoMacho.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_5_12, primeiraFaixaVazio);
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_5_12, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_5_12, "0,00");
		}
		
		// The combined 0-12 band for males, labeled from primeiraFaixa as well.
		qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_0_12);
		pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_0_12);
		uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaMachosTotal = uaMachosTotal.add(uaBezerroTotal);
		if(qtdeBezerro>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_0_12, primeiraFaixa+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_0_12, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_0_12, decimalFormatter(uaBezerroTotal.doubleValue()));
			machos = machos + qtdeBezerro;
			pesoMacho = pesoMacho.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_0_12, primeiraFaixaVazio);
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_0_12, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_0_12, "0,00");
		}
		
		// The 13-24 band for males, with a fixed label.
		qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_13_24);
		pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_13_24);
		uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaMachosTotal = uaMachosTotal.add(uaBezerroTotal);
		if(qtdeBezerro>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_13_24, "13 - 24: "+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_13_24, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_13_24, decimalFormatter(uaBezerroTotal.doubleValue()));
			machos = machos + qtdeBezerro;
			pesoMacho = pesoMacho.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_13_24, "13 - 24: 0");
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_13_24, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_13_24, "0,00");
		}
		
		// The 25-36 band for males.
		qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_25_36);
		pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_25_36);
		uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaMachosTotal = uaMachosTotal.add(uaBezerroTotal);
		if(qtdeBezerro>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_25_36, "25 - 36: "+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_25_36, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_25_36, decimalFormatter(uaBezerroTotal.doubleValue()));
			machos = machos + qtdeBezerro;
			pesoMacho = pesoMacho.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_25_36, "25 - 36: 0");
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_25_36, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_25_36, "0,00");
		}
		
		// The band beyond 36 months for males, labeled "Acima de 36".
		qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_MACHO_ACIMA_36);
		pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_ACIMA_36);
		uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaMachosTotal = uaMachosTotal.add(uaBezerroTotal);
		if(qtdeBezerro>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_ACIMA_36, "Acima de 36: "+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_ACIMA_36, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_ACIMA_36, decimalFormatter(uaBezerroTotal.doubleValue()));
			machos = machos + qtdeBezerro;
			pesoMacho = pesoMacho.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO_ACIMA_36, "Acima de 36: 0");
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO_ACIMA_36, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_MACHO_ACIMA_36, "0,00");
		}
		
		// The female bands start here and feed femeas and uaFemeasTotal.
		qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_0_4);
		pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_0_4);
		uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaFemeasTotal = uaFemeasTotal.add(uaBezerroTotal);
		if(qtdeBezerro>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_0_4, "0 - 4: "+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_0_4, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_0_4, decimalFormatter(uaBezerroTotal.doubleValue()));
			femeas = femeas + qtdeBezerro;
			pesoFemea = pesoFemea.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_0_4, "0 - 4: 0");
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_0_4, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_0_4, "0,00");
		}
		
		// The female 5-12 row, labeled from primeiraFaixa like the male one.
		qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_5_12);
		pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_5_12);
		uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaFemeasTotal = uaFemeasTotal.add(uaBezerroTotal);
		if(qtdeBezerro>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_5_12, primeiraFaixa+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_5_12, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_5_12, decimalFormatter(uaBezerroTotal.doubleValue()));
			femeas = femeas + qtdeBezerro;
			pesoFemea = pesoFemea.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_5_12, primeiraFaixaVazio);
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_5_12, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_5_12, "0,00");
		}
		
		// The combined 0-12 band for females.
		qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_0_12);
		pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_0_12);
		uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaFemeasTotal = uaFemeasTotal.add(uaBezerroTotal);
		if(qtdeBezerro>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_0_12, primeiraFaixa+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_0_12, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_0_12, decimalFormatter(uaBezerroTotal.doubleValue()));
			femeas = femeas + qtdeBezerro;
			pesoFemea = pesoFemea.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_0_12, primeiraFaixaVazio);
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_0_12, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_0_12, "0,00");
		}
		
		// The 13-24 band for females.
		qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_13_24);
		pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_13_24);
		uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaFemeasTotal = uaFemeasTotal.add(uaBezerroTotal);
		if(qtdeBezerro>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_13_24, "13 - 24: "+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_13_24, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_13_24, decimalFormatter(uaBezerroTotal.doubleValue()));
			femeas = femeas + qtdeBezerro;
			pesoFemea = pesoFemea.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_13_24, "13 - 24: 0");
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_13_24, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_13_24, "0,00");
		}
		
		// The 25-36 band for females.
		qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_25_36);
		pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_25_36);
		uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaFemeasTotal = uaFemeasTotal.add(uaBezerroTotal);
		if(qtdeBezerro>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_25_36, "25 - 36: "+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_25_36, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_25_36, decimalFormatter(uaBezerroTotal.doubleValue()));
			femeas = femeas + qtdeBezerro;
			pesoFemea = pesoFemea.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_25_36, "25 - 36: 0");
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_25_36, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_25_36, "0,00");
		}
		
		// The band beyond 36 months for females.
		qtdeBezerro = (Integer) mapaAnimaisPorFaixaEtaria.get(EXTRA_QTDE_FEMEA_ACIMA_36);
		pesoBezerroTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_ACIMA_36);
		uaBezerroTotal = pesoBezerroTotal.divide(new Peso(450));
		uaFemeasTotal = uaFemeasTotal.add(uaBezerroTotal);
		if(qtdeBezerro>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_ACIMA_36, "Acima de 36: "+qtdeBezerro.toString());
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_ACIMA_36, decimalFormatter(pesoBezerroTotal.divide(new Peso(qtdeBezerro)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_ACIMA_36, decimalFormatter(uaBezerroTotal.doubleValue()));
			femeas = femeas + qtdeBezerro;
			pesoFemea = pesoFemea.add(pesoBezerroTotal.divide(new Peso(qtdeBezerro)));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA_ACIMA_36, "Acima de 36: 0");
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA_ACIMA_36, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_FEMEA_ACIMA_36, "0,00");
		}
		
		// The male subtotal divides the band sums read below by machos, and machos counts every
		// male band that had animals. Example: 0-4 males summing 100 over 2 and 13-24 males
		// summing 500 over 2 give 600 / 4 = 150.
		if(machos>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO, "Subtotal: "+machos.toString());
			pesoTotalMachos = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_0_4);
			pesoTotalMachos = pesoTotalMachos.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_0_12));
			pesoTotalMachos = pesoTotalMachos.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_13_24));
			pesoTotalMachos = pesoTotalMachos.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_25_36));
			pesoTotalMachos = pesoTotalMachos.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_ACIMA_36));
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO, decimalFormatter(pesoTotalMachos.divide(new Peso(machos)).doubleValue()));
			// The male quotient total was built up band by band above.
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_UA_MACHO, decimalFormatter(uaMachosTotal.doubleValue()));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_MACHO, "Subtotal: 0");
			abaFaixaEtariaAdapter.put(EXTRA_PESO_MACHO, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_UA_MACHO, "0,00");
		}
		// The female subtotal uses the same rule over the female band sums read below.
		if(femeas>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA, "Subtotal: "+femeas.toString());
			pesoTotalFemeas = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_0_4);
			pesoTotalFemeas = pesoTotalFemeas.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_0_12));
			pesoTotalFemeas = pesoTotalFemeas.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_13_24));
			pesoTotalFemeas = pesoTotalFemeas.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_25_36));
			pesoTotalFemeas = pesoTotalFemeas.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_ACIMA_36));
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA, decimalFormatter(pesoTotalFemeas.divide(new Peso(femeas)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_UA_FEMEA, decimalFormatter(uaFemeasTotal.doubleValue()));
		}else{
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_FEMEA, "Subtotal: 0");
			abaFaixaEtariaAdapter.put(EXTRA_PESO_FEMEA, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_UA_FEMEA, "0,00");
		}
		
		// The overall row adds the male and female band sums read below and divides by machos +
		// femeas. Its quotient is uaMachosTotal plus uaFemeasTotal.
		if((machos+femeas)>0){
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_TOTAL, "Total: "+String.valueOf(machos+femeas));
			pesoTotal = (Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_0_4);
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_0_12));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_13_24));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_25_36));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_MACHO_ACIMA_36));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_0_4));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_0_12));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_13_24));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_25_36));
			pesoTotal = pesoTotal.add((Peso) mapaAnimaisPorFaixaEtaria.get(EXTRA_PESO_FEMEA_ACIMA_36));
			abaFaixaEtariaAdapter.put(EXTRA_PESO_TOTAL, decimalFormatter(pesoTotal.divide(new Peso(machos+femeas)).doubleValue()));
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_UA, decimalFormatter(uaMachosTotal.add(uaFemeasTotal).doubleValue()));
		}else{
			// With no animals in any band, the whole age-band tab shows zero placeholders.
			abaFaixaEtariaAdapter.put(EXTRA_QTDE_TOTAL, "Total: 0");
			abaFaixaEtariaAdapter.put(EXTRA_PESO_TOTAL, "0,00");
			abaFaixaEtariaAdapter.put(EXTRA_TOTAL_UA, "0,00");
		}
	}
}
