package com.galnodex.datamobile.inventory.core.functional

/**
 * Result of an operation: [Left] holds the error (by convention a [Failure]), [Right] the value.
 */
sealed class Either<out L, out R> {

    /** The error side. */
    data class Left<out L>(val a: L) : Either<L, Nothing>()

    /** The success side. */
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    val isRight get() = this is Right<R>

    val isLeft get() = this is Left<L>

    /** Runs [ifLeft] on the error or [ifRight] on the value and returns what it gives. */
    inline fun <T> fold(ifLeft: (L) -> T, ifRight: (R) -> T): T =
        when (this) {
            is Left -> ifLeft(a)
            is Right -> ifRight(b)
        }

    fun getOrNull(): R? = (this as? Right<R>)?.b

    /** Runs [fn] on the error, if any, and passes this result on. */
    inline fun onFailure(fn: (failure: L) -> Unit): Either<L, R> =
        this.apply { if (this is Left) fn(a) }
}

fun <L> L.toLeft(): Either<L, Nothing> = Either.Left(this)

fun <R> R.toRight(): Either<Nothing, R> = Either.Right(this)

/** Chains the next step on the value; an error is passed on untouched. */
inline fun <T, L, R> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> =
    when (this) {
        is Either.Left -> this
        is Either.Right -> fn(b)
    }

inline fun <T, L, R> Either<L, R>.map(fn: (R) -> T): Either<L, T> =
    when (this) {
        is Either.Left -> this
        is Either.Right -> Either.Right(fn(b))
    }

fun <L, R> Either<L, R>.getOrElse(value: R): R =
    when (this) {
        is Either.Left -> value
        is Either.Right -> b
    }

inline fun <L, R> Either<L, R>.onLeft(fn: (failure: L) -> Unit): Either<L, R> =
    this.apply { if (this is Either.Left) fn(a) }

inline fun <L, R> Either<L, R>.onRight(fn: (success: R) -> Unit): Either<L, R> =
    this.apply { if (this is Either.Right) fn(b) }

inline fun <L, R> Either<L, R>.doIfLeft(fn: (failure: L) -> Unit): Either<L, R> = onLeft(fn)

inline fun <L, R> Either<L, R>.doIfRight(fn: (success: R) -> Unit): Either<L, R> = onRight(fn)

inline fun <L, R> Either<L, R>.onSuccess(fn: (success: R) -> Unit): Either<L, R> = onRight(fn)

/** Runs [fn] when this is true; otherwise there is nothing to do, which is a success. */
inline fun <L> Boolean.ifEitherOrNone(
    fn: () -> Either<L, com.galnodex.datamobile.inventory.core.usecase.UseCase.None>
): Either<L, com.galnodex.datamobile.inventory.core.usecase.UseCase.None> =
    if (this) fn() else com.galnodex.datamobile.inventory.core.usecase.UseCase.None.toRight()
