/*
 * Resolves framework input classes (ViewRootImpl, its WindowInputEventReceiver and
 * InputEventCompatProcessor) by reflection in load(), keeping each as a ReflectClass wrapper.
 * Other methods then look up methods and fields through these wrappers. findInputEventReceiver
 * walks an activity's view parents to its ViewRootImpl, reads that object's receiver field and
 * records it in a weakly held map. newInputEventReceiver and replaceInputEventReceiver can build a
 * new receiver and write it into a ViewRootImpl. load() must run first; until then every helper
 * returns null or does nothing.
 */
package com.cd.anr.hooker

import android.app.Activity
import android.os.Looper
import android.text.TextUtils
import com.cd.ads.StackTraceFormatter as ThrowableMessages
import com.tormelin.shennong.ShennongLogGate
import com.tencent.matrix.util.MatrixLog
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

object FrameWorkClass {
    private const val TAG = "Matrix.FrameWorkClass"

    const val CLASS_ViewRootImp = "android.view.ViewRootImpl"
    private const val CLASS_WindowInputEventReceiver =
        "android.view.ViewRootImpl\$WindowInputEventReceiver"
    private const val CLASS_InputEventCompatProcessor = "android.view.InputEventCompatProcessor"
    private const val CLASS_InputEventReceiver = "android.view.InputEventReceiver"
    private const val CLASS_InputChannel = "android.view.InputChannel"
    /**
     * ViewRootImp
     */
    const val METHOD_setView = "setView"
    const val METHOD_enqueueInputEvent = "enqueueInputEvent"
    private const val FIELD_mInputEventReceiver = "mInputEventReceiver"
    private const val FIELD_mInputCompatProcessor = "mInputCompatProcessor"

    const val METHOD_onBatchedInputEventPending = "onBatchedInputEventPending"
    const val METHOD_onInputEvent = "onInputEvent"
    const val METHOD_consumeBatchedInputEvents = "consumeBatchedInputEvents"
    const val METHOD_finishInputEvent = "finishInputEvent"


    private const val FIELD_mInputChannel = "mInputChannel"
    const val METHOD_dispose = "dispose"

    /**
     * InputEventCompatProcessor
     */
    const val METHOD_processInputEventForCompatibility = "processInputEventForCompatibility"
    const val METHOD_processInputEventBeforeFinish = "processInputEventBeforeFinish"

    /**
     * Each wrapper stays null until load() resolves it, and load() sets it back to null when its
     * ReflectClass reports isOk false. Every helper reaches the wrappers through ?. or a null
     * check.
     */
    private var viewRootImplReflectClass: ReflectClass? = null
    private var inputEventCompatProcessorReflectClass: ReflectClass? = null
    private var windowInputEventReceiverReflectClass: ReflectClass? = null
    private var inputChannelClass: Class<*>? = null
    /**
     * Keyed by the receiver's toString(), with values held weakly so the map does not keep
     * receivers alive. Entries whose referent was collected stay until the same key is added
     * again.
     */
    private val inputReceiverMap = ConcurrentHashMap<String, WeakReference<Any>>()

    /**
     * Stores the receiver only when no live receiver sits under the same key. A reachable existing
     * entry wins, while a missing or cleared entry is replaced.
     */
    fun addInputReceiver(inputReceiver: Any) {
        val key = inputReceiver.toString()
        if (inputReceiverMap.containsKey(key)) {
            val eventReceiverWeakReference = inputReceiverMap[key]
            if (null != eventReceiverWeakReference?.get()) {
                return
            }
        }
        inputReceiverMap[key] = WeakReference(inputReceiver)
    }

    /**
     * Calls dispose on receiver through the WindowInputEventReceiver wrapper, and does nothing if
     * load() did not resolve that class.
     */
    fun disposeReceiver(receiver: Any) {
        windowInputEventReceiverReflectClass?.invokeMethod(METHOD_dispose, receiver)
    }

    /**
     * Walks up the parent links from the activity's decorView to the first parent whose class name
     * equals android.view.ViewRootImpl exactly. It reads that parent's mInputEventReceiver and
     * records it with addInputReceiver. The walk stops at the first match. Any Throwable is logged
     * and not rethrown.
     */
    fun findInputEventReceiver(weakActivity: WeakReference<Activity?>) {
        try {
            if (ShennongLogGate.isEnabled()) MatrixLog.i(
                TAG,
                "findInputEventReceiver  -->  activity : " + weakActivity.get()
            )
            // The weak reference is read again below, so the activity can be collected in between.
            // The ?. chain then yields a null decorView, which also returns.
            if (null == weakActivity.get()) {
                return
            }
            val activity = weakActivity.get()
            val decorView = activity?.window?.decorView
            if (decorView == null) {
                return
            }
            var viewParent = decorView.parent
            while (viewParent != null) {
                if (TextUtils.equals(viewParent.javaClass.name, CLASS_ViewRootImp)) {
                    MatrixLog.i(TAG, "findInputEventReceiver  --->  viewRootImpl : $viewParent")
                    var eventReceiver: Any? = null
                    if (viewRootImplReflectClass != null) {
                        //全局查找ViewRootImpl的属性mInputEventReceiver
                        eventReceiver = viewRootImplReflectClass?.getFieldData(
                            FIELD_mInputEventReceiver,
                            viewParent
                        )
                    }
                    if (null != eventReceiver) {
                        addInputReceiver(eventReceiver)
                    }
                    break
                }
                viewParent = viewParent.parent
            }
        } catch (t: Throwable) {
            MatrixLog.e(TAG, ThrowableMessages.appendMessage(t, StringBuilder("findInputEventReceiver  --->  error : ")))
        }
    }

    /**
     * All three get*Method helpers return null when their wrapper is unresolved, and otherwise
     * return whatever ReflectClass.getMethod gives for the name.
     */
    fun getCompatProcessorMethod(name: String): Method? {
        return inputEventCompatProcessorReflectClass?.getMethod(name)
    }

    /**
     * Reads mInputChannel from a WindowInputEventReceiver instance, or returns null when that
     * wrapper is unresolved.
     */
    fun getInputChannel(instance: Any): Any? {
        return windowInputEventReceiverReflectClass?.getFieldData(
            FIELD_mInputChannel,
            instance
        )
    }

    fun getInputEventMethod(name: String): Method? {
        return windowInputEventReceiverReflectClass?.getMethod(name)
    }

    /**
     * A null argument or an unresolved ViewRootImpl wrapper both give null. Otherwise the result
     * is the object's mInputEventReceiver value.
     */
    fun getInputEventReceiver(`object`: Any?): Any? {

        if (null == `object`) {
            return null
        }
        if (null != viewRootImplReflectClass) {
            val inputEventReceiver =
                viewRootImplReflectClass?.getFieldData(FIELD_mInputEventReceiver, `object`)
            return inputEventReceiver
        }
        return null
    }

    fun getViewRootImpMethod(name: String): Method? {
        return viewRootImplReflectClass?.getMethod(name)
    }

    /**
     * Each wrapper is built only while still null, so repeated calls retry only what failed
     * before. Each ReflectClass receives the member names to resolve as map keys with null values.
     * A wrapper whose isOk is false is discarded.
     */
    fun load() {
        if (inputChannelClass == null) {
            try {
                inputChannelClass = Class.forName(CLASS_InputChannel)
            } catch (t: Throwable) {
                // A missing InputChannel class is only printed, and loading continues with the
                // other classes.
                t.printStackTrace()
            }
        }
        if (windowInputEventReceiverReflectClass == null) {
            val methodMap: Map<String, Method?> = mapOf(
                METHOD_onInputEvent to null,
                METHOD_consumeBatchedInputEvents to null,
                METHOD_finishInputEvent to null
            )
            val fieldMap: Map<String, Field?> = mapOf(FIELD_mInputChannel to null)
            windowInputEventReceiverReflectClass =
                ReflectClass(CLASS_WindowInputEventReceiver, methodMap, fieldMap)
            if (!windowInputEventReceiverReflectClass!!.isOk) {
                windowInputEventReceiverReflectClass = null
            }
        }
        if (viewRootImplReflectClass == null) {
            val methodMap: Map<String, Method?> = mapOf(
                METHOD_enqueueInputEvent to null,
                METHOD_setView to null
            )
            val fieldMap: Map<String, Field?> = mapOf(
                FIELD_mInputEventReceiver to null,
                FIELD_mInputCompatProcessor to null
            )
            viewRootImplReflectClass = ReflectClass(CLASS_ViewRootImp, methodMap, fieldMap)
            if (!viewRootImplReflectClass!!.isOk) {
                viewRootImplReflectClass = null
            }
        }
        if (inputEventCompatProcessorReflectClass == null) {
            val methodMap: Map<String, Method?> = mapOf(
                METHOD_processInputEventForCompatibility to null,
                METHOD_processInputEventBeforeFinish to null
            )
            // InputEventCompatProcessor is resolved for its two methods only, with no fields.
            val fieldMap: Map<String, Field?> = emptyMap()
            inputEventCompatProcessorReflectClass =
                ReflectClass(CLASS_InputEventCompatProcessor, methodMap, fieldMap)
            if (!inputEventCompatProcessorReflectClass!!.isOk) {
                inputEventCompatProcessorReflectClass = null
            }
        }
    }

    /**
     * Builds a WindowInputEventReceiver through its declared three-argument constructor. The
     * constructor is looked up by the runtime classes of viewRootImpl and inputChannel plus
     * Looper, so those classes must equal the declared parameter types. A null wrapper or any
     * thrown failure yields null.
     */
    fun newInputEventReceiver(
        viewRootImpl: Any,
        inputChannel: Any,
        looper: Looper?
    ): Any? {
        var result: Any? = null
        try {
            val cls = windowInputEventReceiverReflectClass
                ?.loadClass()
            val constructor = cls?.getDeclaredConstructor(
                viewRootImpl.javaClass,
                inputChannel.javaClass,
                Looper::class.java
            )
            // Makes the constructor callable by newInstance even if it is not public.
            constructor?.isAccessible = true
            result = constructor?.newInstance(viewRootImpl, inputChannel, looper)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return result
    }

    /**
     * Writes receiver into viewRootImpl's mInputEventReceiver field directly, and does nothing
     * when the wrapper is unresolved. An IllegalAccessException from Field.set propagates to the
     * caller.
     */
    @Throws(IllegalAccessException::class)
    fun replaceInputEventReceiver(receiver: Any, viewRootImpl: Any) {
        if (null != viewRootImplReflectClass) {
            val mInputEventReceiverField =
                viewRootImplReflectClass!!.getField(FIELD_mInputEventReceiver)
            mInputEventReceiverField?.set(viewRootImpl, receiver)
        }
    }
}
