/*
 * Lists the items of a newborn record from the store in a RecyclerView, with a text search and a
 * sex filter that both run through the adapter's Filter. The filter dialog sends its choices back
 * through onActivityResult. applyFilter stores them and filters the adapter, and onFilterComplete
 * then switches between the list and an empty card and updates the item count and the navigation
 * bar. A delete goes through a confirmation dialog to the creator. The store's add and remove
 * success events then reload the list, and this also clears any active filter.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Filter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.model.WrapperItemControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.store.ControleReprodutivoNascimentoStore;
import br.com.pelmedor.bovitech.view.activity.ControleReprodutivoNascimentoActivity;
import br.com.pelmedor.bovitech.view.adapter.ControleReprodutivoNascimentoRecyclerViewAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ControleReprodutivoNascimentoAbaItensFragment extends BioxBaseFragment<ControleReprodutivoNascimentoStore, ControleReprodutivoNascimentoActionsCreator> implements Filter.FilterListener {

	private RecyclerView recyclerView;
	private TextView emptyCardViewContent;
	private CardView emptyCardViewContainer;
	private TextView txtQuantidadeItens;
	private CardView cardQuantidadeItensContainer;

	private ControleReprodutivoNascimentoRecyclerViewAdapter adapter;

    /**
     * Request code set on the filter dialog as its target; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int REQUEST_FILTRAGEM      = 2;
    /**
     * The last search text and sex passed to the filter, kept so onFilterComplete can explain an
     * empty result.
     */
    private String                          pesquisaAtual;
	private String sexoAtual;

	public ControleReprodutivoNascimentoAbaItensFragment() {
	}

	// ========================================================= Class initialization
	public static ControleReprodutivoNascimentoAbaItensFragment newInstance() {
		return new ControleReprodutivoNascimentoAbaItensFragment();
	}


	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_controle_reprodutivo_nascimento_aba_itens;
	}

	@Override
	public void initDependencies() {
		dispatcher = Dispatcher.get(new Bus());
		store = ControleReprodutivoNascimentoStore.get(dispatcher);
		// setHasOptionsMenu is called here so the filter and clear-filter menu entries are shown.
		creator = ControleReprodutivoNascimentoActionsCreator.get(dispatcher);

		// Menu
		setHasOptionsMenu(true);
	}

    // region ======================================================= Metodos da Activity

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_FILTRAGEM) {
	        // A missing intent, or one without a "filtrado" extra, yields -1; only the value 1
	        // applies the filter, and any other result leaves the current filter as it is.
	        if ((data != null ? data.getIntExtra("filtrado", -1) : -1) == 1) {
	            applyFilter(data);
            }
        }
    }
    // endregion


	// region =============================================== Metodos Auxiliares da Activity

	@Override
	public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
		// Inflates the menu whose filter and clear-filter entries are handled in
		// onOptionsItemSelected.
		inflater.inflate(R.menu.menu_manejo_aba_itens, menu);
	}

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

	    switch (item.getItemId()) {
		    case R.id.action_filtrar:
		    	abrirDialogFiltragemItens();
		    	break;
		    case R.id.action_limpar_filtros:
		    	// A null intent clears both the search text and the sex, so the full list is shown
		    	// again.
		    	applyFilter(null);
		    	break;
	    }

        // Returns the superclass result even when one of the two entries was handled here.
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Leaving the tab resets the filters; the adapter only exists after setUpLayoutListeners,
		// so calls made before that are skipped.
		if (!isVisibleToUser && adapter != null) {
			applyFilter(null);
		}
	}
	// endregion


	// ========================================================= Metodos e Eventos de Interface
	// region ============================================= Configurar Views e Listeners
	@Override
	public void setUpCustomViews(View rootView) {

		cardQuantidadeItensContainer = (CardView) rootView.findViewById(R.id.fragment_controle_nascimento_itens_container);
		txtQuantidadeItens = (TextView) rootView.findViewById(R.id.fragment_controle_nascimento_itens_content);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		emptyCardViewContainer = (CardView) rootView.findViewById(R.id.empty_card_view_container);
		emptyCardViewContent = (TextView) rootView.findViewById(R.id.empty_card_view_content);
	}

    @Override
    public void setUpLayoutListeners() {
        adapter = new ControleReprodutivoNascimentoRecyclerViewAdapter(new ControleReprodutivoNascimentoRecyclerViewAdapter.ControleReprodutivoNascimentoListener() {
            @Override
            public void onItemSelected(WrapperItemControleReprodutivoNascimento item) {

            }

            @Override
            public void onItemExcluirSelected(final WrapperItemControleReprodutivoNascimento item) {

	            BioxDialog dialog = new BioxDialog();
                // Fills the confirmation message with the word "item".
                dialog.setMessage(getString(R.string.dialog_confirma_exclusao_item_message_masculino, "item"));
                dialog.setPositiveButton(getText(R.string.button_excluir), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed before the removal is requested; the list refreshes
                        // later through the store's removal success event.
                        dialog.dismiss();

                        proccessExcluirItem(item);
                    }
                });
                dialog.setNegativeButton(getText(R.string.button_cancel), null);

                dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

	                // Scrolling down hides the navigation bar and scrolling up shows it; a scroll
	                // with dy of 0 leaves it unchanged.
	                if (dy > 0) {
	                    ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationVisible(false);
	                } else if (dy < 0) {
		                ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationVisible(true);
	                }
            }

        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Aplicar Animacao na entrada da RecyclerView
	    LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(animationController);

        recyclerView.setAdapter(adapter);

	    // Default empty-card text, used until a filter result explains an empty list.
	    emptyCardViewContent.setText("Não existem Itens para serem exibidos.");

	    updateUI();
    }
    // endregion


    // region ============================================================ Eventos de UI
	@Override
	public void updateUI() {

		// Reloads the items from the store, then filters with a null intent, so adding or removing
		// an item also drops any active search or sex filter.
		adapter.updateElements(store.getWrapperItensControleReprodutivoNascimento());
	    applyFilter(null);
    }
	// endregion


	// region ================================================ Metodos Auxiliares da Classe
    private void applyFilter(Intent data) {

    	// Both fields become null when no intent is given, which is how clearing the filters
    	// works.
    	pesquisaAtual = data != null ? data.getStringExtra("pesquisa") : null;
    	sexoAtual = data != null ? data.getStringExtra("sexo") : null;

    	// The sex filter is set on the adapter before the text filter runs, so one filtering pass
    	// applies both.
    	adapter.setSexoFiltro(sexoAtual);

	    // Filtering runs asynchronously, and onFilterComplete receives the resulting item count.
	    adapter.getFilter().filter(pesquisaAtual, this);
    }
	// endregion





	// region ====================================================== Eventos do Filtro
	@Override
	public void onFilterComplete(int count) {

		// Atualiza os Componentes da UI
		txtQuantidadeItens.setText(String.format(Locale.getDefault(), "%d", count));

		// When no item passes, the list and the counter card are hidden and the empty card is
		// shown.
		if (count == 0) {

			recyclerView.setVisibility(View.GONE);

			cardQuantidadeItensContainer.setVisibility(View.GONE);
			emptyCardViewContainer.setVisibility(View.VISIBLE);

			// An empty string counts as no criterion, just like null.
			boolean possuiPesquisa = pesquisaAtual != null && !pesquisaAtual.isEmpty();
			boolean possuiSexoAtual = sexoAtual != null && !sexoAtual.isEmpty();
			if (possuiPesquisa || possuiSexoAtual) {
				// With search "12" and sex "F" the message reads: Nenhum item encontrado para "12"
				// com sexo "F".
				StringBuilder message = new StringBuilder();

				String template = "Nenhum item encontrado";
				message.append(template);

				if (possuiPesquisa) {
					template = " para \"%s\"";
					message.append(String.format(template, pesquisaAtual));
				}

				if (possuiSexoAtual) {
					template = " com sexo \"%s\"";
					message.append(String.format(template, sexoAtual));
				}

				template = ".";
				message.append(template);

				emptyCardViewContent.setText(message.toString());
			} else {
				// Without any criterion, an empty result means the record has no items at all.
				emptyCardViewContent.setText("Não existem Itens para serem exibidos.");
			}

            ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationVisible(false);
		} else {

			// With at least one item, the list, the counter and the navigation bar are all shown.
			recyclerView.setVisibility(View.VISIBLE);
			cardQuantidadeItensContainer.setVisibility(View.VISIBLE);
			emptyCardViewContainer.setVisibility(View.GONE);
            ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationVisible(true);
		}
	}
	// endregion


	// region ============================================== Eventos de Dialog
	private void abrirDialogFiltragemItens() {

		FiltragemItensControleReprodutivoNascimentoDialog dialog = FiltragemItensControleReprodutivoNascimentoDialog.novaInstancia();
		// The target fragment and request code let the dialog's result come back to
		// onActivityResult here.
		dialog.setTargetFragment(ControleReprodutivoNascimentoAbaItensFragment.this, REQUEST_FILTRAGEM);
		dialog.abrir(getFragmentManager());
	}


	// endregion


	// region ================================================ Eventos Principais do Barramento do Otto
	@Subscribe
	public void onItemControleAddedSuccess(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoAdicionarItemSuccess evento) {

		// A newly added item reloads the list, which also clears the current filter.
		updateUI();
	}


	@Subscribe
	public void onItemControleRemovedSuccess(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoRemoverItemSuccess evento) {

		// After a removal the list is reloaded from the store and the filter is cleared.
		updateUI();
	}
	// endregion


	private void proccessExcluirItem(WrapperItemControleReprodutivoNascimento item) {

		// Builds the extras map that removerItemControleReprodutivoNascimento receives.
		Map<String, Object> extras = new HashMap<>();
		ItemControleReprodutivoNascimento itemExclusao = null;

		// Finds the domain item whose id equals the wrapper's item ID, stopping at the first
		// match; if none matches, itemExclusao stays null.
		for (ItemControleReprodutivoNascimento tempItem : store.getControleReprodutivoNascimento().getItens()) {

			if (item.getControleReprodutivoNascimentoItemID().equals(tempItem.getId())) {
				itemExclusao = tempItem;
				break;
			}
		}

		// Sends both the whole record and the chosen item under fixed keys.
		extras.put("extra_controle_reprodutivo_nascimento", store.getControleReprodutivoNascimento());
		extras.put("extra_item_controle_reprodutivo_nascimento", itemExclusao);
		creator.removerItemControleReprodutivoNascimento(extras);
	}

}
