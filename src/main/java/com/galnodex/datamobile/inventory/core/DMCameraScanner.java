/*
 * Runs a full-screen activity that reads one barcode with the camera through ZXingScannerView and
 * returns it to the caller. Open starts it for a result with REQUEST_CAMERA_FOR_BC. onCreate
 * places the scanner view inside the toolbar layout container and wires the close and flash
 * actions. onResume and onPause start and stop the camera. handleResult returns the decoded text
 * under the "barcode" extra with RESULT_OK, while the close button finishes with RESULT_CANCELED.
 */
package com.galnodex.datamobile.inventory.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.Result;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.helpers.Constants;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMToolbar;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class DMCameraScanner extends DMBaseFragmentActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;
    /**
     * Starts false, so the flash is off until the first toggle from the toolbar menu.
     */
    boolean UseFlash;

    public static void Open(Activity activity){
        try {
            // Any failure to launch the activity is shown as a dialog instead of being thrown to
            // the caller.
            activity.startActivityForResult(new Intent(activity, DMCameraScanner.class),Constants.REQUEST_CAMERA_FOR_BC);
        }catch (Exception ex){
            Utils.showDialog(activity, Utils.getResourceString(R.string.res_camera_open_error),Utils.getResourceString(R.string.res_close));
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // The view is created here but only added to relScannerToolbar at the end of onCreate.
        mScannerView = new ZXingScannerView(this);
        this.setContentView(R.layout.dmcamerascanner);

        RelativeLayout relScannerToolbar = findViewById(R.id.relScannerToolbar);

        // The inherited toolbar field is assigned before initToolbar runs.
        toolbar = (DMToolbar) findViewById(R.id.cameraScannerToolbar);

        initToolbar(R.menu.menu_camera, Utils.getResourceString(R.string.res_do_scan_bc), null, R.mipmap.ic_close_w);

        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                // An empty intent with RESULT_CANCELED tells the caller that no barcode was read.
                setResult(RESULT_CANCELED, resultIntent);
                finish();
            }
        });

        setToolbarOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.action_toolbar_camera_flash) {
                    // Flash state lives only in this field, and the item's word is switched to match it
                    // (an icon would hide the word on a narrow screen).
                    UseFlash = !UseFlash;
                    mScannerView.setFlash(UseFlash);
                    if(UseFlash)
                        item.setTitle(R.string.res_flash_on);
                    else
                        item.setTitle(R.string.res_flash_off);
                }

                // Every menu click is reported as handled, including clicks on items other than
                // the flash item.
                return true;
            }
        });

        relScannerToolbar.addView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Регистрируем данный класс для обработки сканирования штрих-кода.
        mScannerView.setResultHandler(this);
        // Запускаем камеру.
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        // Stopping on pause releases the camera while the activity is hidden; onResume starts it
        // again and registers the handler again.
        super.onPause();
        // Останавливаем камеру.
        mScannerView.stopCamera();
    }

    /**
     * Left empty, as are ResultFromScanner and CancelTaskListener below, so fragment requests,
     * hardware scanner data and task callbacks are ignored here.
     */
    @Override
    public void setFragment(DMBaseFragment fragment, Bundle parms, String TAG, boolean saveInBackStack) {

    }

    @Override
    public void handleResult(Result result) {
        Intent resultIntent = new Intent();
        // Only the decoded text is returned; the barcode format and other Result data are dropped.
        resultIntent.putExtra("barcode",result.getText());
        setResult(RESULT_OK, resultIntent);
        // Finishing on the first result limits each launch to one scan.
        finish();
    }

    @Override
    public void ResultFromScanner(BarcodeArgs Data) {

    }

    @Override
    public void CancelTaskListener(Enums.AsyncResult asyncResult, Enums.DialogTypes CallingDialog, Object result, Object... otherobjects) {

    }
}
