/*
 * Container for editing a Localidade, with its tabs in a ViewPager and a SlidingTabLayout strip.
 * The pages are child fragments built by LocalidadeAbasPagerAdapter and draw their own content, so
 * updateUI here does nothing. This fragment handles the save result for the whole entity, closing
 * the progress dialog, showing a toast and leaving on success. When the store asks for an exit
 * confirmation, it also shows the leave-without-saving dialog.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudLocalidadeActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.store.CrudLocalidadeStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.adapter.LocalidadeAbasPagerAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class CrudLocalidadeEditFragment extends BioxBaseFragment<CrudLocalidadeStore, CrudLocalidadeActionsCreator> {

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;

    public static CrudLocalidadeEditFragment newInstance() {
        return new CrudLocalidadeEditFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_crud_edit_localidade;
    }

    /**
     * Left empty because each tab fragment draws its own content from the store.
     */
    @Override
    public void updateUI() {

    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = CrudLocalidadeActionsCreator.get(dispatcher);

        store = CrudLocalidadeStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        viewPager = view.findViewById(R.id.pager);
        slidingTabLayout = view.findViewById(R.id.tabs);
    }

    @Override
    public void setUpLayoutListeners() {
        LocalidadeAbasPagerAdapter localidadeAbasPagerAdapter = new LocalidadeAbasPagerAdapter(getActivity(),
                getChildFragmentManager());
        viewPager.setAdapter(localidadeAbasPagerAdapter);

        // Every callback is empty, so switching pages triggers no action here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Keeps up to two pages on each side of the current one alive, instead of ViewPager's
        // default of one, so nearby tabs keep their views.
        viewPager.setOffscreenPageLimit(2);
        // Called after the pager has its adapter, because the tab strip builds its tabs from that
        // adapter.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        slidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.color_palha));

        updateUI();
    }

    @Subscribe
    public void onSalvarSuccessChange(CrudStore<Localidade>.SalvarSuccessChangeEvent salvarSuccessChangeEvent) {
        hideProgressDialog();
        hideKeyboard();
        BioxToastUtils.showSuccessToast(getContext(), "Registro salvo com sucesso!");
        // The activity can be null if the event arrives after the fragment is detached, so the
        // back-stack pop is skipped in that case.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Subscribe
    public void onSalvarErrorChange(CrudStore<Localidade>.SalvarErrorChangeEvent salvarErrorChangeEvent) {
        hideProgressDialog();
        hideKeyboard();
        BioxToastUtils.showErrorToast(getContext(), "Erro ao criar nova Localidade. " + salvarErrorChangeEvent.getMensagem());
    }

    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(CrudStore<Localidade>.ConfirmacaoSairSemSalvarChangeEvent confirmacaoSairSemSalvarChangeEvent) {
        abrirConfirmarSairSemSalvar();
    }

    /**
     * Unlike the Fazenda screen, leaving without saving passes the store's current entity to the
     * creator.
     */
    private void abrirConfirmarSairSemSalvar() {
        final BioxDialog dialog = new BioxDialog();
        dialog.setMessage(getString(R.string.back_pressed_confirmacao_sair_sem_salvar));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_sair),
                view -> {
                    dialog.dismiss();
                    creator.sairSemSalvar(store.getEntidade());
                });
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }
}
