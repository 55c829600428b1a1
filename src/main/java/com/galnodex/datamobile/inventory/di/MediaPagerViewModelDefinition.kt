/*
 * Builds the media gallery view model from two caller parameters, a section name and a list of
 * files, plus a file-deleting use case from the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerViewModel
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Описание формирования состояния для интерфейса галереи с медиа файлами */
internal object MediaPagerViewModelDefinition : Function2<Scope, ParametersHolder, MediaPagerViewModel> {
    /**
     * Parameter order matters: the name is at position 0 and the files are at position 1.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): MediaPagerViewModel = MediaPagerViewModelImpl(
        sectionName = holder.elementAt(0, String::class),
        files = holder.elementAt(1, List::class),
        deleteFileUseCase = scope.get(),
    )
}
