package com.galnodex.datamobile.inventory.data.providers

import android.content.Context

class BluetoothAdapterProviderImpl(
    private val context: Context,
    private val buildInfoProvider: BuildInfoProvider,
) : BluetoothAdapterProvider
