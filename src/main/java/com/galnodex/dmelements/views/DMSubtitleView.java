/*
 * A vertical LinearLayout that builds its two TextViews in code, a bold title above a plain
 * subtitle. When inflated from XML, it fills them from the DMSubtitleView attributes. The getters
 * and setters only pass through to those two views; nothing else is stored.
 */
package com.galnodex.dmelements.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.dmelements.R;

/**
 * A settings row: a title with the current value as a subtitle under it. The row is clickable; the
 * screen opens its own editor on click and writes the chosen value back with setSubtitle.
 */
public class DMSubtitleView extends LinearLayout {

    private final TextView tvTitle;
    private final TextView tvSubtitle;

    /**
     * Both shorter constructors end in the three-argument one, so creating the view in code or
     * from XML builds the same children.
     */
    public DMSubtitleView(Context context) {
        this(context, null);
    }

    public DMSubtitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DMSubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setClickable(true);
        // 12 dp on every side, for example 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        tvTitle = new TextView(context);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvSubtitle = new TextView(context);
        addView(tvTitle);
        addView(tvSubtitle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DMSubtitleView, defStyleAttr, 0);
            try {
                // A missing attribute yields null, which TextView shows as empty text.
                setTitle(a.getString(R.styleable.DMSubtitleView_title));
                setSubtitle(a.getString(R.styleable.DMSubtitleView_subtitle));
            } finally {
                // Recycled in finally so the TypedArray is returned even if a setter throws.
                a.recycle();
            }
        }
    }

    public String getTitle() {
        // Returns an empty string, not null, when no title was set.
        return tvTitle.getText().toString();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public String getSubtitle() {
        return tvSubtitle.getText().toString();
    }

    public void setSubtitle(String subtitle) {
        tvSubtitle.setText(subtitle);
    }
}
