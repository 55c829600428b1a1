package com.galnodex.datamobile.inventory.extensions

import android.content.Context

/** The old app's SharedPreferences file [name] exists and holds at least one value. */
fun Context.isHasAnySharedPreferences(name: String): Boolean =
    getSharedPreferences(name, Context.MODE_PRIVATE).all.isNotEmpty()
