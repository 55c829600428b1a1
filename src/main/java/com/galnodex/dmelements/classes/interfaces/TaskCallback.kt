package com.galnodex.dmelements.classes.interfaces

/** Коммуникационный интерфейс, используется для оповещения о результате выполнения задачи */
abstract class TaskCallback<T> {

    /** Вызывается перед запуском задачи */
    open fun onPreExecute() {}

    /** Вызывается для долгоживущей задачи */
    @Throws(Exception::class)
    abstract fun doInBackground(): T

    /** Вызывается после окончания долгоживущей задачи */
    abstract fun onPostExecute(result: T)

    /** Вызывается если в методе doInBackground произошла ошибка */
    abstract fun onTaskError(ex: Exception)

    /** Отслеживание процесса долгоживущей задачи */
    open fun onProgressUpdate(vararg values: Any) { }

    /** Вызывает пользовательский обработчик SOAP-исключения.
     * @return возвращает true, когда обработка произведена
     */
    open fun onSOAPException(ex: Exception): Boolean { return false }
}
