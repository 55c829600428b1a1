/*
 * Shows a saas warning screen with the error text passed in the intent and lets the user retry the
 * license check or leave for login. A retry runs the view model's check on the IO dispatcher while
 * the buttons are disabled. The stateValue observer then decides the outcome: success closes the
 * screen, a rejected response sends the user to login, and anything else just shows a toast. Back
 * presses are ignored, so those buttons are the only way out.
 */
package com.galnodex.datamobile.inventory.core.saas.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.core.saas.SaasErrorState
import com.galnodex.datamobile.inventory.core.saas.viewmodel.SaasCheckerViewModel
import com.galnodex.datamobile.inventory.enums.SaasStates
import com.galnodex.datamobile.inventory.forms.activities.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WarningSaasActivity : FragmentActivity() {
    lateinit var saasViewModel: SaasCheckerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_warning_saas)
        initViewModel()
        // A null parcelable is replaced with SaasErrorState(false, "").
        if (intent.hasExtra("SAAS_ERROR_STATE")) {
            saasViewModel.errorState.value = intent.getParcelableExtra("SAAS_ERROR_STATE") ?: SaasErrorState(false, "")
        }

        findViewById<Button>(R.id.btnCheckLicense)!!.apply {
            setOnClickListener { checkLicense() }
        }

        findViewById<Button>(R.id.btnGoToLogin)!!.apply {
            setOnClickListener { goToLoginScreen() }
        }

        // The text is set once here, so later changes to errorState do not update it. A null
        // errorMessage shows the unknown-error string.
        findViewById<TextView>(R.id.saasWarningMessage)!!.text = saasViewModel.errorState.value?.errorMessage
            ?: Utils.getResourceString(R.string.res_unknown_error)
    }

    private fun checkLicense() {
        CoroutineScope(Dispatchers.Main).launch {
            findViewById<ProgressBar>(R.id.pbSaasWarningProgress)!!.visibility = VISIBLE
            findViewById<Button>(R.id.btnCheckLicense)!!.isEnabled = false
            findViewById<Button>(R.id.btnGoToLogin)!!.isEnabled = false

            // Suspends until the check finishes, so the controls below are restored only after it
            // returns.
            withContext(Dispatchers.IO) { saasViewModel.checkGuidAsync() }

            findViewById<ProgressBar>(R.id.pbSaasWarningProgress)!!.visibility = INVISIBLE
            findViewById<Button>(R.id.btnCheckLicense)!!.isEnabled = true
            findViewById<Button>(R.id.btnGoToLogin)!!.isEnabled = true
        }
    }

    private fun initViewModel() {
        saasViewModel = ViewModelProvider(this).get(SaasCheckerViewModel::class.java)
        saasViewModel.stateValue.observe(this, Observer {
            if (it == null) return@Observer

            when (it.saasState) {
                SaasStates.SUCCESS -> finish()
                SaasStates.ERROR_RESPONSE -> {
                    Toast.makeText(applicationContext, it.message, Toast.LENGTH_LONG).show()
                    goToLoginScreen()
                }
                else -> Toast.makeText(applicationContext, it.message, Toast.LENGTH_LONG).show()
            }
        })
        // Keeps the check button disabled while the view model reports a check in progress.
        saasViewModel.isPressedCheckAsync.observe(this, Observer {
            findViewById<Button>(R.id.btnCheckLicense)!!.isEnabled = !it
        })
    }

    /// Go to login screen.
    private fun goToLoginScreen() {
        Intent(this, LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(this)
        }
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing login activity. On API 16 and later,
        // finishAffinity also closes the activities beneath this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) finishAffinity() else finish()
    }

    override fun onBackPressed() { }
}
