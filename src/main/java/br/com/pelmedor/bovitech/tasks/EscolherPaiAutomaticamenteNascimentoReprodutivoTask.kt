/*
 * Chooses the sire of a calf born in the reproductive records in the background, then hands the
 * choice back through a dispatcher. doInBackground reads ids, the birth date and two bull lists
 * from the argument map. It first takes the bull of the insemination application that produced the
 * calf. Failing that, it draws from the indicated bulls, and then from the remaining bulls, where
 * it falls back to the first id. onPostExecute, which runs on the UI thread, dispatches the
 * resulting map only if the dispatcher has not been collected.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.AnimalDao
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDao
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDaoSugar
import br.com.pelmedor.bovitech.domain.FazendaDao
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueDao
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueDaoSugar
import br.com.pelmedor.bovitech.domain.ProdutorDao
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.TouroDao
import br.com.pelmedor.bovitech.domain.TouroDaoSugar
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.TipoTouro
import br.com.pelmedor.bovitech.model.WrapperTouro
import br.com.valriza.domain.util.SingletonCache
import org.joda.time.LocalDate
import java.lang.ref.WeakReference

class EscolherPaiAutomaticamenteNascimentoReprodutivoTask(dispatcher: Dispatcher)
: AsyncTask<Any, Void, Map<String, Any>>() {

    /**
     * The weak reference keeps the task from holding the dispatcher alive, so a dispatcher
     * collected before the task finishes simply gets no result.
     */
    private val dispatcherWeakReference = WeakReference(dispatcher)

    override fun doInBackground(vararg objetos: Any): Map<String, Any> {

        //Recebe dados da ação despachada
        @Suppress("UNCHECKED_CAST")
        val argumentos = objetos[0] as Map<String, Any>
        // The ids are nullable casts, so missing keys pass as null, but the date cast is non-null
        // and fails if the date is absent.
        val produtorId = argumentos["extra_produtor_id"] as Long?
        val fazendaId = argumentos["extra_fazenda_id"] as Long?
        val matrizId = argumentos["extra_matriz_id"] as Long?
        val dataCria = argumentos["extra_data_nascimento_cria"] as LocalDate
        @Suppress("UNCHECKED_CAST")
        val indicadosCria = argumentos["extra_touros_indicados"] as ArrayList<WrapperTouro>?
        @Suppress("UNCHECKED_CAST")
        val demaisCria = argumentos["extra_demais_touros"] as ArrayList<WrapperTouro>?

        //Instancia variaveis
        val produtor = produtorDao.obterPorId(produtorId)
        val fazenda = fazendaDao.obterPorId(fazendaId)
        val mae = animalDao.obterPorId(matrizId)
        // A bull found through the insemination that generated the calf takes priority over both
        // lists.
        val aplicacaoInseminacao = aplicacaoInseminacaoDao.obterAplicacaoInseminacaoQueGerouCria(produtor, fazenda, mae, dataCria)
        var touro: Touro? = aplicacaoInseminacao?.touro

        //Verifica se touro não existe
        if (touro == null) {
            if (indicadosCria != null && indicadosCria.isNotEmpty()) {
                // Only ANIMAL-type entries take part in the draw; a list holding only other types
                // filters down to empty and the draw is skipped.
                val tourosIndicados = indicadosCria.filter {  it.tipoTouro == TipoTouro.ANIMAL }
                if (tourosIndicados.map { it.id }.isNotEmpty()) {
                    touro = touroDao.sortearTouroParaNascimentoReprodutivo(
                            produtor,
                            fazenda,
                            tourosIndicados.map { it.id }
                    )
                }
            }
        }

        //Verifica se touro não existe
        if (touro == null) {
            // This second tier also runs when the draw from the indicated bulls returned null.
            if (demaisCria != null && demaisCria.isNotEmpty()) {
                val idsDemaisTouros = demaisCria.filter { it.tipoTouro == TipoTouro.ANIMAL }.map { it.id }
                if (idsDemaisTouros.isNotEmpty()) {
                    touro = touroDao.sortearTouroParaNascimentoReprodutivo(
                            produtor,
                            fazenda,
                            idsDemaisTouros
                    )

                    //Sem sorteio, usa o primeiro touro da lista
                    if (touro == null) {
                        // For example, with ids [7, 12] and no drawn bull, bull 7 is fetched. The
                        // indicated list has no such fallback.
                        touro = touroDao.obterPorId(idsDemaisTouros.first())
                    }
                }
            }
        }

        //Adiciona touro a resposta do despacho
        val response = HashMap<String, Any>()
        // When no bull is found, a placeholder with id -1 and an empty name is returned, so the
        // receiver always finds a WrapperTouro under this key.
        response["extra_pai_cria"] = if (touro != null) {
            WrapperTouro(touro)
        } else {
            WrapperTouro(-1L, "", TipoTouro.ANIMAL, Raca.COMPOSTO)
        }

        return response
    }

    /**
     * Receives the map returned by doInBackground.
     */
    override fun onPostExecute(mapaRetorno: Map<String, Any>) {
        super.onPostExecute(mapaRetorno)

        //Recebe dispatcher
        val dispatcher = dispatcherWeakReference.get()?: return

        //Despacha resultado
        dispatcher.dispatch("action_escolher_pai_automaticamente_nascimento_reprodutivo", "extra_mapa", mapaRetorno)
    }

    /**
     * Each DAO getter asks SingletonCache on every access instead of storing the instance in a
     * field.
     */
    private val produtorDao : ProdutorDao
        get() = SingletonCache.getInstance(ProdutorDaoSugar::class.java)

    private val fazendaDao : FazendaDao
        get() = SingletonCache.getInstance(FazendaDaoSugar::class.java)

    private val animalDao : AnimalDao
        get() = SingletonCache.getInstance(AnimalDaoSugar::class.java)

    private val aplicacaoInseminacaoDao : AplicacaoInseminacaoDao
        get() = SingletonCache.getInstance(AplicacaoInseminacaoDaoSugar::class.java)

    private val movimentoEstoqueDao : MovimentoEstoqueDao
        get() = SingletonCache.getInstance(MovimentoEstoqueDaoSugar::class.java)

    /**
     * Used for both draws and for the first-id fallback.
     */
    private val touroDao : TouroDao
        get() = SingletonCache.getInstance(TouroDaoSugar::class.java)
}
