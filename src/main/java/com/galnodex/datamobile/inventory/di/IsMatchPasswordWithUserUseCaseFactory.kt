/*
 * Supplies IsMatchPasswordWithUserUseCase to Koin through a (Scope, ParametersHolder) function;
 * the other two factories resolve this use case from their scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.IsMatchPasswordWithUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика для создания IsMatchPasswordWithUserUseCase.
 *
 * Возвращает каждый раз новый экземпляр.
 */
object IsMatchPasswordWithUserUseCaseFactory : (Scope, ParametersHolder) -> IsMatchPasswordWithUserUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsMatchPasswordWithUserUseCase {
        // The constructor takes no arguments, so neither the scope nor the call parameters shape
        // the result.
        return IsMatchPasswordWithUserUseCase()
    }
}
