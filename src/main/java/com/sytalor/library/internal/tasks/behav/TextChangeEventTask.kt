/*
 * Collects text change events into protobuf Event results. setupWithConfig builds a
 * TextChangeCollector on the profiler's TextViewRegister and shared lock, capped by the configured
 * maximum. Each RunImpl drains the collector into one Event and updates the two status flags, and
 * Interrupt detaches the collector from the register.
 */
package com.sytalor.library.internal.tasks.behav

import com.sytalor.library.internal.InterruptibleTask
import com.sytalor.library.internal.ProfilerOptionsInternal
import nth.protobuf.android.EventOuterClass.Event
import nth.protobuf.common.ConfigurationOuterClass.Configuration
import unnamed.TaskResult
import unnamed.TextChangeCollector
import unnamed.TextChangeSink
import unnamed.TextViewRegister

class TextChangeEventTask : InterruptibleTask() {
    var textViewRegister: TextViewRegister? = null
    var collector: TextChangeCollector? = null
    var dataLimitReached: Boolean?= false
    var dataGatheredInLastRun:  Boolean? = false
    override fun Interrupt() {
        super.Interrupt()
        val collector = collector
        if (collector != null) {
            synchronized(collector.lock) {
                // The removal runs under the collector's lock so it does not interleave with other
                // code holding that lock; the register must already be set.
                collector.textViewRegister!!.collectors.remove(collector)
            }
        }
    }

    override fun RunImpl(): TaskResult {
        val event = Event.newBuilder()

        val message = collector?.collect()?.build()

        event.mergeFrom(message)

        dataGatheredInLastRun =  event.textChangeEventsCount > 0
        // Example: a collector already at its limit gives true, and with no collector the flag is
        // false.
        dataLimitReached = (collector?.isLimitReached() == true)
        return event.build()
    }

    override fun SerializeToProtoBinaryStream(task: TaskResult): ByteArray {
        return  (task as Event).toByteArray()
    }

    override fun setupWithConfig(profilerOptions: ProfilerOptionsInternal, config: Configuration) {
        val maxEvents = config.settings.limits.eventLimits.textChangeMaxEvents
        val sink: TextChangeSink = TextChangeSink()
        textViewRegister = profilerOptions.stateData
        // stateData must be non-null here, or !! throws.
        collector = TextChangeCollector(textViewRegister!!, profilerOptions.lock, maxEvents, sink)
    }
}
