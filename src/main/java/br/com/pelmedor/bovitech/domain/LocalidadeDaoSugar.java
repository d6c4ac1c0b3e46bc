/*
 * Implements LocalidadeDao on the Sugar ORM. Saves and removals run under @DoTransactionProcess,
 * and consistir fills a default Fazenda and rejects duplicate names before the base validation.
 * The query methods issue raw SQL through the SugarDb handle and read an Android Cursor that is
 * closed in finally or try-with-resources. Several queries honor soft deletion by filtering
 * excluido = 0, and related DAOs come from SingletonCache.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.util.Pair;

import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.TabelaDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class LocalidadeDaoSugar extends TabelaDaoSugar<Localidade> implements LocalidadeDao
{
   @Override
   @DoTransactionProcess
   public Localidade salvar(Localidade localidade)
   {
      return super.salvar(localidade);
   }

   @Override
   @DoTransactionProcess
   public Localidade remover(Localidade localidade)
   {
      return super.remover(localidade);
   }

   @Override
   protected Localidade consistir(Localidade localidade)
   {
      // During synchronization the incoming data is taken as is, skipping the default farm and the
      // duplicate-name check.
      if (!localidade.isSincronizando())
      {
         if (localidade.getFazenda() == null)
         {
            // A Localidade saved without a farm is tied to the globally current
            // Fazenda.fazendaCorrente.
            localidade.setFazenda(Fazenda.fazendaCorrente);
         }
         // consistindo may return a different instance, so its result replaces the local reference
         // used below and passed to super.
         localidade = localidade.consistindo();
         // Looks for a Localidade with the same nome, setorFazenda and fazenda; if the first match
         // has another id the name is already taken there and NomeUtilizadoException is thrown,
         // while a match on its own id is just an edit of itself.
         List<?> list = getList(2,
                                0,
                                null,
                                null,
                                "nome = ? and setorFazenda = ? and fazenda = ?",
                                localidade.getNome(),
                                localidade.getSetorFazenda(),
                                localidade.getFazenda());
         if ((list.size() > 0) && !((Localidade) list.get(0)).getId().equals(localidade.getId()))
         {
            throw new NomeUtilizadoException();
         }
      }
      return super.consistir(localidade);
   }

   /**
    * Collects the sector id of every non-deleted localidade, duplicates included, then loads those
    * SetorFazenda rows through the sector DAO.
    */
   @Override
   public List<SetorFazenda> listarSetoresComLocalidade()
   {
      List<Long> idsSetores = new ArrayList<>();
      Cursor cursor = null;

      try
      {
         // SugarDb is read from the private field of the Sugar context
         SugarDb sugarDb;
         // Relies on SugarContext having a field named "sugarDb"; if lookup or access fails the
         // error is logged and the method goes on with whatever ids were read, which is none.
         Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
         sugarDbField.setAccessible(true);
         sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());

         String query = "select l.SETOR_FAZENDA_ID as setorFazendaId from localidade l where l.excluido = ?";
         List<Object> params = new ArrayList<>();
         params.add(0);
         String[] parametros = Util.getParametrosString(params.toArray());

         cursor = sugarDb.getDB().rawQuery(query, parametros);
         while (cursor.moveToNext())
         {
            final long setorId = cursor.getLong(cursor.getColumnIndexOrThrow("setorFazendaId"));
            idsSetores.add(setorId);
         }
      }
      catch (final NoSuchFieldException | IllegalAccessException e)
      {
         BioxCrashUtils.logException("listar setores com localidade", e);
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
      }
      // Runs outside the try, so even after a reflection failure the sector DAO is still queried,
      // then with an empty id list.
      return getSetorFazendaDao().listar(null, "id", idsSetores);
   }

   @Override
   public List<Localidade> listarLocalidadesFazenda(Fazenda fazenda)
   {
      // Results come ordered by sector id, then by name within each sector.
      return listar("setor_fazenda_id, nome", "fazenda = ? and excluido = ?", fazenda, 0);
   }

   @Override
   public List<Localidade> listarLocalidadesFazenda(Long idFazenda)
   {
      // A null id, or an id with no matching Fazenda, yields an empty mutable list instead of a
      // query.
      if (idFazenda == null)
      {
         return new ArrayList<>();
      }
      Fazenda fazenda = getFazendaDao().obterPorId(idFazenda);
      if (fazenda == null)
      {
         return new ArrayList<>();
      }
      return listarLocalidadesFazenda(fazenda);
   }

   /**
    * Builds the WHERE clause and its arguments from the filter map through base-class helpers,
    * then returns matching ids in ascending order, dropping any id that is zero or negative.
    */
   @Override
   public List<Long> listarIdLocalidadesPorFiltro(Map<String, Object> filtros)
   {
      List<Long> localidadesIds = new ArrayList<>();

      String restricoes = getRestricoes(filtros);
      Object[] parametros = getParametros(filtros);
      String where = whereBuilder(restricoes);
      String query = "select id as ID from localidade " + where + " order by id ";
      Cursor cursor = null;

      try
      {
         SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();

         cursor = sugarDb.getDB().rawQuery(query, getParametrosString(parametros));

         while (cursor.moveToNext())
         {
            long cursorId = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
            if (cursorId > 0)
            {
               localidadesIds.add(cursorId);
            }
         }
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
      }
      return localidadesIds;
   }

   /**
    * Emits one placeholder per sector id, so [4, 7] becomes IN (?, ?) with arguments "4" and "7";
    * a null or empty list returns an immutable empty list without touching the database.
    */
   @Override
   public List<Long> listarIdsLocalidadesPorSetoresIds(List<Long> idsSetor)
   {
      if ((idsSetor != null) && !idsSetor.isEmpty())
      {
         StringBuilder query = new StringBuilder("SELECT l.id as id FROM localidade l WHERE excluido = 0 and l.setor_fazenda_id IN (");
         query.append(idsSetor.stream().map(valor -> "?").collect(Collectors.joining(", "))).append(")");
         String[] parametros = idsSetor.stream().map(String::valueOf).toArray(String[]::new);
         List<Long> resultado = new ArrayList<>();
         try
         {
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());
            try (Cursor cursor = sugarDb.getDB().rawQuery(query.toString(), parametros))
            {
               while (cursor.moveToNext())
               {
                  resultado.add(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
               }
            }
            return resultado;
         }
         catch (NoSuchFieldException | IllegalAccessException e)
         {
            // Unlike listarSetoresComLocalidade, a reflection failure here is rethrown wrapped in
            // RuntimeException instead of being logged.
            throw new RuntimeException("Erro ao acessar SugarDB via reflexão", e);
         }
      }
      return Collections.emptyList();
   }

   /**
    * Sums area over all item_localidade rows of the localidade, with no excluido filter; an
    * aggregate without GROUP BY yields one row, so moveToNext succeeds even when the localidade
    * has no items.
    */
   @Override
   public Double obterAreaTotalPorLocalidade(Long idLocalidade)
   {
      Double area = 0d;
      Cursor cursor = null;
      try
      {
         SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
         List<Object> params = new ArrayList<>();
         params.add(idLocalidade);
         String[] parametros = getParametrosString(params.toArray());
         cursor = sugarDb.getDB()
            .rawQuery("select sum(il.area) as area from item_localidade il where il.localidade_id = ?", parametros);
         if (cursor.moveToNext())
         {
            double cursorId = cursor.getDouble(cursor.getColumnIndexOrThrow("area"));
            area += cursorId;
         }
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
      }
      return area;
   }

   /**
    * Returns a Pair of the summed suporte_agua and summed suporte_seca over the localidade's
    * items, each left at 0 if the cursor has no row.
    */
   @Override
   public Pair<Double, Double> obterSuportes(Long idLocalidade)
   {
      double suporteAgua = 0d;
      double suporteSeca = 0d;
      Cursor cursor = null;
      try
      {
         SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
         List<Object> params = new ArrayList<>();
         params.add(idLocalidade);
         String[] parametros = getParametrosString(params.toArray());
         cursor = sugarDb.getDB()
            .rawQuery("select sum(il.suporte_agua) as agua, sum(il.suporte_seca) as seca from item_localidade il where il.localidade_id = ?",
                      parametros);
         if (cursor.moveToNext())
         {
            suporteAgua += cursor.getDouble(cursor.getColumnIndexOrThrow("agua"));
            suporteSeca += cursor.getDouble(cursor.getColumnIndexOrThrow("seca"));
         }
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
      }
      return new Pair<>(suporteAgua, suporteSeca);
   }

   /**
    * Joins items to their localidade to total the area across every non-deleted localidade of the
    * sector.
    */
   @Override
   public Double obterAreaTotalPorSetor(Long idSetor)
   {
      Double area = 0d;
      Cursor cursor = null;
      try
      {
         SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
         List<Object> params = new ArrayList<>();
         params.add(idSetor);
         String[] parametros = getParametrosString(params.toArray());
         cursor = sugarDb.getDB()
            .rawQuery("select sum(il.area) as area from item_localidade il "
                       + "inner join localidade l on l.id = il.localidade_id "
                       + "where l.setor_fazenda_id = ? and l.excluido = 0", parametros);
         if (cursor.moveToNext())
         {
            double areaItem = cursor.getDouble(cursor.getColumnIndexOrThrow("area"));
            area += areaItem;
         }
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
      }
      return area;
   }

   /**
    * Reads only the latest movimento_estoque of this animal in this localidade, ordered by
    * data_movimento then data_inclusao; with no such row the result stays 0.
    */
   @Override
   public Integer obterDiasNaLocalidade(Long idLocalidade, Long idAnimal)
   {
      Integer dias = 0;
      Cursor cursor = null;
      try
      {
         SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
         List<Object> params = new ArrayList<>();
         params.add(idLocalidade);
         params.add(idAnimal);
         String[] parametros = getParametrosString(params.toArray());
         cursor = sugarDb.getDB()
            .rawQuery("select m.data_movimento as data_movimento, m.data_inclusao as data_inclusao from movimento_estoque m where m.localidade_id = ? and m.animal_id = ? order by m.data_movimento desc, m.data_inclusao desc limit 1",
                      parametros);
         if (cursor.moveToNext())
         {
            long dataMovimento = cursor.getLong(cursor.getColumnIndexOrThrow("data_movimento"));
            // A zero or negative data_movimento counts as unset, so the inclusion time is used
            // instead.
            if (dataMovimento <= 0)
            {
               dataMovimento = cursor.getLong(cursor.getColumnIndexOrThrow("data_inclusao"));
            }
            // The stored value is read as epoch milliseconds and turned into a LocalDate in the
            // default time zone, so a movement dated yesterday yields 1 day.
            LocalDate data = new LocalDate(dataMovimento);
            dias = Days.daysBetween(data, LocalDate.now()).getDays();
         }
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
      }
      return dias;
   }

   /**
    * Lists id and nome pairs for the non-deleted localidades of one farm and sector, skipping ids
    * that are zero or negative.
    */
   @Override
   public List<Pair<Long, String>> listarNomeIdLocalidade(Long idFazenda, Long idSetor)
   {
      List<Pair<Long, String>> resultado = new ArrayList<>();
      Cursor cursor = null;
      try
      {
         SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
         List<Object> params = new ArrayList<>();
         params.add(idFazenda);
         params.add(idSetor);
         params.add(0);
         String[] parametros = getParametrosString(params.toArray());
         cursor = sugarDb.getDB()
            .rawQuery("select l.id as id, l.nome as nome"
                       + " from localidade l "
                       + " where l.fazenda_id = ? and l.setor_fazenda_id = ? and l.excluido = ? ",
                      parametros);
         while (cursor.moveToNext())
         {
            final long cursorId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            final String newNome = cursor.getString(cursor.getColumnIndexOrThrow("nome"));
            if (cursorId > 0)
            {
               resultado.add(new Pair<>(cursorId, newNome));
            }
         }
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
      }
      return resultado;
   }

   /**
    * Both helper DAOs are fetched from SingletonCache on each call instead of being held in
    * fields.
    */
   private FazendaDao getFazendaDao()
   {
      return SingletonCache.getInstance(FazendaDaoSugar.class);
   }

   private SetorFazendaDao getSetorFazendaDao()
   {
      return SingletonCache.getInstance(SetorFazendaDaoSugar.class);
   }
}
