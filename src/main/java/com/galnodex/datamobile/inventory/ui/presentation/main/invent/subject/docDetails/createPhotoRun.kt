/*
 * Passes the view model's createdImage to the create-image use case and marks the subject book as
 * its source.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase

/**
 * createdImage is read at call time, so it must already hold the intended image, and success
 * yields a Boolean.
 */
internal suspend fun InventSubjectDocDetailsViewModelImpl.createPhotoRun(): Either<Failure, Boolean> {
    return createImageUseCase.run(
        CreateImageUseCase.Params(
            image = createdImage,
            source = ExchangeItemSource.BookItem.SubjectBook
        )
    )
}
