package com.galnodex.dmelements.classes

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over items of type [T]; each subclass decides how a new list is shown.
 */
abstract class DMBaseRVAdapter<VH : DMBaseVH, T> : RecyclerView.Adapter<VH>() {
    /**
     * Shows [newList] in [recyclerView] (which may be null when the adapter is not attached).
     */
    abstract fun updateList(recyclerView: RecyclerView?, newList: MutableList<T>)
}
