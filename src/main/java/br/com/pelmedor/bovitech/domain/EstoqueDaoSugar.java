/*
 * Reads and updates the estoque (stock) table, which links animals to a producer, a farm and a
 * location. Most queries run raw SQL on the SQLite database held by SugarContext, reached either
 * through getSugarDb() or by reading its private sugarDb field by reflection. They usually collect
 * animal ids first and then load full Animal entities one by one through the AnimalDaoSugar
 * obtained from SingletonCache. Many queries read the static Fazenda.fazendaCorrente and
 * Produtor.produtorCorrente, so these must be set before calling. Most methods log failures with
 * BioxCrashUtils and return an empty list, null or false instead of throwing. The weighing-map and
 * headcount reports filter rows in several stages, and some lookups briefly change the static
 * SugarRecord.objGraphDepth and then restore it.
 */
package br.com.pelmedor.bovitech.domain;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TimingLogger;

import br.com.pelmedor.bovitech.action.MapaAnimalActions;
import br.com.pelmedor.bovitech.action.PesagemAnimalActions;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperSaidaItemColeta;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;
import org.joda.time.Months;

/**
 * Inherits obter, listar, salvar and getParametrosString from EntidadeDaoSugar; the raw queries
 * below pass their bound values through getParametrosString (or Util.getParametrosString) before
 * handing them to rawQuery.
 */
public class EstoqueDaoSugar extends EntidadeDaoSugar<Estoque> implements EstoqueDao {

    /**
     * Created lazily by getSimpleDateFormat and null until its first call, so read it only through
     * that method.
     */
    private SimpleDateFormat sdf;

    public EstoqueDaoSugar() {
        super();
    }

    /**
     * Returns the Animal entities in stock at the given location for the current farm and
     * producer, ordered by ascending animal id. The result is null, not an empty list, when no row
     * matches or when the query fails, so callers must check for null.
     */
    @Override
    public List<Animal> listarAnimaisPorLocalidade(final Localidade localidade) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        List<Long> ids = new ArrayList<>();
        List<Animal> animais = null;
        try {
            sugarDb = SugarContext.getSugarContext().getSugarDb();

            List<Object> param = new ArrayList<>();
            // Fazenda.fazendaCorrente and Produtor.produtorCorrente are static current selections;
            // if either is null, the NullPointerException is caught below and the method returns
            // null.
            param.add(Fazenda.fazendaCorrente.getId());
            param.add(Produtor.produtorCorrente.getId());
            param.add(localidade.getId());

            String q = "select e.ANIMAL_ID as idAnimal from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? and e.LOCALIDADE_ID = ? order by e.ANIMAL_ID";
            cursor = sugarDb.getDB().rawQuery(q, getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                ids.add(idAnimal);
            }
        } catch(Exception e) {
            BioxCrashUtils.logException("EstoqueDao listarAnimaisPorLocalidade", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The cursor is already closed at this point, so each entity lookup below runs its own
        // query outside the try block, and an exception from obterPorId propagates to the caller.
        if (!ids.isEmpty()) {
            animais = new ArrayList<>();
            for (Long id : ids) {
                // obtém o entidade através do DAO específico para recarregar as listas
                animais.add(getAnimalDao().obterPorId(id));
            }
        }

        return animais;
    }

    /**
     * Runs the same query as listarAnimaisPorLocalidade but returns only the ids, ascending. The
     * list is never null: it is empty when nothing matches and may hold only the ids read before a
     * failure.
     */
    @Override
    public List<Long> listarAnimaisPorLocalidades(final Localidade localidade) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        final List<Long> ids = new ArrayList<>();
        try {
            sugarDb = SugarContext.getSugarContext().getSugarDb();

            List<Object> param = new ArrayList<>();
            param.add(Fazenda.fazendaCorrente.getId());
            param.add(Produtor.produtorCorrente.getId());
            param.add(localidade.getId());

            String q = "select e.ANIMAL_ID as idAnimal from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? and e.LOCALIDADE_ID = ? order by e.ANIMAL_ID";
            cursor = sugarDb.getDB().rawQuery(q, getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                ids.add(idAnimal);
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("EstoqueDao listarAnimaisPorLocalidade", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return ids;
    }

    /**
     * Like the single-argument overload, but excludes the ids in idsExcluir. It returns null for
     * the location named "SEM LOCALIDADE", when nothing matches, or when the query fails.
     */
    @Override
    public List<Animal> listarAnimaisPorLocalidade(final Localidade localidade, final List<Long> idsExcluir) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        List<Long> ids = new ArrayList<>();
        List<Animal> animais = null;

        // The location name is compared to an exact literal outside the try block, so getNome()
        // must not return null here or the exception reaches the caller.
        if (!localidade.getNome().equals("SEM LOCALIDADE")) {
            try {
                // Reads SugarContext's private "sugarDb" field by reflection rather than calling
                // getSugarDb() as other methods do; renaming that field in the library would send
                // every such method into its catch branch.
                Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
                field.setAccessible(true);
                sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());

                List<Object> param = new ArrayList<>();
                param.add(Fazenda.fazendaCorrente.getId());
                param.add(Produtor.produtorCorrente.getId());
                param.add(localidade.getId());

                // The excluded ids are joined as literal numbers into the SQL text, not bound as
                // parameters: for idsExcluir [4, 9] the clause becomes "NOT IN ( 4,9)".
                String excluidos = TextUtils.join(",", idsExcluir);
                String q = "select e.ANIMAL_ID as idAnimal from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? and e.LOCALIDADE_ID = ? and e.ANIMAL_ID NOT IN ( " + excluidos + ") order by e.ANIMAL_ID";
                cursor = sugarDb.getDB().rawQuery(q, getParametrosString(param.toArray()));
                while (cursor.moveToNext()) {
                    Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                    ids.add(idAnimal);
                }
            } catch(Exception e) {
                BioxCrashUtils.logException("EstoqueDao listarAnimaisPorLocalidade", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (!ids.isEmpty()) {
                animais = new ArrayList<>();
                for (Long id : ids) {
                    // obtém o entidade através do DAO específico para recarregar as listas
                    animais.add(getAnimalDao().obterPorId(id));
                }
            }
        }

        return animais;
    }

    /**
     * For each item of the given entry, looks for animals of the current farm and producer that
     * have not left (DATA_SAIDA is null) and whose standard number matches the item's
     * identification. Each match becomes a map with "numero", "data" (formatted inclusion date)
     * and "usuario". When the entry has no items, no query runs and the list is empty.
     */
    @Override
    public List<Map<String, Object>> listarNumerosDeAnimaisAtivosPorNumeracaoColetadaNaEntrada(Entrada entrada) {
        List<Map<String, Object>> animais = new ArrayList<>();
        // The identification list both sets the number of placeholders and supplies their values,
        // so its order must match the parameter list built below.
        List<String> identificacoes = entrada.getItens().stream().map(ItemEntrada::getIdentificacaoPadrao).collect(Collectors.toList());

        if (!identificacoes.isEmpty()) {
            try {
                SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();

                // One "?" is generated per identification, so three identifications produce "IN
                // (?,?,?)", bound to the entries that follow the farm and producer ids in
                // parametros.
                String query = "SELECT a.NUMERACAO_PADRAO as numero, a.DATA_INCLUSAO as data, a.USUARIO_INCLUSAO as usuario " +
                        "FROM animal a " +
                        "WHERE a.DATA_SAIDA IS NULL " +
                        "AND a.FAZENDA_ID = ? " +
                        "AND a.PRODUTOR_ID = ? " +
                        "AND a.NUMERACAO_PADRAO IN (" + identificacoes.stream().map(s -> "?").collect(Collectors.joining(",")) + ") " +
                        "ORDER BY a.NUMERACAO_PADRAO";

                List<Object> parametros = new ArrayList<>();
                // The farm and producer ids are turned into strings here, so every element of
                // parametros is already text before getParametrosString is applied.
                parametros.add(String.valueOf(Fazenda.fazendaCorrente.getId()));
                parametros.add(String.valueOf(Produtor.produtorCorrente.getId()));
                parametros.addAll(identificacoes);

                // try-with-resources closes the cursor even when reading a row throws.
                try (Cursor cursor = sugarDb.getDB().rawQuery(query, getParametrosString(parametros.toArray()))) {
                    while (cursor.moveToNext()) {
                        Map<String, Object> animal = new HashMap<>();
                        animal.put("numero", cursor.getString(cursor.getColumnIndexOrThrow("numero")));
                        // DATA_INCLUSAO is read as epoch milliseconds, truncated to a Joda
                        // LocalDate in the default time zone and then formatted by BioxDateUtils,
                        // so the time of day is dropped.
                        animal.put("data", BioxDateUtils.formatarData(new LocalDate(cursor.getLong(cursor.getColumnIndexOrThrow("data"))).toDate()));
                        animal.put("usuario", cursor.getString(cursor.getColumnIndexOrThrow("usuario")));
                        animais.add(animal);
                    }
                }
            } catch (SQLException e) {
                BioxCrashUtils.logException("Erro na execução da query listarNumerosDeAnimaisAtivosPorNumeracaoColetadaNaEntrada", e);
            } catch (Exception e) {
                BioxCrashUtils.logException("EstoqueDao listarNumerosDeAnimaisAtivosPorNumeracaoColetadaNaEntrada", e);
            }
        }

        return animais;
    }

    /**
     * Returns the animals in stock at the given location for the current farm and producer whose
     * SISBOV is not in ids. Entities are loaded through the private obterAnimal with a graph depth
     * of 2, and entities that come back null are skipped. The result is null when no animal
     * remains or when the query fails.
     */
    @SuppressLint("DiscouragedPrivateApi")
    @Override
    public List<Animal> listarAnimaisPorLocalidadeESisbov(Localidade localidade, List<String> ids) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        List<Long> listaAnimais = new ArrayList<>();
        List<Animal> animais = null;
        try {
            Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            field.setAccessible(true);
            sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());

            List<Object> param = new ArrayList<>();
            param.add(Fazenda.fazendaCorrente.getId());
            param.add(Produtor.produtorCorrente.getId());
            param.add(localidade.getId());

            // os números são escapados como literais de texto
            String excluidos = ids.stream()
                    .map(sisbov -> sisbov == null ? "NULL" : "'" + sisbov.replace("'", "''") + "'")
                    .collect(Collectors.joining(","));
            // Unlike idsExcluir in the other overload, the SISBOV values are text, so they are
            // quoted: ["123", "45'6"] becomes "'123','45''6'" inside NOT IN.
            String q = "select e.ANIMAL_ID as idAnimal from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? and e.LOCALIDADE_ID = ? and e.SISBOV NOT IN ( " + excluidos + ") order by e.ANIMAL_ID";
            cursor = sugarDb.getDB().rawQuery(q, getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                // Ids of zero or less are not collected, so they never reach the entity lookup.
                if (idAnimal > 0) {
                    listaAnimais.add(idAnimal);
                }
            }
        } catch(Exception e) {
            BioxCrashUtils.logException("EstoqueDao listarAnimaisPorLocalidadeESisbov", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (!listaAnimais.isEmpty()) {
            animais = new ArrayList<>();
            for (Long idAnimal : listaAnimais) {
                // obtém o entidade através do DAO específico para recarregar as listas
                Animal animal = obterAnimal(idAnimal);
                if (animal != null) {
                    animais.add(animal);
                }
            }
        }
        return animais;
    }

    /**
     * Loads one animal with SugarRecord.objGraphDepth set to 2. The previous value of this static,
     * process-wide field is restored in finally, so other callers see it unchanged even when the
     * lookup throws.
     */
    private Animal obterAnimal(Long idAnimal) {
        int tempObjGraphDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try {
            // obtém o entidade através do DAO específico para recarregar as listas
            return getAnimalDao().obterPorId(idAnimal);
        } finally {
            SugarRecord.objGraphDepth = tempObjGraphDepth;
        }
    }

    /**
     * Finds the stock row of the given farm and producer whose animal has the given standard
     * number, and returns that animal. It does not check the exit date, so animals that have
     * already left are found too. It returns null when there is no match or the query fails.
     */
    @Override
    public Animal obterAnimalPorSisbov(final Produtor produtor, final Fazenda fazenda, final String sisbov) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        try {
            sugarDb = SugarContext.getSugarContext().getSugarDb();

            List<Object> param = new ArrayList<>();
            param.add(fazenda.getId());
            param.add(produtor.getId());
            param.add(sisbov);

            String q = "select e.ANIMAL_ID as idAnimal from estoque e inner join animal a on a.id = e.animal_id where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? and a.numeracao_padrao = ?";
            cursor = sugarDb.getDB().rawQuery(q, getParametrosString(param.toArray()));
            // The loop returns on the first row. Without ORDER BY, which row comes first among
            // duplicates is not defined by SQL.
            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                return getAnimalDao().obterPorId(idAnimal);
            }
        } catch(Exception e) {
            BioxCrashUtils.logException("EstoqueDao listarAnimaisPorLocalidadeESisbov", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Same lookup as obterAnimalPorSisbov, but also requires a.data_saida to be null, so only
     * animals that are still present can be picked for a transfer exit. It returns null otherwise
     * or on failure.
     */
    @Override
    public Animal obterAnimalSaidaTransferencia(final Produtor produtor, final Fazenda fazenda, final String sisbov) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        try {
            sugarDb = SugarContext.getSugarContext().getSugarDb();

            List<Object> param = new ArrayList<>();
            param.add(fazenda.getId());
            param.add(produtor.getId());
            param.add(sisbov);

            String q = "select e.ANIMAL_ID as idAnimal from estoque e inner join animal a on a.id = e.animal_id where e.FAZENDA_ID = ?  and e.PRODUTOR_ID = ? and a.numeracao_padrao = ? and a.data_saida is null";
            cursor = sugarDb.getDB().rawQuery(q, getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                return getAnimalDao().obterPorId(idAnimal);
            }
        } catch(Exception e) {
            BioxCrashUtils.logException("EstoqueDao listarAnimaisPorLocalidadeESisbov", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Finds the first stock animal matching producer, farm, standard number, breed and sex. It has
     * no catch block: any exception propagates to the caller after the cursor is closed in
     * finally. It returns null when nothing matches.
     */
    @Override
    public Animal obterAnimal(final Long idProdutor, final Long idFazenda, final String sisbov, final Raca raca, final Sexo sexo, final Date dataNascimento) {
        SugarDb sugarDb;
        Cursor cursor = null;
        try {
            sugarDb = SugarContext.getSugarContext().getSugarDb();

            List<Object> param = new ArrayList<>();
            // The producer id is bound first here, matching this query's "PRODUTOR_ID = ? and
            // FAZENDA_ID = ?" order; most other queries in this class bind the farm first.
            param.add(idProdutor);
            param.add(idFazenda);
            param.add(sisbov);
            // The Raca and Sexo objects themselves are bound, so their conversion to the stored
            // text is left to getParametrosString.
            param.add(raca);
            param.add(sexo);

            String q = "select e.ANIMAL_ID as idAnimal from estoque e inner join animal a on a.id = e.animal_id " +
                    " where e.PRODUTOR_ID = ? and e.FAZENDA_ID = ? and a.numeracao_padrao = ? and a.raca = ? and a.sexo = ? ";
            cursor = sugarDb.getDB().rawQuery(q, getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                return getAnimalDao().obterPorId(idAnimal);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Lists the animals whose stock row has the given SISBOV for the farm and producer. The list
     * is never null; after a failure it holds the animals loaded before the error.
     */
    @Override
    public List<Animal> listarAnimais(final Produtor produtor, final Fazenda fazenda, final String sisbov) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        List<Animal> animais = new ArrayList<>();
        try {
            sugarDb = SugarContext.getSugarContext().getSugarDb();

            List<Object> param = new ArrayList<>();
            param.add(fazenda.getId());
            param.add(produtor.getId());
            param.add(sisbov);

            // This compares estoque.sisbov, the number stored on the stock row, not the animal's
            // numeracao_padrao used by obterAnimalPorSisbov.
            String q = "select e.ANIMAL_ID as idAnimal from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? and e.sisbov = ?";
            cursor = sugarDb.getDB().rawQuery(q, getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                // obtém o entidade através do DAO específico para recarregar as listas
                animais.add(getAnimalDao().obterPorId(idAnimal));
            }
        } catch(Exception e) {
            BioxCrashUtils.logException("EstoqueDao listarAnimaisPorLocalidadeESisbov", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return animais;
    }

    /**
     * Lists the stock animals whose standard identification (IDENTIFICACAO_PADRAO_ID) is the given
     * ear tag. The Brinco object is bound as the parameter, and turning it into a value is left to
     * getParametrosString. The list is never null.
     */
    @Override
    public List<Animal> listarAnimais(final Produtor produtor, final Fazenda fazenda, final Brinco brinco) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        List<Animal> animais = new ArrayList<>();
        try {
            sugarDb = SugarContext.getSugarContext().getSugarDb();

            List<Object> param = new ArrayList<>();
            param.add(fazenda.getId());
            param.add(produtor.getId());
            param.add(brinco);

            String q = "select e.ANIMAL_ID as idAnimal from estoque e inner join animal a on a.id = e.animal_id where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? and a.IDENTIFICACAO_PADRAO_ID = ?";
            cursor = sugarDb.getDB().rawQuery(q, getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                // obtém o entidade através do DAO específico para recarregar as listas
                animais.add(getAnimalDao().obterPorId(idAnimal));
            }
        } catch(Exception e) {
            BioxCrashUtils.logException("EstoqueDao listarAnimaisPorLocalidadeESisbov", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return animais;
    }

    /**
     * Reports whether the farm and producer have a stock row with this SISBOV. It returns true
     * only when the first row's animal id is greater than zero, and false when there is no row or
     * the query fails.
     */
    @SuppressLint("DiscouragedPrivateApi")
    @Override
    public Boolean verificarSeAnimalEstaNoEstoque(Produtor produtor, Fazenda fazenda, String identificacao) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        try {
            Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            field.setAccessible(true);
            sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());

            List<Object> param = new ArrayList<>();
            param.add(fazenda.getId());
            param.add(produtor.getId());
            param.add(identificacao);

            String q = "select e.ANIMAL_ID as idAnimal from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? and e.sisbov = ?";
            cursor = sugarDb.getDB().rawQuery(q, getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                return idAnimal > 0;
            }
        } catch(Exception e) {
            BioxCrashUtils.logException("EstoqueDAO verificarSeAnimalEstaNoEstoque", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Lists every stock animal of the farm and producer, grouped by ascending LOCALIDADE_ID. Ids
     * for which obterPorId returns null are skipped; a failure returns whatever was loaded before
     * it.
     */
    @SuppressLint("DiscouragedPrivateApi")
    @Override
    public List<Animal> listarAnimais(final Produtor produtor, final Fazenda fazenda) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        final List<Animal> animais = new ArrayList<>();
        try {
            Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            field.setAccessible(true);
            sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());

            List<Object> param = new ArrayList<>();
            param.add(fazenda.getId());
            param.add(produtor.getId());

            String q = "select e.ANIMAL_ID as idAnimal from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? order by e.LOCALIDADE_ID";
            cursor = sugarDb.getDB().rawQuery(q, getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                // obtém o entidade através do DAO específico para recarregar as listas
                Animal animal = getAnimalDao().obterPorId(idAnimal);
                if (animal != null) {
                    animais.add(animal);
                }
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("EstoqueDaoSugar listarAnimais", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return animais;
    }

    /**
     * Builds the data for the weight map. One query selects the animals of the current farm that
     * have enough weighings, optionally limited to locations and producers; they are then filtered
     * by age, date and weight by the builder chosen by tipoMapa: 0 for weight, 1 for GMD, 2 for
     * GPD. Any other value, a null tipoMapa or a failure gives an empty list.
     */
    @SuppressLint("DiscouragedPrivateApi")
    @Override
    public List<SparseArray<Object>> listarAnimaisPesados(final Integer tipoMapa, final LocalDate dataInicial, final LocalDate dataFinal,
                                                          final Peso pesoMinimo, final Peso pesoMaximo,
                                                          final Integer idadeMinima, final Integer idadeMaxima,
                                                          final List<Long> localidades, final List<Long> produtores) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        final List<SparseArray<Object>> mapas = new ArrayList<>();
        try {
            Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            field.setAccessible(true);
            sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());

            List<Object> param = new ArrayList<>();

            StringBuilder queryBuilder = new StringBuilder();
            // Only the current farm is bound here; the producer is restricted only through the
            // produtores list below, and with an empty list every producer of the farm is
            // included.
            queryBuilder.append("select e.ANIMAL_ID as idAnimal, a.SISBOV, a.SEXO,  a.IDADE_IDENTIFICACAO, a.DATA_IDENTIFICACAO, a.DATA_NASCIMENTO, a.QUANTIDADE_PESAGENS from estoque e inner join animal a on a.ID = e.ANIMAL_ID where e.FAZENDA_ID = ? and a.QUANTIDADE_PESAGENS > ? ");
            param.add(Fazenda.fazendaCorrente.getId());

            //listar somente os animais que possuem pelo menos uma pesagem
            if (tipoMapa == 0) {
                param.add(0);
            } else {
                param.add(1);
            }

            // Location ids are joined into the SQL as literal numbers, e.g. [3, 7] gives "IN (
            // 3,7)"; an empty list adds no location filter at all.
            if (!localidades.isEmpty()) {
                queryBuilder.append(" and e.LOCALIDADE_ID IN ( ");
                queryBuilder.append(TextUtils.join(",", localidades));
                queryBuilder.append(") ");
            }

            // Producer ids are joined as literals in the same way as locations, and an empty list
            // leaves producers unfiltered.
            if (!produtores.isEmpty()) {
                queryBuilder.append(" and e.PRODUTOR_ID IN ( ");
                queryBuilder.append(TextUtils.join(",", produtores));
                queryBuilder.append(") ");
            }

            cursor = sugarDb.getDB().rawQuery(queryBuilder.toString(), getParametrosString(param.toArray()));
            List<Animal> animais = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Each animal is a new entity from criar() filled only with the selected columns,
                // so no per-animal query runs here; other properties keep whatever criar() sets.
                Animal animal = getAnimalDao().criar();
                animal.setId(cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal")));
                animal.setNumeracaoPadrao(cursor.getString(cursor.getColumnIndexOrThrow("SISBOV")));
                animal.setSexo(Sexo.obterPorCodigo(cursor.getString(cursor.getColumnIndexOrThrow("SEXO"))));
                // Columns are read as text and parsed. A NULL age or date is left null rather than
                // parsed, so one such animal does not empty the list for all the others.
                animal.setIdadeIdentificacao(cursor.isNull(cursor.getColumnIndexOrThrow("IDADE_IDENTIFICACAO")) ? null : Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("IDADE_IDENTIFICACAO"))));
                animal.setDataIdentificacao(cursor.isNull(cursor.getColumnIndexOrThrow("DATA_IDENTIFICACAO")) ? null : (new LocalDate(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("DATA_IDENTIFICACAO"))))).toDate());
                animal.setDataNascimento(cursor.isNull(cursor.getColumnIndexOrThrow("DATA_NASCIMENTO")) ? null : new LocalDate(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("DATA_NASCIMENTO")))).toDate());
                // QUANTIDADE_PESAGENS needs no null check: the WHERE clause requires it to be
                // greater than 0 or 1, which a NULL value never satisfies.
                animal.setQuantidadePesagens(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("QUANTIDADE_PESAGENS"))));
                animais.add(animal);
            }

            // If a row fails to parse, the exception skips the switch, so the method returns an
            // empty list instead of a partial map.
            switch (tipoMapa) {
                //peso
                case 0: {
                    mapas.addAll(montarMapaAnimal(animais, dataInicial, dataFinal, pesoMinimo, pesoMaximo, idadeMinima, idadeMaxima));
                    break;
                }
                //GMD
                case 1: {
                    mapas.addAll(montarMapaAnimalGMD(animais, dataInicial, dataFinal, pesoMinimo, pesoMaximo, idadeMinima, idadeMaxima));
                    break;
                }
                //GPD
                case 2: {
                    mapas.addAll(montarMapaAnimalGPD(animais, dataInicial, dataFinal, pesoMinimo, pesoMaximo, idadeMinima, idadeMaxima));
                }
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("EstoqueDao listarAnimaisPesados", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mapas;
    }

    /**
     * For each animal whose current age in months lies within [idadeMinima, idadeMaxima], picks
     * one weighing within the weight range (and date range when dataInicial is set). It produces
     * one map per animal holding the animal under EXTRA_ANIMAL and that weighing under
     * EXTRA_PESAGENS. Animals with no qualifying weighing are left out.
     */
    private List<SparseArray<Object>> montarMapaAnimal(final List<Animal> animais, final LocalDate dataInicial, final LocalDate dataFinal,
                                                       final Peso pesoMinimo, final Peso pesoMaximo,
                                                       final Integer idadeMinima, final Integer idadeMaxima) {
        List<SparseArray<Object>> listaMapa = new ArrayList<>();

        for (Animal animal : animais) {
            // Both age bounds are inclusive; a null idadeMinima or idadeMaxima fails when unboxed,
            // and the exception is caught by listarAnimaisPesados.
            if (animal.getIdadeAtualEmMeses() >= idadeMinima && animal.getIdadeAtualEmMeses() <= idadeMaxima) {
                final List<SparseArray<Object>> pesagens = new ArrayList<>();
                for (AnimalPesagem pesagem : animal.getPesagens()) {
                    // Without a start date only the weight bounds apply, and dataFinal is not
                    // checked at all.
                    if (dataInicial == null) {
                        // Both weight bounds are inclusive: a weighing equal to pesoMinimo or
                        // pesoMaximo is kept.
                        if (pesagem.getPeso().compareTo(pesoMinimo.doubleValue()) < 0) {
                            continue;
                        }

                        if (pesagem.getPeso().compareTo(pesoMaximo.doubleValue()) > 0) {
                            continue;
                        }

                        SparseArray<Object> mapaPesagem = new SparseArray<>();
                        mapaPesagem.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, pesagem.getData());
                        mapaPesagem.put(MapaAnimalActions.EXTRA_PESO, pesagem.getPeso());
                        pesagens.add(mapaPesagem);
                    } else {
                        // Weighing dates are truncated to LocalDate, so a weighing at any hour of
                        // dataFinal is still inside the range.
                        if ((new LocalDate(pesagem.getData())).compareTo(dataInicial) < 0) {
                            continue;
                        }

                        if ((new LocalDate(pesagem.getData())).compareTo(dataFinal) > 0) {
                            continue;
                        }

                        if (pesagem.getPeso().compareTo(pesoMinimo.doubleValue()) < 0) {
                            continue;
                        }

                        if (pesagem.getPeso().compareTo(pesoMaximo.doubleValue()) > 0) {
                            continue;
                        }

                        SparseArray<Object> mapaPesagem = new SparseArray<>();
                        mapaPesagem.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, pesagem.getData());
                        mapaPesagem.put(MapaAnimalActions.EXTRA_PESO, pesagem.getPeso());
                        pesagens.add(mapaPesagem);
                    }
                    // Reached only by a weighing that passed every filter, so the loop stops at
                    // the first qualifying weighing in getPesagens() order. For weighings of 300
                    // and 420 with a range of 350–450, 300 is skipped and 420 is kept.
                    break;
                }

                if (!pesagens.isEmpty()) {
                    SparseArray<Object> mapa = new SparseArray<>();
                    mapa.put(MapaAnimalActions.EXTRA_ANIMAL, animal);
                    mapa.put(PesagemAnimalActions.EXTRA_PESAGENS, pesagens);
                    listaMapa.add(mapa);
                }
            }
        }
        return listaMapa;
    }

    /**
     * GMD map: pairs the last element of getPesagens() (stored as the entry weighing) with the
     * first other weighing in list order that passes the date and weight filters. Only animals for
     * which both are found are returned.
     */
    private List<SparseArray<Object>> montarMapaAnimalGMD(final List<Animal> animais, final LocalDate dataInicial, final LocalDate dataFinal,
                                                          final Peso pesoMinimo, final Peso pesoMaximo,
                                                          final Integer idadeMinima, final Integer idadeMaxima) {

        final List<SparseArray<Object>> listaMapa = new ArrayList<>();

        for (Animal animal : animais) {
            if (animal.getIdadeAtualEmMeses() >= idadeMinima && animal.getIdadeAtualEmMeses() <= idadeMaxima) {
                final List<SparseArray<Object>> pesagens = new ArrayList<>();
                // The entry weighing is always the last element of the list and is added without
                // applying the weight or date filters.
                AnimalPesagem primeiraPesagem = animal.getPesagens().get(animal.getPesagens().size() - 1);

                //adiciona a pesagem de entrada
                SparseArray<Object> mapaPesagem = new SparseArray<>();
                mapaPesagem.put(PesagemAnimalActions.EXTRA_DATA_PESAGEM_ENTRADA, primeiraPesagem.getData());
                mapaPesagem.put(PesagemAnimalActions.EXTRA_PESO_ENTRADA, primeiraPesagem.getPeso());
                pesagens.add(mapaPesagem);

                for (AnimalPesagem pesagem : animal.getPesagens()) {
                    // Weighings on the same date as the entry weighing are skipped, so the pair
                    // always covers two different dates.
                    if (primeiraPesagem.getData().compareTo(pesagem.getData()) == 0) {
                        continue;
                    }

                    if (dataInicial == null) {
                        if (pesagem.getPeso().compareTo(pesoMinimo.doubleValue()) < 0) {
                            continue;
                        }

                        if (pesagem.getPeso().compareTo(pesoMaximo.doubleValue()) > 0) {
                            continue;
                        }

                        mapaPesagem = new SparseArray<>();
                        mapaPesagem.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, pesagem.getData());
                        mapaPesagem.put(MapaAnimalActions.EXTRA_PESO, pesagem.getPeso());
                        pesagens.add(mapaPesagem);
                    } else {
                        if ((new LocalDate(pesagem.getData())).compareTo(dataInicial) < 0) {
                            continue;
                        }

                        if ((new LocalDate(pesagem.getData())).compareTo(dataFinal) > 0) {
                            continue;
                        }

                        if (pesagem.getPeso().compareTo(pesoMinimo.doubleValue()) < 0) {
                            continue;
                        }

                        if (pesagem.getPeso().compareTo(pesoMaximo.doubleValue()) > 0) {
                            continue;
                        }

                        mapaPesagem = new SparseArray<>();
                        mapaPesagem.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, pesagem.getData());
                        mapaPesagem.put(MapaAnimalActions.EXTRA_PESO, pesagem.getPeso());
                        pesagens.add(mapaPesagem);
                    }
                    // As in montarMapaAnimal, only the first qualifying weighing is taken;
                    // pesagens then holds exactly two entries: the entry weighing and this one.
                    break;
                }

                //só adiciona quando tem mais de uma pesagem
                if (pesagens.size() == 2) {
                    SparseArray<Object> mapa = new SparseArray<>();
                    mapa.put(MapaAnimalActions.EXTRA_ANIMAL, animal);
                    mapa.put(PesagemAnimalActions.EXTRA_PESAGENS, pesagens);
                    listaMapa.add(mapa);
                }
            }
        }
        return listaMapa;
    }

    /**
     * GPD map: picks the first weighing in list order that passes the filters as the latest one.
     * It then pairs it with the first other weighing, in list order, dated strictly before it.
     * Animals missing either weighing are left out.
     */
    private List<SparseArray<Object>> montarMapaAnimalGPD(final List<Animal> animais, final LocalDate dataInicial, final LocalDate dataFinal,
                                                          final Peso pesoMinimo, final Peso pesoMaximo,
                                                          final Integer idadeMinima, final Integer idadeMaxima) {
        List<SparseArray<Object>> listaMapa = new ArrayList<>();

        for (Animal animal : animais) {
            if (animal.getIdadeAtualEmMeses() >= idadeMinima && animal.getIdadeAtualEmMeses() <= idadeMaxima) {
                final List<SparseArray<Object>> pesagens = new ArrayList<>();
                AnimalPesagem ultimaPesagem = null;
                for (AnimalPesagem pesagem : animal.getPesagens()) {
                    if (dataInicial == null) {
                        if (pesagem.getPeso().compareTo(pesoMinimo.doubleValue()) < 0) {
                            continue;
                        }

                        if (pesagem.getPeso().compareTo(pesoMaximo.doubleValue()) > 0) {
                            continue;
                        }

                        SparseArray<Object> mapaPesagem = new SparseArray<>();
                        mapaPesagem.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, pesagem.getData());
                        mapaPesagem.put(MapaAnimalActions.EXTRA_PESO, pesagem.getPeso());
                        pesagens.add(mapaPesagem);
                    } else {
                        if ((new LocalDate(pesagem.getData())).compareTo(dataInicial) < 0) {
                            continue;
                        }

                        if ((new LocalDate(pesagem.getData())).compareTo(dataFinal) > 0) {
                            continue;
                        }

                        if (pesagem.getPeso().compareTo(pesoMinimo.doubleValue()) < 0) {
                            continue;
                        }

                        if (pesagem.getPeso().compareTo(pesoMaximo.doubleValue()) > 0) {
                            continue;
                        }

                        SparseArray<Object> mapaPesagem = new SparseArray<>();
                        mapaPesagem.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, pesagem.getData());
                        mapaPesagem.put(MapaAnimalActions.EXTRA_PESO, pesagem.getPeso());
                        pesagens.add(mapaPesagem);
                    }

                    // Set only after a weighing passes the filters, so a null ultimaPesagem means
                    // no weighing qualified and the second search is skipped.
                    ultimaPesagem = pesagem;
                    break;
                }

                if (ultimaPesagem != null) {
                    for (AnimalPesagem pesagem : animal.getPesagens()) {

                        // Compared by id rather than by reference, so the chosen weighing is
                        // excluded even when it appears as a separate object.
                        if (pesagem.getId().equals(ultimaPesagem.getId())) {
                            continue;
                        }

                        // Earlier weighings are not filtered by weight or date; any weighing on
                        // the same day or later is skipped. With the latest weighing on day 20,
                        // one from day 20 is passed over and one from day 5 is taken.
                        if ((new LocalDate(pesagem.getData())).compareTo(new LocalDate(ultimaPesagem.getData())) >= 0) {
                            continue;
                        }

                        SparseArray<Object> mapaPesagem = new SparseArray<>();
                        mapaPesagem.put(PesagemAnimalActions.EXTRA_DATA_PENULTIMA_PESAGEM, pesagem.getData());
                        mapaPesagem.put(PesagemAnimalActions.EXTRA_PENULTIMO_PESO, pesagem.getPeso());
                        pesagens.add(mapaPesagem);
                        break;
                    }
                }

                // Exactly two entries means both the latest and the earlier weighing were found.
                if (pesagens.size() == 2) {
                    SparseArray<Object> mapa = new SparseArray<>();
                    mapa.put(MapaAnimalActions.EXTRA_ANIMAL, animal);
                    mapa.put(PesagemAnimalActions.EXTRA_PESAGENS, pesagens);
                    listaMapa.add(mapa);
                }
            }
        }
        return listaMapa;
    }

    /**
     * Lists the SISBOV numbers of the stock rows of the given farm and producer in ascending
     * order, each wrapped in a map under the key "numero". A failure returns the maps read so far.
     */
    @Override
    public List<Map<String, Object>> listarNumeracaoSisbov(Produtor produtor, Fazenda fazenda) {
        SugarDb sugarDb = null;
        Cursor cursor = null;
        List<Map<String, Object>> numeros = new ArrayList<>();
        try {
            Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            field.setAccessible(true);
            sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());

            List<Object> param = new ArrayList<>();
            param.add(fazenda.getId());
            param.add(produtor.getId());

            String q = "select e.sisbov as numero from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? order by sisbov ";
            cursor = sugarDb.getDB().rawQuery(q, Util.getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                Map<String, Object> map = new HashMap<>();
                map.put("numero", cursor.getString(cursor.getColumnIndexOrThrow("numero")));
                numeros.add(map);
            }
        } catch(Exception e) {
            BioxCrashUtils.logException("EstoqueDAO listarNumeracaoSisbov", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return numeros;
    }

    /**
     * Uses the static current producer and farm; these must be set, or the NullPointerException is
     * caught and an empty list is returned.
     */
    @Override
    public List<Map<String, Object>> listarNumeracaoSisbov() {
        return listarNumeracaoSisbov(Produtor.produtorCorrente, Fazenda.fazendaCorrente);
    }

    /**
     * Lists the active identifications of bulls: males born at least 24 months ago whose
     * identification is ATIVO and whose ear tag is UTILIZADO, for the given farm and producer.
     * Results are ordered by tag number and type.
     */
    @Override
    public ArrayList<WrapperIdentificacao> listarIdentificacoesTouros(Produtor produtor, Fazenda fazenda) {
        SugarDb sugarDb;
        Cursor cursor = null;
        ArrayList<WrapperIdentificacao> animais = new ArrayList<>();

        try {
            sugarDb = SugarContext.getSugarContext().getSugarDb();
            String query = "select i.ID as IDENTIFICACAO_ID, b.numero as NUMERO, b.tipo as TIPO from identificacao_animal i inner join animal a on a.id = i.ANIMAL_ID " +
                    "inner join brinco b on b.id = i.IDENTIFICACAO_ID " +
                    "where b.FAZENDA_ID = ? and b.PRODUTOR_ID = ? and a.sexo = ? and a.data_nascimento <= ? ";

            query += " and i.status = ? and b.status = ? order by b.numero, b.tipo";

            // The limit is local midnight 24 months before today, sent as epoch milliseconds; an
            // animal born exactly on that day qualifies through "<=".
            Date dataLimite = LocalDate.now().minusMonths(24).toDateTimeAtStartOfDay().toDate();
            List<Object> param = new ArrayList<>();
            param.add(fazenda.getId());
            param.add(produtor.getId());
            param.add(Sexo.MACHO);
            param.add(dataLimite.getTime());
            param.add(StatusIdentificacaoAnimal.ATIVO);
            param.add(StatusBrinco.UTILIZADO);

            cursor = sugarDb.getDB().rawQuery(query, Util.getParametrosString(param.toArray()));

            while (cursor.moveToNext()) {
                long idIdentificacao = cursor.getLong(cursor.getColumnIndexOrThrow("IDENTIFICACAO_ID"));
                String numero = cursor.getString(cursor.getColumnIndexOrThrow("NUMERO"));
                String tipo = cursor.getString(cursor.getColumnIndexOrThrow("TIPO"));

                // TIPO must hold the exact name of a TipoIdentificacao constant; otherwise valueOf
                // throws, the catch logs it, and only the rows read before it are returned.
                animais.add(new WrapperIdentificacao(idIdentificacao, numero, TipoIdentificacao.valueOf(tipo), true));
            }

        } catch(Exception e) {
            BioxCrashUtils.logException("EstoqueDao listarIdentificacoesTouros()", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return animais;
    }

    /**
     * Builds the headcount report for the current farm. SQL filters on BND entry, sex, sector,
     * location and supplier; age in months is then filtered in Java. The matching ids are
     * processed in blocks of 500 and optionally narrowed to animals seen, or not seen, in a
     * counting handling between the two dates. Each remaining id becomes a map from
     * obterMapaAnimal.
     */
    @Override
    public List<Map<String, Object>> listarAnimaisContados(
            boolean filtrarPresentes,
            boolean filtrarNaoPresentes,
            boolean somenteAnimaisSemEntradaBnd,
            boolean somenteAnimaisMachos,
            boolean somenteAnimaisFemeas,
            LocalDate dataInicial,
            LocalDate dataFinal,
            Integer filtroIdadeMinima,
            Integer filtroIdadeMaxima,
            List<Long> filtroSetores,
            List<Long> filtroLocalidades,
            List<Long> filtroFornecedores) {

        SugarDb sugarDb;
        Cursor cursor = null;
        TimingLogger timings = new TimingLogger("EstoqueDao", "listarAnimaisContados");
        List<Map<String, Object>> resultado = new ArrayList<>();
        List<Long> ids = new ArrayList<>();

        try {
            Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            field.setAccessible(true);
            sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());
            List<Object> param = new ArrayList<>();

            // The inner join with localidade uses the animal's own LOCALIDADE_ID, so animals with
            // no matching location row are left out even when no sector filter is set.
            String query = "select e.ANIMAL_ID as idAnimal, a.DATA_NASCIMENTO as dataNascimento from estoque e " +
                    "inner join animal a on a.ID = e.ANIMAL_ID " +
                    "inner join localidade l on l.ID = a.LOCALIDADE_ID " +
                    "where e.FAZENDA_ID = ? ";

            param.add(Fazenda.fazendaCorrente.getId());

            // Only animals with no BND inclusion date are kept.
            if (somenteAnimaisSemEntradaBnd) {
                query += " and a.DATA_INCLUSAO_BND is null ";
            }

            //Sexo
            if (somenteAnimaisMachos && somenteAnimaisFemeas) {
                // Checking both sexes still excludes rows whose SEXO is any other value or NULL.
                query += " and (a.SEXO = 'MACHO' or a.SEXO = 'FEMEA') ";
            } else if (somenteAnimaisMachos) {
                query += " and a.SEXO = 'MACHO' ";
            } else if (somenteAnimaisFemeas) {
                query += " and a.SEXO = 'FEMEA' ";
            }


            //SETOR
            if (!filtroSetores.isEmpty()) {
                // The sector filter applies to the animal's location (l), while the location
                // filter below applies to the stock row's LOCALIDADE_ID.
                query += " and l.SETOR_FAZENDA_ID IN ( ";
                query += TextUtils.join(",", filtroSetores);
                query += ") ";
            }

            //LOCALIDADE
            if (!filtroLocalidades.isEmpty()) {
                query += " and e.LOCALIDADE_ID IN ( ";
                query += TextUtils.join(",", filtroLocalidades);
                query += ") ";
            }

            //FORNECEDOR
            if (!filtroFornecedores.isEmpty()) {
                query += " and a.ID_FORNECEDOR_ENTRADA IN ( ";
                query += TextUtils.join(",", filtroFornecedores);
                query += ") ";
            }

            cursor = sugarDb.getDB().rawQuery(query, getParametrosString(param.toArray()));
            ids = new ArrayList<>();
            while (cursor.moveToNext()) {
                // The birth date column is read as epoch milliseconds; obterIdadeAtual then counts
                // whole months from it to today.
                Date dataNascimento = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("dataNascimento")));
                Integer idadeAtual = obterIdadeAtual(dataNascimento);

                // With a maximum above BioxUtils.ANIMAL_AGE_MONTHS_MAX, the animal passes only if
                // the minimum is at least ANIMAL_AGE_MONTHS_MIN and its age lies within the
                // inclusive range.
                boolean filtro = (filtroIdadeMinima >= BioxUtils.ANIMAL_AGE_MONTHS_MIN && idadeAtual >= filtroIdadeMinima && idadeAtual <= filtroIdadeMaxima);

                //Com a idade máxima até o limite, considera apenas o intervalo informado
                if (filtroIdadeMaxima <= BioxUtils.ANIMAL_AGE_MONTHS_MAX) {
                    // With the maximum within the limit, only the inclusive age range counts and
                    // the minimum is not compared to ANIMAL_AGE_MONTHS_MIN.
                    filtro = (idadeAtual >= filtroIdadeMinima && idadeAtual <= filtroIdadeMaxima);
                }

                if (filtro) {
                    Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                    ids.add(idAnimal);
                }
            }
        } catch(Exception e) {
            BioxCrashUtils.logException("EstoqueDao", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        // TimingLogger writes its splits only when verbose logging is enabled for the "EstoqueDao"
        // tag.
        timings.addSplit("initialQuery:" + ids.size());
        timings.dumpToLog();

        // Splits the ids into blocks of 500 so each IN list stays bounded: 1203 ids give the
        // ranges [0,500), [500,1000) and [1000,1203).
        int blockAmount = 500;
        int size = ids.size();
        int blocks = 0;
        while (blocks * blockAmount < size) {
            int startIndex = blocks * blockAmount;
            blocks++;
            int endIndex = blocks * blockAmount;

            /* Não pode exceder o limite da lista. */
            if (endIndex > size) {
                // Clamps the last block: with 1203 ids the third block would end at 1500, so it
                // stops at 1203.
                endIndex = ids.size();
            }

            // quebra a lista principal em pedaços de 500
            List<Long> subIdList = ids.subList(startIndex, endIndex);

            // When both flags are set, only the "present" branch runs; with neither set, every id
            // in the block is mapped.
            if (filtrarPresentes) {
                List<Long> idsContados = listarAnimaisPresentes(subIdList, dataInicial, dataFinal);
                resultado.addAll(adicionarMapaAnimal(idsContados));
            } else if (filtrarNaoPresentes) {
                List<Long> idsContados = listarAnimaisNaoPresentes(subIdList, dataInicial, dataFinal);
                resultado.addAll(adicionarMapaAnimal(idsContados));
            } else {
                resultado.addAll(adicionarMapaAnimal(subIdList));
            }
        }

        timings.addSplit("addMapaAnimal");
        timings.dumpToLog();
        return resultado;
    }

    /**
     * Months.monthsBetween counts only complete months, so an animal born 14 months and 20 days
     * ago is 14 months old.
     */
    private Integer obterIdadeAtual(Date dataNascimento) {
        LocalDate nascimento = new LocalDate(dataNascimento);
        LocalDate dataAtual = LocalDate.now();

        Months months = Months.monthsBetween(nascimento, dataAtual);
        return months.getMonths();
    }

    /**
     * Returns, without duplicates, the ids from the given list that appear in corral handling
     * items whose handling has CONTAGEM = 1, within the optional inclusion-date range. Callers
     * only pass non-empty blocks of at most 500 ids, so the IN list is never empty.
     */
    @SuppressLint("DiscouragedPrivateApi")
    private List<Long> listarAnimaisPresentes(List<Long> ids, LocalDate dataInicial, LocalDate dataFinal) {
        List<Long> idsPresentes = new ArrayList<>();
        Cursor cursor = null;

        StringBuilder sql = new StringBuilder();
        List<Object> param = new ArrayList<>();

        sql.append("select distinct(im.ANIMAL_ID) as idAnimal from item_manejo_curral im inner join manejo_curral m on m.ID = im.MANEJO_CURRAL_ID ");
        sql.append("where im.ANIMAL_ID IN ( ");
        // The ids are joined into the SQL as literal numbers; only the dates and the CONTAGEM flag
        // are bound.
        sql.append(TextUtils.join(",", ids));
        sql.append(") ");

        // Each date filter is optional; with both null, every counting handling of these animals
        // counts.
        if(dataInicial != null) {
            sql.append("and im.DATA_INCLUSAO >= ? ");

            Date date = dataInicial.toDateTimeAtStartOfDay().toDate();
            param.add(date.getTime());
        }

        if(dataFinal != null) {
            sql.append("and im.DATA_INCLUSAO <= ? ");

            // The upper bound is midnight of the day after dataFinal, and "<=" includes it, so
            // every item of the final day is counted: a dataFinal of day 10 sends midnight
            // starting day 11.
            Date date = dataFinal.plusDays(1).toDateTimeAtStartOfDay().toDate();
            param.add(date.getTime());
        }

        // CONTAGEM is bound as 1, so only handlings marked as counts are considered.
        sql.append("and m.CONTAGEM = ? ");
        param.add(1);

        try {
            Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            field.setAccessible(true);
            SugarDb sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());

            cursor = sugarDb.getDB().rawQuery(sql.toString(), getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                idsPresentes.add(idAnimal);
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("EstoqueDao listarAnimaisPresentes", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return idsPresentes;
    }

    /**
     * Returns the ids of the block that have no counting handling in the date range, keeping the
     * block's order.
     */
    private List<Long> listarAnimaisNaoPresentes(List<Long> ids, LocalDate dataInicial, LocalDate dataFinal) {
        // A copy is needed because the caller passes a subList view of its own id list; removeAll
        // on that view would also change the caller's list.
        List<Long> idsNaoPresentes = new ArrayList<>(ids);

        List<Long> idPresentes = listarAnimaisPresentes(idsNaoPresentes, dataInicial, dataFinal);

        // If the presence query fails or finds nothing, every id in the block counts as not
        // present.
        if(idPresentes.isEmpty()) {
            return idsNaoPresentes;
        }

        idsNaoPresentes.removeAll(idPresentes);
        return idsNaoPresentes;
    }

    /**
     * Turns the ids into one map each, skipping repeated ids. Because SparseArray keeps its keys
     * sorted, the returned maps follow ascending id order, whatever order the input had.
     */
    private List<Map<String, Object>> adicionarMapaAnimal(List<Long> ids) {
        SparseArray<Map<String, Object>> mapas = new SparseArray<>();

        for (Long idAnimal : ids) {
            // An id already mapped is skipped, so each animal is loaded once even when it appears
            // twice.
            if (mapas.get(idAnimal.intValue()) != null) {
                continue;
            }

            mapas.put(idAnimal.intValue(), obterMapaAnimal(idAnimal));
        }

        List<Map<String, Object>> mapaAnimais = new ArrayList<>();

        // keyAt walks the keys in ascending order, which fixes the output order.
        for (int i = 0; i < mapas.size(); i++) {
            mapaAnimais.add(mapas.get(mapas.keyAt(i)));
        }

        return mapaAnimais;
    }

    /**
     * Builds a map with the animal under "animal" and a display text under "dataUltimaContagem":
     * "S/C" when the date list is empty, otherwise its first date formatted as "dd/MM/yyyy -
     * HH:mm".
     */
    private Map<String, Object> obterMapaAnimal(Long idAnimal) {
        Map<String, Object> map = new HashMap<>();
        // SugarRecord.objGraphDepth is set to 0 only for this lookup and restored in finally, so
        // the global value does not stay changed when obterPorId throws.
        int tempObjGraphDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 0;

        Animal animal = null;
        List<Date> datas = null;
        try {
            AnimalDao animalDao = getAnimalDao();
            animal = animalDao.obterPorId(idAnimal);
            datas = new ArrayList<>();
        } finally {
            SugarRecord.objGraphDepth = tempObjGraphDepth;
        }

        map.put("animal", animal);

        if(datas.isEmpty()) {
            map.put("dataUltimaContagem", "S/C");
        } else {
            map.put("dataUltimaContagem", getSimpleDateFormat().format(datas.get(0)));
        }

        return map;
    }

    /**
     * Counts the stock rows for a producer, farm and location. Unlike most methods here, a failure
     * is logged and then rethrown as a RuntimeException, so callers never receive a wrong 0 from
     * an error.
     */
    @Override
    @SuppressLint("DiscouragedPrivateApi")
    public int obterQuantidadeAnimais(final Long idProdutor, final Long idFazenda, final Long idLocalidade) {
        SugarDb sugarDb;
        Cursor cursor = null;
        int quantidade = 0;
        try {
            Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            field.setAccessible(true);
            sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());

            List<Object> param = new ArrayList<>();
            param.add(idFazenda);
            param.add(idProdutor);
            param.add(idLocalidade);

            // count() always returns one row, so the loop assigns quantidade exactly once.
            String q = "select count(e.id) as count from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? and e.LOCALIDADE_ID = ? ";
            cursor = sugarDb.getDB().rawQuery(q, Util.getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                quantidade = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("EstoqueDao obterQuantidadeAnimais", e);
            throw new RuntimeException("Falha ao obter a frequencia de animais!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return quantidade;
    }

    /**
     * Adds up the current weight of every animal at the location, projected to today by
     * AnimalDao.evoluirPeso with the current production parameters. It returns the total divided
     * by BioxUtils.PESO_UNIDADE_ANIMAL, that is, the weight expressed in animal units.
     */
    @Override
    public double obterQuantidadeUnidadesAnimaisPorLocalidade(Produtor produtor, Fazenda fazenda, Localidade localidade) {
        try {
            Peso unidadePecuaria = Peso.ZERO;
            List<Long> ids = listarIdsAnimais(produtor, fazenda, localidade);
            // An empty location is turned into an exception so that it takes the same path as a
            // failure: it is logged and 0 is returned.
            if(ids.isEmpty()) {
                throw new Exception("não existem animais nessa localidade");
            }

            for(int i = 0; i < ids.size(); i++) {
                // Each animal is projected separately, so the cost grows with the number of
                // animals at the location.
                Peso pesoAtual = getAnimalDao().evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente, ids.get(i), LocalDate.now().toDate(), true, null, null);
                unidadePecuaria = unidadePecuaria.add(pesoAtual);
            }

            // The division happens in double, so a partial unit such as 1.5 is kept.
            return unidadePecuaria.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL;
        } catch (Exception e) {
            BioxCrashUtils.logException("EstoqueDaoSugar obterQuantidadeUnidadesAnimaisPorLocalidade", e);
            return 0;
        }
    }

    /**
     * Returns the animal ids at a location in ascending order. It has no catch block: query errors
     * go to the caller, which in this class logs them and returns 0.
     */
    private List<Long> listarIdsAnimais(final Produtor produtor, final Fazenda fazenda, final Localidade localidade) {
        final List<Long> ids = new ArrayList<>();
        List<Object> param = new ArrayList<>();
        param.add(fazenda.getId());
        param.add(produtor.getId());
        param.add(localidade.getId());
        String q = "select e.ANIMAL_ID as idAnimal from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? and e.LOCALIDADE_ID = ? order by e.ANIMAL_ID";
        // try-with-resources closes the cursor whether reading succeeds or fails.
        try (Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(q, getParametrosString(param.toArray()))) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal")));
            }
        }
        return ids;
    }

    /**
     * Gets the AnimalDaoSugar held by SingletonCache; every entity lookup in this class goes
     * through it.
     */
    public AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    /**
     * The format is built on first use with the pattern "dd/MM/yyyy - HH:mm" and the default
     * locale. SimpleDateFormat keeps mutable state, so this single shared instance should not be
     * used by several threads at once.
     */
    private SimpleDateFormat getSimpleDateFormat() {
        if (sdf == null) {
            sdf = new SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.getDefault());
        }
        return sdf;
    }

    /**
     * Lists the SISBOV number and animal id of every stock row of the farm and producer, ascending
     * by number, each wrapped with the flag false for exit collection.
     */
    @Override
    public List<WrapperSaidaItemColeta> listarBrincosParaColetaSaida(Produtor produtor, Fazenda fazenda) {
        SugarDb db;
        Cursor cursor = null;
        List<WrapperSaidaItemColeta> brincos = new ArrayList<>();
        try {
            db = SugarContext.getSugarContext().getSugarDb();
            List<Object> param = new ArrayList<>();
            param.add(fazenda.getId());
            param.add(produtor.getId());

            String q = "select e.sisbov as numero, e.animal_id as idAnimal from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? order by sisbov ";
            cursor = db.getDB().rawQuery(q, Util.getParametrosString(param.toArray()));
            while (cursor.moveToNext()) {
                brincos.add(new WrapperSaidaItemColeta(
                        cursor.getString(cursor.getColumnIndexOrThrow("numero")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal")),
                        false)
                );
            }

        } catch (Exception e) {
            BioxCrashUtils.logException("EstoqueDao - listarBrincosParaColetaSaida()", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return brincos;
    }

    /**
     * Before saving, looks for a stored stock row with the same producer, farm and animal. If
     * there is one, engine.copy is called with it, and the save itself is then done by
     * EntidadeDaoSugar.salvar, whose result is returned.
     */
    @Override
    public Estoque salvar(Estoque engine) {
        // The lookup binds the entity objects themselves; their conversion to column values is
        // left to the inherited obter.
        final Estoque estoque = obter("produtor = ? and fazenda = ? and animal = ?", engine.getProdutor(), engine.getFazenda(), engine.getAnimal());
        if (estoque != null) {
            engine.copy(estoque);
        }

        return super.salvar(engine);
    }

    /**
     * Returns true when at least one stock row of the producer and farm has sisbov equal to
     * numero; the type argument does not take part in the query.
     */
    @Override
    public Boolean existeIdentificacao(Produtor produtor, Fazenda fazenda, String numero, TipoIdentificacao tipo) {
        return !listar(null, "produtor = ? and fazenda = ? and sisbov = ?", produtor, fazenda, numero).isEmpty();
    }
}
