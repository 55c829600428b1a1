package com.galnodex.datamobile.inventory.core.usecase

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * A single business operation: [run] takes [Params] and returns a [Failure] or a [Type].
 */
abstract class UseCase<Type, Params> {

    abstract suspend fun run(params: Params): Either<Failure, Type>

    /** Stands for "no value": as params of a use case that needs none, or as its result. */
    data object None
}
