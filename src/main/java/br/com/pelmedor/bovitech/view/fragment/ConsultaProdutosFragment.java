/*
 * Lists product stock balances in a RecyclerView and narrows them by two independent filters: a
 * product group and a stock level. The group is picked from a collapsible list; the level is
 * picked from four chips, one of which clears it. Each change rebuilds a JSON filter string and
 * hands it to the list adapter's Filter. When filtering finishes, the callback switches between
 * the list and an empty-state card whose message names the active filters. Tapping a product asks
 * the actions creator to open that product's movements.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ProdutoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.store.ProdutoStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.view.adapter.ConsultaProdutosAdapter;
import br.com.pelmedor.bovitech.view.adapter.ConsultaProdutosFilterAdapter;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultaProdutosFragment extends BioxBaseFragment<ProdutoStore, ProdutoActionsCreator>
		implements View.OnClickListener {

	/**
	 * JSON keys of the filter string; the adapter's Filter must read the same keys to apply them.
	 */
	public static final String FILTER_NIVEL = "filter_nivel_produto";
	public static final String FILTER_GRUPO = "filter_grupo_produto";

	private ConsultaProdutosAdapter adapter;

	/**
	 * Null means no group filter. It is set only by the group list, and no path shown here clears
	 * it once set.
	 */
	private GrupoProduto grupoProduto;
	/**
	 * Null means all levels. The "all" chip sets it back to null.
	 */
	private SaldoEstoqueProduto.Nivel nivelProduto;

	private LinearLayoutCompat expansionLayoutConsulta;
	private ImageView iconArrowConsulta;
	private RecyclerView filtersRecyclerView;
	private RecyclerView recyclerView;

	private TextView filterVazio;
	private TextView filterBaixo;
	private TextView filterIdeal;
	private TextView filterTodos;

	private CardView emptyCardViewContainer;
	private TextView emptyCardViewContent;

	public static ConsultaProdutosFragment newInstance() {
		return new ConsultaProdutosFragment();
	}

	@Override
	public void initDependencies() {
		this.dispatcher = Dispatcher.get(new Bus());
		this.creator = ProdutoActionsCreator.get(dispatcher);
		this.store = ProdutoStore.get(dispatcher);
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_consulta_produtos;
	}

	@Override
	public void setUpCustomViews(View view) {
		expansionLayoutConsulta = view.findViewById(R.id.expansionLayoutConsulta);
		iconArrowConsulta = view.findViewById(R.id.ic_arrow_consulta);
		filtersRecyclerView = view.findViewById(R.id.filter_recycler_view);
		filterVazio = view.findViewById(R.id.filter_vazio);
		filterBaixo = view.findViewById(R.id.filter_baixo);
		filterIdeal = view.findViewById(R.id.filter_ideal);
		filterTodos = view.findViewById(R.id.filter_all);
		recyclerView = view.findViewById(R.id.recycler_view);
		emptyCardViewContainer = view.findViewById(R.id.empty_card_view_container);
		emptyCardViewContent = view.findViewById(R.id.empty_card_view_content);
	}

	@Override
	public void setUpLayoutListeners() {
		// Arrow toggles the group panel, flipping the icon between down (collapsed) and up
		// (expanded).
		iconArrowConsulta.setOnClickListener(v -> {
			if (expansionLayoutConsulta.getVisibility() == View.VISIBLE) {
				expansionLayoutConsulta.setVisibility(View.GONE);
				iconArrowConsulta.setImageResource(R.drawable.ic_down_arrow);
			} else {
				expansionLayoutConsulta.setVisibility(View.VISIBLE);
				iconArrowConsulta.setImageResource(R.drawable.ic_up_arrow);
			}
		});

		adapter = new ConsultaProdutosAdapter(new ConsultaProdutosAdapter.SaldoEstoqueProdutoListener() {
			@Override
			public void onSaldoEstoqueProdutoSelected(SaldoEstoqueProduto saldoEstoqueProduto) {
				creator.abrirMovimentacoesProduto(saldoEstoqueProduto);
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);

		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
		recyclerView.setLayoutAnimation(controller);

		// Offers every GrupoProduto enum value as a filter option, in declaration order.
		ArrayList<GrupoProduto> grupos = new ArrayList<>(Arrays.asList(GrupoProduto.values()));
		ConsultaProdutosFilterAdapter filterAdapter = new ConsultaProdutosFilterAdapter(grupos, new ConsultaProdutosFilterAdapter.GrupoProdutoListener() {
			@Override
			public void onGrupoProdutoSelected(GrupoProduto grupo) {
				// Choosing a group also collapses the panel and resets the arrow, so the panel
				// closes after each pick.
				grupoProduto = grupo;

				expansionLayoutConsulta.setVisibility(View.GONE);
				iconArrowConsulta.setImageResource(R.drawable.ic_down_arrow);
				applyFilter();
			}
		});
		filtersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		filtersRecyclerView.setHasFixedSize(true);
		filtersRecyclerView.setAdapter(filterAdapter);

		filterVazio.setOnClickListener(this);
		filterBaixo.setOnClickListener(this);
		filterIdeal.setOnClickListener(this);
		filterTodos.setOnClickListener(this);

		// The first updateUI needs adapter to exist, so it must come after the adapter is assigned
		// above.
		updateUI();
	}

	@Override
	public void updateUI() {
		// Loads the store's current balances, then reapplies the active filters so a data refresh
		// keeps the user's selection.
		adapter.updateElements(store.getSaldoEstoqueProdutos());
		applyFilter();
	}

	/**
	 * Each chip sets the level and refilters; filter_all clears only the level, leaving any group
	 * filter in place.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.filter_all:
				nivelProduto = null;
				applyFilter();
				break;
			case R.id.filter_baixo:
				nivelProduto = SaldoEstoqueProduto.Nivel.BAIXO;
				applyFilter();
				break;
			case R.id.filter_ideal:
				nivelProduto = SaldoEstoqueProduto.Nivel.IDEAL;
				applyFilter();
				break;
			case R.id.filter_vazio:
				nivelProduto = SaldoEstoqueProduto.Nivel.VAZIO;
				applyFilter();
				break;
		}
	}

	/**
	 * The chip highlight is updated before filtering starts, so it changes even while results are
	 * still pending.
	 */
	private void applyFilter() {
		updateFilterIndicator();
		// A key is added only for filters that are set. With group null and level BAIXO the string
		// is {"filter_nivel_produto":"BAIXO"}. With neither set it is {}, which the adapter
		// receives as the no-filter case.
		JSONObject jsonObject = new JSONObject();
		try {
			if (grupoProduto != null)
				jsonObject.put(FILTER_GRUPO, grupoProduto.name());
			if (nivelProduto != null)
				jsonObject.put(FILTER_NIVEL, nivelProduto.name());
		} catch (JSONException e) {
			// A JSONException is only logged, and filtering goes on with whatever keys were
			// already put.
			BioxCrashUtils.logException("consulta produtos filter apply filter ", e);
		}
		String filter = jsonObject.toString();
		// Filter runs asynchronously. The listener receives the number of matching rows once
		// filtering is done.
		adapter.getFilter().filter(filter, new Filter.FilterListener() {
			@Override
			public void onFilterComplete(int count) {
				// A count of zero hides the list and shows the empty card; any other count does
				// the reverse.
				recyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
				emptyCardViewContainer.setVisibility(count == 0 ? View.VISIBLE : View.GONE);

				String emptyAlertText;
				// The message names whichever filters are active. A level is shown by its enum
				// name, e.g. BAIXO, and a group by getNome(). With both set, both appear, group
				// first.
				if (grupoProduto == null && nivelProduto == null)
					emptyAlertText = "Não foram encontrados produtos.";
				else if (grupoProduto == null)
					emptyAlertText = String.format(Locale.getDefault(), "Não foram encontrados produtos para o filtro %s.", nivelProduto.name());
				else if (nivelProduto == null)
					emptyAlertText = String.format(Locale.getDefault(), "Não foram encontrados produtos para o filtro %s.", grupoProduto.getNome());
				else
					emptyAlertText = String.format(Locale.getDefault(), "Não foram encontrados produtos para os filtros %s e %s", grupoProduto.getNome(), nivelProduto.name());

				emptyCardViewContent.setText(emptyAlertText);
			}
		});
	}

	/**
	 * The four branches test mutually exclusive values of nivelProduto, so at most one chip is
	 * bold, selected and given its enabled icon; every other chip gets its disabled icon.
	 */
	private void updateFilterIndicator() {
		// "All" is the chip highlighted when no level is chosen.
		if (nivelProduto == null) {
			filterTodos.setTypeface(null, Typeface.BOLD_ITALIC);
			filterTodos.setSelected(true);
			filterTodos.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_clear_all, 0, 0);
		} else {
			filterTodos.setTypeface(null, Typeface.NORMAL);
			filterTodos.setSelected(false);
			filterTodos.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_clear_all_disabled, 0, 0);
		}

		if (nivelProduto == SaldoEstoqueProduto.Nivel.VAZIO) {
			filterVazio.setTypeface(null, Typeface.BOLD_ITALIC);
			filterVazio.setSelected(true);
			filterVazio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_vermelho, 0, 0);
		} else {
			filterVazio.setTypeface(null, Typeface.NORMAL);
			filterVazio.setSelected(false);
			filterVazio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_vermelho_disabled, 0, 0);
		}

		if (nivelProduto == SaldoEstoqueProduto.Nivel.BAIXO) {
			filterBaixo.setTypeface(null, Typeface.BOLD_ITALIC);
			filterBaixo.setSelected(true);
			filterBaixo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_palha, 0, 0);
		} else {
			filterBaixo.setTypeface(null, Typeface.NORMAL);
			filterBaixo.setSelected(false);
			filterBaixo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_palha_disabled, 0, 0);
		}

		if (nivelProduto == SaldoEstoqueProduto.Nivel.IDEAL) {
			filterIdeal.setTypeface(null, Typeface.BOLD_ITALIC);
			filterIdeal.setSelected(true);
			filterIdeal.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_verde, 0, 0);
		} else {
			filterIdeal.setTypeface(null, Typeface.NORMAL);
			filterIdeal.setSelected(false);
			filterIdeal.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_verde_disabled, 0, 0);
		}
	}
}
