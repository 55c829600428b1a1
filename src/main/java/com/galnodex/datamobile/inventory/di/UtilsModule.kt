package com.galnodex.datamobile.inventory.di

import com.galnodex.component.bus.KeyCodes
import com.galnodex.component.bus.KeyEventBus
import com.galnodex.component.bus.KeyEventBusImpl
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.ActionKeyCodes
import com.galnodex.datamobile.inventory.core.app.AppInstallSourceDetector
import com.galnodex.datamobile.inventory.core.app.AppInstallSourceDetectorImpl
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBusImpl
import com.galnodex.datamobile.inventory.core.bus.AppBackPressedBus
import com.galnodex.datamobile.inventory.core.bus.AppBackPressedBusImpl
import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEventBus
import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEventBusImpl
import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEventBus
import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEventBusImpl
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.bus.NotificationBusImpl
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandler
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandlerImpl
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.core.logger.LoggerImpl
import com.galnodex.datamobile.inventory.core.utils.ClipboardUtils
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.NetworkManagerImpl
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BluetoothAdapterProvider
import com.galnodex.datamobile.inventory.data.providers.BluetoothAdapterProviderImpl
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.licensing.LicenseCryptoCipher
import com.galnodex.datamobile.inventory.licensing.LicenseCryptoCipherImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Модуль Koin для утилитарных и общесистемных компонентов приложения.
 *
 * Предоставляет логгер, сеть, шины событий и вспомогательные сервисы.
 */
object UtilsModule {

    /**
     * Koin resolves each get() only when an instance is requested, so the order of the definitions
     * below does not matter. A `factory` builds a new object on every request, while a `single` is
     * built once on first request and then reused. Turning any of the `factory` buses into a
     * `single`, or the reverse, changes which consumers share one instance.
     */
    val module = module {

        /**
         * Криптографический сервис лицензирования ([LicenseCryptoCipher], `factory`).
         */
        factory<LicenseCryptoCipher> { LicenseCryptoCipherImpl() }

        /**
         * Реализация логгера приложения ([Logger], `single`).
         */
        single<Logger> {
            // This is built lazily on the first Logger request. Each get() must find a matching
            // definition in a loaded module, or resolution fails at that moment rather than at
            // startup. Because this is a `single`, every dependency captured here lives as long as
            // the Koin container, even if that dependency is declared as a `factory`.
            LoggerImpl(
                fileRepository = get(),
                serviceLogsRepository = get(),
                buildInfoProvider = get(),
                licenseProvider = get(),
                appScopeProvider = get(),
                settingsManager = get(),
                resourcesProvider = get(),
            )
        }

        /**
         * Реализация менеджера сети ([NetworkManager], `single`).
         */
        single<NetworkManager> { NetworkManagerImpl(androidApplication()) }

        /**
         * Провайдер Bluetooth-адаптера ([BluetoothAdapterProvider], `single`).
         */
        single<BluetoothAdapterProvider> {
            // androidContext() works only if Koin was started with an Android context; otherwise
            // the call throws when this provider is first requested. The explicit type argument on
            // get() makes Koin look up the BuildInfoProvider definition specifically.
            BluetoothAdapterProviderImpl(androidContext(), get<BuildInfoProvider>())
        }

        /**
         * Шина уведомлений ([NotificationBus], `factory`).
         *
         * Создает новый экземпляр шины при каждом запросе.
         */
        factory<NotificationBus> { NotificationBusImpl() }

        /**
         * Шина событий документов инвентаризации ([InventSubjectDocEventBus], `factory`).
         */
        factory<InventSubjectDocEventBus> { InventSubjectDocEventBusImpl() }

        /**
         * Шина событий позиций документов ([InventArticleDocEventBus], `factory`).
         */
        factory<InventArticleDocEventBus> { InventArticleDocEventBusImpl() }

        /**
         * Шина событий Activity ([ActivityEventBus], `factory`).
         */
        factory<ActivityEventBus> { ActivityEventBusImpl() }

        /**
         * Шина событий нажатия клавиш ([KeyEventBus], `factory`).
         */
        factory<KeyEventBus> { KeyEventBusImpl() }

        /**
         * Шина событий навигации "Назад" ([AppBackPressedBus], `factory`).
         */
        factory<AppBackPressedBus> { AppBackPressedBusImpl() }

        /**
         * Обработчик ошибок бизнес-логики ([FailureHandler], `factory`).
         */
        factory<FailureHandler> { FailureHandlerImpl(get<ResourcesProvider>()) }

        /**
         * Утилиты для работы с буфером обмена Android ([ClipboardUtils], `single`).
         */
        single<ClipboardUtils> { ClipboardUtils(androidApplication().applicationContext) }

        /**
         * Коды клавиш действий ([ActionKeyCodes] как [KeyCodes], `factory`).
         */
        factory<KeyCodes> { ActionKeyCodes(get<SettingsManager>()) }

        /**
         * Детектор источника установки приложения ([AppInstallSourceDetector], `factory`).
         */
        factory<AppInstallSourceDetector> { AppInstallSourceDetectorImpl(androidApplication()) }
    }
}
