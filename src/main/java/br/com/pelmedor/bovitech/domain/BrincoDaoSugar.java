/*
 * Answers tag (BRINCO) queries with raw SQLite through Sugar's database, binding every argument as
 * a string in the order its placeholder appears; saving and removal go through the inherited Sugar
 * methods. Most list queries start from DO_PRODUTOR_FAZENDA, so the produtor and farm ids are the
 * first two bound values, and later filters are appended together with their values. Cursors are
 * read into lists or maps and closed in finally blocks. The animal behind a tag is loaded through
 * AnimalDaoSugar, taken from SingletonCache.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;

import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimal;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sugar implementation of BrincoDao. A tag is "of" an animal through an IDENTIFICACAO_ANIMAL row
 * (IDENTIFICACAO_ID = the tag) whose STATUS says whether the link is still active. Deleted tags
 * (EXCLUIDO) are left out of every query.
 */
public class BrincoDaoSugar extends EntidadeDaoSugar<Brinco> implements BrincoDao {

    /**
     * Starts and ends with a space so it can follow "where" and be followed by "and ..."; a tag
     * whose EXCLUIDO is null or 0 counts as not deleted.
     */
    private static final String DO_PRODUTOR_FAZENDA = " b.PRODUTOR_ID = ? and b.FAZENDA_ID = ? and (b.EXCLUIDO is null or b.EXCLUIDO = 0) ";

    @Override
    @DoTransactionProcess
    public Brinco salvar(Brinco brinco) {
        return super.salvar(brinco);
    }

    @Override
    @DoTransactionProcess
    public Brinco remover(Brinco brinco) {
        return super.remover(brinco);
    }

    @Override
    public ArrayList<WrapperIdentificacao> listarIdentificacoes(Produtor produtor, Fazenda fazenda, StatusIdentificacaoAnimal statusAnimal, StatusBrinco statusBrinco) {
        // Same as the five-argument form with no type filter.
        return listarIdentificacoes(produtor, fazenda, statusAnimal, statusBrinco, null);
    }

    @Override
    public ArrayList<WrapperIdentificacao> listarIdentificacoesConsultaAnimal(Produtor produtor, Fazenda fazenda, StatusIdentificacaoAnimal statusAnimal, StatusBrinco statusBrinco) {
        // Runs the same query as listarIdentificacoes with no type filter; no filter specific to
        // animal consultation is applied.
        return listarIdentificacoes(produtor, fazenda, statusAnimal, statusBrinco, null);
    }

    /**
     * Tags of the produtor and fazenda, narrowed to a tag status, to tags linked to an animal with
     * the given link status, and to one type, each only when given.
     */
    @Override
    public ArrayList<WrapperIdentificacao> listarIdentificacoes(Produtor produtor, Fazenda fazenda, StatusIdentificacaoAnimal statusIdentificacao, StatusBrinco statusBrinco, TipoIdentificacao tipoIdentificacao) {
        List<String> parametros = parametros(produtor, fazenda);
        StringBuilder sql = new StringBuilder("select b.ID, b.NUMERO, b.TIPO from BRINCO b where").append(DO_PRODUTOR_FAZENDA);
        // Each optional filter appends its clause and its value together, so the placeholders stay
        // in the order of parametros; enums are compared by name().
        if (statusBrinco != null) {
            sql.append("and b.STATUS = ? ");
            parametros.add(statusBrinco.name());
        }
        if (tipoIdentificacao != null) {
            sql.append("and b.TIPO = ? ");
            parametros.add(tipoIdentificacao.name());
        }
        // The exists subquery keeps a tag once however many links match; for example, a tag with
        // two ATIVO links still appears once.
        if (statusIdentificacao != null) {
            sql.append("and exists (select 1 from IDENTIFICACAO_ANIMAL ia where ia.IDENTIFICACAO_ID = b.ID and ia.STATUS = ?) ");
            parametros.add(statusIdentificacao.name());
        }
        return wrappers(sql.append("order by b.NUMERO").toString(), parametros);
    }

    @Override
    public ArrayList<WrapperIdentificacao> listarWrapperIdentificacaoDisponiveis(Produtor produtor, Fazenda fazenda, List<TipoIdentificacao> tipos) {
        // The bound values so far are the produtor id, the farm id and the DISPONIVEL status,
        // which is why the size test below compares with 3.
        List<String> parametros = parametros(produtor, fazenda);
        parametros.add(StatusBrinco.DISPONIVEL.name());
        StringBuilder sql = new StringBuilder("select b.ID, b.NUMERO, b.TIPO from BRINCO b where").append(DO_PRODUTOR_FAZENDA)
                .append("and b.STATUS = ? and b.TIPO in (");
        for (TipoIdentificacao tipo : tipos) {
            // The first type gets "?" and the rest ", ?": for tipos [A, B] the size is 3 and then
            // 4, giving "in (?, ?)".
            sql.append(parametros.size() > 3 ? ", ?" : "?");
            parametros.add(tipo.name());
        }
        // An empty tipos list returns an empty result without running the query.
        if (tipos.isEmpty()) {
            return new ArrayList<>();
        }
        return wrappers(sql.append(") order by b.NUMERO").toString(), parametros);
    }

    @Override
    public long countIdentificacoes(Brinco brinco) {
        // Counts link rows of any status, not only ATIVO ones; getId() must not be null.
        return contar("select count(*) from IDENTIFICACAO_ANIMAL where IDENTIFICACAO_ID = ?", brinco.getId().toString());
    }

    @Override
    public long countIdentificacoesAtivas(Brinco brinco) {
        return contar("select count(*) from IDENTIFICACAO_ANIMAL where IDENTIFICACAO_ID = ? and STATUS = ?",
                brinco.getId().toString(), StatusIdentificacaoAnimal.ATIVO.name());
    }

    /** A tag must name its manufacturer. */
    @Override
    public void consistirFabricante(Brinco brinco) {
        if (brinco.getFabricante() == null) {
            throw new RuntimeException("Fabricante não definido!");
        }
    }

    /** Puts a tag back on offer, e.g. after its animal died or left. */
    @Override
    public void disponibilizarBrinco(Brinco brinco) {
        brinco.setStatus(StatusBrinco.DISPONIVEL);
        // Goes through this class's salvar, so the change is saved with the same
        // @DoTransactionProcess handling.
        salvar(brinco);
    }

    @Override
    public Boolean verificarIdentificacaoExistente(Produtor produtor, Fazenda fazenda, String identificacao) {
        return obterBrinco(produtor, fazenda, identificacao) != null;
    }

    @Override
    public Boolean verificarBrincoSemVinculacaoAnimal(Long brincoId) {
        // True only when the tag has no link row at all, active or not.
        return contar("select count(*) from IDENTIFICACAO_ANIMAL where IDENTIFICACAO_ID = ?", brincoId.toString()) == 0;
    }

    @Override
    public Brinco obterBrinco(Produtor produtor, Fazenda fazenda, String identificacao) {
        // Sugar where clause on field names; if several undeleted tags share the number on the
        // farm, the first one returned is used, in no fixed order.
        List<Brinco> brincos = listar(null, "produtor = ? and fazenda = ? and numero = ? and (excluido is null or excluido = ?)", produtor, fazenda, identificacao, 0);
        return brincos.isEmpty() ? null : brincos.get(0);
    }

    @Override
    public List<Map<String, Object>> listarNumeracaoSisbov() {
        // Uses the static current produtor and farm, which must be set, since parametros reads
        // their ids.
        return listarNumeracaoSisbov(Produtor.produtorCorrente, Fazenda.fazendaCorrente);
    }

    /** Numbers of the SISBOV tags still on offer, each as a map with the key "numero". */
    @Override
    public List<Map<String, Object>> listarNumeracaoSisbov(Produtor produtor, Fazenda fazenda) {
        List<String> parametros = parametros(produtor, fazenda);
        // Appended in the order of the two placeholders that follow DO_PRODUTOR_FAZENDA: TIPO
        // first, then STATUS.
        parametros.add(TipoIdentificacao.SISBOV.name());
        parametros.add(StatusBrinco.DISPONIVEL.name());
        List<Map<String, Object>> numeros = new ArrayList<>();
        Cursor cursor = query("select b.NUMERO as numero from BRINCO b where" + DO_PRODUTOR_FAZENDA
                + "and b.TIPO = ? and b.STATUS = ? order by b.NUMERO", parametros);
        try {
            while (cursor.moveToNext()) {
                Map<String, Object> map = new HashMap<>();
                map.put("numero", cursor.getString(0));
                numeros.add(map);
            }
        } finally {
            cursor.close();
        }
        return numeros;
    }

    /** The animal the tag identifies, through its active link if it has one, else its latest link. */
    @Override
    public Animal obterAnimalPorIdentificacao(Long brinco) {
        // ATIVO links sort first, then higher IDs: with an ATIVO link of ID 3 and another link of
        // ID 5 it picks 3; with no ATIVO link it picks 5.
        Cursor cursor = query("select ANIMAL_ID from IDENTIFICACAO_ANIMAL where IDENTIFICACAO_ID = ? "
                + "order by case when STATUS = ? then 0 else 1 end, ID desc limit 1", list(brinco.toString(), StatusIdentificacaoAnimal.ATIVO.name()));
        Long animalId = null;
        try {
            if (cursor.moveToFirst()) {
                animalId = cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        // A tag with no link gives null without touching AnimalDao.
        return animalId == null ? null : getAnimalDao().obterPorId(animalId);
    }

    @Override
    public Long maxLote(Produtor produtor, Fazenda fazenda) {
        return maxLote(produtor, fazenda, null);
    }

    @Override
    public Long maxLote(Produtor produtor, Fazenda fazenda, TipoIdentificacao tipo) {
        List<String> parametros = parametros(produtor, fazenda);
        String sql = "select max(b.LOTE) from BRINCO b where" + DO_PRODUTOR_FAZENDA;
        // A null tipo takes the maximum over every type.
        if (tipo != null) {
            sql += "and b.TIPO = ?";
            parametros.add(tipo.name());
        }
        Cursor cursor = query(sql, parametros);
        try {
            // A farm with no lote yet gives 0, so its callers' first lote (max + 1) is 1.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    /** The tag whose number is the manejo, or whose 14-digit number ends in it (see Brinco.obterManejo). */
    @Override
    public Brinco obterBrincoPorManejo(String manejo) {
        // SQLite substr is 1-based, so positions 9 to 14 are the last six characters: manejo
        // "123456" matches a 14-character number ending in 123456. No produtor or farm filter
        // applies here.
        List<Brinco> brincos = listar(null, "(NUMERO = ? or (length(NUMERO) = 14 and substr(NUMERO, 9, 6) = ?)) and (EXCLUIDO is null or EXCLUIDO = 0)", manejo, manejo);
        return brincos.isEmpty() ? null : brincos.get(0);
    }

    /** Tags in use, with the entry date of the animal they identify. */
    @Override
    public List<ItemConsultaAnimal> listarBrincosUtilizados(Produtor produtor, Fazenda fazenda) {
        List<String> parametros = parametros(produtor, fazenda);
        parametros.add(StatusBrinco.UTILIZADO.name());
        parametros.add(StatusIdentificacaoAnimal.ATIVO.name());
        // The inner joins keep only tags that have an ATIVO link to an existing animal.
        Cursor cursor = query("select b.NUMERO, a.DATA_ENTRADA from BRINCO b "
                + "join IDENTIFICACAO_ANIMAL ia on ia.IDENTIFICACAO_ID = b.ID join ANIMAL a on a.ID = ia.ANIMAL_ID where"
                + DO_PRODUTOR_FAZENDA + "and b.STATUS = ? and ia.STATUS = ? order by b.NUMERO", parametros);
        List<ItemConsultaAnimal> itens = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // DATA_ENTRADA is read as epoch milliseconds; a null column gives a null date
                // instead of the epoch.
                itens.add(new ItemConsultaAnimal(cursor.getString(0), cursor.isNull(1) ? null : new LocalDate(cursor.getLong(1))));
            }
        } finally {
            cursor.close();
        }
        return itens;
    }

    private ArrayList<WrapperIdentificacao> wrappers(String sql, List<String> parametros) {
        ArrayList<WrapperIdentificacao> lista = new ArrayList<>();
        Cursor cursor = query(sql, parametros);
        try {
            while (cursor.moveToNext()) {
                // TIPO must hold an enum constant name; any other value, or null, makes valueOf
                // throw and ends the whole read.
                lista.add(new WrapperIdentificacao(cursor.getLong(0), cursor.getString(1),
                        TipoIdentificacao.valueOf(cursor.getString(2)), false));
            }
        } finally {
            cursor.close();
        }
        return lista;
    }

    private long contar(String sql, String... parametros) {
        Cursor cursor = query(sql, list(parametros));
        try {
            // An empty cursor gives 0, though count(*) itself always returns one row.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static Cursor query(String sql, List<String> parametros) {
        // Values are bound by position as strings, so the list order must match the placeholders
        // in sql.
        return SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(sql, parametros.toArray(new String[0]));
    }

    private static List<String> parametros(Produtor produtor, Fazenda fazenda) {
        // Both entities must already have ids; a null id throws here.
        return list(produtor.getId().toString(), fazenda.getId().toString());
    }

    private static List<String> list(String... valores) {
        List<String> lista = new ArrayList<>();
        for (String valor : valores) {
            lista.add(valor);
        }
        return lista;
    }

    private AnimalDao getAnimalDao() {
        // Fetched from SingletonCache on each call, so every lookup uses the AnimalDaoSugar
        // instance the cache holds.
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    @Override
    public Boolean existeIdentificacao(Produtor produtor, Fazenda fazenda, String numero, TipoIdentificacao tipo) {
        // CANCELADO tags are not counted, so a number whose only matching tag is CANCELADO gives
        // false.
        return !listar(null, "produtor = ? and fazenda = ? and numero = ? and tipo = ? and status != ? and (excluido is null or excluido = ?)",
                produtor, fazenda, numero, tipo, StatusBrinco.CANCELADO, 0).isEmpty();
    }

    @Override
    public List<Brinco> recuperarAtivosNaoDevolvidoComManejoByNumero(String numero, List<Long> idsManejo, boolean devolvido, String tipoManejo) {
        // devolvido true matches only CANCELADO tags and false matches any other status; rows need
        // EXCLUIDO equal to 0, and no produtor or farm filter applies.
        return listar(null, "numero = ? and status " + (devolvido ? "=" : "!=") + " ? and excluido = ?",
                numero, StatusBrinco.CANCELADO, 0);
    }

    @Override
    public List<Brinco> recuperarAtivosNaoDevolvidoComManejoByNumeroIdentificacaoByTipo(String numero, List<Long> idsManejo, boolean devolvido, TipoIdentificacao tipo, String tipoManejo) {
        // Same as the previous query with an added TIPO filter.
        return listar(null, "numero = ? and tipo = ? and status " + (devolvido ? "=" : "!=") + " ? and excluido = ?",
                numero, tipo, StatusBrinco.CANCELADO, 0);
    }
}
