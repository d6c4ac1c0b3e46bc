/*
 * Shows a dialog that adds one sorting entry, made of a whole-number weight range and a pasture
 * (Localidade), to the ManejoCurral passed in its arguments. The pasture spinner is fed from a set
 * holding the current farm's localities minus those already used by that ManejoCurral's entries. A
 * button opens CrudLocalidadeActivity to create a locality, and its returned id is sent to the
 * actions creator. The store's answer comes back as an Otto event, which adds the new locality to
 * the set and selects it. On confirm, the input is checked and any failure is thrown as a
 * RuntimeException and shown in a message dialog; on success the entry is added and the dialog
 * closes.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ApartacaoManejoCurral;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.store.ManejoStore;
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

public class CadastroApartacaoManejoDialogFragment extends DialogFragment {

    /**
     * Request code for CrudLocalidadeActivity; onActivityResult only handles results that carry
     * this code.
     */
    private static final int REQUEST_LOCALIDADE = 2;
    private static final String DIALOG_TAG = "CadastroApartacaoManejoDialogFragment";
    private static final String EXTRA_MANEJO = "extra_manejo_curral";

    private ApartacaoManejoCurral apartacao;

    private EditText pesoMinimo;
    private EditText pesoMaximo;
    private Spinner spinnerPasto;

    private Dispatcher dispatcher;
    private ManejoActionsCreator actionsCreator;
    private ManejoStore store;

    private LocalidadeBioxSpinnerAdapter adapterPasto;

    /**
     * Pastures still free for this ManejoCurral. It is created lazily in carregarSpinnerPasto, and
     * being a set it keeps each Localidade once by its equality.
     */
    private Set<Localidade> setLocalidades;

    private ManejoCurral manejoCurral;

    private LocalidadeDao localidadeDao;

    /**
     * The ManejoCurral travels in the fragment arguments, which survive fragment recreation, and
     * onCreate reads it back from there.
     */
    public static CadastroApartacaoManejoDialogFragment novaInstancia(ManejoCurral manejoCurral) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_MANEJO, manejoCurral);
        CadastroApartacaoManejoDialogFragment fragment = new CadastroApartacaoManejoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCALIDADE && resultCode == Activity.RESULT_OK) {
            // -1 is the default when the extra is absent, so only a positive id asks the actions
            // creator for the locality; the answer arrives later through obterLocalidadeChange.
            Long idLocalidade = data.getLongExtra("extra_localidade_id", -1L);
            if (idLocalidade > 0) {
                actionsCreator.obterLocalidadePorId(idLocalidade);
            }
        }
        // Runs for every result, cancelled ones included, and hides the soft keyboard on the host
        // activity's window.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
        manejoCurral = (ManejoCurral) getArguments().getSerializable(EXTRA_MANEJO);
    }

    private void initDependencies() {
        // The actions creator and the store are both obtained from this dispatcher, which is also
        // the one this fragment registers on.
        dispatcher = Dispatcher.get(new Bus());
        actionsCreator = ManejoActionsCreator.get(dispatcher);
        store = ManejoStore.get(dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration only lasts from onResume to onPause, so @Subscribe methods receive events
        // only while the dialog is resumed.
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
        final Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null) {
            // Stretches the dialog to full width with content height; both the dialog and its
            // window are null-checked first.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cadastro_apartacao_dialog, container, false);

        pesoMinimo = view.findViewById(R.id.peso_minimo);
        pesoMaximo = view.findViewById(R.id.peso_maximo);
        spinnerPasto = view.findViewById(R.id.pasto_spinner);
        Button buttonAdicionarLocalidade = view.findViewById(R.id.adicionar_localidade);

        buttonAdicionarLocalidade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CrudLocalidadeActivity.class);
                intent.putExtra("extra_create_new_localidade", Boolean.TRUE);
                startActivityForResult(intent, REQUEST_LOCALIDADE);
            }
        });

        spinnerPasto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The entry object is created on the first pasture selection and set back to null
                // after each add, so a selection always starts a fresh entry.
                if (apartacao == null) {
                    apartacao = new ApartacaoManejoCurral();
                }
                // Only the pasture is stored here; the weights are copied in later, on confirm.
                apartacao.setLocalidade((Localidade) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //nothing
            }
        });

        Button buttonAdicionar = view.findViewById(R.id.button_ok);
        buttonAdicionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                antesDeAdicionarApartacao();
            }
        });

        adapterPasto = new LocalidadeBioxSpinnerAdapter();
        spinnerPasto.setAdapter(adapterPasto);

        // Fills the set before any confirm can run, so the check for an empty set in
        // antesDeAdicionarApartacao always sees a non-null set.
        carregarSpinnerPasto();

        // Requested here, before the dialog shows its content, to remove the title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return view;
    }

    @Subscribe
    public void obterLocalidadeChange(ManejoStore.ObterLocalidadeChangeEvent event) {
        // Takes the locality the store just loaded and adds it to the set, the spinner and the
        // store's own list.
        adicionarLocalidade(store.getLocalidadeApartacao());
    }

    private void limparCamposApartacao() {
        apartacao = null;
        pesoMinimo.setText(null);
        pesoMaximo.setText(null);
    }

    /**
     * Checks run in a fixed order and the first failure wins: both weights present, free pastures
     * remaining, pasture chosen, then the parsed range. Integer.valueOf throws
     * NumberFormatException, itself a RuntimeException, for non-numeric text, so it is shown like
     * the other messages.
     */
    private void antesDeAdicionarApartacao() {
        try {
            if (pesoMinimo.getText() == null || pesoMinimo.getText().toString().isEmpty() || pesoMaximo.getText() == null || pesoMaximo.getText().toString().isEmpty()) {
                throw new RuntimeException("O peso mínimo e peso máximo são obrigatórios!");
            } else if (setLocalidades.isEmpty()) {
                throw new RuntimeException("Todos os pastos foram utilizados. Favor cadastrar novos pastos!");
            } else if (apartacao == null || apartacao.getLocalidade() == null) {
                throw new RuntimeException("O pasto é obrigatório!");
            }

            apartacao.setPesoMinimo(Integer.valueOf(pesoMinimo.getText().toString()));
            apartacao.setPesoMaximo(Integer.valueOf(pesoMaximo.getText().toString()));

            // Equal weights are rejected, so 300–300 fails here.
            if (apartacao.getPesoMinimo() >= apartacao.getPesoMaximo()) {
                throw new RuntimeException("O peso mínimo deve ser menor que o peso máximo!");
            }

            // Ranges count as inclusive, so they conflict when they share even one value. With an
            // existing 200–300, a new 300–400 is rejected (300 <= 300 and 400 >= 200), while
            // 301–400 passes.
            for (ApartacaoManejoCurral a : manejoCurral.getApartacoes()) {
                if (apartacao.getPesoMinimo() <= a.getPesoMaximo() && apartacao.getPesoMaximo() >= a.getPesoMinimo()) {
                    throw new RuntimeException("Apartação não adicionada! Os pesos informados estão em conflito com outra apartação.");
                }
            }

            adicionarApartacao();

            BioxToastUtils.showSuccessToast(getContext(), "Apartação adicionada!");

            // Only reached when no exception was thrown; on any failure the dialog stays open with
            // its input kept.
            dismiss();
        } catch (RuntimeException e) {
            // Every rejection is both logged and shown to the user.
            BioxCrashUtils.logException("CadastroApartacaoManejoDialogFragment", e);
            Mensagem.addMsgOK(getActivity(), "Info", e.getMessage(), R.drawable.ic_alerta);
        }
    }

    private void adicionarApartacao() {

        // A false return from addApartacoes becomes an exception, which antesDeAdicionarApartacao
        // catches and shows.
        if (!manejoCurral.addApartacoes(apartacao)) {
            throw new RuntimeException("Apartação não adicionada!");
        }

        // Takes the used pasture out of the free set and refreshes the spinner.
        setLocalidades.remove(apartacao.getLocalidade());

        adapterPasto.updateElements(new ArrayList<>(setLocalidades));

        limparCamposApartacao();
    }

    private void carregarSpinnerPasto() {
        if (setLocalidades == null) {
            setLocalidades = new HashSet<>();
        }

        // Loads the localities of the farm held in Fazenda.fazendaCorrente.
        setLocalidades.addAll(getLocalidadeDao().listarLocalidadesFazenda(Fazenda.fazendaCorrente));

        // Removes the pastures already taken by the ManejoCurral's existing entries.
        for (ApartacaoManejoCurral a : manejoCurral.getApartacoes()) {
            setLocalidades.remove(a.getLocalidade());
        }

        adapterPasto.updateElements(new ArrayList<>(setLocalidades));
    }

    private void adicionarLocalidade(Localidade localidade) {
        setLocalidades.add(localidade);
        adapterPasto.updateElements(new ArrayList<>(setLocalidades));
        // Selecting the new item with animation also runs the spinner's selection listener, which
        // assigns the pasture to the entry.
        spinnerPasto.setSelection(adapterPasto.getPosition(localidade), true);
        store.getLocalidades().add(localidade);
    }

    /**
     * Shows the dialog only if no fragment with this tag is already in the manager, which keeps a
     * second copy from stacking up.
     */
    public void abrir(final FragmentManager fm) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            this.show(fm, DIALOG_TAG);
        }
    }

    /**
     * Creates a LocalidadeDaoSugar on first use and reuses it after that.
     */
    public LocalidadeDao getLocalidadeDao() {
        if (localidadeDao == null) {
            localidadeDao = new LocalidadeDaoSugar();
        }

        return localidadeDao;
    }
}
