/*
 * Toolbar whose title scrolls as a single-line, endlessly repeating marquee. Each setTitle
 * override lets the base class set the title, then reaches the base class's private title TextView
 * by reflection and configures it, retrying on later calls until this succeeds once. It then marks
 * that view selected, because a TextView marquee only runs while selected or focused.
 */
package com.galnodex.datamobile.inventory.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

public class DMToolbar extends Toolbar {
    /**
     * Becomes true after the first successful configuration, so the reflection stops once the
     * title view has been found.
     */
    boolean IsMarquee = false;
    Context context;
    TextView ToolbarTitleTextView;

    public DMToolbar(Context context) {
        super(context);
        this.context = context;
    }

    public DMToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DMToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if(!IsMarquee) IsMarquee = SetTextMarquee();
        SelectTitleTextView();
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
        if(!IsMarquee) IsMarquee = SetTextMarquee();
        SelectTitleTextView();
    }

    private boolean SetTextMarquee() {
        try {
            Field mTitleTextView = Toolbar.class.getDeclaredField("mTitleTextView");

            if(mTitleTextView == null) return false;

            mTitleTextView.setAccessible(true);
            Object o = mTitleTextView.get(this);

            // The title view may not exist yet; returning false lets the next setTitle try again.
            if (o == null)
            {
                return false;
            }
            ToolbarTitleTextView = (TextView) o;
            ToolbarTitleTextView.setSingleLine();
            ToolbarTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A repeat limit of -1 makes the marquee scroll indefinitely.
            ToolbarTitleTextView.setMarqueeRepeatLimit(-1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void SelectTitleTextView() {
        if(ToolbarTitleTextView != null) ToolbarTitleTextView.setSelected(true);
    }
}
