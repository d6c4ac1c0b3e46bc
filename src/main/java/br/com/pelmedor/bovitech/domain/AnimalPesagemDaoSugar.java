/*
 * Implements AnimalPesagemDao over Sugar ORM and raw SQLite. Entity lookups lower the static
 * SugarRecord.objGraphDepth for one call and restore it in a finally block, since that field is
 * shared by every caller. The id-list queries reach the SugarDb, build SQL with bound values plus
 * inlined id lists, and scope it to the static Fazenda.fazendaCorrente and
 * Produtor.produtorCorrente. They log and swallow failures. The single-weighing lookups select
 * only the pesagem id with a raw query, then load the entity through obterPorId.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.text.TextUtils;

import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoGanho;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;

import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class AnimalPesagemDaoSugar extends EntidadeDaoSugar<AnimalPesagem> implements AnimalPesagemDao {

    @Override
    public List<AnimalPesagem> listarPesagensPorAnimal(Animal animal, LocalDate dataInicioGMD, LocalDate dataFimGMD, Peso pesoMinimo, Peso pesoMaximo) {
        int profundidade = SugarRecord.objGraphDepth;
        List<AnimalPesagem> pesagens;
        try {
            SugarRecord.objGraphDepth = 1;

            // The base filter is an inclusive weight range for one animal; pesoMinimo and
            // pesoMaximo must be non-null because doubleValue is called on them.
            String query = "PESO >= ? AND PESO <= ? and  ANIMAL_ID = ? ";
            List<Object> parametros = new ArrayList<>();
            parametros.add(pesoMinimo.doubleValue());
            parametros.add(pesoMaximo.doubleValue());
            parametros.add(animal.getId());

            // Bounds are epoch milliseconds. The start is inclusive from midnight of
            // dataInicioGMD, and the end is a strict less-than against midnight of the next day,
            // so a weighing at any hour of dataFimGMD still matches. Each branch rewrites the
            // whole query so its placeholders line up with parametros.
            if(dataInicioGMD != null && dataFimGMD != null){
                query = "PESO >= ? AND PESO <= ? and  ANIMAL_ID = ?  and data >= ? and data < ?";
                parametros.add(dataInicioGMD.toDateTimeAtStartOfDay().toDate().getTime());
                parametros.add(dataFimGMD.plusDays(1).toDateTimeAtStartOfDay().toDate().getTime());
            } else if (dataInicioGMD != null) {
                query = "PESO >= ? AND PESO <= ? and  ANIMAL_ID = ?  and data >= ? ";
                parametros.add(dataInicioGMD.toDateTimeAtStartOfDay().toDate().getTime());
            } else if(dataFimGMD != null){
                query = "PESO >= ? AND PESO <= ? and  ANIMAL_ID = ?  and data < ? ";
                parametros.add(dataFimGMD.plusDays(1).toDateTimeAtStartOfDay().toDate().getTime());
            }

            pesagens = SugarRecord.find(AnimalPesagem.class, query,  Util.getParametrosString(parametros.toArray()));
        } finally {
            SugarRecord.objGraphDepth = profundidade;
        }

        // Sorts by AnimalPesagem's natural ordering, since the query has no ORDER BY.
        Collections.sort(pesagens);

        return pesagens;
    }

    /**
     * Returns ids of animals in the current fazenda and produtor's estoque with weighings passing
     * every filter. On any exception it returns the ids read so far, possibly none.
     */
    @Override
    public List<Long> listarAnimaisFazenda(TipoGanho tipoGanho, LocalDate dataInicioGMD, LocalDate dataFimGMD, boolean mostrarMachos, boolean mostrarFemeas, Peso pesoMinimo, Peso pesoMaximo, int idadeMinimaMeses, int idadeMaximaMeses, List<Long> setoresSelecionados, List<Long> localidadesSelecionadas, List<Long> fornecedoresSelecionados) {
        List<Long> animais = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reaches the database through the private sugarDb field by reflection; if that field
            // is absent, getDeclaredField throws and the catch yields an empty list.
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb)sugarDbField.get(SugarContext.getSugarContext());
            List<Object> parametros = new ArrayList<>();

            // Turns the age range in months into a birth-date window. Example with
            // idadeMinimaMeses 12 and idadeMaximaMeses 24: births are kept from midnight 24 months
            // ago up to, but not including, the day after the date 12 months ago. An animal
            // turning exactly 12 months today is therefore included.
            Date dataNascimentoMaxima = LocalDate.now().minusMonths(idadeMinimaMeses).plusDays(1).toDateTimeAtStartOfDay().toDate();
            Date dataNascimentoMinima = LocalDate.now().minusMonths(idadeMaximaMeses).toDateTimeAtStartOfDay().toDate();
            StringBuilder querySQL = new StringBuilder("select ap.animal_id as animal_id, count(ap.animal_id) as quantidade_pesagens " +
                                                                 "from animal_pesagem ap " +
                                                                 "inner join animal a on a.id = ap.animal_id " +
                                                                 "inner join estoque e on e.animal_id = a.id " +
                                                                 "inner join localidade l on l.ID = a.LOCALIDADE_ID " +
                                                                 "where e.fazenda_id = ? and e.produtor_id = ? " +
                                                                 "and ap.peso >= ? and ap.peso <= ? " +
                                                                 "and a.DATA_NASCIMENTO >= ? and a.DATA_NASCIMENTO < ? " );

            // Bind order must follow the placeholders: fazenda before produtor for the estoque
            // join, then the weight bounds, then the birth minimum before the maximum.
            parametros.add(Fazenda.fazendaCorrente.getId());
            parametros.add(Produtor.produtorCorrente.getId());
            parametros.add(pesoMinimo.doubleValue());
            parametros.add(pesoMaximo.doubleValue());
            parametros.add(dataNascimentoMinima.getTime());
            parametros.add(dataNascimentoMaxima.getTime());


            if(dataInicioGMD != null){
                querySQL.append("and ap.data >= ? ");
                parametros.add(dataInicioGMD.toDateTimeAtStartOfDay().toDate().getTime());
            }

            if(dataFimGMD != null){
                querySQL.append("and ap.data < ? ");
                parametros.add(dataFimGMD.plusDays(1).toDateTimeAtStartOfDay().toDate().getTime());
            }

            // Id lists are joined into the SQL text rather than bound, so they add no parameters.
            // An empty list drops the filter, and a null list throws into the catch.
            if(!setoresSelecionados.isEmpty()){
                querySQL.append(" and l.SETOR_FAZENDA_ID IN ( ").append(TextUtils.join(",",setoresSelecionados)).append(") ");
            }

            if(!localidadesSelecionadas.isEmpty()){
                querySQL.append(" and a.LOCALIDADE_ID IN ( ").append(TextUtils.join(",",localidadesSelecionadas)).append(") ");
            }

            if(!fornecedoresSelecionados.isEmpty()){
                querySQL.append(" and a.ID_FORNECEDOR_ENTRADA IN ( ").append(TextUtils.join(",",fornecedoresSelecionados)).append(") ");
            }

            // With both flags only MACHO and FEMEA rows pass; with neither flag no sex filter is
            // added.
            if(mostrarMachos && mostrarFemeas){
                querySQL.append(" and (a.SEXO = 'MACHO' or a.SEXO = 'FEMEA') ");
            } else if(mostrarMachos){
                querySQL.append(" and a.SEXO = 'MACHO' ");
            } else if(mostrarFemeas) {
                querySQL.append(" and a.SEXO = 'FEMEA' ");
            }

            querySQL.append("group by ap.animal_id ");

            // Unless tipoGanho is NENHUM, an animal needs more than one matching weighing.
            // rawQuery binds every argument as text, and SQLite sorts text above any integer, so
            // without the cast the count comparison would never hold.
            if(tipoGanho != TipoGanho.NENHUM){
                querySQL.append("having count(ap.animal_id) > cast(? as integer) ");
                parametros.add(1);
            }

            cursor = sugarDb.getDB().rawQuery(querySQL.toString(), Util.getParametrosString(parametros.toArray()));

            while(cursor.moveToNext()){
                animais.add(cursor.getLong(cursor.getColumnIndexOrThrow("animal_id")));
            }

        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalPesagemDao listarAnimaisFazenda", e);
        } finally {
            if (cursor != null ){
                cursor.close();
            }
        }

        return animais;
    }

    /**
     * Same filters as listarAnimaisFazenda but for animals with DATA_SAIDA set and no CAUSA_MORTE,
     * scoped through the animal's standard brinco instead of estoque.
     */
    @Override
    public List<Long> listarAnimaisSaidas(TipoGanho tipoGanho, LocalDate dataInicioGMD, LocalDate dataFimGMD, boolean mostrarMachos, boolean mostrarFemeas, Peso pesoMinimo, Peso pesoMaximo, int idadeMinimaMeses, int idadeMaximaMeses, List<Long> setoresSelecionados, List<Long> localidadesSelecionadas, List<Long> fornecedoresSelecionados) {
        List<Long> animais = new ArrayList<>();
        Cursor cursor = null;
        try {
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb)sugarDbField.get(SugarContext.getSugarContext());
            List<Object> parametros = new ArrayList<>();

            // This upper birth bound has no extra day, so with idadeMinimaMeses 12 an animal born
            // exactly 12 months ago today is excluded, unlike in listarAnimaisFazenda.
            Date dataNascimentoMaxima = LocalDate.now().minusMonths(idadeMinimaMeses).toDateTimeAtStartOfDay().toDate();
            Date dataNascimentoMinima = LocalDate.now().minusMonths(idadeMaximaMeses).toDateTimeAtStartOfDay().toDate();
            StringBuilder querySQL = new StringBuilder("select ap.animal_id as animal_id, count(ap.animal_id) as quantidade_pesagens " +
                                                               "from animal_pesagem ap " +
                                                               "inner join animal a on a.id = ap.animal_id " +
                                                               "inner join localidade l on l.ID = a.LOCALIDADE_ID " +
                                                               "inner join brinco b on b.ID = a.IDENTIFICACAO_PADRAO_ID " +
                                                               "where b.produtor_id = ? and b.fazenda_id = ? " +
                                                               "and ap.peso >= ? and ap.peso <= ? " +
                                                               "and a.DATA_NASCIMENTO >= ? and a.DATA_NASCIMENTO < ? " +
                                                               "and a.DATA_SAIDA is not null and a.CAUSA_MORTE is null " );

            // Produtor is bound before fazenda here, matching the brinco where clause.
            parametros.add(Produtor.produtorCorrente.getId());
            parametros.add(Fazenda.fazendaCorrente.getId());
            parametros.add(pesoMinimo.doubleValue());
            parametros.add(pesoMaximo.doubleValue());
            parametros.add(dataNascimentoMinima.getTime());
            parametros.add(dataNascimentoMaxima.getTime());

            if(dataInicioGMD != null){
                querySQL.append("and ap.data >= ? ");
                parametros.add(dataInicioGMD.toDateTimeAtStartOfDay().toDate().getTime());
            }

            if(dataFimGMD != null){
                querySQL.append("and ap.data < ? ");
                parametros.add(dataFimGMD.plusDays(1).toDateTimeAtStartOfDay().toDate().getTime());
            }

            if(!setoresSelecionados.isEmpty()){
                querySQL.append(" and l.SETOR_FAZENDA_ID IN ( ").append(TextUtils.join(",",setoresSelecionados)).append(") ");
            }

            if(!localidadesSelecionadas.isEmpty()){
                querySQL.append(" and a.LOCALIDADE_ID IN ( ").append(TextUtils.join(",",localidadesSelecionadas)).append(") ");
            }

            if(!fornecedoresSelecionados.isEmpty()){
                querySQL.append(" and a.ID_FORNECEDOR_ENTRADA IN ( ").append(TextUtils.join(",",fornecedoresSelecionados)).append(") ");
            }

            if(mostrarMachos && mostrarFemeas){
                querySQL.append(" and (a.SEXO = 'MACHO' or a.SEXO = 'FEMEA') ");
            } else if(mostrarMachos){
                querySQL.append(" and a.SEXO = 'MACHO' ");
            } else if(mostrarFemeas) {
                querySQL.append(" and a.SEXO = 'FEMEA' ");
            }

            querySQL.append("group by ap.animal_id ");

            if(tipoGanho != TipoGanho.NENHUM){
                querySQL.append("having count(ap.animal_id) > cast(? as integer) ");
                parametros.add(1);
            }

            cursor = sugarDb.getDB().rawQuery(querySQL.toString(), Util.getParametrosString(parametros.toArray()));

            while(cursor.moveToNext()){
                animais.add(cursor.getLong(cursor.getColumnIndexOrThrow("animal_id")));
            }

        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalPesagemDao listarAnimaisSaidas", e);
        } finally {
            if (cursor != null ){
                cursor.close();
            }
        }

        return animais;
    }

    /**
     * Returns the animal's earliest weighing by data, or null when it has none.
     */
    @Override
    public AnimalPesagem obterPesagemEntrada(Long animalId) {
        Cursor cursor = null;
        Long idAnimal = null;
        try {
            // Busca apenas o ID da pesagem e depois carrega o objeto com o sugar
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            // The column read as idAnimal is ap.id, the pesagem's own key that obterPorId expects,
            // and limit 1 means the loop sees at most one row.
            String querySQL = "select ap.id as idAnimal from animal_pesagem ap where ap.animal_id = ? order by ap.data limit 1";
            List<Object> parametros = new ArrayList<>();
            parametros.add(animalId);

            // No catch here, so a query error reaches the caller once the cursor is closed.
            cursor = sugarDb.getDB().rawQuery(querySQL, Util.getParametrosString(parametros.toArray()));

            while(cursor.moveToNext()){
                idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
            }

        } finally {
            if (cursor != null ){
                cursor.close();
            }
        }
        if(idAnimal == null){
            return null;
        }

        int profundidade = SugarRecord.objGraphDepth;
        try {
            SugarRecord.objGraphDepth = 0;
            return this.obterPorId(idAnimal);
        } finally {
            SugarRecord.objGraphDepth = profundidade;
        }
    }

    /**
     * Returns the newest weighing on one side of data, or null when there is none.
     */
    @Override
    public AnimalPesagem obterPesagemAnimal(Long animalId, LocalDate data, Boolean baixa) {
        Cursor cursor = null;
        Long idAnimalPesagem = null;
        try {
            // Busca apenas o ID da pesagem e depois carrega o objeto com o sugar
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            String querySQL;
            // baixa is unboxed, so null throws. data.toDate() is midnight of that day, so with
            // false a weighing later that same day is left out, and with true it is included.
            if (baixa){
                querySQL =  "select ap.id as idAnimal from animal_pesagem ap where ap.animal_id = ? and ap.data > ? " ;
            }else{
                querySQL =  "select ap.id as idAnimal from animal_pesagem ap where ap.animal_id = ? and ap.data < ? ";
            }

            querySQL +=" order by ap.data desc limit 1";
            List<Object> parametros = new ArrayList<>();
            parametros.add(animalId);
            parametros.add(data.toDate().getTime());
            cursor = sugarDb.getDB().rawQuery(querySQL, Util.getParametrosString(parametros.toArray()));

            while(cursor.moveToNext()){
                idAnimalPesagem = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
            }

        } finally {
            if (cursor != null ){
                cursor.close();
            }
        }

        if (idAnimalPesagem == null){
            return null;
        }
        int profundidade = SugarRecord.objGraphDepth;
        try {
            SugarRecord.objGraphDepth = 0;
            return obterPorId(idAnimalPesagem);
        } finally {
            SugarRecord.objGraphDepth = profundidade;
        }
    }

    /**
     * Returns the newest weighing between midnight of dataInicio and midnight of dataFim,
     * optionally inside a weight range.
     */
    @Override
    public AnimalPesagem obterPesagemAnimal(Long animalId, Double pesoMinimo, Double pesoMaximo, LocalDate dataInicio, LocalDate dataFim) {
        Cursor cursor = null;
        Long idAnimalPesagem = null;
        try {
            // Busca apenas o ID da pesagem e depois carrega o objeto com o sugar
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();

            String querySQL = "select ap.id as idAnimal from animal_pesagem ap where ap.animal_id = ? and ap.data >= ? and ap.data <= ?";

            List<Object> parametros = new ArrayList<>();
            parametros.add(animalId);
            parametros.add(dataInicio.toDate().getTime());
            // dataFim is compared at its own midnight, so weighings later that day fall outside,
            // unlike the plusDays(1) end used in listarPesagensPorAnimal.
            parametros.add(dataFim.toDate().getTime());

            // A bound of zero or less is skipped, and null throws on unboxing. The minimum branch
            // replaces the query so its placeholder comes before the one the maximum appends.
            // Example: pesoMinimo 0 and pesoMaximo 400 add only peso <= 400 after the three base
            // values.
            if (pesoMinimo> 0){
                querySQL = "select ap.id as idAnimal from animal_pesagem ap where ap.animal_id = ? and ap.data >= ? and ap.data <= ? and ap.peso >= ?  ";
               parametros.add(pesoMinimo);
            }

            if (pesoMaximo> 0){
                querySQL += " and ap.peso <= ? ";
                parametros.add(pesoMaximo);
            }

            querySQL +=" order by ap.data desc limit 1";

            cursor = sugarDb.getDB().rawQuery(querySQL, Util.getParametrosString(parametros.toArray()));

            while(cursor.moveToNext()){
                idAnimalPesagem = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
            }

        } finally {
            if (cursor != null ){
                cursor.close();
            }
        }

        if (idAnimalPesagem == null){
            return null;
        }
        int profundidade = SugarRecord.objGraphDepth;
        try {
            SugarRecord.objGraphDepth = 0;
            return obterPorId(idAnimalPesagem);
        } finally {
            SugarRecord.objGraphDepth = profundidade;
        }
    }


}
