/*
 * Generic Sugar ORM data access: the constructor resolves the entity class from the subclass's
 * type argument, and every query is assembled as SQL text and run through
 * SugarRecord.findWithQuery. Lookups funnel into getList, which accepts restriction strings or
 * filter maps that getRestricoes and getParametros turn into placeholders and values. Saving and
 * deleting cascade recursively through the collection fields listed by CollectionFieldsCache.
 * Static transaction state shared by every DAO decides whether salvar and remover also store
 * Atualizacao audit records.
 */
package br.com.valriza.domain;

import br.com.valriza.domain.util.BeanUtils;
import br.com.valriza.domain.util.CollectionFieldsCache;
import br.com.valriza.domain.util.NamingHelper;

import com.orm.SugarRecord;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <h1>DAO Basico</h1>
 */
public abstract class EntidadeDaoSugar<E extends Entidade<E>> implements EntidadeDao<E> {
    /**
     * Set from the clock by the outermost begin and cleared by the last end; copied into each
     * Atualizacao.
     */
    private static Long        transactionId;
    /**
     * Innermost process name; nested begins replace it, and ends restore the name they are given.
     */
    private static String      partialProcess;
    /**
     * Outermost process name, fixed for the whole transaction.
     */
    private static String      transactionProcess;
    /**
     * Nesting depth; audit records are written only while it is above zero.
     */
    private static int         transactionLevel;

    /**
     * False makes salvarItens skip collection fields; removal still cascades.
     */
    protected boolean          permitirSalvarItens = true;
    protected Class<E>         entidadeClass;
    /**
     * Class instantiated and queried; EntidadeInterceptor.proxyClass hands back entidadeClass
     * unchanged.
     */
    protected Class<E>         proxyClass;

    /**
     * Climbs to the first ancestor whose generic superclass is parameterized and takes its first
     * type argument: for PerfilDaoSugar, extending TabelaDaoSugar<Perfil>, that is Perfil. Any
     * failure in the cast or proxy lookup leaves entidadeClass null.
     */
    public EntidadeDaoSugar() {
	Class<?> classe = getClass();

	while (!(classe.getGenericSuperclass() instanceof ParameterizedType)) {
	    classe = classe.getSuperclass();
	}

	try {
	    entidadeClass = (Class<E>) ((ParameterizedType) classe.getGenericSuperclass()).getActualTypeArguments()[0];
	    proxyClass = EntidadeInterceptor.proxyClass(entidadeClass);
	} catch (Exception e1) {
	    entidadeClass = null;
	}
    }

    @Override
    public Class<E> getEntidadeClass() {
	return entidadeClass;
    }

    public static boolean isInTransaction() {
	return transactionLevel > 0;
    }

    /**
     * The outermost call stamps transactionId, sets both process names to the argument and returns
     * it; a nested call returns the current partialProcess and replaces it. The caller hands the
     * returned name to endTransactionProcess. Trace: begin("A") returns "A" at level 1; begin("B")
     * returns "A" at level 2 with partial "B"; end("A") drops to level 1 and restores "A"; a final
     * end clears everything.
     */
    public static synchronized String beginTransactionProcess(String partialProcess) {
	String oldPartialProcess = null;
	try {
	    if (!isInTransaction()) {
		transactionId = new Date().getTime();
		EntidadeDaoSugar.partialProcess = partialProcess;
		EntidadeDaoSugar.transactionProcess = partialProcess;

		oldPartialProcess = partialProcess;
	    } else {
		oldPartialProcess = EntidadeDaoSugar.partialProcess;
		EntidadeDaoSugar.partialProcess = partialProcess;
	    }
	} finally {
	    // In finally so the level rises even if the body throws, keeping it paired with
	    // endTransactionProcess.
	    transactionLevel++;
	}
	return oldPartialProcess;
    }

    /**
     * Decrements the level; on reaching zero it clears all transaction state, the argument
     * included, so the last line stores null. Otherwise partialProcess becomes the argument,
     * restoring the outer name. With no open transaction it only sets partialProcess.
     */
    public static synchronized void endTransactionProcess(String partialProcess) {
	if (isInTransaction()) {
	    transactionLevel--;

	    if (!isInTransaction()) {
		transactionId = null;
		EntidadeDaoSugar.partialProcess = null;
		EntidadeDaoSugar.transactionProcess = null;
		partialProcess = null;
	    }
	}
	EntidadeDaoSugar.partialProcess = partialProcess;
    }

    @Override
    public E criar() {
	try {
	    return proxyClass.newInstance();
	} catch (Exception e) {
	    throw new RuntimeException("Objeto de entidade não pode ser criado!", e);
	}
    }

    @Override
    public E obterOuCriar(E entidade) {
	if (entidade != null) {
	    return entidade;
	}

	return criar();
    }

    @Override
    public E obter(String restricoes, Object... parametros) {
	return (E) getObject(null, restricoes, parametros);
    }

    @Override
    public E obterPorId(Long id) {
	return SugarRecord.findById(proxyClass, id);
    }

    @Override
    public E obterPorFiltro(Map<String, Object> filtros) {
	return (E) getObject(null, getRestricoes(filtros), getParametros(filtros));
    }

    @Override
    public Object obterRetorno(String campos, String restricoes, Object... parametros) {
	return getObject(campos, restricoes, parametros);
    }

    @Override
    public Object obterRetornoPorFiltro(String campos, Map<String, Object> filtros) {
	return getObject(campos, getRestricoes(filtros), getParametros(filtros));
    }

    @Override
    public List<E> listar(String ordenacao, String restricoes, Object... parametros) {
	// A limit of -1 adds neither limit nor offset; a null order lets getList sort Comparable
	// results.
	return (List<E>) getList(-1, -1, ordenacao, null, restricoes, parametros);
    }

    @Override
    public List<E> listarPorFiltro(String ordenacao, Map<String, Object> filtros) {
	return (List<E>) getList(-1, -1, ordenacao, null, getRestricoes(filtros), getParametros(filtros));
    }

    @Override
    public List<?> listarRetorno(String campos, String restricoes, Object... parametros) {
	// The field list doubles as the order by clause, so rows come back sorted by the selected
	// columns.
	return getList(-1, -1, campos, campos, restricoes, parametros);
    }

    @Override
    public List<?> listarRetornoPorFiltro(String campos, Map<String, Object> filtros) {
	return getList(-1, -1, campos, campos, getRestricoes(filtros), getParametros(filtros));
    }

    /**
     * True only when the restrictions match a persisted record with another id: with entidade id
     * 5, a hit on id 7 gives true and a hit on id 5 false. Two or more hits throw
     * RetornoDuplicadoException through getObject.
     */
    protected boolean estadoDuplicado(E entidade, String restricoes, Object... parametros) {
	Entidade<?> busca = (Entidade<?>) getObject(null, restricoes, parametros);
	return busca != null && busca.getId() != null && !busca.getId().equals(entidade.getId());
    }

    @Override
    public E atualizar(E entidade) {
	return obterPorId(entidade.getId());
    }

    protected E consistir(E entidade) {
	return entidade.consistindo();
    }

    /**
     * Entities flagged as synchronizing are written directly, skipping consistir and audit
     * records. Otherwise the dirty flag is read before saving; inside a transaction a persisted
     * dirty entity gets an old-state Atualizacao first, consistir validates and may return another
     * entity, and that same record is completed with the new state afterwards. A new dirty entity
     * gets a fresh record instead.
     */
    @Override
    public E salvar(E entidade) {
	if(!ok())return entidade;

	if (entidade.isSincronizando()) {
	    return (E) salvarEntidade(entidade);
	}

	boolean isDirty = entidade.isDirty();
	Atualizacao update = null;
	E resultado;
	if (entidade.getPersistente() && isDirty) {
	    update = saveOldState(entidade, Atualizacao.Acao.Salvar);
	}

	resultado = (E) salvarEntidade(consistir(entidade));

	if (isDirty) {
	    saveNewState(resultado, Atualizacao.Acao.Salvar, update);
	}

	return resultado;
    }

    /**
     *
     * @param entidade não será empacotado no proxy class
     */
    private Entidade<?> salvarEntidade(Entidade<?> entidade) {
	// Writes only dirty entities, stamping inclusion for new ones and alteration for persisted
	// ones before SugarRecord.save; collection items are processed every time, even when the
	// entity itself is clean.
	if (entidade.isDirty()) {
	    if (!entidade.getPersistente()) {
		entidade.registrarInclusao();
	    } else {
		entidade.registrarAlteracao();
	    }
	    SugarRecord.save(entidade);
	}
	return salvarItens(entidade);
    }

    /**
     *
     * @param entidade não será empacotado no proxy class
     */
    @SuppressWarnings("unchecked")
    private Entidade<?> salvarItens(Entidade<?> entidade) {
	// Per collection field, elements returned by its mapped method are matched by id against
	// persisted elements held in the field. A match is saved and struck from paraRemover; a
	// returned element with no match goes to removerEntidade; field elements left unmatched are
	// saved afterwards. Nested saves copy the parent's synchronizing flag and skip consistindo
	// when it is set. Any failure, including an item's validation exception, is wrapped in one
	// RuntimeException.
	if (permitirSalvarItens) {
	    Map<Field, Method> collections = CollectionFieldsCache.getFields(EntidadeInterceptor.getOriginalClass(entidade.getClass()));
	    Method metodo;
	    Collection<Entidade> existentes;
	    Collection<Entidade> itens;
	    Field field;
	    try {
		for (Iterator<Field> it = collections.keySet().iterator(); it.hasNext();) {
		    field = it.next();
		    field.setAccessible(true);
		    existentes = (Collection) field.get(entidade);
		    field.setAccessible(false);
		    if (existentes != null) {
			metodo = collections.get(field);
			metodo.setAccessible(true);
			itens = (Collection<Entidade>) metodo.invoke(entidade);
			metodo.setAccessible(false);
			List<Entidade<?>> paraRemover = new ArrayList<Entidade<?>>((Collection) existentes);
			Entidade<?> entidadeExistente = null;
			for (Iterator<Entidade> it2 = itens.iterator(); it2.hasNext();) {
			    Entidade<?> entidadeItem = it2.next();
			    for (Iterator<Entidade> it3 = existentes.iterator(); it3.hasNext();) {
				entidadeExistente = it3.next();
				if (entidadeExistente.getPersistente() && entidadeExistente.getId().equals(entidadeItem.getId())) {
				    break;
				}
				// Reset so that finishing the inner loop without a match leaves null.
				entidadeExistente = null;
			    }
			    if (entidadeExistente != null) {
				paraRemover.remove(entidadeExistente);
				entidadeExistente.setSincronizando(entidade.isSincronizando());
				if (entidadeExistente.isSincronizando()) {
				    salvarEntidade(entidadeExistente);
				} else {
				    salvarEntidade(entidadeExistente.consistindo());
				}
			    } else {
				entidadeItem.setSincronizando(entidade.isSincronizando());
				removerEntidade(entidadeItem);
			    }
			}

			for (Iterator<Entidade<?>> it2 = paraRemover.iterator(); it2.hasNext();) {
			    Entidade<?> entidadeRemover = it2.next();
			    entidadeRemover.setSincronizando(entidade.isSincronizando());
			    if (entidadeRemover.isSincronizando()) {
			    	salvarEntidade(entidadeRemover);
			    } else {
			    	salvarEntidade(entidadeRemover.consistindo());
			    }
			}
		    }
		}
	    } catch (Exception e) {
		throw new RuntimeException("Itens da entidade não puderam ser salvos!", e);
	    }
	}
	return entidade;
    }

    private boolean ok(){
    	return true;
    }

    /**
     *
     * @param entidade não será empacotado no proxy class
     */
    @Override
    public E excluir(E entidade) {
	// Goes through salvar with the entity returned by excluindo, so it is written, not deleted,
	// and gets the usual audit records.
	return salvar(entidade.excluindo());
    }

    /**
     *
     * @param entidade não será empacotado no proxy class
     */
    @Override
    public E recuperar(E entidade) {
	return salvar(entidade.recuperando());
    }

    /**
     *
     * @param entidade não será empacotado no proxy class
     */
    @Override
    public E remover(E entidade) {
    	if(!ok())return entidade;

	// Audited while the entity still has its id, since removerEntidade sets it to null.
	entidade = (E) saveNewState(entidade, Atualizacao.Acao.Remover); // Salva antes de remover!

	return (E) removerEntidade(entidade);
    }

    /**
     *
     * @param entidade não será empacotado no proxy class
     */
    public Entidade<?> removerEntidade(Entidade<?> entidade) {
	// Children are deleted first, depth first through removerItens, then the row itself; the
	// returned object has its id set to null.
	SugarRecord.delete(removerItens(entidade));
	entidade.setId(null);
	return entidade;
    }

    /**
     *
     * @param entidade não será empacotado no proxy class
     */
    @SuppressWarnings("unchecked")
    private Entidade<?> removerItens(Entidade<?> entidade) {
	// Deletes every element returned by each collection method, recursively, regardless of
	// permitirSalvarItens; failures are wrapped in one RuntimeException.
	Map<Field, Method> collections = CollectionFieldsCache.getFields(EntidadeInterceptor.getOriginalClass(entidade.getClass()));
	Collection<Entidade> itens;
	Entidade<?> entidadeRemover;
	Method metodo;
	Field field;
	try {
	    for (Iterator<Field> it = collections.keySet().iterator(); it.hasNext();) {
		field = it.next();
		metodo = collections.get(field);
		metodo.setAccessible(true);
		itens = (Collection<Entidade>) metodo.invoke(entidade);
		metodo.setAccessible(false);
		for (Iterator<Entidade> it2 = itens.iterator(); it2.hasNext();) {
		    entidadeRemover = it2.next();
		    removerEntidade(entidadeRemover);
		}
	    }
	} catch (Exception e) {
	    throw new RuntimeException("Itens da entidade não puderam ser removidos!", e);
	}
	return entidade;
    }

    /**
     * Only inside a transaction and for non-synchronizing entities: stores a record holding a
     * snapshot serialized before the save and no new state, returning it so saveNewState can
     * complete it; otherwise null.
     */
    @SuppressWarnings("null")
    private Atualizacao saveOldState(Entidade<?> entidade, Atualizacao.Acao acao) {
	if (isInTransaction() && !entidade.isSincronizando()) {
	    Atualizacao update = new Atualizacao(entidade, acao, BeanUtils.getSerializedEntity(entidade), null, transactionProcess, partialProcess, transactionId,
		    transactionLevel);
	    update.save();
	    return update;
	}
	return null;
    }

    private Entidade<?> saveNewState(Entidade<?> entidade, Atualizacao.Acao acao) {
	return saveNewState(entidade, acao, null);
    }

    /**
     * Without a prior record it stores one built without serialized snapshots; with one it fills
     * the new state and saves it again. Same guard as saveOldState.
     */
    private Entidade<?> saveNewState(Entidade<?> entidade, Atualizacao.Acao acao, Atualizacao update) {
	if (isInTransaction() && !entidade.isSincronizando()) {
	    if (update == null) {
		(new Atualizacao(entidade, acao, transactionProcess, partialProcess, transactionId, transactionLevel)).save();
	    } else {
		update.setNewState(BeanUtils.getSerializedEntity(entidade));
		update.save();
	    }
	}
	return entidade;
    }

    /**
     * Asks for at most two rows, enough to tell one match from several; two throw
     * RetornoDuplicadoException, none returns null. Rows are counted after removeNull drops
     * non-persistent entities, and offset 0 adds no offset clause.
     */
    protected Object getObject(String campos, String restricoes, Object... parametros) {
	List<?> retorno = getList(2, 0, null, campos, restricoes, parametros);

	if (retorno.size() > 1) {
	    throw new RetornoDuplicadoException();
	} else if (retorno.size() == 1) {
	    return retorno.get(0);
	}

	return null;
    }

    /**
     * Builds select, from, where, order by, limit and offset in that order. A bare column name
     * with one parameter and no '?' becomes an equality filter: listar(null, "NOME", "Ana")
     * queries with "NOME = ?" and ["Ana"]. Results pass through removeNull, and with no order
     * given a Comparable first element makes the whole list sort naturally.
     */
    protected List<?> getList(int limite, int deslocamento, String ordenacao, String campos, String restricoes, Object... parametros) {
    	if(!ok())return new ArrayList<Object>();

	if (restricoes != null && !restricoes.contains("?") && parametros.length == 1) {
	    Map<String, Object> filtros = new HashMap<String, Object>();
	    filtros.put(restricoes, parametros[0]);
	    restricoes = getRestricoes(filtros);
	    parametros = getParametros(filtros);
	}

	List<?> lista = removeNull(SugarRecord.findWithQuery(proxyClass,
		selectBuilder(campos) + fromBuilder() + whereBuilder(restricoes) + orderByBuilder(ordenacao) + limitBuilder(limite) + offsetBuilder(limite, deslocamento),
		getParametrosString(parametros)));

	if (lista.size() > 0 && ordenacao == null && lista.get(0) instanceof Comparable) {
	    Collections.sort((List) lista);
	}
	return lista;
    }

    private List<?> removeNull(List<?> lista) {
	List<Object> listaLimpa = new ArrayList<Object>();

	for (Iterator<?> it = lista.iterator(); it.hasNext();) {
		Object item = it.next();
	    if (item instanceof Entidade<?>) {
	    	if(((Entidade<?>) item).getPersistente()){
	    		listaLimpa.add(item);
	    	}
	    } else {
	    	listaLimpa.add(item);
	    }
	}

	return listaLimpa;
    }

    /**
     * A String[] passes through unchanged; otherwise each element is converted with toString, so a
     * null element raises NullPointerException.
     */
    protected String[] getParametrosString(Object... parametros) {
	if (!(parametros instanceof String[])) {
	    String[] temp = new String[parametros.length];
	    for (int ix = 0; ix < parametros.length; ix++) {
		temp[ix] = parametros[ix].toString();
	    }
	    parametros = temp;
	}
	return (String[]) parametros;
    }

    private String selectBuilder(String campos) {
	StringBuilder select = new StringBuilder("select ");
	if (campos != null) {
	    select.append(campos).append(" ");
	} else {
	    select.append("* ");
	}
	return select.toString();
    }

    private String fromBuilder() {
	return "from " + NamingHelper.toSQLName(entidadeClass) + " ";
    }

    /**
     * Numbers the placeholders through a temporary '#' so each replaced '?' is not found again: "A
     * = ? and B = ?" becomes "A = ?1 and B = ?2". A null restriction passes an empty string to
     * NamingHelper.toWhereClause.
     */
    protected String whereBuilder(String restricoes) {
	StringBuilder where = new StringBuilder();
	if (restricoes != null) {
	    int ix = 1;
	    while (restricoes.contains("?")) {
		restricoes = restricoes.substring(0, restricoes.indexOf("?")) + "#" + ix + restricoes.substring(restricoes.indexOf("?") + 1);
		ix++;
	    }
	    restricoes = restricoes.replace("#", "?");
	    where.append("where ").append(restricoes).append(" ");
	}
	return NamingHelper.toWhereClause(entidadeClass, where.toString());
    }

    private String orderByBuilder(String ordenacao) {
	if (ordenacao != null) {
	    return "order by " + ordenacao + " ";
	}
	return "";
    }

    private String limitBuilder(int limite) {
	if (limite > 0) {
	    return "limit " + limite + " ";
	}
	return "";
    }

    private String offsetBuilder(int limite, int offset) {
	if (limite > 0 && offset > 0) {
	    return "offset " + offset + " ";
	}
	return "";
    }

    /**
     * Turns a filter map into and-joined conditions. The column is the key stripped of '!', '>',
     * '<', '=' and '%': "VALOR >=" gives "VALOR >= ?", "NOME %" gives like, "NOME !%" gives not
     * like. A null value gives is null, or is not null with "!="; a three-element List gives "in
     * (?, ?, ?)". A key containing '?' with a plain value is copied verbatim. An empty map makes
     * the final setLength negative and throws.
     */
    public String getRestricoes(Map<String, Object> dados) {
	StringBuilder where = new StringBuilder();
	String key, campo, comparador;
	Object valor;
	boolean ne, gt, ge, lt, le, nl, lk;
	for (Iterator<String> it = dados.keySet().iterator(); it.hasNext();) {
	    key = it.next();
	    ne = key.contains("!=");
	    ge = key.contains(">=");
	    // Checked after ge so ">=" is not also read as ">"; lt and lk follow the same pattern.
	    gt = !ge && key.contains(">");
	    le = key.contains("<=");
	    lt = !le && key.contains("<");
	    nl = key.contains("!%");
	    lk = !nl && key.contains("%");
	    comparador = "=";
	    campo = key.replace("!", "").replace(">", "").replace("<", "").replace("=", "").replace("%", "").trim();
	    valor = dados.get(key);

	    if (valor == null) {
		where.append(campo + (ne ? " is not null" : " is null"));
	    } else if (valor instanceof List<?>) {
		where.append(campo + (ne ? " not in (" : " in ("));
		for (Iterator<?> it2 = ((List<?>) valor).iterator(); it2.hasNext();) {
		    where.append("?, ");
		    it2.next();
		}
		if (!((List<?>) valor).isEmpty()) {
		    where.setLength(where.length() - 2);
		}
		where.append(")");
	    } else if (!key.contains("?")) {
		where.append(campo + " ");
		if (ne) {
		    comparador = "!=";
		} else if (ge) {
		    comparador = ">=";
		} else if (gt) {
		    comparador = ">";
		} else if (le) {
		    comparador = "<=";
		} else if (lt) {
		    comparador = "<";
		} else if (nl) {
		    comparador = "not like";
		} else if (lk) {
		    comparador = "like";
		} else {
		    comparador = "=";
		}
		where.append(comparador + " ?");
	    } else {
		where.append(key.trim());
	    }

	    where.append(" and ");
	}

	where.setLength(where.length() - 5);

	return where.toString();
    }

    /**
     * Walks the keys in the same order as getRestricoes, so values line up with its placeholders
     * when both read the same unchanged map: nulls add nothing, lists add each element, arrays are
     * spread element by element, anything else adds one value.
     */
    public Object[] getParametros(Map<String, Object> dados) {
	String key;
	List<Object> list = new ArrayList<Object>();
	Object valor;
	for (Iterator<String> it = dados.keySet().iterator(); it.hasNext();) {
	    key = it.next();
	    valor = dados.get(key);

	    if (valor == null) {
		continue;
	    } else if (valor instanceof List) {
		list.addAll((List<?>) valor);
	    } else if (valor instanceof Object[]) {
		list.addAll(Arrays.asList((Object[]) valor));
	    } else {
		list.add(valor);
	    }
	}

	return list.toArray();
    }

    /**
     * Thrown by getObject when a lookup meant to yield one record finds more.
     */
    public static class RetornoDuplicadoException extends RuntimeException {
	private static final long serialVersionUID = 8323550114353635186L;

	public RetornoDuplicadoException(){
	    super("Pesquisa obteve mais de um registro!");
	}
    }

    public static class RemocaoComReferenciaException extends RuntimeException {
	private static final long serialVersionUID = -5320662513880520397L;

	public RemocaoComReferenciaException(){
	    super("Registro com referências não pode ser removido!");
	}
    }

    public static class FalhaCriacaoInstanciaException extends RuntimeException {
	private static final long serialVersionUID = 225023159798717776L;

	public FalhaCriacaoInstanciaException(){
	    super("Objeto de entidade não pode ser criado!");
	}
    }
}
