/*
 * Shows one inventory item (Art) and writes one of its fields to an RFID tag picked by scanning.
 * The item comes from the fragment arguments, the barcode search box, a hardware barcode scan or
 * the item picker activity. All but the arguments go through resultFromScanner, which runs the
 * GetArt lookup; cancelTaskListener then stores the first match and calls updateData to redraw. An
 * RFID scan either reports the status of a finished write or chooses the target tag, directly or
 * through a dialog. The write button needs both CurrentArt and CurrentRFIDTicket and sends the
 * field selected by DMSettings.RFID_WRITE_DATA to Core.Scanner.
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
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Core;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundType;
import com.galnodex.datamobile.inventory.forms.activities.ChoiceItemActivity;
import com.galnodex.datamobile.inventory.forms.activities.MainActivity;
import com.galnodex.datamobile.inventory.helpers.Constants;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMDialog;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.DMWaitDialog;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.Art;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.objects.RFIDTicket;
import com.galnodex.datamobile.inventory.terminals.HardScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * CurrentArt and CurrentRFIDTicket are the state every handler reads or replaces. SetCurrentTicket
 * and updateData write into the view fields, so both need onCreateView to have run first.
 */
public class WriteTicketsFragment extends DMBaseFragment {

    TextView tvWriteRFIDTicketToWrite, tvWriteRFIDTicketBarcode, tvWriteRFIDTicketArtName, tvWriteRFIDTicketArtOwner,
            tvWriteRFIDTicketArtPlace, tvWriteRFIDTicketRFIDTicket, tvWriteRFIDTicketActionDoScan;
    RelativeLayout relContentWriteRFIDTicket;
    FloatingActionButton fbWriteRFIDTicketWrite;
    TextView tvWriteRFIDTicketWrite;

    /**
     * The item on screen and the source of the data to write. While it is null, updateData hides
     * the content and the write button and shows the prompt to scan.
     */
    Art CurrentArt;
    /**
     * True only when the fragment was opened through ShowFormFromCard. It switches navigation to
     * back and hides the item picker, the search box and the camera button.
     */
    boolean FromCard;
    /**
     * Set once the Art from the arguments has been taken. A view rebuilt on the retained instance
     * then keeps an item loaded later by scanning instead of falling back to the argument.
     */
    boolean ArgumentsApplied;
    /**
     * Tag chosen by the last RFID read. The write button refuses to act while it is null, and
     * cancelTaskListener never clears it, so a chosen tag stays selected when the item changes.
     */
    public RFIDTicket CurrentRFIDTicket = null;

    /**
     * Показывает форму записи RFID-меток.
     *
     * @param activity              Родительская активити, которой нужно отобразить компонент.
     * @param art                   Справочник, для которого нужно отобразить свойства.
     * @param showThisFragmentFirst Флаг, передаваемый в setFragment.
     */
    public static void ShowForm(DMBaseFragmentActivity activity, Art art, boolean showThisFragmentFirst) {
        // Only the item goes in the bundle, so BUNDLE_PRINTING_FROM_CARD is absent and getBoolean
        // in onCreateView reads false.
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constants.BUNDLE_ART, art);
        activity.setFragment(new WriteTicketsFragment(), bundle, null, showThisFragmentFirst);
    }

    /**
     * Показывает форму записи RFID-меток при открытии из карточки.
     *
     * @param activity              Родительская активити, которой нужно отобразить компонент.
     * @param ent                   Справочник, для которого нужно отобразить свойства.
     * @param showThisFragmentFirst Флаг, передаваемый в setFragment.
     */
    public static void ShowFormFromCard(DMBaseFragmentActivity activity, Art ent, boolean showThisFragmentFirst) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constants.BUNDLE_ART, ent);
        // Stored as a boxed true and read back by getBoolean in onCreateView to set FromCard.
        bundle.putSerializable(Constants.BUNDLE_PRINTING_FROM_CARD, true);
        activity.setFragment(new WriteTicketsFragment(), bundle, null, showThisFragmentFirst);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_write_tickets, null);

        // The instance is retained, so CurrentArt and CurrentRFIDTicket survive a configuration
        // change. CurrentArt is read from the arguments only the first time the view is built.
        setRetainInstance(true);
        parentActivity = (DMBaseFragmentActivity) getActivity();

        parentActivity.setCameraButtonVisibility(true);
        // The default toolbar has the sidebar icon and a menu with the item picker and barcode
        // search. The card branch below rebuilds it with a back icon.
        parentActivity.initToolbar(R.menu.menu_printing, Utils.getResourceString(R.string.res_sidebar_item_write_tickets), null, R.mipmap.ic_sidebar);
        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) parentActivity).changeStateDrawer();
            }
        });

        // The picker's result comes back with REQUEST_CHOICE_ART and is handled in
        // onActivityResult. The search item only expands the search view, whose submit listener is
        // set below. Every item returns true, including unhandled ones.
        setToolbarOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_printing_add_art) {
                    Intent intent = new Intent(parentActivity, ChoiceItemActivity.class);
                    intent.putExtra(Constants.REQUEST_CHOICE_TYPE, Enums.ChoiceItemType.CHOICE_ART);
                    getActivity().startActivityForResult(intent, Constants.REQUEST_CHOICE_ART);

                } else if (item.getItemId() == R.id.action_printing_search_barcode) {
                    parentActivity.getSearchView().setIconified(false);
                }

                return true;
            }
        });

        parentActivity.setSearchView(R.id.action_printing_search_barcode, Utils.getResourceString(R.string.res_enter_barcode), new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Focus is dropped, but setIconified(false) keeps the box expanded. The typed text
                // then takes the same path as a hardware barcode scan.
                parentActivity.getSearchView().clearFocus();
                parentActivity.getSearchView().setIconified(false);
                resultFromScanner(new BarcodeArgs(s));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning true on each keystroke means nothing is looked up until the query is
                // submitted.
                return true;
            }
        });

        if (getArguments() != null) {
            if (!ArgumentsApplied) {
                CurrentArt = getArguments().getParcelable(Constants.BUNDLE_ART);
                ArgumentsApplied = true;
            }
            // Read on every view build, unlike CurrentArt, so card mode is restored after the view
            // is recreated.
            FromCard = getArguments().getBoolean(Constants.BUNDLE_PRINTING_FROM_CARD);

            if (FromCard) {
                // This second initToolbar replaces the one above, swapping the sidebar icon for a
                // back arrow. The navigation listener below likewise replaces the drawer toggle.
                parentActivity.initToolbar(R.menu.menu_printing, Utils.getResourceString(R.string.res_sidebar_item_write_tickets), null, R.mipmap.ic_back_white);

                setToolbarNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parentActivity.onBackPressed();
                    }
                });
            }
        }

        tvWriteRFIDTicketToWrite = (TextView) view.findViewById(R.id.tvWriteRFIDTicketToWrite);
        tvWriteRFIDTicketBarcode = (TextView) view.findViewById(R.id.tvWriteRFIDTicketBarcode);
        tvWriteRFIDTicketArtName = (TextView) view.findViewById(R.id.tvWriteRFIDTicketArtName);
        tvWriteRFIDTicketArtOwner = (TextView) view.findViewById(R.id.tvWriteRFIDTicketArtOwner);
        tvWriteRFIDTicketArtPlace = (TextView) view.findViewById(R.id.tvWriteRFIDTicketArtPlace);
        tvWriteRFIDTicketRFIDTicket = (TextView) view.findViewById(R.id.tvWriteRFIDTicketRFIDTicket);
        tvWriteRFIDTicketActionDoScan = (TextView) view.findViewById(R.id.tvWriteRFIDTicketActionDoScan);
        relContentWriteRFIDTicket = (RelativeLayout) view.findViewById(R.id.relContentWriteRFIDTicket);
        fbWriteRFIDTicketWrite = (FloatingActionButton) view.findViewById(R.id.fbWriteRFIDTicketWrite);
        tvWriteRFIDTicketWrite = (TextView) view.findViewById(R.id.tvWriteRFIDTicketWrite);

        // In card mode the item is fixed by the caller, so the item picker, the barcode search and
        // the camera button are hidden.
        if (FromCard) {
            parentActivity.setToolbarButtonVisibility(R.id.action_printing_add_art, View.GONE);
            parentActivity.setToolbarButtonVisibility(R.id.action_printing_search_barcode, View.GONE);
            parentActivity.setCameraButtonVisibility(false);
        }

        fbWriteRFIDTicketWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only while CurrentArt is set (see updateData), so
                // CurrentArt is used below without a check. The ticket, however, must be checked
                // here.
                if (CurrentRFIDTicket == null) {
                    Utils.showSnackbar(Utils.getResourceString(R.string.res_art_rfid_choice_ticket));
                    return;
                }

                // Starts empty, so a setting value that matches no case below writes an empty
                // string.
                String dataToWrite = "";
                switch (DMSettings.RFID_WRITE_DATA) {
                    case Barcode:
                        dataToWrite = CurrentArt.Barcode_2;
                        break;
                    case RFIDTicket:
                        dataToWrite = CurrentArt.RFIDTicket;
                        break;
                    case Comment:
                        dataToWrite = CurrentArt.Comment;
                        break;
                    case Name:
                        dataToWrite = CurrentArt.Name;
                        break;
                    case Place:
                        // Place and Owner write their Name, while updateData decides whether to
                        // display them by their Code.
                        dataToWrite = CurrentArt.Place.Name;
                        break;
                    case Owner:
                        dataToWrite = CurrentArt.Owner.Name;
                        break;
                }

                // Only the data is passed; CurrentRFIDTicket acts here as the check that a tag has
                // been chosen. resultFromRFIDScanner treats a single ticket whose Operation is the
                // write constant as the outcome of a write and reports its status.
                Core.Scanner.WriteDataToRFIDTicket(dataToWrite);
            }
        });

        updateData();

        return view;
    }

    @Override
    public void resultFromScanner(BarcodeArgs barcodeArgs) {
        // Every barcode source ends here. The task searches by barcode or RFID, and
        // cancelTaskListener handles results tagged GetArtForPrint.
        DMAsyncLoader.newInstance().startTask(new GetArt(parentActivity, Enums.DialogTypes.GetArtForPrint, barcodeArgs.Barcode));
    }


    /**
     * От сканера пришла метка.
     *
     * @param mRFIDArgs  Данные переданные от сканера.
     */
    @Override
    public void resultFromRFIDScanner(final RFIDArgs mRFIDArgs) {
        // Проверка на пустоту.
        if (mRFIDArgs.Tickets.isEmpty())
            return;

        //region Определение операции.
        // Если пришла одна метка, то может быть это результат операции записи или же чтения.

        boolean isWriteOperation = (mRFIDArgs.Tickets.size() == 1)
                & (mRFIDArgs.Tickets.get(0).Operation != null)
                && mRFIDArgs.Tickets.get(0).Operation.equalsIgnoreCase(HardScanner.CONSTANT_RFID_OPERATION_WRITE);
        //endregion

        if(isWriteOperation) {
            // Reaching this point means exactly one ticket whose Operation is the write constant.
            // Its OperationStatus is compared case-insensitively with known reader messages, each
            // mapped to its own text, and an unknown status is shown raw alongside the generic
            // error.
            if (mRFIDArgs.Tickets.get(0).OperationStatus.equalsIgnoreCase("ok")) {
                Utils.showSnackbar(Utils.getResourceString(R.string.res_rfid_ticket_writing_success));
            } else if (mRFIDArgs.Tickets.get(0).OperationStatus.equalsIgnoreCase("no response from tag")) {
                Utils.showError(Utils.getResourceString(R.string.res_rfid_ticket_writing_error_no_response_from_tag));
            } else if (mRFIDArgs.Tickets.get(0).OperationStatus.equalsIgnoreCase("tag insufficient power")) {
                Utils.showError(Utils.getResourceString(R.string.res_rfid_ticket_writing_error_tag_insufficient_power));
            } else if (mRFIDArgs.Tickets.get(0).OperationStatus.equalsIgnoreCase("tag access memory over run error")) {
                Utils.showError(Utils.getResourceString(R.string.res_rfid_ticket_writing_error_tag_access_memory_over_run_error));
            } else if (mRFIDArgs.Tickets.get(0).OperationStatus.equalsIgnoreCase("tag locked error")) {
                Utils.showError(Utils.getResourceString(R.string.res_rfid_ticket_writing_error_tag_locked_error));
            } else {
                Utils.showError(Utils.getResourceString(R.string.res_rfid_ticket_writing_error), mRFIDArgs.Tickets.get(0).OperationStatus);
            }

            // Returning here keeps a write result from also being taken as a tag choice.
            return;
        }

        // One tag read is selected at once; for example, a single tag in range becomes
        // CurrentRFIDTicket with no dialog. Two or more tags open a dialog listing them.
        if (mRFIDArgs.Tickets.size() == 1) {
            SetCurrentTicket(mRFIDArgs.Tickets.get(0));
        } else if (mRFIDArgs.Tickets.size() > 1) {


            final DMDialog mAddDialog = DMDialog.newInstance(
                    Enums.DialogTypes.ShowAllArtsOnRFIDTicket,
                    Utils.getResourceString(R.string.res_art_rfid_choice_ticket),
                    null,
                    Utils.getResourceString(R.string.res_cancel),
                    null, null, false);


            // The whole RFIDArgs goes to the dialog to build its list. The clicked position is
            // then used as an index into this same Tickets list.
            mAddDialog.Params.RFIDArgs = mRFIDArgs;
            mAddDialog.SetOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                    // Run on the UI thread because SetCurrentTicket sets text on a view.
                    parentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SetCurrentTicket(mRFIDArgs.Tickets.get(position));
                            mAddDialog.dismiss();
                        }
                    });
                }
            });

            mAddDialog.show(parentActivity.getSupportFragmentManager(), "DialogAddRFIDTicket");
        }
    }

    /**
     * Shows the tag's EPCId at once. updateData writes the same text again on each redraw, so the
     * choice stays visible after another item is loaded.
     */
    public void SetCurrentTicket(RFIDTicket ticket) {
        CurrentRFIDTicket = ticket;

        tvWriteRFIDTicketToWrite.setText(
                String.format(Utils.getResourceString(R.string.res_rfid_ticket_to_write), CurrentRFIDTicket.EPCId));
    }

    /**
     * These dialog callbacks are empty; the tag choice dialog works through its item click
     * listener instead.
     */
    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes type, DialogParams dialogParams) {

    }

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes type, DialogParams dialogParams) {

    }

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes type, DialogParams dialogParams) {

    }

    @Override
    public void cancelTaskListener(Enums.AsyncResult asyncResult, Enums.DialogTypes dialogType, Object result, Object... otherParams) {

        // Only item lookup results are handled. A null result, which GetArt returns when the
        // lookup throws, leaves the previous item and screen unchanged.
        if (dialogType == Enums.DialogTypes.GetArtForPrint && result != null) {

            ArrayList<Art> artList = (ArrayList<Art>) result;

            if (artList.isEmpty()) {
                CurrentArt = null;

                // The message is filled from otherParams[0], the barcode that GetArt adds in
                // onPostExecute.
                Utils.showDialog(parentActivity, getString(R.string.res_art_bc_not_found, otherParams[0]), getString(R.string.res_close));
            } else {
                // Only the first match is used; for example, a barcode matching three items shows
                // the first and ignores the other two.
                CurrentArt = artList.get(0);
            }

            updateData();
        }
    }

    @Override
    public void updateData() {
        // Two states: an item is loaded and its details plus the write button are shown, or no
        // item is loaded and only the scan prompt is shown.
        if (CurrentArt != null) {
            tvWriteRFIDTicketActionDoScan.setVisibility(View.GONE);

            relContentWriteRFIDTicket.setVisibility(View.VISIBLE);
            fbWriteRFIDTicketWrite.setVisibility(View.VISIBLE);
            tvWriteRFIDTicketWrite.setVisibility(View.VISIBLE);

            // Each text is cleared when its value is empty, so values from a previously shown item
            // do not linger.
            if (!Utils.isNullOrEmpty(CurrentArt.Barcode_2))
                tvWriteRFIDTicketBarcode.setText(CurrentArt.Barcode_2);
            else
                tvWriteRFIDTicketBarcode.setText("");

            if (!Utils.isNullOrEmpty(CurrentArt.Name))
                tvWriteRFIDTicketArtName.setText(CurrentArt.Name);
            else
                tvWriteRFIDTicketArtName.setText("");

            if (!Utils.isNullOrEmpty(CurrentArt.RFIDTicket))
                tvWriteRFIDTicketRFIDTicket.setText(CurrentArt.RFIDTicket);
            else
                tvWriteRFIDTicketRFIDTicket.setText("");

            // Owner and Place are tested by Code but display Name. An owner with an empty Code and
            // a non-empty Name therefore shows nothing.
            if (!Utils.isNullOrEmpty(CurrentArt.Owner.Code))
                tvWriteRFIDTicketArtOwner.setText(Utils.getResourceString(R.string.res_owner) + ": " + CurrentArt.Owner.Name);
            else
                tvWriteRFIDTicketArtOwner.setText("");

            if (!Utils.isNullOrEmpty(CurrentArt.Place.Code))
                tvWriteRFIDTicketArtPlace.setText(Utils.getResourceString(R.string.res_place) + ": " + CurrentArt.Place.Name);
            else
                tvWriteRFIDTicketArtPlace.setText("");

            // Keeps the chosen tag's text in sync when the item changes; it is cleared only if no
            // tag has been chosen yet.
            if(CurrentRFIDTicket != null)
                tvWriteRFIDTicketToWrite.setText(String.format(Utils.getResourceString(R.string.res_rfid_ticket_to_write), CurrentRFIDTicket.EPCId));
            else
                tvWriteRFIDTicketToWrite.setText("");
        } else {
            // The write button is hidden along with the content, which is what lets its click
            // handler assume CurrentArt is set.
            relContentWriteRFIDTicket.setVisibility(View.GONE);
            fbWriteRFIDTicketWrite.setVisibility(View.GONE);
            tvWriteRFIDTicketWrite.setVisibility(View.GONE);

            tvWriteRFIDTicketActionDoScan.setVisibility(View.VISIBLE);
        }
    }


    /**
     * @param requestCode Код запроса.
     * @param resultCode  Код возврата.
     * @param data        Данные результата.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed item picker result is handled; a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_CHOICE_ART) {

                // The picker returns the chosen item's barcode under ArtBarcode, and that barcode
                // is looked up again exactly like a scan.
                BarcodeArgs barcodeArgs = new BarcodeArgs(data.getStringExtra("ArtBarcode"));
                resultFromScanner(barcodeArgs);
            }
        }
    }

    /**
     * Looks up one barcode per instance on a background thread, behind a wait dialog that can
     * cancel it.
     */
    class GetArt extends DMAsyncTask {
        String barcode;
        DMWaitDialog dialog;

        public GetArt(DMBaseFragmentActivity parentActivity, Enums.DialogTypes type, String barcode) {
            super(parentActivity, type);

            this.barcode = barcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = DMWaitDialog.newInstance(
                    Enums.DialogTypes.WaitDialog,
                    null,
                    WriteTicketsFragment.this.getString(R.string.res_process_search_art_in_base),
                    WriteTicketsFragment.this.getString(R.string.res_cancel),
                    0,
                    false,
                    true);

            // The dialog's button cancels the lookup through the loader's breakTask.
            dialog.SetOnPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GetLoader().breakTask();
                }
            });

            dialog.show(WriteTicketsFragment.this.parentActivity.getSupportFragmentManager(), "GetArtDialog");
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // The second argument is passed as null. The sounds give audible feedback: an
                // error tone when nothing is found, a success tone otherwise.
                List<Art> artList = Art.getListByBCOrRFID(barcode, null);
                if (artList.size() == 0)
                    SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                else
                    SoundManager.INSTANCE.play(SoundType.BARCODE_SUCCESS);

                return artList;

            } catch (Exception e) {
                // On failure the task returns null, so cancelTaskListener ignores the result and
                // the current item stays.
                SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                Utils.showError(R.string.res_error, e.getMessage(), e);

                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // The barcode is added before super.onPostExecute so cancelTaskListener can read it
            // from otherParams[0] for the not-found message.
            AddOtherParams(barcode);

            super.onPostExecute(result);

            // The wait dialog is closed only after super.onPostExecute has handled the result.
            if (dialog != null)
                dialog.dismiss();
        }
    }

}
