/*
 * Shows Place objects as rows with the name above the barcode, inflating a new row for each
 * position from the places layout.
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
import com.galnodex.datamobile.inventory.objects.Place;

import java.util.List;

public class PlacesAdapter extends ArrayAdapter<Place> {

    List<Place> mListPlaces;
    DMBaseFragmentActivity mActivity;

    /**
     * The list is stored and also given to ArrayAdapter, so both read the same backing list.
     */
    public PlacesAdapter(DMBaseFragmentActivity activity, List<Place> _places) {
        super(activity, R.layout.adapter_list_places, _places);
        mListPlaces = _places;
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is built each call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.adapter_list_places, parent, false);

        TextView tvName = (TextView) rowView.findViewById(R.id.tvAdapterPlacesName);
        TextView tvBarcode = (TextView) rowView.findViewById(R.id.tvAdapterPlacesBarcode);

        // Name and Barcode are set as they are, with no label or empty check.
        Place ObjItem = mListPlaces.get(position);

        tvName.setText(ObjItem.Name);
        tvBarcode.setText(ObjItem.Barcode);

        return rowView;
    }

}
