/*
 * Builds the local storage repository for a context: the scoped implementation when
 * LocalStorageRepository.isNeedUseScoped() returns true, otherwise the legacy one; each call
 * creates a new instance.
 */
package com.galnodex.datamobile.inventory.data

import android.content.Context
import com.galnodex.datamobile.inventory.data.file.LocalStorageLegacyRepository
import com.galnodex.datamobile.inventory.data.file.LocalStorageRepository
import com.galnodex.datamobile.inventory.data.file.LocalStorageScopedRepository

object LocalRepositories {
    fun provideStorageRepository(context: Context): LocalStorageRepository {
        return if(LocalStorageRepository.isNeedUseScoped()) LocalStorageScopedRepository(
            context = context
        ) else LocalStorageLegacyRepository(
            context = context
        )
    }
}
