/*
 * Fetches the images of a subject-book item whose parent id is sourceId and reports the outcome as
 * LoadImages events. When isRefreshBottomSheet is true, an InProcess event goes out before the
 * request and the images are sent to the bottom sheet afterwards.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase

/**
 * Загрузить изображения
 */
private suspend fun loadImages(
  isRefreshBottomSheet: Boolean,
  viewModel: InventSubjectDocDetailsViewModelImpl,
  sourceId: String
) {
  if (isRefreshBottomSheet) {
    viewModel.sendEvent(InventSubjectDocDetailsViewModel.Event.LoadImages.InProcess)
  }

  // viewModel.run only brings getImagesUseCase into scope. The result of withIo is what reaches
  // let.
  viewModel.run {
    viewModel.withIo {
      getImagesUseCase.run(
        GetImagesUseCase.Params(
          source = ExchangeItemSource.BookItem.SubjectBook,
          parentId = sourceId
        )
      )
    }
  }.let { result ->
    if (result is Either.Left) {
      viewModel.sendEvent(
        InventSubjectDocDetailsViewModel.Event.LoadImages.Failed(
          result.a
        )
      )
    }
    if (result is Either.Right) {
      val images = result.b
      viewModel.sendEvent(
        InventSubjectDocDetailsViewModel.Event.LoadImages.Finished(
          images
        )
      )
      // Finished is sent on every success, so UpdateBottomSheet is an extra event that also
      // carries sourceId as itemId.
      if (isRefreshBottomSheet) {
        viewModel.sendEvent(
          InventSubjectDocDetailsViewModel.Event.LoadImages.UpdateBottomSheet(
            images = images,
            itemId = sourceId
          )
        )
      }
    }
  }
}
