/*
 * Resolves the session context on a background thread: it records the user for crash reports,
 * loads the current productive parameter and the employee linked to Usuario.usuarioCorrente, then
 * tries to settle the current producer and farm. The static fields
 * ParametroProdutivo.parametroProdutivoCorrente, Funcionario.funcionarioCorrente,
 * Produtor.produtorCorrente, Fazenda.fazendaCorrente and
 * UnidadeEmpresarial.unidadeEmpresarialCorrente are written here for other code to read, so
 * Usuario.usuarioCorrente must be set before execute. Every path returns a map with exactly one
 * key: "mensagem" holding an error text, or "intent" set to 2 when one farm was chosen and 1 when
 * the user still has to choose.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Funcionario;
import br.com.pelmedor.bovitech.domain.FuncionarioDao;
import br.com.pelmedor.bovitech.domain.FuncionarioDaoSugar;
import br.com.pelmedor.bovitech.domain.FuncionarioFazenda;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.UnidadeEmpresarial;
import br.com.valriza.domain.UnidadeEmpresarialDao;
import br.com.valriza.domain.UnidadeEmpresarialDaoSugar;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefinirContextoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so a finished task does not keep the dispatcher, or whatever owns it, from being
     * collected.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public DefinirContextoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> retorno = new HashMap<>();

        BioxCrashUtils.setCurrentUser();

        // Set before the employee lookup, so it is updated even when that lookup finds nobody.
        ParametroProdutivo.parametroProdutivoCorrente = getParametroProdutivoDao().obterParametroProdutivoCorrente();

        // Only an employee that is not deleted (excluido = 0) counts; with none, the task stops
        // with a message and the current employee keeps its previous value.
        Funcionario funcionario = getFuncionarioDao().obter("usuario = ? and excluido = ?", Usuario.usuarioCorrente, 0);
        if (funcionario == null) {
            retorno.put("mensagem", "não foi encontrado um funcionário vinculado a este usuário!");
            return retorno;
        }

        Funcionario.funcionarioCorrente = funcionario;

        // With exactly one own unit, its producer becomes current; with more than one, intent 1 is
        // returned at once and neither producer nor farm is set.
        if (Usuario.usuarioCorrente.getUnidadesEmpresariais().size() == 1) {

            Produtor.produtorCorrente = getProdutorDao().obter("unidadeEmpresarial", Usuario.usuarioCorrente.getUnidadesEmpresariais().iterator().next());

            List<Fazenda> fazendas = listarFazendas(funcionario, Produtor.produtorCorrente);

            // Example: if the employee works two farms of this producer, fazendas has size 2 and
            // intent 1 asks for a choice; with one farm it is made current and intent 2 lets the
            // flow go on.
            if (fazendas.size() == 1) {
                Fazenda.fazendaCorrente = fazendas.get(0);
                retorno.put("intent", 2);
            } else if (fazendas.size() == 0) {
                retorno.put("mensagem", "Fazendas não cadastradas para os produtores deste usuário!");
            } else {
                retorno.put("intent", 1);
            }

            return retorno;

        } else if (Usuario.usuarioCorrente.getUnidadesEmpresariais().size() > 1) {

            retorno.put("intent", 1);
            return retorno;
        }

        // Reached only when the user has no units of its own: the corporation's units are listed
        // instead, giving a message when there are none and intent 1 when there are several.
        List<UnidadeEmpresarial> unidadesEmpresariais = getUnidadeEmpresarialDao().listar(null, "corporacao = ?", Usuario.usuarioCorrente.getCorporacao());
        if (unidadesEmpresariais.size() == 1) {

            UnidadeEmpresarial.unidadeEmpresarialCorrente = unidadesEmpresariais.iterator().next();

            // the user has no units of its own here, so the corporation's single unit is used
            Produtor produtor = getProdutorDao().obter("unidadeEmpresarial", UnidadeEmpresarial.unidadeEmpresarialCorrente);
            Produtor.produtorCorrente = produtor;

            List<Fazenda> fazendas = listarFazendas(funcionario, produtor);

            if (fazendas.size() == 1) {

                Fazenda.fazendaCorrente = fazendas.get(0);

                retorno.put("intent", 2);
            } else if (fazendas.size() == 0) {
                retorno.put("mensagem", "Fazendas não cadastradas para os produtores deste usuário!");
            } else {
                retorno.put("intent", 1);
            }

        } else if (unidadesEmpresariais.size() == 0) {
            retorno.put("mensagem", "Unidades empresariais não cadastradas para a corporação deste usuário!");

        } else {
            retorno.put("intent", 1);
        }

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> retorno) {
        super.onPostExecute(retorno);

        // If the dispatcher was collected while the queries ran, the result is dropped.
        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_definir_contexto", "mapa", retorno);
    }

    /**
     * Keeps, in the employee's own order, the farm of each employee-farm link whose producer
     * equals the given one, so a farm linked twice appears twice. For links to farms A and B of
     * producer P and C of producer Q, passing P yields [A, B].
     */
    private List<Fazenda> listarFazendas(Funcionario funcionario, Produtor produtor) {

        List<Fazenda> fazendas = new ArrayList<>();

        for (FuncionarioFazenda funcionarioFazenda : funcionario.getFazendas()) {
            if (funcionarioFazenda.getProdutor().equals(produtor)) {
                fazendas.add(funcionarioFazenda.getFazenda());

            }
        }

        return fazendas;
    }

    /**
     * Each DAO getter fetches its instance from SingletonCache on every call instead of keeping it
     * in a field.
     */
    private ProdutorDao getProdutorDao() {
        return SingletonCache.getInstance(ProdutorDaoSugar.class);
    }

    private UnidadeEmpresarialDao getUnidadeEmpresarialDao() {
        return SingletonCache.getInstance(UnidadeEmpresarialDaoSugar.class);
    }

    private FuncionarioDao getFuncionarioDao() {
        return SingletonCache.getInstance(FuncionarioDaoSugar.class);
    }

    private ParametroProdutivoDao getParametroProdutivoDao() {
        return SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
    }

}
