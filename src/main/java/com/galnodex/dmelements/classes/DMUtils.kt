/*
 * Stateless helpers, all kept in a companion object, for string and number conversion, currency
 * formatting, Android system services, file checks and error display. Parsing helpers swallow
 * failures and fall back to 0, false or the input, so callers cannot tell a bad value from a real
 * zero. The currency helpers format through DecimalFormat and turn commas into dots, so the
 * default locale's decimal comma still parses with toFloat. showError builds a Snackbar on the UI
 * thread and, when details are given, its action opens showDialog with them.
 */
package com.galnodex.dmelements.classes

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Vibrator
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.google.android.material.snackbar.Snackbar
import com.galnodex.dmelements.R

import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class DMUtils {
    companion object {
        /**
         * The literal text "null" also counts as empty, so "null" gives true. Whitespace is not
         * trimmed, so " " gives false.
         */
        fun nullOrEmpty(mValue: String?): Boolean {
            return if (mValue == null) {
                true
            } else if (mValue.isEmpty()) {
                true
            } else mValue == "null"
        }

        /**
         * Removes every single quote and maps null to an empty string, e.g. "O'Brien" becomes
         * "OBrien".
         */
        fun getCorrectString(mValue: String?): String {
            return mValue?.replace("'", "") ?: ""
        }

        /**
         * Unlike getCorrectString, quotes are kept; only null is replaced by an empty string.
         */
        fun getCorrectSQLInsertValue(mValue: String?): String {
            return mValue ?: ""
        }

        /**
         * Uses the default locale's NumberFormat, so grouping and decimal separators vary by
         * device. It falls back to plain toString if formatting throws.
         */
        fun formatDouble(value: Double): String {
            return try {
                NumberFormat.getInstance().format(value)
            } catch (e: Exception) {
                e.printStackTrace()
                value.toString()
            }
        }

        fun formatFloat(value: Float): String {
            // The remainder by 1 tests for a fractional part: 3.0f gives 0.0 and prints "3"
            // through "%.0f", while 3.5f gives 0.5 and prints "3.5".
            val fraction = (value % 1).toDouble()
            try{
                return if(fraction != 0.0) { String.format("%s", value)}
                else {String.format("%.0f", value)}} catch (e: Exception){
                e.printStackTrace();
                return value.toString()
            }

        }

        fun isNetworkConnected(context: Context): Boolean {
            try{

                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Any exception, e.g. a missing permission, is printed and the method reports no
                // connection.
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // Only an active network that is actually connected counts.
                return activeNetworkInfo != null && activeNetworkInfo.isConnected
            } catch (e: Exception){
                e.printStackTrace();
            }
            return false;
        }

        fun doVibro(context: Context, milliseconds: Int) {
            val vib = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // The int duration is widened to long for the Vibrator call.
            vib.vibrate(milliseconds.toLong()) //Включить вибровызов на milliseconds миллисекунд
        }

        fun setSleepMode(activity: Activity, isOK: Boolean) {
            try{

                // true keeps the screen on through the window flag; false clears it again.
                if (isOK) {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            } catch (e: Exception){
                e.printStackTrace();
            }

        }

        fun hideKeyboard(mActivity: Activity) {
            try {

                val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // currentFocus is forced non-null, so with no focused view the call throws and the
                // empty catch makes the method a silent no-op.
                imm.hideSoftInputFromWindow(mActivity.currentFocus!!.windowToken, 0)
            } catch (e: Exception) {

            }

        }

        fun showKeyboard(mActivity: Activity) {
            try {

                val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(mActivity.currentFocus, InputMethodManager.SHOW_IMPLICIT)
            } catch (e: Exception) {

            }

        }

        fun getOrientation(mActivity: Activity): Int {
            // Returns the Configuration orientation constant as is.
            return mActivity.resources.configuration.orientation

        }

        fun stringToInt(mStringValue: String): Int {
            var result_int = 0
            try {
                // Integer.parseInt accepts no whitespace or decimals, so " 5" or "3.5" yield 0
                // after the exception is printed.
                result_int = Integer.parseInt(mStringValue)
            } catch (e: Exception) {
                println("" + e)
            }

            return result_int
        }

        fun stringToDouble(mStringValue: String): Double {
            var resultDouble = 0.0
            try {
                // On any parse failure the printed exception is the only trace and 0.0 is
                // returned.
                resultDouble = java.lang.Double.parseDouble(mStringValue)
            } catch (e: Exception) {
                println("" + e)
            }

            return resultDouble
        }

        fun stringToFloat(mStringValue: String): Float {
            var result_float = 0f
            try {
                result_float = java.lang.Float.parseFloat(mStringValue)
            } catch (e: Exception) {
                println("" + e)
            }

            return result_float
        }

        fun stringToBoolean(mStringValue: String?): Boolean {
            var result_boolean = false
            // Only the exact strings "true" and "1" give true; "TRUE", "yes" and null all give
            // false.
            result_boolean =
                mStringValue != null && mStringValue != "" && mStringValue != "false" && mStringValue != "0"
                    &&
                    (mStringValue == "true" || mStringValue == "1")
            return result_boolean
        }

        fun booleanToInt(bool: Boolean): Int {
            return if (bool) 1 else 0
        }

        fun intToBoolean(interg: Int): Boolean {
            // Only 1 maps to true; 2 or -1 give false.
            return interg == 1
        }

        fun isFolderExist(mFilePath: String): Boolean {
            try {
                // A missing path is not a directory either, so false comes back both for a missing
                // path and for a path that is a plain file.
                if (File(mFilePath).isDirectory) return File(mFilePath).exists()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            return false
        }

        fun isFileExist(mFilePath: String): Boolean {
            try {
                // Mirrors isFolderExist: true only for an existing regular file, false for
                // directories and missing paths.
                if (File(mFilePath).isFile) return File(mFilePath).exists()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            return false
        }

        @Throws(Exception::class)
        fun getFileExtension(mFilePath: String): String {
            val result: String
            // Splits on every dot and drops empty trailing pieces: "a/b.txt" gives ["a/b", "txt"],
            // and "dir.v2/file" gives ["dir", "v2/file"].
            val mExamination = mFilePath.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A last piece that contains a separator means the only dot sat in a folder name, so
            // there is no extension, e.g. "dir.v2/file" returns an empty string.
            if (mExamination.size > 1 && mExamination[mExamination.size - 1].contains(File.separator))
                return ""
            // With no dot the whole path comes back, e.g. "readme" gives "readme". An empty path
            // leaves no pieces, so this index access throws.
            result = mExamination[mExamination.size - 1]
            return result
        }

        /**
         * Используется для дописивания копеек к рублям. А также в формированиии итоговой цифры к выводу
         * @param rub Рубли. Если пусто, то подставится "0"
         * @param cop Копейки. Если пусто, то подставится "00"; одна цифра дополняется нулём слева
         * @return Сумма в формате рубли.копейки
         */
        fun getJoinedSumFromString(rub: String, cop: String): Float {
            var rubles = rub
            var copeks = cop
            if (nullOrEmpty(rub) && nullOrEmpty(cop)) return 0f
            if (nullOrEmpty(rub)) {
                rubles = "0"
            }
            if (nullOrEmpty(cop)) {
                copeks = "00"
            }
            // Worked example: rub "12" and cop "5" become "12.05", then 12.05f. A three-digit cop
            // such as "123" gives "12.123", which getFormattedCurrency rounds to 12.12.
            if (copeks.length == 1) copeks = "0" + copeks

            return getFormattedCurrency((rubles + "." + copeks).toFloat())
        }

        fun getFormattedCurrencyString(mValue: Float, format: String): String {

            // Default-locale symbols may produce a decimal comma, e.g. "12,50". The replace turns
            // it into "12.50", so callers can parse the result with toFloat.
            return DecimalFormat(format, DecimalFormatSymbols(Locale.getDefault()))
                .format(mValue).replace(",", ".")

        }

        fun getRoundedCurrency(mValue: Float): Float {
            return getRoundedCurrency(mValue, "0.00")
        }

        fun getRoundedCurrency(mValue: Float, format: String): Float {
            // DecimalFormat rounds half-even by default, so 2.125f (exact in binary) with "0.00"
            // gives "2.12", then 2.12f.
            return DecimalFormat(format).format(mValue).replace(",", ".").toFloat()
        }

        fun getParsedCurrency(mValue: Float): Array<String> {
            // Splits the two-decimal text into whole and fractional parts, e.g. 12.5f gives
            // "12.50" and then ["12", "50"].
            return DecimalFormat("0.00").format(mValue.toDouble()).replace(
                ",",
                "."
            )
                .split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }

        fun getFormattedCurrency(mValue: Float): Float {
            return getFormattedCurrency(mValue, "0.00")
        }

        fun getFormattedCurrency(mValue: Float, format: String): Float {
            // Rounds through the formatted text, so the float carries at most the digits the
            // format allows.
            return getFormattedCurrencyString(mValue, format).toFloat()
        }

        /**
         * Выводит ошибку как снэкбар с красным фоном
         * @param context Должен быть Activity
         * @param mView View куда вывести снэкбар
         * @param mTitleText Текст заголовка
         * @param mErrorText Текст ошибки (Подробнее)
         */
        fun showError(context: Context, mView: View, mTitleText: String, mErrorText: String?) {
            try {
                (context as Activity).runOnUiThread {
                    try{
                        // The title goes through Html.fromHtml inside a white font tag, so any
                        // markup in mTitleText is interpreted.
                        val mSnackbar = Snackbar.make(mView, Html.fromHtml("<font color=\"#ffffff\">$mTitleText</font>"), Snackbar.LENGTH_LONG)
                        (mSnackbar.view as ViewGroup).setBackgroundColor(context.resources.getColor(R.color.colorRedDark))
                        mSnackbar.setActionTextColor(Color.WHITE)

                        // With details the Snackbar stays until acted on, and its action swaps it
                        // for a dialog showing mErrorText. Without details it keeps LENGTH_LONG
                        // and has no action.
                        if (mErrorText != null) {
                            mSnackbar.duration = Snackbar.LENGTH_INDEFINITE
                            mSnackbar.setAction(context.getResources().getString(R.string.res_snackbar_error_details)) {
                                mSnackbar.dismiss()
                                showDialog(
                                    context as Activity,
                                    mErrorText,
                                    (context as Activity).getResources().getString(R.string.res_close)
                                )
                            }
                        }
                        mSnackbar.show()
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }
            } catch (e: Exception){
                e.printStackTrace();
            }
        }

        fun showDialog(context: Activity, mText: String, PositiveText: String) {
            try {
                context?.runOnUiThread({
                    val mAlertDialog = AlertDialog.Builder(context)
                    // The dialog's only button dismisses it.
                    mAlertDialog.setMessage(mText).setPositiveButton(PositiveText) { dialog, mWhich ->
                        try {
                            dialog.dismiss()
                        } catch (e: Exception) {

                        }
                    }
                    mAlertDialog.create().show()
                })
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }

        @Throws(Exception::class)
        fun parseSOAPErrorString(myErrorString: String): String {
            // Starts as the raw input, so any failure in the extraction below returns the input
            // unchanged.
            var result = myErrorString
            try {
                var errorText = myErrorString
                // 13 is the length of "<faultstring>" and 18 the length of "&lt;WSERRSTART&gt;",
                // so each substring starts right after its opening tag. The lowercase check does
                // not apply to indexOf. If the tag's case differs, or a closing tag is absent,
                // substring throws and the input is returned unchanged.
                if (myErrorString.lowercase().indexOf("<faultstring>") > -1) {
                    // Worked example: "<faultstring>x&lt;WSERRSTART&gt;Bad
                    // id&lt;WSERREND&gt;y</faultstring>" first narrows to the fault text and then
                    // to "Bad id".
                    errorText = myErrorString.substring(
                        myErrorString.indexOf("<faultstring>") + 13,
                        myErrorString.indexOf("</faultstring>")
                    )
                }
                if (errorText.indexOf("&lt;WSERRSTART&gt;") > -1) {
                    errorText = errorText.substring(
                        errorText.indexOf("&lt;WSERRSTART&gt;") + 18,
                        errorText.indexOf("&lt;WSERREND&gt;")
                    )
                }
                // Prints the raw input, not the extracted text.
                println(myErrorString)
                result = errorText
            } catch (e: Exception) {

            }

            return result
        }

        /**
         * @param value Значение
         * @param format Формат
         * @return Возвращает округленное до определенной единицы число Float в виде String. Например: "0.375"
         */
        @Throws(Exception::class)
        fun getRoundNumbersString(value: Float, format: String): String {
            // For example, 1.2f with "0.00" gives "1.20", and a decimal comma from the locale is
            // turned into a dot.
            return DecimalFormat(format).format(value.toDouble()).replace(',', '.')
        }
    }

}
