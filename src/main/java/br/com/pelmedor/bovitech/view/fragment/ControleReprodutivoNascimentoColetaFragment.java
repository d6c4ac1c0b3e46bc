/*
 * Hosts the tabs of a newborn collection in a ViewPager with a sliding tab strip. newInstance
 * stores a per-sex-only flag in the arguments, onCreate reads it back, and setUpLayoutListeners
 * passes it to the pager adapter that builds the tabs. updateUI sets the navigation title and
 * shows the navigation bar only when the record has items.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.ControleReprodutivoNascimentoStore;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.activity.ControleReprodutivoNascimentoActivity;
import br.com.pelmedor.bovitech.view.adapter.ControleReprodutivoNascimentoPagerAdapter;

import com.squareup.otto.Bus;

/**
 * Fragment de coleta do nascimento, que organiza as abas da coleta em um ViewPager.
 */
public class ControleReprodutivoNascimentoColetaFragment extends BioxBaseFragment<ControleReprodutivoNascimentoStore,
                                                                                  ControleReprodutivoNascimentoActionsCreator> {

    /**
     * Arguments key for the per-sex-only flag, shared by newInstance and onCreate.
     */
    private static final String EXTRA_ONLY_NASCIMENTO_POR_SEXO = "extra_only_nascimento_por_sexo";
    private boolean             onlyNascimentoPorSexo;

    private ViewPager       viewPager;
    private SlidingTabLayout slidingTabLayout;

    public ControleReprodutivoNascimentoColetaFragment() {
    }

    /**
     * The flag travels in the arguments Bundle rather than a field, so it is read back in
     * onCreate.
     */
    public static ControleReprodutivoNascimentoColetaFragment newInstance(boolean onlyNascimentoPorSexo) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_ONLY_NASCIMENTO_POR_SEXO, onlyNascimentoPorSexo);

        ControleReprodutivoNascimentoColetaFragment fragment = new ControleReprodutivoNascimentoColetaFragment();

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to false when the key is absent; getArguments is only non-null when the
        // fragment was built with newInstance.
        onlyNascimentoPorSexo = getArguments().getBoolean(EXTRA_ONLY_NASCIMENTO_POR_SEXO, false);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_controle_reprodutivo_nascimento_coleta;
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = ControleReprodutivoNascimentoStore.get(dispatcher);
        creator = ControleReprodutivoNascimentoActionsCreator.get(dispatcher);
    }


    // ========================================================= Metodos e Eventos de Interface
    @Override
    public void setUpCustomViews(View view) {

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
    }


    @Override
    public void setUpLayoutListeners() {

        // Uses the child fragment manager, so the tab fragments are nested inside this fragment.
        ControleReprodutivoNascimentoPagerAdapter adapter = new ControleReprodutivoNascimentoPagerAdapter(getActivity(), getChildFragmentManager(), onlyNascimentoPorSexo);

        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so the tabs are not
        // recreated while the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        // The tab strip is bound only after the adapter is set on the pager.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        slidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.color_palha));
    }


    /**
     * Shows the navigation bar only when the record already holds at least one item, and always
     * sets the title to the FINALIZAR action name.
     */
    @Override
    public void updateUI() {
	    ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationTitle(ControleReprodutivoNascimentoStore.NavigationBarSelectedAction.FINALIZAR.name());

	    // Tratamento para as condicoes de visibilidade da navegacao
	    if (store.getControleReprodutivoNascimento().getItens().isEmpty()) {
		    ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationVisible(false);
	    } else {
		    ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationVisible(true);
	    }
    }
}
