/*
 * Binds a file-producing callback to one detail, so invoking it returns the file for that detail's
 * subjectId, or for an empty string when it is null.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail

import java.io.File

internal class TakePictureFileProvider(
    private val onGetFileToTakePicture: (String) -> File,
    private val docDetails: InventSubjectDocDetail
) : () -> File {
    override fun invoke(): File = onGetFileToTakePicture.invoke(docDetails.subjectId.orEmpty())
}
