/*
 * Private singleton no-argument callback whose invocation does nothing and returns Unit.
 */
package com.galnodex.datamobile.inventory.ui.base.view

private object ImagesGridBottomSheetNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
