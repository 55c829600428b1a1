/*
 * Creates an article document in the background and reports each step as a view model event:
 * InProcess, then Finished, then either Failed or OpenDoc with the new document id. A scanned
 * barcode is first resolved to a warehouse, and that warehouse then goes through the same creation
 * path with no comment. Both paths write a log line before they start.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import com.galnodex.datamobile.inventory.core.functional.doIfLeft
import com.galnodex.datamobile.inventory.core.functional.doIfRight
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CreateArticleDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetWarehouseByBarcodeUseCase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Creates the article document and asks the screen to open it. A scanned warehouse barcode
 * creates the document for that warehouse at once.
 */
class CreateArticleDocViewModelImpl(
    private val createArticleDocUseCase: CreateArticleDocUseCase,
    private val getWarehouseByBarcodeUseCase: GetWarehouseByBarcodeUseCase,
    private val logger: Logger,
) : CreateArticleDocViewModel() {

    /**
     * Prefix for every log line this class writes.
     */
    private val componentName = "Создание документа инвентаризации товаров =>"

    override fun createArticleDoc(warehouse: Warehouse?, comment: String?) {
        logger.writeUserActionIfEnabled("$componentName Создание документа, склад: ${warehouse?.id}")
        launchOnMain {
            // Finished is sent before the result is checked, so the progress ends on success and
            // on failure alike, and Failed always comes after it.
            sendEvent(Event.CreateArticleDoc.InProcess)
            val result = withIo {
                // The number is made when the use case runs; a null warehouse or comment is passed
                // on as null.
                createArticleDocUseCase.run(
                    CreateArticleDocUseCase.Params(
                        number = newDocNumber(),
                        comment = comment,
                        warehouseId = warehouse?.id,
                    )
                )
            }
            sendEvent(Event.CreateArticleDoc.Finished)
            result.doIfLeft { failure ->
                logger.writeActionIfEnabled("$componentName Не удалось создать документ по причине: $failure")
                sendEvent(Event.CreateArticleDoc.Failed(failure))
            }
            result.doIfRight { doc -> sendEvent(Event.OpenDoc(doc.id)) }
        }
    }

    /** A barcode naming no warehouse is reported as a failure; no document is created. */
    override fun onBarcodeScanned(barcodeData: BarcodeData?) {
        // Null barcode data or a null value ends the call before anything is logged.
        val barcode = barcodeData?.value ?: return
        logger.writeUserActionIfEnabled("$componentName Отсканирован ШК склада: $barcode")
        launchOnMain {
            val result = withIo { getWarehouseByBarcodeUseCase.run(GetWarehouseByBarcodeUseCase.Params(barcode)) }
            // A failed lookup sends Failed with no InProcess or Finished before it, since no
            // creation was started.
            result.doIfLeft { failure -> sendEvent(Event.CreateArticleDoc.Failed(failure)) }
            // Hands over to createArticleDoc, which logs and launches its own coroutine for the
            // creation.
            result.doIfRight { warehouse -> createArticleDoc(warehouse, null) }
        }
    }

    /** The number is the creation time, e.g. 20240131-154502. */
    private fun newDocNumber(): String =
        SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(Date())
}
