/*
 * Renders log entries for the inventory log/task screen, with each row showing the art's name and
 * barcode plus a menu button. The fragment supplies the context through its parentActivity and the
 * current filter, which it reads on each bind. In TASK filter mode the menu is hidden and the row
 * background marks scanned versus unscanned entries. Menu taps go back to the fragment's
 * ShowMenuRowDialog with the row's log.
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
import com.galnodex.datamobile.inventory.forms.fragments.InventoryLogTaskFragment;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.Log;

import java.util.List;

public class InventoryLogTaskAdapter extends ArrayAdapter<Log> {

    List<Log> mListLogs;
    InventoryLogTaskFragment mFragment;

    public InventoryLogTaskAdapter(InventoryLogTaskFragment mFragment, List<Log> _logs) {
        // The fragment's parentActivity is read here and again in every getView, so it must be set
        // before the adapter is built.
        super(mFragment.parentActivity, R.layout.adapter_list_inventory_logtask, _logs);
        mListLogs = _logs;
        this.mFragment = mFragment;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mFragment.parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.adapter_list_inventory_logtask, parent, false);

        RelativeLayout rlViewBG = (RelativeLayout) rowView.findViewById(R.id.relInventoryLogTaskAllView);

        TextView tvName = (TextView) rowView.findViewById(R.id.tvAdapterInventoryLogTaskArtName);
        TextView tvBarcode = (TextView) rowView.findViewById(R.id.tvAdapterInventoryLogTaskArtBarcode);
        final ImageButton imgBtnMenu = (ImageButton) rowView.findViewById(R.id.imgBtnAdapterInventoryLogTaskMenu);

        // This is declared final so the click listener below captures the log bound to this
        // position, not whatever position the list later shows.
        final Log mCurrentLog = mListLogs.get(position);

        // In TASK filter mode the menu button is hidden (with its word, in the frame that holds
        // both) and the background shows whether the entry was scanned. Other modes keep the
        // button and the layout's default background.
        if(mFragment.currentFilter == Enums.LogTaskFilterType.TASK)
            ((View) imgBtnMenu.getParent()).setVisibility(View.GONE);

        // An empty or null name hides the view, so the row collapses instead of leaving a blank
        // line.
        if(!Utils.isNullOrEmpty(mCurrentLog.getArt().Name))
            tvName.setText(mCurrentLog.getArt().Name);
        else
            tvName.setVisibility(View.GONE);

        // The barcode is prefixed with the localized label and a colon, for example "Barcode:
        // 12345" when Barcode_2 is "12345".
        if(!Utils.isNullOrEmpty(mCurrentLog.getArt().Barcode_2))
            tvBarcode.setText(Utils.getResourceString(R.string.res_barcode) + ": " + mCurrentLog.getArt().Barcode_2);
        else
            tvBarcode.setVisibility(View.GONE);

        // The filter is checked again here because only TASK mode recolours the row. Other modes
        // keep the layout's background whether or not the entry was scanned.
        if(mFragment.currentFilter == Enums.LogTaskFilterType.TASK) {
            if (mCurrentLog.isWasScanned())
                rlViewBG.setBackgroundResource(R.drawable.list_item_task_correct_background);
            else
                rlViewBG.setBackgroundResource(R.drawable.list_item_task_incorrect_background);
        }

        // The button is the anchor for the dialog. In TASK mode the listener is still attached,
        // but its frame is gone, so it cannot be tapped.
        imgBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragment.ShowMenuRowDialog(imgBtnMenu, mCurrentLog);
            }
        });

        return rowView;
    }

}
