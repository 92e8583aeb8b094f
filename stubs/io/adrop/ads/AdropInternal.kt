// Stand-in for the Adrop ad SDK's core.
package io.adrop.ads

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object AdropInternal {
    val uiThreadExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

    fun instance() = this
}
