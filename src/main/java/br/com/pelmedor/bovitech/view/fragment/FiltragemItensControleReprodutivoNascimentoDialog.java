/*
 * Dialog that collects a search text and an optional sex choice and hands them to its target
 * fragment. Pressing Filtrar builds an Intent with filtrado, pesquisa and sexo, calls the target's
 * onActivityResult directly with RESULT_OK, then dismisses. abrir shows the dialog under a fixed
 * tag only when no fragment with that tag is already present.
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
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.util.BioxTextUtils;

public class FiltragemItensControleReprodutivoNascimentoDialog extends DialogFragment {

    private static final String DIALOG_TAG = "filtragemItensControleReprodutivoNascimento";
    private EditText edtPesquisa;
    private RadioGroup radioGroupSexo;
    private Button btnFiltrar;

    public FiltragemItensControleReprodutivoNascimentoDialog() {
    }

    public static FiltragemItensControleReprodutivoNascimentoDialog novaInstancia() {
        return new FiltragemItensControleReprodutivoNascimentoDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_filtragem_itens_controle_reprodutivo_nascimento, container, false);
        edtPesquisa = view.findViewById(R.id.edt_pesquisa);
        radioGroupSexo = view.findViewById(R.id.radio_group_sexo);
        btnFiltrar = view.findViewById(R.id.btn_filtrar);
        // Window features must be requested before the dialog's content is set, which is why this
        // is done while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnFiltrar.setOnClickListener(view1 -> {

            Intent it = new Intent();
            it.putExtra("filtrado",1);
            // Empty or null text is sent as "".
            it.putExtra("pesquisa",(BioxTextUtils.isNullOrEmpty(edtPesquisa.getText().toString())) ? "" : edtPesquisa.getText().toString());
            int selectedId = radioGroupSexo.getCheckedRadioButtonId();
            // radio_macho gives "Macho", radio_femea gives "Fêmea", and no selection (id -1) gives
            // "".
            it.putExtra("sexo",(selectedId == R.id.radio_macho ? "Macho" : (selectedId == R.id.radio_femea) ? "F\u00eamea" : ""));

            // Requires a target fragment set before showing. Without one, getTargetFragment
            // returns null and this call throws.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, it);

            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Applied in onStart, once the dialog window exists: full width, height fitted to the
            // content.
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void abrir(FragmentManager fragmentManager) {
        FiltragemItensControleReprodutivoNascimentoDialog dialog =
                (FiltragemItensControleReprodutivoNascimentoDialog)
                        fragmentManager.findFragmentByTag(DIALOG_TAG);

        if (dialog == null) {
            // Repeated calls while the dialog is showing do not stack a second copy.
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
