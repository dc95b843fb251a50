/*
 * Watches main-thread message dispatch and reports slow messages, with sampled stack traces, to
 * registered IMessageListener objects. LooperMonitor's begin and end callbacks, and idle handlers
 * wrapped by MyIdleHandler, call startMsg and endMsg. startMsg clears the sample deque and
 * schedules triggerStackFetch on a separate handler thread. That runs every
 * DEFAULT_FETCH_STACK_PERIOD and sends interim type-1 reports. endMsg sends the final report (type
 * 0, or type 2 for idle work) and cancels sampling. start must run before anything is reported;
 * addListener calls it lazily.
 */
package com.tencent.matrix.trace.core

import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import com.cd.ads.StackTraceFormatter
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.listeners.ILooperListener
import com.tencent.matrix.trace.listeners.IMessageListener
import com.tencent.matrix.trace.util.TimeUtil
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.StackUtil
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CopyOnWriteArrayList

object MessageOp {

  private val TAG = "Matrix.MessageOp"

  private var DEFAULT_FETCH_STACK_PERIOD = 300L
  var DEFAULT_CHECK_BLOCK_TIME = 320 * 3L

  @Volatile
  private var hasInit = false

  var stackTraceHandler: Handler? = null

  private val stackFetcher = Runnable { triggerStackFetch() }

  private var beginTime = 0L
  private var logContent: String? = null
  private var msgType = 0
  private var isIdleMsg = false

  /**
   * Deque of main-thread stack samples for the current message. It is shared between the sampling
   * thread and the callers of startMsg and endMsg, so it uses a concurrent deque.
   */
  private val listStackTrace = ConcurrentLinkedDeque<StackTraceData>()
  @Volatile
  private var fetchStackCount = 0
  private val listeners = CopyOnWriteArrayList<IMessageListener>()
  /**
   * Cleared by endMsg so that a sample already running does not schedule another one.
   */
  @Volatile
  private var isStartMsg = true
  private var notifyMessageLimitSize = 3
  private var isSyncNotifyMessage = false

  private val looperListener = object : ILooperListener {
    override fun onDispatchBegin(content: String?, timestamp: Long) {
      startMsg(content, timestamp)
    }

    override fun onDispatchEnd(content: String?, timestamp: Long) {
      endMsg(TimeUtil.millisDuration, timestamp)
    }

    override fun isValid(): Boolean {
      return true
    }

  }

  //查看描述信息的操作
  fun triggerStackFetch() {
    try {
      ++fetchStackCount
      val threadStackEntries = StackUtil.getMainThreadJavaStackTrace()
      if (listStackTrace.size > 20) {
        listStackTrace.poll()
      }
      listStackTrace.offer(StackTraceData(threadStackEntries, System.currentTimeMillis()))

      val millisDuration = TimeUtil.millisDuration
      // && binds tighter than ||, so a report goes out on every multiple of the limit, or once
      // millisDuration reaches 3600. With limit 3 that is sample 3, 6, 9…, about every 900 ms at
      // the default 300 ms period.
      if (fetchStackCount >= notifyMessageLimitSize && (fetchStackCount % notifyMessageLimitSize == 0) || millisDuration >= 60 * 60L) {
        val wallDuration = TimeUtil.wallDuration
        val cpuDuration = TimeUtil.cpuDuration
        // Copies the deque so that a later clear in startMsg or endMsg cannot change the list
        // handed to listeners, including when delivery is posted.
        val stack = listStackTrace.toMutableList()
        // Falls back to a fresh stack tagged with the suffix _empty, so listeners always get at
        // least one entry.
        if (stack.isEmpty()) {
          val threadStackEntriesEmpty = StackUtil.getMainThreadJavaStackTrace() + "_empty"
          stack.add(StackTraceData(threadStackEntriesEmpty, System.currentTimeMillis()))
        }
        if (isSyncNotifyMessage) {
          onMessage(
              "$fetchStackCount, $logContent", 1, wallDuration, cpuDuration, millisDuration, beginTime, stack,
              fetchStackCount
          )
        } else {
          stackTraceHandler?.post {
            onMessage(
                "$fetchStackCount, $logContent", 1, wallDuration, cpuDuration, millisDuration, beginTime, stack,
                fetchStackCount
            )
          }
        }
      }
    } catch (e: OutOfMemoryError) {
      MatrixLog.e(TAG, e.toString())
      // An OutOfMemoryError while sampling terminates the process.
      System.exit(0)
    }
    //循环调用查看描述信息
    if (isStartMsg) {
      fetchStacks()
    }
  }

  //查看空闲Handler的操作
  fun triggerIdleHandlerDetect() {
    detectIdleHandler()
  }

  /**
   * Copies the main queue's private mIdleHandlers entries into a MyArrayList and installs that
   * list in the field by reflection. Handlers later added through the list's add are then wrapped
   * and timed. Any reflection failure is only logged.
   */
  private fun detectIdleHandler() {
    try {
      val mainLooper = Looper.getMainLooper()
      val queue = mainLooper.queue
      val mIdleHandlers = MessageQueue::class.java.getDeclaredField("mIdleHandlers")
      mIdleHandlers.isAccessible = true
      val list = MyArrayList<Any>()
      val idleHandlerList: List<MessageQueue.IdleHandler> = mIdleHandlers.get(queue) as List<MessageQueue.IdleHandler>
      for (idleHandler in idleHandlerList) {
        if (idleHandler is MessageQueue.IdleHandler) {
          list.add(idleHandler)
        } else if (idleHandler is MyIdleHandler) {
          list.add(idleHandler.idleHandler)
        }
      }
      mIdleHandlers.set(queue, list)
    } catch (e: Throwable) {
      MatrixLog.e(TAG, StackTraceFormatter.format(e, StringBuilder("reflect idle handler error = ")))
    }
  }

  /**
   * Ends the current message. A normal message is reported as type 0. An idle one is reported as
   * type 2, but only when millisDuration is non-zero. The sample state is then reset and pending
   * sampling is cancelled.
   */
  private fun endMsg(millisDuration: Long, beginTime: Long) {
    isStartMsg = false
    val wallDuration = TimeUtil.wallDuration
    val cpuDuration = TimeUtil.cpuDuration
    msgType = 0
    if (isIdleMsg) {
      msgType = 2
    }

    val stack = listStackTrace.toMutableList()
    if (!isIdleMsg || millisDuration != 0L) {
      onMessage(logContent, msgType, wallDuration, cpuDuration, millisDuration, beginTime, stack, 0)
    }

    isIdleMsg = false
    fetchStackCount = 0
    stackTraceHandler?.removeCallbacks(stackFetcher)
    listStackTrace.clear()
  }

  //查看描述信息
  private fun fetchStacks() {
    stackTraceHandler?.apply {
      // Removing before posting keeps at most one pending sample, even when a message starts while
      // a sample is still queued.
      removeCallbacks(stackFetcher)
      postDelayed(stackFetcher, DEFAULT_FETCH_STACK_PERIOD)
    }
  }

  private fun fetchBlockMsg() {
  }

  private fun onMessage(
    logContent: String?,
    msgType: Int,
    wallDuration: Long,
    cpuDuration: Long,
    millisDuration: Long,
    beginTime: Long,
    stackList: List<StackTraceData>,
    fetchStackCount: Int
  ) {

    if (listeners.isEmpty()) return

    // The try wraps the whole loop, so a listener that throws skips the remaining listeners for
    // that message.
    try {
      for (listener in listeners) {
        listener.onMessage(
            logContent, msgType, wallDuration, cpuDuration, millisDuration, beginTime, stackList,
            fetchStackCount
        )
      }
    } catch (e: Throwable) {
      MatrixLog.e(TAG, e.message)
    }
  }

  /**
   * Resets the per-message state and starts periodic sampling. isIdleMsg is set beforehand by
   * MyIdleHandler, which marks the message as type 2.
   */
  private fun startMsg(content: String?, timestamp: Long) {

    isStartMsg = true
    logContent = content
    beginTime = timestamp
    msgType = 0
    if (isIdleMsg) {
      msgType = 2
    }
    listStackTrace.clear()
    fetchStackCount = 0
    //查看描述信息
    fetchStacks()
    fetchBlockMsg()
  }

  /**
   * Starts monitoring on the first registration. Adding the same listener twice has no effect.
   */
  fun addListener(listener: IMessageListener) {
    if (!hasInit) {
      start()
    }
    if (!listeners.contains(listener)) {
      listeners.add(listener)
    }
  }

  fun removeListener(listener: IMessageListener) {
    if (listeners.contains(listener)) {
      listeners.remove(listener)
    }
  }

  /**
   * Values below 500 are ignored.
   */
  fun setCheckBlockDelayTime(time: Long) {
    if (time < 500) {
      return
    }
    DEFAULT_CHECK_BLOCK_TIME = time
  }

  /**
   * Periods below 100 are ignored.
   */
  fun setFetchPeriod(period: Long) {
    if (period < 100) {
      return
    }
    DEFAULT_FETCH_STACK_PERIOD = period
  }

  /**
   * Limits below 3 are ignored.
   */
  fun setNotifyMessageLimitSize(limitSize: Int) {
    if (limitSize < 3) {
      return
    }
    notifyMessageLimitSize = limitSize
  }

  fun setSyncNotifyMessage(isSyncNotifyMessage: Boolean) {
    this.isSyncNotifyMessage = isSyncNotifyMessage
  }

  /**
   * Runs once. It creates the sampling thread, swaps the idle handler list on that thread, and
   * subscribes to looper dispatch events.
   */
  fun start() {
    if (hasInit) {
      return
    }
    hasInit = true
    val handlerThread = MatrixHandlerThread.getNewHandlerThread("Stacktrace", 5)
    stackTraceHandler = Handler(handlerThread.looper)

    //接管主线程的空闲Handler列表
    stackTraceHandler?.post { triggerIdleHandlerDetect() }
    //注册监听
    LooperMonitor.register(looperListener)
  }

  fun stop() {
    //注销监听
    LooperMonitor.unregister(looperListener)
  }

  /**
   * Wraps an idle handler so its queueIdle is reported like a message named idle, between startMsg
   * and endMsg. It returns the wrapped handler's result unchanged.
   */
  class MyIdleHandler(val idleHandler: MessageQueue.IdleHandler) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
      TimeUtil.msgStart()
      isIdleMsg = true
      val timestamp = System.currentTimeMillis()
      startMsg("idle", timestamp)
      val queueIdle = idleHandler.queueIdle()
      endMsg(TimeUtil.millisDuration, timestamp)
      return queueIdle
    }
  }

  /**
   * List installed as the queue's idle handler list. It wraps each IdleHandler on add and
   * remembers the wrapper by original handler.
   */
  class MyArrayList<T> : ArrayList<Any?>() {
    var map: MutableMap<MessageQueue.IdleHandler, MyIdleHandler> = HashMap()
    override fun add(element: Any?): Boolean {
      if (element is MessageQueue.IdleHandler) {
        val myIdleHandler = MyIdleHandler(element)
        map[element] = myIdleHandler
        return super.add(myIdleHandler)
      }
      return super.add(element)
    }

    override val size: Int
      get() = super.size

    override fun removeAt(index: Int): Any? {
      return super.removeAt(index)
    }

    /**
     * Removing an original handler looks up its wrapper in the map and removes that wrapper from
     * the list. This lets the queue's remove, which passes the original handler, still find the
     * wrapped entry.
     */
    override fun remove(element: Any?): Boolean {
      return if (element is MyIdleHandler) {
        val idleHandler = element.idleHandler
        map.remove(idleHandler)
        super.remove(element)
      } else {
        val myIdleHandler = map.remove(element)
        if (myIdleHandler != null) super.remove(myIdleHandler) else super.remove(element)
      }
    }
  }


}
