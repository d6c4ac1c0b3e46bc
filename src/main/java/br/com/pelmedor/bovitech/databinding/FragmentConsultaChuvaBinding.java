/*
 * Binds fragment_consulta_chuva, whose CardView root contains three BarCharts and one LineChart
 * from the MPAndroidChart library, a Spinner, three Buttons, six label TextViews, a header
 * ConstraintLayout and a RecyclerView. inflate builds the view tree and passes the root to bind,
 * which resolves all sixteen children by id in the order the fields are declared and only then
 * calls the private constructor. If any child is absent, bind throws before an instance exists, so
 * a binding object never carries a null view. The fields are final and public, read directly by
 * whoever holds the binding.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public final class FragmentConsultaChuvaBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view to CardView only after all child lookups have
   * succeeded.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BarChart analiseAnualBarChart;

  @NonNull
  public final LineChart analiseLineChart;

  @NonNull
  public final BarChart analiseMediasAcumuladasBarChart;

  @NonNull
  public final BarChart analiseMensalBarChart;

  @NonNull
  public final TextView analiseNomeLabel;

  @NonNull
  public final Spinner analiseSpinner;

  @NonNull
  public final Button btnAno;

  @NonNull
  public final Button btnMes;

  @NonNull
  public final Button btnPluviometros;

  @NonNull
  public final TextView descricao1ChartLabel;

  @NonNull
  public final TextView descricao2ChartLabel;

  @NonNull
  public final TextView diferencaLabel;

  /**
   * Bound as a ConstraintLayout container; bind only requires that a view with this id exists and
   * is of that type.
   */
  @NonNull
  public final ConstraintLayout groupHeaderRecyclerView;

  @NonNull
  public final TextView medidaLabel;

  @NonNull
  public final TextView periodoLabel;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentConsultaChuvaBinding(@NonNull CardView rootView,
      @NonNull BarChart analiseAnualBarChart, @NonNull LineChart analiseLineChart,
      @NonNull BarChart analiseMediasAcumuladasBarChart,
      @NonNull BarChart analiseMensalBarChart, @NonNull TextView analiseNomeLabel,
      @NonNull Spinner analiseSpinner, @NonNull Button btnAno, @NonNull Button btnMes,
      @NonNull Button btnPluviometros, @NonNull TextView descricao1ChartLabel,
      @NonNull TextView descricao2ChartLabel, @NonNull TextView diferencaLabel,
      @NonNull ConstraintLayout groupHeaderRecyclerView, @NonNull TextView medidaLabel,
      @NonNull TextView periodoLabel, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.analiseAnualBarChart = analiseAnualBarChart;
    this.analiseLineChart = analiseLineChart;
    this.analiseMediasAcumuladasBarChart = analiseMediasAcumuladasBarChart;
    this.analiseMensalBarChart = analiseMensalBarChart;
    this.analiseNomeLabel = analiseNomeLabel;
    this.analiseSpinner = analiseSpinner;
    this.btnAno = btnAno;
    this.btnMes = btnMes;
    this.btnPluviometros = btnPluviometros;
    this.descricao1ChartLabel = descricao1ChartLabel;
    this.descricao2ChartLabel = descricao2ChartLabel;
    this.diferencaLabel = diferencaLabel;
    this.groupHeaderRecyclerView = groupHeaderRecyclerView;
    this.medidaLabel = medidaLabel;
    this.periodoLabel = periodoLabel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Overload without a parent: the root is inflated detached, and its XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentConsultaChuvaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaChuvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; the inflater itself never attaches the
    // tree.
    View root = inflater.inflate(R.layout.fragment_consulta_chuva, parent, false);
    // attachToParent true assumes a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view still throws even though the root was already
    // added to parent.
    return bind(root);
  }

  /**
   * Checks that rootView contains every required chart, control and label, returning the populated
   * binding or throwing NullPointerException for the first id not found.
   */
  @NonNull
  public static FragmentConsultaChuvaBinding bind(@NonNull View rootView) {
    int id;
    // Each check below follows the same pattern: record id, look up, break out on null.
    missingId: {
      // The declared type of each local drives the cast inside findChildViewById, so a view with
      // this id but a different class fails with ClassCastException rather than the missing-id
      // error.
      id = R.id.analise_anual_bar_chart;
      BarChart analiseAnualBarChart = ViewBindings.findChildViewById(rootView, id);
      if (analiseAnualBarChart == null) {
        break missingId;
      }

      id = R.id.analise_line_chart;
      LineChart analiseLineChart = ViewBindings.findChildViewById(rootView, id);
      if (analiseLineChart == null) {
        break missingId;
      }

      id = R.id.analise_medias_acumuladas_bar_chart;
      BarChart analiseMediasAcumuladasBarChart = ViewBindings.findChildViewById(rootView, id);
      if (analiseMediasAcumuladasBarChart == null) {
        break missingId;
      }

      id = R.id.analise_mensal_bar_chart;
      BarChart analiseMensalBarChart = ViewBindings.findChildViewById(rootView, id);
      if (analiseMensalBarChart == null) {
        break missingId;
      }

      id = R.id.analise_nome_label;
      TextView analiseNomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (analiseNomeLabel == null) {
        break missingId;
      }

      id = R.id.analise_spinner;
      Spinner analiseSpinner = ViewBindings.findChildViewById(rootView, id);
      if (analiseSpinner == null) {
        break missingId;
      }

      id = R.id.btn_ano;
      Button btnAno = ViewBindings.findChildViewById(rootView, id);
      if (btnAno == null) {
        break missingId;
      }

      id = R.id.btn_mes;
      Button btnMes = ViewBindings.findChildViewById(rootView, id);
      if (btnMes == null) {
        break missingId;
      }

      id = R.id.btn_pluviometros;
      Button btnPluviometros = ViewBindings.findChildViewById(rootView, id);
      if (btnPluviometros == null) {
        break missingId;
      }

      id = R.id.descricao1_chart_label;
      TextView descricao1ChartLabel = ViewBindings.findChildViewById(rootView, id);
      if (descricao1ChartLabel == null) {
        break missingId;
      }

      id = R.id.descricao2_chart_label;
      TextView descricao2ChartLabel = ViewBindings.findChildViewById(rootView, id);
      if (descricao2ChartLabel == null) {
        break missingId;
      }

      id = R.id.diferenca_label;
      TextView diferencaLabel = ViewBindings.findChildViewById(rootView, id);
      if (diferencaLabel == null) {
        break missingId;
      }

      id = R.id.group_header_recycler_view;
      ConstraintLayout groupHeaderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderRecyclerView == null) {
        break missingId;
      }

      id = R.id.medida_label;
      TextView medidaLabel = ViewBindings.findChildViewById(rootView, id);
      if (medidaLabel == null) {
        break missingId;
      }

      id = R.id.periodo_label;
      TextView periodoLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodoLabel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the root cast to CardView happens
      // here, last.
      return new FragmentConsultaChuvaBinding((CardView) rootView, analiseAnualBarChart,
          analiseLineChart, analiseMediasAcumuladasBarChart, analiseMensalBarChart,
          analiseNomeLabel, analiseSpinner, btnAno, btnMes, btnPluviometros, descricao1ChartLabel,
          descricao2ChartLabel, diferencaLabel, groupHeaderRecyclerView, medidaLabel, periodoLabel,
          recyclerView);
    }
    // Resolves the recorded id to its entry name; for example, an absent recycler_view produces a
    // message ending in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the non-null contract the fields advertise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
