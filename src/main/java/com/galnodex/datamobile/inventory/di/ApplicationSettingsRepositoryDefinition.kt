/*
 * Builds the application settings repository for Koin by resolving seventeen settings item groups
 * from the given scope and passing them all to one constructor. The object has the shape of a Koin
 * definition, a function of scope and parameters, so it can be passed where a definition lambda is
 * expected. Every group is looked up before the repository is created, so all of them must be
 * resolvable from that scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.ApplicationSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsMainItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.base.SettingsBaseCommonItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.base.SettingsBaseHotkeysRemapItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.developerMode.SettingsDeveloperModeItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.device.SettingsDevicePrintItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.device.SettingsDeviceScanItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleChecksItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleGeneralItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventImagesItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectChecksItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectGeneralItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.language.SettingsLanguageItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.notification.SettingsNotificationSoundsItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.service.SettingsServiceLoggerItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2 instead of writing an inline lambda makes the factory a named, stateless
 * singleton. Koin calls it with the requesting scope and the parameters holder.
 */
internal object ApplicationSettingsRepositoryDefinition :
    Function2<Scope, ParametersHolder, ApplicationSettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApplicationSettingsRepository {
        // Each get names its type explicitly, so lookup does not depend on where the value is
        // later passed. If any of these types has no definition, Koin throws and no repository is
        // built.
        val mainItems = scope.get<SettingsMainItems>()
        val baseCommonItems = scope.get<SettingsBaseCommonItems>()
        val baseHotkeysRemapItems = scope.get<SettingsBaseHotkeysRemapItems>()
        val deviceScanItems = scope.get<SettingsDeviceScanItems>()
        val devicePrintItems = scope.get<SettingsDevicePrintItems>()
        val inventItems = scope.get<SettingsInventItems>()
        val inventSubjectItems = scope.get<SettingsInventSubjectItems>()
        val inventSubjectGeneralItems = scope.get<SettingsInventSubjectGeneralItems>()
        val inventSubjectChecksItems = scope.get<SettingsInventSubjectChecksItems>()
        val inventArticleItems = scope.get<SettingsInventArticleItems>()
        val inventArticleGeneralItems = scope.get<SettingsInventArticleGeneralItems>()
        val inventArticleChecksItems = scope.get<SettingsInventArticleChecksItems>()
        val inventImagesItems = scope.get<SettingsInventImagesItems>()
        val notificationSoundsItems = scope.get<SettingsNotificationSoundsItems>()
        val serviceLoggerItems = scope.get<SettingsServiceLoggerItems>()
        val languageItems = scope.get<SettingsLanguageItems>()
        val developerModeItems = scope.get<SettingsDeveloperModeItems>()

        // Arguments are positional, so their sequence must follow the constructor's parameter
        // order, not the lookup order above. Here the article and images groups come before the
        // subject general and subject checks groups, even though those two were resolved first.
        // The lookups can be reordered freely, but this list must stay aligned with the
        // constructor.
        return ApplicationSettingsRepository(
            mainItems,
            baseCommonItems,
            baseHotkeysRemapItems,
            deviceScanItems,
            devicePrintItems,
            inventItems,
            inventSubjectItems,
            inventArticleItems,
            inventImagesItems,
            inventSubjectGeneralItems,
            inventSubjectChecksItems,
            inventArticleGeneralItems,
            inventArticleChecksItems,
            notificationSoundsItems,
            serviceLoggerItems,
            languageItems,
            developerModeItems,
        )
    }
}
