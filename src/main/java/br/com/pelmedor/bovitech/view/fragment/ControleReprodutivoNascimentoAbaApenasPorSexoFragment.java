/*
 * A tab for recording newborn counts by sex only, as a number of males and a number of females
 * with no individual items. The plus and minus buttons and each text field send changes to the
 * actions creator, and the fragment never changes its own counts directly. When the store posts an
 * event, updateUI reads both counts back and rewrites the fields, the total and the navigation
 * bar. setUpLayoutListeners ends with updateUI, so the views found in setUpCustomViews must
 * already be set when it runs.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.store.ControleReprodutivoNascimentoStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.view.activity.ControleReprodutivoNascimentoActivity;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * Holds no counts of its own; every number shown is read from the store's
 * ControleReprodutivoNascimento in updateUI.
 */
public class ControleReprodutivoNascimentoAbaApenasPorSexoFragment extends BioxBaseFragment<ControleReprodutivoNascimentoStore, ControleReprodutivoNascimentoActionsCreator> {

    private ImageButton btnMachosLess;
    private ImageButton btnMachosMore;
    private EditText edtMachosQuantidade;
    private ImageButton btnFemeasLess;
    private ImageButton btnFemeasMore;
    private EditText edtFemeasQuantidade;
    private TextView txtTotalCrias;

    public ControleReprodutivoNascimentoAbaApenasPorSexoFragment() {
    }

    public static ControleReprodutivoNascimentoAbaApenasPorSexoFragment newInstance() {
        return new ControleReprodutivoNascimentoAbaApenasPorSexoFragment();
    }


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_controle_reprodutivo_nascimento_aba_apenas_contagem;
    }

    @Override
    public void initDependencies() {
        // Store and creator are both obtained from the same dispatcher, so actions sent by the
        // creator reach the store this fragment reads from.
        dispatcher = Dispatcher.get(new Bus());
        store = ControleReprodutivoNascimentoStore.get(dispatcher);
        creator = ControleReprodutivoNascimentoActionsCreator.get(dispatcher);

        // Starts the per-sex collection as soon as dependencies exist; the store replies with
        // InicializarColetaPorSexoChangeEvent, which is handled below by a refresh.
        creator.inicializarColetaPorSexo();
    }

    @Override
    public void setUpCustomViews(View rootView) {
        btnMachosLess = (ImageButton) rootView.findViewById(R.id.btn_machos_less);
        btnMachosMore = (ImageButton) rootView.findViewById(R.id.btn_machos_more);
        // The length filter limits how many digits can be typed, which bounds the value later
        // passed to Integer.parseInt.
        edtMachosQuantidade = (EditText) rootView.findViewById(R.id.edt_quantidade_machos); BioxTextUtils.addLengthInputFilter(edtMachosQuantidade);

        btnFemeasLess = (ImageButton) rootView.findViewById(R.id.btn_femeas_less);
        btnFemeasMore = (ImageButton) rootView.findViewById(R.id.btn_femeas_more);
        edtFemeasQuantidade = (EditText) rootView.findViewById(R.id.edt_quantidade_femeas); BioxTextUtils.addLengthInputFilter(edtFemeasQuantidade);

        txtTotalCrias = (TextView) rootView.findViewById(R.id.txt_total_content);
    }

    @Override
    public void setUpLayoutListeners() {
        btnMachosMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is not updated here; the new count appears only after the store posts
                // QuantidadeCriasChangedChangeEvent and updateUI rewrites it.
                creator.incrementQuantidadeMachos();
            }
        });

        btnMachosLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creator.decrementQuantidadeMachos();
            }
        });

        edtMachosQuantidade.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Selecting the whole text on focus lets a typed number replace the old count
                // instead of being appended to it.
                if (hasFocus) {
                    edtMachosQuantidade.selectAll();
                } else {
                    // A typed count is committed only when the field loses focus, not on each
                    // keystroke.
                    String textQuantidade = edtMachosQuantidade.getText().toString();

	                // Nao permite texto nenhum!
	                if ("".equals(textQuantidade)) {
		                // A cleared field becomes 0 both on screen and in the store, so parseInt
		                // never receives an empty string.
		                textQuantidade = "0";
	                }

	                // Repassa para o usuario e para o store
	                edtMachosQuantidade.setText(textQuantidade);
	                creator.setQuantidadeMachos(Integer.parseInt(textQuantidade));

	                // Closes the soft keyboard once the value is committed, using the window token
	                // of the field that lost focus.
	                hideKeyboard(view);
                }
            }
        });

        btnFemeasMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creator.incrementQuantidadeFemeas();
            }
        });

        btnFemeasLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creator.decrementQuantidadeFemeas();
            }
        });

        edtFemeasQuantidade.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    edtFemeasQuantidade.selectAll();
                } else {
                    String textQuantidade = edtFemeasQuantidade.getText().toString();

	                // Nao permite texto nenhum!
	                if ("".equals(textQuantidade)) {
		                textQuantidade = "0";
	                }

	                // Repassa para o usuario e para o store
	                edtFemeasQuantidade.setText(textQuantidade);
	                creator.setQuantidadeFemeas(Integer.parseInt(textQuantidade));

	                hideKeyboard(view);
                }
            }
        });

        // Draws the current store values once all listeners are attached.
        updateUI();
    }

    @Override
    public void updateUI() {
	    ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationTitle(ControleReprodutivoNascimentoStore.NavigationBarSelectedAction.FINALIZAR.name());

	    ControleReprodutivoNascimento controleReprodutivoNascimento = store.getControleReprodutivoNascimento();

	    int quantidadeMachos = controleReprodutivoNascimento.getQuantidadeMachosAvulsos();
	    int quantidadeFemeas = controleReprodutivoNascimento.getQuantidadeFemeasAvulsos();
	    // With 3 males and 2 females the total is 5 and the navigation bar is shown; it stays
	    // hidden only while both counts are 0, so the total is below 1.
	    int totalCrias = quantidadeMachos + quantidadeFemeas;

	    // Exibe a navegacao caso haja pelo menos um animal cadastrado
	    if (totalCrias >= 1) {
		    ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationVisible(true);
	    } else {
		    ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationVisible(false);
	    }

	    // Overwrites whatever is in the field with the store value, so a count typed but not yet
	    // committed is replaced by the stored one.
	    edtMachosQuantidade.setText(String.format(Locale.getDefault(), "%d", quantidadeMachos));
	    edtFemeasQuantidade.setText(String.format(Locale.getDefault(), "%d", quantidadeFemeas));
	    txtTotalCrias.setText(String.format(Locale.getDefault(), "%d", totalCrias));
    }


	// region ========================================================= Eventos do Barramento do Otto
	@Subscribe
	public void onInicializarColetaPorSexoFinishedChangeEvent(ControleReprodutivoNascimentoStore.InicializarColetaPorSexoChangeEvent evento) {

		// Refreshes the screen once the store reports that the per-sex collection was initialized.
		updateUI();
	}


    @Subscribe
    public void onQuantidadeAnimaisChanged(ControleReprodutivoNascimentoStore.QuantidadeCriasChangedChangeEvent event) {

		// Any change to either count, whether from a button or a committed field, ends up here and
		// redraws all three numbers.
		updateUI();
	}
	// endregion


	// region ========================================================= Metodos Auxiliares da Classe
    public void hideKeyboard(View view) {
	    // Esconde o teclado da tela
	    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    // getSystemService can return null, so the keyboard is hidden only when an input manager
	    // is available.
	    if (imm != null) {
		    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
    }
	// endregion

}
