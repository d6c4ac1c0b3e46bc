/*
 * Builds a dialog where the user adds one apartação to the Entrada received in the fragment
 * arguments. An apartação is a weight band (minimum and maximum) tied to a pasture (Localidade).
 * The spinner offers the current farm's pastures, minus those the entrada already uses. The OK
 * button validates the input, rejects bands that overlap existing ones, adds the apartação to the
 * entrada and dismisses the dialog. The "add pasture" button opens CrudLocalidadeActivity; the id
 * it returns goes to CompraRastreadoActionsCreator, and the store's ObterLocalidadeChangeEvent
 * then delivers the loaded pasture back here to be offered and selected.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaApartacao;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.activity.CrudLocalidadeActivity;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter;
import br.com.valriza.controller.util.Mensagem;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CadastroApartacaoCompraRastreadoDialogFragment extends DialogFragment {

    private static final String DIALOG_TAG = "CadastroApartacaoCompraRastreadoDialogFragment";
    /**
     * Request code for CrudLocalidadeActivity; onActivityResult matches it to tell the
     * pasture-creation result apart.
     */
    private static final int REQUEST_LOCALIDADE = 2;
    private static final String EXTRA_ENTRADA = "extra_entrada";

    private Dispatcher dispatcher;
    private CompraRastreadoStore store;
    private CompraRastreadoActionsCreator creator;

    /**
     * Pastures still free for a new apartação; being a HashSet, duplicate detection and removal
     * depend on Localidade's equals and hashCode.
     */
    private Set<Localidade> setLocalidades;
    /**
     * Apartação being built: created when a pasture is selected, filled with weights on OK, and
     * reset to null after a successful add.
     */
    private EntradaApartacao mEntradaApartacao;
    private LocalidadeDao localidadeDao;
    private Entrada entrada;

    private EditText pesoMinimo;
    private EditText pesoMaximo;
    private Spinner spinnerPasto;
    private LocalidadeBioxSpinnerAdapter adapterPasto;

    /**
     * The entrada travels in the arguments Bundle so onCreate can read it; creating the fragment
     * any other way leaves getArguments() null and onCreate fails.
     */
    public static CadastroApartacaoCompraRastreadoDialogFragment novaInstancia(Entrada entrada) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ENTRADA, entrada);
        CadastroApartacaoCompraRastreadoDialogFragment fragment = new CadastroApartacaoCompraRastreadoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_LOCALIDADE:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 is the fallback when the extra is absent; only a positive id starts the
                    // lookup whose result arrives later through obterLocalidadeChange.
                    Long localidadeId = data.getLongExtra("extra_localidade_id", -1L);
                    if (localidadeId > 0) {
                        creator.obterLocalidadePorId(localidadeId);
                    }
                }
                break;
        }
        // Runs for every request code and result, hiding the keyboard after returning from the
        // started activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
        entrada = (Entrada) getArguments().getSerializable(EXTRA_ENTRADA);
    }

    private void initDependencies() {
        // Creator and store come from the same dispatcher, so events the store posts for the
        // creator's actions reach this fragment once it is registered.
        dispatcher = Dispatcher.get(new Bus());
        creator = CompraRastreadoActionsCreator.get(dispatcher);
        store = CompraRastreadoStore.get(dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from onResume to onPause, so obterLocalidadeChange is only wired up
        // while the dialog is in the foreground.
        dispatcher.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatcher.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to full width with height fitted to content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_cadastro_apartacao_dialog, container, false);

        pesoMinimo = v.findViewById(R.id.peso_minimo);
        pesoMaximo = v.findViewById(R.id.peso_maximo);
        spinnerPasto = v.findViewById(R.id.pasto_spinner);
        // Launched from the fragment, so the new pasture's result comes back to this fragment's
        // onActivityResult rather than only to the activity.
        final Button adicionarLocalidade = v.findViewById(R.id.adicionar_localidade);
        adicionarLocalidade.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                final Intent i = new Intent(getActivity(), CrudLocalidadeActivity.class);
                i.putExtra("extra_create_new_localidade", Boolean.TRUE);
                startActivityForResult(i, REQUEST_LOCALIDADE);
            }
        });
        // Each selection replaces the pasture on the draft apartação, creating the draft if
        // needed.
        spinnerPasto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setEntradaApartacaoLocalidade((Localidade) adapterView.getSelectedItem());
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        final Button buttonOk = v.findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                antesDeAdicionarEntradaApartacao();
            }
        });

        // The adapter must be attached before carregarSpinnerPasto, which pushes the available
        // pastures into it.
        adapterPasto = new LocalidadeBioxSpinnerAdapter();
        spinnerPasto.setAdapter(adapterPasto);

        carregarSpinnerPasto();

        // Removes the dialog's title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return v;
    }

    /**
     * Reads the newly loaded pasture from the store and offers and selects it in the spinner. It
     * also sets the pasture on the draft and appends it to the store's own list.
     */
    @Subscribe public void obterLocalidadeChange(CompraRastreadoStore.ObterLocalidadeChangeEvent e) {
        final Localidade localidade = store.getLocalidadeApartacao();

        adicionarLocalidade(localidade);
        setEntradaApartacaoLocalidade(localidade);

        store.getLocalidades().add(localidade);
    }

    /**
     * Lazy creation lets the pasture be picked before any weight is typed; the weights are only
     * copied in on OK.
     */
    private void setEntradaApartacaoLocalidade(Localidade localidade) {
        if (mEntradaApartacao == null) {
            mEntradaApartacao = new EntradaApartacao();
        }
        mEntradaApartacao.setLocalidade(localidade);
    }

    /**
     * Clearing the draft means the next selection starts a fresh EntradaApartacao instead of
     * mutating the one just added.
     */
    private void limparCamposApartacao() {
        mEntradaApartacao = null;
        pesoMinimo.setText(null);
        pesoMaximo.setText(null);
    }

    /**
     * Checks run in order: both weights filled, pastures left, pasture chosen, numeric parse, min
     * below max, then no overlap. Any failure throws a RuntimeException that the catch below shows
     * as a message, leaving the dialog open.
     */
    private void antesDeAdicionarEntradaApartacao() {
        try {
            if (pesoMinimo.getText() == null || pesoMinimo.getText().toString().isEmpty() ||
                    pesoMaximo.getText() == null || pesoMaximo.getText().toString().isEmpty()) {
                throw new RuntimeException("O peso mínimo e peso máximo são obrigatórios!");
            }

            // An empty set means every farm pasture is already used by this entrada.
            if (setLocalidades.isEmpty()) {
                throw new RuntimeException("Todos os pastos foram utilizados. Favor cadastrar novos pastos!");
            }

            if (mEntradaApartacao == null || mEntradaApartacao.getLocalidade() == null) {
                throw new RuntimeException("O pasto é obrigatório!");
            }

            // Non-numeric or out-of-range text makes Integer.valueOf throw NumberFormatException,
            // a RuntimeException, so it is reported through the same catch.
            mEntradaApartacao.setPesoMinimo(Integer.valueOf(pesoMinimo.getText().toString()));
            mEntradaApartacao.setPesoMaximo(Integer.valueOf(pesoMaximo.getText().toString()));

            // Equal bounds are rejected too: 300 to 300 fails.
            if (mEntradaApartacao.getPesoMinimo() >= mEntradaApartacao.getPesoMaximo()) {
                throw new RuntimeException("O peso mínimo deve ser menor que o peso máximo!");
            }

            // Inclusive overlap test. With an existing band of 200–300, a new band of 300–400
            // conflicts because 300 <= 300 and 400 >= 200, so touching bounds count as overlap;
            // 301–400 passes because 301 <= 300 is false.
            for (EntradaApartacao ap : entrada.getApartacoes()) {

                //Verificavação de intervalos de pesos: (StartA <= EndB) and (EndA >= StartB)
                if (mEntradaApartacao.getPesoMinimo() <= ap.getPesoMaximo()
                        && mEntradaApartacao.getPesoMaximo() >= ap.getPesoMinimo()) {
                    throw new RuntimeException("Apartação não adicionada! Os pesos informados estão em conflito com outra apartação.");
                }
            }

            // The success toast and dismiss run only if adicionarEntradaApartacao returns without
            // throwing.
            adicionarEntradaApartacao();
            BioxToastUtils.showSuccessToast(getContext(), "Apartação adicionada!");
            dismiss();
        } catch (RuntimeException re) {
            BioxCrashUtils.logException("CadastroApartacaoCompraRastreadoDialogFragment", re);
            Mensagem.addMsgOK(getActivity(), "Info", re.getMessage(), R.drawable.ic_alerta);
        }
    }

    /**
     * Mutates the entrada, takes the used pasture out of the spinner, then clears the draft and
     * fields. A false result from addApartacoes aborts before any of that.
     */
    private void adicionarEntradaApartacao() {
        if (!entrada.addApartacoes(mEntradaApartacao)) {
            throw new RuntimeException("Apartação não adicionada!");
        }

        setLocalidades.remove(mEntradaApartacao.getLocalidade());
        adapterPasto.updateElements(new ArrayList<>(setLocalidades));

        limparCamposApartacao();
    }

    /**
     * Available pastures are all pastures of Fazenda.fazendaCorrente minus those used by the
     * entrada's apartações. Because the set is reused when already present, a second call re-adds
     * DAO results before removing used ones again.
     */
    private void carregarSpinnerPasto() {
        if (setLocalidades == null) {
            setLocalidades = new HashSet<>();
        }

        setLocalidades.addAll(
                getLocalidadeDao().listarLocalidadesFazenda(Fazenda.fazendaCorrente));

        for (EntradaApartacao ap : entrada.getApartacoes()) {
            setLocalidades.remove(ap.getLocalidade());
        }
        adapterPasto.updateElements(new ArrayList<>(setLocalidades));
    }

    /**
     * The adapter list is rebuilt from a HashSet whose order is not fixed, so the new pasture's
     * position is looked up before selecting it.
     */
    private void adicionarLocalidade(Localidade localidade) {
        setLocalidades.add(localidade);
        adapterPasto.updateElements(new ArrayList<>(setLocalidades));
        spinnerPasto.setSelection(adapterPasto.getPosition(localidade), true);
    }

    /**
     * Skips show when a fragment with this tag is already in the manager, so repeated calls do not
     * stack dialogs.
     */
    public void abrir(FragmentManager manager) {
        Fragment dialogFragment = manager.findFragmentByTag(DIALOG_TAG);
        if (dialogFragment == null) {
            show(manager, DIALOG_TAG);
        }
    }

    /**
     * Creates the Sugar-backed DAO on first use and reuses it afterwards.
     */
    public LocalidadeDao getLocalidadeDao() {
        if (localidadeDao == null) {
            localidadeDao = new LocalidadeDaoSugar();
        }
        return localidadeDao;
    }
}
