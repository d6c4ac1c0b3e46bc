/*
 * Finds which matrizes of a producer and farm fall into a given CategoriaMatriz, using birth
 * counts from controle_reprodutivo and ages from the caller's ItemConsultaReprodutivo list. The
 * SQLite handle is taken from SugarContext by reflection, so SugarContext must already be
 * initialised. The work runs in an async child of the caller's scope and is awaited at once, so
 * the caller suspends until the id list is ready.
 */
package br.com.pelmedor.bovitech.service

import android.database.Cursor
import android.text.TextUtils

import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.util.BioxCrashUtils

import com.orm.SugarContext
import com.orm.SugarDb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.obterAnimaisParaCategoriaMatriz(
    produtorID: Long,
    fazendaID: Long,
    idMatrizes: List<Long>,
    animais: List<ItemConsultaReprodutivo>,
    categoria: CategoriaMatriz
): ArrayList<Long> = async {
    val animaisCategoria = ArrayList<Long>()
    var db: SugarDb? = null
    var cursor: Cursor? = null
    try {
        // SugarContext keeps its SugarDb in a private field
        val sugarField = SugarContext.getSugarContext().javaClass
            .getDeclaredField("sugarDb")
        sugarField.isAccessible = true
        db = sugarField.get(SugarContext.getSugarContext()) as SugarDb
        val params = arrayListOf<Any>()
        val sql = StringBuilder()
        sql.append("SELECT MATRIZ_ID, QUANTIDADE_PARTOS ")
        sql.append("FROM controle_reprodutivo ")
        sql.append("WHERE produtor_id = ? and fazenda_id = ? ")
        params.add(produtorID)
        params.add(fazendaID)
        // An empty idMatrizes adds no filter, so every matriz of the producer and farm is read.
        if (idMatrizes.isNotEmpty()) {
            sql.append("and matriz_id IN ( ")
            // The ids are written into the SQL text rather than bound, so [3, 7] becomes "IN (
            // 3,7) ".
            sql.append(TextUtils.join(",", idMatrizes))
            sql.append(") ")
        }
        // rawQuery takes only String arguments, so the Long ids are converted with toString.
        cursor = db.db.rawQuery(sql.toString(), params.map { it.toString() }.toTypedArray())
        while (cursor.moveToNext()) {
            val matrizID = cursor.getLong(cursor.getColumnIndexOrThrow("MATRIZ_ID"))
            val quantidadePartos = cursor.getInt(cursor.getColumnIndexOrThrow("QUANTIDADE_PARTOS"))

            // Ages come from the caller's list, found by a linear search on animalID.
            val animal = animais.firstOrNull { it.animalID == matrizID }
            // With no births, age alone picks the category: over 48 months is MULTIPARA, 36 to 48
            // is PRIMIPARA, and under 36 is NULIPARA. For example, 0 births at 40 months is
            // PRIMIPARA.
            if (quantidadePartos == 0) {
                if (categoria == CategoriaMatriz.MULTIPARA &&
                    animal?.idadeEmMeses!! > 48
                ) {
                    animaisCategoria.add(matrizID)
                    continue
                }
                if (categoria == CategoriaMatriz.PRIMIPARA &&
                    animal?.idadeEmMeses in 36..48
                ) {
                    animaisCategoria.add(matrizID)
                    continue
                }
                if (categoria == CategoriaMatriz.NULIPARA &&
                    animal?.idadeEmMeses!! < 36
                ) {
                    animaisCategoria.add(matrizID)
                }
                continue
            } else {
                // With at least one birth, 2 or more births is always MULTIPARA. One birth counts
                // as MULTIPARA only above 48 months.
                if (categoria == CategoriaMatriz.MULTIPARA) {
                    if (quantidadePartos == 1 && animal?.idadeEmMeses!! > 48) {
                        animaisCategoria.add(matrizID)
                        continue
                    }
                    if (quantidadePartos >= 2) {
                        animaisCategoria.add(matrizID)
                    }
                    continue
                }
                // One birth at 48 months or less is PRIMIPARA. A NULIPARA request never matches a
                // matriz with any births.
                if (categoria == CategoriaMatriz.PRIMIPARA && quantidadePartos == 1) {
                    if (animal?.idadeEmMeses!! <= 48) {
                        animaisCategoria.add(matrizID)
                    }
                }
            }
        }
    } catch (e: Exception) {
        // A failure is logged and not rethrown, so the ids collected before it are still returned.
        BioxCrashUtils.logException(
            "ConsultaControleReprodutivoListarService obterAnimaisParaCategoriaMatriz",
            e
        )
    } finally {
        cursor?.close()
    }
    return@async animaisCategoria
}.await()
