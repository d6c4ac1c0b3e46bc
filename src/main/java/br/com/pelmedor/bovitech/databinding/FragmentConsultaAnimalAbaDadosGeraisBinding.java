/*
 * Binds the views of the fragment_consulta_animal_aba_dados_gerais layout: a NestedScrollView root
 * holding four CardView sections, a BarChart and a LineChart from MPAndroidChart. Callers either
 * inflate the layout through one of the two inflate overloads, both of which end in bind, or pass
 * an already inflated root to bind directly. bind resolves each child by id in a fixed order. It
 * then returns a binding whose public fields all refer to live views, or throws if any one of them
 * is absent.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * A view binding class for the layout fragment_consulta_animal_aba_dados_gerais.xml.
 */
public final class FragmentConsultaAnimalAbaDadosGeraisBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BarChart barchar;

  @NonNull
  public final CardView dadosContagem;

  @NonNull
  public final CardView dadosGerais;

  @NonNull
  public final CardView dadosGmdPeriodo;

  @NonNull
  public final CardView dadosPesoIdade;

  @NonNull
  public final LineChart lineChartPesoIdade;

  private FragmentConsultaAnimalAbaDadosGeraisBinding(@NonNull NestedScrollView rootView,
      @NonNull BarChart barchar, @NonNull CardView dadosContagem, @NonNull CardView dadosGerais,
      @NonNull CardView dadosGmdPeriodo, @NonNull CardView dadosPesoIdade,
      @NonNull LineChart lineChartPesoIdade) {
    this.rootView = rootView;
    this.barchar = barchar;
    this.dadosContagem = dadosContagem;
    this.dadosGerais = dadosGerais;
    this.dadosGmdPeriodo = dadosGmdPeriodo;
    this.dadosPesoIdade = dadosPesoIdade;
    this.lineChartPesoIdade = lineChartPesoIdade;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaAnimalAbaDadosGeraisBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalAbaDadosGeraisBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params.
    // Attaching is done separately just below, and a true attachToParent with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_aba_dados_gerais, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaAnimalAbaDadosGeraisBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the first view,
    // in this order, that was not found.
    int id;
    missingId: {
      id = R.id.barchar;
      BarChart barchar = ViewBindings.findChildViewById(rootView, id);
      if (barchar == null) {
        break missingId;
      }

      id = R.id.dados_contagem;
      CardView dadosContagem = ViewBindings.findChildViewById(rootView, id);
      if (dadosContagem == null) {
        break missingId;
      }

      id = R.id.dados_gerais;
      CardView dadosGerais = ViewBindings.findChildViewById(rootView, id);
      if (dadosGerais == null) {
        break missingId;
      }

      id = R.id.dados_gmd_periodo;
      CardView dadosGmdPeriodo = ViewBindings.findChildViewById(rootView, id);
      if (dadosGmdPeriodo == null) {
        break missingId;
      }

      id = R.id.dados_peso_idade;
      CardView dadosPesoIdade = ViewBindings.findChildViewById(rootView, id);
      if (dadosPesoIdade == null) {
        break missingId;
      }

      id = R.id.line_Chart_peso_idade;
      LineChart lineChartPesoIdade = ViewBindings.findChildViewById(rootView, id);
      if (lineChartPesoIdade == null) {
        break missingId;
      }

      // Casts the root to NestedScrollView; a root of any other type throws ClassCastException
      // here even when all six children were found.
      return new FragmentConsultaAnimalAbaDadosGeraisBinding((NestedScrollView) rootView, barchar,
          dadosContagem, dadosGerais, dadosGmdPeriodo, dadosPesoIdade, lineChartPesoIdade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
