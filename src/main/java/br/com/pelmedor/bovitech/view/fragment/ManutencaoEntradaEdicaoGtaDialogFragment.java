/*
 * Edits the number, series, issue date and validity date of the GTA that EntradaStore currently
 * holds, inside a full-width dialog. The fields are filled from the store when the view is built.
 * Each date field opens GenericDatePickerFragment with this fragment as target, and the picked
 * dates come back through onActivityResult. Saving validates the text, replaces the stored GTA in
 * the entry's GTA collection with an edited copy, asks EntradaActionsCreator to refresh the GTA
 * list and closes the dialog. Store and action creator are obtained in onCreate, so they exist
 * before onCreateView reads the store.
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
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.EntradaGta;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.Validacoes;
import br.com.valriza.controller.util.Mensagem;

import com.squareup.otto.Bus;

import org.joda.time.LocalDate;

public class ManutencaoEntradaEdicaoGtaDialogFragment extends DialogFragment {

    // Atributo que identifica esse Dialog.
    private static final String DIALOG_TAG = "manutencaoEntradaEdicaoGtaDialog";
    /**
     * Obtained in initDependencies from a Dispatcher built on a new Otto Bus, and registered with
     * that dispatcher only while the fragment is resumed.
     */
    private Dispatcher dispatcher;
    private EntradaActionsCreator actionsCreator;
    /**
     * Source of the GTA being edited and of the entry that owns it; updateUI and the save handler
     * both read it, so it must hold a GTA before the dialog's view is created.
     */
    private EntradaStore entradaStore;

    private EditText numeroGta;
    private EditText serieGta;
    private EditText emissaoGta;
    private EditText validadeGta;
    /**
     * Kept as a field so onActivityResult can move focus to it once a validity date is picked.
     */
    private Button btnSalvar;

    // Atributos que define para qual Fragment deve executar o callBack.
    private static final int RESQUEST_DATE_EMISSAO = 1;
    /**
     * Request codes passed to setTargetFragment; onActivityResult switches on them to know which
     * date field the picked value belongs to, and ignores any other code.
     */
    private static final int RESQUEST_DATE_VALIDADE = 2;

    //******************************************************************************************************//
    //                              MÉTODOS DE CICLO DE VIDA DA ACTIVITY
    //******************************************************************************************************//

    public static ManutencaoEntradaEdicaoGtaDialogFragment novaInstancia() {
        // The Bundle stays empty; the dialog takes all its data from EntradaStore rather than from
        // arguments.
        final Bundle args = new Bundle();
        final ManutencaoEntradaEdicaoGtaDialogFragment dialog = new ManutencaoEntradaEdicaoGtaDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIn) {

        super.onActivityResult(requestCode, resultCode, dataIn);

        switch (requestCode) {
            // Setting the issue date and then focusing the validity field fires that field's focus
            // listener, which opens the validity picker with this new date as its minimum, so
            // picking both dates runs as one sequence.
            case RESQUEST_DATE_EMISSAO: {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the date as text under this key, so it goes straight into
                    // the field and is parsed only when saving.
                    String data = dataIn.getStringExtra("extra_data_result");
                    emissaoGta.setText(data);
                    validadeGta.requestFocus();
                }
                break;
            }
            case RESQUEST_DATE_VALIDADE: {
                if (resultCode == Activity.RESULT_OK) {
                    String data = dataIn.getStringExtra("extra_data_result");
                    validadeGta.setText(data);
                    // Focus moves on to Salvar after the last date, ending the picking sequence.
                    btnSalvar.requestFocus();
                }
                break;
            }
        }
    }

    //******************************************************************************************************//
    //                            MÉTODOS PARA CICLO DE VIDA DO FRAGMENT
    //******************************************************************************************************//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done here rather than in onCreateView so the store is ready when updateUI runs there and
        // the dispatcher exists for onResume.
        initDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_manutencao_entrada_edicao_gta_dialog, container, false);

        // Recuperar Widgets.
        numeroGta = (EditText) view.findViewById(R.id.entrada_gta_numero);
        serieGta = (EditText) view.findViewById(R.id.entrada_gta_serie);

        emissaoGta = (EditText) view.findViewById(R.id.entrada_gta_emissao);
        // Both a click and a focus change open the picker. The focus listener opens it only when
        // the field gains focus.
        emissaoGta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerEmissao();
            }
        });
        emissaoGta.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    abrirDatePickerEmissao();
                }
            }
        });

        // Gets the same pair of click and focus listeners as the issue field, opening the validity
        // picker instead.
        validadeGta = (EditText) view.findViewById(R.id.entrada_gta_validade);
        validadeGta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerValidade();
            }
        });
        validadeGta.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    abrirDatePickerValidade();
                }
            }
        });

        btnSalvar = (Button) view.findViewById(R.id.button_salvar);
        Button btnCancelar = (Button) view.findViewById(R.id.button_cancelar);

        btnSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation errors and any other exception in this block land in the catch, which
                // logs it and shows its message; dismiss is then skipped, so the dialog stays
                // open.
                try {
                    // The raw text of all four fields is read once and used both for validation
                    // and for the copy.
                    final String numero = numeroGta.getText().toString();
                    final String serie = serieGta.getText().toString();
                    final String emissao = emissaoGta.getText().toString();
                    final String validade = validadeGta.getText().toString();

                    // Validar dados informados.
                    validarDadosGta(numero, serie, emissao, validade);

                    // Recuperar GTA original.
                    final EntradaGta entradaGtaCopy = entradaStore.getEntradaGta().copy();

                    // Alterar atributos permitidos.
                    entradaGtaCopy.setNumero(numero);
                    // Edits go to the copy, so the GTA object in the store keeps its old values
                    // until the store's reference to it is used to remove it from the entry and
                    // the copy is added in its place.
                    entradaGtaCopy.setSerie(serie);
                    // converterData parses text that validarDadosGta has already checked with
                    // Validacoes.isValidDate.
                    entradaGtaCopy.setEmissao(BioxDateUtils.converterData(emissao));
                    entradaGtaCopy.setValidade(BioxDateUtils.converterData(validade));

                    // Remover GTA original.
                    entradaStore.getEntrada().removeEntradaGtas(entradaStore.getEntradaGta());

                    // Adicionar GTA alterada.
                    if(entradaStore.getEntrada().addEntradaGtas(entradaGtaCopy)) {
                        // Which message is shown depends on the boolean returned by
                        // addEntradaGtas.
                        Mensagem.mensagem(getActivity(), "A GTA foi alterada com sucesso!");
                    } else {
                        Mensagem.mensagem(getActivity(), "A GTA n\u00e3o foi alterada!");
                    }

                    // Atualizar lista de GTAs.
                    actionsCreator.atualizarListaGtas();

                    // Finalizar o diaglo atual.
                    dismiss();
                } catch (Exception e) {
                    // The simple class name tags the logged exception.
                    BioxCrashUtils.logException(ManutencaoEntradaEdicaoGtaDialogFragment.class.getSimpleName(), e);
                    Mensagem.mensagem(getActivity(), e.getMessage());
                }
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Requested while the view is being built, since a window feature has to be asked for
        // before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Atualizar UI.
        updateUI();

        return view;
    }

    //******************************************************************************************************//
    //                            MÉTODOS PARA CICLO DE VIDA DO FRAGMENT
    //******************************************************************************************************//

    private void initDependencies() {
        // Each fragment instance builds its own Bus here and passes it to Dispatcher.get; the
        // action creator and store are taken from the dispatcher it returns.
        dispatcher = Dispatcher.get(new Bus());
        actionsCreator = EntradaActionsCreator.get(dispatcher);
        entradaStore = EntradaStore.get(dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the fragment is registered only while resumed.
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
        // getDialog can return null when the fragment is not being shown as a dialog, hence the
        // check.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Set in onStart, once the dialog window exists, so the dialog fills the screen width
            // while its height follows the content.
            dialog.getWindow().setLayout(width, height);
        }
    }

    //******************************************************************************************************//
    //                            MÉTODOS PARA ATUALIZAÇÃO DA TELA
    //******************************************************************************************************//

    // Método que atualiza a interface com o usuário.
    private void updateUI() {

        //. Dados da GTA.
        numeroGta.setText(entradaStore.getEntradaGta().getNumero());
        serieGta.setText(entradaStore.getEntradaGta().getSerie());
        // Dates are held as date values and shown as text via formatarData; saving parses the text
        // back with converterData.
        emissaoGta.setText(BioxDateUtils.formatarData(entradaStore.getEntradaGta().getEmissao()));
        validadeGta.setText(BioxDateUtils.formatarData(entradaStore.getEntradaGta().getValidade()));
    }

    //******************************************************************************************************//
    //                                      MÉTODOS ÚTEIS AO FRAGMENT
    //******************************************************************************************************//

    private void validarDadosGta(final String numero, final String serie, final String emissao, final String validade) {
        // A missing or blank number fails, and so does any number shorter than six characters;
        // length is counted on the untrimmed text, e.g. "12345" fails while "123456" passes.
        if(numero == null || numero.trim().isEmpty() || numero.length() < 6) {
            throw new RuntimeException("O n\u00famero da GTA \u00e9 obrigat\u00f3rio e deve conter 6 ou 7 d\u00edgitos!");
        }

        if(serie == null || serie.trim().isEmpty()) {
            throw new RuntimeException("A s\u00e9rie da GTA \u00e9 obrigat\u00f3ria!");
        }

        // Emptiness is checked before format, so an empty date gets the "required" message rather
        // than the "invalid" one.
        if(emissao == null || emissao.isEmpty()) {
            throw new RuntimeException("A data de emiss\u00e3o \u00e9 obrigat\u00f3ria!");
        }

        if(validade == null || validade.isEmpty()) {
            throw new RuntimeException("A data de validade \u00e9 obrigat\u00f3ria!");
        }

        // Format is checked only once all four fields are known to be filled; the first failing
        // rule throws and skips the rest.
        if(!Validacoes.isValidDate(emissao)) {
            throw new RuntimeException("A data de emiss\u00e3o est\u00e1 inv\u00e1lida!");
        }

        if(!Validacoes.isValidDate(validade)) {
            throw new RuntimeException("A data de validade est\u00e1 inv\u00e1lida!");
        }
    }

    // Método que abre o DatePickerFragment para selecionar data de emissão.
    private void abrirDatePickerEmissao() {
        // Sempre que a data de emissão for alterada, deve-se limpar a já selecionada para validade.
        validadeGta.setText(null);

        // The issue picker gets no minimum date, unlike the validity picker, which passes the
        // issue date in the second argument.
        final GenericDatePickerFragment dialog = GenericDatePickerFragment.novaInstancia(false, null, null, "Emiss\u00e3o GTA");
        // Target fragment plus request code route the picked date back to this instance's
        // onActivityResult.
        dialog.setTargetFragment(ManutencaoEntradaEdicaoGtaDialogFragment.this, RESQUEST_DATE_EMISSAO);
        dialog.abrir(getFragmentManager());
    }

    // Método que abre o DatePickerFragment para selecionar data de validade.
    private void abrirDatePickerValidade() {
        // Data de emissão é usada como data mínima selecionável.
        final LocalDate dataMin;

        // An empty issue field leaves the validity picker without a minimum, e.g. when the user
        // opens validity first.
        if(emissaoGta.getText() == null || emissaoGta.getText().toString().isEmpty()) {
            dataMin = null;
        } else {
            // The parsed issue date becomes a LocalDate, and below toDate turns it into midnight
            // of that day in the default time zone, passed as epoch milliseconds.
            dataMin = new LocalDate(BioxDateUtils.converterData(emissaoGta.getText().toString()));
        }
        final GenericDatePickerFragment dialog = GenericDatePickerFragment.novaInstancia(true, (dataMin != null) ? dataMin.toDate().getTime() : null, null, "Validade GTA");
        dialog.setTargetFragment(ManutencaoEntradaEdicaoGtaDialogFragment.this, RESQUEST_DATE_VALIDADE);
        dialog.abrir(getFragmentManager());
    }

    // Método responsável por abrir o fragment.
    public void abrir(FragmentManager fm) {
        // Shows the dialog only when no fragment with this tag is present, so repeated calls do
        // not stack copies of it.
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG);
        }
    }
}
