/*
 * Checks the chaining helpers of Either with a parser that turns text into Right(Int) or into a
 * WrongItemFormat Left. The tests cover the Right path, the way a Left skips later steps, and the
 * Boolean shortcut ifEitherOrNone.
 */
package com.galnodex.datamobile.inventory.core.functional

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EitherTest {

    private fun parse(text: String): Either<Failure, Int> =
        text.toIntOrNull()?.toRight() ?: Failure.FileExchange.WrongItemFormat(text).toLeft()

    @Test
    fun `values chain through map and flatMap`() {
        val seen = mutableListOf<Int>()
        // Trace: "20" parses to Right(20), map gives 21, flatMap takes the positive branch to
        // Right(42), and onRight records 42 and passes the value on.
        val result = parse("20")
            .map { it + 1 }
            .flatMap { if (it > 0) (it * 2).toRight() else Failure.Feature.RfidIsEmpty.toLeft() }
            .onRight { seen += it }

        assertEquals(Either.Right(42), result)
        assertEquals(listOf(42), seen)
        assertEquals("42", result.fold({ "failed" }, { it.toString() }))
    }

    @Test
    fun `a failure skips the later steps and reaches onLeft`() {
        var mapped = false
        var failure: Failure? = null
        // "x" is not an integer, so parse returns a Left, and neither the map lambda nor the
        // flatMap lambda runs.
        val result = parse("x")
            .map { mapped = true; it }
            .flatMap { it.toRight() }
            .onLeft { failure = it }

        assertTrue(result.isLeft)
        assertEquals(false, mapped)
        assertEquals(Failure.FileExchange.WrongItemFormat("x"), failure)
        assertEquals(-1, result.getOrElse(-1))
    }

    @Test
    fun `ifEitherOrNone runs the step only when true`() {
        var runs = 0
        val step = { runs++; Failure.Feature.RfidIsEmpty.toLeft() }

        // false gives a Right without calling step; true calls step once and returns its Left, so
        // runs ends at 1.
        assertTrue(false.ifEitherOrNone(step).isRight)
        assertTrue(true.ifEitherOrNone(step).isLeft)
        assertEquals(1, runs)
    }
}
