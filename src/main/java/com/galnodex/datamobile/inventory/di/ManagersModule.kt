/*
 * Declares a Koin module that binds manager and helper interfaces to their implementations.
 * `factory` bindings build a new instance on every lookup, while `single` bindings build one
 * instance on first lookup and share it afterwards. Each `get()` argument is resolved from the
 * container by the constructor parameter's type, so every type those constructors need must be
 * bound in a module loaded into the same Koin container.
 */
package com.galnodex.datamobile.inventory.di

import android.os.Build
import com.galnodex.component.device.identify.id.DeviceIdIdentifier
import com.galnodex.component.device.identify.type.DeviceTypeIdentifier
import com.galnodex.datamobile.inventory.data.managers.BarcodeScannerManager
import com.galnodex.datamobile.inventory.data.managers.BarcodeScannerManagerImpl
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManagerImpl
import com.galnodex.datamobile.inventory.data.managers.DeviceManager
import com.galnodex.datamobile.inventory.data.managers.DeviceManagerImpl
import com.galnodex.datamobile.inventory.data.managers.HardwareManager
import com.galnodex.datamobile.inventory.data.managers.HardwareManagerImpl
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.RfidManagerImpl
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManagerImpl
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.data.managers.SoundManagerImpl
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * DI module that provides domain-level managers and helpers.
 *
 * - [Navigator]: Provides the app navigator.
 * - [DeviceTypeIdentifier] / [DeviceIdIdentifier]: Provide device identity info.
 * - [BarcodeScannerManager]: Provides barcode scanning operations.
 * - [RfidManager]: Provides RFID operations.
 */
object ManagersModule {
    /**
     * This value only takes effect once passed to `startKoin` or `loadKoinModules`. Bindings that
     * call `androidContext()` throw at resolution if no Android context was supplied at startup.
     */
    val module = module {
        // Device type
        factory<DeviceTypeIdentifier> {
            // The `Build` fields are read on each resolution, but they are constant for a device,
            // so each new instance carries equal values.
            DeviceTypeIdentifier(
                brand = Build.BRAND,
                manufacturer = Build.MANUFACTURER,
                model = Build.MODEL,
            )
        }

        // Device ID Identifier
        factory<DeviceIdIdentifier> {
            // The single `get()` is resolved by the second constructor parameter's type when a
            // `DeviceIdIdentifier` is requested.
            DeviceIdIdentifier(
                androidContext(),
                get(),
            )
        }

        // As a `factory`, each injection site receives its own `NavigatorImpl`, so no navigator
        // state is shared between consumers.
        factory<Navigator> { NavigatorImpl() }

        // Sound manager
        single<SoundManager> {
            // Both dependencies are resolved lazily, on the first request for `SoundManager`, not
            // when the module is loaded.
            SoundManagerImpl(
                get(),
                get(),
            )
        }

        // Hardware manager
        single<HardwareManager> { HardwareManagerImpl(androidContext()) }

        // Barcode Scanner manager
        single<BarcodeScannerManager> { BarcodeScannerManagerImpl() }

        // RFID manager
        single<RfidManager> { RfidManagerImpl() }

        // Settings manager
        single<SettingsManager> {
            // There are fifteen positional `get()` calls, and they must stay in step with the
            // constructor's parameter list. A type with no binding fails only when
            // `SettingsManager` is first requested.
            SettingsManagerImpl(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        // Device ID Manager
        single<DeviceIdManager> { DeviceIdManagerImpl(get(), get()) }

        // Device Manager
        single<DeviceManager> { DeviceManagerImpl(get()) }
    }
}
