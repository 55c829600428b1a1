/*
 * Builds a DeleteSubjectLogOnRewriteLogUseCase for Koin, supplying the subject log repository
 * resolved from the given scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogOnRewriteLogUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteSubjectLogOnRewriteLogUseCaseFactory :
    Function2<Scope, ParametersHolder, DeleteSubjectLogOnRewriteLogUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DeleteSubjectLogOnRewriteLogUseCase {
        // Any injection parameters are ignored, and scope.get() resolves the repository by type,
        // so a missing binding makes creating this use case fail.
        return DeleteSubjectLogOnRewriteLogUseCase(
            inventSubjectLogDbRepository = scope.get()
        )
    }
}
