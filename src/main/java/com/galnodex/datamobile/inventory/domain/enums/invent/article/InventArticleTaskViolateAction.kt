package com.galnodex.datamobile.inventory.domain.enums.invent.article

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * Действия пользователя при превышении артикулу регламента задания (количество).
 *
 * @property ALLOW Позволяет игнорировать перебор количества.
 * @property WITH_QUESTION Запрашивает подтверждение на принятие количества при превышении регламента.
 * @property NOT_ALLOW Не позволяет принимать значение количество сверх регламента.
 */
enum class InventArticleTaskViolateAction(val id: Int) {
    ALLOW(0),
    WITH_QUESTION(1),
    NOT_ALLOW(2);

    /**
     * ALLOW is labelled with the "ignore" resource. The exhaustive when makes a new action fail to
     * compile until it is mapped.
     */
    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return resourcesProvider.getString(
            when (this) {
                ALLOW -> R.string.enum_invent_article_task_exceed_action_ignore
                WITH_QUESTION -> R.string.enum_invent_article_task_exceed_action_with_question
                NOT_ALLOW -> R.string.enum_invent_article_task_exceed_action_not_allow
            }
        )
    }

    companion object {
        /**
         * An unknown id yields null, so a caller must pick the fallback action itself.
         */
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
