package com.galnodex.datamobile.inventory.data.providers

import android.app.Application

class SystemServiceProviderImpl(private val application: Application) : SystemServiceProvider
