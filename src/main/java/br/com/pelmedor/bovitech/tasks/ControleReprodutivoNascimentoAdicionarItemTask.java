/*
 * Builds one calf record for a birth reproductive control from a map of extras, attaches it to the
 * control, and saves it together with any applied medications, all in the background. The outcome
 * goes to a weakly held dispatcher under "action_controle_reprodutivo_adicionar_item". The result
 * map holds the success flag, the dam's standard number, the control and the new item. Failures
 * inside the try block are caught and turned into an error message; reads of the extras before it
 * are not.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.TouroDao;
import br.com.pelmedor.bovitech.domain.TouroDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.type.EstadoCria;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControleReprodutivoNascimentoAdicionarItemTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ControleReprodutivoNascimentoAdicionarItemTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        final Map<String, Object> mapa = new HashMap<>();

        final Map<String, Object> extras = (Map<String, Object>) params[0];
        final ControleReprodutivoNascimento controleReprodutivoNascimento = (ControleReprodutivoNascimento) extras.get("extra_controle_reprodutivo_nascimento");
        final Animal matriz = (Animal) extras.get("extra_matriz");
        // The father id must be present, since it is unboxed in the comparison; zero or a negative
        // id leaves the item without a bull.
        final Long idPai = (Long) extras.get("extra_id_pai");
        final Touro pai = idPai > 0 ? getTouroDao().obterPorId(idPai) : null;
        final WrapperIdentificacao identificacaoPadraoCria = (WrapperIdentificacao) extras.get("extra_identificacao_padrao_cria");
        final WrapperIdentificacao identificacaoEletronicaCria = (WrapperIdentificacao) extras.get("extra_identificacao_eletronica_cria");
        final WrapperIdentificacao identificacaoFazendaCria = (WrapperIdentificacao) extras.get("extra_identificacao_fazenda_cria");
        final Raca raca = (Raca) extras.get("extra_raca");
        final Sexo sexo = (Sexo) extras.get("extra_sexo");
        final Integer idade = (Integer) extras.get("extra_idade");
        final EstadoCria estadoCria = (EstadoCria) extras.get("extra_estado_cria");
        // Weight stays zero unless the control is set to weigh, in which case the weight extra is
        // used as given.
        Peso peso = Peso.ZERO;
        if (controleReprodutivoNascimento.getRealizarPesagem()) {
            peso = (Peso) extras.get("extra_pesagem_peso");
        }
        final List<MedicamentoAplicadoControleReprodutivoNascimento> medicamentosAplicados = (List) extras.get("extra_medicamentos_aplicados");

        boolean sucesso = false;
        ItemControleReprodutivoNascimento item = null;
        try {
            Date dataNascimento = controleReprodutivoNascimento.getData();
            // A positive age in months moves the birth date back from the control date: with an
            // age of 3, a control in the fifth month gives a birth date in the second month. Zero
            // or less keeps the control date.
            if (idade > 0) {
                dataNascimento = BioxDateUtils.datePlusMonths(dataNascimento, -idade);
            }

            item = new ItemControleReprodutivoNascimento();
            item.setControleReprodutivoNascimento(controleReprodutivoNascimento);
            item.setMatriz(matriz);
            item.setTouro(pai);

            // Each identification is optional, and only the standard one also records its type.
            if (identificacaoPadraoCria != null) {
                item.setTipoIdentificacaoPadrao(identificacaoPadraoCria.getTipo());
                item.setIdentificacaoPadrao(identificacaoPadraoCria.getNumero());
            }

            if (identificacaoEletronicaCria != null) {
                item.setIdentificacaoEletronica(identificacaoEletronicaCria.getNumero());
            }

            if (identificacaoFazendaCria != null) {
                item.setIdentificacaoFazenda(identificacaoFazendaCria.getNumero());
            }

            item.setRaca(raca);
            item.setSexo(sexo);
            item.setEstadoCria(estadoCria);

            // The calf takes the dam's location, so the dam extra must not be null.
            item.setLocalidade(matriz.getLocalidade());
            item.setPeso(peso.doubleValue());
            item.setDataNascimento(dataNascimento);

            // Nothing is saved unless addItens accepts the item. When it does, the control moves
            // to COLETA_DADOS, the item is saved and applied medications are handled.
            sucesso = controleReprodutivoNascimento.addItens(item);
            if (sucesso) {
                controleReprodutivoNascimento.setEstado(EstadoControleReprodutivoNascimento.COLETA_DADOS);

                // Salva o item add ao controle repr. nascimento
                getControleReprodutivoNascimentoDao().salvarItemControleReprodutivoNascimento(item);

                // Each applied medication is saved only if the control accepts it. With
                // zoosanitary work enabled, the medication list extra must not be null. Otherwise
                // the loop throws after the item was saved, and the catch sets sucesso to false.
                if (controleReprodutivoNascimento.getRealizarZoosanitario()) {
                    // Salvar medicamentos aplicados.
                    for (final MedicamentoAplicadoControleReprodutivoNascimento medicamentoAplicado : medicamentosAplicados) {
                        if (controleReprodutivoNascimento.addMedicamentosAplicados(medicamentoAplicado)) {
                            getControleReprodutivoNascimentoDao().salvarAplicacaoMedicamento(medicamentoAplicado);
                        }
                    }
                }
            }
        } catch (final Exception exception) {
            mapa.put("extra_error_message", "erro ao adicionar item");
            BioxCrashUtils.logException("controle reprodutivo nascimento add item", exception);
            sucesso = false;
        }
        mapa.put("extra_sucesso", sucesso);
        // Read after the try block, so the dam is needed even when adding failed.
        mapa.put("extra_numero_sisbov_matriz", matriz.getNumeracaoPadrao());
        mapa.put("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento);
        // The item is sent even when sucesso is false, so the receiver must check the flag before
        // using it.
        mapa.put("extra_item_controle_reprodutivo_nascimento", item);

        return mapa;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        // A collected dispatcher means the result is dropped silently.
        final Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_controle_reprodutivo_adicionar_item", "extra_mapa", mapa);
    }

    private ControleReprodutivoNascimentoDao getControleReprodutivoNascimentoDao() {
        return SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
    }

    private TouroDao getTouroDao() {
        return SingletonCache.getInstance(TouroDaoSugar.class);
    }
}
