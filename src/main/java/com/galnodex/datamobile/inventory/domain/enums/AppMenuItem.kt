/*
 * Lists the app's menu entries, each with a code string and a priority number. It resolves each
 * entry's title string and drawable through when blocks that must cover every constant, so adding
 * an entry needs a branch in both.
 */
package com.galnodex.datamobile.inventory.domain.enums

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class AppMenuItem(val code: String, val priority: Int) {
    INVENT_SUBJECT("invent_subject", 1),
    INVENT_ARTICLE("invent_article", 2),
    ;

    fun stringValue(resourcesProvider: ResourcesProvider) : String {
        val id = when (this) {
            INVENT_SUBJECT -> R.string.title_app_menu_item_invent_subject
            INVENT_ARTICLE -> R.string.title_app_menu_item_invent_article
        }
        return resourcesProvider.getString(id)
    }

    fun iconId(): Int {
        return when (this) {
            INVENT_SUBJECT -> R.drawable.icon_process_invent_subject
            INVENT_ARTICLE -> R.drawable.icon_process_invent_subject
        }
    }
}
