/*
 * Binds the reentrada layout to the CompraRastreado store and actions creator. No views are looked
 * up, no listeners are set, and updateUI does nothing, so the screen shows its layout as it is and
 * never changes it.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;

import com.squareup.otto.Bus;

public class ReentradaFragment extends BioxBaseFragment<CompraRastreadoStore, CompraRastreadoActionsCreator>
{
    public static ReentradaFragment newInstance()
    {
        return new ReentradaFragment();
    }

    @Override
    public int getFragmentLayout()
    {
        return R.layout.fragment_reentrada;
    }

    @Override
    public void initDependencies()
    {
        // Creates the dispatcher first, since the store and the creator are obtained from it.
        dispatcher = Dispatcher.get(new Bus());
        store = CompraRastreadoStore.get(dispatcher);
        creator = CompraRastreadoActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view)
    {

    }

    @Override
    public void setUpLayoutListeners()
    {

    }

    @Override
    public void updateUI()
    {

    }

}
