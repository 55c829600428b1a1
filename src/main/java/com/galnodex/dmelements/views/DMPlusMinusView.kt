/*
 * A minus button, an editable number field and a plus button are built and added in that order.
 * Every constructor calls initFields, which reads the styleable attributes, creates the three
 * children, applies defaults, wires the clicks and adds the children. The value is always parsed
 * from the field's text, and each click shifts it by step, then tells the optional listener the
 * result.
 */
package com.galnodex.dmelements.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.view.ContextThemeWrapper

import com.galnodex.dmelements.R
import com.galnodex.dmelements.classes.DMUtils
import com.galnodex.dmelements.extensions.formatToUI

/**
 * Кастомный вью ([-] [editable] [+])
 */
class DMPlusMinusView : LinearLayout {

    var step = 1.0f  //Шаг изменения значения по кнопкам +/-
    /**
     * A bound of exactly -1 switches that bound off in the click handlers; initFields replaces
     * both with ±999999 unless the attributes give them.
     */
    var minValue = -1.0f
    var maxValue = -1.0f

    lateinit var btnMinus: Button
    lateinit var btnPlus: Button
    lateinit var editText: DMEditText

    var buttonMinusStyle = 0
    var buttonPlusStyle = 0
    var textStyle = 0

    /**
     * The setter touches both buttons, so it is only safe after initFields has created them.
     */
    var buttonsVisibility: Int = View.VISIBLE
        set(value) {
            field = value
            btnPlus.visibility = field
            btnMinus.visibility = field
        }

    /**
     * Empty text reads as 0; the setter formats through formatToUI, while doPlus and doMinus use
     * DMUtils.formatFloat.
     */
    var value: Float
        get() = if (DMUtils.nullOrEmpty(editText.text.toString())) 0f
            else editText.text.toString().toFloat()
        set(value) { editText.setText(value.formatToUI(3))}

    var onPlusMinusClickListener: OnPlusMinusClickListener? = null

    enum class TypeOperationPlusMinus {
        PLUS, MINUS
    }

    constructor(context: Context) : super(context) {
        initFields(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFields(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initFields(attrs)
    }

    fun initFields(attrs: AttributeSet?) {
        val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DMPlusMinusView,
                0, 0)

        val (minusStyleID, plusStyleID, textStyleID) = array.let {
            arrayOf(
                    it.getResourceId(R.styleable.DMPlusMinusView_btnMinusStyle, 0),
                    it.getResourceId(R.styleable.DMPlusMinusView_btnPlusStyle, 0),
                    it.getResourceId(R.styleable.DMPlusMinusView_textStyle, 0))
        }

        buttonMinusStyle = minusStyleID
        buttonPlusStyle = plusStyleID
        textStyle = textStyleID

        // A style id above 0 is used both as a theme overlay and as the default style of the
        // child; otherwise a plain widget is created.
        btnMinus = if (minusStyleID > 0) Button(ContextThemeWrapper(context, minusStyleID), null, minusStyleID) else Button(context)
        btnPlus = if (plusStyleID > 0) Button(ContextThemeWrapper(context, plusStyleID), null, plusStyleID) else Button(context)
        editText = if (textStyleID > 0) DMEditText(ContextThemeWrapper(context, textStyleID), null, textStyleID) else DMEditText(context)

        array.apply {
            btnMinus.text = getString(R.styleable.DMPlusMinusView_btnMinusText)
            btnPlus.text = getString(R.styleable.DMPlusMinusView_btnPlusText)
            buttonsVisibility = getInt(R.styleable.DMPlusMinusView_buttonsVisibility, View.VISIBLE)
            // This writes through the value setter into editText, so editText must already exist.
            value = getFloat(R.styleable.DMPlusMinusView_value, 0.0f)
            step = getFloat(R.styleable.DMPlusMinusView_step, 1.0f)
            minValue = getFloat(R.styleable.DMPlusMinusView_minValue, -999999.0f)
            maxValue = getFloat(R.styleable.DMPlusMinusView_maxValue, 999999.0f)
        }
        array.recycle()

        btnMinus.setOnClickListener {
            // The bound is checked only before the step, so it is not clamped: with min 0, value
            // 0.5 and step 1, the click still gives -0.5.
            if (minValue != -1.0f && value <= minValue) return@setOnClickListener
            doMinus(step)
            // The listener receives the value after the change.
            onPlusMinusClickListener?.onClick(TypeOperationPlusMinus.MINUS, step, value)
        }

        btnPlus.setOnClickListener {
            if (maxValue != -1.0f && value >= maxValue) return@setOnClickListener
            doPlus(step)
            onPlusMinusClickListener?.onClick(TypeOperationPlusMinus.PLUS, step, value)
        }

        addView(btnMinus)
        addView(editText)
        addView(btnPlus)
    }

    /**
     * No min or max check happens here; calling it directly bypasses both bounds.
     */
    fun doPlus(mCount: Float) {
        val result = value + mCount
        editText.setText(DMUtils.formatFloat(result))
    }

    fun doMinus(mCount: Float) {
        val result = value - mCount
        editText.setText(DMUtils.formatFloat(result))
    }

    interface OnPlusMinusClickListener {
        fun onClick(type: TypeOperationPlusMinus, countChange: Float, currentCount: Float)
    }
}
