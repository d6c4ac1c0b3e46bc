/*
 * Wraps the fragment_consulta_controle_reprodutivo_group_details_estatisticas layout: a ScrollView
 * root holding a PieChart, a RecyclerView and two TextViews, exposed as final fields. Both inflate
 * overloads feed bind. bind looks up all four views and builds the object only when none is
 * missing; otherwise it throws with the resource name of the first missing id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.github.mikephil.charting.charts.PieChart;

public final class FragmentConsultaControleReprodutivoGroupDetailsEstatisticasBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * PieChart comes from the MPAndroidChart library. The binding only holds the reference, and what
   * the chart draws depends on the data a caller sets on it.
   */
  @NonNull
  public final PieChart grafico;

  @NonNull
  public final TextView graficoHighlight;

  @NonNull
  public final RecyclerView graficoLegenda;

  @NonNull
  public final TextView graficoTitle;

  private FragmentConsultaControleReprodutivoGroupDetailsEstatisticasBinding(
      @NonNull ScrollView rootView, @NonNull PieChart grafico, @NonNull TextView graficoHighlight,
      @NonNull RecyclerView graficoLegenda, @NonNull TextView graficoTitle) {
    this.rootView = rootView;
    this.grafico = grafico;
    this.graficoHighlight = graficoHighlight;
    this.graficoLegenda = graficoLegenda;
    this.graficoTitle = graficoTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoGroupDetailsEstatisticasBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent throws at addView. parent is handed to the inflater
   * with attachToRoot false so the root gets layout parameters for that parent, while the add
   * itself happens only in the branch below.
   */
  @NonNull
  public static FragmentConsultaControleReprodutivoGroupDetailsEstatisticasBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_consulta_controle_reprodutivo_group_details_estatisticas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoGroupDetailsEstatisticasBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      // The four lookups run in field order, and the first null ends the block. If grafico is
      // missing, the other three are never looked up, and grafico is the name reported.
      id = R.id.grafico;
      PieChart grafico = ViewBindings.findChildViewById(rootView, id);
      if (grafico == null) {
        break missingId;
      }

      id = R.id.grafico_highlight;
      TextView graficoHighlight = ViewBindings.findChildViewById(rootView, id);
      if (graficoHighlight == null) {
        break missingId;
      }

      id = R.id.grafico_legenda;
      RecyclerView graficoLegenda = ViewBindings.findChildViewById(rootView, id);
      if (graficoLegenda == null) {
        break missingId;
      }

      id = R.id.grafico_title;
      TextView graficoTitle = ViewBindings.findChildViewById(rootView, id);
      if (graficoTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ScrollView.
      return new FragmentConsultaControleReprodutivoGroupDetailsEstatisticasBinding((ScrollView) rootView,
          grafico, graficoHighlight, graficoLegenda, graficoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
