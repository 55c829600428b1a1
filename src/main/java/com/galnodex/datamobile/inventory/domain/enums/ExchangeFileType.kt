/*
 * Lists the kinds of exchange files, each with the text used in its file name.
 */
package com.galnodex.datamobile.inventory.domain.enums

enum class ExchangeFileType(val fileNamePart: String) {
    ARTICLE("article"),
    ARTICLE_BARCODE("article_barcode"),
    /**
     * ARTICLE_EXCEL and SUBJECT_EXCEL reuse the plain article and subject parts, so the name part
     * alone cannot tell them apart from ARTICLE and SUBJECT. The log Excel types instead add an
     * xlsx suffix.
     */
    ARTICLE_EXCEL("article"),
    ARTICLE_RFID("article_rfid"),
    EMPLOYEE("employee"),
    INVENT_ARTICLE_DOC("invent_article_doc"),
    INVENT_ARTICLE_DOC_LOG("invent_article_doc_log"),
    INVENT_ARTICLE_LOG("invent_article_log"),
    INVENT_ARTICLE_LOG_EXCEL("invent_article_log_xlsx"),
    INVENT_SUBJECT_DOC("invent_subject_doc"),
    INVENT_SUBJECT_DOC_LOG("invent_subject_doc_log"),
    INVENT_SUBJECT_LOG("invent_subject_log"),
    INVENT_SUBJECT_LOG_EXCEL("invent_subject_log_xlsx"),
    ORGANIZATION("organization"),
    OWNER("owner"),
    PLACE("place"),
    SUBJECT("subject"),
    SUBJECT_BARCODE("subject_barcode"),
    SUBJECT_EXCEL("subject"),
    SUBJECT_RFID("subject_rfid"),
    USER("user"),
    WAREHOUSE("warehouse"),
    WRITE_OFF("write_off");
}
