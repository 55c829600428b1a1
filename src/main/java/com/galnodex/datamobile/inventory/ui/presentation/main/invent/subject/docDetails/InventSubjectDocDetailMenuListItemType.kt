/*
 * Describes the actions of a document-detail menu for inventory subjects, giving each one a
 * display label and a drawable icon. Callers choose an entry, then read stringValue for its text
 * and icon for its image. Both use exhaustive when expressions, so a new constant will not compile
 * until each gains a branch.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class InventSubjectDocDetailMenuListItemType {
    OPEN_CARD,
    OPEN_FORM_PRINT_LABEL,
    ENTER_SUBJECT,
    VIEW_MAIN_IMAGE,
    DELETE_SUBJECT_FROM_DOC,
    ACCEPT_TASK,
    ;

    /**
     * The label is looked up through the provider on every call, not cached.
     */
    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return resourcesProvider.getString(
            when (this) {
                ACCEPT_TASK -> R.string.action_menu_invent_subject_doc_detail_accept_task
                OPEN_CARD -> R.string.action_menu_invent_subject_doc_detail_open_subject_card
                ENTER_SUBJECT -> R.string.action_menu_invent_subject_doc_detail_enter_art
                DELETE_SUBJECT_FROM_DOC -> R.string.action_menu_invent_subject_doc_detail_remove_subject
                OPEN_FORM_PRINT_LABEL -> R.string.action_menu_invent_subject_doc_detail_open_print_form
                VIEW_MAIN_IMAGE -> R.string.action_menu_invent_subject_doc_detail_view_main_image
            }
        )
    }

    /**
     * Returns a drawable resource id directly, so no provider is needed.
     */
    val icon: Int
        get() = when (this) {
            ACCEPT_TASK -> R.drawable.icon_invent_doc_detail_accept_task
            OPEN_CARD -> R.drawable.icon_invent_doc_detail_open_card
            ENTER_SUBJECT -> R.drawable.icon_add_round
            DELETE_SUBJECT_FROM_DOC -> R.drawable.icon_doc_clear
            OPEN_FORM_PRINT_LABEL -> R.drawable.icon_invent_log_do_print
            VIEW_MAIN_IMAGE -> R.drawable.icon_image_fill
        }
}
