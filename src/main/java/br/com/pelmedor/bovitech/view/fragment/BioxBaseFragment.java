/*
 * Abstract base fragment that fixes the order in which subclasses build their dependencies, layout
 * and views, and keeps them attached to a dispatcher while resumed. onCreate calls
 * initDependencies, onCreateView inflates getFragmentLayout(), and onViewCreated runs
 * setUpToolbar, setUpCustomViews and setUpLayoutListeners in that order. onResume registers the
 * fragment on the dispatcher and onPause unregisters it. It also offers progress-dialog and
 * keyboard helpers to subclasses in this package.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.pelmedor.bovitech.action.BaseCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.Store;

/**
 * O objetivo dessa classe é definir um layout base para os outros fragmentos, simplificando a implementação
 * de coisas que podem ser necessárias em algum momento de qualquer fragmento, como implementar uma chamada de serviço
 * e apresentar uma barra de progresso
 */
public abstract class BioxBaseFragment<S extends Store, C extends BaseCreator> extends Fragment implements BioxBaseFragmentInterface {

    public static final String FRAGMENT_TAG = "BioxToolbarBaseFragment";

    /**
     * Package-private fields that the subclass fills in initDependencies. dispatcher must be
     * non-null by onResume, or an IllegalStateException is thrown.
     */
    C creator;
    Dispatcher dispatcher;
    S store;
    /**
     * Dialog opened by the latest showProgressDialog call; hideProgressDialog clears it.
     */
    private ProgressDialog progressDialog;

    /**
     * Package-private constructor, so only classes in this package can extend it.
     */
    BioxBaseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies exist before any view is created, so the setUp methods and updateUI can use
        // creator and store.
        initDependencies();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(resolveFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the toolbar comes first, then the views are looked up, and listeners come
        // last because they use the fields set by setUpCustomViews.
        setUpToolbar(view);
        setUpCustomViews(view);
        setUpLayoutListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dispatcher == null) {
            throw new IllegalStateException("you forget to set the dispatcher on the initDependencies");
        }
        // Paired with unregister in onPause, so events reach the fragment only between resume and
        // pause.
        dispatcher.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dispatcher == null) {
            throw new IllegalStateException("you forget to set the dispatcher on the initDependencies");
        }
        dispatcher.unregister(this);
    }

    private int resolveFragmentLayout() {
        final int layout = getFragmentLayout();
        // 0 counts as no layout and fails with an Error rather than an exception.
        if (layout == 0) {
            throw new Error("you should provide a layout for the fragment");
        }
        return layout;
    }

    void showProgressDialog() {
        showProgressDialog(null, null);
    }

    void showProgressDialog(String title) {
        // The single argument goes into the message parameter, not the title.
        showProgressDialog(null, title);
    }

    /**
     * A null message falls back to "Aguarde...". The dialog cannot be cancelled by back or by
     * touching outside it, so only hideProgressDialog closes it.
     */
    void showProgressDialog(String title, String message) {
        progressDialog = new ProgressDialog(getActivity());
        if (title != null) {
            progressDialog.setTitle(title);
        }
        if (message != null) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage("Aguarde...");
        }
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    void hideProgressDialog() {
        // Does nothing when no dialog is showing; the reference is cleared only after a showing
        // dialog is dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    void hideKeyboard() {
        final View view = requireActivity().getCurrentFocus();

        // With no focused view there is no window token to hide the keyboard from.
        if (view == null) {
            return;
        }

        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // só faz mudança de visibilidade se for diferente de nulo
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Default hooks that return false; subclasses may override them to return true.
     */
    public boolean onHomePressed() {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public abstract void setUpCustomViews(View view);

    public abstract void setUpLayoutListeners();

    @Override
    public void setUpToolbar(View view) {
        // default implementation
    }

    public abstract void initDependencies();

    public abstract void updateUI();
}
