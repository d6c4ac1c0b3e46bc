/*
 * Dialog that shows counts of male and female animals in four age bands, taken from one
 * semicolon-separated string, and closes from its OK button. The string is stored in the
 * arguments, read in onCreate and split across eight text views in onCreateView. onStart then
 * widens the window to the full screen width.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;

public class DetalheFaixaEtariaDialog extends DialogFragment {

    private static final String EXTRA_MESSAGE = "extra_message";
    private static final String DIALOG_TAG = "detalheFaixaEtariaDialog";

    private String info;

    public static DetalheFaixaEtariaDialog novaInstancia(String info) {
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, info);

        DetalheFaixaEtariaDialog dialog = new DetalheFaixaEtariaDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            info = getArguments().getString(EXTRA_MESSAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_detalhe_faixa_etaria, container, false);

        TextView tvMachos0_12 = view.findViewById(R.id.tv_machos_0_12);
        TextView tvMachos13_24 = view.findViewById(R.id.tv_machos_13_24);
        TextView tvMachos25_36 = view.findViewById(R.id.tv_machos_25_36);
        TextView tvMachos37_120 = view.findViewById(R.id.tv_machos_37_120);

        TextView tvFemeas0_12 = view.findViewById(R.id.tv_femeas_0_12);
        TextView tvFemeas13_24 = view.findViewById(R.id.tv_femeas_13_24);
        TextView tvFemeas25_36 = view.findViewById(R.id.tv_femeas_25_36);
        TextView tvFemeas37_120 = view.findViewById(R.id.tv_femeas_37_120);

        // info must hold at least eight fields, males for 0_12, 13_24, 25_36 and 37_120 followed
        // by females in the same order, e.g. "1;2;3;4;5;6;7;8". The last field must not be empty,
        // because split drops trailing empty strings and index 7 would then be out of range.
        String[] animais = info.split(";");
        tvMachos0_12.setText(animais[0]);
        tvMachos13_24.setText(animais[1]);
        tvMachos25_36.setText(animais[2]);
        tvMachos37_120.setText(animais[3]);
        tvFemeas0_12.setText(animais[4]);
        tvFemeas13_24.setText(animais[5]);
        tvFemeas25_36.setText(animais[6]);
        tvFemeas37_120.setText(animais[7]);

        Button btnOk = view.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The title feature must be requested before the dialog gets its content, which
        // DialogFragment attaches after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog d = getDialog();
        if (d != null) {
            // This runs after super.onStart, when the window is showing, so the match-parent width
            // replaces the default narrower dialog width.
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void abrir(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
