/*
 * Turns audio mode events into protobuf Event results for each task run. setupWithConfig builds an
 * AudioModeCollector capped by the configured audio mode maximum, registers it with the session's
 * event registry under AUDIO_MODE, and starts an AudioModeMonitor that reports to the same
 * observer. Each RunImpl then drains the collector into one Event and updates the two status
 * flags. Interrupt only stops the monitor, while Finish also drops it and unregisters the
 * collector, so setup must run first for either to have an effect.
 */
package com.sytalor.library.internal.tasks.behav

import com.sytalor.library.internal.Impl
import com.sytalor.library.internal.InterruptibleTask
import com.sytalor.library.internal.ProfilerOptionsInternal
import nth.protobuf.android.EventOuterClass.Event
import nth.protobuf.common.ConfigurationOuterClass.Configuration
import unnamed.AudioModeCollector
import unnamed.AudioModeMonitor
import unnamed.AudioModeMonitorFactory
import unnamed.AudioModeSink
import unnamed.DefaultAudioModeMonitorFactory
import unnamed.EventObserver
import unnamed.EventRegistry
import unnamed.EventType
import unnamed.Logger
import unnamed.TaskResult

class AudioModeEventTask(private val audioModeMonitorFactory: AudioModeMonitorFactory = DefaultAudioModeMonitorFactory()) :
    InterruptibleTask() {

    /**
     * Stops monitoring but keeps the monitor reference and the collector registration; Finish does
     * the full teardown.
     */
    override fun Interrupt() {
        audioModeMonitor?.stop()
    }

    override fun Finish() {
        audioModeMonitor?.stop()
        audioModeMonitor = null
        // Unregisters only when setup found a session observer, which matches the register call
        // there.
        if (collector != null && eventObserver != null) {
            (eventObserver as EventRegistry).unregister(kEventTypeAudioMode, collector as AudioModeCollector)
        }
    }
    private var eventObserver: EventObserver? = null
    private var audioModeMonitor: AudioModeMonitor? = null
    var collector: AudioModeCollector? = null

    private val kEventTypeAudioMode = EventType.AUDIO_MODE
    private val TAG = "AudioModeEventTask"
    var dataGatheredInLastRun:  Boolean? = false

    override fun RunImpl(): TaskResult {
        val event = Event.newBuilder()
        try {
            // If setupWithConfig has not run, the collector is null, so the run returns an empty
            // Event and the flag below becomes false.
            val ae = collector?.collect()?.build()
            if (ae != null ){
                event.mergeFrom(ae)
            }
            dataGatheredInLastRun = event.audioModeEventsCount > 0
            dataLimitReached = (collector?.isLimitReached() == true)
        } catch (e: Exception) {
            // When collect throws, both flags keep their values from the previous run and the
            // event built so far is still returned.
            Logger.logError(TAG, "RunImpl", e)
        }
        return event.build()
    }

    override fun SerializeToProtoBinaryStream(task: TaskResult): ByteArray {
        return (task as Event).toByteArray()
    }

    override fun setupWithConfig(profilerOptions: ProfilerOptionsInternal, config: Configuration) {
        eventObserver = profilerOptions.sessionInfo
        val maxEvents = config.settings.limits.eventLimits.audioModeMaxEvents
        val sink = AudioModeSink()
        collector = AudioModeCollector(maxEvents, sink)

        // The cast sits outside the try, so sessionInfo must also be an EventRegistry, or setup
        // throws.
        if (eventObserver != null) {
            (eventObserver as EventRegistry).register(kEventTypeAudioMode, collector as AudioModeCollector)
        }

        try {
            val context = Impl.appContext
            if (eventObserver != null) {
                // The monitor is built directly, so only the default factory is accepted
                audioModeMonitorFactory as DefaultAudioModeMonitorFactory
                // A null Impl.appContext throws here and is likewise only logged.
                audioModeMonitor = AudioModeMonitor(context!!, eventObserver!!)
                audioModeMonitor!!.start()
            }
        } catch (e: Exception) {
            Logger.logError("AudioModeEventTask", "Setup", e)
        }
    }

    var dataLimitReached: Boolean?= false

}
