/*
 * Builds and caches one runtime-generated subclass instance per DAO class, and routes every method
 * carrying DoTransactionProcess or UndoTransactionProcess through intercept. A "do" method is
 * registered as a named process with EntidadeDaoSugar, and a SQLite transaction is opened around
 * the real call only when that process comes back as the initiator. An "undo" method looks up the
 * latest recorded transaction for its entity argument. If records exist, it replays them in
 * reverse and deletes them. Otherwise it runs the real method in its own transaction. getInstance
 * and intercept are both static synchronized, so they share the class lock and intercepted calls
 * run one at a time.
 */
package br.com.valriza.domain.util;

import android.database.sqlite.SQLiteDatabase;

import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeDao;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.annotation.UndoTransactionProcess;

import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.android.AndroidClassLoadingStrategy;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.implementation.bind.annotation.AllArguments;
import net.bytebuddy.implementation.bind.annotation.Origin;
import net.bytebuddy.implementation.bind.annotation.RuntimeType;
import net.bytebuddy.implementation.bind.annotation.SuperCall;
import net.bytebuddy.implementation.bind.annotation.This;
import net.bytebuddy.matcher.ElementMatchers;
import net.bytebuddy.utility.RandomString;

public class SingletonCache {

    /**
     * Keyed by the class passed to getInstance, and the value is the generated proxy instance
     * rather than an instance of that class itself.
     */
    private static final Map<Class<?>, Object> cache = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <D> D getInstance(Class<D> classe) {
        Object instancia = cache.get(classe);

        if (instancia == null) {
            try {
                Class<D> proxyClass = getProxyClass(classe);
                // Needs a no-argument constructor that the generated subclass can invoke.
                instancia = proxyClass.newInstance();
                cache.put(classe, instancia);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return (D) instancia;
    }

    /**
     * Resolves the DAO class from an entity class name through BeanUtils, then reuses the cached
     * proxy lookup. The cast assumes the resolved class is an EntidadeDao.
     */
    public static EntidadeDao getInstance(String nomeClassEntidade) {
        Class daoClass = BeanUtils.getDaoClassForName(nomeClassEntidade);
        return (EntidadeDao) getInstance(daoClass);
    }

    // Builds a subclass whose transactional methods are routed through intercept
    private static <D> Class<D> getProxyClass(Class<D> entidadeDaoClasse) {
        try {
            // On Android (Dalvik/ART) the generated class is written as dex into a fresh, randomly
            // named private (mode 0) directory; on a JVM host it is loaded by a child class loader.
            File tempDirectory = DomainContext.getInstance().getAppContext().getDir(RandomString.make(), 0);

            // Methods without either annotation are inherited unchanged. Each call creates a new
            // class and directory, but the cache limits this to once per DAO class.
            return (Class<D>) new ByteBuddy()
                    .subclass(entidadeDaoClasse)
                    .method(ElementMatchers.isAnnotatedWith(DoTransactionProcess.class).or(ElementMatchers.isAnnotatedWith(UndoTransactionProcess.class)))
                    .intercept(MethodDelegation.to(SingletonCache.class))
                    .make()
                    .load(entidadeDaoClasse.getClassLoader(), "Dalvik".equals(System.getProperty("java.vm.name"))
                            ? new AndroidClassLoadingStrategy.Wrapping(tempDirectory) : ClassLoadingStrategy.Default.WRAPPER)
                    .getLoaded();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * When a method has both annotations, DoTransactionProcess wins. An undo annotation with a
     * null value falls through to a plain call of the original method.
     */
    @RuntimeType
    public synchronized static Object intercept(@SuperCall Callable<?> zuper, @This EntidadeDao<?> entidadeDao, @Origin Method metodo, @AllArguments Object... args) throws Exception {
        DoTransactionProcess doTransactionProcess = metodo.getAnnotation(DoTransactionProcess.class);
        UndoTransactionProcess undoTransactionProcess = metodo.getAnnotation(UndoTransactionProcess.class);

        if (doTransactionProcess != null) {
            return doTransactionProcess(zuper, entidadeDao, metodo);
        }

        if (undoTransactionProcess != null && undoTransactionProcess.value() != null) {
            return undoTransactionProcess(undoTransactionProcess.value(), zuper, entidadeDao, metodo, args);
        }

        return zuper.call();
    }

    // Only the outermost process opens the database transaction
    private static Object doTransactionProcess(Callable<?> zuper, EntidadeDao entidadeDao, Method metodo) throws Exception {
        // Process name is the entity's simple name plus the method name. For example, entity class
        // Cliente and method salvar give "Cliente_salvar".
        String processo = entidadeDao.getEntidadeClass().getSimpleName() + "_" + metodo.getName();
        String iniciador = EntidadeDaoSugar.beginTransactionProcess(processo);

        try {
            // An initiator equal to this process marks it as the outermost one. When it differs,
            // the call runs without starting another database transaction.
            if (processo.compareTo(iniciador) == 0) {
                SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
                db.beginTransaction();
                try {
                    Object retorno = zuper.call();
                    // Reached only when the call returns normally. If it throws, endTransaction
                    // rolls the work back.
                    db.setTransactionSuccessful();
                    return retorno;
                } finally {
                    db.endTransaction();
                }
            } else {
                return zuper.call();
            }
        } finally {
            // Runs even when the call throws, so the process registration is always ended with the
            // initiator's name.
            EntidadeDaoSugar.endTransactionProcess(iniciador);
        }
    }

    private static Object undoTransactionProcess(String processo, Callable<?> zuper, EntidadeDao entidadeDao, Method metodo, Object... args) throws Exception {
        Entidade<?> entidade = getEntidadeArg(metodo, args);
        String entidadeNome = BeanUtils.getClassName(entidade);
        Long entidadeId = entidade.getId();

        // Built in the same format doTransactionProcess uses, so the records of a do-method match
        // when the annotation value equals that method's name.
        String _processo = entidadeDao.getEntidadeClass().getSimpleName() + "_" + processo;
        Long transacao = getTransacao(entidadeNome, entidadeId, _processo);

        // With no recorded transaction, or no remaining records for it, the original method runs
        // in a transaction of its own. After a revert, the entity is reloaded by id and returned
        // instead.
        if (transacao != null && reverter(_processo, transacao)) {
            return Entidade.findById(entidade.getClass(), entidade.getId());
        } else {
            SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
            db.beginTransaction();
            try {
                Object retorno = zuper.call();
                db.setTransactionSuccessful();
                return retorno;
            } finally {
                db.endTransaction();
            }
        }
    }

    // Rolls back the recorded updates of the given transaction, newest first
    private static boolean reverter(String processo, Long transacao) throws Exception {
        // Newest updates first (ID descending), so changes are undone in the reverse order they
        // were recorded.
        List<Atualizacao> atualizacoes = SugarRecord.findWithQuery(Atualizacao.class, "select * from ATUALIZACAO where PROCESSO = ? and TRANSACAO = ? order by ID DESC", processo, transacao.toString());

        if (!atualizacoes.isEmpty()) {
            // Only the newest record's failure flag is checked, and the exception comes before any
            // change is made.
            if (atualizacoes.get(0).getFalhado()) {
                throw new RuntimeException("Processo bloqueado pois existe falha na sincroniza\u00e7\u00e3o! Realize a sincroniza\u00e7\u00e3o e tente novamente.");
            }

            // The whole revert is one transaction. An exception rolls back both the restores and
            // the record deletions.
            SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
            db.beginTransaction();
            try {
                for (Atualizacao atualizacao : atualizacoes) {
                    // Reentrant on the class lock. The DAO returned is a proxy, so salvar or
                    // remover are intercepted again if they are annotated.
                    EntidadeDao daoEntidade = getInstance(atualizacao.getEntidade());
                    Class<?> entidadeClasse = BeanUtils.getEntityClassForName(atualizacao.getEntidade());

                    if (atualizacao.getAcao().compareTo(Atualizacao.Acao.Salvar) == 0) {
                        Entidade entidade = (Entidade) Entidade.findById(entidadeClasse, atualizacao.getEntidadeId());
                        // A save with an old state is undone by restoring that state. A save
                        // without one created the entity, so it is removed.
                        if (atualizacao.getOldStateId() != null) {
                            daoEntidade.salvar(BeanUtils.getDeserializedEntity(atualizacao.getOldState(), (Class) entidadeClasse));
                        } else {
                            daoEntidade.remover(entidade);
                        }
                    } else if (atualizacao.getAcao().compareTo(Atualizacao.Acao.Remover) == 0) {
                        // A removal is undone by saving the entity back from the stored new state.
                        daoEntidade.salvar(BeanUtils.getDeserializedEntity(atualizacao.getNewState(), (Class) entidadeClasse));
                    }

                    // Deleting the record stops the same update from being reverted a second time.
                    atualizacao.delete();
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        }

        return false;
    }

    /**
     * Returns the highest transaction number recorded for this entity and process, or null when
     * none exists.
     */
    private static Long getTransacao(String entidade, Long entidadeId, String processo) {
        List<Atualizacao> atualizacoes = SugarRecord.findWithQuery(Atualizacao.class,
                "select * from ATUALIZACAO where ENTIDADE = ? and ENTIDADE_ID = ? and PROCESSO = ? order by TRANSACAO DESC",
                entidade, entidadeId.toString(), processo);

        if (!atualizacoes.isEmpty()) {
            return atualizacoes.get(0).getTransacao();
        }

        return null;
    }

    /**
     * The first argument must be an Entidade whose class the method's return type accepts. For
     * example, a method returning Entidade called with a Cliente passes. No arguments, or any
     * other first argument, throws.
     */
    private static Entidade<?> getEntidadeArg(Method metodo, Object[] metodoArgs) {
        if (metodoArgs.length > 0) {
            Object arg = metodoArgs[0];

            if (arg instanceof Entidade && metodo.getReturnType().isAssignableFrom(arg.getClass())) {
                return (Entidade<?>) arg;
            }
        }

        throw new RuntimeException("Argumento do metodo de estorno n\u00e3o \u00e9 uma entidade!");
    }

}
