/*
 * Builds a dialog that adds an apartação to the Entrada read from the fragment arguments. An
 * apartação pairs a weight band with a pasture (Localidade) not yet used by that entrada. Pastures
 * fill the spinner from the current farm. The OK button validates the band, checks it against the
 * entrada's existing bands, adds it and closes the dialog. A button opens CrudLocalidadeActivity
 * to create a pasture. Its returned id is handed to EntradaActionsCreator, and EntradaStore's
 * ObterLocalidadeChangeEvent brings the pasture back to be listed and selected.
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
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaApartacao;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.store.EntradaStore;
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

public class CadastroApartacaoEntradaDialogFragment extends DialogFragment {

    private static final String DIALOG_TAG = "CadastroApartacaoEntradaDialogFragment";
    /**
     * Request code used to recognise the CrudLocalidadeActivity result in onActivityResult.
     */
    private static final int REQUEST_LOCALIDADE = 2;
    private static final String EXTRA_ENTRADA = "extra_entrada";

    private Dispatcher dispatcher;
    private EntradaStore store;
    private EntradaActionsCreator actionsCreator;

    /**
     * Pastures the user may still pick; HashSet membership relies on Localidade's equals and
     * hashCode.
     */
    private Set<Localidade> setLocalidades;
    /**
     * Draft apartação: created on pasture selection, given weights when OK is pressed, nulled
     * after it is added.
     */
    private EntradaApartacao mEntradaApartacao;
    private LocalidadeDao localidadeDao;
    private Entrada entrada;

    private EditText pesoMinimo;
    private EditText pesoMaximo;
    private Spinner spinnerPasto;
    private LocalidadeBioxSpinnerAdapter adapterPasto;

    /**
     * Stores the entrada in the arguments for onCreate; without these arguments getArguments()
     * returns null and onCreate throws.
     */
    public static CadastroApartacaoEntradaDialogFragment novaInstancia(Entrada entrada) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ENTRADA, entrada);
        CadastroApartacaoEntradaDialogFragment fragment = new CadastroApartacaoEntradaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_LOCALIDADE:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra yields -1, so only a positive id requests the pasture,
                    // delivered later via obterLocalidadeChange.
                    Long localidadeId = data.getLongExtra("extra_localidade_id", -1L);
                    if (localidadeId > 0) {
                        actionsCreator.obterLocalidadePorId(localidadeId);
                    }
                }
                break;
        }
        // Hides the keyboard after any activity result, whatever the request code.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
        entrada = (Entrada) getArguments().getSerializable(EXTRA_ENTRADA);
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        // Sharing one dispatcher lets the store's events for the creator's actions reach this
        // fragment while it is registered.
        actionsCreator = EntradaActionsCreator.get(dispatcher);
        store = EntradaStore.get(dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed only between onResume and onPause.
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
        // Both the dialog and its window are checked before the window is resized to full width
        // and content height.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_cadastro_apartacao_dialog, container, false);

        pesoMinimo = v.findViewById(R.id.peso_minimo);
        pesoMaximo = v.findViewById(R.id.peso_maximo);
        spinnerPasto = v.findViewById(R.id.pasto_spinner);
        // Started from the fragment so the pasture-creation result is routed to this fragment's
        // onActivityResult.
        final Button adicionarLocalidade = v.findViewById(R.id.adicionar_localidade);
        adicionarLocalidade.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                final Intent i = new Intent(getActivity(), CrudLocalidadeActivity.class);
                i.putExtra("extra_create_new_localidade", Boolean.TRUE);
                startActivityForResult(i, REQUEST_LOCALIDADE);
            }
        });
        // The selected pasture goes onto the draft apartação, which is created first if absent.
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

        // Attached before carregarSpinnerPasto fills it.
        adapterPasto = new LocalidadeBioxSpinnerAdapter();
        spinnerPasto.setAdapter(adapterPasto);

        carregarSpinnerPasto();

        // Hides the dialog's title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return v;
    }

    /**
     * Offers and selects the pasture the store just loaded, sets it on the draft and adds it to
     * the store's pasture list.
     */
    @Subscribe public void obterLocalidadeChange(EntradaStore.ObterLocalidadeChangeEvent e) {
        final Localidade localidade = store.getLocalidadeApartacao();

        adicionarLocalidade(localidade);
        setEntradaApartacaoLocalidade(localidade);

        store.getLocalidades().add(localidade);
    }

    /**
     * Picking a pasture before typing weights works because the draft is created here; weights are
     * set only during validation.
     */
    private void setEntradaApartacaoLocalidade(Localidade localidade) {
        if (mEntradaApartacao == null) {
            mEntradaApartacao = new EntradaApartacao();
        }
        mEntradaApartacao.setLocalidade(localidade);
    }

    /**
     * Nulling the draft makes later selections build a new object rather than alter the one
     * already in the entrada.
     */
    private void limparCamposApartacao() {
        mEntradaApartacao = null;
        pesoMinimo.setText(null);
        pesoMaximo.setText(null);
    }

    /**
     * Ordered checks: weights present, pastures available, pasture chosen, parse, min strictly
     * below max, no overlap. Each failure throws and is shown by the catch, keeping the dialog
     * open.
     */
    private void antesDeAdicionarEntradaApartacao() {
        try {
            if (pesoMinimo.getText() == null || pesoMinimo.getText().toString().isEmpty() ||
                    pesoMaximo.getText() == null || pesoMaximo.getText().toString().isEmpty()) {
                throw new RuntimeException("O peso mínimo e peso máximo são obrigatórios!");
            }

            // Empty when the entrada already uses every pasture of the farm.
            if (setLocalidades.isEmpty()) {
                throw new RuntimeException("Todos os pastos foram utilizados. Favor cadastrar novos pastos!");
            }

            if (mEntradaApartacao == null || mEntradaApartacao.getLocalidade() == null) {
                throw new RuntimeException("O pasto é obrigatório!");
            }

            // Integer.valueOf throws NumberFormatException for bad input, which the catch reports
            // like any other validation error.
            mEntradaApartacao.setPesoMinimo(Integer.valueOf(pesoMinimo.getText().toString()));
            mEntradaApartacao.setPesoMaximo(Integer.valueOf(pesoMaximo.getText().toString()));

            // Rejects equal bounds such as 150 to 150.
            if (mEntradaApartacao.getPesoMinimo() >= mEntradaApartacao.getPesoMaximo()) {
                throw new RuntimeException("O peso mínimo deve ser menor que o peso máximo!");
            }

            // Bounds are inclusive. Against an existing 100–200 band, a new 200–250 band conflicts
            // (200 <= 200 and 250 >= 100), while 201–250 is accepted.
            for (EntradaApartacao ap : entrada.getApartacoes()) {

                //Verificavação de intervalos de pesos: (StartA <= EndB) and (EndA >= StartB)
                if (mEntradaApartacao.getPesoMinimo() <= ap.getPesoMaximo()
                        && mEntradaApartacao.getPesoMaximo() >= ap.getPesoMinimo()) {
                    throw new RuntimeException("Apartação não adicionada! Os pesos informados estão em conflito com outra apartação.");
                }
            }

            // Toast and dismiss happen only after adicionarEntradaApartacao succeeds.
            adicionarEntradaApartacao();
            BioxToastUtils.showSuccessToast(getContext(), "Apartação adicionada!");
            dismiss();
        } catch (RuntimeException re) {
            BioxCrashUtils.logException("CadastroApartacaoEntradaDialogFragment", re);
            Mensagem.addMsgOK(getActivity(), "Info", re.getMessage(), R.drawable.ic_alerta);
        }
    }

    /**
     * Adds to the entrada first; a false result throws before the pasture is removed from the
     * spinner or the fields are cleared.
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
     * Lists the pastures of Fazenda.fazendaCorrente, drops those already used by the entrada, then
     * refreshes the adapter. An existing set is reused, so repeated calls re-add from the DAO
     * before filtering.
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
     * Rebuilding from the HashSet gives no fixed order, so the adapter is asked for the pasture's
     * position before selecting it.
     */
    private void adicionarLocalidade(Localidade localidade) {
        setLocalidades.add(localidade);
        adapterPasto.updateElements(new ArrayList<>(setLocalidades));
        spinnerPasto.setSelection(adapterPasto.getPosition(localidade), true);
    }

    /**
     * Shows the dialog only if no fragment with this tag exists in the manager.
     */
    public void abrir(FragmentManager manager) {
        Fragment dialogFragment = manager.findFragmentByTag(DIALOG_TAG);
        if (dialogFragment == null) {
            show(manager, DIALOG_TAG);
        }
    }

    /**
     * Lazily creates and caches the Sugar-backed DAO.
     */
    public LocalidadeDao getLocalidadeDao() {
        if (localidadeDao == null) {
            localidadeDao = new LocalidadeDaoSugar();
        }
        return localidadeDao;
    }
}
