/*
 * Extends the AppCompat SearchView to restyle some of its inner views and to give callers short
 * methods that open, close and fill the search field. Each constructor calls init after the parent
 * constructor, when the SearchView layout already exists, so init can look up the child views by
 * their AppCompat ids.
 */
package com.galnodex.datamobile.inventory.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.galnodex.datamobile.inventory.R;

/**
 * Перегруженный SearchView
 */
public class DMSearchView extends SearchView {

    Context CurrentContext;
    AttributeSet attrs;
    int defStyleAttr;
    DMToolbar CurrentToolbar;

    // Взято из AppCompat SearchView
    private View mSearchPlate;
    // Expanded
    private View mSearchEditFrame;
    private View mSubmitArea;
    private ImageView mSearchButton;
    private ImageView mCollapsedIcon;
    private ImageView mGoButton;
    private ImageView mCloseButton;
    private ImageView mVoiceButton;
    private Drawable mSearchHintIcon;
    private SearchAutoComplete mSearchSrcTextView;
    private View mDropDownAnchor;

    public DMSearchView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DMSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DMSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Any lookup may return null, and any failure is printed rather than thrown, so a different
     * parent layout leaves the default look instead of breaking construction. Only the edit frame
     * background and the search button icon are changed; the other references are just stored.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            CurrentContext = context;
            this.attrs = attrs;
            this.defStyleAttr = defStyleAttr;

            mSearchEditFrame = findViewById(R.id.search_edit_frame);
            mSearchPlate = findViewById(R.id.search_plate);
            mSubmitArea = findViewById(R.id.submit_area);
            mSearchButton = (ImageView) findViewById(R.id.search_button);
            mGoButton = (ImageView) findViewById(R.id.search_go_btn);
            mCloseButton = (ImageView) findViewById(R.id.search_close_btn);
            mVoiceButton = (ImageView) findViewById(R.id.search_voice_btn);
            mCollapsedIcon = (ImageView) findViewById(R.id.search_mag_icon);
            mSearchSrcTextView = (SearchAutoComplete) findViewById(R.id.search_src_text);

            if (mSearchEditFrame != null) {
                // Изменение фона при открытии строки поиска SearchView
                mSearchEditFrame.setBackgroundResource(R.drawable.dmsearchview_openned);
            }
            if (mSearchButton != null) {
                mSearchButton.setImageResource(R.mipmap.ic_search_w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SetToolbar(DMToolbar toolbar) {
        this.CurrentToolbar = toolbar;
    }

    public void SetText(String text) {
        // Does nothing when the text view was not found or the text is null.
        if (mSearchSrcTextView != null & text != null) {
            mSearchSrcTextView.setText(text);
        }
    }

    public void OpenSearch() {
        // Passing false expands the view so that the edit field is shown.
        setIconified(false);
    }

    public void OpenSearch(String text) {
        // Expands the view first, then fills the field through SetText.
        setIconified(false);
        SetText(text);
    }

    public void CloseSearch() {
        // Passing true collapses the view back to its icon.
        setIconified(true);
    }
}
