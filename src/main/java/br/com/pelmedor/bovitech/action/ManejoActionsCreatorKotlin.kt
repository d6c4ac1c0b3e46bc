package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.AnimalDaoSugar
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.runBlocking
import org.joda.time.Days
import org.joda.time.LocalDate
import java.util.Date

class ManejoActionsCreatorKotlin() {

    fun obterPesagemLotacao(idAnimal: Long, peso: Double): MutableMap<String, Any> {
        val obterUltimaPesagem = animalDao.obterUltimaPesagem(idAnimal)
        // Asked only for an animal weighed before; obterUltimaPesagem returns null for one never weighed.
        val pesoAnterior = obterUltimaPesagem["peso"] as Double
        val dataPesoAnterior = obterUltimaPesagem["data"] as Date
        // Positive means weight gained; 450 now against 420 thirty days ago gives 30 and a gmd of
        // 1.0.
        var ganhoPerda = peso - pesoAnterior
        // Counts whole calendar days, so a weighing already recorded today gives 0, which gmd
        // counts as one day.
        val dias = Days.daysBetween(LocalDate(dataPesoAnterior), LocalDate.now()).getDays()
        // ganho médio diário desde a última pesagem
        var gmd = ganhoPerda / (if (dias == 0) 1 else dias)

        val resultado = HashMap<String, Any>()
        resultado.put("pesoAnterior", pesoAnterior)
        resultado.put("dataPesoAnterior", dataPesoAnterior)
        resultado.put("ganhoPerda", ganhoPerda)
        resultado.put("gmd", gmd)
        return resultado
    }
    private val animalDao: AnimalDaoSugar
        get() = SingletonCache.getInstance(AnimalDaoSugar::class.java)

    companion object{
        @JvmStatic
        fun obterIndicadoresPesagemLotacao(idAnimal: Long, peso: Double): MutableMap<String, Any> = runBlocking { ManejoActionsCreatorKotlin().obterPesagemLotacao(idAnimal, peso) }
    }
}
