/*
 * Turns one scanned subject into a single document line that carries the signed-in user. The
 * signed user is fetched first, and a failure there is returned as is, so no document line is
 * fetched or created. On success, the get-or-create use case is asked for this document's lines
 * for just this subject and scan info, and the one line it returns gets the user set on it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOrCreateSubjectDocDetailsUseCase

internal suspend fun InventSubjectDocDetailsViewModelImpl.proceedSubjectToDocDetailBlock(
    subject: Subject,
    scanInfo: InventSubjectScanInfo
): Either<Failure, InventSubjectDocDetail> {
    // Runs before the document-line use case, so a missing signed user stops the whole step early.
    val userResult = getSignedUserUseCase.run(GetSignedUserUseCase.Params)
    return when (userResult) {
        is Either.Left -> Either.Left(userResult.a)
        is Either.Right -> {
            val signedUser = userResult.b
            getOrCreateSubjectDocDetailsUseCase.run(
                GetOrCreateSubjectDocDetailsUseCase.Params(
                    docId = doc.id,
                    subjectIds = listOf(subject.id),
                    scanInfo = scanInfo,
                )
            ).map { details -> details.single().apply { user = signedUser } }
        }
    }
}
