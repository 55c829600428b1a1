/*
 * Settings screen that binds the inherited frame and toolbar fields, then loads SettingsFragment
 * under the shared fragment tag.
 */
package com.galnodex.datamobile.inventory.forms.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.forms.fragments.SettingsFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class SettingsActivity extends DMBaseFragmentActivity {

    Button btnLoginEnter;
    TextView tvLoginLicInfo;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        frameFragment = findViewById(R.id.frameSettings);
        toolbar = findViewById(R.id.toolbarSetting);

        // Устанавливаем настройки
        setFragment(new SettingsFragment(), null,TAG_FRAGMENT,false);
    }

    /**
     * Scanner results are ignored on this screen.
     */
    @Override public void ResultFromScanner(BarcodeArgs args) {
    }

}
