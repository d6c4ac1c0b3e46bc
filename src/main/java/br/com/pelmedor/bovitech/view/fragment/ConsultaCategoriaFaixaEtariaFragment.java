/*
 * Shows a filter panel (sector and locality pickers plus a query button) that gives way to a
 * tabbed result pager once a query is made. Whether the panel or the pager is shown depends on the
 * store's isConsulta() flag, which consultar() sets to true. Each picker opens
 * SelecioneEntidadesDialogFragment with this fragment as its target. onActivityResult routes the
 * returned list through the actions creator into the store's setor or localidade filter. The query
 * starts InicializaCategoriaFaixaEtariaService with a result receiver that reports to the hosting
 * activity, not to this fragment.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CategoriaFaixaEtariaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.InicializaCategoriaFaixaEtariaService;
import br.com.pelmedor.bovitech.store.CategoriaFaixaEtariaStore;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.activity.ConsultaCategoriaFaixaEtariaActivity;
import br.com.pelmedor.bovitech.view.adapter.ConsultaCategoriaFaixaEtariaAbasPagerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;

import java.util.ArrayList;

public class ConsultaCategoriaFaixaEtariaFragment extends BioxBaseFragment<CategoriaFaixaEtariaStore, CategoriaFaixaEtariaActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {

    /**
     * Request codes let onActivityResult tell which picker dialog returned; they must stay
     * distinct.
     */
    private static final int REQUEST_SETORES_MARCADOS = 1;
    private static final int REQUEST_LOCALIDADES_MARCADOS = 2;
    /**
     * Created fresh on each query and attached to a Handler made on the calling thread.
     */
    private BioxResultReceiver resultReceiver;

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private FloatingActionButton btnConsultar;
    private Button btnSetores;
    private Button btnLocalidades;
    private ScrollView filtroContainer;


    public static ConsultaCategoriaFaixaEtariaFragment newInstance() {
        return new ConsultaCategoriaFaixaEtariaFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_consulta_categoria_faixa_etaria;
    }

    @Override
    public void setUpCustomViews(View view) {
        viewPager = view.findViewById(R.id.fragment_view_pager);
        slidingTabLayout = view.findViewById(R.id.fragment_sliding_tab_layout);
        btnSetores = view.findViewById(R.id.btn_setores);
        btnLocalidades = view.findViewById(R.id.btn_localidades);
        btnConsultar = view.findViewById(R.id.button_consultar);
        filtroContainer = view.findViewById(R.id.filtro_container);
    }

    @Override
    public void setUpLayoutListeners() {
        slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.color_palha));

        btnSetores.setOnClickListener(view -> abrirSetoresDialog());

        btnLocalidades.setOnClickListener(view -> abrirLocalidadesDialog());

        btnConsultar.setOnClickListener(view -> consultar());

        // When the store already marks a query as made, the pager is built straight away and the
        // filter panel is hidden. Otherwise only the panel shows and the pager gets no adapter
        // here.
        if(store.isConsulta()){
            viewPager.setAdapter(new ConsultaCategoriaFaixaEtariaAbasPagerAdapter(getActivity(), getChildFragmentManager()));
            viewPager.setOffscreenPageLimit(2);
            slidingTabLayout.setViewPager(viewPager);
            setVisibilidadeFiltroEConsulta(View.GONE);
        }else{
            setVisibilidadeFiltroEConsulta(View.VISIBLE);
        }
    }

    /**
     * Hides the filter panel and sets the store flag before the service starts, so the screen
     * leaves the filter state even if no activity is attached.
     */
    private void consultar() {
        setVisibilidadeFiltroEConsulta(View.GONE);
        store.setConsulta(true);
        resultReceiver = new BioxResultReceiver(new Handler());
        // The cast requires the host to be ConsultaCategoriaFaixaEtariaActivity; any other host
        // throws ClassCastException.
        ConsultaCategoriaFaixaEtariaActivity activity = (ConsultaCategoriaFaixaEtariaActivity) getActivity();
        if(activity != null) {
            // Service results go to the activity's receiver callback, so this fragment's
            // onReceiveResult is not the one fed by this receiver.
            resultReceiver.setReceiver(activity);
            Intent intent = new Intent(activity, InicializaCategoriaFaixaEtariaService.class);
            // The service reads the receiver and the isConsulta flag from these extra keys, so the
            // names must match on both sides.
            intent.putExtra("receiver", resultReceiver);
            intent.putExtra("isConsulta", false);
            activity.startService(intent);
        }
    }

    /**
     * Toggles the filter container and the query button together, so they are always shown or
     * hidden as a pair.
     */
    private void setVisibilidadeFiltroEConsulta(int visible) {
        filtroContainer.setVisibility(visible);
        btnConsultar.setVisibility(visible);
    }

    /**
     * Passes the store's current sector filter so the dialog can start with those entries checked.
     */
    private void abrirSetoresDialog() {
        SelecioneEntidadesDialogFragment fragment = SelecioneEntidadesDialogFragment.newInstance(getString(R.string.dialog_entidade_selector_setor_title),
                                                                                                 store.getFiltroSetores());
        // The target request code is what sends the dialog's result back to onActivityResult under
        // REQUEST_SETORES_MARCADOS.
        fragment.setTargetFragment(this, REQUEST_SETORES_MARCADOS);
        fragment.abrir(getFragmentManager());
    }

    private void abrirLocalidadesDialog() {
        SelecioneEntidadesDialogFragment fragment = SelecioneEntidadesDialogFragment.newInstance(getString(R.string.dialog_entidade_selector_localidade_title),
                                                                                                store.getFiltroLocalidades());
        fragment.setTargetFragment(this, REQUEST_LOCALIDADES_MARCADOS);
        fragment.abrir(getFragmentManager());
    }

    @Override
    public void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.store = CategoriaFaixaEtariaStore.get(dispatcher);
        this.creator = CategoriaFaixaEtariaActionsCreator.get(dispatcher);
    }

    /**
     * Only RESULT_OK is handled. The selected list comes back under "extra_result_list" and goes
     * to the creator, which updates the store filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();

        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SETORES_MARCADOS:
                    if(resultCode == Activity.RESULT_OK) {
                        // The list is read as a raw ArrayList of parcelables, so its element type
                        // rests on what the dialog put there.
                        ArrayList setoresSelecionados = data.getParcelableArrayListExtra("extra_result_list");
                        creator.atualizarFiltroSetores(setoresSelecionados);
                    }
                    break;
                case REQUEST_LOCALIDADES_MARCADOS:
                    if(resultCode == Activity.RESULT_OK) {
                        ArrayList localidadesSelecionadas = data.getParcelableArrayListExtra("extra_result_list");
                        creator.atualizarFiltroLocalidades(localidadesSelecionadas);
                    }
                    break;
            }
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

    }

    @Override
    public void updateUI() {

    }
}
