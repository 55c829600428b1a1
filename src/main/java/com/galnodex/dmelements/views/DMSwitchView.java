/*
 * A settings-style row with a title, an optional subtitle, a switch and a bottom separator,
 * inflated from R.layout.dmswitcher. Every constructor calls initFields, which binds the child
 * views, makes a tap anywhere on the row toggle the switch, and applies XML attributes through the
 * public setters. The switch reports its changes to this view. This view then passes them on, with
 * itself as the source, to the one OnCheckedChangeListener set through setOnCheckChangedListener.
 * The checked state survives recreation through this view's own saved Bundle.
 */
package com.galnodex.dmelements.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.galnodex.dmelements.R;
import com.galnodex.dmelements.classes.DMUtilsOld;
import com.galnodex.dmelements.interfaces.OnCheckedChangeListener;

public class DMSwitchView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener{

    //region Declaration

    OnCheckedChangeListener onCheckedChangeListener;

    Context mContext;

    TextView dmswTitle;
    TextView dmswSubtitle;
    SwitchCompat dmswSwitcher;
    View dmswSeparator;
    LinearLayout dmswRLContent;

    /**
     * Values read from XML in initFields and passed to the setters. The getters read back from the
     * child views, not from these fields, so they report whatever the setters applied last.
     */
    private String Title;
    private int TitleColor;
    private float TitleSize;
    private String Subtitle;
    private int SubtitleColor;
    private float SubtitleSize;
    private float ContentPaddingLeft;
    private float ContentPaddingTop;
    private float ContentPaddingRight;
    private float ContentPaddingBottom;
    private boolean SubtitleIsShowing;
    private boolean IsChecked;
    private boolean IsEnabled;
    private boolean ShowBottomSeparator;

    //endregion Declaration

    public DMSwitchView(Context context) {
        super(context);
        this.mContext = context;
        initFields(context, null);
    }

    public DMSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initFields(context, attrs);
    }

    public DMSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initFields(context, attrs);
    }

    public DMSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initFields(context, attrs);
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this
     * RelativeLayout before findViewById looks them up. With null attrs, from the code-only
     * constructor, no attributes are applied and the children keep what the layout file declares.
     * If inflation throws, the exception is only printed and the child fields stay null.
     */
    private void initFields(Context context, AttributeSet attrs) {
        try {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.dmswitcher, this, true);


            dmswTitle = (TextView) findViewById(R.id.dmswTitle);
            dmswSubtitle = (TextView) findViewById(R.id.dmswSubtitle);
            dmswSwitcher = (SwitchCompat) findViewById(R.id.dmswSwitcher);
            dmswSeparator = (View) findViewById(R.id.dmswSeparator);
            dmswRLContent = (LinearLayout) findViewById(R.id.dmswRLContent);
            // Every row's switch has the same id, so their saved states would overwrite one
            // another; the row saves its switch's state itself (onSaveInstanceState).
            dmswSwitcher.setSaveEnabled(false);

            // Flipping the switch here goes through onCheckedChanged just like a direct tap.
            // Touches on a disabled row do not reach this click listener.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dmswSwitcher.setChecked(!dmswSwitcher.isChecked());
                }
            });
            // From here on, every checked change is forwarded to the external listener, including
            // setChecked calls made from code.
            dmswSwitcher.setOnCheckedChangeListener(this);

            if (attrs != null) {

                // Load attributes
                context.obtainStyledAttributes(attrs, new int[] { android.R.attr.width, android.R.attr.height });

                final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                        attrs, R.styleable.DMSwitchView, 0, 0);

                try {

                    //region Инициализация переменных

                    Title = styledAttributes.getString(R.styleable.DMSwitchView_title);
                    TitleColor = styledAttributes.getColor(R.styleable.DMSwitchView_titleColor, 0xFF000000);
                    // A size of 0 means the attribute is missing or zero, and 15dp in pixels is
                    // used instead; at density 2.0 that is 30px. Sizes stay in pixels because the
                    // size setters apply COMPLEX_UNIT_PX.
                    TitleSize = styledAttributes.getDimensionPixelSize(R.styleable.DMSwitchView_titleSize, 0);
                    if (TitleSize == 0) {
                        TitleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
                    }

                    Subtitle = styledAttributes.getString(R.styleable.DMSwitchView_subtitle);
                    SubtitleColor = styledAttributes.getColor(R.styleable.DMSwitchView_subtitleColor, 0xFF000000);
                    SubtitleSize = styledAttributes.getDimensionPixelSize(R.styleable.DMSwitchView_subtitleSize, 0);
                    if (SubtitleSize == 0) {
                        SubtitleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
                    }

                    SubtitleIsShowing = styledAttributes.getBoolean(R.styleable.DMSwitchView_subtitleIsShowing, true);
                    IsEnabled = styledAttributes.getBoolean(R.styleable.DMSwitchView_isEnabled, true);
                    ShowBottomSeparator = styledAttributes.getBoolean(R.styleable.DMSwitchView_showBottomSeparator, true);

                    // Паддинги
                    setContentPadding(styledAttributes.getDimensionPixelSize(R.styleable.DMSwitchView_contentPaddingLeft, 0),
                            styledAttributes.getDimensionPixelSize(R.styleable.DMSwitchView_contentPaddingTop, 0),
                            styledAttributes.getDimensionPixelSize(R.styleable.DMSwitchView_contentPaddingRight, 0),
                            styledAttributes.getDimensionPixelSize(R.styleable.DMSwitchView_contentPaddingBottom, 0));

                    //endregion Инициализация переменных

                    //region Применение переменных

                    setTitle(Title);
                    setTitleColor(TitleColor);
                    setTitleSize(TitleSize);
                    // setSubtitle makes a non-empty subtitle visible, so setSubtitleIsShowing must
                    // run after it for subtitleIsShowing=false to take effect.
                    setSubtitle(Subtitle);
                    setSubtitleColor(SubtitleColor);
                    setSubtitleSize(SubtitleSize);
                    setSubtitleIsShowing(SubtitleIsShowing);
                    setEnabled(IsEnabled);
                    showSeparator(ShowBottomSeparator);

                    //endregion Применение переменных

                } catch (Exception e) {
                    // Attribute errors are only printed. Setters that already ran stay applied,
                    // the rest are skipped, and recycle still runs.
                    e.printStackTrace();
                } finally {
                    styledAttributes.recycle();
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }



    @Override
    public void setEnabled(boolean enabled){
        // The row and its switch are enabled together. A disabled row ignores taps, but setChecked
        // from code still changes the switch and notifies the listener.
        super.setEnabled(enabled);
        dmswSwitcher.setEnabled(enabled);
    }

    public boolean isChecked(){
        return dmswSwitcher.isChecked();
    }

    /**
     * CompoundButton fires its listener only when the value actually changes, so setting the same
     * value reports nothing.
     */
    public void setChecked(boolean checked){
        dmswSwitcher.setChecked(checked);
    }

    /**
     * Detaches the callback so this change is not reported, then registers this view again.
     */
    public void setCheckedWithoutListener(boolean checked){
        dmswSwitcher.setOnCheckedChangeListener(null);
        dmswSwitcher.setChecked(checked);
        dmswSwitcher.setOnCheckedChangeListener(this);
    }

    public void setOnCheckChangedListener(OnCheckedChangeListener onCheckedChangeListener){
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    //region Get / Set

    public String getTitle(){
        return dmswTitle.getText().toString();
    }

    public String getSubtitle(){
        return dmswSubtitle.getText().toString();
    }

    public void setTitle(String title){
        // A rejected title hides the TextView and leaves its old text in place, so getTitle can
        // return text that is not on screen.
        if (!DMUtilsOld.nullOrEmpty(title)){
            dmswTitle.setVisibility(VISIBLE);
            dmswTitle.setText(title);
        }
        else {
            dmswTitle.setVisibility(GONE);
        }
    }

    public void setSubtitle(String subtitle){
        // A non-empty subtitle is always shown here, even after setSubtitleIsShowing(false).
        // Callers who want it hidden must call that method afterwards.
        if (!DMUtilsOld.nullOrEmpty(subtitle)){
            dmswSubtitle.setVisibility(VISIBLE);
            dmswSubtitle.setText(subtitle);
        }
        else {
            dmswSubtitle.setVisibility(GONE);
        }
    }

    public float getTitleSize(){
        return dmswTitle.getTextSize();
    }

    public void setTitleSize(float textSize){
        // The value is taken as raw pixels: for 15dp at density 2.0 the caller must pass 30, not
        // 15.
        dmswTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public int getTitleColor(){
        return dmswTitle.getCurrentTextColor();
    }

    public void setTitleColor(int color){
        dmswTitle.setTextColor(color);
    }

    public float getSubtitleSize(){
        return dmswSubtitle.getTextSize();
    }

    public void setSubtitleSize(float textSize){
        dmswSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public int getSubtitleColor(){
        return dmswSubtitle.getCurrentTextColor();
    }

    public void setSubtitleColor(int color){
        dmswSubtitle.setTextColor(color);
    }

    public boolean isSubtitleIsShowing(){
        // Read from visibility, so this is also false when the subtitle is hidden only because its
        // text is empty.
        return dmswSubtitle.getVisibility() == VISIBLE;
    }

    public void setSubtitleIsShowing(boolean showing){
        // Empty text always wins: the view stays GONE even when showing is true.
        if (TextUtils.isEmpty(dmswSubtitle.getText()))
            dmswSubtitle.setVisibility(GONE);
        else
            dmswSubtitle.setVisibility(showing ? VISIBLE : GONE);
    }

    public void setContentPadding(int left, int top, int right, int bottom){
        dmswRLContent.setPadding(left, top, right, bottom);
    }

    public void showSeparator(boolean isShowing){
        dmswSeparator.setVisibility(isShowing ? VISIBLE : GONE);
    }

    public void setContext(Context context){
        this.mContext = context;
    }

    //endregion Get / Set

    //region Override lifecycle

    //Начало сохранения инстанса
    @Override
    public Parcelable onSaveInstanceState() {
        // The keys "superState" and "mChecked" must match onRestoreInstanceState. Android calls
        // this only for a row that has an id, and rows sharing an id overwrite each other's saved
        // state.
        Bundle savedState = new Bundle();

        savedState.putParcelable("superState", super.onSaveInstanceState());
        savedState.putBoolean("mChecked", isChecked());

        return savedState;
    }

    //Начало восстановления инстанса
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle)
        {
            Bundle bundle = (Bundle) state;
            // This uses setChecked, not setCheckedWithoutListener. If the restored value differs,
            // a listener that is already registered is notified.
            this.setChecked(bundle.getBoolean("mChecked"));
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    //endregion Override lifecycle

    //region Listeners

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The row is passed as the source and the CompoundButton argument is dropped, so callers
        // never see the inner SwitchCompat.
        if(onCheckedChangeListener != null)
            onCheckedChangeListener.onCheckedChanged(this, isChecked);
    }

    //endregion Listeners
}
