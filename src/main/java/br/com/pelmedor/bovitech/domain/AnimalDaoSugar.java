/*
 * Stores and reads Animal data in the app's SQLite database through Sugar ORM, mostly with raw SQL
 * whose result columns are read by alias through Android cursors. The read methods list or count
 * animals, weighings and tag links for a producer, farm or location, and several of them need the
 * static Produtor.produtorCorrente and Fazenda.fazendaCorrente to be set first. The weight
 * projection starts from 40 kg at birth, or from a recorded weighing, and adds a dry-season or
 * rainy-season daily gain for each age category and calendar month. Each evoluirPeso variant fills
 * the shared mapaPeriodoChuva before calcularGanhoMediaDiario reads it. Writes run in one SQLite
 * transaction that commits only if every step returns, and reidentification swaps an animal's
 * active tag links while marking tags used or available.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import br.com.pelmedor.bovitech.action.MapaAnimalActions;
import br.com.pelmedor.bovitech.action.PesagemAnimalActions;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.GanhoMedioDiario;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoMeses;
import br.com.pelmedor.bovitech.model.AnimalModel;
import br.com.pelmedor.bovitech.model.LocalidadeModel;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Besides the inherited entity operations, the class holds one piece of mutable state,
 * mapaPeriodoChuva. Calls that overlap on the same instance therefore share it. Collaborating DAOs
 * are fetched from SingletonCache on each use instead of being stored in fields.
 */
public class AnimalDaoSugar extends EntidadeDaoSugar<Animal> implements AnimalDao {

    /**
     * Maps each month code to 0 for dry or 1 for rainy. Each evoluirPeso overload rebuilds it from
     * the ParametroProdutivo it is given.
     */
    private Map<Integer, Integer> mapaPeriodoChuva;

    /**
     * Saves each animal through the inherited salvar inside a single transaction, so the list is
     * stored completely or not at all. If any save throws, the exception is logged and rethrown,
     * setTransactionSuccessful is skipped and endTransaction rolls every row back. An empty list
     * opens and commits an empty transaction.
     */
    @Override
    public void salvarInTx(List<Animal> animais) {
        SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
        SQLiteDatabase db = sugarDb.getDB();

        try {
            db.beginTransaction();
            // Locking stays off for the whole batch and is switched back on in the finally block,
            // whether the saves succeed or fail.
            db.setLockingEnabled(false);

            for (Animal animal : animais) {
                salvar(animal);
            }

            // This line is reached only when every salvar call has returned. Without it,
            // endTransaction would discard all the rows written above.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDaoSugar", e);
            throw e;
        } finally {
            // endTransaction commits when the transaction was marked successful and rolls back
            // otherwise. The finally block also leaves permitirSalvarItens true, whatever value it
            // had before this call.
            db.endTransaction();
            db.setLockingEnabled(true);
            permitirSalvarItens = true;
        }
    }

    /**
     * Turns the filter map into a WHERE clause and a parameter array with the inherited
     * getRestricoes, getParametros and whereBuilder helpers. It returns the matching animal ids in
     * ascending order. There is no catch, so a SQL or binding failure reaches the caller; the
     * cursor is still closed in finally.
     */
    @Override
    public List<Long> listarIdAnimaisPorFiltro(Map<String, Object> filtro) {
        List<Long> ids = new ArrayList<>();
        String restricoes = getRestricoes(filtro);
        Object[] parametros = getParametros(filtro);
        String sql;
        Cursor cursor = null;
        try {
            SugarContext sugarContext = SugarContext.getSugarContext();
            SugarDb sugarDb = sugarContext.getSugarDb();
            sql = "select id as ID from animal " + whereBuilder(restricoes) + " order by id ";
            cursor = sugarDb.getDB().rawQuery(sql, getParametrosString(parametros));
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
                // Rows whose id is zero or negative are dropped, so the returned list holds only
                // positive ids.
                if (id > 0) {
                    ids.add(id);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * Counts the animals whose own PRODUTOR_ID and LOCALIDADE_ID match the given entities. Both
     * ids are read before the try, so a null produtor or localidade throws to the caller. Any
     * failure inside the try, reflection errors included, is logged and the method returns 0.
     */
    @Override
    public int obterQuantidadeAnimais(Produtor produtor, Localidade localidade) {
        List<Object> parametros = new ArrayList<>();
        parametros.add(produtor.getId());
        parametros.add(localidade.getId());
        int quantidade = 0;
        String sql;
        Cursor cursor = null;
        try {
            // Reads the declared field named sugarDb from the runtime class of the Sugar context
            // through reflection. If that class has no such field, NoSuchFieldException is caught
            // below and the count stays 0.
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());

            sql = "select COUNT(ID) as QUANTIDADE from animal a where a.PRODUTOR_ID = ? AND a.LOCALIDADE_ID = ? ";
            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            // COUNT always yields exactly one row, so this loop adds a single value to the
            // starting 0.
            while (cursor.moveToNext()) {
                quantidade = quantidade + cursor.getInt(cursor.getColumnIndexOrThrow("QUANTIDADE"));
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDAO obterQuantidadeAnimais", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return quantidade;
    }

    /**
     * Counts animals with no exit date whose location belongs to the given farm sector and whose
     * producer matches. Because of the inner join with estoque, only animals that have an estoque
     * row are counted, and count(a.id) counts joined rows. The result comes back as a Double.
     * There is no catch, so query errors reach the caller.
     */
    @Override
    public Double obterQuantidadeAnimaisPorSetor(Long idSetor, Long idProdutor) {
        Double quantidade = 0D;
        SugarDb sugarDb;
        String sql;
        Cursor cursor = null;
        try {
            SugarContext sugarContext = SugarContext.getSugarContext();
            sugarDb = sugarContext.getSugarDb();
            sql = "select count(a.id) as quantidade from animal a join localidade l on l.id = a.localidade_id join estoque e on e.animal_id = a.id where " +
                    "a.data_saida is null and l.setor_fazenda_id = ? and a.produtor_id = ?";
            List<Object> parametros = new ArrayList<>();
            parametros.add(idSetor);
            parametros.add(idProdutor);
            cursor = sugarDb.getDB().rawQuery(sql, getParametrosString(parametros.toArray()));
            // An aggregate query returns one row, so a single if is enough. The integer count is
            // widened to double before it is added to 0.
            if (cursor.moveToNext()) {
                double valor = cursor.getInt(cursor.getColumnIndexOrThrow("quantidade"));
                quantidade = quantidade + valor;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return quantidade;
    }

    /**
     * Builds light Animal objects for the current producer and farm at one location. Only animals
     * with an estoque row at that location and no exit date are included. Any exception, including
     * one from a malformed row, is logged, and the animals mapped before it are returned. The
     * three ids are read outside the try, so an unset current producer or farm, or a null
     * localidade, throws to the caller.
     */
    @Override
    public List<Animal> listarAnimaisPorLocalidade(Localidade localidade) {
        List<Object> parametros = new ArrayList<Object>();
        parametros.add(Produtor.produtorCorrente.getId());
        parametros.add(Fazenda.fazendaCorrente.getId());
        parametros.add(localidade.getId());

        List<Animal> animais = new ArrayList<>();
        String sql;
        Cursor cursor = null;
        try {
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());
            sql = "SELECT A.ID as ID, A.NUMERACAO_PADRAO as NUMERACAO_PADRAO, A.SEXO as SEXO, A.RACA as RACA, A.IDADE_IDENTIFICACAO as IDADE_IDENTIFICACAO, A.DATA_IDENTIFICACAO as DATA_IDENTIFICACAO, A.DATA_NASCIMENTO as DATA_NASCIMENTO, A.DATA_LIBERACAO_ABATE as DATA_LIBERACAO_ABATE, A.DATA_INCLUSAO_BND as DATA_INCLUSAO_BND, A.QUANTIDADE_PESAGENS as QUANTIDADE_PESAGENS FROM ESTOQUE E INNER JOIN ANIMAL A ON A.ID = E.ANIMAL_ID WHERE E.PRODUTOR_ID = ? AND E.FAZENDA_ID = ? AND E.LOCALIDADE_ID = ? AND A.DATA_SAIDA IS NULL ";

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            Animal animal;
            while (cursor.moveToNext()) {
                // Each row fills a fresh entity from criar(). Only the selected columns are set
                // here, so every other field keeps whatever criar() gave it.
                animal = criar();
                animal.setId(cursor.getLong(cursor.getColumnIndexOrThrow("ID")));
                animal.setNumeracaoPadrao(cursor.getString(cursor.getColumnIndexOrThrow("NUMERACAO_PADRAO")));
                animal.setSexo(Sexo.obterPorCodigo(cursor.getString(cursor.getColumnIndexOrThrow("SEXO"))));
                animal.setRaca(Raca.obterPorDescricao(cursor.getString(cursor.getColumnIndexOrThrow("RACA"))));
                // IDADE_IDENTIFICACAO, DATA_IDENTIFICACAO, DATA_NASCIMENTO and QUANTIDADE_PESAGENS
                // are parsed without a null check. A null in any of them makes Integer.valueOf or
                // Long.valueOf throw NumberFormatException, which ends the loop through the catch
                // below.
                animal.setIdadeIdentificacao(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("IDADE_IDENTIFICACAO"))));
                // The column holds epoch milliseconds as text. A Joda LocalDate built from a long
                // uses the default time zone and keeps only the day, so toDate() yields midnight
                // of that day.
                animal.setDataIdentificacao(new LocalDate(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("DATA_IDENTIFICACAO")))).toDate());
                animal.setDataNascimento(new LocalDate(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("DATA_NASCIMENTO")))).toDate());

                // The release-for-slaughter date and the BND inclusion date are optional. They are
                // parsed only when the column is not null and stay unset otherwise.
                if (cursor.getString(cursor.getColumnIndexOrThrow("DATA_LIBERACAO_ABATE")) != null) {
                    animal.setDataLiberacaoAbate(new LocalDate(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("DATA_LIBERACAO_ABATE")))).toDate());
                }

                if (cursor.getString(cursor.getColumnIndexOrThrow("DATA_INCLUSAO_BND")) != null) {
                    animal.setDataInclusaoBnd(new LocalDate(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("DATA_INCLUSAO_BND")))).toDate());
                }

                animal.setQuantidadePesagens(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("QUANTIDADE_PESAGENS"))));
                animais.add(animal);
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDAO listarAnimaisPorLocalidade", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return animais;
    }

    /**
     * Does the same mapping as listarAnimaisPorLocalidade, but filters on the animal's own
     * producer, farm and location columns and needs no estoque row. An empty id list adds no
     * location condition, so every animal of the current producer and farm with no exit date is
     * returned. Failures are logged and the rows mapped so far are returned.
     */
    @Override
    public List<Animal> listarAnimaisPorLocalidadesIds(List<Long> idsLocalidades) {
        List<Object> parametros = new ArrayList<Object>();
        String sql = "SELECT ANI.ID as ID, ANI.NUMERACAO_PADRAO as NUMERACAO_PADRAO, ANI.SEXO as SEXO, ANI.RACA as RACA, " +
                "ANI.IDADE_IDENTIFICACAO as IDADE_IDENTIFICACAO, ANI.DATA_IDENTIFICACAO as DATA_IDENTIFICACAO, " +
                "ANI.DATA_NASCIMENTO as DATA_NASCIMENTO, ANI.DATA_LIBERACAO_ABATE as DATA_LIBERACAO_ABATE, " +
                "ANI.DATA_INCLUSAO_BND as DATA_INCLUSAO_BND, ANI.QUANTIDADE_PESAGENS as QUANTIDADE_PESAGENS " +
                "FROM ANIMAL ANI " +
                "WHERE ANI.PRODUTOR_ID = ? " +
                "AND ANI.FAZENDA_ID = ? " +
                "AND ANI.DATA_SAIDA IS NULL ";

        parametros.add(Produtor.produtorCorrente.getId());
        parametros.add(Fazenda.fazendaCorrente.getId());

        // Adds one placeholder per id; for the ids [3, 7, 9] it appends "AND ANI.LOCALIDADE_ID IN
        // (?, ?, ?) ". The ids are bound after the producer and farm ids, in the same order as the
        // placeholders, because binding is positional.
        if (!idsLocalidades.isEmpty()) {
            String placeholders = idsLocalidades.stream()
                    .map(id -> "?")
                    .collect(Collectors.joining(", "));
            sql += "AND ANI.LOCALIDADE_ID IN (" + placeholders + ") ";
            parametros.addAll(idsLocalidades);
        }

        List<Animal> animais = new ArrayList<>();
        Cursor cursor= null;

        try {
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            Animal animal;
            while (cursor.moveToNext()) {
                animal = criar();
                animal.setId(cursor.getLong(cursor.getColumnIndexOrThrow("ID")));
                animal.setNumeracaoPadrao(cursor.getString(cursor.getColumnIndexOrThrow("NUMERACAO_PADRAO")));
                animal.setSexo(Sexo.obterPorCodigo(cursor.getString(cursor.getColumnIndexOrThrow("SEXO"))));
                animal.setRaca(Raca.obterPorDescricao(cursor.getString(cursor.getColumnIndexOrThrow("RACA"))));
                animal.setIdadeIdentificacao(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("IDADE_IDENTIFICACAO"))));
                animal.setDataIdentificacao(new LocalDate(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("DATA_IDENTIFICACAO")))).toDate());
                animal.setDataNascimento(new LocalDate(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("DATA_NASCIMENTO")))).toDate());

                if (cursor.getString(cursor.getColumnIndexOrThrow("DATA_LIBERACAO_ABATE")) != null) {
                    animal.setDataLiberacaoAbate(new LocalDate(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("DATA_LIBERACAO_ABATE")))).toDate());
                }

                if (cursor.getString(cursor.getColumnIndexOrThrow("DATA_INCLUSAO_BND")) != null) {
                    animal.setDataInclusaoBnd(new LocalDate(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("DATA_INCLUSAO_BND")))).toDate());
                }

                animal.setQuantidadePesagens(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("QUANTIDADE_PESAGENS"))));
                animais.add(animal);
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDAO listarAnimaisPorLocalidades", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return animais;
    }


    /**
     * Adds up the projections of every animal in the list and returns Peso.ZERO when the list is
     * empty. Each animal goes through the id overload, which reloads it from the database, so
     * changes on the passed objects that were never saved are not used. No manual weighing is
     * passed here.
     */
    @Override
    public Peso evoluirPeso(ParametroProdutivo parametroProdutivo, List<Animal> animais, Date data, boolean considerarPesagem) {
        // The Animal overload rebuilds this map again for every animal, so this assignment is
        // replaced straight away.
        mapaPeriodoChuva = obterPeriodoChuva(parametroProdutivo);
        Peso pesoEvolucao = Peso.ZERO;

        for (Animal animal : animais) {
            pesoEvolucao = pesoEvolucao.add(evoluirPeso(parametroProdutivo, animal.getId(), data, considerarPesagem, null, null));
        }

        return pesoEvolucao;
    }

    /**
     * Loads the animal by id with the inherited obterPorId and hands it to the Animal overload,
     * passing every other argument through unchanged.
     */
    @Override
    public Peso evoluirPeso(ParametroProdutivo parametroProdutivo, Long animalId, Date data, boolean considerarPesagem, Peso pesoPesagem, Date dataPesagem) {
        Animal animal = obterPorId(animalId);
        return evoluirPeso(parametroProdutivo, animal, data, considerarPesagem, pesoPesagem, dataPesagem);
    }

    /**
     * Projects an animal's weight at `data`. It starts from 40 kg at birth, or from the last
     * weighing when `considerarPesagem` is set. It then walks the animal's categories in age
     * order, adding each category's dry-season or rainy-season daily gain for every day until that
     * category's final age. The result is capped at 1000 kg for MACHO and 600 kg for any other
     * sex. Without `considerarPesagem`, a given `pesoPesagem` and `dataPesagem` replace the birth
     * start.
     */
    @Override
    public Peso evoluirPeso(ParametroProdutivo parametroProdutivo, Animal bean, Date data, boolean considerarPesagem, Peso pesoPesagem, Date dataPesagem) {
        // The static SugarRecord.objGraphDepth is set to 0 for the whole projection. The finally
        // block puts the saved value back, even when the projection throws, so other code sees its
        // old setting afterwards.
        int depth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 0;
        // A persisted animal whose weighing count is 0 is reloaded by id. Otherwise the passed
        // object is used as it is.
        Animal animal = bean.getQuantidadePesagens() == 0 && bean.getPersistente() ? obterPorId(bean.getId()) : bean;
        try {
            // The value is 365.25 / 12. It turns category ages given in months into day offsets
            // from the birth date.
            Double QTDE_DIAS_MES = 30.4375;
            mapaPeriodoChuva = obterPeriodoChuva(parametroProdutivo);

            /* considerando que o animal já nascerá com 40kg.*/
            Peso pesoEvolucao = new Peso(40);
            // The gain count begins on the day after birth, because the 40 kg start value already
            // stands for the birth day.
            LocalDate dataInicial = new LocalDate(animal.getDataNascimento()).plusDays(1);
            LocalDate dataFinal = new LocalDate(data);
            Integer idadeInicial = 0;
            Integer idadeFinal = animal.getIdadeAnimal(dataFinal);
            // Ages above 2190 are clamped to 2190. The end date is clamped too, to birth plus 2190
            // days, so no daily gain is added after that day even when data is later.
            if (idadeFinal > 2190) {
                idadeFinal = 2190;
                dataFinal = new LocalDate(animal.getDataNascimento()).plusDays(2190);
            }

            // An animal never weighed is projected from birth: obterUltimaPesagem returns null for it.
            if (considerarPesagem && animal.getQuantidadePesagens() > 0) {
                // The last weighing is the row with the greatest DATA. It supplies both the start
                // weight and the start date.
                Map<String, Object> pesagem = obterUltimaPesagem(animal);
                Date dataSave = (Date) pesagem.get("data");
                Double pesoSave = (Double) pesagem.get("peso");
                // Verifica se dataSave é antes ou igual que data. Considera apenas pesagens até a data informada.
                if (new LocalDate(dataSave).compareTo(new LocalDate(data)) <= 0) {
                    // The projection restarts on the day after the weighing. For example, 350 kg
                    // weighed on 10 March makes 11 March the first day that gains a daily
                    // increment on top of 350 kg. If the weighing falls after data, the birth
                    // start is kept.
                    dataInicial = new LocalDate(dataSave).plusDays(1);
                    idadeInicial = animal.getIdadeAnimal(dataInicial);
                    pesoEvolucao = new Peso(pesoSave);
                }
            } else if (pesoPesagem != null && dataPesagem != null) {
                dataInicial = new LocalDate(dataPesagem).plusDays(1);
                pesoEvolucao = pesoPesagem;
                idadeInicial = animal.getIdadeAnimal(dataInicial);
            }
            // The category list depends on the sex and on the age range. The chosen list decides
            // which daily gains are applied in the loop below.
            List<CategoriaAnimal> categorias = new ArrayList<>();
            if (animal.getSexo().equals(Sexo.MACHO)) {
                categorias = Util.listarCategoriaMachos(parametroProdutivo, idadeInicial, idadeFinal);
            } else {
                categorias = Util.listarCategoriaFemeas(parametroProdutivo, idadeInicial, idadeFinal);
            }

            for (CategoriaAnimal categoria : categorias) {
                // From here on, idadeFinal is the upper age of the current category, read from the
                // parameters. It is no longer the animal's age at data.
                idadeFinal = obterIdadeFinalCategoria(categoria, parametroProdutivo);
                LocalDate dataFim;
                // For a projection that starts at birth, the category end is the birth date plus
                // (int)(idadeFinal * 30.4375) - 1 days. With 7 months, 213.0625 gives 213, so the
                // end is birth plus 212 days, and the span from the day after birth covers 212
                // days.
                if (idadeInicial == 0) {
                    dataFim = new LocalDate(animal.getDataNascimento()).plusDays((Double.valueOf(idadeFinal * QTDE_DIAS_MES).intValue()) - 1);

                } else {
                    // A later category rounds the day offset up only when the fraction is above
                    // 0.5. With 12 months, 365.25 gives 365 days; with 15 months, 456.5625 becomes
                    // 457.5625 and then 457 days after birth.
                    Double qtdeDiasPeriodo = idadeFinal * QTDE_DIAS_MES;
                    if (((idadeFinal * QTDE_DIAS_MES) % 1) > 0.5) {
                        qtdeDiasPeriodo += 1;
                    }
                    dataFim = new LocalDate(animal.getDataNascimento()).plusDays(qtdeDiasPeriodo.intValue());
                }

                // A category that runs past the target date is counted only up to that date. The
                // last category can therefore be partial.
                if (dataFim.isAfter(dataFinal)) {
                    // considerar as diarias até o dia escolhido.
                    dataFim = dataFinal;
                }
                // Returns the total gain over the inclusive range dataInicial..dataFim, summed
                // month by month. Its value is added directly to the weight.
                GanhoMedioDiario gmd = calcularGanhoMediaDiario(parametroProdutivo, categoria, dataInicial, dataFim);
                pesoEvolucao = pesoEvolucao.add(gmd.getValue());

                // The next category starts the day after this one ends, so no day is counted
                // twice. Once idadeInicial is non-zero, later categories use the rounding branch.
                dataInicial = dataFim.plusDays(1);
                idadeInicial = idadeFinal;
            }

            // The weight is capped only at the end, so the per-category totals above can briefly
            // go beyond the cap.
            if (animal.getSexo().equals(Sexo.MACHO)) {
                if (pesoEvolucao.compareTo(new Peso("1000")) > 0) {
                    pesoEvolucao = new Peso("1000");
                }
            } else {
                if (pesoEvolucao.compareTo(new Peso("600")) > 0) {
                    pesoEvolucao = new Peso("600");
                }
            }

            return pesoEvolucao;
        } finally {
            SugarRecord.objGraphDepth = depth;
        }
    }

    /**
     * Returns null without querying when the entity reports no weighings. Otherwise it returns a
     * map whose "data" key holds a Date and whose "peso" key holds a Double, taken from the
     * weighing with the latest DATA. It also returns null when no row matches or when the query
     * fails; the failure is logged.
     */
    @Override
    public Map<String, Object> obterUltimaPesagem(Animal bean) {
        Map<String, Object> map = null;
        SugarDb sugarDb;
        String sql;
        Cursor cursor = null;
        if (bean.getQuantidadePesagens() > 0) {
            try {
                SugarContext sugarContext = SugarContext.getSugarContext();
                sugarDb = sugarContext.getSugarDb();
                List<Object> parametros = new ArrayList<Object>();
                parametros.add(bean.getId());
                sql = "select ap.data as data, ap.peso as peso from animal_pesagem ap " +
                        "where ap.animal_id = ? order by DATA desc limit 1";

                cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
                // With limit 1 the loop runs at most once, so the map holds the single latest
                // weighing.
                while (cursor.moveToNext()) {
                    // DATA is read as epoch milliseconds and cut down to the calendar day, so the
                    // time of day is dropped.
                    Date data = new LocalDate(cursor.getLong(cursor.getColumnIndexOrThrow("data"))).toDate();
                    Double peso = cursor.getDouble(cursor.getColumnIndexOrThrow("peso"));
                    map = new HashMap<>();
                    map.put("data", data);
                    map.put("peso", peso);
                }
            } catch (Exception e) {
                BioxCrashUtils.logException("AnimalDao - identificacaoDisponivel()", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return map;
    }

    /**
     * Runs the same latest-weighing query by id, without looking at the animal's weighing count
     * first. It returns null when the animal has no weighing. Query failures are not caught and
     * reach the caller.
     */
    @Override
    public Map<String, Object> obterUltimaPesagem(Long idAnimal) {
        Map<String, Object> map = null;
        SugarDb sugarDb;
        String sql;
        Cursor cursor = null;

        try {
            SugarContext sugarContext = SugarContext.getSugarContext();
            sugarDb = sugarContext.getSugarDb();
            List<Object> parametros = new ArrayList<Object>();
            parametros.add(idAnimal);
            sql = "select ap.data as data, ap.peso as peso from animal_pesagem ap " +
                    "where ap.animal_id = ? order by DATA desc limit 1";

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            while (cursor.moveToNext()) {
                Date data = new LocalDate(cursor.getLong(cursor.getColumnIndexOrThrow("data"))).toDate();
                Double peso = cursor.getDouble(cursor.getColumnIndexOrThrow("peso"));
                map = new HashMap<>();
                map.put("data", data);
                map.put("peso", peso);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return map;
    }

    /**
     * Maps each of the eight categories to the upper age configured for it in ParametroProdutivo.
     * Any other category gives null.
     */
    private Integer obterIdadeFinalCategoria(CategoriaAnimal categoria, ParametroProdutivo parametroProdutivo) {
        if (categoria.equals(CategoriaAnimal.BEZERRO)) {
            return parametroProdutivo.getIdadeFinalBezerro();
        } else if (categoria.equals(CategoriaAnimal.BEZERRO_SOBREANO)) {
            return parametroProdutivo.getIdadeFinalBezerroSobreano();
        } else if (categoria.equals(CategoriaAnimal.GARROTE)) {
            return parametroProdutivo.getIdadeFinalGarrote();
        } else if (categoria.equals(CategoriaAnimal.BOI)) {
            return parametroProdutivo.getIdadeFinalBoi();
        } else if (categoria.equals(CategoriaAnimal.BEZERRA)) {
            return parametroProdutivo.getIdadeFinalBezerra();
        } else if (categoria.equals(CategoriaAnimal.BEZERRA_SOBREANO)) {
            return parametroProdutivo.getIdadeFinalBezerraSobreano();
        } else if (categoria.equals(CategoriaAnimal.NOVILHA)) {
            return parametroProdutivo.getIdadeFinalNovilha();
        } else if (categoria.equals(CategoriaAnimal.VACA)) {
            return parametroProdutivo.getIdadeFinalVaca();
        } else {
            return null;
        }
    }

    /**
     * Adds up the gain over the inclusive range one calendar month at a time. Each month uses the
     * dry or rainy daily gain that mapaPeriodoChuva gives for that month, so the map has to be
     * filled first. For example, 20 Jan to 5 Mar in a non-leap year is 12 + 28 + 5 = 45 days. If
     * January and February are rainy at 0.8 and March is dry at 0.3, the total is 0.8 * 40 + 0.3 *
     * 5 = 33.5.
     */
    private GanhoMedioDiario calcularGanhoMediaDiario(ParametroProdutivo parametroProdutivo, CategoriaAnimal categoria, LocalDate dataInicial, LocalDate dataFinal) {
        GanhoMedioDiario ganhoMedioDiario = GanhoMedioDiario.ZERO;
        // The count includes both ends. When the start is the day after the end, this gives -1 + 1
        // = 0, the loop is skipped and ZERO is returned.
        Integer qtdeDiasHistorico = Days.daysBetween(dataInicial, dataFinal).getDays() + 1;
        while (qtdeDiasHistorico > 0) {
            int mesInicial = dataInicial.getMonthOfYear();
            LocalDate ultimoDiaMes = obterUltimoDiaMes(dataInicial);
            if (ultimoDiaMes.isAfter(dataFinal)) {
                // considerar as diarias até o dia da pesagem.
                ultimoDiaMes = dataFinal;
            }
            // The days taken in this step run from the current start to the end of the month, or
            // to dataFinal if that comes earlier. These days are subtracted from the remaining
            // count below.
            int qtdeDiasCalculada = Days.daysBetween(dataInicial, ultimoDiaMes).getDays() + 1;

            // The key is Joda's month number, 1 to 12, matched against the TipoMeses codes stored
            // in the map. Only a value of 0 selects the dry gain; anything else counts as rainy.
            boolean isPeriodoSeca = mapaPeriodoChuva.get(mesInicial) == 0;
            if (isPeriodoSeca) {
                ganhoMedioDiario = ganhoMedioDiario.add(obterGmdsPorCategoria(parametroProdutivo, categoria).multiply(new GanhoMedioDiario(qtdeDiasCalculada)));
            } else {
                // quando eh periodo de chuva.
                ganhoMedioDiario = ganhoMedioDiario.add(obterGmdaPorCategoria(parametroProdutivo, categoria).multiply(new GanhoMedioDiario(qtdeDiasCalculada)));
            }
            qtdeDiasHistorico = qtdeDiasHistorico - qtdeDiasCalculada;
            // The next step starts on the first day of the following month, which keeps the month
            // lookup right for every step.
            dataInicial = ultimoDiaMes.plusDays(1);
        }

        return ganhoMedioDiario;
    }

    /**
     * Gives 0 (dry) to each month whose code lies between the codes of inicioSeca and finalSeca,
     * both ends included, and 1 to every other month. With codes 5 and 9, months 5 to 9 are dry.
     * The range does not wrap around the year, so when the start code is above the end code, every
     * month gets 1.
     */
    private Map<Integer, Integer> obterPeriodoChuva(ParametroProdutivo parametroProdutivo) {
        Map<Integer, Integer> map = new HashMap<>();
        TipoMeses inicioSeca = parametroProdutivo.getInicioSeca();
        TipoMeses finalSeca = parametroProdutivo.getFinalSeca();

        for (TipoMeses tipo : TipoMeses.values()) {
            if (tipo.getCodigo() >= inicioSeca.getCodigo() && tipo.getCodigo() <= finalSeca.getCodigo()) {
                map.put(tipo.getCodigo(), 0);
            } else {
                map.put(tipo.getCodigo(), 1);
            }
        }

        return map;
    }

    private LocalDate obterUltimoDiaMes(LocalDate data) {
        // Goes to the first day of the month, adds one month and steps back one day. For example,
        // 10 Feb 2024 gives 29 Feb 2024, which covers leap years and months of any length.
        return new LocalDate(data.getYear(), data.getMonthOfYear(), 1).plusMonths(1).minusDays(1);
    }

    /**
     * Returns the dry-season daily gain configured for each of the eight categories. Any other
     * category gives null.
     */
    private GanhoMedioDiario obterGmdsPorCategoria(ParametroProdutivo parametroProdutivo, CategoriaAnimal categoria) {
        if (categoria.equals(CategoriaAnimal.BEZERRO)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdsBezerro());
        } else if (categoria.equals(CategoriaAnimal.BEZERRO_SOBREANO)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdsBezerroSobreano());
        } else if (categoria.equals(CategoriaAnimal.GARROTE)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdsGarrote());
        } else if (categoria.equals(CategoriaAnimal.BOI)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdsBoi());
        } else if (categoria.equals(CategoriaAnimal.BEZERRA)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdsBezerra());
        } else if (categoria.equals(CategoriaAnimal.BEZERRA_SOBREANO)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdsBezerraSobreano());
        } else if (categoria.equals(CategoriaAnimal.NOVILHA)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdsNovilha());
        } else if (categoria.equals(CategoriaAnimal.VACA)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdsVaca());
        } else {
            return null;
        }
    }

    /**
     * Returns the rainy-season daily gain configured for each of the eight categories, with the
     * same null fallback as the dry-season version.
     */
    private GanhoMedioDiario obterGmdaPorCategoria(ParametroProdutivo parametroProdutivo, CategoriaAnimal categoria) {
        if (categoria.equals(CategoriaAnimal.BEZERRO)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdaBezerro());
        } else if (categoria.equals(CategoriaAnimal.BEZERRO_SOBREANO)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdaBezerroSobreano());
        } else if (categoria.equals(CategoriaAnimal.GARROTE)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdaGarrote());
        } else if (categoria.equals(CategoriaAnimal.BOI)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdaBoi());
        } else if (categoria.equals(CategoriaAnimal.BEZERRA)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdaBezerra());
        } else if (categoria.equals(CategoriaAnimal.BEZERRA_SOBREANO)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdaBezerraSobreano());
        } else if (categoria.equals(CategoriaAnimal.NOVILHA)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdaNovilha());
        } else if (categoria.equals(CategoriaAnimal.VACA)) {
            return new GanhoMedioDiario(parametroProdutivo.getGmdaVaca());
        } else {
            return null;
        }
    }

    /**
     * Lists the sisbov values of the current producer's animals, sorted. Null and empty values are
     * left out and duplicates are kept. Failures, reflection errors included, are logged and the
     * values read so far are returned.
     */
    @Override
    public List<String> listarNumeracaoSisbov() {
        List<String> numeracoes = new ArrayList<>();
        String sql;
        Cursor cursor = null;
        try {
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());
            List<Object> parametros = new ArrayList<>();
            parametros.add(Produtor.produtorCorrente.getId());
            sql = "select a.sisbov as nome from animal a where a.PRODUTOR_ID = ? order by a.sisbov";
            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            while (cursor.moveToNext()) {
                String nome = cursor.getString(cursor.getColumnIndexOrThrow("nome"));
                if (nome != null && !"".equals(nome)) {
                    numeracoes.add(nome);
                }
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDAO listarNumeracaoSisbov", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return numeracoes;
    }

    /**
     * Selects animals whose entry property is the current farm, that have an exit date and no
     * cause of death. Each one is loaded in full with obterPorId, then shaped by tipoMapaAnimal: 0
     * for the simple map, 1 for GMD, 2 for GPD. Any other value returns an empty list. Failures
     * are logged and yield the list built so far, which is empty if the failure happened before
     * addAll.
     */
    @Override
    public List<SparseArray<Object>> listarAnimaisPesadosJaVendidos(Integer tipoMapaAnimal, LocalDate dataInicio, LocalDate dataFim, Peso pesoInicio, Peso pesoFim, Integer idadeMinima, Integer idadeMaxima, List<Long> idLocalidade, List<Long> idProdutor) {
        List<SparseArray<Object>> mapasAnimais = new ArrayList<SparseArray<Object>>();
        Double QTDE_DIAS_MES = 30.4375;
        SugarDb sugarDb;
        String sql;
        Cursor cursor = null;
        try {
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());
            List<Object> parametros = new ArrayList<>();
            StringBuilder sqlBuilder = new StringBuilder("select a.ID as idAnimal from animal a where ");
                sqlBuilder.append(" a.ID_PROPRIEDADE_ENTRADA = ? and " +
                        "a.DATA_SAIDA is not null and " +
                        "a.CAUSA_MORTE is null ");

                parametros.add(Fazenda.fazendaCorrente.getId());

            // The location and producer ids are joined with commas directly into the SQL text
            // instead of being bound. For example, [4, 8] becomes "and a.LOCALIDADE_ID IN ( 4,8)
            // ". A null list throws here and ends in the catch below.
            if (!idLocalidade.isEmpty()) {
                sqlBuilder.append("and a.LOCALIDADE_ID IN ( ").append(TextUtils.join(",", idLocalidade)).append(") ");
            }

            if (!idProdutor.isEmpty()) {
                sqlBuilder.append("and a.PRODUTOR_ID IN ( ").append(TextUtils.join(",", idProdutor)).append(") ");
            }

            sql = sqlBuilder.toString();

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
            Animal animal;
            List<Animal> animais = new ArrayList<>();
            while (cursor.moveToNext()) {
                animal = obterPorId(cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal")));
                animais.add(animal);
            }
            // The id cursor is closed before the map builders run, because the builders do not use
            // it. The finally block closes it again.
            cursor.close();

            // 0: mapa simples, 1: GMD, 2: GPD
            switch (tipoMapaAnimal){
                case 0:
                    mapasAnimais.addAll(montarMapaAnimal(animais, dataInicio, dataFim, pesoInicio, pesoFim, idadeMinima, idadeMaxima));
                    break;
                case 1:
                    mapasAnimais.addAll(montarMapaAnimalGMD(animais, dataInicio, dataFim, pesoInicio, pesoFim, idadeMinima, idadeMaxima));
                    break;
                case 2:
                    mapasAnimais.addAll(montarMapaAnimalGPD(animais, dataInicio, dataFim, pesoInicio, pesoFim, idadeMinima, idadeMaxima));
                    break;
            }

        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDAO listarAnimaisPesadosJaVendidos", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mapasAnimais;
    }

    /**
     * Keeps only animals whose current age in months lies between idadeMinima and idadeMaxima,
     * both included. For each of them it takes the first weighing, in the order getPesagens
     * returns, whose day and weight fall inside the given inclusive ranges. An animal with no such
     * weighing is left out. Each result holds the animal and a one-entry weighing list.
     */
    private List<SparseArray<Object>> montarMapaAnimal(List<Animal> animais, LocalDate dataInicio, LocalDate dataFim, Peso pesoInicio, Peso pesoFim, Integer idadeMinima, Integer idadeMaxima){
        List<SparseArray<Object>> mapasAnimais = new ArrayList<>();
        for (Animal animal : animais) {
                if (animal.getIdadeAtualEmMeses() >= idadeMinima && animal.getIdadeAtualEmMeses() <= idadeMaxima) {
                    List<SparseArray<Object>> pesagens = new ArrayList<>();

                    for (AnimalPesagem animalPesagem : animal.getPesagens()) {
                        boolean isValidPeso = new LocalDate(animalPesagem.getData()).compareTo(dataInicio) >= 0
                                && new LocalDate(animalPesagem.getData()).compareTo(dataFim) <= 0
                                && animalPesagem.getPeso().compareTo(pesoInicio.doubleValue()) >= 0
                                && animalPesagem.getPeso().compareTo(pesoFim.doubleValue()) <= 0;
                        if (isValidPeso) {
                            SparseArray<Object> map = new SparseArray<Object>();
                            map.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, animalPesagem.getData());
                            map.put(MapaAnimalActions.EXTRA_PESO, animalPesagem.getPeso());
                            pesagens.add(map);
                            // The break keeps only the first matching weighing for each animal.
                            break;
                        }
                    }

                    if (!pesagens.isEmpty()) {
                        SparseArray<Object> map = new SparseArray<Object>();
                        map.put(MapaAnimalActions.EXTRA_ANIMAL, animal);
                        map.put(PesagemAnimalActions.EXTRA_PESAGENS, pesagens);
                        mapasAnimais.add(map);
                    }
                }
            }
        return mapasAnimais;
    }

    /**
     * Treats the last element of getPesagens as the entry weighing and pairs it with the first
     * other weighing that passes the filters. The date filter applies only when dataInicio is set;
     * otherwise only the weight range is checked. An animal with no weighings makes get(-1) throw,
     * which ends the caller's switch before addAll, so the caller returns an empty list.
     */
    private List<SparseArray<Object>> montarMapaAnimalGMD(List<Animal> animais, LocalDate dataInicio, LocalDate dataFim, Peso pesoInicio, Peso pesoFim, Integer idadeMinima, Integer idadeMaxima) {
        List<SparseArray<Object>> mapasAnimais = new ArrayList<>();
        for (Animal animal : animais) {
            if (animal.getIdadeAtualEmMeses() >= idadeMinima && animal.getIdadeAtualEmMeses() <= idadeMaxima) {
                List<SparseArray<Object>> pesagens = new ArrayList<>();
                AnimalPesagem pesagemEntrada = animal.getPesagens().get(animal.getPesagens().size() - 1);
                SparseArray<Object> mapPesagemEntrada = new SparseArray<>();
                mapPesagemEntrada.put(PesagemAnimalActions.EXTRA_DATA_PESAGEM_ENTRADA, pesagemEntrada.getData());
                mapPesagemEntrada.put(PesagemAnimalActions.EXTRA_PESO_ENTRADA, pesagemEntrada.getPeso());
                pesagens.add(mapPesagemEntrada);
                for (AnimalPesagem animalPesagem : animal.getPesagens()) {
                    // Weighings whose Date equals the entry's Date to the millisecond are skipped,
                    // the entry itself included.
                    if (pesagemEntrada.getData().compareTo(animalPesagem.getData()) != 0) {
                        boolean isValidPeso;
                        if (dataInicio != null) {
                            isValidPeso = new LocalDate(animalPesagem.getData()).compareTo(dataInicio) >= 0
                                    && new LocalDate(animalPesagem.getData()).compareTo(dataFim) <= 0
                                    && animalPesagem.getPeso().compareTo(pesoInicio.doubleValue()) >= 0
                                    && animalPesagem.getPeso().compareTo(pesoFim.doubleValue()) <= 0;
                        } else {
                            isValidPeso = animalPesagem.getPeso().compareTo(pesoInicio.doubleValue()) >= 0
                                    && animalPesagem.getPeso().compareTo(pesoFim.doubleValue()) <= 0;
                        }
                        if (isValidPeso) {
                            SparseArray<Object> map = new SparseArray<Object>();
                            map.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, animalPesagem.getData());
                            map.put(MapaAnimalActions.EXTRA_PESO, animalPesagem.getPeso());
                            pesagens.add(map);
                            break;
                        }
                    }
                }
                // An animal is kept only when both the entry weighing and a matching later
                // weighing were found.
                if (pesagens.size() == 2) {
                    SparseArray<Object> map = new SparseArray<Object>();
                    map.put(MapaAnimalActions.EXTRA_ANIMAL, animal);
                    map.put(PesagemAnimalActions.EXTRA_PESAGENS, pesagens);
                    mapasAnimais.add(map);
                }
            }
        }
        return mapasAnimais;
    }

    /**
     * Picks as the start the first weighing in list order that passes the weight filter, and the
     * date filter when dataInicio is set. It then looks for the first weighing in list order whose
     * day is strictly earlier than the start's day. The animal is included only when both
     * weighings exist, and the earlier one is stored under the penultimate keys.
     */
    private List<SparseArray<Object>> montarMapaAnimalGPD(List<Animal> animais, LocalDate dataInicio, LocalDate dataFim, Peso pesoInicio, Peso pesoFim, Integer idadeMinima, Integer idadeMaxima) {
        List<SparseArray<Object>> mapasAnimais = new ArrayList<>();
        for (Animal animal : animais) {
            if (animal.getIdadeAtualEmMeses() >= idadeMinima && animal.getIdadeAtualEmMeses() <= idadeMaxima) {
                List<SparseArray<Object>> pesagens = new ArrayList<>();
                AnimalPesagem pesagemInicial = null;

                for (AnimalPesagem animalPesagem : animal.getPesagens()) {
                    boolean isValidPeso;
                    if (dataInicio != null) {
                        isValidPeso = new LocalDate(animalPesagem.getData()).compareTo(dataInicio) >= 0
                                && new LocalDate(animalPesagem.getData()).compareTo(dataFim) <= 0
                                && animalPesagem.getPeso().compareTo(pesoInicio.doubleValue()) >= 0
                                && animalPesagem.getPeso().compareTo(pesoFim.doubleValue()) <= 0;
                    } else {

                        isValidPeso = animalPesagem.getPeso().compareTo(pesoInicio.doubleValue()) >= 0
                                && animalPesagem.getPeso().compareTo(pesoFim.doubleValue()) <= 0;
                    }
                    if (isValidPeso) {
                        pesagemInicial = animalPesagem;
                        SparseArray<Object> mapPesagemInicial = new SparseArray<>();
                        mapPesagemInicial.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, animalPesagem.getData());
                        mapPesagemInicial.put(MapaAnimalActions.EXTRA_PESO, animalPesagem.getPeso());
                        pesagens.add(mapPesagemInicial);
                        break;
                    }
                }

                if (pesagemInicial != null) {
                    for (AnimalPesagem animalPesagem : animal.getPesagens()) {
                        // Comparing the days with < 0 skips weighings on the same day as the
                        // start, as well as the start itself.
                        boolean isValidPesagem = animalPesagem.getId() != pesagemInicial.getId() && new LocalDate(animalPesagem.getData())
                                .compareTo(new LocalDate(pesagemInicial.getData())) < 0;
                        if (isValidPesagem) {
                            SparseArray<Object> mapPesagemFinal = new SparseArray<>();
                            mapPesagemFinal.put(PesagemAnimalActions.EXTRA_DATA_PENULTIMA_PESAGEM, animalPesagem.getData());
                            mapPesagemFinal.put(PesagemAnimalActions.EXTRA_PENULTIMO_PESO, animalPesagem.getPeso());
                            pesagens.add(mapPesagemFinal);
                            break;
                        }
                    }
                }

                if (pesagens.size() == 2) {
                    SparseArray<Object> map = new SparseArray<>();
                    map.put(MapaAnimalActions.EXTRA_ANIMAL, animal);
                    map.put(PesagemAnimalActions.EXTRA_PESAGENS, pesagens);
                    mapasAnimais.add(map);
                }
            }
        }
        return mapasAnimais;
    }


    /**
     * Returns the weight of the weighing with the latest DATA, or null when the animal has none.
     * Any failure is logged in the inner catch and turned into a RuntimeException. The outer catch
     * then logs that exception again and throws a new RuntimeException with the same message.
     */
    @Override
    public Double obterUltimoPeso(Long idAnimal) {
        SugarDb sugarDb;
        String sql;
        Cursor cursor = null;
        Double peso = null;
        try {
            SugarContext sugarContext = SugarContext.getSugarContext();
            sugarDb = sugarContext.getSugarDb();
            List<Object> parametros = new ArrayList<Object>();
            parametros.add(idAnimal);
            sql = "select ap.PESO as peso from animal_pesagem ap " +
                    "where ap.ANIMAL_ID = ? order by ap.DATA desc limit 1";

            try {
                cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));

                while (cursor.moveToNext()) {
                    peso = cursor.getDouble(cursor.getColumnIndexOrThrow("peso"));
                }
            } catch (Exception e) {
                BioxCrashUtils.logException("AnimalDAO obterUltimoPeso", e);
                throw new RuntimeException("Falha ao obter último peso do animal!");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDAO obterUltimoPeso", e);
            throw new RuntimeException("Falha ao obter último peso do animal!");
        }
        return peso;
    }

    /**
     * Returns new AnimalPesagem objects in ascending ID order; only the id, the day and the weight
     * are filled in. DATA holds epoch milliseconds and is cut down to midnight of its day.
     * Failures are logged twice and turned into a RuntimeException, in the same way as in
     * obterUltimoPeso.
     */
    @Override
    public List<AnimalPesagem> listarPesagens(Long idAnimal) {
        List<AnimalPesagem> pesagens = new ArrayList<AnimalPesagem>();
        String sql;
        Cursor cursor = null;
        try {
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());
            List<Object> parametros = new ArrayList<Object>();
            parametros.add(idAnimal);
            sql = "select ap.ID as id, ap.DATA as data, ap.PESO as peso from animal_pesagem ap " +
                    "where ap.ANIMAL_ID = ? order by ap.ID ";

            try {
                cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));
                while (cursor.moveToNext()) {
                    Long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    Long data = cursor.getLong(cursor.getColumnIndexOrThrow("data"));
                    Double peso = cursor.getDouble(cursor.getColumnIndexOrThrow("peso"));
                    AnimalPesagem animalPesagem = new AnimalPesagem();
                    animalPesagem.setId(id);
                    animalPesagem.setData(new LocalDate(data).toDate());
                    animalPesagem.setPeso(peso);
                    pesagens.add(animalPesagem);

                }
            } catch (Exception e) {
                BioxCrashUtils.logException("AnimalDaoSugar listar pesagens", e);
                throw new RuntimeException("Falha ao listar as pesagens do animal!");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDaoSugar listar pesagens", e);
            throw new RuntimeException("Falha ao listar as pesagens do animal!");
        }
        return pesagens;
    }

    /**
     * Finds an animal of the given producer and farm with a tag of the given type and number,
     * linked with the given status. The animal must also have an estoque row. It returns the first
     * match loaded by id, or null when nothing matches or the query fails; a failure is logged.
     */
    @Override
    public Animal obterAnimalPorIdentificacao(Produtor produtor, Fazenda fazenda, TipoIdentificacao tipo, StatusIdentificacaoAnimal status, String numeroIdentificacao) {
        SugarDb sugarDb;
        String sql;
        Cursor cursor = null;
        try {
            SugarContext sugarContext = SugarContext.getSugarContext();
            sugarDb = sugarContext.getSugarDb();
            List<Object> parametros = new ArrayList<Object>();
            parametros.add(produtor.getId());
            parametros.add(fazenda.getId());
            parametros.add(tipo);
            parametros.add(status);
            parametros.add(numeroIdentificacao);
            sql = "select a.id as ID_ANIMAL from identificacao_animal ia " +
                    "inner join animal a on a.id = ia.animal_id " +
                    "inner join estoque e on e.animal_id = ia.animal_id " +
                    "inner join brinco b on b.id = ia.identificacao_id " +
                    "where a.produtor_id = ? and a.fazenda_id = ? and b.tipo = ? and" +
                    " ia.status = ? and b.numero = ?";

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));

            // The loop returns on its first row, so it works as an if. The cursor is still closed
            // by finally before the value reaches the caller.
            while (cursor.moveToNext()) {
                return obterPorId(cursor.getLong(cursor.getColumnIndexOrThrow("ID_ANIMAL")));
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDao - identificacaoDisponivel()", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Validates the record, marks it as an insert or a change, saves it, then marks its parent
     * animal as changed and saves it through the inherited salvar. All of this runs in one
     * transaction, so both rows are stored or neither is. permitirSalvarItens is false while the
     * two saves run and is set back to true in finally.
     */
    @Override
    public AnimalZoosanitario salvarAnimalZoosanitario(AnimalZoosanitario animalZoosanitario) {
        SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
        SQLiteDatabase db = sugarDb.getDB();
        try {
            db.beginTransaction();
            db.setLockingEnabled(false);
            permitirSalvarItens = false;
            // Validation runs before anything is written. If it throws, the exception is logged
            // and rethrown, and the transaction is rolled back with nothing saved.
            animalZoosanitario.consistindo();

            // getPersistente decides whether this save counts as a change or as an insert.
            if (animalZoosanitario.getPersistente()) {
                animalZoosanitario.registrarAlteracao();
            } else {
                animalZoosanitario.registrarInclusao();
            }

            animalZoosanitario.save();
            Animal animal = animalZoosanitario.getAnimal();
            animal.registrarAlteracao();
            super.salvar(animal);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDaoSugar", e);
            throw e;
        } finally {
            db.endTransaction();
            db.setLockingEnabled(true);
            permitirSalvarItens = true;
        }
        return animalZoosanitario;
    }

    /**
     * Follows the same steps as salvarAnimalZoosanitario, but for a weighing. The weighing and its
     * animal are saved in one transaction, with permitirSalvarItens false during the saves.
     */
    @Override
    public AnimalPesagem salvarAnimalPesagem(AnimalPesagem animalPesagem) {
        SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
        SQLiteDatabase db = sugarDb.getDB();
        try {
            db.beginTransaction();
            db.setLockingEnabled(false);
            permitirSalvarItens = false;
            animalPesagem.consistindo();
            if (animalPesagem.getPersistente()) {
                animalPesagem.registrarAlteracao();
            } else {
                animalPesagem.registrarInclusao();
            }

            animalPesagem.save();
            Animal animal = animalPesagem.getAnimal();
            animal.registrarAlteracao();
            super.salvar(animal);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDaoSugar", e);
            throw e;
        } finally {
            db.endTransaction();
            db.setLockingEnabled(true);
            permitirSalvarItens = true;
        }
        return animalPesagem;
    }

    /**
     * Returns every animal of the farm and producer that is actively linked to the given tag, each
     * loaded with obterPorId. The farm id is bound before the producer id to match the order in
     * the SQL. Query errors are not caught.
     */
    @Override
    public List<Animal> listarAnimaisPorIdentificacao(Produtor produtor, Fazenda fazenda, Brinco brinco) {
        List<Animal> animais = new ArrayList<>();
        SugarDb sugarDb;
        String sql;
        Cursor cursor = null;
        try {
            SugarContext sugarContext = SugarContext.getSugarContext();
            sugarDb = sugarContext.getSugarDb();
            List<Object> parametros = new ArrayList<Object>();
            parametros.add(fazenda.getId());
            parametros.add(produtor.getId());
            parametros.add(brinco.getId());
            parametros.add(StatusIdentificacaoAnimal.ATIVO);
            sql = "select i.ANIMAL_ID as idAnimal from identificacao_animal i inner join animal a on a.id = i.animal_id " +
                    "where a.FAZENDA_ID = ? and a.PRODUTOR_ID = ? and i.IDENTIFICACAO_ID = ? and i.status = ?";

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));

            while (cursor.moveToNext()) {
                animais.add(obterPorId(cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"))));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return animais;
    }

    /**
     * True when the animal already has an ACTIVE link to a tag of this type and number.
     * adicionarReidentificacoes uses it to skip a tag that is already in place.
     */
    private boolean identificacaoJaVinculada(Animal animal, TipoIdentificacao tipo, String identificacao) {
        return animal.getIdentificacoes().stream().anyMatch(identificacaoAnimal -> identificacaoAnimal.getStatus().equals(StatusIdentificacaoAnimal.ATIVO) &&
                identificacaoAnimal.getIdentificacao().getTipo().equals(tipo) &&
                identificacaoAnimal.getIdentificacao().getNumero().equals(identificacao));
    }

    /**
     * Handles up to three tags one after another: the standard one of the given type, the
     * electronic one and the farm one. Each block runs only when its number is not empty and not
     * already actively linked. Tags, manufacturers and old links are saved here, while the animal
     * is only changed in memory, so the caller has to save it. The result is true if at least one
     * block ran.
     */
    @Override
    public boolean adicionarReidentificacoes(Animal animal, TipoIdentificacao tipoIdentificacao, String brinco, String brincoEletronico, String brincoFazenda, Date dataAlteracao, Long lote){
        boolean registradoReidentificacao = false;
        if( !BioxTextUtils.isNullOrEmpty(brinco) && !identificacaoJaVinculada(animal, tipoIdentificacao, brinco)){
            registradoReidentificacao = true;
            // This block reads the found tag's manufacturer at once and has no branch for a
            // missing tag, unlike the electronic and farm blocks.
            Brinco novaIdentificacao = getBrincoDao().obter("produtor = ? and fazenda = ? and numero = ? " +
                            "and tipo = ?", animal.getProdutor(), animal.getFazenda(), brinco,
                    tipoIdentificacao);
            novaIdentificacao.setStatus(StatusBrinco.UTILIZADO);
            Fabricante fabricante = getFabricanteDao().obterPorId(novaIdentificacao.getFabricante().getId());
            fabricante.registrarAlteracao();
            getFabricanteDao().salvar(fabricante);
            novaIdentificacao = getBrincoDao().salvar(novaIdentificacao);

            // The old link is found by matching the current identificacaoPadrao. It has to be
            // looked up before setIdentificacaoPadrao replaces that tag below. The old standard
            // tag's own status is left unchanged.
            IdentificacaoAnimal identificacaoAnimalAntiga = obterIdentificacaoAnimalPadrao(animal);
            if(identificacaoAnimalAntiga != null){
                identificacaoAnimalAntiga.setStatus(StatusIdentificacaoAnimal.INATIVO);
                identificacaoAnimalAntiga.setDataInativacao(dataAlteracao);
                identificacaoAnimalAntiga.save();
                // The number of the tag being replaced is kept in numeracaoAnterior before the
                // standard number is overwritten.
                animal.setNumeracaoAnterior(identificacaoAnimalAntiga.getIdentificacao().getNumero());
            }

            animal.setIdentificacaoPadrao(novaIdentificacao);
            animal.setNumeracaoPadrao(novaIdentificacao.getNumero());
            // The identification date is set to today, while the link activation and the
            // inactivation of the old link use dataAlteracao.
            animal.setDataIdentificacao(LocalDate.now().toDate());
            IdentificacaoAnimal identificacaoAnimal = new IdentificacaoAnimal();
            identificacaoAnimal.setIdentificacao(novaIdentificacao);
            identificacaoAnimal.setStatus(StatusIdentificacaoAnimal.ATIVO);
            identificacaoAnimal.setDataAtivacao(dataAlteracao);
            animal.addIdentificacoes(identificacaoAnimal);
        }

        if (!BioxTextUtils.isNullOrEmpty(brincoEletronico) && !identificacaoJaVinculada(animal, TipoIdentificacao.ELETRONICO, brincoEletronico)) {
            registradoReidentificacao = true;
            Brinco novaIdentificacao = getBrincoDao().obter("produtor = ? and fazenda = ? and numero = ? " +
                            "and tipo = ?", animal.getProdutor(), animal.getFazenda(), brincoEletronico,
                    TipoIdentificacao.ELETRONICO);
            // Electronic and farm tags take their manufacturer from the animal's farm rather than
            // from the tag.
            Fabricante fabricante = getFabricanteDao().obterFabricante(animal.getFazenda());

            // Before the new link is made, every animal of this farm that is actively linked to
            // this electronic number has its electronic links inactivated and those tags released.
            // These animals are saved. This keeps one electronic number on one active animal.
            inativarIdentificacoesAnimais(animal.getFazenda(), brincoEletronico, dataAlteracao);

            // A number that was never registered gets a new tag carrying the producer, farm,
            // manufacturer, lote, type and number. An existing tag only gets a manufacturer if it
            // has none.
            if (novaIdentificacao == null) {
                novaIdentificacao = getBrincoDao().criar();
                novaIdentificacao.setProdutor(animal.getProdutor());
                novaIdentificacao.setFazenda(animal.getFazenda());
                novaIdentificacao.setFabricante(fabricante);
                novaIdentificacao.setLote(lote);

                novaIdentificacao.setTipo(TipoIdentificacao.ELETRONICO);
                novaIdentificacao.setNumero(brincoEletronico);
            } else {
                if(novaIdentificacao.getFabricante() == null){
                    novaIdentificacao.setFabricante(fabricante);
                }
            }
            novaIdentificacao.setStatus(StatusBrinco.UTILIZADO);
            if (fabricante != null) {
                fabricante.registrarAlteracao();
            }
            getFabricanteDao().salvar(fabricante);
            novaIdentificacao = getBrincoDao().salvar(novaIdentificacao);

            // Any other active electronic link of this animal is closed and its tag goes back to
            // DISPONIVEL. This happens before the new link is added, so the new link is not
            // matched here.
            IdentificacaoAnimal identificacaoAnimalAntiga = obterIdentificacaoAnimalEletronica(animal);
            if (identificacaoAnimalAntiga != null) {
                //Deve disponibilizar a etiqueta eletrônica antiga
                Brinco identificacaoAntiga = identificacaoAnimalAntiga.getIdentificacao();
                identificacaoAntiga.setStatus(StatusBrinco.DISPONIVEL);
                getBrincoDao().salvar(identificacaoAntiga);

                identificacaoAnimalAntiga.setStatus(StatusIdentificacaoAnimal.INATIVO);
                identificacaoAnimalAntiga.setDataInativacao(dataAlteracao);
                identificacaoAnimalAntiga.save();
            }
            IdentificacaoAnimal identificacaoAnimal = new IdentificacaoAnimal();
            identificacaoAnimal.setIdentificacao(novaIdentificacao);
            identificacaoAnimal.setStatus(StatusIdentificacaoAnimal.ATIVO);
            identificacaoAnimal.setDataAtivacao(dataAlteracao);
            animal.addIdentificacoes(identificacaoAnimal);
        }

        // Follows the same steps as the electronic block for the farm tag, but without
        // inactivating the number on other animals.
        if(!BioxTextUtils.isNullOrEmpty(brincoFazenda) && !identificacaoJaVinculada(animal, TipoIdentificacao.FAZENDA, brincoFazenda) ){
            registradoReidentificacao = true;
            Brinco novaIdentificacao = getBrincoDao().obter("produtor = ? and fazenda = ? and numero = ? " +
                            "and tipo = ?", animal.getProdutor(), animal.getFazenda(), brincoFazenda,
                    TipoIdentificacao.FAZENDA);
            Fabricante fabricante = getFabricanteDao().obterFabricante(animal.getFazenda());

            if (novaIdentificacao == null) {
                novaIdentificacao = getBrincoDao().criar();
                novaIdentificacao.setProdutor(animal.getProdutor());
                novaIdentificacao.setFazenda(animal.getFazenda());
                novaIdentificacao.setFabricante(fabricante);
                novaIdentificacao.setLote(lote);

                novaIdentificacao.setTipo(TipoIdentificacao.FAZENDA);
                novaIdentificacao.setNumero(brincoFazenda);
            } else {
                if(novaIdentificacao.getFabricante() == null){
                    novaIdentificacao.setFabricante(fabricante);
                }
            }

            novaIdentificacao.setStatus(StatusBrinco.UTILIZADO);
            fabricante.registrarAlteracao();
            getFabricanteDao().salvar(fabricante);
            novaIdentificacao = getBrincoDao().salvar(novaIdentificacao);

            IdentificacaoAnimal identificacaoAnimalAntiga = obterIdentificacaoAnimalFazenda(animal);
            if(identificacaoAnimalAntiga != null){
                //Deve disponibilizar a etiqueta antiga
                Brinco identificacaoAntiga = identificacaoAnimalAntiga.getIdentificacao();
                identificacaoAntiga.setStatus(StatusBrinco.DISPONIVEL);
                getBrincoDao().salvar(identificacaoAntiga);

                identificacaoAnimalAntiga.setStatus(StatusIdentificacaoAnimal.INATIVO);
                identificacaoAnimalAntiga.setDataInativacao(dataAlteracao);
                identificacaoAnimalAntiga.save();
            }
            IdentificacaoAnimal identificacaoAnimal = new IdentificacaoAnimal();
            identificacaoAnimal.setIdentificacao(novaIdentificacao);
            identificacaoAnimal.setStatus(StatusIdentificacaoAnimal.ATIVO);
            identificacaoAnimal.setDataAtivacao(dataAlteracao);
            animal.addIdentificacoes(identificacaoAnimal);
        }
        // False means no block ran, so nothing was saved and the animal was not changed.
        return registradoReidentificacao;
    }

    /**
     * Loads the farm's animals that are actively linked to this electronic number. For each of
     * them, every electronic link, whatever its number or status, is set INATIVO on the given date
     * and its tag is saved as DISPONIVEL. The animal is then saved so the link changes are stored.
     */
    @Override
    public void inativarIdentificacoesAnimais(Fazenda fazenda, String brinco, Date data) {
        List<Animal> animais = listarAnimais(fazenda, TipoIdentificacao.ELETRONICO, brinco);
        for(Animal animal : animais){
            for(IdentificacaoAnimal identificacaoAnimal : animal.getIdentificacoes()){
                if (identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.ELETRONICO)) {
                    identificacaoAnimal.setStatus(StatusIdentificacaoAnimal.INATIVO);
                    identificacaoAnimal.setDataInativacao(data);

                    Brinco brincoIdentificacao = identificacaoAnimal.getIdentificacao();
                    brincoIdentificacao.setStatus(StatusBrinco.DISPONIVEL);
                    getBrincoDao().salvar(brincoIdentificacao);
                }
            }
            salvar(animal);
        }
    }

    /**
     * Returns the link whose tag id equals the animal's identificacaoPadrao id, whatever its
     * status, or null when none matches.
     */
    private IdentificacaoAnimal obterIdentificacaoAnimalPadrao(Animal animal){
        for(IdentificacaoAnimal identificacaoAnimal : animal.getIdentificacoes()) {
            if(identificacaoAnimal.getIdentificacao().getId().equals(animal.getIdentificacaoPadrao().getId())){
                return identificacaoAnimal;
            }
        }
        return null;
    }

    /**
     * Returns the first ACTIVE link whose tag, reloaded through BrincoDao, is ELETRONICO, or null.
     * The tag type is read from the reloaded tag, not from the in-memory link.
     */
    private IdentificacaoAnimal obterIdentificacaoAnimalEletronica(Animal animal) {
        for (IdentificacaoAnimal identificacaoAnimalAnterior : animal.getIdentificacoes()) {

            Brinco brinco = getBrincoDao().obterPorId(identificacaoAnimalAnterior.getIdentificacao().getId());
            if (identificacaoAnimalAnterior.getStatus().equals(StatusIdentificacaoAnimal.ATIVO) &&
                    brinco.getTipo().equals(TipoIdentificacao.ELETRONICO)) {
                return identificacaoAnimalAnterior;
            }
        }
        return null;
    }

    /**
     * Works like obterIdentificacaoAnimalEletronica, but looks for the first active FAZENDA tag.
     */
    private IdentificacaoAnimal obterIdentificacaoAnimalFazenda(Animal animal){
        for (IdentificacaoAnimal identificacaoAnimalAnterior : animal.getIdentificacoes()) {

            Brinco brinco = getBrincoDao().obterPorId(identificacaoAnimalAnterior.getIdentificacao().getId());
            if (identificacaoAnimalAnterior.getStatus().equals(StatusIdentificacaoAnimal.ATIVO) &&
                    brinco.getTipo().equals(TipoIdentificacao.FAZENDA)) {
                return identificacaoAnimalAnterior;
            }
        }
        return null;
    }


    /**
     * Returns the animals of a farm that have an ACTIVE link to a tag of the given type and
     * number. The producer is not used as a filter. Rows whose load gives null are skipped, and
     * query errors reach the caller.
     */
    @Override
    public List<Animal> listarAnimais(Fazenda fazenda, TipoIdentificacao identifacao, String identificacaoAnterior) {
        List<Animal> animais = new ArrayList<>();
        SugarDb sugarDb;
        String sql;
        Cursor cursor = null;
        try {
            SugarContext sugarContext = SugarContext.getSugarContext();
            sugarDb = sugarContext.getSugarDb();
            List<Object> parametros = new ArrayList<Object>();
            parametros.add(fazenda.getId());
            parametros.add(identifacao);
            parametros.add(identificacaoAnterior);
            parametros.add(StatusIdentificacaoAnimal.ATIVO);
            sql = "select i.ANIMAL_ID as idAnimal from identificacao_animal i " +
                    "inner join animal a on a.id = i.animal_id " +
                    "inner join brinco b on b.id = i.identificacao_id " +
                    "where a.FAZENDA_ID = ? and b.tipo = ? and b.numero = ? and i.status = ?";

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));

            while (cursor.moveToNext()) {
                Animal animal = obterPorId(cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal")));
                if(animal != null){
                    animais.add(animal);
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return animais;
    }

    /**
     * Each getter asks SingletonCache for the instance registered under the implementing class, so
     * callers share one DAO per class.
     */
    public LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }

    public BrincoDao getBrincoDao() {
        return SingletonCache.getInstance(BrincoDaoSugar.class);
    }

    public FabricanteDao getFabricanteDao() {
        return SingletonCache.getInstance(FabricanteDaoSugar.class);
    }

    public ControleReprodutivoDao getControleReprodutivoDao() {
        return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
    }

    /**
     * Builds one AnimalModel for each animal of the producer and farm that has no exit date, has
     * at least one weighing and has an estoque row, because both joins are inner joins. The
     * location filter is added only when idLocalidade is given. Failures are logged and the models
     * built so far are returned.
     */
    @Override
    public List<AnimalModel> listarAnimalModel(Long idProdutor, Long idFazenda, Long idLocalidade) {
        List<AnimalModel> animalModelList = new ArrayList<>();
        Cursor cursor = null;

        try {
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            String sql = "select  " +
                    "a.id as id, " +
                    "a.numeracao_padrao as numeracao_padrao, " +
                    "a.sexo as sexo, " +
                    "a.raca as raca, " +
                    "a.data_entrada as data_entrada, " +
                    "a.data_nascimento as data_nascimento, " +
                    "a.data_saida as data_saida, " +
                    "ap.peso as ultimo_peso, " +
                    "ap.data as data_ultimo_peso from animal a " +
                    " join animal_pesagem ap on ( a.id = ap.animal_id and ap.id = (select ap.id from animal_pesagem ap where ap.animal_id=a.id order by ap.data desc, ap.peso desc, ap.id desc limit 1))" +
                    " join estoque e on a.id = e.animal_id " +
                    "WHERE a.produtor_id = ? AND a.fazenda_id = ? AND " + (idLocalidade != null ? " a.localidade_id = ? AND " : " ") +
                    "a.data_saida IS NULL ";

            List<Object> parametros = new ArrayList<>();
            parametros.add(idProdutor);
            parametros.add(idFazenda);

            if (idLocalidade != null) {
                parametros.add(idLocalidade);
            }

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));

            // One "today" is used for every row, so all the ages in this list are measured against
            // the same day.
            LocalDate dateNow = new LocalDate();

            while (cursor.moveToNext()) {
               long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
               String numeracaoPadrao = cursor.getString(cursor.getColumnIndexOrThrow("numeracao_padrao"));
               // Sexo and Raca are parsed by enum constant name. A stored value that is not a
               // constant name makes valueOf throw IllegalArgumentException, which ends the loop
               // through the catch.
               Sexo sexo = Sexo.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("sexo")));
               Raca raca = Raca.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("raca")));
               Long dataEntrada = cursor.getLong(cursor.getColumnIndexOrThrow("data_entrada"));
                Long dataNascimento = cursor.getLong(cursor.getColumnIndexOrThrow("data_nascimento"));
                // The query excludes rows with an exit date, so this always yields null here. The
                // null check still keeps getLong away from a null column.
                Long dataSaida = cursor.isNull(cursor.getColumnIndexOrThrow("data_saida")) ? null : cursor.getLong(cursor.getColumnIndexOrThrow("data_saida"));
                Double ultimoPeso = cursor.getDouble(cursor.getColumnIndexOrThrow("ultimo_peso"));
                Long dataUltimoPeso = cursor.getLong(cursor.getColumnIndexOrThrow("data_ultimo_peso"));

                animalModelList.add(new AnimalModel(
                        id,
                        numeracaoPadrao,
                        sexo,
                        raca,
                        new LocalDate(dataEntrada).toDate(),
                        new LocalDate(dataNascimento).toDate(),
                        getIdadeAtualEmMeses(dateNow, dataNascimento),
                        dataSaida != null ? new LocalDate(dataSaida).toDate() : null,
                        new LocalDate(dataUltimoPeso).toDate(),
                        ultimoPeso
                ));
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDaoSugar.obterDadosAnimais", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return animalModelList;
    }

    /**
     * Returns, keyed by location id, each location of the farm that is not deleted. Each entry
     * holds the number of estoque rows of the producer's current animals there, the sum of area
     * times dry or rainy support (chosen by isSeca) and the total area. The LEFT JOINs and
     * COALESCE give 0 to locations with no animals or no items. A location with items of area 10
     * and support 1.5 and of area 5 and support 2 gets support 25 and area 15.
     */
    @Override
    public Map<Long, LocalidadeModel> obterMapaDadosAnimaisPorLocalidade(Long idProdutor, Long idFazenda, Boolean isSeca) {
        Map<Long, LocalidadeModel> map = new HashMap<>();
        Cursor cursor = null;

        try {
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            String sql = "SELECT l.id AS id, l.nome AS nome, COUNT(e.id) AS quantidade_animais, " +
                    "COALESCE(suporte.suporte_total, 0) AS suporte, COALESCE(area.area_total, 0) AS area " +
                    "FROM localidade l " +
                    "LEFT JOIN animal a ON l.id = a.localidade_id AND a.data_saida IS NULL AND a.produtor_id = ? " +
                    "LEFT JOIN estoque e ON a.id = e.animal_id " +
                    "LEFT JOIN (" +
                    "SELECT itl.localidade_id, " + (isSeca ? "SUM(itl.area * itl.suporte_seca) AS suporte_total " : "SUM(itl.area * itl.suporte_agua) AS suporte_total ") + "FROM item_localidade itl GROUP BY itl.localidade_id" +
                    ") AS suporte ON l.id = suporte.localidade_id " +
                    "LEFT JOIN (" +
                    "SELECT itl.localidade_id, SUM(itl.area) AS area_total FROM item_localidade itl GROUP BY itl.localidade_id" +
                    ") AS area ON l.id = area.localidade_id " +
                    "WHERE l.fazenda_id = ? AND l.excluido = 0 " +
                    "GROUP BY l.id, l.nome; ";

            List<Object> parametros = new ArrayList<>();
            parametros.add(idProdutor);
            parametros.add(idFazenda);

            cursor = sugarDb.getDB().rawQuery(sql, Util.getParametrosString(parametros.toArray()));

            while (cursor.moveToNext()) {
                LocalidadeModel model = new LocalidadeModel();
                model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                model.setNome(cursor.getString(cursor.getColumnIndexOrThrow("nome")));
                model.setQuantidade_animais(cursor.getInt(cursor.getColumnIndexOrThrow("quantidade_animais")));
                model.setSuporte(cursor.getDouble(cursor.getColumnIndexOrThrow("suporte")));
                model.setArea(cursor.getDouble(cursor.getColumnIndexOrThrow("area")));
                map.put(model.getId(), model);
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("AnimalDaoSugar.obterMapaDadosAnimaisPorLocalidade", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The return sits in finally, so the map, empty on failure, is handed back whether or
            // not the query failed.
            return map;
        }
    }

    /**
     * Divides the days since birth by 30.4375, rounds to two decimals with HALF_EVEN, then cuts
     * off the fraction. For example, 400 days gives 13.14 and then 13. Because the rounding comes
     * first, 913 days (29.9959) becomes 30.00 and counts as 30 months. The birth millis are turned
     * into a day in the default time zone.
     */
    private Integer getIdadeAtualEmMeses(LocalDate dateNow, Long dataNascimento) {
        return BigDecimal.valueOf(Days.daysBetween(new DateTime(dataNascimento).toLocalDate(), dateNow).getDays())
                .divide(BigDecimal.valueOf(30.4375), 2, RoundingMode.HALF_EVEN).intValue();
    }

    /**
     * Sums the projection for each model, giving ZERO for an empty list. The rainy-month map is
     * rebuilt from this ParametroProdutivo for each model.
     */
    @Override
    public Peso evoluirPesoCustom(List<AnimalModel> listaAnimais, LocalDate data, boolean considerarPesagem, ParametroProdutivo parametroProdutivo) {
        Peso pesoEsperado = Peso.ZERO;
        for(AnimalModel animal : listaAnimais){
            pesoEsperado = pesoEsperado.add(evoluirPeso(animal, data, considerarPesagem, parametroProdutivo));
        }
        return pesoEsperado;
    }

    /**
     * This variant works from a preloaded AnimalModel and needs no database access. It shares the
     * month-based gain logic and the 1000/600 kg caps with the entity version. It rebuilds
     * mapaPeriodoChuva from the given ParametroProdutivo on every call.
     */
    @Override
    public Peso evoluirPeso(AnimalModel animal, LocalDate data, boolean considerarPesagem, ParametroProdutivo parametroProdutivo) {
        Double QTDE_DIAS_MES = 30.4375;

        mapaPeriodoChuva = obterPeriodoChuva(parametroProdutivo);
        //desconsiderando o nascimento não mexendo no gmd do bezerro
        Peso pesoEvolucao = new Peso(40); // considerando que o animal já nascerá com 40kg.
        LocalDate dataInicial = new LocalDate(animal.getDataNascimento()).plusDays(1);
        LocalDate dataFinal = new LocalDate(data);

        Integer idadeInicial = 0;
        Integer idadeFinal = animal.getIdadeAnimal(dataFinal);
        if (idadeFinal > 2190) {
            idadeFinal = 2190; //MAXIMO PARA SER NOVILHA AO NOVILHA 6 ANOS NAO SOFRE MUDANCA
            dataFinal = new LocalDate(animal.getDataNascimento()).plusDays(2190);
        }
        // parte da ultima pesagem registrada
        if (considerarPesagem) {
            // The model's last weighing is used without checking that it is on or before data. If
            // it is later, dataInicial falls after dataFinal, and calcularGanhoMediaDiario adds
            // nothing for a range whose start is after its end.
            dataInicial = new LocalDate(animal.getDataUltimoPeso()).plusDays(1);
            idadeInicial = animal.getIdadeAnimal(dataInicial);
            pesoEvolucao = new Peso(animal.getUltimoPeso());
        }

        List<CategoriaAnimal> categorias = new ArrayList<>();
        if (animal.getSexo().equals(Sexo.MACHO)) {
            categorias = Util.listarCategoriaMachos(parametroProdutivo, idadeInicial, idadeFinal);
        } else {
            categorias = Util.listarCategoriaFemeas(parametroProdutivo, idadeInicial, idadeFinal);
        }

        for (CategoriaAnimal categoria : categorias) {
            idadeFinal = obterIdadeFinalCategoria(categoria, parametroProdutivo);
            // Adds 0.99 month to the upper age. With 7 months from birth, 7.99 * 30.4375 = 243.2,
            // so the end is birth plus 242 days instead of 212. With 12 months later on, 395.38
            // rounds down to birth plus 395 days.
            Double idadeFinalCorrigida = Double.valueOf(idadeFinal + 0.99);
            LocalDate dataFim;
            if (idadeInicial == 0) {
                dataFim = new LocalDate(animal.getDataNascimento()).plusDays((Double.valueOf((idadeFinalCorrigida * QTDE_DIAS_MES)).intValue()) - 1);
            } else {
                Double qtdeDiasPeriodo = idadeFinalCorrigida * QTDE_DIAS_MES;
                if (((idadeFinalCorrigida * QTDE_DIAS_MES) % 1) > 0.5) {
                    qtdeDiasPeriodo += 1;
                }
                dataFim = new LocalDate(animal.getDataNascimento()).plusDays(qtdeDiasPeriodo.intValue());
            }

            if (dataFim.isAfter(dataFinal)) {
                // considerar as diarias até o dia escolhido.
                dataFim = dataFinal;
            }
            GanhoMedioDiario gmd = calcularGanhoMediaDiario(parametroProdutivo, categoria, dataInicial, dataFim);
            pesoEvolucao = pesoEvolucao.add(gmd.getValue());

            dataInicial = dataFim.plusDays(1);
            idadeInicial = idadeFinal;
        }

        if (animal.getSexo().equals(Sexo.MACHO)) {
            if (pesoEvolucao.compareTo(new Peso("1000")) > 0) {
                pesoEvolucao = new Peso("1000");
            }
        } else {
            if (pesoEvolucao.compareTo(new Peso("600")) > 0) {
                pesoEvolucao = new Peso("600");
            }
        }

        return pesoEvolucao;
    }

    /**
     * True when an animal of this producer and farm has an ACTIVE link to the tag number of this
     * type and also has an estoque row. The arguments are passed on in the order that
     * obterAnimalPorIdentificacao expects.
     */
    @Override
    public Boolean existeIdentificacao(Produtor produtor, Fazenda fazenda, String numero, TipoIdentificacao tipo) {
        return obterAnimalPorIdentificacao(produtor, fazenda, tipo, StatusIdentificacaoAnimal.ATIVO, numero) != null;
    }

    /**
     * Collects the animals with an ACTIVE link to the given number, filtered by producer and farm
     * only when those ids are given. When management ids are given, it adds animals whose
     * reproductive-management item records the number as a new standard, electronic or farm tag.
     * That second part is not filtered by producer or farm. Each id is loaded with obterPorId, and
     * query errors reach the caller.
     */
    @Override
    public List<Animal> recuperarAtivosByIdentificacao(Long produtorId, Long fazendaId, String numero, List<Long> idsManejo) {
        List<Object> parametros = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("select ia.animal_id as ID_ANIMAL from identificacao_animal ia " +
                "inner join animal a on a.id = ia.animal_id " +
                "inner join brinco b on b.id = ia.identificacao_id where ia.status = ? and b.numero = ?");
        parametros.add(StatusIdentificacaoAnimal.ATIVO);
        parametros.add(numero);
        if (produtorId != null) {
            sql.append(" and a.produtor_id = ?");
            parametros.add(produtorId);
        }
        if (fazendaId != null) {
            sql.append(" and a.fazenda_id = ?");
            parametros.add(fazendaId);
        }
        if (idsManejo != null && !idsManejo.isEmpty()) {
            // UNION drops duplicate ids across both selects, and SQLite names the result column
            // after the first select, so ID_ANIMAL still resolves. For the management ids [11, 12]
            // this appends "in (?,?)". The ids are then bound in order, followed by the number
            // three times, once for each of the three columns compared.
            sql.append(" union select i.animal_id from item_manejo_controle_reprodutivo i where i.manejo_controle_reprodutivo_id in (")
                    .append(TextUtils.join(",", java.util.Collections.nCopies(idsManejo.size(), "?")))
                    .append(") and (i.nova_identificacao_padrao = ? or i.nova_identificacao_eletronica = ? or i.nova_identificacao_fazenda = ?)");
            parametros.addAll(idsManejo);
            parametros.add(numero);
            parametros.add(numero);
            parametros.add(numero);
        }
        List<Animal> animais = new ArrayList<Animal>();
        Cursor cursor = null;
        try {
            cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(sql.toString(), Util.getParametrosString(parametros.toArray()));
            while (cursor.moveToNext()) {
                animais.add(obterPorId(cursor.getLong(cursor.getColumnIndexOrThrow("ID_ANIMAL"))));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return animais;
    }
}
