/*
 * Hosts the tabbed screen of a Saida in a ViewPager with a sliding tab strip. Page changes and the
 * finish menu action are forwarded to SaidaActionsCreator, and the current Saida is read from
 * NewSaidaStore. Dependencies come from a Dispatcher built over a new Otto Bus. The @Subscribe
 * methods handle store events by showing toasts or the inconsistency dialog. Dialog results return
 * through onActivityResult by request code: 1 from SaidaInconsistenteDialog, 2 carrying a SaidaGta
 * under "extra_gta", and 3 from the GTA list dialog.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.SaidaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.activity.SaidaActivity;
import br.com.pelmedor.bovitech.view.adapter.SaidaAbasPagerAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class SaidaColetaFragment extends BioxBaseFragment<NewSaidaStore, SaidaActionsCreator> {

    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;

    public SaidaColetaFragment() {
    }

    public static SaidaColetaFragment newInstance() {
        return new SaidaColetaFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_saida_coleta;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = SaidaActionsCreator.get(dispatcher);
        this.store = NewSaidaStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
    }

    @Override
    public void setUpLayoutListeners() {
        SaidaAbasPagerAdapter mSampleSaidaAdapter = new SaidaAbasPagerAdapter(requireActivity(), getChildFragmentManager());

        mViewPager.setAdapter(mSampleSaidaAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    creator.onAbaColetaSaidaChange();
                } else if (position == 1) {
                    hideKeyboard();
                    creator.onAbaResumoSaidaChange(store.getSaida());
                } else {
                    hideKeyboard();
                    creator.onAbaItensSaidaChange();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their views.
        mViewPager.setOffscreenPageLimit(3);

        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));

        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.color_palha));

        this.updateUI();
    }

    @Override
    public void updateUI() {
        ((SaidaActivity) this.requireActivity()).mostrarFinalizar = true;
        this.creator.habilitarFinalizarSaida();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_saida_coleta, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing starts only when the Saida has at least one item; a null or empty item list
        // only shows a toast.
        if (item.getItemId() == R.id.action_finalizar) {
            if (store.getSaida().getItens() != null && !store.getSaida().getItens().isEmpty()) {
                this.creator.antesDeFinalizar();
            } else {
                BioxToastUtils.showInfoToast(getContext(), "Adicione itens para finalizar.");
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The custom finish item's visibility follows the activity's podeFinalizar flag, read each
        // time the menu is prepared.
        boolean podeFinalizar = ((SaidaActivity) this.requireActivity()).podeFinalizar;

        if (podeFinalizar) {
            menu.findItem(R.id.action_finalizar_custom).setVisible(true);
        } else {
            menu.findItem(R.id.action_finalizar_custom).setVisible(false);
        }
    }

    @Subscribe
    public void abrirDialogSaidaInconsistenteChange(NewSaidaStore.AbrirDialogSaidaInconsistenteChangeEvent event) {
        this.abrirDialogSaidaInconsistente();
    }

    @Subscribe
    public void SaidaGtaInseridaComSucessoChange(NewSaidaStore.SaidaGtaInseridaComSucessoEvent event) {
        BioxToastUtils.showInfoToast(getContext(), "GTA inserida com sucesso!");
    }

    @Subscribe
    public void SaidaGtaRemovidaComSucessoChange(NewSaidaStore.SaidaGtaRemovidaComSucessoEvent event) {
        BioxToastUtils.showInfoToast(getContext(), "GTA removida com sucesso!");
    }

    private void abrirDialogSaidaInconsistente() {
        SaidaInconsistenteDialog dialog = SaidaInconsistenteDialog.novaInstancia();
        dialog.setTargetFragment(this, 1);

        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The answer is 1 to accept the divergence and finish, 2 to open the registration;
                // any other value, including the default -1, does nothing. The dialog's continue
                // button dismisses without sending a result.
                int answer = data.getIntExtra("answer", -1);

                if (answer == 1) {
                    this.creator.aceitarDivergenciaEFinalizar();
                } else if (answer == 2) {
                    this.abrirCadastro();
                }
                break;

            case 2:
                // A GTA is passed to the creator only when the dialog returned RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    SaidaGta saidaGta = (SaidaGta) data.getSerializableExtra("extra_gta");
                    this.creator.adicionarGta(saidaGta);
                }
                break;
            case 3:
                break;
            default:
                break;
        }
    }

    private void abrirCadastro() {
        this.creator.abrirCadastro();
    }

    private void abrirListaGtasDialog() {
        // The list dialog opens only when the Saida has at least one GTA, and receives the store's
        // GTA wrapper; otherwise a toast reports the empty list.
        if (!store.getSaida().getGtas().isEmpty()) {
            VisualizacaoSaidaGtaDialogFragment fragment = VisualizacaoSaidaGtaDialogFragment.novaInstancia(store.getWrapperSaidaGta());

            fragment.setTargetFragment(this, 3);

            if (getFragmentManager() != null) {
                fragment.abrir(getFragmentManager());
            }
        } else {
            BioxToastUtils.showInfoToast(getContext(), "A lista de GTAs está vazia!");
        }
    }

}
