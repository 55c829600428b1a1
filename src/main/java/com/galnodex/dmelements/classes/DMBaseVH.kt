package com.galnodex.dmelements.classes

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder of a [DMBaseRVAdapter]: keeps its item view and the adapter that created it.
 */
open class DMBaseVH(
    val view: View,
    val adapter: DMBaseRVAdapter<*, *>
) : RecyclerView.ViewHolder(view)
