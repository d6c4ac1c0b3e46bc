/*
 * Hosts the device collection step as tabs. A ViewPager is filled by
 * DispositivoEletronicoPagerAdapter, whose pages belong to this fragment's child fragment manager,
 * and a SlidingTabLayout serves as the tab strip. After the pager is set up, updateUI sets the
 * hosting activity's navigation title to the FINALIZAR action name.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.DispositivoEletronicoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.DispositivoEletronicoStore;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.activity.DispositivoEletronicoActivity;
import br.com.pelmedor.bovitech.view.adapter.DispositivoEletronicoPagerAdapter;

import com.squareup.otto.Bus;

public class DispositivoEletronicoColetaFragment
    extends BioxBaseFragment<DispositivoEletronicoStore, DispositivoEletronicoActionsCreator> {

  private ViewPager viewPager;
  private SlidingTabLayout slidingTabLayout;

  // <editor-fold defaultstate="collapsed" desc="NEW INSTANCE">
  public static DispositivoEletronicoColetaFragment newInstance() {
    return new DispositivoEletronicoColetaFragment();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="LIFECYCLE METHODS">
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initDependencies() {
    dispatcher = Dispatcher.get(new Bus());
    store = DispositivoEletronicoStore.get(dispatcher);
    creator = DispositivoEletronicoActionsCreator.get(dispatcher);
  }

  @Override
  public void setUpCustomViews(View view) {
    viewPager = view.findViewById(R.id.pager);
    slidingTabLayout = view.findViewById(R.id.tabs);
  }

  @Override
  public void setUpLayoutListeners() {
    /*
     *  CONFIGURAÇÃO DA VIEWPAGER PARA EXIBIÇÃO DAS ABAS
     */
    DispositivoEletronicoPagerAdapter dispositivoEletronicoPagerAdapter = new DispositivoEletronicoPagerAdapter(
        requireActivity(),
        getChildFragmentManager());
    // Pages are created through getChildFragmentManager, so this fragment owns them, not the
    // activity.
    viewPager.setAdapter(dispositivoEletronicoPagerAdapter);
    // Pages within two positions of the current one stay created instead of being destroyed when
    // the user swipes away.
    viewPager.setOffscreenPageLimit(2);
    // The tab strip is linked after setAdapter, so the pager already has its adapter when it is
    // attached.
    slidingTabLayout.setViewPager(viewPager);

    /*
     *  CONFIGURAÇÃO DAS CORES DAS ABAS
     */
    slidingTabLayout.setBackgroundColor(
        ContextCompat.getColor(requireContext(), R.color.colorPrimary));
    slidingTabLayout.setSelectedIndicatorColors(
        ContextCompat.getColor(getContext(), R.color.color_palha));

    updateUI();
  }

  @Override
  public int getFragmentLayout() {
    return R.layout.fragment_dispositivo_eletronico_coleta;
  }

  /**
   * The cast requires the host to be DispositivoEletronicoActivity, and any other host throws
   * ClassCastException. The title text is the enum constant's name, FINALIZAR.
   */
  @Override
  public void updateUI() {
    ((DispositivoEletronicoActivity) requireActivity()).setNavigationTitle(DispositivoEletronicoStore.NavigationBarSelectedAction.FINALIZAR.name());
  }
  // </editor-fold>
}
