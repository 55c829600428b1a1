/*
 * Builds the rows of the main sidebar menu, each with a text, an optional icon and a separator.
 * The text comes from ItemName, and an icon value of -1 hides the image. The separator is made
 * visible only for the INVENTORY, INFORMATION, LOAD and LEFTS entries. Every other entry keeps
 * whatever separator visibility the layout declares.
 */
package com.galnodex.datamobile.inventory.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.ItemMainSidebar;

import java.util.List;

public class SidebarMain extends ArrayAdapter<ItemMainSidebar> {

    private final Context context;
    List<ItemMainSidebar> mList;

    public SidebarMain(Context context, List<ItemMainSidebar> _list) {
        super(context, R.layout.adapter_main_sidebar, _list);
        this.context = context;
        mList = _list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated for each position, so visibility changes made for one entry never
        // carry over to another.
        View rowView = inflater.inflate(R.layout.adapter_main_sidebar, parent, false);
        View separator = rowView.findViewById(R.id.SidebarSeparator);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.SidebarImage);
        TextView textView = (TextView) rowView.findViewById(R.id.SidebarText);
        ItemMainSidebar currentSidebarItem = mList.get(position);

        textView.setText(currentSidebarItem.ItemName);

        // ItemIcon holds a drawable resource id. -1 means no icon, and the image view is removed
        // so the text moves into its place.
        if(currentSidebarItem.ItemIcon != -1) imageView.setImageResource(currentSidebarItem.ItemIcon);
        else imageView.setVisibility(View.GONE);

        // The four entry types are compared by reference, so ItemType must hold the enum constants
        // themselves. Each matching entry has its separator shown.
        if((currentSidebarItem.ItemType == Enums.MainSidebarMenu.INVENTORY)
                || (currentSidebarItem.ItemType == Enums.MainSidebarMenu.INFORMATION)
                || (currentSidebarItem.ItemType == Enums.MainSidebarMenu.LOAD)
                || (currentSidebarItem.ItemType == Enums.MainSidebarMenu.LEFTS))
            separator.setVisibility(View.VISIBLE);


        return rowView;
    }

}
