/*
 * A numeric on-screen keypad built as a four-column GridLayout that writes into an attached
 * EditText. Construction reads styled attributes into flags and limits, then adds fourteen tagged
 * buttons. A click sends the button's tag to onKeyboardValueChanged, which first offers it to an
 * optional external listener. Unless that listener returns true, the key goes to backspace, clear
 * or append. Appending can enforce length, decimal places, a single dot and leading-zero
 * replacement, then checks the resulting number against min and max before writing it back.
 */
package com.galnodex.dmelements.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import androidx.gridlayout.widget.GridLayout
import com.galnodex.dmelements.R
import com.galnodex.dmelements.interfaces.OnKeyboardLayoutListener

open class DMKeyboardLayout : GridLayout, OnKeyboardLayoutListener {

    /**
     * Target of every key; while null, removeLast, clearAll and addSymbol return without effect.
     */
    var editText: EditText? = null
    /**
     * Under the price filter isInt refuses the dot; either isInt or isDecimal switches on the
     * min/max check.
     */
    var isInt = false
    var isDecimal = false
    var onKeyboardLayoutListener: OnKeyboardLayoutListener? = null

    lateinit var btnKeyboard1: Button
    lateinit var btnKeyboard2: Button
    lateinit var btnKeyboard3: Button
    lateinit var btnKeyboard4: Button
    lateinit var btnKeyboard5: Button
    lateinit var btnKeyboard6: Button
    lateinit var btnKeyboard7: Button
    lateinit var btnKeyboard8: Button
    lateinit var btnKeyboard9: Button
    lateinit var btnKeyboard0: Button
    lateinit var btnKeyboard00: Button
    lateinit var btnKeyboardDot: Button
    lateinit var btnKeyboardBackspace: Button
    lateinit var btnKeyboardClearAll: Button

    // Marker value meaning "no limit" for min and max
    private var nullInt : Float = -Int.MAX_VALUE.toFloat()
    /**
     * Both start at the marker, so a limit not given in attributes is skipped by isOkOnMinMax.
     */
    var min = nullInt
    var max = nullInt

    /**
     * Written by clearAll, so the default clears to empty text.
     */
    var defaultValue = ""

    /**
     * Compared with the text before the symbol is added, so eight characters plus "00" still reach
     * ten.
     */
    var maxTextLenght = 9
    /**
     * Once the text has this many digits after the dot, every further symbol is refused, e.g.
     * "1.25" with 2.
     */
    var decimalLenght = 2

    var showDoubleZero = true
    var showDot = true
    var showRemoveLastSymbol = true
    var showClearAll = true

    /**
     * When false, only the float parse and the min/max check limit what can be typed.
     */
    var usePriceFilter = true

    constructor(context: Context) : super(context) {
        initFields(null, 0)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFields(attrs, 0)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initFields(attrs, defStyleAttr)
    }

    /**
     * Attributes are read before the buttons are built because the show flags set their
     * visibility; the typed array is recycled at the end.
     */
    fun initFields(attrs: AttributeSet?, defStyleAttr: Int) {
        val theme = context.theme
        val typedArray = theme.obtainStyledAttributes(
            attrs, R.styleable.DMKeyboardLayoutAttrs, defStyleAttr, 0
        )
        // A zero id means no style, and initButton then builds a plain Button.
        val keyboardButonsStyle = typedArray.getResourceId(R.styleable.DMKeyboardLayoutAttrs_buttonKeyStyle, 0)
        val specialBtnStyle = typedArray.getResourceId(R.styleable.DMKeyboardLayoutAttrs_specialButtonKeyStyle, 0)
        showDoubleZero = typedArray.getBoolean(R.styleable.DMKeyboardLayoutAttrs_showDoubleZero, true)
        showDot = typedArray.getBoolean(R.styleable.DMKeyboardLayoutAttrs_showDot, true)
        showRemoveLastSymbol = typedArray.getBoolean(R.styleable.DMKeyboardLayoutAttrs_showRemoveLastSymbol, true)
        showClearAll = typedArray.getBoolean(R.styleable.DMKeyboardLayoutAttrs_showClearAll, true)
        usePriceFilter = typedArray.getBoolean(R.styleable.DMKeyboardLayoutAttrs_usePriceFilter, true)
        isInt = typedArray.getBoolean(R.styleable.DMKeyboardLayoutAttrs_isInt, false)
        isDecimal = typedArray.getBoolean(R.styleable.DMKeyboardLayoutAttrs_isDecimal, false)
        min = typedArray.getFloat(R.styleable.DMKeyboardLayoutAttrs_min, nullInt)
        max = typedArray.getFloat(R.styleable.DMKeyboardLayoutAttrs_max, nullInt)

        columnCount = 4
        // The tag, not the label, is the key that reaches onKeyboardValueChanged, e.g. "<-" sends
        // "BACKSPACE".
        btnKeyboard1 = initButton("1", "1", 1, 1, keyboardButonsStyle)
        btnKeyboard2 = initButton("2", "2", 1, 1, keyboardButonsStyle)
        btnKeyboard3 = initButton("3", "3", 1, 1, keyboardButonsStyle)
        btnKeyboardBackspace = initButton("<-", "BACKSPACE", 2, 1, specialBtnStyle)
        btnKeyboard4 = initButton("4", "4", 1, 1, keyboardButonsStyle)
        btnKeyboard5 = initButton("5", "5", 1, 1, keyboardButonsStyle)
        btnKeyboard6 = initButton("6", "6", 1, 1, keyboardButonsStyle)
        btnKeyboard7 = initButton("7", "7", 1, 1, keyboardButonsStyle)
        btnKeyboard8 = initButton("8", "8", 1, 1, keyboardButonsStyle)
        btnKeyboard9 = initButton("9", "9", 1, 1, keyboardButonsStyle)
        btnKeyboardClearAll = initButton("C", "CLEAR_ALL", 2, 1, specialBtnStyle)
        btnKeyboardDot = initButton(".", ".", 1, 1, keyboardButonsStyle)
        btnKeyboard0 = initButton("0", "0", 1, 1, keyboardButonsStyle)
        btnKeyboard00 = initButton("00", "00", 1, 1, keyboardButonsStyle)

        // GONE rather than INVISIBLE, so hidden keys take no space.
        btnKeyboardBackspace.visibility = if(showRemoveLastSymbol) View.VISIBLE else View.GONE
        btnKeyboardClearAll.visibility = if(showClearAll) View.VISIBLE else View.GONE
        btnKeyboardDot.visibility = if(showDot) View.VISIBLE else View.GONE
        btnKeyboard00.visibility = if(showDoubleZero) View.VISIBLE else View.GONE
        typedArray.recycle()
    }

    fun initButton(text: String, tag: String, rowSpan: Int, columnSpan: Int, style: Int): Button {
        // A positive style id is applied through a ContextThemeWrapper; otherwise the button uses
        // the default look.
        val btn = if(style > 0){
            Button(ContextThemeWrapper(context, style), null, style)
        } else {
            Button(context)
        }

        btn.text = text
        btn.tag = tag
        btn.setOnClickListener(keyboartBtnClickListener)
        val params: LayoutParams = LayoutParams()
        // Zero size with FILL and weight 1 makes the cells share the grid's space equally.
        params.height = 0
        params.width = 0
        if(rowSpan > 1) {
            // Buttons spanning several rows are pinned to start at row 0.
            params.rowSpec = spec(0, rowSpan, FILL, 1f)
        } else {
            params.rowSpec = spec(UNDEFINED, FILL, 1f)
        }
        params.columnSpec = spec(UNDEFINED, FILL, 1f)
        params.setGravity(Gravity.FILL)
        addView(btn, params)
        return btn
    }

    /**
     * One listener serves every button and always acts on the current editText field.
     */
    private val keyboartBtnClickListener = object: View.OnClickListener {
        override fun onClick(view: View) {
            onKeyboardValueChanged(editText, view.tag.toString())
        }
    }

    /**
     * Returns true only when the external listener consumed the key; otherwise default handling
     * runs and false is returned.
     */
    override fun onKeyboardValueChanged(editText: EditText?, key: String): Boolean {
        onKeyboardLayoutListener?.apply {
            val res = this.onKeyboardValueChanged(editText, key)
            if(res) return true
        }

        when(key){
            "BACKSPACE" -> removeLast()
            "CLEAR_ALL" -> clearAll()
            else -> addSymbol(key)
        }
        return false
    }

    fun removeLast() {
        try{
            if(editText == null) return
            // On empty text, substring(0, -1) throws and the catch leaves the field unchanged.
            var text = editText!!.text.toString().substring(0, editText!!.text.toString().length - 1)
            // Deleting the last character of "5" leaves "0", not empty text.
            if(text.isNullOrEmpty()) text = "0"
            editText?.setText(text)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun clearAll() {
        if(editText == null) return
        editText?.setText(defaultValue)
    }

    fun addSymbol(symbol: String) {
        try{
            if(editText == null) return
            var text = editText!!.text.toString()
            if (usePriceFilter) {
                // Both checks refuse any symbol, digits included, once a limit is reached.
                if(text.length >= maxTextLenght) return
                if(moreThanDecimalLenght(text)) return

                if (symbol == ".") {
                    if(text.contains(".")) return
                    if(isInt) return
                    // A dot on empty text yields "0.".
                    if(text.isNullOrEmpty()) text = "0"
                }

                // A leading zero is replaced rather than extended: "0" then "7" gives "7".
                if(symbol != "." && (text == "0" || text == "00")){
                    text = ""
                }
            }

            // Text that cannot be parsed throws, and the catch leaves the field unchanged.
            val testNum = (text + symbol).toFloat()
            // The whole resulting value is tested, not just the new symbol.
            if(!isOkOnMinMax(testNum)){return }
            editText?.setText(text + symbol)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Limits apply only when isDecimal or isInt is set, and a limit still at the marker is
     * ignored.
     */
    fun isOkOnMinMax(value: Float): Boolean{
        if(isDecimal || isInt){
            if(min != nullInt && value < min){return false}
            if(max != nullInt && value > max){return false}
        }
        return true
    }

    /**
     * Counts the characters after the first dot: "12.5" has one, so with two allowed it returns
     * false.
     */
    private fun moreThanDecimalLenght(currentText : String): Boolean {
        try {
            val pointPos = currentText.indexOf(".")
            if(pointPos > -1){
                if(currentText.substring(pointPos + 1, currentText.length).length >= decimalLenght) return true
            }
            return false
        } catch (e: Exception){
            return false
        }
    }
}
