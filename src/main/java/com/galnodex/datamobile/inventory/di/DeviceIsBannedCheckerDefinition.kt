package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceIsBannedChecker
import org.koin.core.definition.Definition

/**
 * Creates a device-banned checker per request, chaining the new and legacy black-list checkers.
 */
internal val DeviceIsBannedCheckerDefinition: Definition<DeviceIsBannedChecker> = {
    DeviceIsBannedChecker(
        deviceInBlackListChecker = get(),
        deviceInOldBlackListChecker = get(),
    )
}
