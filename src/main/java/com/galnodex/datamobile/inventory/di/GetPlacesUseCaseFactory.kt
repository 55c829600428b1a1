/*
 * Supplies Koin with a GetPlacesUseCase built on the place database repository from the calling
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlacesUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPlacesUseCaseFactory :
    Function2<Scope, ParametersHolder, GetPlacesUseCase> {
    /**
     * The repository is looked up by its concrete PlaceDbRepository class, so that class itself
     * must be registered or bound.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetPlacesUseCase(
        placeRepository = scope.get(PlaceDbRepository::class)
    )
}
