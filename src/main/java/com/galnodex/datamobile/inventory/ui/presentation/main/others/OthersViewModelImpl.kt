/*
 * Fetches the signed-in user through a use case run inside withIo and, only on a Right result,
 * combines the user's name with the license load/unload permissions and an admin flag into one
 * DataLoaded event; otherwise nothing is sent.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase

class OthersViewModelImpl(
    private val getSignedUserUseCase: GetSignedUserUseCase,
    private val licenseProvider: LicenseProvider,
    private val sessionProvider: SessionProvider
) : OthersViewModel() {

    override fun init() {
        launchOnMain {
            loadUserName()
        }
    }

    private suspend fun loadUserName() {
        launchOnMain {
            val result: Either<*, User> = withIo {
                getSignedUserUseCase.run(GetSignedUserUseCase.Params)
            }
            result.onRight { user ->
                val isAllowLoadData = licenseProvider.isAllowLoadData
                val isAllowUnloadData = licenseProvider.isAllowUnloadData
                // Settings are visible only to an admin user
                val isAdmin = sessionProvider.signedUser?.user?.isAdmin ?: false
                // The name comes from the use case result, while admin status comes from
                // sessionProvider; if its signed user is null, settings stay hidden.
                sendEvent(Event.DataLoaded(
                    user.name, isAllowLoadData, isAllowUnloadData, isAdmin
                ))
            }
        }
    }
}
