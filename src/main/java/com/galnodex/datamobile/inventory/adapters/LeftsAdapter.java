/*
 * Lists Left items as single-line rows showing each item's name, inflating a new row per position
 * from the lefts layout.
 */
package com.galnodex.datamobile.inventory.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.objects.Left;

import java.util.List;

public class LeftsAdapter extends ArrayAdapter<Left> {

    List<Left> mListLefts;
    DMBaseFragmentActivity ParentActivity;


    public LeftsAdapter(DMBaseFragmentActivity activity, List<Left> _lefts) {
        super(activity, R.layout.adapter_list_lefts, _lefts);
        mListLefts = _lefts;
        ParentActivity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ParentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.adapter_list_lefts, parent, false);

        TextView tvName = (TextView) rowView.findViewById(R.id.tvAdapterLeftsName);

        // The row text comes straight from getName(), with no label, formatting or empty check.
        tvName.setText(mListLefts.get(position).getName());

        return rowView;
    }

}
