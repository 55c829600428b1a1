/*
 * Private singleton callback taking an Int index that it ignores, doing nothing.
 */
package com.galnodex.datamobile.inventory.ui.base.view

private object ImagesGridBottomSheetNoOpIndexAction : (Int) -> Unit {
    override fun invoke(index: Int) = Unit
}
