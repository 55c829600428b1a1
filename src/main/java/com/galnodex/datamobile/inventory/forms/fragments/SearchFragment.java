/*
 * Helps find a tagged item by the strength of its RFID signal. An item is picked by a typed or
 * scanned barcode, through a chooser activity, or handed in as an inventory log. GetArt looks it
 * up in the background, cancelTaskListener keeps the first match in CurrentArt, and updateData
 * shows its fields. resultFromRFIDScanner smooths incoming readings in a ten-entry buffer and
 * drives the percent label, the progress bar and, on ChainWay readers, a tick sound timer.
 * curentRfidTicket holds the tag that a Tsl2128 reader is told to locate on resume and after each
 * lookup.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Core;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.ThreadTask;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.core.sound_manager.ChainwayStabListener;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundType;
import com.galnodex.datamobile.inventory.core.sound_manager.TickSoundTimer;
import com.galnodex.datamobile.inventory.forms.activities.ChoiceItemActivity;
import com.galnodex.datamobile.inventory.forms.activities.MainActivity;
import com.galnodex.datamobile.inventory.helpers.AnimatingProgressBar;
import com.galnodex.datamobile.inventory.helpers.Constants;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.DMWaitDialog;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.Art;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.Log;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.terminals.ChainWay;
import com.galnodex.datamobile.inventory.terminals.ChainWayR6;
import com.galnodex.datamobile.inventory.terminals.tsl_2128.Tsl2128;
import com.galnodex.datamobile.inventory.terminals.zebra_api_3.ZebraRFIDApi3;
import com.galnodex.dmelements.classes.interfaces.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends DMBaseFragment {
    /**
     * Tag being searched for, set from the log's art or from the chooser's RFID_EPC extra. While
     * it is null or empty, no locate is started on a Tsl2128 reader, and a plain barcode search
     * leaves it unchanged.
     */
    String curentRfidTicket = "";

    //region Fields
    TextView tvRFIDSearchActionDoScan;
    TextView tvRFIDSearchBarcode;
    TextView tvRFIDSearchArtName;
    TextView tvRFIDSearchArtOwner;
    TextView tvRFIDSearchArtPlace;
    TextView tvRFIDSearchRFIDTicket;
    RelativeLayout rlRFIDSearchArtInfo;

    TextView tvRFIDSearchPercent;
    /**
     * Smoothing buffer: once it holds rfidBufferSize readings, the next reading shows their
     * average instead of itself and empties it.
     */
    List<Integer> rfidSignalList = new ArrayList<>();
    final int rfidBufferSize = 10;
    /**
     * Last nonzero percent, used in place of a zero reading so that brief dropouts do not pull the
     * bar down.
     */
    int previousRssi = 0;
    /**
     * Counts zero readings since the last flush or the last forced zero. Nonzero readings do not
     * reset it.
     */
    int zeroRFIDSignalCounter = 0;
    AnimatingProgressBar pgRFIDSearch;
    TickSoundTimer soundTimer;
    /**
     * Set by clearData and reset by onRFIDKeyPressed. On Zebra readers flagged
     * isDispatchKeyDevice, readings that arrive after a clear are dropped until the key is pressed
     * again.
     */
    boolean dataIsCleared = false;

    boolean fromLog = false;
    Log currentLog = null;
    FloatingActionButton commitTag;

    //endregion Fields

    //region Properties
    public Art CurrentArt;
    //endregion Properties

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_search, null);

        // Keeps this instance, along with CurrentArt and the tag, across configuration changes.
        setRetainInstance(true);

        parentActivity.setCameraButtonVisibility(false);

        // When opened with an INVENTORY_LOG argument, the art and its tag come from the log. The toolbar,
        // menu and search view are left untouched, and commitTag is the only action.
        if (getArguments() != null && getArguments().getParcelable("INVENTORY_LOG") != null) {
            currentLog = getArguments().getParcelable("INVENTORY_LOG");
            CurrentArt = currentLog.getArt();
            curentRfidTicket = CurrentArt.RFIDTicket;
            fromLog = true;
        } else {
            parentActivity = ((DMBaseFragmentActivity) getActivity());
            parentActivity.initToolbar(R.menu.menu_rfid_search, Utils.getResourceString(R.string.res_sidebar_item_search), null, R.mipmap.ic_sidebar);
            setToolbarNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) parentActivity).changeStateDrawer();
                }
            });

            setToolbarOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // The chooser is started from the activity, and its answer comes back under
                    // REQUEST_CHOICE_ART_WITH_RFID_TICKET, which onActivityResult below handles.
                    if (menuItem.getItemId() == R.id.action_rfid_search_add_art) {
                        Intent intent = new Intent(parentActivity, ChoiceItemActivity.class);
                        intent.putExtra(Constants.REQUEST_CHOICE_TYPE, Enums.ChoiceItemType.CHOICE_ART_WITH_RFID_TICKET);
                        getActivity().startActivityForResult(intent, Constants.REQUEST_CHOICE_ART_WITH_RFID_TICKET);

                    }
                    // Every menu click is reported as handled, even when it is not the add item.
                    return true;
                }
            });

            parentActivity.setSearchView(R.id.action_rfid_search_search_barcode, Utils.getResourceString(R.string.res_enter_barcode), new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String barcode) {
                    // Drops the keyboard focus but keeps the view expanded, then treats the typed
                    // text exactly like a scanned barcode.
                    parentActivity.getSearchView().clearFocus();
                    parentActivity.getSearchView().setIconified(false);
                    resultFromScanner(new BarcodeArgs(barcode));
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Returning true for each keystroke suppresses default handling, so only a
                    // submit starts a lookup.
                    return true;
                }
            });
        }

        tvRFIDSearchActionDoScan = rootView.findViewById(R.id.tvRFIDSearchActionDoScan);

        tvRFIDSearchBarcode = rootView.findViewById(R.id.tvRFIDSearchBarcode);
        tvRFIDSearchArtName = rootView.findViewById(R.id.tvRFIDSearchArtName);
        tvRFIDSearchArtOwner = rootView.findViewById(R.id.tvRFIDSearchArtOwner);
        tvRFIDSearchArtPlace = rootView.findViewById(R.id.tvRFIDSearchArtPlace);
        tvRFIDSearchRFIDTicket = rootView.findViewById(R.id.tvRFIDSearchRFIDTicket);
        rlRFIDSearchArtInfo = rootView.findViewById(R.id.rlRFIDSearchArtInfo);

        tvRFIDSearchPercent = rootView.findViewById(R.id.tvRFIDSearchPercent);
        commitTag = rootView.findViewById(R.id.commitTag);
        commitTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertManualLog(currentLog);
            }
        });
        // The commit button works on currentLog, so it is hidden whenever no log was passed in.
        if (!fromLog) {
            commitTag.setVisibility(View.GONE);
            rootView.findViewById(R.id.tvCommitTag).setVisibility(View.GONE);
        }
        pgRFIDSearch = rootView.findViewById(R.id.pgRFIDSearch);

        // The sound timer exists only for ChainWay readers. Elsewhere it stays null, which is why
        // every use below checks for null.
        if (Core.RFID instanceof ChainWay || Core.RFID instanceof ChainWayR6) {
            soundTimer = new TickSoundTimer(stabListener);
        }
        // In log mode this shows the log's art at once; otherwise it shows the scan prompt.
        updateData();

        return rootView;
    }

    public void stopTimer() {
        // Does nothing when no ChainWay sound timer was created.
        if (soundTimer != null)
            soundTimer.setTimerType(-1);
    }

    @Override
    public void resultFromScanner(BarcodeArgs args) {
        // Resets the signal display first. The task is tagged GetArtOnBC, which is the type
        // cancelTaskListener matches to take the result.
        clearData();
        DMAsyncLoader.newInstance().startTask(new GetArt(args.Barcode));
    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs rfidArgs) {
        // A percent of -1 only resets the display; the buffer and counters are left as they are.
        if (rfidArgs.PercentToTicket == -1) {
            clearData();
            return;
        }

        // Drops readings from a key-dispatching Zebra reader after a clear and clears again, until
        // onRFIDKeyPressed resets the flag.
        if (dataIsCleared && Core.RFID instanceof ZebraRFIDApi3) {
            if (Core.RFID.isDispatchKeyDevice) {
                clearData();
                return;
            }
        }

        // The tick sound follows each raw reading, not the smoothed value.
        if (soundTimer != null)
            soundTimer.setTimerTypeByPercent(rfidArgs.PercentToTicket);

        // On the call after ten readings are buffered, the average is shown and the buffer
        // emptied; that call's own reading is neither shown nor stored. For example, ten buffered
        // values averaging 49 display "49%".
        if (rfidSignalList.size() >= rfidBufferSize) {
            int average = Utils.calculateAverage(rfidSignalList);
            zeroRFIDSignalCounter = 0;
            rfidSignalList.clear();
            tvRFIDSearchPercent.setText(average + "%");
            pgRFIDSearch.setProgress(average);
        } else {
            // With previousRssi at 60, each zero adds 60 until the buffer fills and flushes, so
            // short gaps do not drop the value. Before any nonzero reading, zeros add nothing
            // until the eleventh, which adds a real 0.
            if (rfidArgs.PercentToTicket == 0) {
                zeroRFIDSignalCounter++;

                if (zeroRFIDSignalCounter > rfidBufferSize) {
                    zeroRFIDSignalCounter = 0;
                    rfidSignalList.add(rfidArgs.PercentToTicket);
                } else if (previousRssi != 0)
                    rfidSignalList.add(previousRssi);
            } else {
                previousRssi = rfidArgs.PercentToTicket;
                rfidSignalList.add(rfidArgs.PercentToTicket);
            }

            // Between flushes the raw reading is shown, zero included, while the buffer may have
            // received previousRssi instead.
            pgRFIDSearch.setProgress(rfidArgs.PercentToTicket);
            tvRFIDSearchPercent.setText(rfidArgs.PercentToTicket + "%");
        }
        // Any reading reveals the info panel, even when no art is selected.
        rlRFIDSearchArtInfo.setVisibility(View.VISIBLE);
        tvRFIDSearchActionDoScan.setVisibility(View.GONE);
    }

    @Override
    public void onRFIDKeyPressed() {
        super.onRFIDKeyPressed();
        // Re-enables Zebra readings that were being dropped since the last clearData.
        dataIsCleared = false;
    }

    @Override
    public void clearData() {
        // Only the display is reset and the flag set; CurrentArt, the buffer and the counters stay
        // as they are.
        tvRFIDSearchPercent.setText("0%");
        pgRFIDSearch.setProgress(0);
        dataIsCleared = true;
    }

    public String currentTag() {
        // Never returns null: a null or empty tag gives "".
        if (curentRfidTicket != null && !curentRfidTicket.isEmpty()) return curentRfidTicket;
        else return "";
    }

    @Override
    public void cancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes dialogType, Object dataObj, Object... args) {
        // A null dataObj, which is what GetArt returns when the lookup throws, leaves CurrentArt
        // and the screen unchanged. When several arts match, the first wins, and args[0] is the
        // barcode for the not-found message.
        if (dialogType == Enums.DialogTypes.GetArtOnBC) {
            if (dataObj != null) {
                ArrayList<Art> arts = (ArrayList<Art>) dataObj;
                if (!arts.isEmpty()) {
                    SoundManager.INSTANCE.play(SoundType.BARCODE_SUCCESS);
                    CurrentArt = arts.get(0);
                } else {
                    SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                    CurrentArt = null;
                    Utils.showDialog(getString(R.string.res_art_bc_not_found, args[0]), getString(R.string.res_close));
                }
                updateData();
            }
        }
    }

    @Override
    public void updateData() {
        // Each missing field is set to "" rather than skipped, so no text from a previous art
        // stays on screen.
        if (CurrentArt != null) {
            tvRFIDSearchActionDoScan.setVisibility(View.GONE);
            rlRFIDSearchArtInfo.setVisibility(View.VISIBLE);

            if (!Utils.isNullOrEmpty(CurrentArt.Barcode_2))
                tvRFIDSearchBarcode.setText(String.format(Utils.getResourceString(R.string.res_art_rfid_barcode), CurrentArt.Barcode_2));
            else
                tvRFIDSearchBarcode.setText("");

            if (!Utils.isNullOrEmpty(CurrentArt.Name))
                tvRFIDSearchArtName.setText(CurrentArt.Name);
            else
                tvRFIDSearchArtName.setText("");


            if (!Utils.isNullOrEmpty(CurrentArt.RFIDTicket))
                tvRFIDSearchRFIDTicket.setText(String.format(Utils.getResourceString(R.string.res_art_rfid_ticket), CurrentArt.RFIDTicket));
            else
                tvRFIDSearchRFIDTicket.setText("");

            // Owner and place are hidden in log mode. Outside it they show when the Code is
            // non-empty, yet the text is built from the Name.
            if (!fromLog && CurrentArt.Owner != null && !Utils.isNullOrEmpty(CurrentArt.Owner.Code)) {
                tvRFIDSearchArtOwner.setText(String.format(Utils.getResourceString(R.string.res_owner_text), CurrentArt.Owner.Name));
            } else {
                tvRFIDSearchArtOwner.setText("");
            }

            if (!fromLog && CurrentArt.Place != null && !Utils.isNullOrEmpty(CurrentArt.Place.Code)) {
                tvRFIDSearchArtPlace.setText(String.format(Utils.getResourceString(R.string.res_place_text), CurrentArt.Place.Name));
            } else {
                tvRFIDSearchArtPlace.setText("");
            }
        } else {
            rlRFIDSearchArtInfo.setVisibility(View.GONE);
            tvRFIDSearchActionDoScan.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the chooser request are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_CHOICE_ART_WITH_RFID_TICKET) {
                // A non-empty EPC becomes the tag to locate and is also looked up as a barcode.
                // Otherwise ArtBarcode is looked up and the current tag is kept.
                if (!data.getStringExtra("RFID_EPC").isEmpty()) {
                    curentRfidTicket = data.getStringExtra("RFID_EPC");
                    resultFromScanner(new BarcodeArgs(curentRfidTicket));
                } else resultFromScanner(new BarcodeArgs(data.getStringExtra("ArtBarcode")));
            }
        }
    }

    @Override
    public void onPause() {
        // Stops ticking and, on a Tsl2128, stops locating while the fragment is paused; onResume
        // restarts both.
        if (soundTimer != null)
            soundTimer.cancel();
        if (Core.RFID instanceof Tsl2128)
            Core.RFID.onStopRFIDLocate();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Detaching the listener means the timer no longer calls into this fragment's views after
        // it is destroyed.
        if (soundTimer != null) {
            soundTimer.cancel();
            soundTimer.setStabListener(null);
            soundTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (soundTimer != null)
            soundTimer.start();
        // A locate restarts only when a tag is known and the reader is a Tsl2128.
        if (curentRfidTicket != null && !curentRfidTicket.isEmpty() && Core.RFID instanceof Tsl2128)
            Core.RFID.onStartRFIDLocate(curentRfidTicket);

        super.onResume();
    }

    /**
     * Called by the sound timer to reset the display to 0%.
     */
    public ChainwayStabListener stabListener = new ChainwayStabListener() {
        @Override
        public void setZeroPercent() {
            tvRFIDSearchPercent.setText("0%");
            pgRFIDSearch.setProgress(0);
        }
    };

    // ======================================= AsyncTasks classes ======================================

    class GetArt extends DMAsyncTask {
        /**
         * Kept so onPostExecute can attach it to the result.
         */
        String barcode;
        /**
         * Kept so onPostExecute can dismiss it.
         */
        DMWaitDialog dialog;

        public GetArt(String barcode) {
            super(parentActivity, Enums.DialogTypes.GetArtOnBC);
            this.barcode = barcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog's only button is Cancel; its positive click breaks the running task
            // through the loader.
            dialog = DMWaitDialog.newInstance(Enums.DialogTypes.WaitDialog, null, getString(R.string.res_process_search_art_in_base),
                    getString(R.string.res_cancel), 0, false, true);

            dialog.SetOnPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GetLoader().breakTask();
                }
            });

            dialog.show(parentActivity.getSupportFragmentManager(), "GetArtDialog");

        }

        @Override
        protected Object doInBackground(Object... objects) {
            try {
                // Passes the text with a null second argument. On an exception it plays the error
                // sound, shows the error and returns null, so cancelTaskListener keeps the current
                // art.
                List<Art> artsList = Art.getListByBCOrRFID(barcode, null);
                return artsList;
            } catch (Exception ex) {
                SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                Utils.showError(R.string.res_error, ex.getMessage(), ex);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            // Added before super.onPostExecute, which passes the result on, so that the barcode is
            // there as args[0] for cancelTaskListener.
            AddOtherParams(barcode);
            super.onPostExecute(o);
            if (dialog != null)
                dialog.dismiss();
            // After a lookup, a Tsl2128 reader starts locating the current tag again.
            if (curentRfidTicket != null && !curentRfidTicket.isEmpty() && Core.RFID instanceof Tsl2128)
                Core.RFID.onStartRFIDLocate(curentRfidTicket);
        }
    }

    /**
     * Reached only through commitTag, which is visible only in log mode. The log is stamped with
     * the current owner, place and user from DMSettings and inserted in the background. Whatever
     * insert returns, the screen then switches to an InventoryLogTaskFragment; an exception is
     * shown as an error instead.
     */
    public void insertManualLog(Log log) {
        ThreadTask.Companion.newInstance("MANUAL_INVENT_TASK", new TaskCallback<Boolean>() {

            @Override
            public Boolean doInBackground() throws Exception {
                log.setOwner(DMSettings.INVENTORY_CURRENT_OWNER);
                log.setPlace(DMSettings.INVENTORY_CURRENT_PLACE);
                log.setUser(DMSettings.CURRENT_USER);
                return log.insert();
            }

            @Override
            public void onPostExecute(Boolean result) {
                parentActivity.setFragment(new InventoryLogTaskFragment(), null, null, false);
            }

            @Override
            public void onTaskError(Exception e) {
                Utils.showError(R.string.res_error, e.getMessage(), e);
            }
        }).run();
    }

    /**
     * No action is taken on dialog buttons here; the wait dialog's cancel button is wired inside
     * GetArt.
     */
    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {

    }

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {

    }

    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {

    }
}
