package com.galnodex.dmelements.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text of the DM elements. The inventory screens use it as a read-only field that shows a
 * chosen place, owner or employee and is emptied again with {@link #clearData()}.
 */
public class DMEditText extends AppCompatEditText {

    public DMEditText(Context context) {
        super(context);
    }

    public DMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forgets the shown value: the text and any object kept in the tag.
     */
    public void clearData() {
        setText("");
        setTag(null);
    }
}
