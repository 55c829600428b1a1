/*
 * Shows Owner objects as name-and-barcode rows, reusing the places layout and its view ids, with a
 * new row inflated for each position.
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
import com.galnodex.datamobile.inventory.objects.Owner;

import java.util.List;

public class OwnersAdapter extends ArrayAdapter<Owner> {

    DMBaseFragmentActivity mFragment;
    List<Owner> mListOwners;

    public OwnersAdapter(DMBaseFragmentActivity mFragment, List<Owner> _owners) {
        super(mFragment, R.layout.adapter_list_places, _owners);
        mListOwners = _owners;
        this.mFragment = mFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The system inflater is taken from the activity held in mFragment, which is also the
        // adapter's context.
        LayoutInflater inflater = (LayoutInflater) mFragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.adapter_list_places, parent, false);

        TextView tvName = (TextView) rowView.findViewById(R.id.tvAdapterPlacesName);
        TextView tvBarcode = (TextView) rowView.findViewById(R.id.tvAdapterPlacesBarcode);

        // Name and Barcode are shown as they are, with no label or empty check, in the same two
        // views a place row uses.
        Owner ObjItem = mListOwners.get(position);

        tvName.setText(ObjItem.Name);
        tvBarcode.setText(ObjItem.Barcode);

        return rowView;
    }

}
