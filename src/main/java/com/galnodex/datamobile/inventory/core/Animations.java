/*
 * Loads the four floating-button animation resources through AnimationUtils; each call loads its
 * resource again with the given context, so nothing is cached between calls.
 */
package com.galnodex.datamobile.inventory.core;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galnodex.datamobile.inventory.R;

public class Animations {
    public static Animation FAB_OPEN(Context context)                {return AnimationUtils.loadAnimation(context, R.anim.fab_open);}
    public static Animation FAB_CLOSE(Context context)               {return AnimationUtils.loadAnimation(context, R.anim.fab_close);}
    public static Animation ROTATE_BACKWARD(Context context)         {return AnimationUtils.loadAnimation(context, R.anim.rotate_backward);}
    public static Animation ROTATE_FORWARD(Context context)          {return AnimationUtils.loadAnimation(context, R.anim.rotate_forward);}
}
