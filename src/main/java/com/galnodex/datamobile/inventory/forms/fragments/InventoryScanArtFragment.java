/*
 * Runs the inventory scanning screen. A barcode, a manual search or an RFID read is looked up on a
 * background DMAsyncTask, through the SOAP service or local tables depending on
 * DMSettings.INVENTORY_OnArtScan. Each finished task reports back to cancelTaskListener, which
 * picks a branch by the task's Enums.DialogTypes value. A single match goes through duplicate,
 * owner and place checks and is then shown for confirmation or committed at once. Offline RFID
 * matches are validated one by one from a stack and committed together. The host InventoryActivity
 * holds the shared state: the current InventoryDocState, the last logs and the logs waiting for
 * commit.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.adapters.InventoryRFIDTicketsAdapter;
import com.galnodex.datamobile.inventory.adapters.LeftsSpinnerAdapter;
import com.galnodex.datamobile.inventory.core.Core;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.SOAP;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundType;
import com.galnodex.datamobile.inventory.data.LocalRepositories;
import com.galnodex.datamobile.inventory.data.file.LocalStorageRepository;
import com.galnodex.datamobile.inventory.forms.activities.ChoiceItemActivity;
import com.galnodex.datamobile.inventory.forms.activities.InventoryActivity;
import com.galnodex.datamobile.inventory.helpers.Constants;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMDialog;
import com.galnodex.datamobile.inventory.helpers.DMLicType;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.DMWaitDialog;
import com.galnodex.datamobile.inventory.helpers.SQLQuery;
import com.galnodex.datamobile.inventory.helpers.extensions.StringExtKt;
import com.galnodex.datamobile.inventory.objects.Art;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Employee;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.Left;
import com.galnodex.datamobile.inventory.objects.Log;
import com.galnodex.datamobile.inventory.objects.LogAndArts;
import com.galnodex.datamobile.inventory.objects.Owner;
import com.galnodex.datamobile.inventory.objects.Place;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.objects.RFIDTicket;
import com.galnodex.dmelements.dialogs.DMYesNoDialog;
import com.galnodex.dmelements.views.DMEditText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Retained fragment that shows either one log in detail or a list of RFID logs. Which buttons,
 * captions and editing controls appear depends on the activity's InventoryDocState: WaitArtScan,
 * WaitArtCommit (one log pending), WaitArtsCommit (a list pending) or ViewPhoto.
 */
public class InventoryScanArtFragment extends DMBaseFragment {

    /**
     * Views bound once in onCreateView. All later code writes to them directly, so none of the
     * methods below may run before onCreateView has finished.
     */
    TextView tvInventoryStartScanAction, tvInventoryArtName, tvInventoryBarcode, tvInventoryCommentFromSystem, tvInventoryOwner,
            tvInventoryPlace, tvInventoryUser, tvInventoryDate, tvInventoryUserComment, tvInventoryPreviousOperation,
            tvInventoryAction, tvInventoryActionAdditionalAction;
    /**
     * linInventoryArtInfoFromBarcode holds the single-log detail and lvInventoryScanFromRFID holds
     * the list; showDataFromBarcode and showDataFromRFID each show one of them and hide the other.
     */
    LinearLayout linInventoryArtInfo, linInventoryArtInfoFromBarcode, linInventoryImages, llInventoryLogCount;

    /**
     * The checkbox decides whether a Left is stored: checked passes the spinner's Left to
     * UpdateLeft or commitLog, unchecked passes null.
     */
    CheckBox cbInventoryUseLeft;
    Spinner spnrInventoryLefts;
    DMEditText etFrInventoryEmployee;
    Button btnInventoryUserCommentOk, btnInventoryLogCountOk;
    FloatingActionButton fbInventoryAction, fbInventoryActionAdditionalAction;
    AppCompatImageButton btnFrInventoryClearEmployee;
    ListView lvInventoryScanFromRFID;
    AppCompatEditText etInventoryUserComment, etInventoryLogCount;

    /**
     * Filled by the GetLeft branch of cancelTaskListener. Its positions match the spinner
     * adapter's, so a spinner position indexes straight into it. It stays null until GetLefts has
     * finished.
     */
    List<Left> LeftsList = null;

    /**
     * Offline RFID logs that passed the owner and place checks in showArtsOnLogArt or
     * showArtsChoiseDialog. Each popped item adds its log here at most once, and this list is what
     * startCollectArts finally receives.
     */
    ArrayList<Log> validatedLogs = new ArrayList<>();
    InventoryActivity inventActivity;
    /**
     * GetLefts.onPreExecute sets it to false, so the selection callback raised when the adapter is
     * set is skipped once. setSpinnerSelectionItem(i, false) does the same for a selection made in
     * code.
     */
    boolean spinnerLeftItemChanging = true; //Нужно чтобы при инициализации спинера не вызывался OnItemSelectedListener

    /**
     * Answers from the batch owner and place dialogs. Each newly found mismatch resets its choice
     * to NOT_SELECTED, so the matching dialog is asked again once the stack is empty.
     */
    Enums.DialogQuestion differentOwnerDialogChoice = Enums.DialogQuestion.NOT_SELECTED, differentPlaceDialogChoice = Enums.DialogQuestion.NOT_SELECTED;
    /**
     * Flags and lists of offline RFID logs whose art differs from the current owner or place under
     * Question. The batch dialogs either apply changeOwner or changePlace to a whole list or drop
     * the whole list from validatedLogs. onArtScanOfflineRfidWrapper clears only validatedLogs and
     * the stack.
     */
    boolean isDifferentPlace = false, isDifferentOwner = false;
    ArrayList<Log> listDifferentOwner = new ArrayList<>(), listDifferentPlace = new ArrayList<>();
    /**
     * Guards the RFID path. It is set before the task starts and cleared in onPostExecute or when
     * the task throws, so RFID reads that arrive while a batch is still being looked up are
     * dropped rather than queued.
     */
    AtomicBoolean isScanBusy = new AtomicBoolean(false);
    /**
     * Offline RFID results waiting for validation. Stack.addAll pushes them in list order and pop
     * takes the last one, so tickets are handled in the reverse of the order the reader reported
     * them.
     */
    Stack<LogAndArts> stackLogAndArts = new Stack<>();

    /**
     * Binds the views, installs every listener and starts loading the Left list. It then either
     * processes a barcode passed in the arguments or draws the current state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_inventory_startscan, null);
        // Keeps this instance, and with it fields such as validatedLogs, the stack and isScanBusy,
        // across configuration changes of the activity instead of recreating it.
        setRetainInstance(true);

        // The host must be an InventoryActivity. Both fields refer to it: parentActivity is used
        // for generic UI calls and inventActivity for the inventory state.
        parentActivity = (DMBaseFragmentActivity) getActivity();
        inventActivity = (InventoryActivity) parentActivity;

        parentActivity.setCameraButtonVisibility(true);
        parentActivity.initToolbar(R.menu.menu_inventory, Utils.getResourceString(R.string.res_sidebar_item_inventory), null, R.mipmap.ic_close_w);

        // Manual barcode entry. Submitting starts GetBarcodesFromManualSearch, and its result is
        // handled in the GetBarcodesFromManualSearch branch of cancelTaskListener.
        inventActivity.setSearchView(R.id.action_inventory_search_bc, Utils.getResourceString(R.string.res_enter_barcode), new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                inventActivity.getSearchView().clearFocus();
                inventActivity.getSearchView().setIconified(false);
                // The query string is passed to the task, which attaches it as mParams[0] so the
                // not-found message can name it.
                DMAsyncLoader.newInstance().startTask(new GetBarcodesFromManualSearch(query));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }
        });
        tvInventoryStartScanAction = (TextView) rootView.findViewById(R.id.tvInventoryStartScanAction);

        tvInventoryArtName = (TextView) rootView.findViewById(R.id.tvInventoryArtName);
        tvInventoryBarcode = (TextView) rootView.findViewById(R.id.tvInventoryBarcode);
        tvInventoryCommentFromSystem = (TextView) rootView.findViewById(R.id.tvInventoryCommentFromSystem);
        tvInventoryOwner = (TextView) rootView.findViewById(R.id.tvInventoryOwner);
        tvInventoryPlace = (TextView) rootView.findViewById(R.id.tvInventoryPlace);
        tvInventoryUser = (TextView) rootView.findViewById(R.id.tvInventoryUser);
        tvInventoryDate = (TextView) rootView.findViewById(R.id.tvInventoryDate);
        tvInventoryUserComment = (TextView) rootView.findViewById(R.id.tvInventoryUserComment);
        tvInventoryPreviousOperation = (TextView) rootView.findViewById(R.id.tvInventoryPreviousOperation);
        etInventoryUserComment = (AppCompatEditText) rootView.findViewById(R.id.etInventoryUserComment);
        etInventoryLogCount = (AppCompatEditText) rootView.findViewById(R.id.etInventoryLogCount);
        llInventoryLogCount = (LinearLayout) rootView.findViewById(R.id.llInventoryLogCount);

        linInventoryArtInfo = (LinearLayout) rootView.findViewById(R.id.linInventoryArtInfo);
        linInventoryImages = (LinearLayout) rootView.findViewById(R.id.linInventoryImages);
        linInventoryArtInfoFromBarcode = (LinearLayout) rootView.findViewById(R.id.linInventoryArtInfoFromBarcode);

        fbInventoryActionAdditionalAction = (FloatingActionButton) rootView.findViewById(R.id.fbInventoryActionAdditionalAction);
        fbInventoryAction = (FloatingActionButton) rootView.findViewById(R.id.fbInventoryAction);
        tvInventoryActionAdditionalAction = (TextView) rootView.findViewById(R.id.tvInventoryActionAdditionalAction);
        tvInventoryAction = (TextView) rootView.findViewById(R.id.tvInventoryAction);

        cbInventoryUseLeft = (CheckBox) rootView.findViewById(R.id.cbInventoryUseLeft);
        spnrInventoryLefts = (Spinner) rootView.findViewById(R.id.spnrInventoryLefts);
        etFrInventoryEmployee = (DMEditText) rootView.findViewById(R.id.etFrInventoryEmployee);
        btnFrInventoryClearEmployee = (AppCompatImageButton) rootView.findViewById(R.id.btnFrInventoryClearEmployee);

        btnInventoryUserCommentOk = (Button) rootView.findViewById(R.id.btnInventoryUserCommentOk);
        btnInventoryLogCountOk = (Button) rootView.findViewById(R.id.btnInventoryLogCountOk);

        lvInventoryScanFromRFID = (ListView) rootView.findViewById(R.id.lvInventoryScanFromRFID);

        // Started before the spinner listener can matter. The GetLeft result later fills LeftsList
        // and the spinner adapter.
        DMAsyncLoader.newInstance().startTask(new GetLefts());

        // A null key listener stops typing into the employee field, which then changes only
        // through the chooser opened by the touch listener below.
        etFrInventoryEmployee.setKeyListener(null);
        spnrInventoryLefts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips one callback after GetLefts has started or after
                // setSpinnerSelectionItem(..., false), then re-arms the flag so the next real user
                // choice is saved.
                if (!spinnerLeftItemChanging) {
                    spinnerLeftItemChanging = true;
                    return;
                }
                // While one log waits for confirmation, commitLog reads its Left from the spinner.
                // Outside that state the choice is written at once to the last saved log.
                if (inventActivity.getCurrentState() != Enums.InventoryDocState.WaitArtCommit) {
                    DMAsyncLoader.newInstance().startTask(new UpdateLeft(parentActivity,
                            cbInventoryUseLeft.isChecked() ? LeftsList.get(position) : null));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //region События на кнопки
        setToolbarOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_toolbar_inventory_menu) {
                    inventActivity.changeStateDrawer();
                } else if (item.getItemId() == R.id.action_inventory_search_bc) {
                    // Tapping the search item collapses the search view back to its icon.
                    inventActivity.getSearchView().setIconified(true);
                }
                return true;
            }
        });

        btnFrInventoryClearEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enums.WarningType selects the behaviour: Ignore clears the employee at once,
                // Question asks first, and Error refuses with a warning dialog.
                switch (DMSettings.INVENTORY_ChangeEmployee) {
                    case Ignore:
                        // updateEmployee(null) blanks the field and either clears the pending
                        // log's employee or saves the cleared value on the last log.
                        updateEmployee(null);
                        break;
                    case Question:
                        SoundManager.INSTANCE.play(SoundType.WARNING);
                        showUniversalYesNo(Utils.getResourceString(R.string.res_inventory_clear_employee_question), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                updateEmployee(null);
                            }
                        });
                        break;
                    case Error:
                        SoundManager.INSTANCE.play(SoundType.WARNING);
                        Utils.showDialog(Utils.getResourceString(R.string.error_employee));
                        break;
                }
            }
        });

        etFrInventoryEmployee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every touch event reaches this listener and is consumed by returning true. The
                // same three WarningType cases decide whether the employee chooser opens.
                switch (DMSettings.INVENTORY_ChangeEmployee) {
                    case Ignore:
                        showActivityChangeEmployee();
                        break;
                    case Question:
                        SoundManager.INSTANCE.play(SoundType.WARNING);
                        showUniversalYesNo(Utils.getResourceString(R.string.res_inventory_select_other_employee_question), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showActivityChangeEmployee();
                            }
                        });
                        break;
                    case Error:
                        SoundManager.INSTANCE.play(SoundType.WARNING);
                        Utils.showDialog(Utils.getResourceString(R.string.error_employee));
                        break;
                }

                return true;
            }
        });

        cbInventoryUseLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates spinner visibility and checkbox text first. It then saves the new Left
                // choice on the last log, unless a log is waiting for confirmation.
                checkLeftState();
                if (inventActivity.getCurrentState() != Enums.InventoryDocState.WaitArtCommit) {
                    DMAsyncLoader.newInstance().startTask(new UpdateLeft(parentActivity,
                            cbInventoryUseLeft.isChecked() ? (Left) spnrInventoryLefts.getSelectedItem() : null));
                }
            }
        });

        fbInventoryActionAdditionalAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The secondary button acts as Cancel while a log or list waits for confirmation
                // and as Camera otherwise.
                if (inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtCommit
                        || inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtsCommit) {
                    clearForm();
                } else {

                    // Photos are saved under outPhotosPath in a folder named after the last log's
                    // art code, with each '-' replaced by '_'. For example, code A-12 gives folder
                    // A_12. The folder is created when it does not yet exist.
                    LocalStorageRepository storageRepository =
                            LocalRepositories.INSTANCE.provideStorageRepository(getActivity().getApplicationContext());

                    File externalFilesDir = new File(storageRepository.outPhotosPath() + "/" + inventActivity.getLastLog().getArt().Code.replace("-", "_"));
                    if (!externalFilesDir.exists()) {
                        externalFilesDir.mkdirs();
                    }

                    // The file name is the capture time in the pattern yyyy_MM_dd_HH_mm_ss
                    // followed by .png.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                    File photo = new File(externalFilesDir.getPath() + "/" + dateFormat.format(new Date()) + ".png");

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoUri = FileProvider.getUriForFile(getParentActivity(),
                                "com.galnodex.datamobile.inventory.fileprovider", photo);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                    }
                    // Started on the activity, so the camera result goes to the activity's
                    // onActivityResult and not to this fragment's.
                    getActivity().startActivityForResult(intent, Constants.REQUEST_CAMERA_FOR_IMAGE);
                }
            }
        });

        fbInventoryAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main button adds an art by hand from ChoiceItemActivity in WaitArtScan, and
                // confirms the pending log or list in the two commit states. In ViewPhoto it does
                // nothing.
                if (inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtScan) {
                    Intent intent = new Intent(parentActivity, ChoiceItemActivity.class);
                    intent.putExtra(Constants.REQUEST_CHOICE_TYPE, Enums.ChoiceItemType.CHOICE_ART);
                    // As with the camera, this result is delivered to the activity, which handles
                    // the chosen art.
                    getActivity().startActivityForResult(intent, Constants.REQUEST_CHOICE_ART);

                } else if (inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtCommit) {
                    commitLog(inventActivity.getLogToCommit());

                } else if (inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtsCommit) {
                    commitLogs(inventActivity.getLogsToCommit());
                }
            }
        });

        btnInventoryUserCommentOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves an edited comment on the last committed log. Without a last log there is
                // nothing to update and the click is ignored.
                if (inventActivity.getLastLog() == null) return;
                inventActivity.getLastLog().setComment(etInventoryUserComment.getText().toString());
                DMAsyncLoader.newInstance().startTask(new UpdateLog(parentActivity, Enums.DialogTypes.UpdateComment));
                etInventoryUserComment.clearFocus();
                rootView.requestFocus();
                Utils.HideKeyboard(parentActivity);
            }
        });

        btnInventoryLogCountOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inventActivity.getLastLog() == null) return;

                if (inventActivity.getLastLog().getArt().AllowQty) {
                    Editable log_qty = etInventoryLogCount.getText();
                    // TextUtils.isDigitsOnly returns true for an empty string, hence the separate
                    // isEmpty test. Only plain digits pass: "12" is stored as 12.0, while "3.5",
                    // "-1" or "1e2" show the quantity error and nothing is saved.
                    if (TextUtils.isEmpty(log_qty) || !TextUtils.isDigitsOnly(log_qty)) {
                        Utils.showError(Utils.getResourceString(R.string.res_inventory_error_qty));
                        return;
                    } else {
                        inventActivity.getLastLog().setQty(Utils.stringToFloat(log_qty.toString()));
                    }
                }

                // The update runs for any art; the quantity is changed first only when AllowQty is
                // set.
                DMAsyncLoader.newInstance().startTask(new UpdateLog(parentActivity, Enums.DialogTypes.UpdateQty));
                etInventoryLogCount.clearFocus();
                rootView.requestFocus();
                Utils.HideKeyboard(parentActivity);
            }
        });


        // A fresh start begins in WaitArtScan. On recreation the state kept by the activity is
        // left as it was.
        if (savedInstanceState == null) {
            inventActivity.setCurrentState(Enums.InventoryDocState.WaitArtScan);
        }

        // A barcode handed in through the BarcodeArgs argument is processed at once, and
        // updateData is skipped in that case.
        if (getArguments() != null) {
            String bc = getArguments().getString("BarcodeArgs");
            if (bc != null) {
                resultFromScanner(new BarcodeArgs(bc));
                return rootView;
            }
        }


        updateData();

        return rootView;
    }

    /**
     * Shows the spinner only when the checkbox is checked and switches the checkbox text to match.
     * Callers run it after each setChecked made in code, because setChecked does not fire the
     * click listener.
     */
    private void checkLeftState() {
        if (cbInventoryUseLeft.isChecked()) {
            spnrInventoryLefts.setVisibility(View.VISIBLE);
            cbInventoryUseLeft.setText(Utils.getResourceString(R.string.res_inventory_do_left_on_reason));
        } else {
            spnrInventoryLefts.setVisibility(View.GONE);
            cbInventoryUseLeft.setText(Utils.getResourceString(R.string.res_inventory_do_left));
        }
    }

    /**
     * Redraws from the activity state. WaitArtScan shows the last saved logs, and WaitArtCommit
     * re-enters confirmation through showCommitData, which also handles a pending list.
     * WaitArtsCommit and ViewPhoto leave the form as it is.
     */
    @Override
    public void updateData() {
        if (inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtScan) {
            // The manual Add button stays hidden in scan state unless INVENTORY_ShowManualAddArt
            // is set.
            if (!DMSettings.INVENTORY_ShowManualAddArt)
                fbInventoryAction.setVisibility(View.GONE);
            updateFormData(inventActivity.getLastLogs());

        } else if (inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtCommit) {
            fbInventoryAction.setVisibility(View.VISIBLE);
            showCommitData();
        }
    }

    /**
     * One log gets the detail panel and several logs get the RFID list. An empty list leaves the
     * panel as it was, null hides it, and the action buttons are refreshed in every case.
     */
    private void updateFormData(List<Log> logs) {
        if (logs != null) {
            // This is a reference comparison: the previous-operation label shows only when the
            // first log is the very object held as the activity's last log.
            if (logs.size() > 0 && logs.get(0) == inventActivity.getLastLog()) {
                tvInventoryPreviousOperation.setVisibility(View.VISIBLE);
            } else {
                tvInventoryPreviousOperation.setVisibility(View.GONE);
            }

            if (logs.size() != 0) {
                if (logs.size() == 1) {
                    showDataFromBarcode(logs.get(0));
                } else {
                    showDataFromRFID(logs);
                }
            }
        } else {

            linInventoryArtInfo.setVisibility(View.GONE);
        }
        checkActionButtons();
    }

    /**
     * Sets icons and captions by state. Scan state offers Add and, with photofixation on, Photo.
     * Every other state offers Confirm and Cancel and hides the activity's camera button. Callers
     * decide the visibility of the two buttons before this runs.
     */
    public void checkActionButtons() {
        if (inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtScan) {
            tvInventoryStartScanAction.setText(Utils.getResourceString(R.string.res_do_scan_bc));
            parentActivity.setCameraButtonVisibility(true);
            if (DMSettings.INVENTORY_UsePhotofixation) {
                fbInventoryActionAdditionalAction.setImageResource(R.mipmap.ic_camera_w);
                tvInventoryActionAdditionalAction.setText(Utils.getResourceString(R.string.res_photo));
            } else {
                fbInventoryActionAdditionalAction.setVisibility(View.GONE);
            }
            fbInventoryAction.setImageResource(R.mipmap.ic_plus_w);
            tvInventoryAction.setText(Utils.getResourceString(R.string.action_add));

        } else {
            tvInventoryStartScanAction.setText(Utils.getResourceString(R.string.res_inventory_do_commit_art));
            fbInventoryActionAdditionalAction.setImageResource(R.mipmap.ic_incorrect);
            tvInventoryActionAdditionalAction.setText(Utils.getResourceString(R.string.res_cancel));
            fbInventoryAction.setImageResource(R.mipmap.ic_check_w);
            tvInventoryAction.setText(Utils.getResourceString(R.string.res_confirm));

            parentActivity.setCameraButtonVisibility(false);
        }
        // The words above the two buttons show and hide with them.
        tvInventoryAction.setVisibility(fbInventoryAction.getVisibility());
        tvInventoryActionAdditionalAction.setVisibility(fbInventoryActionAdditionalAction.getVisibility());
    }

    /**
     * Started from the fragment itself, so the chosen employee arrives in this fragment's
     * onActivityResult under the Employee extra.
     */
    public void showActivityChangeEmployee() {
        Intent intent = new Intent(parentActivity, ChoiceItemActivity.class);
        intent.putExtra(Constants.REQUEST_CHOICE_TYPE, Enums.ChoiceItemType.CHOICE_EMPLOYEE);
        startActivityForResult(intent, Constants.REQUEST_CHOICE_EMPLOYEE);
    }

    /**
     * Fills the detail panel from one log. Owner and place each prefer the log's value, fall back
     * to the art's, and are hidden when both are null. In WaitArtCommit the editing controls are
     * hidden, because commitLog reads the fields itself.
     */
    public void showDataFromBarcode(Log logFromBarcode) {

        if (logFromBarcode.getArt() != null) {
            linInventoryArtInfo.setVisibility(View.VISIBLE);
            linInventoryArtInfoFromBarcode.setVisibility(View.VISIBLE);
            lvInventoryScanFromRFID.setVisibility(View.GONE);

            tvInventoryArtName.setText("" + logFromBarcode.getArt().Name);

            tvInventoryBarcode.setText(Utils.getResourceString(R.string.res_barcode) + ": " + logFromBarcode.getArt().Barcode_2);

            if (!Utils.isNullOrEmpty(logFromBarcode.getArt().Comment)) {
                tvInventoryCommentFromSystem.setText(Utils.getResourceString(R.string.res_system_comment) + ": " + logFromBarcode.getArt().Comment);
                tvInventoryCommentFromSystem.setVisibility(View.VISIBLE);
            } else {
                tvInventoryCommentFromSystem.setVisibility(View.GONE);
            }

            // Both lines are reset to the normal colour first, so a red mismatch from the previous
            // log does not carry over.
            int textViewColor = parentActivity.getResources().getColor(R.color.color_textview);
            int textViewErrorColor = parentActivity.getResources().getColor(R.color.res_red_dark);
            tvInventoryOwner.setTextColor(textViewColor);

            // With both owners known, the text shows the log owner. It is replaced by a red
            // two-name message when the art's owner has a code and isOwnerWasChanged is true. The
            // format string receives the art owner first, then the log owner.
            if (logFromBarcode.getOwner() != null & logFromBarcode.getArt().Owner != null) {
                String ownerText = Utils.getResourceString(R.string.res_owner) + ": " + logFromBarcode.getOwner().Name;
                if (!Utils.isNullOrEmpty(logFromBarcode.getArt().Owner.Code)) {
                    if (logFromBarcode.isOwnerWasChanged()) {
                        ownerText = String.format(Utils.getResourceString(R.string.res_inventory_owner_was_changed), logFromBarcode.getArt().Owner.Name, logFromBarcode.getOwner().Name);
                        tvInventoryOwner.setTextColor(textViewErrorColor);
                    }
                }

                tvInventoryOwner.setText(ownerText);

                tvInventoryOwner.setVisibility(View.VISIBLE);
            } else if (logFromBarcode.getOwner() != null) {
                tvInventoryOwner.setText(Utils.getResourceString(R.string.res_owner) + ": " + logFromBarcode.getOwner().Name);

                tvInventoryOwner.setVisibility(View.VISIBLE);
            } else if (logFromBarcode.getArt().Owner != null) {
                tvInventoryOwner.setText(Utils.getResourceString(R.string.res_owner) + ": " + logFromBarcode.getArt().Owner.Name);

                tvInventoryOwner.setVisibility(View.VISIBLE);
            } else {
                tvInventoryOwner.setVisibility(View.GONE);
            }

            tvInventoryPlace.setTextColor(textViewColor);

            // Unlike the owner line, the plain text here uses the art's place. The red two-name
            // message is used only when the log's place has a name and isPlaceWasChanged is true.
            if (logFromBarcode.getPlace() != null & logFromBarcode.getArt().Place != null) {
                String placeText = Utils.getResourceString(R.string.res_place) + ": " + logFromBarcode.getArt().Place.Name;
                if (!Utils.isNullOrEmpty(logFromBarcode.getPlace().Name)) {
                    if (logFromBarcode.isPlaceWasChanged()) {
                        placeText = String.format(Utils.getResourceString(R.string.res_inventory_place_was_changed), logFromBarcode.getArt().Place.Name, logFromBarcode.getPlace().Name);
                        tvInventoryPlace.setTextColor(textViewErrorColor);
                    }
                }

                tvInventoryPlace.setText(placeText);

                tvInventoryPlace.setVisibility(View.VISIBLE);
            } else if (logFromBarcode.getPlace() != null) {
                tvInventoryPlace.setText(Utils.getResourceString(R.string.res_place) + ": " + logFromBarcode.getPlace().Name);

                tvInventoryPlace.setVisibility(View.VISIBLE);
            } else if (logFromBarcode.getArt().Place != null) {
                tvInventoryPlace.setText(Utils.getResourceString(R.string.res_place) + ": " + logFromBarcode.getArt().Place.Name);

                tvInventoryPlace.setVisibility(View.VISIBLE);
            } else {
                tvInventoryPlace.setVisibility(View.GONE);
            }

            // The count row appears only for arts with AllowQty. The typed value is checked later,
            // by the count OK button or by commitLog.
            if (logFromBarcode.getArt().AllowQty) {
                etInventoryLogCount.setText("" + Utils.formatDouble(logFromBarcode.getQty()));
                llInventoryLogCount.setVisibility(View.VISIBLE);
            } else {
                llInventoryLogCount.setVisibility(View.GONE);
            }

        }

        // When getUser() is null, the user line keeps the text and visibility left by the previous
        // log.
        if (logFromBarcode.getUser() != null) {
            if (!Utils.isNullOrEmpty(logFromBarcode.getUser().getName())) {
                tvInventoryUser.setText(String.format(Utils.getResourceString(R.string.res_user_text), logFromBarcode.getUser().getName()));

                tvInventoryUser.setVisibility(View.VISIBLE);
            } else {
                tvInventoryUser.setVisibility(View.GONE);
            }
        }

        if (!Utils.isNullOrEmpty(logFromBarcode.getDate())) {
            tvInventoryDate.setText(String.format(Utils.getResourceString(R.string.res_date_text), logFromBarcode.getDate()));

            tvInventoryDate.setVisibility(View.VISIBLE);
        } else {
            tvInventoryDate.setVisibility(View.GONE);
        }

        // The employee shown prefers the log's employee, then the art's; otherwise the field is
        // blank.
        if (logFromBarcode.getEmployee() != null) {
            setEmployeeUI(logFromBarcode.getEmployee().getName());
        } else if (logFromBarcode.getArt().Employee != null) {
            setEmployeeUI(logFromBarcode.getArt().Employee.getName());
        } else {
            setEmployeeUI("");
        }

        // A Left is shown only outside WaitArtCommit, so in confirmation the checkbox always
        // starts unchecked. A Left whose code is empty also counts as none.
        if (logFromBarcode.getLeft() != null & !(inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtCommit)) {
            if (Utils.isNullOrEmpty(logFromBarcode.getLeft().getCode())) {
                cbInventoryUseLeft.setChecked(false);
            } else {
                cbInventoryUseLeft.setChecked(true);
            }
            if (cbInventoryUseLeft.isChecked()) {
                // Finds the spinner row whose Left code matches. The size check keeps the index
                // inside LeftsList, and passing false makes the resulting onItemSelected call skip
                // saving the same Left again.
                for (int i = 0; i < spnrInventoryLefts.getCount(); i++) {
                    if (i < LeftsList.size())
                        if (logFromBarcode.getLeft().getCode().equals(LeftsList.get(i).getCode())) {
                            setSpinnerSelectionItem(i, false);
                            break;
                        }
                }
            }
        } else {
            cbInventoryUseLeft.setChecked(false);
        }
        checkLeftState();

        etInventoryUserComment.setText("");
        if (!Utils.isNullOrEmpty(logFromBarcode.getComment())) {
            etInventoryUserComment.setText(logFromBarcode.getComment());
        } else {
            etInventoryUserComment.setText("");
        }

        // During confirmation the photo strip and both OK buttons are hidden. The comment, count
        // and Left are then read by commitLog instead.
        if (inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtCommit) {
            linInventoryImages.setVisibility(View.GONE);
            btnInventoryUserCommentOk.setVisibility(View.GONE);
            btnInventoryLogCountOk.setVisibility(View.GONE);
        } else {
            // The photo strip and OK buttons are shown only for an already saved log.
            setPhotos(logFromBarcode);
            btnInventoryUserCommentOk.setVisibility(View.VISIBLE);
            btnInventoryLogCountOk.setVisibility(View.VISIBLE);
        }

        // Made visible before checkActionButtons runs. That method may hide it again in scan state
        // when photofixation is off, and it copies the final visibility to the caption.
        fbInventoryActionAdditionalAction.setVisibility(View.VISIBLE);
        checkActionButtons();
    }

    public void setEmployeeUI(String employee) {
        etFrInventoryEmployee.setText(employee);
    }

    /**
     * Several logs are shown as a list through InventoryRFIDTicketsAdapter. The photo button is
     * hidden because its folder is taken from a single last log.
     */
    public void showDataFromRFID(List<Log> logs) {

        linInventoryArtInfo.setVisibility(View.VISIBLE);

        linInventoryArtInfoFromBarcode.setVisibility(View.GONE);
        lvInventoryScanFromRFID.setVisibility(View.VISIBLE);
        lvInventoryScanFromRFID.setAdapter(new InventoryRFIDTicketsAdapter(this, logs));

        fbInventoryActionAdditionalAction.setVisibility(View.GONE);
        checkActionButtons();
    }

    /**
     * changing=false makes the onItemSelected call raised by this setSelection be skipped; true
     * lets it through to UpdateLeft.
     */
    private void setSpinnerSelectionItem(int position, boolean changing) {
        spinnerLeftItemChanging = changing;
        spnrInventoryLefts.setSelection(position);
    }

    /**
     * A log waiting for confirmation gets the employee in memory only and is saved with it at
     * commit. Otherwise the last saved log is changed and persisted through UpdateLog. With
     * neither, only the field changes, and the field follows in every case (blank for null).
     */
    public void updateEmployee(Employee employee) {
        if (inventActivity.getLogToCommit() != null) {
            inventActivity.getLogToCommit().setEmployee(employee);
        } else if (inventActivity.getLastLog() != null){
            inventActivity.getLastLog().setEmployee(employee);
            DMAsyncLoader.newInstance().startTask(new UpdateLog(parentActivity, Enums.DialogTypes.UpdateEmployee));
        }
        if (employee != null) {
            setEmployeeUI(employee.getName());
        }else{
            setEmployeeUI("");
        }
    }

    /**
     * Each barcode goes through OnArtScanOnBC, whose result is handled in the OnArtScanOnBC branch
     * of cancelTaskListener.
     */
    @Override
    public void resultFromScanner(BarcodeArgs barcodes) {
        DMAsyncLoader.newInstance().startTask(new OnArtScanOnBC(barcodes));
    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs rfidArgs) {
        // The flag is set here as well as in onPreExecute, so a second read arriving before the
        // task starts is already dropped.
        if (!isScanBusy.get()) {
            isScanBusy.set(true);
            DMAsyncLoader.newInstance().startTask(new OnArtScanOnRFID(rfidArgs.Tickets));
        }
    }

    /**
     * Заполняет место, владельца и пользователя документа и показывает его
     * для подтверждения или сразу фиксирует
     *
     * @param logForCommit документ
     */
    private void startCollectArt(Log logForCommit) {
        // The log takes the current place, owner and user from DMSettings, while its art keeps the
        // recorded ones. The detail panel shows both side by side when they differ.
        logForCommit.setPlace(DMSettings.INVENTORY_CURRENT_PLACE);
        logForCommit.setOwner(DMSettings.INVENTORY_CURRENT_OWNER);
        logForCommit.setUser(DMSettings.CURRENT_USER);
        inventActivity.setLogToCommit(logForCommit);

        // With INVENTORY_CommitArt on, the log is shown and waits for the Confirm button. With it
        // off, the log is committed at once. commitLog reads the form only in WaitArtCommit or
        // WaitArtsCommit, so from the scan state the log is saved as it was filled here.
        if (DMSettings.INVENTORY_CommitArt) {
            showCommitArt(logForCommit);
        } else
            commitLog(logForCommit);
    }

    /**
     * Заполняет место, владельца и пользователя у списка
     * документов, полученных через RFID сканер, и показывает их
     * для подтверждения или сразу фиксирует
     *
     * @param logs documents list
     */
    private void startCollectArts(List<Log> logs) {

        for (int i = 0; i < logs.size(); i++) {
            logs.get(i).setPlace(DMSettings.INVENTORY_CURRENT_PLACE);
            logs.get(i).setOwner(DMSettings.INVENTORY_CURRENT_OWNER);
            logs.get(i).setUser(DMSettings.CURRENT_USER);
        }

        // The stored list feeds the size check in showCommitData and the Confirm button's
        // commitLogs call.
        inventActivity.setLogsToCommit(logs);

        // Same switch as in startCollectArt. The list is either shown for a single confirmation or
        // inserted at once by CommitLogs.
        if (DMSettings.INVENTORY_CommitArt) {
            showCommitArts(logs);
        } else
            commitLogs(logs);
    }

    /**
     * Переход в статус подтверждения
     * по списку или только по одному документу.
     */
    private void showCommitData() {
        // The state is set to WaitArtCommit before branching. showCommitArts then moves it to
        // WaitArtsCommit for a list. With no pending logs, only the state and the button change.
        inventActivity.setCurrentState(Enums.InventoryDocState.WaitArtCommit);
        fbInventoryAction.setVisibility(View.VISIBLE);

        List<Log> logsToCommit = inventActivity.getLogsToCommit();
        // For one entry the single log held by getLogToCommit() is shown, not the list element.
        if (logsToCommit.size() == 1) {
            showCommitArt(inventActivity.getLogToCommit());
        } else if (logsToCommit.size() > 1) {
            showCommitArts(logsToCommit);
        }

    }

    /**
     * Отображение интерфейса для подтверждения
     * одного документа
     *
     * @param art Документ который нужно показать
     */
    private void showCommitArt(Log art) {
        inventActivity.setCurrentState(Enums.InventoryDocState.WaitArtCommit);
        fbInventoryAction.setVisibility(View.VISIBLE);
        tvInventoryPreviousOperation.setVisibility(View.GONE);
        // The count OK button is hidden because commitLog reads the count typed during
        // confirmation.
        btnInventoryLogCountOk.setVisibility(View.GONE);

        showDataFromBarcode(art);

    }

    /**
     * Отображение интерфейса для подтверждения
     * всех документов из списка
     *
     * @param logs Список документов
     */
    private void showCommitArts(List<Log> logs) {
        // Also reached directly from startCollectArts, so the list view and Confirm button appear
        // without passing through showCommitData.
        inventActivity.setCurrentState(Enums.InventoryDocState.WaitArtsCommit);
        fbInventoryAction.setVisibility(View.VISIBLE);
        tvInventoryPreviousOperation.setVisibility(View.GONE);

        showDataFromRFID(logs);

    }

    /**
     * Отображение списка фоток на форме
     *
     * @param mLog Документ учета который нужно показать
     */
    public void setPhotos(final Log mLog) {
        // Rebuilds the thumbnail strip from scratch on each call, so repeated calls do not
        // duplicate thumbnails.
        linInventoryImages.removeAllViews();
        linInventoryImages.setVisibility(View.VISIBLE);

        LayoutInflater ltInflater = (LayoutInflater) parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ltInflater.inflate(R.layout.item_image_inventory, null);

        if (mLog != null) {
            // One thumbnail button per photo file of the log's art, in the order getPhotos returns
            // them.
            File[] photos = mLog.getArt().getPhotos();
            if (photos != null && photos.length > 0) {
                for (int i = 0; i < photos.length; i++) {
                    View item = ltInflater.inflate(R.layout.item_image_inventory, null);

                    ImageButton btn = (ImageButton) item.findViewById(R.id.imgBtnItem);
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.setMargins(0, 0, 5, 0);
                    item.setLayoutParams(lParams);

                    final String imagePath = photos[i].getAbsolutePath();

                    // Each photo is decoded at full size and then scaled to 55 by 55 pixels
                    // without filtering. A 5-pixel right margin separates the thumbnails.
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, false);

                    btn.setImageBitmap(resizedBitmap);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString(Constants.INTENT_IMAGE_PATH, imagePath);
                            bundle.putParcelable(Constants.INTENT_IMAGE_ART, mLog.getArt());
                            // Tapping a thumbnail opens ArtImageFragment with the file path and
                            // the art, and moves the activity to ViewPhoto, a state in which
                            // updateData and the main button do nothing.
                            parentActivity.setFragment(new ArtImageFragment(), bundle, parentActivity.TAG_FRAGMENT, true);

                            inventActivity.setCurrentState(Enums.InventoryDocState.ViewPhoto);
                        }
                    });

                    linInventoryImages.addView(item);
                }
            } else {
                // With photofixation on, an empty strip stays visible.
                if (!DMSettings.INVENTORY_UsePhotofixation) {
                    linInventoryImages.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * In a commit state, the form's comment, count and Left are written into the log first, and a
     * bad count stops before anything is saved. Outside those states the log is saved as given.
     * Either way, CommitLog inserts it on a background thread.
     */
    public void commitLog(Log logForCommit) {
        if (inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtCommit
                || inventActivity.getCurrentState() == Enums.InventoryDocState.WaitArtsCommit) {

            logForCommit.setComment(etInventoryUserComment.getText().toString());

            if (logForCommit.getArt().AllowQty) {
                Editable log_qty = etInventoryLogCount.getText();
                // Same digits-only rule as the count OK button.
                if (TextUtils.isEmpty(log_qty) || !TextUtils.isDigitsOnly(log_qty)) {
                    Utils.showError(Utils.getResourceString(R.string.res_inventory_error_qty));
                    return;
                } else {
                    logForCommit.setQty(Utils.stringToFloat(log_qty.toString()));
                }
            }
            // A checked box stores the spinner's selected Left; an unchecked box clears any Left
            // already on the log.
            if (cbInventoryUseLeft.isChecked()) {
                logForCommit.setLeft((Left) spnrInventoryLefts.getSelectedItem());
            } else {
                logForCommit.setLeft(null);
            }
            // The success sound plays once the form is accepted, before the insert has run.
            SoundManager.INSTANCE.play(SoundType.UPDATE_SUCCESS);
        }
        DMAsyncLoader.newInstance().startTask(new CommitLog(logForCommit));
    }

    /**
     * Confirming a list takes nothing from the form. Each log keeps what startCollectArts and the
     * validation gave it.
     */
    public void commitLogs(List<Log> logs) {
        DMAsyncLoader.newInstance().startTask(new CommitLogs(logs));
    }

    /**
     * Handles every finished task, choosing a branch by the DialogTypes value the task passed to
     * DMAsyncTask. Each branch casts resultData to what its task returns. mParams holds what the
     * task attached with AddOtherParams.
     */
    @Override
    public void cancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes dialog, Object resultData, Object... mParams) {
        switch (dialog) {
            case UpdateComment: {
                // The update tasks return false on failure or when there is no last log, so
                // success feedback appears only after a saved change.
                if ((Boolean) resultData) {
                    SoundManager.INSTANCE.play(SoundType.UPDATE_SUCCESS);
                    Utils.showSnackbar(Utils.getResourceString(R.string.res_inventory_comment_update_success));
                }
                break;
            }
            case UpdateQty: {
                if ((Boolean) resultData) {
                    SoundManager.INSTANCE.play(SoundType.UPDATE_SUCCESS);
                    Utils.showSnackbar(Utils.getResourceString(R.string.res_inventory_qty_update_success));
                }
                break;
            }
            case UpdateEmployee: {
                if ((Boolean) resultData) {
                    SoundManager.INSTANCE.play(SoundType.UPDATE_SUCCESS);
                    Utils.showSnackbar(Utils.getResourceString(R.string.res_inventory_employee_update_success));
                }
                break;
            }
            case UpdateLeft: {
                if ((Boolean) resultData) {
                    // The snackbar names the new Left, so clearing the Left is saved without a
                    // message.
                    if (inventActivity.getLastLog().getLeft() != null)
                        Utils.showSnackbar(String.format(Utils.getResourceString(R.string.res_inventory_left_update_success), inventActivity.getLastLog().getLeft().getName()));
                }
                break;
            }
            case GetLeft: {
                if (resultData != null) {
                    // A failed load returns null and leaves the spinner without an adapter.
                    LeftsList = (List<Left>) resultData;

                    if (LeftsList != null)
                        spnrInventoryLefts.setAdapter(new LeftsSpinnerAdapter(inventActivity, LeftsList));
                }
                break;
            }
            // A null log means the lookup found nothing or failed, and the task has already
            // reported it. One art continues to the duplicate, owner and place checks; several
            // arts open a chooser.
            case OnArtScanOnBC:
                if (resultData != null) {
                    LogAndArts logAndArts = (LogAndArts) resultData;
                    if (logAndArts.getLog() == null) return;

                    if (logAndArts.getArts().size() == 1) {
                        onArtScanOnBc(logAndArts.getLog());
                    } else {
                        showArtsOnBarcode(logAndArts);
                    }
                }
                break;
            case OnArtScanOnRFID:
                if (resultData != null) {
                    // The result type depends on the lookup mode. The server path returns ready
                    // logs, while the local path returns LogAndArts that still need validation per
                    // ticket.
                    if(DMSettings.INVENTORY_OnArtScan == Enums.OnArtScan.SERVER){
                        List<Log> logs = (List<Log>) resultData;
                        if (logs.isEmpty()) {
                            // When no ticket matched an art, the current view is simply redrawn.
                            updateData();
                            return;
                        } else {
                            startCollectArts(logs);
                        }
                    }else{

                        onArtScanOfflineRfidWrapper((List<LogAndArts>) resultData);

                    }
                }
                break;
            case CommitLog:
                // An insert failure, the demo limit or an exception give false, which leaves the
                // pending log and the state untouched.
                if (resultData != null && (boolean) resultData) {
                    Log logCommit = (Log) mParams[0];
                    String messageText = null;
                    // Under Ignore, a changed owner or place is saved without asking, so the user
                    // is told afterwards here. The combined message needs both settings at Ignore
                    // and both changes present.
                    if (DMSettings.INVENTORY_ChangeOwner == Enums.WarningType.Ignore && logCommit.isOwnerWasChanged()
                            && DMSettings.INVENTORY_ChangePlace == Enums.WarningType.Ignore && logCommit.isPlaceWasChanged()) {
                        SoundManager.INSTANCE.play(SoundType.UPDATE_SUCCESS);
                        messageText = Utils.getResourceString(R.string.dialog_invent_place_and_owner_was_changed);
                    } else if (DMSettings.INVENTORY_ChangeOwner == Enums.WarningType.Ignore && logCommit.isOwnerWasChanged()) {
                        SoundManager.INSTANCE.play(SoundType.UPDATE_SUCCESS);
                        messageText = Utils.getResourceString(R.string.dialog_invent_owner_was_changed);
                    } else if (DMSettings.INVENTORY_ChangePlace == Enums.WarningType.Ignore && logCommit.isPlaceWasChanged()) {
                        SoundManager.INSTANCE.play(SoundType.UPDATE_SUCCESS);
                        messageText = Utils.getResourceString(R.string.dialog_invent_place_was_changed);
                    }
                    if (messageText != null) Utils.showDialog(messageText);

                    // The saved log becomes the last log, with its id read back through
                    // SQLQuery.getLastLogID(). The form then returns to scanning.
                    inventActivity.setLastLog(new Log(logCommit));
                    inventActivity.getLastLog().setId(SQLQuery.getLastLogID());
                    inventActivity.setLogToCommit(null);
                    inventActivity.setCurrentState(Enums.InventoryDocState.WaitArtScan);

                    updateData();
                }
                break;
            case CommitLogs:
                if (resultData != null) {
                    // The returned list is the whole batch, including logs skipped as already
                    // scanned or invalid, and all of them become the last logs shown.
                    List<Log> transferredLogs = (List<Log>) resultData;
                    inventActivity.setLastLogs(transferredLogs);
                    inventActivity.setLogToCommit(null);
                    inventActivity.setCurrentState(Enums.InventoryDocState.WaitArtScan);

                    updateData();
                }
                break;
            case GetLogOnBC: {
                if (resultData != null) {
                    inventActivity.setLastLog((Log) resultData);
                    updateData();
                }
                break;
            }
            case GetBarcodesFromManualSearch: {
                // A failed search returns null, and its error has already been shown.
                if (resultData == null) return;
                List<Art> arts = (List<Art>) resultData;
                if (arts.isEmpty()) {
                    SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                    // mParams[0] is the query attached by the task's AddOtherParams.
                    Utils.showSnackbar(getString(R.string.res_art_bc_not_found, "" + mParams[0]));
                } else if (arts.size() == 1) {
                    // A single hit is replayed as a scanned barcode using its Barcode_2, so it
                    // goes through the full OnArtScanOnBC lookup.
                    resultFromScanner(new BarcodeArgs(arts.get(0).Barcode_2));
                } else {
                    showAllBarcodesFromManualSearch(arts);
                }
                break;
            }
            default:
        }
    }

    /**
     * Starts a new offline RFID pass. It clears earlier results, pushes every LogAndArts onto the
     * stack and processes them one at a time.
     */
    public void onArtScanOfflineRfidWrapper(List<LogAndArts> logAndArtsList) {
        validatedLogs.clear();
        stackLogAndArts.clear();

        if (logAndArtsList.isEmpty()) {
            updateData();
            return;
        } else {
            stackLogAndArts.addAll(logAndArtsList);
            showArtsOnLogArt();
        }
    }

    /**
     * Pops one item per call and calls itself until the stack is empty. An art chooser or a batch
     * dialog pauses this chain, and its callback calls back in to continue. Once the stack is
     * empty, the owner question comes first, then the place question, and finally the logs are
     * revalidated and collected.
     */
    public void showArtsOnLogArt() {

        // Final step, reached only with an empty stack. Each dialog branch returns at once; its
        // answer moves the choice away from NOT_SELECTED, so the next call falls through to the
        // other dialog or to collection.
        if (stackLogAndArts.empty() && !validatedLogs.isEmpty()) {
            if (DMSettings.INVENTORY_ChangeOwner == Enums.WarningType.Question && DMSettings.INVENTORY_CURRENT_OWNER != null
                    && isDifferentOwner && differentOwnerDialogChoice == Enums.DialogQuestion.NOT_SELECTED) {
                showAcceptOwnerDialog(listDifferentOwner);
            } else if (DMSettings.INVENTORY_ChangePlace == Enums.WarningType.Question && DMSettings.INVENTORY_CURRENT_PLACE != null
                    && isDifferentPlace && differentPlaceDialogChoice == Enums.DialogQuestion.NOT_SELECTED) {
                showAcceptPlaceDialog(listDifferentPlace);
            } else {
                // Revalidated after the dialogs. Logs whose art owner or place was overwritten by
                // changeOwner or changePlace now match. Logs still mismatching stay in the list
                // with validOnParams false and are skipped by CommitLogs.
                for (Log log : validatedLogs) {
                    try {
                        log.setValidOnParams(artValidOnParams(log, false));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                startCollectArts(validatedLogs);
            }
            return;
        } else if (stackLogAndArts.isEmpty()) {
            return;
        }

        LogAndArts logAndArt = stackLogAndArts.pop();

        // Null items or items without arts are skipped, and the chain moves on.
        if (logAndArt == null || logAndArt.getArts().size() == 0) {
            showArtsOnLogArt();
            return;
        } else if (logAndArt.getArts().size() == 1) {

            // A single match fixes the art on the log that was loaded for this ticket.
            Art firstArt = logAndArt.getArts().get(0);
            logAndArt.getLog().setArt(firstArt);

            // A mismatch counts only when both the art's value and the current setting are
            // non-null and differ by equals.
            boolean isDifferentOwnerLocal = !isArtOwnerEqualsCurrentOwner(firstArt.Owner);
            boolean isDifferentPlaceLocal = !isArtPlaceEqualsCurrentPlace(firstArt.Place);

            // Error drops this log with a toast. Question records it for the batch dialog and adds
            // it to validatedLogs. Ignore records nothing here.
            if (isDifferentOwnerLocal) {
                if (DMSettings.INVENTORY_ChangeOwner == Enums.WarningType.Error) {
                    Utils.showToast(getString(R.string.res_inventory_owner_cant_changed));
                    showArtsOnLogArt();
                    return;
                } else if (DMSettings.INVENTORY_ChangeOwner == Enums.WarningType.Question) {
                    differentOwnerDialogChoice = Enums.DialogQuestion.NOT_SELECTED;

                    isDifferentOwner = true;
                    listDifferentOwner.add(logAndArt.getLog());

                    validatedLogs.add(logAndArt.getLog());
                }
            }
            if (isDifferentPlaceLocal) {
                if (DMSettings.INVENTORY_ChangePlace == Enums.WarningType.Error) {
                    Utils.showToast(getString(R.string.res_inventory_place_cant_changed));
                    showArtsOnLogArt();
                    return;
                } else if (DMSettings.INVENTORY_ChangePlace == Enums.WarningType.Question) {
                    differentPlaceDialogChoice = Enums.DialogQuestion.NOT_SELECTED;

                    isDifferentPlace = true;
                    listDifferentPlace.add(logAndArt.getLog());

                    // Skips adding the log a second time when the owner block has already added it
                    // under Question.
                    if (!isDifferentOwnerLocal || DMSettings.INVENTORY_ChangeOwner != Enums.WarningType.Question) {
                        validatedLogs.add(logAndArt.getLog());
                    }
                }
            }

            // Worked cases of this nesting: no mismatch, or mismatches only under Ignore, fall
            // through to the add below. Any Question mismatch was already added above, and the
            // method returns here. For example, owner under Question with a matching place is
            // added in the owner block and returns; owner under Ignore with a matching place is
            // added below.
            if (!(!isDifferentOwnerLocal && !isDifferentPlaceLocal)) {
                if (!(isDifferentOwnerLocal && isSettingAllowIgnoreOwner() && !isDifferentPlaceLocal)) {
                    if (!(isDifferentPlaceLocal && isSettingAllowIgnorePlace() && !isDifferentOwnerLocal)) {
                        if (!(isDifferentOwnerLocal && isDifferentPlaceLocal && isSettingAllowIgnoreOwner() && isSettingAllowIgnorePlace())) {
                            showArtsOnLogArt();
                            return;
                        }
                    }
                }
            }
            validatedLogs.add(logAndArt.getLog());

            showArtsOnLogArt();
        } else {
            // Several arts for one ticket: the chooser takes over and continues the chain when an
            // art is picked.
            showArtsChoiseDialog(logAndArt);
        }
    }

    /**
     * Applies the same validation as the single-art branch of showArtsOnLogArt to the art the user
     * picks.
     */
    private void showArtsChoiseDialog(LogAndArts logAndArt) {
        final DMDialog artsChoiceDialog = DMDialog.newInstance(Enums.DialogTypes.ShowAllBarcodesFromManualSearch,
                Utils.getResourceString(R.string.res_art_choice), null, Utils.getResourceString(R.string.res_cancel), null,
                null, false);

        // The dialog lists exactly the arts that matched this ticket, so a list position indexes
        // logAndArt.getArts().
        artsChoiceDialog.Params.Arts = logAndArt.getArts();

        artsChoiceDialog.SetOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Art chosenArt = logAndArt.getArts().get(position);

                    // The log lookup uses the art's Barcode_2, else its RFIDTicket. With neither,
                    // the lookup is by art code alone.
                    String logArtBarcodeTemp = "";
                    if (!chosenArt.Barcode_2.isEmpty()) {
                        logArtBarcodeTemp = chosenArt.Barcode_2;
                    } else if (!chosenArt.RFIDTicket.isEmpty()) {
                        logArtBarcodeTemp = chosenArt.RFIDTicket;
                    }

                    Log choiseLog;

                    if (!logArtBarcodeTemp.isEmpty()) {
                        choiseLog = Log.Companion.getByArtCodeAndBarcode(chosenArt.Code, logArtBarcodeTemp);
                    } else {
                        choiseLog = Log.Companion.getByArtCode(chosenArt.Code);
                    }

                    // Without a stored log, the blank log created by getLogAndArtByEpcOffline is
                    // used.
                    if (choiseLog == null) {
                        choiseLog = logAndArt.getLog();
                    }

                    choiseLog.setArt(chosenArt);

                    boolean isDifferentOwnerLocal = !isArtOwnerEqualsCurrentOwner(chosenArt.Owner);
                    boolean isDifferentPlaceLocal = !isArtPlaceEqualsCurrentPlace(chosenArt.Place);

                    if (isDifferentOwnerLocal) {
                        // Error stops this pick with a toast, closes the chooser and continues
                        // with the next stack item.
                        if (DMSettings.INVENTORY_ChangeOwner == Enums.WarningType.Error) {
                            Utils.showToast(getString(R.string.res_inventory_owner_cant_changed));
                            artsChoiceDialog.dismiss();
                            showArtsOnLogArt();
                            return;
                        } else if (DMSettings.INVENTORY_ChangeOwner == Enums.WarningType.Question) {
                            // Under Question the log joins the batch owner list and validatedLogs,
                            // exactly as in showArtsOnLogArt.
                            differentOwnerDialogChoice = Enums.DialogQuestion.NOT_SELECTED;

                            isDifferentOwner = true;
                            listDifferentOwner.add(choiseLog);

                            validatedLogs.add(choiseLog);
                        }
                    }
                    if (isDifferentPlaceLocal) {
                        if (DMSettings.INVENTORY_ChangePlace == Enums.WarningType.Error) {
                            Utils.showToast(getString(R.string.res_inventory_place_cant_changed));
                            artsChoiceDialog.dismiss();
                            showArtsOnLogArt();
                            return;
                        } else if (DMSettings.INVENTORY_ChangePlace == Enums.WarningType.Question) {
                            differentPlaceDialogChoice = Enums.DialogQuestion.NOT_SELECTED;

                            isDifferentPlace = true;
                            listDifferentPlace.add(choiseLog);

                            if (!isDifferentOwnerLocal || DMSettings.INVENTORY_ChangeOwner != Enums.WarningType.Question) {
                                validatedLogs.add(choiseLog);
                            }
                        }
                    }

                    // Same rule as the nested test in showArtsOnLogArt, written as one positive
                    // condition. The log is added when there is no mismatch, or when every
                    // mismatch is under Ignore.
                    if (!isDifferentOwnerLocal && !isDifferentPlaceLocal
                            || isDifferentOwnerLocal && isSettingAllowIgnoreOwner() && !isDifferentPlaceLocal
                            || isDifferentPlaceLocal && isSettingAllowIgnorePlace() && !isDifferentOwnerLocal
                            || isDifferentOwnerLocal && isDifferentPlaceLocal && isSettingAllowIgnoreOwner() && isSettingAllowIgnorePlace()) {
                        validatedLogs.add(choiseLog);
                    }

                    // Closes the chooser, then continues with the next stack item.
                    artsChoiceDialog.dismiss();
                    showArtsOnLogArt();

                } catch (Exception e) {
                    e.printStackTrace();
                    artsChoiceDialog.dismiss();
                    return;
                }
            }
        });
        artsChoiceDialog.show(parentActivity.getSupportFragmentManager(), "ShowAllArts");
    }

    /**
     * Null on either side counts as a match, so an art without a place, or no selected place,
     * never raises a mismatch. The Place objects are compared with equals, unlike
     * artValidOnParams, which compares codes.
     */
    private boolean isArtPlaceEqualsCurrentPlace(Place art) {
        if(art == null || DMSettings.INVENTORY_CURRENT_PLACE == null)
            return true;
        return art.equals(DMSettings.INVENTORY_CURRENT_PLACE);
    }

    /**
     * Same rule for owners: null on either side counts as equal.
     */
    private boolean isArtOwnerEqualsCurrentOwner(Owner art) {
        if(art == null || DMSettings.INVENTORY_CURRENT_OWNER == null)
            return true;
        return art.equals(DMSettings.INVENTORY_CURRENT_OWNER);
    }

    /**
     * Разрешено ли игнорировать расхождение владельца
     * документа с выбранным владельцем.
     */
    private boolean isSettingAllowIgnoreOwner() {

        return DMSettings.INVENTORY_ChangeOwner == Enums.WarningType.Ignore;
    }

    /**
     * Разрешено ли игнорировать расхождение склада
     * документа с выбранным складом.
     */
    private boolean isSettingAllowIgnorePlace() {

        return DMSettings.INVENTORY_ChangePlace == Enums.WarningType.Ignore;
    }

    /**
     * Функция смены местоположения
     *
     * @param logs List of documents
     */
    private void changePlace(List<Log> logs) {
        // Overwrites the art's place, not the log's, with the current one for every listed log.
        // This makes the place check in artValidOnParams pass for them afterwards.
        for (Log l: logs){
            l.getArt().Place = DMSettings.INVENTORY_CURRENT_PLACE;
        }
    }
    /**
     * Функция смены владельца
     *
     * @param logs List of documents
     */
    private void changeOwner(List<Log> logs) {
        // Overwrites the art's owner for every listed log, so the later owner check in
        // artValidOnParams passes for them.
        for (Log l: logs){
            l.getArt().Owner = DMSettings.INVENTORY_CURRENT_OWNER;
        }
    }

    /**
     * Chooser for a barcode that matched several arts. The picked art gets its stored log by art
     * code, or the blank log from the scan, and continues into onArtScanOnBc.
     */
    public void showArtsOnBarcode(final LogAndArts logAndArt) {
        final DMDialog mAChoiceDialog = DMDialog.newInstance(Enums.DialogTypes.ShowAllBarcodesFromManualSearch,
                Utils.getResourceString(R.string.res_art_choice), null, Utils.getResourceString(R.string.res_cancel), null,
                null, false);

        mAChoiceDialog.Params.Arts = logAndArt.getArts();

        mAChoiceDialog.SetOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Art chosenArt = logAndArt.getArts().get(position);

                    Log choiseLog = Log.Companion.getByArtCode(chosenArt.Code);

                    if (choiseLog == null) {
                        choiseLog = logAndArt.getLog();
                    }

                    choiseLog.setArt(chosenArt);
                    mAChoiceDialog.dismiss();

                    onArtScanOnBc(choiseLog);

                } catch (Exception e) {
                    e.printStackTrace();
                    mAChoiceDialog.dismiss();
                    return;
                }
            }
        });
        mAChoiceDialog.show(parentActivity.getSupportFragmentManager(), "ShowAllArts");
    }

    /**
     * An art already scanned needs confirmation. Yes deletes its stored log and reruns the owner
     * and place checks; No leaves everything as it was. A null log is ignored.
     */
    public void onArtScanOnBc(final Log logArt) {
        if (logArt == null) return;

        if (logArt.isWasScanned()) {

            String questionMessage = null;

            // The question names the place from the earlier scan when there is one.
            if (logArt.getPlace() != null) {
                questionMessage = String.format(Utils.getResourceString(R.string.question_reply_inventory_log_with_place), logArt.getPlace().Name);
            } else {
                questionMessage = Utils.getResourceString(R.string.question_reply_inventory_log);
            }

            final DMYesNoDialog dialog = DMYesNoDialog.newInstance(null, questionMessage);
            dialog.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    try {
                        // The old record is removed before the checks, so committing again creates
                        // a fresh row.
                        logArt.delete();
                        showCheckOwner(logArt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.setNegativeButtonClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show(parentActivity.getSupportFragmentManager(), "DIALOG");

        } else {
            showCheckOwner(logArt);
        }
    }

    /**
     * Drops the pending log and returns to scanning. The photo button is hidden, and updateData
     * redraws the last saved logs.
     */
    public void clearForm() {
        inventActivity.setCurrentState(Enums.InventoryDocState.WaitArtScan);
        fbInventoryActionAdditionalAction.setVisibility(View.GONE);
        inventActivity.setLogToCommit(null);
        updateData();
    }

    /**
     * Asked once for all flagged logs. Yes moves their arts to the current owner; No removes them
     * from validatedLogs. Both answers continue showArtsOnLogArt, which then moves on to the place
     * question or to collection.
     */
    private  void showAcceptOwnerDialog(final List<Log> logs){
        SoundManager.INSTANCE.play(SoundType.WARNING);
        DMDialog yesNoDialog = DMDialog.newInstanceYesNo(null,
                String.format(Utils.getResourceString(R.string.res_inventory_select_other_owner_question_for_all_arts),
                        "\""+DMSettings.INVENTORY_CURRENT_OWNER.Name +"\""));
        yesNoDialog.SetPositiveButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                differentOwnerDialogChoice = Enums.DialogQuestion.SELECT_POSITIVE;
                changeOwner(logs);
                showArtsOnLogArt();
            }
        });
        yesNoDialog.SetNegativeButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                differentOwnerDialogChoice = Enums.DialogQuestion.SELECT_NEGATIVE;
                validatedLogs.removeAll(logs);
                showArtsOnLogArt();
            }
        });
        // Shown on the current activity's fragment manager.
        yesNoDialog.show(Core.getCurrentActivity().getSupportFragmentManager(), "DialogAcceptOwner");
    }

    /**
     * Same pattern as showAcceptOwnerDialog for places. Yes moves the flagged arts to the current
     * place; No removes those logs from validatedLogs.
     */
    private  void showAcceptPlaceDialog(final List<Log> logs){
        SoundManager.INSTANCE.play(SoundType.WARNING);
        DMDialog yesNoDialog = DMDialog.newInstanceYesNo(null,
                String.format(Utils.getResourceString(R.string.res_inventory_select_other_place_question_for_all_arts),
                        "\""+DMSettings.INVENTORY_CURRENT_PLACE.Name +"\""));
        yesNoDialog.SetPositiveButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                differentPlaceDialogChoice = Enums.DialogQuestion.SELECT_POSITIVE;
                changePlace(logs);
                showArtsOnLogArt();
            }
        });
        yesNoDialog.SetNegativeButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                differentPlaceDialogChoice = Enums.DialogQuestion.SELECT_NEGATIVE;
                validatedLogs.removeAll(logs);
                showArtsOnLogArt();
            }
        });
        yesNoDialog.show(Core.getCurrentActivity().getSupportFragmentManager(), "DialogAcceptPlace");
    }
    /**
     * @param artForCheck  Art entity для проверки
     * @param showWarnings Определяет выводить ли ошибки
     * @return Возвращает TRUE если владелец и склад Art совпадают с выбранными
     * @throws Exception
     */
    private boolean artValidOnParams(Log artForCheck, boolean showWarnings) throws Exception {
        if (DMSettings.INVENTORY_ChangeOwner != Enums.WarningType.Ignore
                && DMSettings.INVENTORY_CURRENT_OWNER != null
                && artForCheck.getArt().Owner != null) {

            if (!StringExtKt.toIntOrString(artForCheck.getArt().Owner.Code).equals(StringExtKt.toIntOrString(DMSettings.INVENTORY_CURRENT_OWNER.Code))) {
                if (showWarnings) {
                    SoundManager.INSTANCE.play(SoundType.WARNING);
                    throw new Exception(Utils.getResourceString(R.string.res_inventory_art_have_other_owner));
                }
                return false;
            }
        }

        if (DMSettings.INVENTORY_ChangePlace != Enums.WarningType.Ignore
                && DMSettings.INVENTORY_CURRENT_PLACE != null
                && artForCheck.getArt().Place != null) {

            if (!StringExtKt.toIntOrString(artForCheck.getArt().Place.Code).equals(StringExtKt.toIntOrString(DMSettings.INVENTORY_CURRENT_PLACE.Code))) {
                if (showWarnings) {
                    SoundManager.INSTANCE.play(SoundType.WARNING);
                    throw new Exception(Utils.getResourceString(R.string.res_inventory_art_in_other_place));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Handles an art picked from the manual-search list. It reuses the art's stored log or a new
     * one and enters the same checks as a scan; errors are only printed.
     */
    public void doManualOnArtScanOnBc(Art art) {
        try {
            Log obj = Log.Companion.getByArtCode(art.Code);
            if (obj == null) obj = new Log();
            obj.setArt(art);
            onArtScanOnBc(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored log for the art code or a new log carrying the art, with validOnParams
     * computed without warnings. An existing log keeps the art it was loaded with.
     */
    private Log getLogByArtCode(Art artForLog) throws Exception {
        Log logToReturn = Log.Companion.getByArtCode(artForLog.Code);
        if (logToReturn == null) {
            logToReturn = new Log();
            logToReturn.setArt(artForLog);
        }
        logToReturn.setValidOnParams(artValidOnParams(logToReturn, false));
        return logToReturn;
    }


    /**
     * Returns null when the EPC matches no art. One match gets its stored log by code and EPC, or
     * a new log with the art. Several matches get a blank log, and the art is chosen later in
     * showArtsChoiseDialog.
     */
    public LogAndArts getLogAndArtByEpcOffline(String epc) throws Exception {
        ArrayList<Art> arts = Art.getArtsByBarcode(epc,1);

        if (arts.size() == 0) {
           return null;
        }

        LogAndArts logAndArts = new LogAndArts();
        logAndArts.setArts(arts);
        if (arts.size() == 1) {
            Art art = arts.get(0);

            Log logToReturn = Log.Companion.getByArtCodeAndBarcode(art.Code, epc);
            if (logToReturn == null) {
                logToReturn = new Log();
                logToReturn.setArt(art);
            }
            logAndArts.setLog(logToReturn);
        } else {
            logAndArts.setLog(new Log());
        }

        return logAndArts;
    }

    class ManualOnArtScan extends DMAsyncTask {

        public ManualOnArtScan(Art manualArt) {
            super(parentActivity, Enums.DialogTypes.OnArtScanOnBC);
            art = manualArt;
        }

        Art art;
    }

    /**
     * Looks up one barcode in the background behind a cancellable wait dialog whose button breaks
     * the loader task.
     */
    class OnArtScanOnBC extends DMAsyncTask {
        DMWaitDialog dialog;
        BarcodeArgs barcodeArgs;

        public OnArtScanOnBC(BarcodeArgs barcodeArgs) {
            super(parentActivity, Enums.DialogTypes.OnArtScanOnBC);
            this.barcodeArgs = barcodeArgs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = DMWaitDialog.newInstance(Enums.DialogTypes.WaitDialog, null,
                    getString(R.string.res_process_search_art_in_base), getString(R.string.res_cancel), 0, false, true);
            dialog.SetOnPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    GetLoader().breakTask();
                }
            });
            dialog.show(parentActivity.getSupportFragmentManager(), "OnArtScan");
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                ArrayList<Art> arts = new ArrayList<>();
                // Demo licence: with 3 or more rows already in Logs, the lookup is refused with a
                // toast and returns null.
                int logsCount = SQLQuery.getCountRowInTable("Logs", null, null);
                if (DMLicType.INSTANCE.getDM_DEMO() && logsCount >= 3) {
                    Utils.showToast(getString(R.string.res_demo_arts_in_doc));
                    return null;
                }
                // Server mode asks SOAP for a single art, where null means not found, and reports
                // any call error itself. Local mode may return several arts for one barcode.
                if(DMSettings.INVENTORY_OnArtScan == Enums.OnArtScan.SERVER){
                    try {
                        Art art = SOAP.Companion.OnArtScan(this.barcodeArgs.Barcode, null);
                        if (art != null) arts.add(art);
                    } catch (Exception ex) {
                        SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                        ex.printStackTrace();
                        Utils.showDialog(ex.getMessage());
                        return null;
                    }
                } else {
                    arts = Art.getArtsByBarcode(barcodeArgs.Barcode, 0);
                }
                LogAndArts retLogAndArt = new LogAndArts();
                // Not found only reports the error; the LogAndArts is returned without a log or
                // arts being set.
                if (arts.size() == 0) {
                    SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                    Utils.showDialog(getString(R.string.res_art_bc_not_found, barcodeArgs.Barcode), getString(R.string.res_close));
                } else if (arts.size() == 1) {
                    // Если найден только один Art-код по ШК.
                    Art art = arts.get(0);
                    // One match: the stored or new log for the art plus the art itself, which the
                    // listener sends straight to onArtScanOnBc.
                    retLogAndArt.setLog(getLogByArtCode(art));
                    retLogAndArt.getArts().add(art);
                    SoundManager.INSTANCE.play(SoundType.BARCODE_SUCCESS);
                } else {
                    // Several matches: a blank log is returned with all arts, and the art is
                    // picked later in showArtsOnBarcode.
                    retLogAndArt.setLog(new Log());
                    retLogAndArt.setArts(arts);
                    retLogAndArt.getLog().setValidOnParams(artValidOnParams(retLogAndArt.getLog(), false));
                    SoundManager.INSTANCE.play(SoundType.BARCODE_SUCCESS);
                }


                return retLogAndArt;
            } catch (Exception err) {
                SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                err.printStackTrace();
                Utils.showError(getString(R.string.res_error), "OnArtScan\n" + err, err);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The wait dialog is closed after the base class handles the result.
            dialog.dismiss();
        }
    }

    /**
     * Looks up every ticket of one RFID read in a single background pass and returns one list for
     * the whole batch.
     */
    class OnArtScanOnRFID extends DMAsyncTask {
        List<RFIDTicket> rfidTickets;
        DMWaitDialog dialog;

        public OnArtScanOnRFID(List<RFIDTicket> RfidTickets) {
            super(parentActivity, Enums.DialogTypes.OnArtScanOnRFID);
            this.rfidTickets = RfidTickets;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isScanBusy.set(true);
            dialog = DMWaitDialog.newInstance(Enums.DialogTypes.WaitDialog, null,
                    getString(R.string.res_process_search_art_in_base), getString(R.string.res_cancel), 0, false, true);
            dialog.SetOnPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    GetLoader().breakTask();
                }
            });
            dialog.show(parentActivity.getSupportFragmentManager(), "OnArtScanOnRFID");
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Какой из списков вернуть, зависит от режима поиска артикула (сервер или локально).
                List<Log> logListToReturn = new ArrayList<>();
                List<LogAndArts> logAndArtsToReturn = new ArrayList<>();


                // logsInDocCount starts from the rows in Logs and grows by one per ticket, found
                // or not, so in demo mode the loop stops once it reaches 3. For example, with 1
                // stored row only two tickets are looked up.
                int logsInDocCount = SQLQuery.getCountRowInTable("Logs", null, null);

                for (RFIDTicket rfidTicket : rfidTickets) {

                    // Мини-заглушка на демо-режим.
                    if (DMLicType.INSTANCE.getDM_DEMO() && logsInDocCount >= 3) {
                        Utils.showToast(getString(R.string.res_demo_arts_in_doc));
                        break;
                    }

                    if(DMSettings.INVENTORY_OnArtScan == Enums.OnArtScan.SERVER){
                        Art art;
                        try {
                            // Server mode: an unknown EPC is reported and skipped, but any call
                            // exception abandons the whole batch with null.
                            art = SOAP.Companion.OnArtScan(null, rfidTicket.EPCId);
                            if (art != null) {
                                logListToReturn.add(getLogByArtCode(art));
                            } else {
                                SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                                Utils.showDialog(getString(R.string.res_art_bc_not_found, rfidTicket.EPCId), getString(R.string.res_close));
                            }
                        } catch (Exception e) {
                            SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                            e.printStackTrace();
                            Utils.showDialog(e.getMessage());
                            return null;
                        }
                    } else {
                        LogAndArts logAndArts = getLogAndArtByEpcOffline(rfidTicket.EPCId);
                        if(logAndArts != null){
                            logAndArtsToReturn.add(logAndArts);
                            // This validity reflects the log as loaded; showArtsOnLogArt
                            // recomputes it after the batch dialogs.
                            logAndArts.getLog().setValidOnParams(artValidOnParams(logAndArts.getLog(), false));
                            SoundManager.INSTANCE.play(SoundType.BARCODE_SUCCESS);
                        }
                    }
                    logsInDocCount++;
                }
                // The mode decides the list type, and the OnArtScanOnRFID branch of
                // cancelTaskListener casts by the same setting.
                if(DMSettings.INVENTORY_OnArtScan == Enums.OnArtScan.SERVER){
                    return logListToReturn;
                } else {
                    return logAndArtsToReturn;
                }
            } catch (Exception err) {
                // The busy flag is cleared here as well as in onPostExecute, so further RFID reads
                // are accepted after a failure.
                isScanBusy.set(false);
                SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                err.printStackTrace();
                Utils.showError(getString(R.string.res_error), "OnArtScanRfid\n" + err, err);

                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The flag is released once the batch has been handed over, and new RFID reads are
            // accepted from here on.
            isScanBusy.set(false);
            dialog.dismiss();
        }
    }

    class GetLogOnArtCode extends DMAsyncTask {
        String artCode;
        DMWaitDialog dialog;

        public GetLogOnArtCode(String artCode) {
            super(parentActivity, Enums.DialogTypes.GetLogOnBC);

            this.artCode = artCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = DMWaitDialog.newInstance(Enums.DialogTypes.WaitDialog, null,
                        Utils.getResourceString(R.string.res_process_search_art_in_base), Utils.getResourceString(R.string.res_cancel), 0, false, true);
                dialog.SetOnPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        GetLoader().breakTask();
                    }
                });
                dialog.show(parentActivity.getSupportFragmentManager(), "GetLogOnBCDialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                return Log.Companion.getByArtCode(artCode);
            } catch (Exception e) {
                Utils.showError(Utils.getResourceString(R.string.res_error), e.getMessage(), e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            try {
                if (dialog != null) dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts one log on a background thread and returns a Boolean.
     */
    class CommitLog extends DMAsyncTask {
        Log logToCommit;

        public CommitLog(Log inventoryLog) {
            super(parentActivity, Enums.DialogTypes.CommitLog);
            logToCommit = inventoryLog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // The demo limit here counts rows with an Art_Code argument; 3 rows block the
                // insert. Otherwise the licence counter is incremented before the insert runs.
                if (DMLicType.INSTANCE.getDM_DEMO() && SQLQuery.getCountRowInTable("Logs", null, "Art_Code") >= 3) {
                    Utils.showToast(getString(R.string.res_demo_arts_in_doc));
                    return false;
                } else {
                    parentActivity.saasViewModel.incrementLicCounter();
                }

                return logToCommit.insert();
            } catch (Exception e) {
                Utils.showError(getString(R.string.res_error), e.getMessage(), e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            // The CommitLog branch of cancelTaskListener reads this log back as mParams[0].
            AddOtherParams(logToCommit);
            super.onPostExecute(o);
        }
    }

    class CommitLogs extends DMAsyncTask {
        List<Log> logsToCommit;

        public CommitLogs(List<Log> logsToCommit) {
            super(parentActivity, Enums.DialogTypes.CommitLogs);
            this.logsToCommit = logsToCommit;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Iterates a copy of the list. The copy holds the same Log objects, so
                // setWasScanned on them shows in the original list that is returned.
                List<Log> tempLogsToCommit = new ArrayList<>(logsToCommit);
                for (Log logToCommit :
                        tempLogsToCommit) {

                    // The demo check runs before each insert and ends the loop once 3 rows exist.
                    if (DMLicType.INSTANCE.getDM_DEMO() && SQLQuery.getCountRowInTable("Logs", null, "Art_Code") >= 3) {
                        Utils.showToast(getString(R.string.res_demo_arts_in_doc));
                        break;
                    }
                    // Only new, valid logs are inserted. Already scanned logs and those that
                    // failed the owner or place check are skipped but remain in the result.
                    if (!logToCommit.isWasScanned() && logToCommit.isValidOnParams()) {
                        parentActivity.saasViewModel.incrementLicCounter();
                        logToCommit.insert();
                        logToCommit.setWasScanned(true);
                    }
                }

                return logsToCommit;
            } catch (Exception e) {
                Utils.showError(getString(R.string.res_error), e.getMessage(), e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

        }
    }

    /**
     * Persists the activity's last log with update(). The DialogTypes value passed in chooses the
     * cancelTaskListener branch (UpdateComment, UpdateQty or UpdateEmployee) that confirms
     * success.
     */
    class UpdateLog extends DMAsyncTask {
        DMWaitDialog dialog;

        public UpdateLog(DMBaseFragmentActivity parentActivity, Enums.DialogTypes dialog) {
            super(parentActivity, dialog);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = DMWaitDialog.newInstance(Enums.DialogTypes.WaitDialog, null,
                    Utils.getResourceString(R.string.res_inventory_updating_log), Utils.getResourceString(R.string.res_cancel), 0, false, true);
            dialog.SetOnPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    GetLoader().breakTask();
                }
            });
            dialog.show(getFragmentManager(), "UpdateLogDialog");
        }

        @Override
        protected Object doInBackground(Object... params) {

            try {
                // Returns false instead of throwing when there is nothing to update.
                if (inventActivity.getLastLog() == null) return false;
                return inventActivity.getLastLog().update();
            } catch (Exception e) {
                Utils.showError(Utils.getResourceString(R.string.res_error), e.getMessage(), e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    }

    /**
     * Writes a new Left to the last saved log through updateLeft; null clears it.
     */
    class UpdateLeft extends DMAsyncTask {
        DMWaitDialog dialog;
        Left mLeft;

        public UpdateLeft(DMBaseFragmentActivity parentActivity, Left left) {
            super(parentActivity, Enums.DialogTypes.UpdateLeft);
            mLeft = left;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = DMWaitDialog.newInstance(Enums.DialogTypes.WaitDialog, null,
                    Utils.getResourceString(R.string.res_inventory_updating_log), Utils.getResourceString(R.string.res_cancel), 0, false, true);
            dialog.SetOnPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    GetLoader().breakTask();
                }
            });
            dialog.show(getFragmentManager(), "UpdateLogDialog");
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Without a last log, false is returned and no snackbar appears.
                if (inventActivity.getLastLog() == null) return false;
                return inventActivity.getLastLog().updateLeft(mLeft);
            } catch (Exception e) {
                Utils.showError(Utils.getResourceString(R.string.res_error), e.getMessage(), e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    class GetLefts extends DMAsyncTask {

        public GetLefts() {
            super(parentActivity, Enums.DialogTypes.GetLeft);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Arms the one-time skip described at spinnerLeftItemChanging before the adapter is
            // set in the GetLeft branch.
            spinnerLeftItemChanging = false;
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // A load error is shown and null is returned, which the GetLeft branch ignores.
                return Left.Companion.getList(null);
            } catch (Exception e) {
                Utils.showError(Utils.getResourceString(R.string.res_error), e.getMessage(), e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    /**
     * Manual search by a typed barcode. The size of the resulting list decides between not found,
     * a direct scan and a chooser.
     */
    class GetBarcodesFromManualSearch extends DMAsyncTask {
        String barcode;
        DMWaitDialog dialog;

        public GetBarcodesFromManualSearch(String barcode) {
            super(parentActivity, Enums.DialogTypes.GetBarcodesFromManualSearch);
            this.barcode = barcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = DMWaitDialog.newInstance(Enums.DialogTypes.WaitDialog, null,
                        Utils.getResourceString(R.string.res_process_search_art_in_base), Utils.getResourceString(R.string.res_cancel), 0, false, true);
                dialog.SetOnPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        GetLoader().breakTask();
                    }
                });
                dialog.show(parentActivity.getSupportFragmentManager(), "GetBarcodesFromManualSearch");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // In server mode a SOAP OnArtScan call is made first and its result is not used.
                // The list returned comes from Art.getArtsForManualBcSearch in both modes, and a
                // SOAP error ends the search with null.
                if(DMSettings.INVENTORY_OnArtScan == Enums.OnArtScan.SERVER){
                    SOAP.Companion.OnArtScan(barcode, null);
                }

                return Art.getArtsForManualBcSearch(barcode);

            } catch (Exception err) {
               err.printStackTrace();
               Utils.showDialog(err.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            // The query is attached so the not-found snackbar can name it.
            AddOtherParams(barcode);
            super.onPostExecute(o);
            try {

                if (dialog != null)
                    dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the employee chooser reports here, because it was started from the fragment; the art
     * chooser and the camera were started on the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_CHOICE_EMPLOYEE) {
            // A missing Employee extra gives null, which skips the question and clears the
            // employee through updateEmployee.
            final Employee employee = data.getParcelableExtra("Employee");
            if(DMSettings.INVENTORY_ChangeEmployee == Enums.WarningType.Question && employee != null) {
                SoundManager.INSTANCE.play(SoundType.WARNING);
                // The question names only the new employee when the field is empty, and otherwise
                // both the old and the new one.
                final DMYesNoDialog dialog = DMYesNoDialog.newInstance(null,
                        Utils.isNullOrEmpty(etFrInventoryEmployee.getText().toString())
                                ? String.format(Utils.getResourceString(R.string.question_change_employee_one),employee.getName())
                                : String.format(Utils.getResourceString(R.string.question_change_employee_two), etFrInventoryEmployee.getText().toString(), employee.getName())
                );
                dialog.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                            updateEmployee(employee);
                    }
                });
                dialog.setNegativeButtonClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show(parentActivity.getSupportFragmentManager(), "QUESTION_CHANGE_EMPLOYEE");
            } else {
                updateEmployee(employee);
            }
        }
    }

    /**
     * Updates only inventActivity; parentActivity is set in onCreateView.
     */
    @Override
    public void setParentActivity(DMBaseFragmentActivity parentActivity) {
        this.inventActivity = (InventoryActivity) parentActivity;
    }

    /**
     * Each picked art goes through doManualOnArtScanOnBc, and the chooser closes after the pick is
     * handled.
     */
    public void showAllBarcodesFromManualSearch(final List<Art> arts) {
        final DMDialog mAChoiceDialog = DMDialog.newInstance(Enums.DialogTypes.ShowAllBarcodesFromManualSearch,
                Utils.getResourceString(R.string.res_art_choice), null, Utils.getResourceString(R.string.res_cancel), null,
                null, false);

        mAChoiceDialog.Params.Arts = arts;

        mAChoiceDialog.SetOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doManualOnArtScanOnBc(arts.get(position));
                mAChoiceDialog.dismiss();
            }
        });
        mAChoiceDialog.show(parentActivity.getSupportFragmentManager(), "ShowAllBarcodesFromManualSearch");
    }

    /**
     * Place check, the last step before startCollectArt. A mismatch under Question asks and
     * collects on Yes; under Error it shows a dialog and stops. Both cases return false, while no
     * check or a match collects at once and returns true.
     */
    public boolean showCheckPlace(final Log logArt) {

        if (DMSettings.INVENTORY_ChangePlace != Enums.WarningType.Ignore
                && DMSettings.INVENTORY_CURRENT_PLACE != null
                && logArt.getArt().Place != null) {
            if (!StringExtKt.toIntOrString(logArt.getArt().Place.Code).equals(StringExtKt.toIntOrString(DMSettings.INVENTORY_CURRENT_PLACE.Code))) {

                SoundManager.INSTANCE.play(SoundType.WARNING);
                if (DMSettings.INVENTORY_ChangePlace == Enums.WarningType.Question) {
                    DMDialog dialog = DMDialog.newInstanceYesNo(null,
                            String.format(Utils.getResourceString(R.string.res_inventory_art_in_other_place_question), logArt.getArt().Place.Name));
                    dialog.SetPositiveButtonClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startCollectArt(logArt);
                        }
                    });
                    dialog.show(parentActivity.getSupportFragmentManager(), "DialogCheckPlace");
                } else {
                    Utils.showDialog(inventActivity, Utils.getResourceString(R.string.res_inventory_art_in_other_place)
                            , Utils.getResourceString(R.string.res_close));
                }

                return false;
            }
        }

        startCollectArt(logArt);
        return true;
    }

    /**
     * First check after a scan, following the same pattern as showCheckPlace, except that Yes
     * continues to showCheckPlace. A log mismatching in both owner and place under Question is
     * therefore asked twice.
     */
    public boolean showCheckOwner(final Log logArt) {

        if (DMSettings.INVENTORY_ChangeOwner != Enums.WarningType.Ignore
                && DMSettings.INVENTORY_CURRENT_OWNER != null
                && logArt.getArt().Owner != null) {
            if (!StringExtKt.toIntOrString(logArt.getArt().Owner.Code).equals(StringExtKt.toIntOrString(DMSettings.INVENTORY_CURRENT_OWNER.Code))) {

                SoundManager.INSTANCE.play(SoundType.WARNING);
                if (DMSettings.INVENTORY_ChangeOwner == Enums.WarningType.Question) {
                    DMDialog dialog = DMDialog.newInstanceYesNo(null,
                            String.format(Utils.getResourceString(R.string.res_inventory_art_have_other_owner_question),
                                    logArt.getArt().Owner.Name, DMSettings.INVENTORY_CURRENT_OWNER.Name));
                    dialog.SetPositiveButtonClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showCheckPlace(logArt);
                        }
                    });
                    dialog.show(parentActivity.getSupportFragmentManager(), "DialogCheckOwner");
                } else {
                    Utils.showDialog(inventActivity, Utils.getResourceString(R.string.res_inventory_art_have_other_owner)
                            , Utils.getResourceString(R.string.res_close));
                }

                return false;
            }
        }

        showCheckPlace(logArt);
        return true;
    }

    /**
     * Yes/No dialog on the current activity's fragment manager; this form sets only the positive
     * action.
     */
    public void showUniversalYesNo(String message, DialogInterface.OnClickListener posButtonListener) {
        DMDialog dialog = DMDialog.newInstanceYesNo(null, message);

        dialog.SetPositiveButtonClick(posButtonListener);

        dialog.show(Core.getCurrentActivity().getSupportFragmentManager(), "DialogYesNo");
    }

    /**
     * Same dialog with an explicit action for No as well.
     */
    public void showUniversalYesNo(String message, DialogInterface.OnClickListener posButtonListener, DialogInterface.OnClickListener negButtonListener) {
        DMDialog dialog = DMDialog.newInstanceYesNo(null, message);

        dialog.SetPositiveButtonClick(posButtonListener);
        dialog.SetNegativeButtonClick(negButtonListener);

        dialog.show(Core.getCurrentActivity().getSupportFragmentManager(), "DialogYesNo");
    }


}
