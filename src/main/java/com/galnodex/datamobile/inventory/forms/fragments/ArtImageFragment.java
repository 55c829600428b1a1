/*
 * Shows one art item's image from a file path, with the item's name, under a black toolbar whose
 * back button calls the activity's onBackPressed. onCreateView reads an Art and an image path from
 * the fragment arguments, binds the views and, only when a path is present, starts the GetImage
 * task. GetImage shows the progress bar, decodes the file on a background thread, then swaps the
 * progress bar back for the image view. The decoded bitmap is applied in cancelTaskListener, which
 * receives callbacks tagged with the GetImage dialog type.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.helpers.Constants;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.Art;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

public class ArtImageFragment extends DMBaseFragment {

    //region === FIELDS ======================================================================= //

    Art CurrentArt;
    ImageView ivArtImage;
    ProgressBar pgArtImageIndicator;

    //endregion

    //region === PROPERTIES =================================================================== //

    String ImagePath = null;

    //endregion

    //region === MAIN METHODS ================================================================= //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_art_image, null);

        // Retain this fragment across configuration changes
        setRetainInstance(true);
        // The activity reference is stored before anything else uses it, because GetImage's
        // constructor passes parentActivity to the base task.
        parentActivity = (DMBaseFragmentActivity) getActivity();
        parentActivity.currentFragment = this;
        parentActivity.setCameraButtonVisibility(false);

        parentActivity.initToolbar(R.menu.menu_art_image, null, null,  R.mipmap.ic_back_white);
        parentActivity.setToolbarColor(Color.parseColor("#000000"));
        // Get click navigation в Toolbar
        setToolbarNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentActivity.onBackPressed();
            }
        });

        // Both arguments are optional: without a bundle, CurrentArt and ImagePath stay null, so
        // neither the image load nor the name text below runs.
        if(getArguments() != null) {
            CurrentArt = getArguments().getParcelable(Constants.INTENT_IMAGE_ART);
            ImagePath = getArguments().getString(Constants.INTENT_IMAGE_PATH);
        }

        TextView tvArtImageName = (TextView) view.findViewById(R.id.tvArtImageName);
        ivArtImage = (ImageView) view.findViewById(R.id.ivArtImage);
        pgArtImageIndicator = (ProgressBar) view.findViewById(R.id.pgArtImageIndicator);

        // The views are bound first because GetImage's onPreExecute toggles pgArtImageIndicator
        // and ivArtImage as soon as the task starts.
        if (ImagePath != null) {
            DMAsyncLoader.newInstance().startTask(new GetImage());
        }

        if (CurrentArt != null) {
            // Concatenating with "" turns Name into a String, so a null Name is shown as the text
            // "null".
            tvArtImageName.setText("" + CurrentArt.Name);
        }

        return view;
    }

    // Buttons hardware
    @Override
    public void resultFromScanner(BarcodeArgs barcodeArgs) {}

    @Override
    public void resultFromRFIDScanner(RFIDArgs rfidArgs) {}

    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes dialogType, DialogParams params) {}

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes dialogType, DialogParams params) {}

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes dialogType, DialogParams params) {}

    @Override
    public void cancelTaskListener(Enums.AsyncResult asyncResult, Enums.DialogTypes dialogType, Object data, Object... params) {

        // The cast assumes a GetImage callback carries the Bitmap returned by doInBackground;
        // callbacks of any other dialog type are ignored.
        if (dialogType == Enums.DialogTypes.GetImage && data != null) {
            Bitmap bitmap = (Bitmap) data;

            if (bitmap != null) {
                ivArtImage.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void updateData() {}

    //endregion

    //region === ASYNCTASKS =================================================================== //

    class GetImage extends DMAsyncTask {

        /**
         * Tags the task with DialogTypes.GetImage, the value cancelTaskListener checks before it
         * treats the data as a Bitmap.
         */
        public GetImage() {
            super(parentActivity, Enums.DialogTypes.GetImage);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The image view is hidden while loading, so an older bitmap is not shown next to
                // the spinner.
                pgArtImageIndicator.setVisibility(View.VISIBLE);
                ivArtImage.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                // decoded, so a bad path ends with a null result and the image view stays empty.
                return BitmapFactory.decodeFile(ImagePath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Only visibility is restored here; the bitmap itself is set in cancelTaskListener.
            super.onPostExecute(result);
            try {
                pgArtImageIndicator.setVisibility(View.GONE);
                ivArtImage.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //endregion
}
