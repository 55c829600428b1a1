/*
 * Shows a mixed list as single-text rows. RFIDTicket items show their EPCId, and Art items show
 * their name and Barcode_2 on two lines. Items of any other class get an empty row.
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
import com.galnodex.datamobile.inventory.objects.Art;
import com.galnodex.datamobile.inventory.objects.RFIDTicket;

import java.util.List;

public class OneLineTextAdapter extends ArrayAdapter {

    List<?> mList;
    DMBaseFragmentActivity mActivity;

    public OneLineTextAdapter(DMBaseFragmentActivity activity, List<?> _list) {
        // The layout id passed to super differs from the one-line layout that getView inflates.
        // ArrayAdapter keeps it only for views it builds itself, and this getView overrides those.
        super(activity, R.layout.adapter_list_places, _list);
        mList = _list;
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.adapter_list_one_line, parent, false);

        TextView tvText = (TextView) rowView.findViewById(R.id.tvAdapterOneLineText);

        try {
            // The class comparison is exact, so a subclass of RFIDTicket or Art matches neither
            // branch and its row stays empty.
            Class t = mList.get(position).getClass();
            if (t == RFIDTicket.class)
                tvText.setText("" + ((RFIDTicket) mList.get(position)).EPCId);
            else if (t == Art.class) {
                Art art = (Art) mList.get(position);
                // A carriage return and line feed separate the name from the barcode, so both
                // appear on separate lines of one TextView.
                tvText.setText(art.Name + "\r\n" + art.Barcode_2);
            }
        } catch (Exception ex) {
            // Any exception during binding is printed and swallowed, and the row is still returned
            // with whatever text it has.
            ex.printStackTrace();
        }

        return rowView;
    }

}
