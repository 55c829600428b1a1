/*
 * Renders a settings list where each entry is either a selectable item or a section separator.
 * Each entry's type decides which of two layouts is inflated. Both layouts show the entry's
 * ItemName in their single text view.
 */
package com.galnodex.datamobile.inventory.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.ItemSettings;

import java.util.List;

public class SettigsAdapter extends ArrayAdapter<ItemSettings> {

    private final Context context;
    List<ItemSettings> mList;

    public SettigsAdapter(Context context, List<ItemSettings> _list) {
        super(context, R.layout.adapter_settings_item, _list);
        this.context = context;
        mList = _list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This first inflation is replaced in both branches below, so the row returned always
        // comes from the branch that matches the entry's type.
        View rowView = inflater.inflate(R.layout.adapter_settings_item, parent, false);

        TextView textItem, textSeparator;

        ItemSettings curItem = mList.get(position);
        // Only ITEM uses the item layout. Every other type value, including null, falls through to
        // the separator layout.
        if(curItem.ItemType == Enums.TypeSettingsItem.ITEM) {
            rowView = inflater.inflate(R.layout.adapter_settings_item, parent, false);
            textItem = (TextView) rowView.findViewById(R.id.tvSettingsItemText);
            textItem.setText(curItem.ItemName);
        }else {
            rowView = inflater.inflate(R.layout.adapter_settings_separator, parent, false);
            textSeparator = (TextView) rowView.findViewById(R.id.tvSettingsSeparatorText);
            textSeparator.setText(curItem.ItemName);
        }



        return rowView;
    }

}
