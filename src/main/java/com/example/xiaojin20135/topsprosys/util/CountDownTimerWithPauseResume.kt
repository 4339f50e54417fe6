/*
 * Wraps Android's CountDownTimer so that a countdown can be paused and resumed. Pausing cancels
 * the inner timer, and resuming builds a new one from the milliseconds left at the last tick.
 * Subclasses get roughly one whenTick call per second and a single whenFinish call at the end.
 */
package com.example.xiaojin20135.topsprosys.util

import android.os.CountDownTimer

abstract class CountDownTimerWithPauseResume(millisInFuture:Long) {
    private var countDownTimer: CountDownTimer
    var isFinished = false
        private set
    var isRunning = false
        private set
    /**
     * Starts at 0 and is set only in onTick. Resuming therefore continues from the last tick's
     * value, not from the exact moment of the pause.
     */
    var millisLeft: Long = 0
        private set

    init {
        countDownTimer = getCountDownTimer(millisInFuture)
    }

    /**
     * 返回一个CountDownTimer，每次时间改变 把剩余的时间赋值给记录变量，然后调用工作方法实现
     * 倒计时结束 相关变量赋值 调用结束时的工作方法
     */
    private fun getCountDownTimer(millisInFuture:Long) = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                millisLeft = millisUntilFinished
                whenTick(millisLeft)
            }

            override fun onFinish() {
                isFinished = true
                isRunning = false
                whenFinish()
            }
        }

    /**
     * 开始计时
     */
    fun start() {
        countDownTimer.start()
        isRunning = true
    }

    /**
     * 暂停计时
     */
    fun pause() {
        countDownTimer.cancel()
        isRunning = false
    }

    /**
     * 恢复计时
     */
    fun resume() {
        if (!isFinished && !isRunning) {
            countDownTimer.cancel()
            // A CountDownTimer's duration is fixed at construction, so resuming needs a fresh
            // instance built from millisLeft.
            countDownTimer = getCountDownTimer(millisLeft)
            start()
        }
    }

    /**
     * 倒计时进行时的工作
     *
     * @param millisUntilFinished 剩余的毫秒数
     */
    abstract fun whenTick(millisUntilFinished:Long)

    /**
     * 倒计时结束时的工作
     */
    abstract fun whenFinish()

}
