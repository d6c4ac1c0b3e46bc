/*
 * Lists the items of the current handling from ManejoStore in a RecyclerView, lets the user filter
 * them through a dialog and remove one after confirmation, and shows how many items pass the
 * filter. Data flows from the store through updateUI into the adapter and its filter, whose
 * completion callback writes the count. Removal is a chain of steps: the adapter listener hands
 * the item to the action creator, the before-removal event stores its map in itemSelecionado and
 * opens the confirmation dialog, the dialog result starts the removal, and the removal events
 * refresh the list and close the progress dialog.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.model.Gender;
import br.com.pelmedor.bovitech.model.WrapperItemManejo;
import br.com.pelmedor.bovitech.store.ManejoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.ManejoItensAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ManejoAbaItensFragment
        extends BioxBaseFragment<ManejoStore, ManejoActionsCreator>
        implements Filter.FilterListener
{
    /**
     * Request codes given to setTargetFragment so onActivityResult can tell the confirmation
     * dialog's answer from the filter dialog's answer.
     */
    private static final int REQUEST_CONFIRMACAO = 1;
    private static final int REQUEST_FILTRAGEM   = 2;

    /**
     * Map received with the last before-removal event. removerItem sends it back to the creator
     * and onRemoverItemChange reads its "item" key. It stays null until that event arrives.
     */
    private Map<String, Object> itemSelecionado = null;

    private ManejoItensAdapter adapter;

    private TextView     txtTotalItens;
    private RecyclerView recyclerView;

    public static ManejoAbaItensFragment novaInstancia()
    {
        return new ManejoAbaItensFragment();
    }

    @Override
    public void onActivityResult(int rc, int rs, Intent it)
    {
        super.onActivityResult(rc, rs, it);

        // A confirmation removes the item only on RESULT_OK. For filtering, a "filtrado" extra
        // other than 1 leaves the current filter untouched; a missing extra reads as -1 and is
        // treated the same way.
        switch ( rc )
        {
            case REQUEST_CONFIRMACAO:
                if ( rs == Activity.RESULT_OK )
                    removerItem();
                break;
            case REQUEST_FILTRAGEM:
                if ( it.getIntExtra("filtrado", -1) == 1 )
                    applyFilter(it);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without this call onCreateOptionsMenu is not invoked, so the filter and clear-filter
        // actions would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies()
    {
        // Inicie o dispatcher, as acoes encadeadas e a store
        final Bus bus = new Bus();
        dispatcher = Dispatcher.get(bus);
        creator = ManejoActionsCreator.get(dispatcher);
        store = ManejoStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View v)
    {
        // Referencie as views que o fragmento usa
        txtTotalItens = v.findViewById(R.id.txt_total_itens_content);
        recyclerView = v.findViewById(R.id.itens_recycler_view);
    }

    @Override
    public void setUpLayoutListeners()
    {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new ManejoItensAdapter(new ManejoItensAdapter.ItemManejoSelectedListener()
                                         {
                                             /**
                                              * Listener utilizado no adapter para solicitar a remocao do item.
                                              *
                                              *  @param item wrapper contendo o itemCurral selecionado
                                              */
                                             @Override
                                             public void onExcluirSelected(WrapperItemManejo item)
                                             {
                                                 // Builds the payload for the before-removal action.
                                                 // The confirmation dialog is not opened here, only
                                                 // later when onAntesDeRemoverItemChange receives its
                                                 // event.
                                                 final Map<String, Object> mapa = new HashMap<>();
                                                 mapa.put("item", item.getItemCurral());
                                                 mapa.put("manejo", item.getItemCurral().getManejoCurral());

                                                 creator.antesDeRemoverItem(mapa);
                                             }
                                         }
        );
        recyclerView.setAdapter(adapter);

        // updateUI uses the adapter created above, so it must run after setAdapter.
        updateUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_manejo_aba_itens, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch ( item.getItemId() )
        {
            case R.id.action_filtrar:
                abrirDialogFiltragemItens();
                break;

            // All four adapter criteria are reset first, because applyFilter(null) passes only a
            // null search text and keeps whatever criteria the adapter already holds.
            case R.id.action_limpar_filtros:
                adapter.setFiltro(null);
                adapter.setLocalidade(null);
                adapter.setPesoInicial(null);
                adapter.setPesoFinal(null);
                applyFilter(null);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateUI()
    {
        // Reloads the items from the store and re-runs the filter with a null search text.
        // Criteria already set on the adapter stay in force, so a refresh keeps the filter,
        // location and weight range, but the earlier search text is not passed again.
        final ManejoCurral manejoCurral = store.getManejoCurral();

        adapter.updateElements(manejoCurral.getItens());

        applyFilter(null);
    }

    @Subscribe
    public void onPageChange(ManejoStore.OnPageItensChangeEvent event)
    {
        updateUI();
    }

    @Subscribe
    public void onAntesDeRemoverItemChange(ManejoStore.AntesDeRemoverItemChangeEvent event)
    {
        itemSelecionado = event.getMapa();

        abrirDialogConfirmaExclusaoItem();
    }

    @Subscribe
    public void onRemoverItemChange(ManejoStore.RemoverItemChangeEvent event)
    {
        // em manejo de apartacao, remove tambem o item na aba de resumo
        if ( store.getManejoCurral().getApartacao() )
        {
            Map<String, Object> mapa = new HashMap<>();
            mapa.put("item", itemSelecionado.get("item"));

            creator.removerItemManejoAbaResumo(mapa);
            return;
        }

        updateUI();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(getContext(), "Item removido!");
    }

    @Subscribe
    public void onRemoverItemAbaResumoChange(ManejoStore.RemoverItemAbaResumoChangeEvent event)
    {
        updateUI();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(getContext(), "Item removido!");
    }

    @Subscribe
    public void onItemNaoRemovidoChange(ManejoStore.ItemNaoRemovidoChangeEvent event)
    {
        // The failure path also refreshes and closes the progress dialog opened in removerItem, so
        // the screen does not stay blocked after a failed removal.
        updateUI();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getContext(), "Falha ao remover item!");
    }

    @Override
    public int getFragmentLayout()
    {
        return R.layout.fragment_manejo_aba_itens;
    }

    private void applyFilter()
    {
        applyFilter(null);
    }

    private void applyFilter(@Nullable Intent it)
    {
        // With an intent, the four criteria from the filter dialog are copied into the adapter
        // before filtering with its "pesquisa" text. Without one, the adapter keeps its criteria
        // and filters with a null text. In both cases the result count reaches onFilterComplete,
        // because this fragment is passed as the listener.
        if ( it != null )
        {
            adapter.setFiltro((ManejoItensAdapter.Filtro) it.getSerializableExtra("filtro"));
            adapter.setLocalidade((Localidade) it.getSerializableExtra("localidade"));
            adapter.setPesoInicial((Peso) it.getSerializableExtra("pesoInicial"));
            adapter.setPesoFinal((Peso) it.getSerializableExtra("pesoFinal"));
            adapter.getFilter().filter(it.getStringExtra("pesquisa"), this);
        }
        else
        {
            adapter.getFilter().filter(null, this);
        }
    }

    /**
     * Abre a caixa de dialogo para que o usuario confirme a exclusao do item.
     */
    private void abrirDialogConfirmaExclusaoItem()
    {
        final ConfirmacaoExcluirItemDialog dialog = ConfirmacaoExcluirItemDialog.novaInstancia("animal", Gender.MALE);
        // The target fragment and REQUEST_CONFIRMACAO route the dialog's answer back to
        // onActivityResult.
        dialog.setTargetFragment(this, REQUEST_CONFIRMACAO);
        dialog.abrir(getFragmentManager());
    }

    private void abrirDialogFiltragemItens()
    {
        final FiltragemItensManejoDialog dialog = FiltragemItensManejoDialog.novaInstancia();
        dialog.setTargetFragment(this, REQUEST_FILTRAGEM);
        dialog.abrir(getFragmentManager());
    }

    private void removerItem()
    {
        // This progress dialog is closed by onRemoverItemChange outside apartação, by
        // onRemoverItemAbaResumoChange, or by onItemNaoRemovidoChange.
        showProgressDialog();
        creator.removerItem(itemSelecionado);
    }

    @Override
    public void onFilterComplete(int count)
    {
        // Formats the count with the device locale, so a count of 12 shows as 12 in that locale's
        // digits.
        final String s = String.format(Locale.getDefault(), "%d", count);
        txtTotalItens.setText(s);
    }

}
