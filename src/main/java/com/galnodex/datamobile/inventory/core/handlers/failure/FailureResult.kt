/*
 * FailureNotification data class where only title and displayType are required; errorLevel
 * defaults to CRITICAL, and an optional soundType goes beyond the interface.
 */
package com.galnodex.datamobile.inventory.core.handlers.failure

import com.galnodex.component.domain.FailureNotification
import com.galnodex.datamobile.inventory.domain.enums.SoundType

data class FailureResult(
    override val title: String?,
    override val description: String? = null,
    override val descriptionValues: List<String>? = null,
    override val detailsMessage: String? = null,
    override val displayType: FailureNotification.DisplayType,
    override val errorLevel: FailureNotification.ErrorLevel = FailureNotification.ErrorLevel.CRITICAL,
    override val throwable: Throwable? = null,
    val soundType: SoundType? = null
) : FailureNotification
