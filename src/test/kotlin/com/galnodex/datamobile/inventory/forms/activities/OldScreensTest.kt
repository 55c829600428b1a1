package com.galnodex.datamobile.inventory.forms.activities

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.saas.SaasErrorState
import com.galnodex.datamobile.inventory.core.saas.ui.WarningSaasActivity
import com.galnodex.datamobile.inventory.forms.fragments.InventoryFragment
import com.galnodex.datamobile.inventory.helpers.SQLiteDB
import com.galnodex.datamobile.inventory.helpers.DMSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The older View screens started as Android starts them: an intent, the activity lifecycle, the
 * layout inflated from the app's resources.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldScreensTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // App (the manifest's Application) is not created here; the old code reads its context.
        App.context = app
    }

    @Test
    fun warningScreenShowsTheMessageItWasStartedWith() {
        val intent = Intent(app, WarningSaasActivity::class.java)
            .putExtra("SAAS_ERROR_STATE", SaasErrorState(false, "Лицензия не найдена"))

        val activity = Robolectric.buildActivity(WarningSaasActivity::class.java, intent).setup().get()

        val message = activity.findViewById<TextView>(R.id.saasWarningMessage)!!
        assertEquals("Лицензия не найдена", message.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<Button>(R.id.btnCheckLicense)!!.visibility)
    }

    @Test
    fun licenceCheckFromTheWarningScreenIsRefusedWithoutALicenceServer() {
        // Filled-in client settings, but no licence server address: the check cannot pass.
        DMSettings.merchantId = "1001"
        DMSettings.terminalName = "T1"
        DMSettings.DeviceID = "device-1"
        DMSettings.saasToken = ""
        DMSettings.saasServerUrl = ""
        val intent = Intent(app, WarningSaasActivity::class.java)
            .putExtra("SAAS_ERROR_STATE", SaasErrorState(false, "Лицензия не найдена"))
        val activity = Robolectric.buildActivity(WarningSaasActivity::class.java, intent).setup().get()

        activity.findViewById<Button>(R.id.btnCheckLicense)!!.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(app.getString(R.string.error_remote_server_saas_request_license), ShadowToast.getTextOfLatestToast())
        // The screen stays open for another try.
        assertTrue(!activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<Button>(R.id.btnCheckLicense)!!.isEnabled)
    }

    @Test
    fun settingsScreenListsItsSettingsGroups() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<ViewGroup>(R.id.lvSetting)!!
        val texts = (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? TextView)?.text?.toString() }
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.res_settings_item_common)))
    }

    @Test
    fun inventoryScreenOffersToContinueOnceTheLogHoldsAScan() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java))
            .setup().get()

        val fragment = InventoryFragment()
        activity.setFragment(fragment, null, "INVENTORY", false)
        shadowOf(Looper.getMainLooper()).idle()
        val start = awaitText(activity.findViewById<Button>(R.id.btnStartInventory)!!)
        assertEquals(app.getString(R.string.res_inventory_start), start)
        assertEquals(View.GONE, activity.findViewById<Button>(R.id.btnStopInventory)!!.visibility)

        // One scanned art in the inventory log, then the screen is refreshed.
        SQLiteDB.getInstance().execSQL("INSERT INTO Logs(Barcode, Art_Code, Qty) VALUES ('1234567890000', '1', 1)")
        val button = activity.findViewById<Button>(R.id.btnStartInventory)!!
        button.text = ""
        fragment.updateData()
        assertEquals(app.getString(R.string.res_inventory_continue), awaitText(button))
        assertEquals(View.VISIBLE, activity.findViewById<Button>(R.id.btnStopInventory)!!.visibility)
    }

    /** Runs the main looper until the view has a text (the count runs on the IO dispatcher). */
    private fun awaitText(view: TextView): String {
        val deadline = System.currentTimeMillis() + 10_000
        while (view.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return view.text.toString()
    }
}
