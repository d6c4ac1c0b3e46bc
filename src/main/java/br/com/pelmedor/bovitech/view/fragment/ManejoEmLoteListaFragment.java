/*
 * Shows a batch-handling list of animals in a RecyclerView, with a header of filtered and selected
 * counts (total, males, females) and a mark-all checkbox. User actions go to the actions creator,
 * and the store's change events come back through the @Subscribe methods, which refresh the
 * header, the checkbox and the list from the store. setUpCustomViews must run before
 * setUpLayoutListeners, which uses the views it finds. initDependencies must have set store and
 * creator before setUpLayoutListeners ends in updateUI. The fragment also sets the parent
 * activity's navigation title and shows or hides its navigation bar.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoEmLoteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.ItemManejoEmLote;
import br.com.pelmedor.bovitech.store.ManejoEmLoteStore;
import br.com.pelmedor.bovitech.view.activity.ManejoEmLoteActivity;
import br.com.pelmedor.bovitech.view.adapter.ManejoEmLoteAdapterListener;
import br.com.pelmedor.bovitech.view.adapter.ManejoEmLoteListAdapter;
import br.com.pelmedor.bovitech.view.adapter.TipoOrdenacao;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class ManejoEmLoteListaFragment extends BioxBaseFragment<ManejoEmLoteStore, ManejoEmLoteActionsCreator> {

    /**
     * Created in setUpLayoutListeners; updateUI uses it once the store reports the service
     * finished, so it has to exist by then.
     */
    private ManejoEmLoteListAdapter adapter;

    private TextView txtSelecionadosTotal;
    private TextView txtSelecionadosMachos;
    private TextView txtSelecionadosFemeas;
    private TextView txtFiltradosTotal;
    private TextView txtFiltradosMachos;
    private TextView txtFiltradosFemeas;
    private CheckBox checkMarcarTodos;
    private RecyclerView recyclerView;
    private CardView emptyCardViewContainer;
    private TextView emptyCardViewContent;
    /**
     * Kept in a field so updateUI can detach it, set the checked state, and attach the same
     * instance again.
     */
    private CompoundButton.OnCheckedChangeListener checkListener;

    public static ManejoEmLoteListaFragment newInstance() {
        return new ManejoEmLoteListaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Also called from onDestroyView, so the service kill and the title reset may both run twice
     * for one teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        killManejoEmLoteService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        killManejoEmLoteService();
    }

    /**
     * Does nothing once the fragment is detached; otherwise it stops the activity's service and
     * puts the title back to LISTAR. The cast assumes the host is a ManejoEmLoteActivity.
     */
    private void killManejoEmLoteService() {
        final FragmentActivity parent = getActivity();
        if (parent == null) {
            return;
        }
        ((ManejoEmLoteActivity) parent).killManejoEmLoteService();
        ((ManejoEmLoteActivity) parent).setNavigationTitle(ManejoEmLoteStore.NavigationBarSelectedAction.LISTAR.name());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_manejo_em_lote_lista;
    }

    @Override
    public void setUpCustomViews(View view) {
        txtSelecionadosTotal = (TextView) view.findViewById(R.id.selecionados_total_content);
        txtSelecionadosMachos = (TextView) view.findViewById(R.id.selecionados_total_machos_content);
        txtSelecionadosFemeas = (TextView) view.findViewById(R.id.selecionados_total_femeas_content);

        txtFiltradosTotal = (TextView) view.findViewById(R.id.filtrados_total_content);
        txtFiltradosMachos = (TextView) view.findViewById(R.id.filtrados_total_machos_content);
        txtFiltradosFemeas = (TextView) view.findViewById(R.id.filtrados_total_femeas_content);

        checkMarcarTodos = (CheckBox) view.findViewById(R.id.checkBox);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyCardViewContainer = (CardView) view.findViewById(R.id.empty_card_view_container);
        emptyCardViewContent = (TextView) view.findViewById(R.id.empty_card_view_content);
    }

    /**
     * Switches the title to MANEJAR while the list is shown, then wires the adapter, scrolling,
     * animation and checkbox, and finishes with a first updateUI.
     */
    @Override
    public void setUpLayoutListeners() {
        final FragmentActivity parent = getActivity();
        if(parent != null){
            ((ManejoEmLoteActivity)parent).setNavigationTitle(ManejoEmLoteStore.NavigationBarSelectedAction.MANEJAR.name());
        }

        adapter = new ManejoEmLoteListAdapter(new ManejoEmLoteAdapterListener() {
            @Override
            public void onItemSelected(ItemManejoEmLote item) {
                creator.abrirConsultaAnimal(item.getNumeroSisbov());
            }

            @Override
            public void onItemStatusChanged(ItemManejoEmLote item, boolean selecionado) {
                creator.atualizarItem(item, selecionado);
            }

            // With zero elements the list is hidden, the empty card is shown and the navigation
            // bar is hidden. With any other count only the two visibilities flip back; the
            // navigation bar is left as it is.
            @Override
            public void onElementsUpdated(int total) {
                recyclerView.setVisibility(total == 0 ? View.GONE : View.VISIBLE);
                emptyCardViewContainer.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                if(total == 0){
                    final FragmentActivity parent = getActivity();
                    if(parent != null){
                        ((ManejoEmLoteActivity)parent).setNavigationVisible(false);
                    }
                }
            }
        });

        // A positive dy hides the navigation bar and a negative dy shows it again. A zero dy, such
        // as a layout pass with no movement, leaves it unchanged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                final FragmentActivity parent = getActivity();
                if (parent != null) {
                    if (dy > 0) {
                        ((ManejoEmLoteActivity) parent).setNavigationVisible(false);
                    }else if(dy < 0){
                        ((ManejoEmLoteActivity) parent).setNavigationVisible(true);
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(animationController);

        emptyCardViewContent.setText(R.string.manejo_em_lote_navigation_empty_results);

        // Checking the box marks all items through the creator and unchecking unmarks them. The
        // store's all-marked event then calls updateUI.
        checkListener = (buttonView, isChecked) -> {
            if (isChecked) {
                creator.marcarTodos();
            }else{
                creator.desmarcarTodos();
            }
        };
        checkMarcarTodos.setOnCheckedChangeListener(checkListener);
        // Fills the header and checkbox at once, before any store event arrives.
        updateUI();
    }

    @Override
    public void initDependencies() {
        // The creator and the store are both obtained with this same dispatcher, so actions from
        // one reach the other.
        dispatcher = Dispatcher.get(new Bus());
        creator = ManejoEmLoteActionsCreator.get(dispatcher);
        store = ManejoEmLoteStore.get(dispatcher);
    }

    /**
     * Reads the six header counts straight from the store. "%4d" left-pads each count with spaces
     * to width 4, for example 7 gives "   7", while 12345 keeps all five digits.
     */
    private void atualizarHeader(){
        final String total = String.format(Locale.getDefault(),"%4d", store.getHeaderFiltradosTotal());
        final String machos = String.format(Locale.getDefault(),"%4d", store.getHeaderFiltradosMachos());
        final String femeas = String.format(Locale.getDefault(),"%4d", store.getHeaderFiltradosFemeas());

        final String selecionadosTotal = String.format(Locale.getDefault(),"%4d", store.getHeaderSelecionadosTotal());
        final String selecionadosMachos = String.format(Locale.getDefault(),"%4d", store.getHeaderSelecionadosMachos());
        final String selecionadosFemeas = String.format(Locale.getDefault(),"%4d", store.getHeaderSelecionadosFemeas());

        txtFiltradosTotal.setText(total);
        txtFiltradosMachos.setText(machos);
        txtFiltradosFemeas.setText(femeas);

        txtSelecionadosTotal.setText(selecionadosTotal);
        txtSelecionadosMachos.setText(selecionadosMachos);
        txtSelecionadosFemeas.setText(selecionadosFemeas);
    }

    /**
     * Rebuilds the header and the checkbox state, and replaces the adapter's elements only when
     * the store says the service has finished.
     */
    @Override
    public void updateUI() {
        atualizarHeader();

        final int total = store.getHeaderFiltradosTotal();
        final int selecionados = store.getAnimaisSelecionados().size();

        // With no filtered animals the checkbox is disabled, so mark-all cannot be triggered on an
        // empty list.
        checkMarcarTodos.setEnabled(total > 0);
        // The box is checked only when the selected count equals the filtered total. For example,
        // 10 filtered and 3 selected gives an unchecked box labelled mark-all. With 0 and 0 it
        // shows checked with the unmark-all label, but stays disabled.
        if (selecionados == total) {
            checkMarcarTodos.setText(getString(R.string.manejo_em_lote_checkbox_desmarcar_todos));
            // The listener is detached first so this programmatic setChecked does not dispatch
            // marcarTodos back to the creator.
            checkMarcarTodos.setOnCheckedChangeListener(null);
            checkMarcarTodos.setChecked(true);
            checkMarcarTodos.setOnCheckedChangeListener(checkListener);
        }else{
            checkMarcarTodos.setText(getString(R.string.manejo_em_lote_checkbox_marcar_todos));
            // Same detach and reattach, so that unchecking here does not dispatch desmarcarTodos.
            checkMarcarTodos.setOnCheckedChangeListener(null);
            checkMarcarTodos.setChecked(false);
            checkMarcarTodos.setOnCheckedChangeListener(checkListener);
        }

        if(store.isServiceFinished()) {
            adapter.updateElements(store.getManejoItensAsList());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_manejo_em_lote_lista, menu);
    }

    /**
     * Each known menu id only changes the adapter's sort order. Unknown ids fall through, and the
     * base class result is always returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_ordenar_numero_decrescente:
                adapter.setTipoOrdenacao(TipoOrdenacao.NUMERO_DECRESCENTE);
                break;

            case R.id.action_ordenar_numero_crescente:
                adapter.setTipoOrdenacao(TipoOrdenacao.NUMERO_CRESCENTE);
                break;

            case R.id.action_ordenar_sexo_decrescente:
                adapter.setTipoOrdenacao(TipoOrdenacao.SEXO_DECRESCENTE);
                break;

            case R.id.action_ordenar_sexo_crescente:
                adapter.setTipoOrdenacao(TipoOrdenacao.SEXO_CRESCENTE);
                break;

            case R.id.action_ordenar_raca_decrescente:
                adapter.setTipoOrdenacao(TipoOrdenacao.RACA_DECRESCENTE);
                break;

            case R.id.action_ordenar_raca_crescente:
                adapter.setTipoOrdenacao(TipoOrdenacao.RACA_CRESCENTE);
                break;

            case R.id.action_ordenar_idade_crescente:
                adapter.setTipoOrdenacao(TipoOrdenacao.IDADE_CRESCENTE);
                break;

            case R.id.action_ordenar_idade_decrescente:
                adapter.setTipoOrdenacao(TipoOrdenacao.IDADE_DECRESCENTE);
                break;

            case R.id.action_ordenar_peso_decrescente:
                adapter.setTipoOrdenacao(TipoOrdenacao.PESO_DECRECENTE);
                break;

            case R.id.action_ordenar_peso_crescente:
                adapter.setTipoOrdenacao(TipoOrdenacao.PESO_CRESCENTE);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A finished listing triggers a full refresh, which is when updateUI pushes the store's items
     * into the adapter.
     */
    @Subscribe
    public void serviceFinishedChangeEvent(ManejoEmLoteStore.ServiceListarFinishedChangeEvent event){
        updateUI();
    }

    /**
     * When the batch handling finishes, the fragment goes back through the activity instead of
     * refreshing.
     */
    @Subscribe
    public void serviceFinishedChangeEvent(ManejoEmLoteStore.ServiceManejarFinishedChangeEvent event){
        final Activity parent = getActivity();
        if(parent != null){
            parent.onBackPressed();
        }
    }

    /**
     * A single item's status change refreshes only the header counts. The checkbox is not
     * re-evaluated here, so it can stay unchecked after the last item is marked by hand.
     */
    @Subscribe
    public void onItemStatusUpdatedChangeEvent(ManejoEmLoteStore.ManejoItemUpdateStatusChangeEvent event){
        atualizarHeader();
    }

    /**
     * Marking or unmarking everything changes both counts and items, so the whole UI is rebuilt.
     */
    @Subscribe
    public void onTodosItensMarcadosOuDesmarcadosChangeEvent(ManejoEmLoteStore.TodosItensMarcadosOuDesmarcadosChangeEvent event){
        updateUI();
    }
}
