/*
 * Builds a per-location summary of a corral handling session and delivers it to a listener.
 * execute launches a coroutine in the caller's context, runs montarAbaResumo on
 * Dispatchers.Default, then passes the result back in the caller's context. montarAbaResumo groups
 * the session's items by localidade, totals their weights and attaches a stocking figure in animal
 * units. listarAnimaisEstoque and listarIds read stock records and animal ids through the
 * SugarContext database and the AnimalDao held in SingletonCache.
 */
package br.com.pelmedor.bovitech.domain.helper

import android.content.Context
import android.database.Cursor
import android.text.TextUtils

import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.AnimalDao
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.ManejoCurral
import br.com.pelmedor.bovitech.domain.ParametroProdutivo
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.Peso
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.pelmedor.bovitech.util.Util
import br.com.valriza.domain.util.SingletonCache

import com.orm.SugarContext

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.LocalDate

class ManejoAnimalAbaResumoHelper(private val context: Context) {

    /**
     * The listener may be null, and the map reaches it only when it has entries; montarAbaResumo
     * always puts the "itens-aba-resumo" key.
     */
    fun execute(listener: ManejoAnimalAbaResumoListener?, scope: CoroutineContext, manejoCurral: ManejoCurral) {
        GlobalScope.launch(scope) {
            val mapaRetorno = withContext(Dispatchers.Default) { montarAbaResumo(manejoCurral) }
            if (mapaRetorno.isNotEmpty()) {
                listener?.onExecutaCompleted(mapaRetorno)
            }
        }
    }

    /**
     * Works in two passes. The first groups animals and running weights by localidade. The second
     * turns each group into a HashMap row. Example: items (loc1, 200), (loc1, null) and (loc2,
     * 150) give loc1 with 2 apartados and weight 200, and loc2 with 1 apartado and weight 150.
     */
    private fun montarAbaResumo(manejoCurral: ManejoCurral): Map<String, Any> {
        val mapaRetorno = LinkedHashMap<String, Any>()
        val itensAbaResumo = ArrayList<Any>()
        val mapaPesoLocalidade = HashMap<Localidade, Peso?>()
        val mapaLocalidadeAnimais = HashMap<Localidade, MutableList<Animal>>()
        for (itemManejoCurral in manejoCurral.itens) {
            // A new location starts from Peso.ZERO, while a location seen before continues from
            // its stored running total.
            var peso: Peso? = Peso.ZERO
            var animaisLocalidade: MutableList<Animal> = ArrayList()
            if (mapaLocalidadeAnimais.containsKey(itemManejoCurral.localidade)) {
                animaisLocalidade = mapaLocalidadeAnimais[itemManejoCurral.localidade]!!
                peso = mapaPesoLocalidade[itemManejoCurral.localidade]
            }
            animaisLocalidade.add(itemManejoCurral.animal)
            mapaLocalidadeAnimais[itemManejoCurral.localidade] = animaisLocalidade
            // Null or non-positive weights leave the total unchanged, but the animal is still
            // counted.
            if (itemManejoCurral.peso != null && itemManejoCurral.peso!! > 0) {
                peso = peso!!.add(Peso(itemManejoCurral.peso!!))
            }
            // Written on every item, even when unchanged, so each grouped location has a weight
            // entry for the second loop to read.
            mapaPesoLocalidade[itemManejoCurral.localidade] = peso
        }

        for ((key, value) in mapaLocalidadeAnimais) {
            val pesoTotalEvoluido = Peso.ZERO
            val itemAbaResumo = HashMap<String, Any?>()
            itemAbaResumo["localidade"] = key
            // Adding the stored total onto ZERO yields the location's weight; the !! throws if add
            // returns null.
            itemAbaResumo["peso-evoluido"] = pesoTotalEvoluido
                    .add(mapaPesoLocalidade[key])!!
            // Stock quantity is always set to 0 here; only the separated count comes from the
            // data.
            itemAbaResumo["quantidade-estoque"] = 0
            itemAbaResumo["quantidade-apartados"] = value.size
            // Uses the current productive parameters, the location and today's month, 1 to 12 in
            // Joda. The !! throws when the calculation returns null.
            val lotacaoUa = Util.calcularLotacaoUa(ParametroProdutivo.parametroProdutivoCorrente,
                    key, LocalDate.now().monthOfYear)!!
            itemAbaResumo["lotacao-ua"] = lotacaoUa
            itensAbaResumo.add(itemAbaResumo)
        }
        mapaRetorno["itens-aba-resumo"] = itensAbaResumo
        return mapaRetorno
    }

    /**
     * Selects animal ids from estoque for the current farm, producer and location, excluding
     * idsAnimais, and loads each one through obterPorId. The exclusion list is joined into the SQL
     * text, while the other three values are bound as parameters. Any exception is logged and the
     * rows read so far are returned; the cursor is closed in finally.
     */
    private fun listarAnimaisEstoque(localidade: Localidade, idsAnimais: List<Long>): List<Animal> {
        val results = ArrayList<Animal>()
        val animalDao = SingletonCache.getInstance(AnimalDaoSugar::class.java) as AnimalDao
        var cursor: Cursor? = null
        try {
            val sugarDb = SugarContext.getSugarContext().sugarDb
            val listaParametros = ArrayList<Any>()
            listaParametros.add(Fazenda.fazendaCorrente.id)
            listaParametros.add(Produtor.produtorCorrente.id)
            listaParametros.add(localidade.id)
            val parametros = listaParametros.toTypedArray()
            cursor = sugarDb.db.rawQuery("select e.ANIMAL_ID as idAnimal from estoque e " +
                    "where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? " +
                    "and e.LOCALIDADE_ID = ? " +
                    "and e.ANIMAL_ID NOT IN ( " +
                    TextUtils.join(",", idsAnimais) +
                    ") ", Util.getParametrosString(*parametros))
            while (cursor.moveToNext()) {
                val codigoAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"))
                val animal = animalDao.obterPorId(codigoAnimal)
                results.add(animal)
            }
        } catch (e: Exception) {
            BioxCrashUtils.logException("iniciar manejo", e)
        } finally {
            cursor?.close()
        }
        return results
    }

    /**
     * Keeps the input order and any duplicate ids.
     */
    private fun listarIds(animais: List<Animal>): List<Long> {
        val ids = ArrayList<Long>()
        for (animal in animais) {
            ids.add(animal.id)
        }
        return ids
    }

    /**
     * Looks up the DAO in SingletonCache on every access rather than storing it.
     */
    private val animalDao: AnimalDao
        private get() = SingletonCache.getInstance(AnimalDaoSugar::class.java) as AnimalDao

    class Builder internal constructor(private val context: Context) {
        fun build(): ManejoAnimalAbaResumoHelper {
            return ManejoAnimalAbaResumoHelper(context)
        }
    }

    /**
     * Entry point: with(context).build().execute(listener, scope, manejoCurral).
     */
    companion object {
        @JvmStatic
        fun with(context: Context): Builder {
            return Builder(context)
        }
    }
}
