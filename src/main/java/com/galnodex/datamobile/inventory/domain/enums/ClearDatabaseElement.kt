/*
 * Lists the database tables that can be picked for clearing. Each one is paired with its table
 * name and a localized label for the selection list. The when in stringValue is exhaustive with no
 * else branch, so adding a constant without a matching label fails to compile.
 */
package com.galnodex.datamobile.inventory.domain.enums

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * tableName is the raw table identifier. Each value equals the constant's name in lowercase, for
 * example WRITE_OFF gives write_off, and all twenty values are distinct.
 */
enum class ClearDatabaseElement(val tableName: String) {
    ARTICLE("article"),
    ARTICLE_BARCODE("article_barcode"),
    ARTICLE_RFID("article_rfid"),
    EMPLOYEE("employee"),
    INVENT_ARTICLE_DOC("invent_article_doc"),
    INVENT_ARTICLE_LOG("invent_article_log"),
    /**
     * The two task tables and SERVICE_LOG have no entry in ExchangeFileType. The other seventeen
     * tables share its fileNamePart strings exactly.
     */
    INVENT_ARTICLE_TASK("invent_article_task"),
    INVENT_SUBJECT_DOC("invent_subject_doc"),
    INVENT_SUBJECT_LOG("invent_subject_log"),
    INVENT_SUBJECT_TASK("invent_subject_task"),
    ORGANIZATION("organization"),
    OWNER("owner"),
    PLACE("place"),
    SERVICE_LOG("service_log"),
    SUBJECT("subject"),
    SUBJECT_BARCODE("subject_barcode"),
    SUBJECT_RFID("subject_rfid"),
    USER("user"),
    WAREHOUSE("warehouse"),
    WRITE_OFF("write_off");

    /**
     * Nothing is cached in the enum. Each call asks the supplied provider for the string resource
     * tied to this constant, so the text is whatever the provider returns at that moment.
     */
    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return when (this) {
            ARTICLE -> resourcesProvider.getString(R.string.action_settings_db_clear_select_articles)
            ARTICLE_BARCODE -> resourcesProvider.getString(R.string.action_settings_db_clear_select_article_barcodes)
            ARTICLE_RFID -> resourcesProvider.getString(R.string.action_settings_db_clear_select_article_rfids)
            EMPLOYEE -> resourcesProvider.getString(R.string.action_settings_db_clear_select_employees)
            INVENT_ARTICLE_DOC -> resourcesProvider.getString(R.string.action_settings_db_clear_select_invent_article_docs)
            INVENT_ARTICLE_LOG -> resourcesProvider.getString(R.string.action_settings_db_clear_select_invent_article_logs)
            INVENT_ARTICLE_TASK -> resourcesProvider.getString(R.string.action_settings_db_clear_select_invent_article_tasks)
            INVENT_SUBJECT_DOC -> resourcesProvider.getString(R.string.action_settings_db_clear_select_invent_subject_docs)
            INVENT_SUBJECT_LOG -> resourcesProvider.getString(R.string.action_settings_db_clear_select_invent_subject_logs)
            INVENT_SUBJECT_TASK -> resourcesProvider.getString(R.string.action_settings_db_clear_select_invent_subject_tasks)
            ORGANIZATION -> resourcesProvider.getString(R.string.action_settings_db_clear_select_organizations)
            OWNER -> resourcesProvider.getString(R.string.action_settings_db_clear_select_owners)
            PLACE -> resourcesProvider.getString(R.string.action_settings_db_clear_select_places)
            SERVICE_LOG -> resourcesProvider.getString(R.string.action_settings_db_clear_select_service_logs)
            SUBJECT -> resourcesProvider.getString(R.string.action_settings_db_clear_select_subjects)
            SUBJECT_BARCODE -> resourcesProvider.getString(R.string.action_settings_db_clear_select_subject_barcodes)
            SUBJECT_RFID -> resourcesProvider.getString(R.string.action_settings_db_clear_select_subject_rfids)
            USER -> resourcesProvider.getString(R.string.action_settings_db_clear_select_users)
            WAREHOUSE -> resourcesProvider.getString(R.string.action_settings_db_clear_select_warehouses)
            WRITE_OFF -> resourcesProvider.getString(R.string.action_settings_db_clear_select_write_offs)
        }
    }
}
