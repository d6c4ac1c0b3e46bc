/*
 * Binds the fragment_compra_rastreado layout, a CardView root that holds a divider, a RadioGroup
 * with two RadioButtons, and a subtitle TextView. The inflate overloads create the tree and pass
 * it to bind. bind checks each child by id in a fixed order and wraps the divider view in its own
 * BioxDividerBinding. It builds the instance only after every lookup has succeeded, and otherwise
 * throws, naming the first id it could not find.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentCompraRastreadoBinding implements ViewBinding {
@NonNull
private final CardView rootView;

/**
 * Holds a nested binding for the divider rather than the raw view, so the divider's own fields are
 * reached through this object.
 */
@NonNull
public final BioxDividerBinding divider1;

@NonNull
public final RadioButton radioExtratoBnd;

@NonNull
public final RadioButton radioFazendaRastreada;

@NonNull
public final RadioGroup radioTipoCompra;

@NonNull
public final TextView tvSubtitulo;

private FragmentCompraRastreadoBinding(@NonNull CardView rootView, @NonNull BioxDividerBinding divider1,
@NonNull RadioButton radioExtratoBnd, @NonNull RadioButton radioFazendaRastreada,
@NonNull RadioGroup radioTipoCompra, @NonNull TextView tvSubtitulo) {
this.rootView = rootView;
this.divider1 = divider1;
this.radioExtratoBnd = radioExtratoBnd;
this.radioFazendaRastreada = radioFazendaRastreada;
this.radioTipoCompra = radioTipoCompra;
this.tvSubtitulo = tvSubtitulo;
}

@NonNull
@Override
public CardView getRoot() {
return rootView;
}

@NonNull
public static FragmentCompraRastreadoBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static FragmentCompraRastreadoBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
View root = inflater.inflate(R.layout.fragment_compra_rastreado, parent, false);
if (attachToParent) {
    parent.addView(root);
}
return bind(root);
}

@NonNull
public static FragmentCompraRastreadoBinding bind(@NonNull View rootView) {
// The body of this method is generated in a way you would not otherwise write.
int id;
// id is set before every lookup, so after a break out of this block it still holds the id that
// came back null. For example, if the divider is found but radio_extrato_bnd is not, the exception
// names radio_extrato_bnd and the later lookups never run.
missingId: {
id = R.id.divider1;
View divider1 = ViewBindings.findChildViewById(rootView, id);
if (divider1 == null) {
break missingId;
}
BioxDividerBinding binding_divider1 = BioxDividerBinding.bind(divider1);

id = R.id.radio_extrato_bnd;
RadioButton radioExtratoBnd = ViewBindings.findChildViewById(rootView, id);
if (radioExtratoBnd == null) {
break missingId;
}

id = R.id.radio_fazenda_rastreada;
RadioButton radioFazendaRastreada = ViewBindings.findChildViewById(rootView, id);
if (radioFazendaRastreada == null) {
break missingId;
}

id = R.id.radio_tipo_compra;
RadioGroup radioTipoCompra = ViewBindings.findChildViewById(rootView, id);
if (radioTipoCompra == null) {
break missingId;
}

id = R.id.tv_subtitulo;
TextView tvSubtitulo = ViewBindings.findChildViewById(rootView, id);
if (tvSubtitulo == null) {
break missingId;
}

return new FragmentCompraRastreadoBinding((CardView) rootView, binding_divider1, radioExtratoBnd,
    radioFazendaRastreada, radioTipoCompra, tvSubtitulo);
}
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
