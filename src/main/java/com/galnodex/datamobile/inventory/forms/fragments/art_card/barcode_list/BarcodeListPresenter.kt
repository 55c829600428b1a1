package com.galnodex.datamobile.inventory.forms.fragments.art_card.barcode_list

import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager
import com.galnodex.datamobile.inventory.core.sound_manager.SoundType
import com.galnodex.datamobile.inventory.objects.Art
import com.galnodex.datamobile.inventory.objects.Barcode
import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.galnodex.datamobile.inventory.objects.RFIDArgs

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Презентер фрагмента списка штрихкодов, входящий в состав карточки товаров.
 * Работает с данными БД, обрабатывает данные и транслирует результат
 * во view через интерфейс IBarcodeListView. Сам имеет методы обработки событий от view.
 * @constructor Создает экземпляр BarcodeListPresenter.
 * @param view Внедрение View фрагмента BarcodeListView.
 * @param artId Идентификатор артикула.
 * @param isRfid режим работы. 0 - адаптер штрихкодов, 1 - адаптер RFID.
 */
class BarcodeListPresenter(
    var view: IBarcodeListView?,
    var artId: String,
    var isRfid: Int
) {
    var art: Art? = null
    /**
     * Both scopes share this job, so one cancel in onDestroy stops work on both. As a
     * SupervisorJob, one failing child does not cancel the others.
     */
    var presenterJob: CompletableJob = SupervisorJob()
    var uiScope = CoroutineScope(Dispatchers.Main + presenterJob)
    var ioScope = CoroutineScope(Dispatchers.IO + presenterJob)
    var isRfidInProcess = false


    /**
     * Запрашивает в БД список штрихкодов или RFID со статусом уже привязаных к артикулу.
     */
    fun getBarcodes() {
        uiScope.launch {
            withContext(ioScope.coroutineContext) {
                Barcode.getBarcodesByArtId(artId, isRfid)
            }.also {
                view?.setBarcodesToAdapter(it)
            }
        }
    }

    /**
     * Добавляет штрихкод в БД и транслирует его в адаптер фрагмента.
     * @param barcodeArgs Сущность передающаяя штрихкод.
     * @param isRfid режим работы.
     * если 0 - работаем с адаптером штрихкодов. если 1 - адаптером RFID.
     */
    fun addBarcode(barcodeArgs: BarcodeArgs, isRfid: Int) {
        // This only works in barcode mode with a non-empty code. Otherwise the call does nothing
        // and plays no sound.
        if (isRfid != 1 && !barcodeArgs.Barcode.isNullOrEmpty()) {
            uiScope.launch {
                var errMessage = ""
                val result = withContext(ioScope.coroutineContext) {
                    try {
                        Barcode.insertBarcode(artId, barcodeArgs.Barcode, isRfid)
                    } catch (ex: Exception) {
                        // An exception with a null message also leaves errMessage empty, so it is
                        // reported below as a duplicate barcode.
                        errMessage = ex.message ?: ""
                        false
                    }
                }
                if (result) {
                    SoundManager.play(SoundType.BARCODE_SUCCESS)
                    // The adapter item is built from the arguments, not read back from the
                    // database.
                    view?.addBarcodeToAdapter(Barcode(barcodeArgs.Barcode, artId, isRfid))
                } else {
                    SoundManager.play(SoundType.BARCODE_ERROR)
                    // An empty errMessage means insertBarcode returned false without throwing,
                    // which is shown as "already exists".
                    if (errMessage.isEmpty()) {
                        view?.showError("Штрихкод ${barcodeArgs.Barcode} уже существует у данного товара")
                    } else {
                        view?.showError("Ошибка: $errMessage")
                    }
                }
            }
        }
    }

    /**
     * Отправляет коллекцию EPC в адаптер списка, с проверкой на наличие в списке испоьзуемых.
     * @param rfidArgs Коллекция считаных RFID меток с типом билет.
     * @param isRfid режим работы.
     * если 0 - работаем с адаптером штрихкодов. если 1 - адаптером RFID.
     */
    fun sendRfidTickets(rfidArgs: RFIDArgs, isRfid: Int) {
        val rfidTickets = rfidArgs.Tickets
        if (!isRfidInProcess && isRfid != 0 && rfidTickets != null && rfidTickets.isNotEmpty()) {
            isRfidInProcess = true
            try {
                uiScope.launch {
                    try {
                        val result = RFIDArgs()
                        // Tickets without an EPCId are skipped. An empty result is still sent to
                        // the view. The database is read off the main thread.
                        withContext(ioScope.coroutineContext) {
                            rfidArgs.Tickets.forEach {
                                it.EPCId?.let { epc ->
                                    if (Barcode.getBarcodeQtyByArtId(artId, epc)) {
                                        result.Tickets.add(it)
                                    }
                                }
                            }
                        }
                        view?.checkRFIDTickets(result)
                    } catch (e: Exception) {
                        // On failure the error is only printed and the view is not called.
                        e.printStackTrace()
                    }
                }
            } finally {
                isRfidInProcess = false
            }
        }
    }

    /**
     * Удаляет штрихкод из БД и транслирует резульат операции в адаптер фрагмента.
     * @param barcode Сущность Barcode для удаления.
     * @param position Позиция элемента адаптера, который содержит удаляемый штрихкоод.
     */
    fun deleteBarcode(barcode: Barcode, position: Int) {
        uiScope.launch {
            withContext(Dispatchers.IO) {
                return@withContext Barcode.deleteBarcode(artId, barcode.barcode)
            }.also {
                // The adapter changes only when the delete returns true. Otherwise nothing is
                // shown.
                if (it) view?.deleteBarcodeFromAdapter(position, barcode.barcode)
            }
        }
    }

    /**
     * Получает из БД артикул по коду (Art.code) и присваивает его в локальную переменную класса.
     * При этом в коллекцию штрихкодов артикила вставляет штрихкод который придет из аргумента метода.
     * И открывает форму печати, передавая в нее Art.
     * @param barcode Сущность штрихкод.
     */
    fun getArtForOpenPrintingForm(barcode: Barcode) {
        uiScope.launch {
            // Art is loaded once and cached, so the barcode joins art.barcodes only on the first
            // call. addBarcodeForPrint runs on every call.
            if (art == null) {
                withContext(Dispatchers.IO) {
                    art = Art.getByCode(artId)
                    art?.barcodes?.add(barcode)
                }
            }
            art?.addBarcodeForPrint(barcode)
            // This throws if Art.getByCode returned null.
            view?.openPrintingForm(art!!)
        }
    }

    /**
     * Записывает в таблицу БД единичный RFID ярлык.
     * @param epc идентификатор считанной метки.
     */
    fun insertRfidTicket(epc: String) {
        uiScope.launch {
            val ticket = withContext(Dispatchers.IO) {
                // The result of writeBarcode is not checked before the item is added.
                Barcode.writeBarcode(epc, artId, 1)
                return@withContext Barcode(epc, artId, 1)
            }
            view?.addBarcodeToAdapter(ticket)
        }
    }

    /**
     * Присоединяет View к презентеру.
     * @param view присоединяемая View
     */
    fun attachView(view: IBarcodeListView) {
        this.view = view
    }

    /**
     * Метод отсоединяет Presenter от его текущего View,
     * новые методы View теперь больше не будут вызываться
     */
    fun onDestroy() {
        // A cancelled job stays cancelled, so later launches on uiScope or ioScope never run. The
        // presenter cannot be reused after this, even after attachView.
        presenterJob.cancel()
        view = null
    }
}
