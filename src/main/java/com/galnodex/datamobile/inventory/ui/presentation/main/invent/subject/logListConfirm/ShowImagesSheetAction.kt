/*
 * Opens the images bottom sheet for one document detail when invoked. It passes the camera flag,
 * the sheet state, the existing images and the photo callbacks on to showImagesBottomSheet.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.base.view.ContentBottomSheetState

import java.io.File

import kotlinx.coroutines.CoroutineScope

private class ShowImagesSheetAction(
    private val hasCamera: Boolean,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ContentBottomSheetState,
    private val docDetails: InventSubjectDocDetail,
    private val isShowTakePhoto: Boolean,
    private val imageDataList: List<ImageData>,
    private val onGetFileToTakePicture: (String) -> File,
    private val onCreatePhoto: (String) -> Unit
) : () -> Unit {
    /**
     * The String callbacks are wrapped in TakePictureFileProvider and CreatePhotoAction bound to
     * docDetails, so the sheet gets no-argument callbacks that supply the subject id themselves;
     * artId receives subjectId directly, without the empty-string fallback.
     */
    override fun invoke() = showImagesBottomSheet(
        hasCamera = hasCamera,
        coroutineScope = coroutineScope,
        bottomSheetState = bottomSheetState,
        artId = docDetails.subjectId,
        isShowTakePhoto = isShowTakePhoto,
        images = imageDataList,
        onGetFileToTakePicture = TakePictureFileProvider(
            onGetFileToTakePicture = onGetFileToTakePicture,
            docDetails = docDetails
        ),
        onCreatePhoto = CreatePhotoAction(
            onCreatePhoto = onCreatePhoto,
            docDetails = docDetails
        ),
    )
}
