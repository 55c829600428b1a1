package com.galnodex.datamobile.inventory.domain.usecases.app

/** Told by the app initialization which step it has come to. */
interface InitAppListener {

    fun onInitAppStateChanged(state: State)

    enum class State {
        VERIFY_LOCAL_REPOSITORY,
        INIT_SETTINGS,
        FILL_DEFAULT_DATA,
        SYSTEM_BACKUP,
        CHECK_LICENSE,
    }
}
