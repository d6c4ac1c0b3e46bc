package br.com.pelmedor.bovitech.view.adapter.spinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Comparator;

/**
 * Spinner adapter whose first row is a "nothing selected" placeholder; the data rows follow it,
 * so spinner position p holds data item p - 1. Subclasses keep the data and its order.
 */
public abstract class BioxNothingSelectedSpinnerAdapter<T> extends BaseAdapter implements Comparator<T> {

    private final Spinner spinner;

    public BioxNothingSelectedSpinnerAdapter(Spinner spinner) {
        this.spinner = spinner;
    }

    public abstract T getNothingSelectedDataItem();

    protected abstract String getNothingSelectedText(T nothingSelectedDataItem);

    protected abstract String getDataItemText(int position);

    protected abstract int getDataItemCount();

    protected abstract T getDataItem(int position);

    /** The chosen data item, or null while the placeholder is selected. */
    public T getSelectedDataItem() {
        int position = spinner.getSelectedItemPosition();
        if (position <= 0 || position > getDataItemCount()) {
            return null;
        }
        return getDataItem(position - 1);
    }

    /** Selects data item dataItemIndex; -1 selects the placeholder. */
    public void setSelection(int dataItemIndex) {
        spinner.setSelection(dataItemIndex + 1);
    }

    @Override
    public int getCount() {
        return getDataItemCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? getNothingSelectedDataItem() : getDataItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return texto(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return texto(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View texto(int position, View convertView, ViewGroup parent, int layout) {
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        view.setText(position == 0 ? getNothingSelectedText(getNothingSelectedDataItem()) : getDataItemText(position - 1));
        return view;
    }
}
