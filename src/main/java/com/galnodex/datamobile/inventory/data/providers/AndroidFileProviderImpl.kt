/*
 * Implements AndroidFileProvider from the application and the file storage it is built with.
 */
package com.galnodex.datamobile.inventory.data.providers

import android.app.Application
import com.galnodex.datamobile.inventory.data.sources.FileStorage

class AndroidFileProviderImpl(
    private val application: Application,
    private val fileStorage: FileStorage,
) : AndroidFileProvider
