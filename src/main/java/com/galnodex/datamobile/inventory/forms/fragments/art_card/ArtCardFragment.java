/*
 * Shows one inventory item card. It loads an Art by the code passed in the arguments, fills its
 * text fields and photo strip, and hosts two tabs that list barcodes and RFID tickets. Loading and
 * saving run as DMAsyncTask subclasses: GetArt and UpdateArt hide the details behind a progress
 * bar, and cancelTaskListener takes the loaded Art (tagged ArtCard) and the free-barcode check
 * (tagged CheckBarcodeInArtCard). A new barcode or RFID ticket is confirmed in a yes/no or list
 * dialog, then UpdateArt writes the Art and calls updateData, so the card is reloaded from storage
 * after every save. Scanner results are forwarded to the tab fragments that BarcodePagerAdapter
 * creates and keeps in fields.
 */
package com.galnodex.datamobile.inventory.forms.fragments.art_card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.data.LocalRepositories;
import com.galnodex.datamobile.inventory.data.file.LocalStorageRepository;
import com.galnodex.datamobile.inventory.forms.fragments.ArtImageFragment;
import com.galnodex.datamobile.inventory.forms.fragments.art_card.barcode_list.BarcodeListFragment;
import com.galnodex.datamobile.inventory.helpers.Constants;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMDialog;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.helpers.SQLQuery;
import com.galnodex.datamobile.inventory.objects.Art;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.objects.RFIDTicket;
import com.galnodex.dmelements.dialogs.DMListDialog;
import com.galnodex.dmelements.interfaces.OnDialogListItemSelectedListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Holds the views bound in onCreateView and the loaded Art. The views must be bound before any
 * task is constructed, because the GetArt and UpdateArt constructors toggle the progress bar and
 * details layout straight away.
 */
public class ArtCardFragment extends DMBaseFragment {
    TextView tvArtCardName;
    TextView tvArtCardBarcode;
    TextView tvArtCardComment;
    TextView tvArtCardOwnerName;
    TextView tvArtCardPlaceName;
    TextView tvArtCardEmployeeName;
    ConstraintLayout llArtCardInformation;
    ProgressBar pgArtCardIndicator;
    LinearLayout linInventoryImagesCard;
    TextView tvArtCardRFIDTicked;

    /**
     * Item code read from the BUNDLE_ART_CARD_CODE argument. GetArt looks the Art up by it, and
     * both tab fragments receive it too.
     */
    String artID;
    /**
     * Null until GetArt's result reaches cancelTaskListener. The dialogs and the photo click
     * handlers read and change this object directly.
     */
    Art art;

    /**
     * Created lazily by BarcodePagerAdapter.getItem, so each stays null until the pager first asks
     * for its page. The scanner callbacks check for that.
     */
    BarcodeListFragment barcodeListFragment;
    BarcodeListFragment rfidListFragment;

    ViewPager barcodeVp;
    TabLayout barcodeTabs;
    BarcodePagerAdapter vpAdapter;

    /**
     * Opens the card for an item code. The code travels in the fragment's arguments, where
     * onCreateView reads it.
     */
    public static void ShowForm(DMBaseFragmentActivity activity, String artCode, boolean addToBackStack){
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.BUNDLE_ART_CARD_CODE, artCode);
        activity.setFragment(new ArtCardFragment(), bundle, activity.TAG_FRAGMENT, addToBackStack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the fragment machinery attaches the view after this method
        // returns.
        View view = inflater.inflate(R.layout.fragment_art_card, null);
        // Retaining the instance keeps art, artID and the cached tab fragments across
        // configuration changes.
        setRetainInstance(true);
        if(getArguments() != null) {
            // ShowForm stores the value with putSerializable, and reading it back with getString
            // works because the value is a String.
            artID = getArguments().getString(Constants.BUNDLE_ART_CARD_CODE);
        }
        parentActivity = (DMBaseFragmentActivity) getActivity();
        parentActivity.setCameraButtonVisibility(true);

        parentActivity.initToolbar(com.galnodex.datamobile.inventory.R.menu.menu_art_card, Utils.getResourceString(R.string.res_art_information), null, R.mipmap.ic_back_white);
        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentActivity.onBackPressed();
            }
        });
        // Clears whatever items initToolbar placed in the menu, leaving the card's toolbar menu
        // empty.
        parentActivity.toolbar.getMenu().clear();

        tvArtCardRFIDTicked = view.findViewById(R.id.tvArtCardRFIDTicked);
        tvArtCardEmployeeName = view.findViewById(R.id.tvArtCardEmployeeName);
        tvArtCardName = view.findViewById(R.id.tvArtCardName);
        tvArtCardBarcode = view.findViewById(R.id.tvArtCardBarcode);
        tvArtCardComment = view.findViewById(R.id.tvArtCardComment);
        tvArtCardOwnerName = view.findViewById(R.id.tvArtCardOwnerName);
        tvArtCardPlaceName = view.findViewById(R.id.tvArtCardPlaceName);

        linInventoryImagesCard = view.findViewById(R.id.linInventoryImagesCard);
        llArtCardInformation = view.findViewById(R.id.llArtCardInformation);
        pgArtCardIndicator = view.findViewById(R.id.pgArtCardIndicator);

        barcodeVp = view.findViewById(R.id.vpBarcodeList);
        barcodeTabs = view.findViewById(R.id.tlBarocdeList);
        // The adapter is attached only in onViewCreated, after this method has returned the view.
        vpAdapter = new BarcodePagerAdapter(getChildFragmentManager());

        // Must follow the findViewById calls above, because the GetArt constructor immediately
        // shows the progress bar and hides the details layout.
        this.updateData();
        return view;
    }

    @Override
    public void resultFromScanner(BarcodeArgs mBarcodeArgs) {
        // Собственный штрихкод карточки пропускаем
        if (art != null && art.Barcode_2 != null && art.Barcode_2.equals(mBarcodeArgs.Barcode))
            return;
        // The own-barcode check applies only once the card has loaded. Scans that arrive before
        // the barcode tab fragment exists are dropped.
        if (barcodeListFragment != null)
            barcodeListFragment.onBarcodeScanned(mBarcodeArgs);
    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs mRFIDArgs) {
        // Only non-empty ticket lists reach the RFID tab, and nothing is forwarded before the
        // pager has created that tab.
        if (rfidListFragment != null && mRFIDArgs != null && mRFIDArgs.Tickets != null && mRFIDArgs.Tickets.size() != 0)
            rfidListFragment.onRfidScanned(mRFIDArgs);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        barcodeVp.setAdapter(vpAdapter);
        // The tab strip takes its two titles from BarcodePagerAdapter.getPageTitle.
        barcodeTabs.setupWithViewPager(barcodeVp);
    }

    @Override
    public void updateData() {
        // Reloads from storage. The loaded Art comes back through cancelTaskListener under
        // ArtCard, which then calls SetData.
        DMAsyncLoader.newInstance().startTask(new GetArt(parentActivity, Enums.DialogTypes.ArtCard));
    }

    public void SetData(){
        // Does nothing while no Art is loaded, so a failed lookup leaves the previous contents in
        // place.
        if (art != null){
            // Concatenating with an empty string turns a null Name into the text null instead of
            // throwing.
            tvArtCardName.setText(art.Name + "");
            // Each optional line is hidden when its value is missing, so no label is shown without
            // a value.
            if (!Utils.isNullOrEmpty(art.Comment)){
                tvArtCardComment.setText(Utils.getResourceString(R.string.res_system_comment) + ": " + art.Comment);
                tvArtCardComment.setVisibility(View.VISIBLE);
            }else
                tvArtCardComment.setVisibility(View.GONE);

            if (art.Owner != null && !Utils.isNullOrEmpty(art.Owner.Name)){
                tvArtCardOwnerName.setText(Utils.getResourceString(R.string.res_owner) + ": " + art.Owner.Name);
                tvArtCardOwnerName.setVisibility(View.VISIBLE);
            }else
                tvArtCardOwnerName.setVisibility(View.GONE);

            if (art.Place != null && !Utils.isNullOrEmpty(art.Place.Name)){
                tvArtCardPlaceName.setText(Utils.getResourceString(R.string.res_place) + ": " + art.Place.Name);
                tvArtCardPlaceName.setVisibility(View.VISIBLE);
            }else
                tvArtCardPlaceName.setVisibility(View.GONE);

            if (art.Place != null && !Utils.isNullOrEmpty(art.Place.Name)){
                tvArtCardPlaceName.setText(String.format(Utils.getResourceString(R.string.res_place_text), art.Place.Name));
                tvArtCardPlaceName.setVisibility(View.VISIBLE);
            }else
                tvArtCardPlaceName.setVisibility(View.GONE);

            if (art.Employee != null && !Utils.isNullOrEmpty(art.Employee.getName())){
                tvArtCardEmployeeName.setText(String.format(Utils.getResourceString(R.string.res_employee_text), art.Employee.getName()));
                tvArtCardEmployeeName.setVisibility(View.VISIBLE);
            }else
                tvArtCardEmployeeName.setVisibility(View.GONE);

            // The photo strip is rebuilt on every call, because SetPhotos first removes all
            // earlier thumbnails.
            SetPhotos();
        }
    }

    @Override
    public void cancelTaskListener(Enums.AsyncResult asyncResult, Enums.DialogTypes dialogTypes, Object o, Object... objects) {
        // Results are told apart by the dialog type each task was created with. A null result,
        // such as a failed GetArt lookup, is ignored.
        if(dialogTypes == Enums.DialogTypes.ArtCard){
            if(o != null){
                art = (Art) o;
                SetData();
            }
        } else if (dialogTypes == Enums.DialogTypes.CheckBarcodeInArtCard) {
            if(o != null){
                boolean isFreeBarcode = (boolean) o;
                // The checked BarcodeArgs arrives as the first extra object, attached in
                // CheckBarcodeAsync.onPostExecute.
                BarcodeArgs mBarcodeArgs = (BarcodeArgs) objects[0];
                // true means no Arts row has this barcode, so the user is asked whether to assign
                // it; otherwise a snackbar names the taken barcode.
                if(isFreeBarcode) {
                    showDialogAddBarcodeToArt(mBarcodeArgs);
                    SetData();
                }
                else
                    Utils.showSnackbar(String.format(Utils.getResourceString(R.string.res_barcode_is_not_free), mBarcodeArgs.Barcode));
            }
        }
    }

    /**
     * Dialogs on this card use their own button listeners, so these shared callbacks are left
     * empty.
     */
    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes dialogTypes, DialogParams dialogParams) {

    }

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes dialogTypes, DialogParams dialogParams) {

    }

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes dialogTypes, DialogParams dialogParams) {

    }

    /**
     * Asks whether to assign one RFID ticket. When the Art already has a ticket, the wording
     * changes to name both the old EPC and the new one.
     */
    public void showDialogAddRFIDTicket(final RFIDTicket mTicket){
        String question = String.format(Utils.getResourceString(R.string.res_art_rfid_add_question), mTicket.EPCId);
        DMDialog mDMCallDialog = DMDialog.newInstanceYesNo(null, !Utils.isNullOrEmpty(art.RFIDTicket) ? String.format(Utils.getResourceString(R.string.res_art_rfid_change_question), art.RFIDTicket, mTicket.EPCId) : question);
        mDMCallDialog.SetPositiveButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking the ticket the Art already has skips the save and the reload.
                if(Objects.equals(art.RFIDTicket, mTicket.EPCId))
                    return;
                else
                    art.RFIDTicket = mTicket.EPCId;

                // UpdateArt saves the Art and then reloads the card through updateData.
                DMAsyncLoader.newInstance().startTask(new UpdateArt());
            }
        });
        mDMCallDialog.show(parentActivity.getSupportFragmentManager(), "DialogAddRFIDTicket");
    }

    /**
     * Offers a pick list when several free tickets were found. The captions are built in list
     * order, so the selected position indexes straight back into Tickets. A pick saves at once,
     * with no second confirmation.
     */
    public void showDialogAllRFIDTicketsTicket(final RFIDArgs mRFIDArgs){
        String[] setRFIDTickets = new String[mRFIDArgs.Tickets.size()];
        for (int i = 0; i < mRFIDArgs.Tickets.size(); i++){
            setRFIDTickets[i] = mRFIDArgs.Tickets.get(i).EPCId;
        }
        DMListDialog mDMListDialog;
        // Only a cancel button is offered, and closing without a pick changes nothing.
        String[] buttonsCaption = {Utils.getResourceString(R.string.res_cancel)};
        mDMListDialog = DMListDialog.newInstanceSingle(Utils.getResourceString(R.string.res_art_rfid_choice_ticket), setRFIDTickets, buttonsCaption);
        mDMListDialog.setOnDialogListItemSelectedListener(new OnDialogListItemSelectedListener() {
            @Override
            public void onItemSelected(View item, String caption, int position) {
                art.RFIDTicket = mRFIDArgs.Tickets.get(position).EPCId;
                DMAsyncLoader.newInstance().startTask(new UpdateArt());
            }
        });
        mDMListDialog.show(getFragmentManager(), "DialogAddRFIDTicket");
    }

    /**
     * Routes the free tickets found by CheckRFIDTicketsAsync. None gives a snackbar, exactly one
     * gives a yes/no question, and two or more give a pick list.
     */
    public void CheckRFIDTickets(RFIDArgs mRFIDArgs){
        if (mRFIDArgs.Tickets.size() == 0){
            Utils.showSnackbar(Utils.getResourceString(R.string.res_art_rfid_free_tickets_not_found));
        }else if (mRFIDArgs.Tickets.size() == 1){
            showDialogAddRFIDTicket(mRFIDArgs.Tickets.get(0));
        }else{
            showDialogAllRFIDTicketsTicket(mRFIDArgs);
        }
    }

    /**
     * Same flow as the RFID question but for Barcode_2. There is no equality check here, so
     * confirming always writes and saves.
     */
    public void showDialogAddBarcodeToArt(final BarcodeArgs mBarcodeArgs){
        String question = String.format(Utils.getResourceString(R.string.res_art_barcode_add_question), mBarcodeArgs.Barcode);
        DMDialog mDMCallDialog = DMDialog.newInstanceYesNo(null, !Utils.isNullOrEmpty(art.Barcode_2) ? String.format(Utils.getResourceString(R.string.res_art_barcode_change_question), art.Barcode_2, mBarcodeArgs.Barcode) : question);
        mDMCallDialog.SetPositiveButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                art.Barcode_2 = mBarcodeArgs.Barcode;
                DMAsyncLoader.newInstance().startTask(new UpdateArt());
            }
        });
        mDMCallDialog.show(parentActivity.getSupportFragmentManager(), "DialogAddBarcode");
    }

    /**
     * Rebuilds the horizontal image strip: an optional camera tile first, then one 55 by 55
     * thumbnail for each stored photo of the Art.
     */
    public void SetPhotos() {
        try{
            // Clearing first stops repeated calls from SetData from stacking duplicate thumbnails.
            linInventoryImagesCard.removeAllViews();
            linInventoryImagesCard.setVisibility(View.VISIBLE);
            LayoutInflater inflater = (LayoutInflater) parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.item_image_inventory, null);
            // The camera tile appears only when the photo-fixation setting is on, and it reuses
            // the thumbnail layout with a camera icon.
            if (DMSettings.INVENTORY_UsePhotofixation) {
                ImageButton btn = convertView.findViewById(R.id.imgBtnItem);
                btn.setImageResource(R.mipmap.ic_camera_b);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //width ; height
                // A right margin of 5 pixels separates neighbouring tiles.
                params.setMargins(0, 0, 5, 0); //l, t, r, b
                convertView.setLayoutParams(params);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            Context mContext = getActivity().getApplicationContext();
                            LocalStorageRepository doc = LocalRepositories.INSTANCE.provideStorageRepository(mContext);
                            // Photos go into one folder per item under the output photos path,
                            // with hyphens in the code replaced by underscores. For example, code
                            // A-12 gives folder A_12.
                            File parentTemp = new File(doc.outPhotosPath() + "/" + art.Code.replace("-", "_"));
                            if (!parentTemp.exists())
                                parentTemp.mkdirs();

                            File photo;
                            // Each shot is named by its capture time to the second, in the form
                            // yyyy_MM_dd_HH_mm_ss.png.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

                            photo = new File(parentTemp.getPath() + "/" + format.format(new Date()) + ".png");

                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The camera app writes into the file through a FileProvider content
                            // URI for this app's authority rather than through a raw file path.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, "com.galnodex.datamobile.inventory.fileprovider", photo));
                            // Started from the activity with REQUEST_CAMERA_FOR_IMAGE. When
                            // onActivityResult here sees RESULT_OK for that code, it reloads the
                            // card so the new photo shows.
                            getActivity().startActivityForResult(takePictureIntent, Constants.REQUEST_CAMERA_FOR_IMAGE);
                        }catch (Exception ex){
                            Toast.makeText(parentActivity, "Ошибка камеры.", Toast.LENGTH_LONG).show();
                            ex.printStackTrace();
                        }
                    }
                });
                linInventoryImagesCard.addView(convertView);
            }
            if (art != null) {
                File[] files = art.getPhotos();
                if (files != null && files.length > 0) {
                    for (int g = 0; g < files.length; g++) {
                        // Each photo has its own try block. A file that fails to decode makes
                        // decodeFile return null and the scaling throw, so that photo is reported
                        // and the remaining thumbnails still load.
                        try{
                            convertView = inflater.inflate(R.layout.item_image_inventory, null);
                            ImageButton btn = convertView.findViewById(R.id.imgBtnItem);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //width ; height
                            params.setMargins(0, 0, 5, 0); //l, t, r, b
                            convertView.setLayoutParams(params);
                            // Captured as final for the click listener, which opens
                            // ArtImageFragment for this file and the current Art and adds it to
                            // the back stack.
                            final String path = files[g].getAbsolutePath();
                            Bitmap bit = BitmapFactory.decodeFile(path);
                            // Scaled without filtering to a fixed 55 by 55, whatever the photo's
                            // aspect ratio.
                            btn.setImageBitmap(Bitmap.createScaledBitmap(bit, 55, 55, false));
                            btn.setBackgroundResource(R.drawable.preview_image_item);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString(Constants.INTENT_IMAGE_PATH, path);
                                    bundle.putParcelable(Constants.INTENT_IMAGE_ART, art);
                                    parentActivity.setFragment(new ArtImageFragment(), bundle, parentActivity.TAG_FRAGMENT, true);
                                }
                            });
                            linInventoryImagesCard.addView(convertView);
                        }catch (Exception ex){
                            Utils.showError(Utils.getResourceString(R.string.res_error_show_photos), ex.getMessage(), ex);
                        }
                    }
                }else
                    if(!DMSettings.INVENTORY_UsePhotofixation)
                        linInventoryImagesCard.setVisibility(View.GONE);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_error_show_photos), ex.getMessage(), ex);
        }
    }


    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera capture triggers a reload; cancelled captures and other request
        // codes are ignored.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == Constants.REQUEST_CAMERA_FOR_IMAGE) {
               updateData();
            }
        }
    }

    /**
     * Checks whether a scanned barcode is already used by any Arts row; the result true means the
     * barcode is free.
     */
    class CheckBarcodeAsync extends DMAsyncTask{
        BarcodeArgs mBarcodeArgs;

        public CheckBarcodeAsync(BarcodeArgs mBarcodeArgs) {
            super(parentActivity, Enums.DialogTypes.CheckBarcodeInArtCard);
            this.mBarcodeArgs = mBarcodeArgs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Кавычки экранируются, значение подставляется в SQL-условие
            if (SQLQuery.getCountRowInTable("Arts", "Barcode = '" + String.valueOf(mBarcodeArgs.Barcode).replace("'", "''") + "'", null) == 0){
                return true;
            }else{
                return false;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // Added before super.onPostExecute so the BarcodeArgs is among the extras when the
            // result is delivered; cancelTaskListener reads it back for CheckBarcodeInArtCard.
            AddOtherParams(mBarcodeArgs);
            super.onPostExecute(result);
        }
    }

    /**
     * Keeps only the scanned tickets whose EPC is not yet stored in any Arts row, then hands that
     * filtered list to CheckRFIDTickets.
     */
    class CheckRFIDTicketsAsync extends DMAsyncTask{
        RFIDArgs mRFIDArgs;

        public CheckRFIDTicketsAsync(RFIDArgs mRFIDArgs) {
            super(parentActivity, Enums.DialogTypes.CheckRFIDTicketsInArtCard);
            this.mRFIDArgs = mRFIDArgs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            RFIDArgs mCheckRFIDArgs = new RFIDArgs();
            for (RFIDTicket mTicket : mRFIDArgs.Tickets) {
                // Runs one count query per ticket, with the same quote doubling as the barcode
                // check.
                if (SQLQuery.getCountRowInTable("Arts", "RFIDTicket = '" + String.valueOf(mTicket.EPCId).replace("'", "''") + "'", null) == 0)
                    mCheckRFIDArgs.Tickets.add(mTicket);
            }
            return mCheckRFIDArgs;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // An empty filtered list still passes through here and ends in the not-found snackbar.
            if (result != null){
                CheckRFIDTickets((RFIDArgs)result);
            }
        }
    }

    /**
     * Saves the current Art and then reloads it.
     */
    class UpdateArt extends DMAsyncTask{

        public UpdateArt() {
            super(parentActivity, Enums.DialogTypes.UpdateArt);
            // Hides the details while saving; the GetArt that onPostExecute starts shows them
            // again when the reload finishes.
            pgArtCardIndicator.setVisibility(View.VISIBLE);
            llArtCardInformation.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            try{
                // On error the stack trace is printed and null returned. The reload in
                // onPostExecute still runs, so the card shows what is actually stored.
                return (art.insertOrUpdate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Reloading through updateData replaces the in-memory Art with the stored one.
            updateData();
        }
    }

    /**
     * Reads the Art for artID in the background.
     */
    class GetArt extends DMAsyncTask{

        public GetArt(DMBaseFragmentActivity activity, Enums.DialogTypes type) {
            // Tagged ArtCard whatever type is passed, because that is the tag cancelTaskListener
            // matches to take the loaded Art.
            super(activity, Enums.DialogTypes.ArtCard);
            pgArtCardIndicator.setVisibility(View.VISIBLE);
            llArtCardInformation.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                return Art.getByCode(artID);
            } catch (Exception e) {
                // On failure the error is shown and null returned, which cancelTaskListener
                // ignores.
                Utils.showError(R.string.res_error, e.getMessage(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Restores the details view whether or not the lookup succeeded.
            pgArtCardIndicator.setVisibility(View.GONE);
            llArtCardInformation.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  Адаптер вкладок штрихкодов и RFID-меток
     */
    class BarcodePagerAdapter extends FragmentPagerAdapter {
        public BarcodePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the barcode list and any other position is the RFID list. Both receive
            // their position and the item code.
            if(position == 0) {
                // The instance is cached in the fragment's field, so scanner callbacks can forward
                // results to it and the pager gets the same fragment on each call.
                if(barcodeListFragment == null) barcodeListFragment = BarcodeListFragment.newInstance(position, artID);
                return barcodeListFragment;
            } else {
                if(rfidListFragment == null) rfidListFragment = BarcodeListFragment.newInstance(position, artID);
                return rfidListFragment;
            }
        }

        @Override
        public int getCount() {
            // Exactly two tabs: barcodes and RFID tickets.
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if(position == 0) return "Штрихкоды";
            else return "Rfid-Метки";
        }
    }
}
