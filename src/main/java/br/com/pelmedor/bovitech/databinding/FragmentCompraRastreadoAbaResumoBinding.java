/*
 * Wraps the fragment_compra_rastreado_aba_resumo layout in an object that holds its root
 * LinearLayout, an inner LinearLayout and a TextView as fields, so callers can reach them without
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind. bind finds
 * both children by id and only then calls the private constructor. bind can also be called on its
 * own for a tree inflated elsewhere.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentCompraRastreadoAbaResumoBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final LinearLayout llAbaResumoBody;

@NonNull
public final TextView tvAbaResumoTitulo;

private FragmentCompraRastreadoAbaResumoBinding(@NonNull LinearLayout rootView,
@NonNull LinearLayout llAbaResumoBody, @NonNull TextView tvAbaResumoTitulo) {
this.rootView = rootView;
this.llAbaResumoBody = llAbaResumoBody;
this.tvAbaResumoTitulo = tvAbaResumoTitulo;
}

@NonNull
@Override
public LinearLayout getRoot() {
return rootView;
}

@NonNull
public static FragmentCompraRastreadoAbaResumoBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static FragmentCompraRastreadoAbaResumoBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// Inflating with attachToRoot false makes the call return the layout root, which bind needs, while
// a non-null parent still supplies matching layout params. When attachToParent is true the parent
// must not be null, because addView is then called on it.
View root = inflater.inflate(R.layout.fragment_compra_rastreado_aba_resumo, parent, false);
if (attachToParent) {
    parent.addView(root);
}
return bind(root);
}

@NonNull
public static FragmentCompraRastreadoAbaResumoBinding bind(@NonNull View rootView) {
// The body of this method is generated in a way you would not otherwise write.
int id;
missingId: {
id = R.id.ll_aba_resumo_body;
LinearLayout llAbaResumoBody = ViewBindings.findChildViewById(rootView, id);
if (llAbaResumoBody == null) {
break missingId;
}

id = R.id.tv_aba_resumo_titulo;
TextView tvAbaResumoTitulo = ViewBindings.findChildViewById(rootView, id);
if (tvAbaResumoTitulo == null) {
break missingId;
}

return new FragmentCompraRastreadoAbaResumoBinding((LinearLayout) rootView, llAbaResumoBody,
    tvAbaResumoTitulo);
}
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
