/*
 * Builds the rows for the scan screen's RFID ticket list from log entries, showing the art's name,
 * barcode and RFID ticket along with place and owner lines. The place and owner lines compare the
 * value recorded in the log with the art's own value. They switch to a red "changed" text when the
 * log marks a change. The background marks scanned or parameter-invalid entries. Rows are
 * display-only, so the row and its menu button do nothing when tapped.
 */
package com.galnodex.datamobile.inventory.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.forms.fragments.InventoryScanArtFragment;
import com.galnodex.datamobile.inventory.objects.Log;

import java.util.List;

public class InventoryRFIDTicketsAdapter extends ArrayAdapter<Log> {

    List<Log> mListLogs;
    InventoryScanArtFragment mFragment;

    public InventoryRFIDTicketsAdapter(InventoryScanArtFragment mFragment, List<Log> _logs) {
        super(mFragment.parentActivity, R.layout.adapter_list_inventory_rfid_tickets, _logs);
        mListLogs = _logs;
        this.mFragment = mFragment;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mFragment.parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.adapter_list_inventory_rfid_tickets, parent, false);

        RelativeLayout rlViewBG = (RelativeLayout) rowView.findViewById(R.id.relInventoryRFIDTicketsAllView);

        TextView tvName = (TextView) rowView.findViewById(R.id.tvAdapterInventoryRFIDTicketsArtName);
        TextView tvBarcode = (TextView) rowView.findViewById(R.id.tvAdapterInventoryRFIDTicketsArtBarcode);
        TextView tvRFID = (TextView) rowView.findViewById(R.id.tvAdapterInventoryRFIDTicketsArtRFID);
        TextView tvPlace = (TextView) rowView.findViewById(R.id.tvAdapterInventoryRFIDTicketsArtPlace);
        TextView tvOwner = (TextView) rowView.findViewById(R.id.tvAdapterInventoryRFIDTicketsArtOwner);
        ImageButton imgBtnMenu = (ImageButton) rowView.findViewById(R.id.imgBtnAdapterInventoryRFIDTicketsMenu);

        // With a null or empty list a blank Log stands in for the row. With a non-empty list,
        // position must be within range.
        Log mCurrentLog = (mListLogs != null && mListLogs.size() > 0) ? mListLogs.get(position) : new Log();

        // Each text view is hidden when its source value is null or empty, so absent data takes up
        // no space.
        if(!Utils.isNullOrEmpty(mCurrentLog.getArt().Name))
            tvName.setText(mCurrentLog.getArt().Name);
        else
            tvName.setVisibility(View.GONE);

        if(!Utils.isNullOrEmpty(mCurrentLog.getArt().Barcode_2))
            tvBarcode.setText(Utils.getResourceString(R.string.res_barcode) + ": " + mCurrentLog.getArt().Barcode_2);
        else
            tvBarcode.setVisibility(View.GONE);

        // The RFID ticket goes through the localized format string, unlike the name and barcode,
        // which are set directly or joined with a label.
        if(!Utils.isNullOrEmpty(mCurrentLog.getArt().RFIDTicket))
            tvRFID.setText(String.format(Utils.getResourceString(R.string.res_art_rfid_ticket), mCurrentLog.getArt().RFIDTicket));
        else
            tvRFID.setVisibility(View.GONE);

        // Both colours are looked up per row; colorChanged is used only for place or owner lines
        // that report a change.
        int colorDefault = mFragment.parentActivity.getResources().getColor(R.color.color_textview);
        int colorChanged = mFragment.parentActivity.getResources().getColor(R.color.res_red_dark);

        // The colour is reset first, so red only appears when this row takes the changed branch
        // below.
        tvPlace.setTextColor(colorDefault);
        // With both places known, the default text shows the art's place. When the log's place
        // name is non-empty and isPlaceWasChanged is true, the text becomes the changed format
        // with the art's place, then the log's place, in red. For example, "Hall A" and "Room 3"
        // fill the two slots in that order. With only one side present, that side's name is shown
        // with the plain label.
        if (mCurrentLog.getPlace() != null & mCurrentLog.getArt().Place != null) {
            String currentTxt = Utils.getResourceString(R.string.res_place) + ": " + mCurrentLog.getArt().Place.Name;
            if (!Utils.isNullOrEmpty(mCurrentLog.getPlace().Name) && mCurrentLog.isPlaceWasChanged()) {
                currentTxt = String.format(Utils.getResourceString(R.string.res_inventory_place_was_changed), mCurrentLog.getArt().Place.Name, mCurrentLog.getPlace().Name);
                tvPlace.setTextColor(colorChanged);
            }
            tvPlace.setText(currentTxt);
            tvPlace.setVisibility(View.VISIBLE);
        } else if (mCurrentLog.getPlace() != null) {
            tvPlace.setText(Utils.getResourceString(R.string.res_place) + ": " + mCurrentLog.getPlace().Name);
            tvPlace.setVisibility(View.VISIBLE);
        } else if (mCurrentLog.getArt().Place != null) {
            tvPlace.setText(Utils.getResourceString(R.string.res_place) + ": " + mCurrentLog.getArt().Place.Name);
            tvPlace.setVisibility(View.VISIBLE);
        }
        else
            tvPlace.setVisibility(View.GONE);

        tvOwner.setTextColor(colorDefault);
        // With both owners known, the default text uses the log's owner, not the art's. The
        // changed branch is gated on the art owner's Code, not its Name, and it formats the art
        // owner's name, then the log owner's name, in red.
        if (mCurrentLog.getOwner() != null & mCurrentLog.getArt().Owner != null) {
            String currentTxt = Utils.getResourceString(R.string.res_owner) + ": " + mCurrentLog.getOwner().Name;
            if (!Utils.isNullOrEmpty(mCurrentLog.getArt().Owner.Code) && mCurrentLog.isOwnerWasChanged()) {
                currentTxt = String.format(Utils.getResourceString(R.string.res_inventory_owner_was_changed), mCurrentLog.getArt().Owner.Name, mCurrentLog.getOwner().Name);
                tvOwner.setTextColor(colorChanged);
            }
            tvOwner.setText(currentTxt);
            tvOwner.setVisibility(View.VISIBLE);
        } else if (mCurrentLog.getOwner() != null) {
            tvOwner.setText(Utils.getResourceString(R.string.res_owner) + ": " + mCurrentLog.getOwner().Name);
            tvOwner.setVisibility(View.VISIBLE);
        } else if (mCurrentLog.getArt().Owner != null) {
            tvOwner.setText(Utils.getResourceString(R.string.res_owner) + ": " + mCurrentLog.getArt().Owner.Name);
            tvOwner.setVisibility(View.VISIBLE);
        } else
            tvOwner.setVisibility(View.GONE);

        // Order matters here. A scanned entry gets the correct background first, and an entry that
        // fails isValidOnParams then overrides it with the incorrect one. An entry that is neither
        // keeps the layout default.
        if(mCurrentLog.isWasScanned()) rlViewBG.setBackgroundResource(R.drawable.list_item_task_correct_background);
        if(!mCurrentLog.isValidOnParams()) rlViewBG.setBackgroundResource(R.drawable.list_item_task_incorrect_background);

        // The row is disabled and its click listener is cleared, so list item clicks have no
        // effect.
        rowView.setEnabled(false);
        rowView.setOnClickListener(null);
        // The empty listener makes taps on the menu button do nothing.
        imgBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rowView;
    }

}
