/*
 * Gives typed access to the nineteen views of the row_manejo_controle_reprodutivo_geral layout,
 * which is rooted in a FrameLayout. The views are the header and body ConstraintLayout containers
 * and the text fields placed in them. inflate creates the tree, optionally attaches it to a
 * parent, and calls bind. bind looks up every child by id in a fixed order that is alphabetical by
 * id name, and it stops at the first one it cannot find. Callers fill the TextViews through the
 * public final fields. Because the binding only holds references, text set through it shows up
 * directly in the inflated tree.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowManejoControleReprodutivoGeralBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which satisfies the ViewBinding contract
   * with a FrameLayout return type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView animalAlteracoesGinecologicas;

  @NonNull
  public final TextView animalAvaliacaoGinecologica;

  @NonNull
  public final TextView animalEscoreCorporal;

  @NonNull
  public final TextView animalEstadoProtocolo;

  @NonNull
  public final TextView animalGestacao;

  @NonNull
  public final TextView animalIdade;

  @NonNull
  public final TextView animalInseminacaoTouro;

  @NonNull
  public final TextView animalLocalidade;

  @NonNull
  public final TextView animalMotivoDescarte;

  @NonNull
  public final TextView animalPeso;

  @NonNull
  public final TextView animalProtocoloDiaManejo;

  @NonNull
  public final TextView animalRaca;

  /**
   * body is a ConstraintLayout, not a TextView. Callers can use it to show, hide or style the
   * whole group of fields at once.
   */
  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final TextView criaIdentificacaoEletronica;

  @NonNull
  public final TextView criaIdentificacaoFazenda;

  /**
   * header is also a ConstraintLayout, matched by its own id. Its text children are bound
   * separately, so a caller can reach them without going through the container.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerCategoria;

  @NonNull
  public final TextView headerTipoAnimal;

  @NonNull
  public final TextView numeroIdentificacao;

  /**
   * Private, so instances come only from bind. bind passes views in the same order as these
   * parameters, so adding a field means changing both places.
   */
  private RowManejoControleReprodutivoGeralBinding(@NonNull FrameLayout rootView,
      @NonNull TextView animalAlteracoesGinecologicas,
      @NonNull TextView animalAvaliacaoGinecologica, @NonNull TextView animalEscoreCorporal,
      @NonNull TextView animalEstadoProtocolo, @NonNull TextView animalGestacao,
      @NonNull TextView animalIdade, @NonNull TextView animalInseminacaoTouro,
      @NonNull TextView animalLocalidade, @NonNull TextView animalMotivoDescarte,
      @NonNull TextView animalPeso, @NonNull TextView animalProtocoloDiaManejo,
      @NonNull TextView animalRaca, @NonNull ConstraintLayout body,
      @NonNull TextView criaIdentificacaoEletronica,
      @NonNull TextView criaIdentificacaoFazenda, @NonNull ConstraintLayout header,
      @NonNull TextView headerCategoria, @NonNull TextView headerTipoAnimal,
      @NonNull TextView numeroIdentificacao) {
    this.rootView = rootView;
    this.animalAlteracoesGinecologicas = animalAlteracoesGinecologicas;
    this.animalAvaliacaoGinecologica = animalAvaliacaoGinecologica;
    this.animalEscoreCorporal = animalEscoreCorporal;
    this.animalEstadoProtocolo = animalEstadoProtocolo;
    this.animalGestacao = animalGestacao;
    this.animalIdade = animalIdade;
    this.animalInseminacaoTouro = animalInseminacaoTouro;
    this.animalLocalidade = animalLocalidade;
    this.animalMotivoDescarte = animalMotivoDescarte;
    this.animalPeso = animalPeso;
    this.animalProtocoloDiaManejo = animalProtocoloDiaManejo;
    this.animalRaca = animalRaca;
    this.body = body;
    this.criaIdentificacaoEletronica = criaIdentificacaoEletronica;
    this.criaIdentificacaoFazenda = criaIdentificacaoFazenda;
    this.header = header;
    this.headerCategoria = headerCategoria;
    this.headerTipoAnimal = headerTipoAnimal;
    this.numeroIdentificacao = numeroIdentificacao;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowManejoControleReprodutivoGeralBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no attachment, so no parent layout parameters apply to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowManejoControleReprodutivoGeralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only supplies layout
    // parameters, and attaching happens just below.
    View root = inflater.inflate(R.layout.row_manejo_controle_reprodutivo_geral, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowManejoControleReprodutivoGeralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block replaces nineteen separate error branches with a single exit: a break
    // skips straight to building the message from the current id.
    missingId: {
      // The lookups go in alphabetical order of id name. For example, if animal_peso and header
      // are both missing, animal_peso is checked first, so it alone is reported.
      id = R.id.animal_alteracoes_ginecologicas;
      TextView animalAlteracoesGinecologicas = ViewBindings.findChildViewById(rootView, id);
      if (animalAlteracoesGinecologicas == null) {
        break missingId;
      }

      id = R.id.animal_avaliacao_ginecologica;
      TextView animalAvaliacaoGinecologica = ViewBindings.findChildViewById(rootView, id);
      if (animalAvaliacaoGinecologica == null) {
        break missingId;
      }

      id = R.id.animal_escore_corporal;
      TextView animalEscoreCorporal = ViewBindings.findChildViewById(rootView, id);
      if (animalEscoreCorporal == null) {
        break missingId;
      }

      id = R.id.animal_estado_protocolo;
      TextView animalEstadoProtocolo = ViewBindings.findChildViewById(rootView, id);
      if (animalEstadoProtocolo == null) {
        break missingId;
      }

      id = R.id.animal_gestacao;
      TextView animalGestacao = ViewBindings.findChildViewById(rootView, id);
      if (animalGestacao == null) {
        break missingId;
      }

      id = R.id.animal_idade;
      TextView animalIdade = ViewBindings.findChildViewById(rootView, id);
      if (animalIdade == null) {
        break missingId;
      }

      id = R.id.animal_inseminacao_touro;
      TextView animalInseminacaoTouro = ViewBindings.findChildViewById(rootView, id);
      if (animalInseminacaoTouro == null) {
        break missingId;
      }

      id = R.id.animal_localidade;
      TextView animalLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (animalLocalidade == null) {
        break missingId;
      }

      id = R.id.animal_motivo_descarte;
      TextView animalMotivoDescarte = ViewBindings.findChildViewById(rootView, id);
      if (animalMotivoDescarte == null) {
        break missingId;
      }

      id = R.id.animal_peso;
      TextView animalPeso = ViewBindings.findChildViewById(rootView, id);
      if (animalPeso == null) {
        break missingId;
      }

      id = R.id.animal_protocolo_dia_manejo;
      TextView animalProtocoloDiaManejo = ViewBindings.findChildViewById(rootView, id);
      if (animalProtocoloDiaManejo == null) {
        break missingId;
      }

      id = R.id.animal_raca;
      TextView animalRaca = ViewBindings.findChildViewById(rootView, id);
      if (animalRaca == null) {
        break missingId;
      }

      // body is resolved in the same chain as the text fields. Losing the container from the
      // layout fails binding even if its former children remain elsewhere.
      id = R.id.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cria_identificacao_eletronica;
      TextView criaIdentificacaoEletronica = ViewBindings.findChildViewById(rootView, id);
      if (criaIdentificacaoEletronica == null) {
        break missingId;
      }

      id = R.id.cria_identificacao_fazenda;
      TextView criaIdentificacaoFazenda = ViewBindings.findChildViewById(rootView, id);
      if (criaIdentificacaoFazenda == null) {
        break missingId;
      }

      // header is checked before header_categoria and header_tipo_animal. If the container is
      // gone, the error names header rather than its children.
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_categoria;
      TextView headerCategoria = ViewBindings.findChildViewById(rootView, id);
      if (headerCategoria == null) {
        break missingId;
      }

      id = R.id.header_tipo_animal;
      TextView headerTipoAnimal = ViewBindings.findChildViewById(rootView, id);
      if (headerTipoAnimal == null) {
        break missingId;
      }

      id = R.id.numero_identificacao;
      TextView numeroIdentificacao = ViewBindings.findChildViewById(rootView, id);
      if (numeroIdentificacao == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. A layout whose root is another type throws
      // ClassCastException here, even though all nineteen children were found.
      return new RowManejoControleReprodutivoGeralBinding((FrameLayout) rootView,
          animalAlteracoesGinecologicas, animalAvaliacaoGinecologica, animalEscoreCorporal,
          animalEstadoProtocolo, animalGestacao, animalIdade, animalInseminacaoTouro,
          animalLocalidade, animalMotivoDescarte, animalPeso, animalProtocoloDiaManejo, animalRaca,
          body, criaIdentificacaoEletronica, criaIdentificacaoFazenda, header, headerCategoria,
          headerTipoAnimal, numeroIdentificacao);
    }
    // Turns the numeric id into its resource name for the message. For example,
    // "br.com.pelmedor.bovitech:id/animal_peso" is reported when animal_peso is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a layout that lacks a required id. It is thrown during binding,
    // before any caller can touch a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
