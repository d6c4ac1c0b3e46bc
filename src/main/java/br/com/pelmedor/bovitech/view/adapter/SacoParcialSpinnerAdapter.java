/*
 * Feeds SacoParcial values to a Spinner, showing each by its getNome text in a TextView built in
 * code rather than inflated. The closed spinner shows centred 16sp text with a down-arrow drawable
 * at the end. The open list shows 18sp text, vertically centred. Item ids are simply positions,
 * and getItemPosition lets a caller find the index to select for a given value.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.type.SacoParcial;

import java.util.List;

public class SacoParcialSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    private List<SacoParcial> elements;

    public SacoParcialSpinnerAdapter(Context context, List<SacoParcial> elements) {
        this.context = context;
        this.elements = elements;
    }

    /**
     * Relies on indexOf, so a match uses SacoParcial.equals; an absent value gives -1, and a
     * duplicate gives its first index.
     */
    public int getItemPosition(SacoParcial sacoParcial) {
        return elements.indexOf(sacoParcial);
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public SacoParcial getItem(int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id only stays tied to the same element while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView tv = new TextView(context);
        // Padding is in pixels and text size in sp.
        tv.setPadding(16, 16, 16, 16);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(elements.get(position).getNome());
        // Both the drop-down and the closed view use this same fixed text colour.
        tv.setTextColor(Color.parseColor("#3e2723"));
        return tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(16, 16, 16, 16);
        tv.setTextSize(16);
        // The arguments are left, top, right and bottom drawable resources, and 0 means none, so
        // only the right side gets the arrow.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        tv.setText(elements.get(position).getNome());
        tv.setTextColor(Color.parseColor("#3e2723"));
        return tv;
    }
}
