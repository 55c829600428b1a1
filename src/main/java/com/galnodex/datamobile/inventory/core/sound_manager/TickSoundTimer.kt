/*
 * Repeating 250 ms ticker that plays BARCODE_SUCCESS at a rate set by setTimerTypeByPercent,
 * faster for higher percentages. If no percentage arrives for over a second, it falls back to
 * silence and tells the listener. It starts in init and restarts in onFinish, so it keeps cycling
 * through 10-second runs.
 */
package com.galnodex.datamobile.inventory.core.sound_manager

import android.os.CountDownTimer

class TickSoundTimer(var stabListener: ChainwayStabListener?) :
    CountDownTimer(10000, 250) {
    var timerType = -1
    var tickCount = 0
    var prevDate: Long = 0

    init {
        timerType = -1
        start()
    }

    override fun onTick(millisUntilFinished: Long) {
        // prevDate starts at 0, so the first tick always resets to the zero level.
        if (System.currentTimeMillis() - prevDate > 1000) {
            tickCount = 0
            setTimerTypeByPercent(0)
            stabListener?.setZeroPercent()
        }
        tickCount++
        if (timerType != -1) // -1 - нулевой уровень
        {
            if (needTick(tickCount)) {
                SoundManager.play(SoundType.BARCODE_SUCCESS)
                tickCount = 0
            }
        }
    }

    override fun onFinish() {
        start()
    }

    private fun needTick(tickCount: Int): Boolean {
        // For example, timerType 4 plays a beep every fourth tick, once per second, and 1 plays
        // one every 250 ms.
        return tickCount % timerType == 0
    }

    fun setTimerTypeByPercent(percent: Int) {
        prevDate = System.currentTimeMillis()
        // 0, negative values and values above 100 give -1, which is silent.
        timerType = when (percent) {
            in 1..24 -> {
                4
            }
            in 25..50 -> {
                3
            }
            in 51..75 -> {
                2
            }
            in 76..100 -> {
                1
            }
            else -> {
                -1
            }
        }
    }

    fun onDestroy() {
        stabListener = null
    }
}
