package com.galnodex.dmelements.classes

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager that survives the "Inconsistency detected" error RecyclerView throws when the
 * list changes under a running layout pass (pages are added from a background load): the pass is
 * dropped and the next one draws the list again.
 */
open class DMLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("DMLinearLayoutManager", "layout pass dropped", e)
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
