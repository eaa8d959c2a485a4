/*
 * Records accelerometer and gyroscope samples, plus touch samples delivered through the session's
 * event registry, and on each run emits only the motion samples that fall in a time window around
 * some touch. setupWithConfig must run first: it sets the per-source limits, the sampling period
 * and the windows, and then registers all three sources. RunImpl snapshots the buffers, filters
 * them, caps each source by its remaining limit, marks what it sends, prunes the buffers and
 * unregisters any source whose limit is used up. Finish removes all three sources. The limit
 * counters and the setup and teardown steps are guarded by lock.
 */
package com.sytalor.library.internal.tasks.behav.Commotion

import android.hardware.Sensor
import android.hardware.SensorEventListener
import com.sytalor.library.internal.Impl
import com.sytalor.library.internal.ProfilerOptionsInternal
import com.sytalor.library.internal.TaskLooper
import com.google.protobuf.MessageLite
import nth.protobuf.android.CommotionTaskOuterClass.CommotionTask
import nth.protobuf.android.CommotionTaskOuterClass.IMUSample
import nth.protobuf.android.EventOuterClass.Event
import nth.protobuf.android.TouchMessage.Touch
import nth.protobuf.common.ConfigurationOuterClass.Configuration
import unnamed.DefaultSensorManagerWrapper
import unnamed.EventObserver
import unnamed.EventRegistry
import unnamed.EventType
import unnamed.SensorBuffer
import unnamed.SensorManagerWrapper
import unnamed.SensorSample
import unnamed.TaskResult
import unnamed.TouchBuffer

/**
 * The default argument dereferences Impl.appContext with !!, so constructing the task without an
 * argument throws when the context is null.
 */
class SensorCommotionTask(private val sensorManagerWrapper: SensorManagerWrapper = DefaultSensorManagerWrapper(
    Impl.appContext!!
)
) : TaskLooper() {

    private var touchBuffer = TouchBuffer()
    private var accelerometerBuffer = SensorBuffer()
    private var gyroscopeBuffer = SensorBuffer()
    private var lock = Any()
    /**
     * Remaining sample budgets per source. They are set from config and reduced by each run's sent
     * count, and at zero or below the source counts as exhausted.
     */
    private var accLimitLeft: Int = 0
    private var gyroLimitLeft: Int = 0
    private var touchLimitLeft: Int = 0
    private var eventObserver: EventObserver? = null
    var dataLimitReached: Boolean? = false
    var dataGatheredInLastRun: Boolean? = true

    private fun cleanupSamples() {

        accelerometerBuffer.removeWhere { accSample: SensorSample ->
            isAccSampleStale(
                this, accSample
            )
        }

        gyroscopeBuffer.removeWhere { gyroSample: SensorSample ->
            isGyroSampleStale(
                this, gyroSample
            )
        }

        touchBuffer.removeWhere { touchSample: SensorSample ->
            isTouchSampleStale(
                this, touchSample
            )
        }
    }

    /**
     * Keeps a sensor sample if at least one touch has it within [touch - timeWindowBeforeMs, touch
     * + timeWindowAfterMs], inclusive at both ends. Each sample is added at most once, in input
     * order, and an empty touch list yields an empty result. Example: with before 500 and after
     * 200, a touch at 10000 gives the window 9500..10200, so 9600 is kept and 10300 is not, unless
     * another touch covers it.
     */
    private fun filterSensorEvents(
        sensorSamples: List<SensorSample>, touchSamples: List<SensorSample>
    ): List<SensorSample>{
            val filteredSamples: MutableList<SensorSample> = ArrayList()
            for (sensorSample in sensorSamples) {
                val timestamp = sensorSample.timestamp
                for (touchSample in touchSamples) {
                    val refTimestamp: Long = touchSample.timestamp
                    val windowLeft: Long = refTimestamp - timeWindowBeforeMs
                    val windowRight: Long = refTimestamp + timeWindowAfterMs
                    if (windowLeft > timestamp) {
                        continue
                    }
                    // Reached only when timestamp >= windowLeft; a sample past windowRight falls
                    // through to the next touch.
                    if ( windowRight >= timestamp) {
                        filteredSamples.add(sensorSample)
                        break
                    }
                }
            }
            return filteredSamples
    }

    /**
     * Only the touch limit sets dataLimitReached; an exhausted IMU limit just unregisters that
     * sensor's buffer so it stops receiving samples.
     */
    private fun handleLimits() {
            if (isTouchLimitReached) {
                removeTouchListener()
                dataLimitReached = true
            }
            if (isAccLimitReached) {
                unregisterSensor(accelerometerBuffer)
            }
            if (isGyroLimitReached) {
                unregisterSensor(gyroscopeBuffer)
            }
    }

    private fun prepareData(
            touches: List<SensorSample>,
            accSamples: List<SensorSample>,
            gyroSamples: List<SensorSample>
    ): MessageLite.Builder {

        // take needs a non-negative count, so the configured limits must not be negative;
        // subtracting at most the remaining budget keeps the counters at zero or above. Example:
        // touchLimitLeft 5 with 8 unsent touches sends the first 5 and leaves 0, which
        // handleLimits then treats as reached.
        val samplesToSendTouch: List<SensorSample> = touches.take(touchLimitLeft)
        val samplesToSendAcc: List<SensorSample> = accSamples.take(accLimitLeft)
        val samplesToSendGyro: List<SensorSample> = gyroSamples.take(gyroLimitLeft)

        synchronized(lock) {
                touchLimitLeft -= samplesToSendTouch.size
                accLimitLeft -= samplesToSendAcc.size
                gyroLimitLeft -= samplesToSendGyro.size
        }

            for (touchTrailPoint in samplesToSendTouch) {
                // Marking a touch as sent keeps it out of later sends, and marking a motion sample
                // lets cleanupSamples prune it right away.
                touchTrailPoint.sent = true
            }

            for (accPoint in samplesToSendAcc) {
                accPoint.sent = true
            }

            for (gyroPoint in samplesToSendGyro) {
                gyroPoint.sent = true
            }

        // Some data gathered
            dataGatheredInLastRun = !(samplesToSendAcc.isEmpty() && samplesToSendGyro.isEmpty() && samplesToSendTouch.isEmpty())

            val event =  Event.newBuilder()

            // Accelerometer and gyroscope samples go inside CommotionTask, while touches are added
            // to the Event builder itself; the casts assume each sample's data holds the matching
            // message type.
            return event.setCommotionTask(
                CommotionTask.newBuilder().addAllAccelerometer(samplesToSendAcc.map {
                       point1 -> point1.data as IMUSample
                })
                    .addAllGyroscope(samplesToSendGyro.map {
                        point1 -> point1.data as IMUSample
            }))
                .addAllTouches(
                    samplesToSendTouch.map {
                            point1 -> point1.data as Touch
            })
        }
    private fun registerSensorListener(
                listener: SensorEventListener,
                sensorType: Int,
                samplingPeriodUs: Int
            ) {
                (sensorManagerWrapper as DefaultSensorManagerWrapper).registerListener(listener, sensorType, samplingPeriodUs, taskHandler)
            }

    private fun registerTouchListener(profilerOptions: ProfilerOptionsInternal) {

           // Kept so that removeTouchListener can unregister from the same registry.
           eventObserver = profilerOptions.sessionInfo

            if (eventObserver != null) {
                (eventObserver as EventRegistry).register(EventType.TOUCH, touchBuffer)
            }

    }

    /**
     * Starts at 10000 microseconds, that is 100 Hz, until a positive configured period replaces
     * it.
     */
    private var samplingPeriodUs: Int = DEFAULT_SAMPLING_RATE_US
    private var timeWindowBeforeMs: Long = 0
    private var timeWindowAfterMs: Long = 0

    private fun setConfiguration(config: Configuration) {
            // The lock is reentrant, so taking it again when called from setupWithConfig does not
            // block.
            synchronized(lock) {
                touchLimitLeft = config.settings.limits.eventLimits.touchLimit
                accLimitLeft = config.settings.limits.eventLimits.imuSampleLimit
                gyroLimitLeft = config.settings.limits.eventLimits.imuSampleLimit
                val sampleRateConfig = config.settings.commotion.samplingPeriod
                // The configured period is in seconds. Example: 0.02 gives 20000 microseconds,
                // 0.001 gives 1000, which is raised to the 5000 floor (200 Hz), and zero or a
                // negative value keeps the current period.
                if (sampleRateConfig > 0.0f) {
                    samplingPeriodUs = Math.max(
                        (1000000.0f * sampleRateConfig).toInt(), MIN_SAMPLING_RATE_US
                    )
                }
                // Windows are configured in seconds and stored in milliseconds, so 0.5 becomes
                // 500.
                timeWindowBeforeMs = (1000.0f * config.settings.commotion.timeWindowBefore).toLong()
                timeWindowAfterMs = (1000.0f * config.settings.commotion.timeWindowAfter).toLong()
            }
        }

    val isAccLimitReached: Boolean
            get() = accLimitLeft <= 0

    val isGyroLimitReached: Boolean
            get() = gyroLimitLeft <= 0

    val isTouchLimitReached: Boolean
            get() = touchLimitLeft <= 0

    /**
     * Returns null when no observer was set and Unit otherwise; callers ignore the result.
     */
    private fun removeTouchListener(): Unit? {
            if (eventObserver != null) {
                (eventObserver as EventRegistry).unregister(EventType.TOUCH, touchBuffer)
                return Unit
            }
            return null
    }

    private fun unregisterSensor(listener: SensorEventListener) {
            (sensorManagerWrapper as DefaultSensorManagerWrapper).unregisterListener(listener)
    }

    override fun Finish() {
        synchronized(lock) {
                removeTouchListener()
                unregisterSensor(accelerometerBuffer)
                unregisterSensor(gyroscopeBuffer)
        }
    }

    override fun RunImpl(): TaskResult {

            val touchSamples = touchBuffer.snapshot()
            val accelerometerSamples = accelerometerBuffer.snapshot()
            val gyroscopeSamples = gyroscopeBuffer.snapshot()

            val filteredAcc: List<SensorSample> = filterSensorEvents(accelerometerSamples, touchSamples)
            val filteredGyro: List<SensorSample> = filterSensorEvents(gyroscopeSamples, touchSamples)

            // Get trail points which weren't send previously.
            val filteredTouches: MutableList<SensorSample> = ArrayList()
            // Touches stay buffered after being sent so they can still define windows for later
            // motion samples; only the unsent ones are passed on.
            for (touchTrailPoint in touchSamples) {
                if (!touchTrailPoint.sent) {
                    filteredTouches.add(touchTrailPoint)
                }
            }

            val commotionData = prepareData(filteredTouches, filteredAcc, filteredGyro)
            // Pruning right after prepareData drops the samples just marked sent in this run
            // rather than in the next one.
            cleanupSamples()
            // Runs after sending, so a budget used up in this run stops its source before the next
            // run.
            handleLimits()
            // Copies the prepared data into a fresh Event by merging the built message.
            return Event.newBuilder().mergeFrom(commotionData.build()).build()
    }

    override fun SerializeToProtoBinaryStream(task: TaskResult): ByteArray {
        return  (task as Event).toByteArray()
    }


    override fun setupWithConfig(profilerOptions: ProfilerOptionsInternal, config: Configuration) {
        synchronized(lock) {
            // Configuration comes first so that the limits and samplingPeriodUs are set before any
            // listener starts delivering samples.
            setConfiguration(config)
            registerTouchListener(profilerOptions)
            registerSensorListener(accelerometerBuffer, Sensor.TYPE_ACCELEROMETER, samplingPeriodUs)
            registerSensorListener(gyroscopeBuffer, Sensor.TYPE_GYROSCOPE, samplingPeriodUs)
        }
    }

    companion object {
        private const val DEFAULT_SAMPLING_RATE_US = 1000000 / 100
        private const val MIN_SAMPLING_RATE_US = 1000000 / 200
        /**
         * Extra second of age added to each window before a sample counts as stale.
         */
        private const val SENSOR_SAMPLE_TIME_MARGIN_MS = 1 * 1000

        /**
         * A touch is dropped only once it is sent and older than its after-window plus 1000 ms,
         * for example 1200 ms with a 200 ms window, so motion samples stamped inside that window
         * but not yet snapshotted can still match it.
         */
        private fun isTouchSampleStale(task: SensorCommotionTask, sample: SensorSample): Boolean {
            return ( sample.sent && System.currentTimeMillis() - sample.timestamp > task.timeWindowAfterMs + SENSOR_SAMPLE_TIME_MARGIN_MS)
        }

        /**
         * Motion samples are dropped as soon as they are sent, or once they are older than the
         * before-window plus 1000 ms, after which they can no longer fall in the window of a touch
         * stamped within the last second; timestamps are compared with System.currentTimeMillis().
         */
        private fun isAccSampleStale(task: SensorCommotionTask, sample: SensorSample): Boolean {
            return ( sample.sent || System.currentTimeMillis() - sample.timestamp > task.timeWindowBeforeMs + SENSOR_SAMPLE_TIME_MARGIN_MS)
        }

        /**
         * Same rule as isAccSampleStale, applied to gyroscope samples.
         */
        private fun isGyroSampleStale(task: SensorCommotionTask, sample: SensorSample): Boolean {
            return ( sample.sent || System.currentTimeMillis() - sample.timestamp > task.timeWindowBeforeMs + SENSOR_SAMPLE_TIME_MARGIN_MS)
        }
    }
}
