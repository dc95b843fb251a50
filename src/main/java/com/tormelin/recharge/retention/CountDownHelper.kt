/*
 * Runs a seconds countdown shown as hour, minute and second boxes and notifies a callback when it
 * reaches zero. startCountDown shows the total at once, then a lifecycle-bound coroutine emits one
 * lower value per second into updateDisplay. From ten seconds down, updateDisplay also starts a
 * looping scale pulse on the root view. cancelCountDown stops both the pulse and the ticking job.
 */
package com.tormelin.recharge.retention

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import com.tormelin.databinding.PayCardCountDownLayoutBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * 倒计时辅助类
 * 处理所有与倒计时相关的逻辑，包括计时器和动画
 */
class CountDownHelper(
    act: FragmentActivity,
    layoutBinding: PayCardCountDownLayoutBinding,
    callBack: Callback
) {
    val activity: FragmentActivity = act
    val binding: PayCardCountDownLayoutBinding = layoutBinding
    val callback: Callback = callBack
    /**
     * Coroutines launched here are cancelled automatically when the activity's lifecycle is
     * destroyed.
     */
    val scope: LifecycleCoroutineScope = activity.lifecycleScope

    /**
     * 当前剩余时间（秒），组件不可见时读取为0
     */
    var remainingSeconds = 0
        get() = if (binding.root.isShown) field else 0
    /**
     * Kept so that a restart or cancelCountDown can stop the ticker that is already running.
     */
    var countDownJob: Job? = null
    /**
     * Set on the first start so that later ticks at ten seconds or less do not stack more
     * animators.
     */
    var isAnimating = false
    var animatorSet: AnimatorSet? = null
    
    init {
        // The three time boxes share this single drawable instance as their background.
        val gb: GradientDrawable = DrawableUtils.createGradientDrawable(
            activity,
            intArrayOf(Color.parseColor("#ffeb80"), Color.parseColor("#fffef6")),
            GradientDrawable.Orientation.TOP_BOTTOM
        )
        gb.cornerRadius = DeviceUtils2.dipToPx(5f).toFloat()
        binding.hBgView.background = gb
        binding.mBgView.background = gb
        binding.sBgView.background = gb
    }

    /**
     * 回调接口
     */
    interface Callback {
        fun onFinish()
    }

    /**
     * 开始倒计时
     * @param totalCountDownTime 倒计时总时长（秒）
     */
    fun startCountDown(totalCountDownTime: Int) {
        remainingSeconds = totalCountDownTime
        
        // 取消之前的倒计时任务
        countDownJob?.cancel()
        
        // 初始更新显示
        updateDisplay(totalCountDownTime)
        
        // For a total of 5, the display shows 5 at once, then 4, 3, 2, 1 and 0 one second apart,
        // and onFinish fires after 0. A total of 0 or less emits nothing and finishes at once.
        // Cancelling the job completes with a CancellationException, so a cancel or restart does
        // not call onFinish.
        countDownJob = scope.launch {
            flow {
                for (i in totalCountDownTime - 1 downTo 0) {
                    delay(1000)
                    emit(i)
                }
            }
                .onStart { 
                    // 开始时不需要额外操作
                }
                .onCompletion {
                    // 倒计时结束，通知回调
                    if (it !is CancellationException) notifyFinished()
                }
                .catch {
                    it.message // 处理异常
                }
                .collect { updateDisplay(it) } // 每秒更新一次UI
        }
    }

    /**
     * 取消倒计时
     */
    fun cancelCountDown() {
        // The animation is stopped first, so a cancelled countdown does not keep pulsing.
        cancelAnimation()
        countDownJob?.cancel()
    }
    
    /**
     * 更新倒计时显示
     */
    fun updateDisplay(second: Int) {
        // For 3725 seconds, h = 1, m = 2 and s = 5, which are shown as "01", "02" and "05".
        remainingSeconds = second
        val s = "${second % 60}"
        val m = "${second / 60 % 60}"
        val h = "${second / 60 / 60 % 60}"
        
        // 格式化时、分、秒显示
        binding.hTv.text = if (h.length < 2) "0$h" else h
        binding.mTv.text = if (m.length < 2) "0$m" else m
        binding.sTv.text = if (s.length < 2) "0$s" else s
        
        // 开始动画效果（最后10秒缩放提醒）
        if (second <= 10) {
            // This runs on every tick from ten down to zero, and the isAnimating check inside
            // startAnimation makes the repeat calls do nothing.
            startAnimation()
        }
    }

    /**
     * 开始最后10秒的缩放动画
     * 实现倒计时区域放大缩小的循环动画效果
     */
    fun startAnimation() {
        if (isAnimating) return

        isAnimating = true
        
        // Both axes scale together over one second each way and repeat without end, so only
        // cancelAnimation stops them.
        animatorSet = AnimatorSet().apply {
            // 同时播放X轴和Y轴的缩放动画
            play(createScaleXAnimator(binding.root)).with(createScaleYAnimator(binding.root))
            start()
        }
    }
    
    /**
     * 创建放大动画
     * 沿X轴从1.0f放大到1.05f，往返循环
     */
    fun createScaleXAnimator(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.05f).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 1000
        }
    }
    
    /**
     * 创建放大动画
     * 沿Y轴从1.0f放大到1.05f，往返循环
     */
    fun createScaleYAnimator(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.05f).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 1000
        }
    }
    
    /**
     * 停止动画
     */
    fun cancelAnimation() {
        animatorSet?.cancel()
    }

    /**
     * Called only when the countdown flow completes without being cancelled.
     */
    fun notifyFinished() {
        callback.onFinish()
    }
    
    /**
     * 设置根布局的可见性
     * @param visibility 可见性状态
     */
    fun setRootVisibility(visibility: Int) {
        // Hiding the root also makes remainingSeconds read 0, because its getter checks isShown.
        binding?.root?.visibility = visibility
    }
}
