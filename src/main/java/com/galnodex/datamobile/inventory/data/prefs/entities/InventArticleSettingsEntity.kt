/*
 * Holds article-inventory preferences: the action on task violation, the warehouse requirement at
 * start, the search type, and the article confirmation and manual-apply switches.
 */
package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleSearchType
import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleTaskViolateAction

/**
 * Every field is var, so callers can change an instance in place rather than through copy.
 */
data class InventArticleSettingsEntity(
    var taskViolateAction: InventArticleTaskViolateAction,
    var isMandatoryWarehouseOnStart: Boolean,
    var searchType: InventArticleSearchType,
    var isConfirmArticleEnabled: Boolean,
    var isManualApplyArticle: Boolean,
)
