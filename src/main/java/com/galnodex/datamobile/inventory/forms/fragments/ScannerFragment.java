/*
 * Runs a scanner test screen. Barcode reads appear in a text view, RFID tag reads appear in a
 * list, and a seek bar sets the antenna power of the shared reader held in Core.RFID. onCreateView
 * inflates the layout, sets up the toolbar and its drawer toggle, then calls initViews. initViews
 * binds the views, wires the power button and seek bar, and sizes the bar from the reader's
 * reported power range. The two scan callbacks swap which of the text view and the list is
 * visible, so only the latest kind of result is shown.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.adapters.OneLineTextAdapter;
import com.galnodex.datamobile.inventory.core.Core;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundType;
import com.galnodex.datamobile.inventory.forms.activities.MainActivity;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.terminals.ChainWay;
import com.galnodex.datamobile.inventory.terminals.honeywellih25.HoneywellIh25;
import com.galnodex.datamobile.inventory.terminals.tsl_2128.Tsl2128;
import com.galnodex.datamobile.inventory.terminals.urovo_dt_50p.UrovoDt50p;
import com.galnodex.datamobile.inventory.terminals.zebrarfd40.ZebraRFID40;

public class ScannerFragment extends DMBaseFragment {

    /**
     * These view fields are bound in initViews and then read by the listeners and scan callbacks.
     */
    TextView tvTestScannerBarcode;
    ListView lvTestRFIDTickets;
    SeekBar sbRfidPower;
    FloatingActionButton enterRfidPower;
    LinearLayout rfidPowerContainer;
    TextView rfidPowerLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_scanner, null);

        // Retaining the instance keeps field values across configuration changes, but onCreateView
        // still runs again, so the views are rebound each time.
        setRetainInstance(true);
        // The host must be a DMBaseFragmentActivity, and the navigation click casts it further to
        // MainActivity, so any other host throws ClassCastException.
        parentActivity = (DMBaseFragmentActivity) getActivity();
        parentActivity.setCameraButtonVisibility(true);
        parentActivity.initToolbar(R.menu.menu_empty,
                Utils.getResourceString(R.string.res_sidebar_item_scanner),
                null, R.mipmap.ic_sidebar);
        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) parentActivity).changeStateDrawer();
            }
        });

        initViews(v);

        // updateData runs only on a fresh creation and is skipped when restoring saved state. Here
        // it is a no-op anyway.
        if (savedInstanceState == null) {
            updateData();
        }

        return v;
    }

    @Override
    public void updateData() {
    }

    @SuppressLint("DefaultLocale")
    public void initViews(final View v) {
        tvTestScannerBarcode = v.findViewById(R.id.tvTestScannerBarcode);
        lvTestRFIDTickets = v.findViewById(R.id.lvTestRFIDTickets);
        sbRfidPower = v.findViewById(R.id.rfidPower);
        rfidPowerContainer = v.findViewById(R.id.rfidPowerContainer);
        rfidPowerLabel = v.findViewById(R.id.rfidPowerLabel);
        enterRfidPower = v.findViewById(R.id.enterRfidPower);

        // Progress is turned back into an absolute power before it is sent. For Tsl2128,
        // HoneywellIh25, UrovoDt50p and ZebraRFID40 the minimum is added: min 5 and progress 20
        // send 25. Any other reader, ChainWay included, gets the raw progress. The snackbar shows
        // only if reconnectAndSetAntennaPower returns without throwing. Otherwise the exception
        // message is shown as an error.
        enterRfidPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(Core.RFID instanceof Tsl2128)
                        Core.RFID.reconnectAndSetAntennaPower(Core.RFID.getMinAntennaPower() +
                                sbRfidPower.getProgress());
                    else if(Core.RFID instanceof HoneywellIh25)
                        Core.RFID.reconnectAndSetAntennaPower(Core.RFID.getMinAntennaPower() +
                                sbRfidPower.getProgress());
                    else if(Core.RFID instanceof UrovoDt50p)
                        Core.RFID.reconnectAndSetAntennaPower(Core.RFID.getMinAntennaPower() +
                                sbRfidPower.getProgress());
                    else if(Core.RFID instanceof ZebraRFID40)
                        Core.RFID.reconnectAndSetAntennaPower(Core.RFID.getMinAntennaPower() +
                                sbRfidPower.getProgress());
                    else Core.RFID.reconnectAndSetAntennaPower(sbRfidPower.getProgress());

                    Utils.showSnackbar(Utils.getResourceString(R.string.res_settings_rfid_power_success));

                } catch (Exception e) {
                    Utils.showError(Utils.getResourceString(R.string.res_rfid_send_query_error), e.getMessage(), e);
                }
            }
        });

        sbRfidPower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows progress as a whole percent of the bar's max. For example,
                // progress 30 with max 60 gives 0.5 * 100, shown as 50.
                rfidPowerLabel.setText(String.format(getString(R.string.res_rfid_power_label),
                        Math.round(progress * 1.0f / seekBar.getMax() * 100f)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Max is set before progress because SeekBar clamps progress to the current max. Every
        // branch except the last sets max to max minus min. Only Tsl2128 also stores progress as
        // an offset above min. ChainWay, HoneywellIh25, UrovoDt50p and ZebraRFID40 store the raw
        // power. For other readers the layout's max is kept, and progress is a percent from
        // calculatePercentByAntennaPower.
        if(Core.RFID instanceof Tsl2128) {
            sbRfidPower.setMax(Core.RFID.getMaxAntennaPower() -
                    Core.RFID.getMinAntennaPower());
            sbRfidPower.setProgress(Core.RFID.getAntennaPower() -
                    Core.RFID.getMinAntennaPower());
        } else if(Core.RFID instanceof ChainWay) {
            sbRfidPower.setMax(Core.RFID.getMaxAntennaPower() -
                    Core.RFID.getMinAntennaPower());
            sbRfidPower.setProgress(Core.RFID.getAntennaPower());
        } else if(Core.RFID instanceof HoneywellIh25) {
            sbRfidPower.setMax(Core.RFID.getMaxAntennaPower() -
                    Core.RFID.getMinAntennaPower());
            sbRfidPower.setProgress(Core.RFID.getAntennaPower());
        } else if(Core.RFID instanceof UrovoDt50p) {
            sbRfidPower.setMax(Core.RFID.getMaxAntennaPower() -
                    Core.RFID.getMinAntennaPower());
            sbRfidPower.setProgress(Core.RFID.getAntennaPower());
        } else if(Core.RFID instanceof ZebraRFID40) {
            sbRfidPower.setMax(Core.RFID.getMaxAntennaPower() -
                    Core.RFID.getMinAntennaPower());
            sbRfidPower.setProgress(Core.RFID.getAntennaPower());
        } else {
            sbRfidPower.setProgress(calculatePercentByAntennaPower());
        }

        // Скрываем настройку мощности, если RFID нет или мощность нельзя изменить
        if(!Core.RFID.HasRFID ||
                (Core.RFID.IsRFIDConnected && !Core.RFID.canChangeRfidPower)) {
            // A reader that has RFID but is not yet connected keeps the controls visible, because
            // canChangeRfidPower is checked only once IsRFIDConnected is true.
            rfidPowerContainer.setVisibility(View.GONE);
            rfidPowerLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the reader's current power as a percent of its min-to-max range, or 0 when the
     * reader is disconnected.
     */
    private int calculatePercentByAntennaPower() {
        int result;

        if(!Core.RFID.IsRFIDConnected)
            return 0;

        int min = Core.RFID.getMinAntennaPower();
        int prog = Core.RFID.getAntennaPower() - min;

        // Any reader that reports a max or a min of 1 or less gets 0 here, even when connected.
        // This also keeps the divisor from being zero when both bounds are equal and small.
        if(Core.RFID.getMaxAntennaPower() <= 1 || Core.RFID.getMinAntennaPower() <= 1)
            return 0;

        // The power above the minimum is scaled to the reported range in percent. For example, power 60
        // with min 30 and max 100 gives 30 / 0.7 ≈ 42.86, which rounds to 43.
        result = Math.round(prog / ((Core.RFID.getMaxAntennaPower() -
                Core.RFID.getMinAntennaPower()) / 100f));

        return result;
    }

    @Override
    public void resultFromScanner(BarcodeArgs args) {
        // Each barcode read replaces the text, hides any RFID list and plays the success sound,
        // whatever the barcode content is.
        tvTestScannerBarcode.setVisibility(View.VISIBLE);
        lvTestRFIDTickets.setVisibility(View.GONE);

        tvTestScannerBarcode.setText(args.Barcode);
        SoundManager.INSTANCE.play(SoundType.BARCODE_SUCCESS);
    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs args) {

        // A null argument or an empty tag list falls through to the text view with a "no tags
        // found" message.
        if (args != null && args.Tickets.size() > 0) {
            tvTestScannerBarcode.setVisibility(View.GONE);
            lvTestRFIDTickets.setVisibility(View.VISIBLE);
            // A new adapter is set on every read, so the list shows only the latest batch of tags
            // and does not accumulate them.
            lvTestRFIDTickets.setAdapter(
                    new OneLineTextAdapter(parentActivity, args.Tickets));

        } else {
            tvTestScannerBarcode.setVisibility(View.VISIBLE);
            // The message is a literal string rather than a resource, and it reuses the text view
            // that shows barcodes.
            tvTestScannerBarcode.setText("Меток не обнаружено");
            lvTestRFIDTickets.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog and async-task callbacks from DMBaseFragment are overridden as no-ops on this
     * screen.
     */
    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {}

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {}

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {}

    @Override
    public void cancelTaskListener(Enums.AsyncResult resultType, Enums.DialogTypes dialogType, Object sender, Object... params) {}
}
