/*
 * Registers the cloud-side objects in a Koin module so other code can obtain them by type. Factory
 * entries build a new instance on every request, while single entries build one instance on first
 * request and then share it. Each bare get() is matched to a constructor parameter's type, so a
 * type missing from all loaded modules fails when the entry is first resolved. CloudService is
 * shared, so every GetCloudTokenUseCase built here receives that same service.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.CloudLicenseManager
import com.galnodex.datamobile.inventory.data.managers.CloudLicenseManagerImpl
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.remote.retrofit.CloudRetrofitBuilder
import com.galnodex.datamobile.inventory.data.remote.retrofit.CloudRetrofitBuilderImpl
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudAuthInterceptor
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudHeadersInterceptor
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudLoggerInterceptor
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudService
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudServiceImpl
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckCloudTokenUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetCloudTokenUseCase
import com.galnodex.datamobile.inventory.licensing.CloudAccountManager
import com.galnodex.datamobile.inventory.licensing.CloudAccountManagerImpl
import org.koin.dsl.module

object CloudModule {

    val cloudModule = module {
        factory { CloudAuthInterceptor(get()) }
        factory {
            CloudHeadersInterceptor(
                get(),
                get(),
                get()
            )
        }
        factory { CloudLoggerInterceptor(get()) }

        // Bound to the CloudRetrofitBuilder interface, so callers must request the interface type,
        // not CloudRetrofitBuilderImpl.
        factory<CloudRetrofitBuilder> {
            CloudRetrofitBuilderImpl(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        // As a single, the builder factory above runs only once for this service, on the first
        // request.
        single<CloudService> {
            // Dependencies are resolved in this order, then passed in constructor order
            val builder: CloudRetrofitBuilder = get()
            val settingsManager: SettingsManager = get()
            val checkCloudTokenUseCase: CheckCloudTokenUseCase = get()
            val networkManager: NetworkManager = get()
            val logger: Logger = get()
            val buildInfoProvider: BuildInfoProvider = get()
            // The builder is resolved first but passed fourth, matching the constructor's
            // parameter order.
            CloudServiceImpl(
                settingsManager,
                checkCloudTokenUseCase,
                networkManager,
                builder,
                logger,
                buildInfoProvider
            )
        }
        // One shared instance; its six arguments are filled by type from the constructor's
        // parameters.
        single<CloudLicenseManager> {
            CloudLicenseManagerImpl(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        // Each request builds a new use case, but its cloudService comes from the shared single
        // above.
        factory {
            // Dependencies are resolved in this order, then passed in constructor order
            val settingsManager: SettingsManager = get()
            val networkManager: NetworkManager = get()
            val checkCloudTokenUseCase: CheckCloudTokenUseCase = get()
            val cloudService: CloudService = get()
            GetCloudTokenUseCase(
                settingsManager,
                networkManager,
                cloudService,
                checkCloudTokenUseCase
            )
        }

        // One shared account manager for the whole app.
        single<CloudAccountManager> { CloudAccountManagerImpl(get()) }
    }
}
