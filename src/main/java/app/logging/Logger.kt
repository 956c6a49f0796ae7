/*
 * Writes messages to Android's Log with the caller's class, method, file and line in front. log
 * formats the text and picks the tag, then printWithCaller finds the first caller frame, adds the
 * thread id when off the main thread, and wraps long text into chunks. The public fields are
 * shared mutable settings that are read on every call.
 */
package app.logging

import android.os.Looper
import android.util.Log

object Logger {
    @JvmField
    var tagOverride: String? = null

    @JvmField
    var defaultTag: String = "Logger"

    @JvmField
    var maxLineLength: Int = 200

    @JvmField
    var enabled: Boolean = true

    // Logs at INFO level
    @JvmStatic
    fun info(format: String, vararg args: Any?) {
        log(Log.INFO, format, *args)
    }

    /**
     * A non-null tagOverride takes precedence; otherwise defaultTag is used.
     */
    @JvmName("getTag")
    fun getTag(): String = this.tagOverride ?: this.defaultTag

    fun log(level: Int, format: String, vararg args: Any?) {
        if (!this.enabled) return
        var message = format
        // Formatting runs only when there are arguments, so a message holding a literal % with no
        // args is printed unchanged.
        if (args.isNotEmpty()) {
            message = message.format(*args)
        }
        printWithCaller(level, getTag(), message, null)
    }

    fun printWithCaller(
        level: Int,
        tag: String,
        msg: String,
        throwable: Throwable?
    ) {
        var message = msg
        val stackTraceElements = Thread.currentThread().stackTrace ?: return
        // Frames are scanned from the top, and the first frame that is not native, not Thread and
        // not Logger counts as the caller; if none qualifies, nothing is printed.
        for (st in stackTraceElements) {
            if (st.isNativeMethod) continue
            if (st.className == Thread::class.java.name) continue
            if (st.className == Logger::class.java.name) continue
            val clazzName = st.className.substring(st.className.lastIndexOf(".") + 1)
            val methodName = st.methodName
            val lineNumber = st.lineNumber.toString()
            message = if (Looper.getMainLooper() != Looper.myLooper()) {
                val threadId = Thread.currentThread().id
                "at %s.%s(%s:%s)-%d-%s".format(
                    clazzName,
                    methodName,
                    st.fileName,
                    lineNumber,
                    threadId,
                    message
                )
            } else {
                "at %s.%s(%s:%s)-%s".format(
                    clazzName,
                    methodName,
                    st.fileName,
                    lineNumber,
                    message
                )
            }
            val maxLineLength = Logger.maxLineLength
            if (message.length > maxLineLength) {
                // Ceiling division: a 450-character message with a limit of 200 gives 3 chunks of
                // 200, 200 and 50 characters, joined by newlines.
                val lines = (message.length + maxLineLength - 1) / maxLineLength
                val sb = StringBuilder()
                for (i in 0 until lines) {
                    if (i < lines - 1) {
                        sb.append(message.substring(i * maxLineLength, (i + 1) * maxLineLength))
                        sb.append("\n")
                    } else {
                        sb.append(message.substring(i * maxLineLength))
                    }
                }
                message = sb.toString()
            }
            // The whole message goes out in one println, and the method returns after the first
            // matching frame.
            Log.println(level, tag, message)
            return
        }
    }
}
