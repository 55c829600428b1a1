/*
 * Binds a list of Place, Owner, Employee or Art objects to two-line rows showing a name and a
 * barcode text. The Class passed to the constructor, not each item's runtime type, picks how every
 * row reads its fields, so the list must hold objects castable to the matching type. Each call to
 * getView builds its row from scratch out of the shared layout.
 */
package com.galnodex.datamobile.inventory.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.objects.Art;
import com.galnodex.datamobile.inventory.objects.Employee;
import com.galnodex.datamobile.inventory.objects.Owner;
import com.galnodex.datamobile.inventory.objects.Place;

import java.util.List;

/**
 * The type parameter D is unchecked against clazz; a mismatch only shows up as a
 * ClassCastException when a row is bound.
 */
public class BaseListAdapter<D> extends ArrayAdapter<D> {

    List<D> list;
    DMBaseFragmentActivity activity;
    Class clazz;

    public BaseListAdapter(Class clazz, DMBaseFragmentActivity activity, List<D> list) {
        super(activity, R.layout.adapter_list_base, list);
        this.clazz = clazz;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call and convertView is not reused, so no view state
        // from an earlier position carries over.
        View rowView = inflater.inflate(R.layout.adapter_list_base, parent, false);
        TextView tvName = (TextView) rowView.findViewById(R.id.tvAdapterBaseListName);
        TextView tvBarcode = (TextView) rowView.findViewById(R.id.tvAdapterBaseListBarcode);

        String Name = "", Barcode = "";
        D ObjItem = list.get(position);

        // The branches are tested in order, and isAssignableFrom is true for the class itself or
        // any supertype. So a clazz of Object takes the first branch and treats every item as a
        // Place. A clazz matching none of the branches leaves both texts blank.
        if (clazz.isAssignableFrom(Place.class)) {
            Name = ((Place) ObjItem).Name;
            Barcode = ((Place) ObjItem).Barcode;
        } else if (clazz.isAssignableFrom(Owner.class)) {
            Name = ((Owner) ObjItem).Name;
            Barcode = ((Owner) ObjItem).Barcode;
        } else if (clazz.isAssignableFrom(Employee.class)) {
            Name = ((Employee) ObjItem).getName();
            Barcode = ((Employee) ObjItem).getBarcode();
        } else if (clazz.isAssignableFrom(Art.class)) {
            Art art = (Art) ObjItem;
            Name = art.Name;
            // For an Art item, the barcode line is the formatted Barcode_2. The RFID ticket is
            // added on a second line only when it is non-empty, so such rows show two lines in the
            // barcode view.
            Barcode = String.format(Utils.getResourceString(R.string.res_barcode_text), art.Barcode_2);
            if(!Utils.isNullOrEmpty(art.RFIDTicket))
                Barcode += "\n" +  String.format(Utils.getResourceString(R.string.res_art_rfid_ticket), art.RFIDTicket);
        }

        tvName.setText(Name);
        tvBarcode.setText(Barcode);

        return rowView;
    }

}
