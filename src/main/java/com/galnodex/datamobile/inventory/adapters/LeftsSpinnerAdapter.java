/*
 * Serves Left items to a spinner, using the same single-text layout for both the closed spinner
 * and its dropdown rows. Each row shows the item's name.
 */
package com.galnodex.datamobile.inventory.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.objects.Left;

import java.util.List;

public class LeftsSpinnerAdapter extends ArrayAdapter<Left> {

    private final Context context;
    private final List<Left> listLefts;

    public LeftsSpinnerAdapter(Context context, List<Left> _lefts) {
        super(context, R.layout.spinner, _lefts);
        this.context = context;
        listLefts = _lefts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.spinner, parent, false);
        TextView tvText = (TextView) rowView.findViewById(R.id.spnrAdapterText);
        // Concatenating with an empty string turns a null name into the text "null", not an empty
        // view.
        tvText.setText("" + listLefts.get(position).getName());

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // Delegating here makes dropdown entries identical to the selected view, in the same
        // spinner layout and with the same text.
        return getView(position, convertView, parent);
    }
}
