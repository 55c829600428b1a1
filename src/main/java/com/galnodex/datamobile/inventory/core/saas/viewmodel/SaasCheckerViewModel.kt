/*
 * Keeps the licence check state for the UI and runs each check through SaasCheckerImpl.checkState
 * against "connect.php", with a new CheckerResponse built on SaasWorkStateImpl and a new
 * CheckerRequest every time. incrementLicCounter counts calls only while DMSettings.isUseSaas is
 * on and starts checkGuidAsync from time to time. checkGuidAsync runs the check on an IO coroutine
 * and posts the result to stateValue. checkGuidSync returns the result straight to its caller.
 */
package com.galnodex.datamobile.inventory.core.saas.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.galnodex.datamobile.inventory.core.saas.SaasCheckerImpl
import com.galnodex.datamobile.inventory.core.saas.SaasErrorState
import com.galnodex.datamobile.inventory.core.saas.SaasState
import com.galnodex.datamobile.inventory.core.saas.SaasWorkStateImpl
import com.galnodex.datamobile.inventory.core.saas.request.CheckerRequest
import com.galnodex.datamobile.inventory.core.saas.response.CheckerResponse
import com.galnodex.datamobile.inventory.helpers.DMSettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaasCheckerViewModel(app: Application) : AndroidViewModel(app) {
    val method = "connect.php"
    val saasPrefsName = "Saas_Prefference"

    var app = app
    val ioScope = CoroutineScope(Dispatchers.IO)
    var errorState: MutableLiveData<SaasErrorState> = MutableLiveData()
    val writeLimit = MutableLiveData(10)
    var licCounter = MutableLiveData(0)
    var stateValue = MutableLiveData<SaasState>()
    val saasSpName = MutableLiveData(saasPrefsName)
    var isPressedCheckAsync = MutableLiveData(false)

    fun incrementLicCounter() {
        if (!DMSettings.isUseSaas) return
        // A null counter counts as 0. The new count is posted and also used directly, so the
        // modulo test does not wait for LiveData to update.
        val newCount = (licCounter.value ?: 0).inc()
        licCounter.postValue(newCount)
        // every tenth increment triggers a licence check
        if (newCount % 10 == 0) checkGuidAsync()
    }

    fun checkGuidAsync() {
        val workState = SaasWorkStateImpl
        val checkerResponse = CheckerResponse(workState)
        val checkerRequest = CheckerRequest()

        // A check is launched only while isPressedCheckAsync is false; the coroutine sets the flag
        // and clears it after posting the result. The !! relies on the flag starting as false.
        if (!isPressedCheckAsync.value!!) ioScope.launch {
            isPressedCheckAsync.postValue(true)
            val result = SaasCheckerImpl.checkState(method, checkerResponse, checkerRequest)
            stateValue.postValue(result)
            isPressedCheckAsync.postValue(false)
        }
    }

    /**
     * Callers on this instance run one after another, and each waits for checkState to return.
     */
    @Synchronized
    fun checkGuidSync(): SaasState {
        val workState = SaasWorkStateImpl
        val checkerResponse = CheckerResponse(workState)
        val checkerRequest = CheckerRequest()

        return SaasCheckerImpl.checkState(method, checkerResponse, checkerRequest)
    }
}
