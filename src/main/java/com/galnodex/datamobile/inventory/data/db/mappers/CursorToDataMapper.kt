package com.galnodex.datamobile.inventory.data.db.mappers

import android.database.Cursor

/**
 * Интерфейс меппера для преобразования данных из курсора в объект.
 *
 * @param To Тип данных, в который преобразуются данные из курсора.
 */

interface CursorToDataMapper<To> {

    /**
     * Преобразует данные из курсора в объект.
     *
     * @param cursor Курсор, из которого нужно извлечь данные.
     *
     * @return Объект, который был создан на основе данных из курсора.
     */
    fun map(cursor: Cursor): To
}
