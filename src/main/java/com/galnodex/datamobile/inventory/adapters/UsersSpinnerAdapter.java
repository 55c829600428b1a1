/*
 * Supplies a spinner with one row per User, showing each user's name through the shared spinner
 * layout in both the closed field and the open drop-down list.
 */
package com.galnodex.datamobile.inventory.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.objects.User;

import java.util.List;

public class UsersSpinnerAdapter extends ArrayAdapter<User> {

    private final Context context;
    private final List<User> listUsers;

    public UsersSpinnerAdapter(Context context,  List<User> listUsers) {
        super(context, R.layout.spinner, listUsers);
        this.context = context;
        this.listUsers = listUsers;
    }

    /**
     * Inflates a new row on every call and never reuses convertView, then writes the name of the
     * user at position; appending "" turns a null name into the text "null" instead of throwing.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View controlView = inflater.inflate(R.layout.spinner, parent, false);
        TextView txtGeneric = controlView.findViewById(R.id.spnrAdapterText);
        User user = listUsers.get(position);
        txtGeneric.setText(user.getName() + "");
        return controlView;
    }

    /**
     * Builds drop-down rows exactly as getView does, so the open list shows the same text as the
     * closed field.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View controlView = inflater.inflate(R.layout.spinner, parent, false);
        TextView txtGeneric = controlView.findViewById(R.id.spnrAdapterText);
        User user = listUsers.get(position);
        txtGeneric.setText(user.getName() + "");
        return controlView;
    }
}
