/*
 * Supplies only the layout for the items tab of the same flow. It wires the same dispatcher,
 * action creator and store types as the collection tab, but its view, listener and UI hooks are
 * empty, so nothing on this tab reacts to input or to store changes.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.DispositivoEletronicoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.DispositivoEletronicoStore;

import com.squareup.otto.Bus;

public class DispositivoEletronicoAbaItensFragment extends BioxBaseFragment<DispositivoEletronicoStore,
  DispositivoEletronicoActionsCreator> {

  public static DispositivoEletronicoAbaItensFragment newInstance() {
    return new DispositivoEletronicoAbaItensFragment();
  }

  @Override
  public void initDependencies() {
    dispatcher = Dispatcher.get(new Bus());
    creator = DispositivoEletronicoActionsCreator.get(dispatcher);
    store = DispositivoEletronicoStore.get(dispatcher);
  }


  @Override
  public int getFragmentLayout() {
    return R.layout.fragment_dispositivo_eletronico_aba_itens;
  }

  @Override
  public void setUpCustomViews(View view) {

  }

  @Override
  public void setUpLayoutListeners() {

  }

  @Override
  public void updateUI() {

  }
}
