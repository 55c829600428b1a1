/*
 * Lets the user pick one inventory article, show its details and print a label for it. An article
 * arrives from a scan, a typed barcode, the item chooser, or the bundle when the form is opened
 * from a card. Any barcode goes through resultFromScanner to the GetArt task, and
 * cancelTaskListener stores the found article in currentArt and calls updateData to refresh the
 * screen. The print button starts DoPrint: it reads the copy count on the UI thread, then fills
 * the label template through getArtDataToPrint in the background and passes the text to
 * PrinterService. currentArt is the state that the lookup, the display and the printing all share.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Core;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.PrinterService;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundType;
import com.galnodex.datamobile.inventory.data.LocalRepositories;
import com.galnodex.datamobile.inventory.data.file.LocalStorageRepository;
import com.galnodex.datamobile.inventory.forms.activities.ChoiceItemActivity;
import com.galnodex.datamobile.inventory.forms.activities.MainActivity;
import com.galnodex.datamobile.inventory.helpers.Constants;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.DMWaitDialog;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.Art;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class PrintFragment extends DMBaseFragment{
    /**
     * The article being shown and printed, or null when none is chosen; null shows only the scan
     * prompt in updateData.
     */
    Art currentArt;

    RelativeLayout relContentPrint;
    AppCompatEditText etPrintingCount;
    TextView tvPrintingActionDoScan;
    TextView tvPrintArtName;
    TextView tvPrintArtBarcode;
    FloatingActionButton fbPrintingSend;
    TextView tvPrintingSend;
    TextView tvPrintArtOwner;
    TextView tvPrintArtPlace;
    TextView tvPrintArtRFIDTicket;


    /**
     * True when the form was opened through ShowFormFromCard. It swaps the drawer icon for a back
     * arrow, hides the add, search and camera buttons, and leaves the form after a successful
     * print.
     */
    boolean FromCard;

    /**
     * Passes the article and a true card flag in the bundle; onCreateView reads both back from
     * getArguments().
     */
    public static void ShowFormFromCard(DMBaseFragmentActivity parentActivity, Art art, boolean animate) {

        PrintFragment fragment = new PrintFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constants.BUNDLE_ART, art);
        bundle.putSerializable(Constants.BUNDLE_PRINTING_FROM_CARD, true);

        parentActivity.setFragment(fragment, bundle, null, animate);
    }


    /**
     * Create
     * **/


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        View rootView = inflater.inflate(R.layout.fragment_printing, null);

        // Keeps this fragment instance, with currentArt, when the activity is recreated on a
        // configuration change.
        setRetainInstance(true);

        parentActivity = (DMBaseFragmentActivity) getActivity();
        parentActivity.setCameraButtonVisibility(true);
        parentActivity.initToolbar(R.menu.menu_printing, Utils.getResourceString(R.string.res_sidebar_item_print), null, R.mipmap.ic_sidebar);
        // Drawer toggle for the normal sidebar mode; the card branch below replaces it with back
        // navigation.
        setToolbarNavigationOnClickListener(v -> ((MainActivity) parentActivity).changeStateDrawer());

        setToolbarOnMenuItemClickListener(item -> {

            if (item.getItemId() == R.id.action_printing_add_art){
                Intent childActivity = new Intent(parentActivity, ChoiceItemActivity.class);
                childActivity.putExtra(Constants.REQUEST_CHOICE_TYPE, Enums.ChoiceItemType.CHOICE_ART);
                // The chooser is started from the activity with REQUEST_CHOICE_ART; its barcode is
                // handled in onActivityResult.
                getActivity().startActivityForResult(childActivity, Constants.REQUEST_CHOICE_ART);
            }
            else if (item.getItemId() == R.id.action_printing_search_barcode){
                parentActivity.getSearchView().setIconified(false);
            }

            return true;
        });

        // A typed barcode takes the same lookup path as a scanned one.
        parentActivity.setSearchView(R.id.action_printing_search_barcode, Utils.getResourceString(R.string.res_enter_barcode), new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                parentActivity.getSearchView().clearFocus();
                // Focus is cleared to close the keyboard, but the field stays expanded so another
                // barcode can be typed.
                parentActivity.getSearchView().setIconified(false);
                resultFromScanner(new BarcodeArgs(query));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });


        if(getArguments() != null){
            currentArt = getArguments().getParcelable(Constants.BUNDLE_ART);

            // The label and detail view use Barcode_2, so it is filled from the first entry of the
            // barcodes list when that list is not empty.
            if(currentArt != null && currentArt.barcodes != null && currentArt.barcodes.size() > 0)
                currentArt.Barcode_2 = currentArt.barcodes.get(0).getBarcode();

            FromCard = getArguments().getBoolean(Constants.BUNDLE_PRINTING_FROM_CARD);
            // The toolbar is built again with the back icon, replacing the sidebar setup made
            // above.
            if(FromCard){
                parentActivity.initToolbar(R.menu.menu_printing, Utils.getResourceString(R.string.res_sidebar_item_print), null, R.mipmap.ic_back_white);
                setToolbarNavigationOnClickListener(v -> parentActivity.onBackPressed());
            }
        }

        //инициализация интерфейса
        relContentPrint = rootView.findViewById(R.id.relContentPrint);
        etPrintingCount = rootView.findViewById(R.id.etPrintingCount);
        tvPrintingActionDoScan = rootView.findViewById(R.id.tvPrintingActionDoScan);
        tvPrintArtName = rootView.findViewById(R.id.tvPrintArtName);
        tvPrintArtBarcode = rootView.findViewById(R.id.tvPrintArtBarcode);
        fbPrintingSend = rootView.findViewById(R.id.fbPrintingSend);
        tvPrintingSend = rootView.findViewById(R.id.tvPrintingSend);
        tvPrintArtOwner = rootView.findViewById(R.id.tvPrintArtOwner);
        tvPrintArtPlace = rootView.findViewById(R.id.tvPrintArtPlace);
        tvPrintArtRFIDTicket = rootView.findViewById(R.id.tvPrintArtRFIDTicket);


        // In card mode the article is fixed, so every way of choosing another one is hidden.
        if(FromCard){
            parentActivity.setToolbarButtonVisibility(R.id.action_printing_add_art, View.GONE);
            parentActivity.setToolbarButtonVisibility(R.id.action_printing_search_barcode, View.GONE);
            parentActivity.setCameraButtonVisibility(false);
        }


        /* Слушатели*/

        fbPrintingSend.setOnClickListener(v -> DMAsyncLoader.newInstance().startTask(new DoPrint()));

        // Fills the views from the bundle article, or shows the scan prompt when there is none.
        updateData();

        return rootView;
    }

    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes dialogType, DialogParams params) {

    }

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes dialogType, DialogParams params) {

    }

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes dialogType, DialogParams params) {

    }

    @Override
    public void resultFromScanner(BarcodeArgs barcodeArgs) {
        // Each barcode starts a new GetArt task; its result comes back through cancelTaskListener
        // with the GetArtForPrint type.
        DMAsyncLoader.newInstance().startTask(new GetArt(parentActivity, barcodeArgs.Barcode));
    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs data) {

    }

    /**
     * Receives the results of both async tasks, told apart by the dialog type each task passed to
     * its constructor.
     */
    @Override
    public void cancelTaskListener(Enums.AsyncResult asyncResult, Enums.DialogTypes dialogType, Object result, Object... progress) {


        // A found Art replaces currentArt. A failed lookup, which returns null, clears it and
        // shows the not-found dialog.
        if(dialogType == Enums.DialogTypes.GetArtForPrint){
            // Any other result type is ignored, and currentArt and the screen stay as they were.
            if(result == null || result instanceof Art){
                Art art = (Art)result;
                if(art != null){
                    currentArt = art;
                }else{
                    currentArt = null;
                    // progress[0] is the barcode that GetArt attaches with AddOtherParams, so the
                    // message names the barcode that was not found.
                    Utils.showDialog(parentActivity, getString(R.string.res_art_bc_not_found, progress[0]), getString(R.string.res_close));
                }
                updateData();
            }
        }else if(dialogType == Enums.DialogTypes.SendArtToPrint){
            // Only a true result, which DoPrint returns after the print call completes, closes the
            // card-mode form; normal mode stays open for the next article.
            if(FromCard && Boolean.TRUE.equals(result)){
                parentActivity.onBackPressed();
            }
        }
    }


    /**
     * Update
     **/

    @Override
    public void updateData() {

        // Each optional row (barcode, RFID ticket, owner, place) is hidden and blanked when its
        // value is empty, so no text is left over from an earlier article.
        if(currentArt != null){
            /* Оформление */
            tvPrintingActionDoScan.setVisibility(View.GONE);
            relContentPrint.setVisibility(View.VISIBLE);
            fbPrintingSend.setVisibility(View.VISIBLE);
            tvPrintingSend.setVisibility(View.VISIBLE);

            if(!Utils.isNullOrEmpty(currentArt.Barcode_2)){
                tvPrintArtBarcode.setVisibility(View.VISIBLE);
                tvPrintArtBarcode.setText(Utils.getResourceString(R.string.res_barcode) + ": " + currentArt.Barcode_2);
            }else{
                tvPrintArtBarcode.setVisibility(View.GONE);
                tvPrintArtBarcode.setText("");
            }

            if(!Utils.isNullOrEmpty(currentArt.Name))
                tvPrintArtName.setText(currentArt.Name);
            else
                tvPrintArtName.setText("");

            if(!Utils.isNullOrEmpty(currentArt.RFIDTicket)){
                tvPrintArtRFIDTicket.setVisibility(View.VISIBLE);
                tvPrintArtRFIDTicket.setText(String.format(Utils.getResourceString(R.string.res_art_rfid_ticket), currentArt.RFIDTicket));
            }else{
                tvPrintArtRFIDTicket.setText("");
                tvPrintArtRFIDTicket.setVisibility(View.GONE);
            }

            // The owner row is shown only when the owner has a code, but it displays the owner's
            // name.
            if(currentArt.Owner != null && !Utils.isNullOrEmpty(currentArt.Owner.Code)){
                tvPrintArtOwner.setVisibility(View.VISIBLE);
                tvPrintArtOwner.setText(Utils.getResourceString(R.string.res_owner) + ": " + currentArt.Owner.Name);
            }else{
                tvPrintArtOwner.setText("");
                tvPrintArtOwner.setVisibility(View.GONE);
            }

            if(currentArt.Place  != null && !Utils.isNullOrEmpty(currentArt.Place.Code)){
                tvPrintArtPlace.setVisibility(View.VISIBLE);
                tvPrintArtPlace.setText(Utils.getResourceString(R.string.res_place) + ": " + currentArt.Place.Name);
            }else{
                tvPrintArtPlace.setText("");
                tvPrintArtPlace.setVisibility(View.GONE);
            }
        }else{
            // The detail views keep their old text here; hiding the container is enough to remove
            // them from view.
            relContentPrint.setVisibility(View.GONE);
            fbPrintingSend.setVisibility(View.GONE);
            tvPrintingSend.setVisibility(View.GONE);
            tvPrintingActionDoScan.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Activity result
     * */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed choice from the item chooser is used; its "ArtBarcode" extra is looked
        // up like a scanned barcode.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == Constants.REQUEST_CHOICE_ART){
                resultFromScanner(new BarcodeArgs(data.getStringExtra("ArtBarcode")));
            }
        }
    }

    /**
     *  Получаем текст для печати
     * */
    public String getArtDataToPrint(int count) {

        try {

            // Runs on the DoPrint background thread; the template is read again from storage for
            // each print.
            LocalStorageRepository storageRepository = LocalRepositories.INSTANCE.provideStorageRepository(getActivity().getApplicationContext());

            //Читаем шаблон
            FileInputStream fin = new FileInputStream(storageRepository.prnTemplatesPath() + "/" + DMSettings.PrnMask);
            // The template is decoded as Windows-1251, and each line gets a trailing "\n", the
            // last one included.
            BufferedReader reader = new BufferedReader(new InputStreamReader(fin, "Windows-1251"));
            String s, artdata = "";
            while ((s = reader.readLine()) != null) artdata += s + "\n";
            reader.close();
            fin.close();

            //Наименование товара:
            int namelen = currentArt.Name.length();
            // The name is split across two template fields of 30 characters each. A 45-character
            // name puts characters 0–29 in @Name1@ and 30–44 in @Name2@. A 75-character name keeps
            // characters 30–59 in @Name2@ and drops the rest. A 20-character name fills @Name1@
            // and leaves @Name2@ empty.
            if (namelen < 30) {
                artdata = artdata.replace("@Name1@", currentArt.Name);
            } else {
                artdata = artdata.replace("@Name1@", currentArt.Name.substring(0, 30));
            }
            // A name of exactly 30 characters goes here to the middle branch, and substring(30)
            // gives an empty @Name2@.
            if (namelen < 30) {
                artdata = artdata.replace("@Name2@", "");
            } else if(namelen < 60) {
                artdata = artdata.replace("@Name2@", currentArt.Name.substring(30));
            }else{
                artdata = artdata.replace("@Name2@", currentArt.Name.substring(30, 60));
            }

            //Штрихкод
            artdata = artdata.replaceAll("@Barcode@", currentArt.Barcode_2 == null ? "" : currentArt.Barcode_2);

            //Комментарий
            artdata = artdata.replaceAll("@Comment@", Utils.isNullOrEmpty(currentArt.Comment) ? "" : currentArt.Comment);

            //Мол
            artdata = artdata.replaceAll("@OwnerName@", currentArt.Owner == null || Utils.isNullOrEmpty(currentArt.Owner.Name) ? "" : currentArt.Owner.Name);

            //Место
            artdata = artdata.replaceAll("@PlaceName@", currentArt.Place == null || Utils.isNullOrEmpty(currentArt.Place.Name) ? "" : currentArt.Place.Name);

            //Дата
            artdata = artdata.replaceAll("@Date@", Core.getDateUnloadInventory());

            // The copy count read in DoPrint.onPreExecute is inserted as text; a template without
            // @Quant@ ignores it.
            artdata = artdata.replaceAll("@Quant@", "" + count);

            return artdata;
        } catch (Exception e) {
            // A read or fill failure is reported here, and the empty string returned below makes
            // DoPrint return false without printing.
            Utils.showError(Utils.getResourceString(R.string.res_error_printing), e.getMessage(), e);
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Async Task
     **/

    class GetArt extends DMAsyncTask {
        DMWaitDialog dialog;
        String barcode;

        /**
         * The GetArtForPrint type routes this task's result to the matching branch of
         * cancelTaskListener.
         */
        public GetArt(DMBaseFragmentActivity baseActivity, String barcode) {
            super(baseActivity, Enums.DialogTypes.GetArtForPrint);
            this.barcode = barcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = DMWaitDialog.newInstance(Enums.DialogTypes.WaitDialog, null, getString(R.string.res_process_search_art_in_base), getString(R.string.res_cancel), 0, false, true);
            // The cancel button of the wait dialog breaks the running task through its loader.
            dialog.SetOnPositiveListener((dialog1, which) -> GetLoader().breakTask());
            dialog.show(parentActivity.getSupportFragmentManager(), "GetArtDialog");
        }

        @Override
        protected Object doInBackground(Object... objects) {
           try{

               // An error sound plays when no article matches, a success sound when one does; an
               // exception also ends in the error sound and a null result.
               Art art = Art.getByBarcode(barcode);
               if(art == null) SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
               else  SoundManager.INSTANCE.play(SoundType.BARCODE_SUCCESS);
               return art;

            }catch (Exception e){
                SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                Utils.showError(R.string.res_error, e.getMessage(), e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The barcode is attached before the base onPostExecute runs, so it is available when
            // the not-found message is built.
            this.AddOtherParams(barcode);
            super.onPostExecute(result);

            // The wait dialog is dismissed for found, not-found and failed lookups alike.
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * Sends the label for currentArt to the printer. It returns true only when the print call
     * finishes without an exception, and false otherwise.
     */
    class DoPrint extends DMAsyncTask {

        DMWaitDialog dialog;
        /**
         * Defaults to one copy; it stays 1 when the count field cannot be parsed.
         */
        int count = 1;

        public DoPrint() {super(parentActivity, Enums.DialogTypes.SendArtToPrint);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try{
                // The count is read first, so text such as "" or "abc" throws before the wait
                // dialog is built. The label is then printed once and no dialog is shown.
                count = Integer.parseInt(etPrintingCount.getText().toString());
                dialog = DMWaitDialog.newInstance(Enums.DialogTypes.WaitDialog, null, Utils.getResourceString(R.string.notification_print_service_send_data_process), Utils.getResourceString(R.string.res_cancel), 0, false, true);
                dialog.SetOnPositiveListener((dialog1, which) -> (GetLoader()).breakTask());
                dialog.show(parentActivity.getSupportFragmentManager(), "SendArtToPrint");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object... objects) {

            try {

                // The EditText is read on the UI thread in onPreExecute, and only the parsed count
                // reaches this background step.
                String data = getArtDataToPrint(count);
                // An empty label means the template could not be read or filled, and false here
                // keeps the card-mode form open.
                if (Utils.isNullOrEmpty(data)) return false;
                PrinterService.Companion.print(parentActivity, data);

                return true;
            } catch (Exception e) {
                Utils.showError(Utils.getResourceString(R.string.res_error_printing), e.getMessage(), e);
            }

            return false;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The base onPostExecute handles the result, including the card-mode close in
            // cancelTaskListener, before the wait dialog is dismissed.
            super.onPostExecute(result);
            if(dialog != null) dialog.dismiss();
        }
    }
}
