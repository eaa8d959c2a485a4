/*
 * Collects information about each display through a collector and packs it into a DisplayTask
 * protobuf message, which SerializeToProtoBinaryStream then turns into bytes.
 */
package com.sytalor.library.internal.tasks.early

import com.sytalor.library.internal.Impl
import com.sytalor.library.internal.JavaTask
import nth.protobuf.android.DisplayTaskOuterClass.Display
import nth.protobuf.android.DisplayTaskOuterClass.DisplayTask as DisplayTaskMessage
import nth.protobuf.common.Types.BoolValue
import nth.protobuf.common.Types.Int32Value
import nth.protobuf.common.Types.StringValue
import unnamed.Collector
import unnamed.DisplayCollector
import unnamed.ProtoTask

class DisplayTask : JavaTask {

    val collector: Collector

    /**
     * Throws a NullPointerException if Impl.appContext has not been set before this constructor
     * runs.
     */
    constructor() : this(DisplayCollector(Impl.appContext!!))

    constructor(collector: Collector) {
        this.collector = collector
    }


    override fun SerializeToProtoBinaryStream(task : ProtoTask): ByteArray {
        // The task passed in must be the DisplayTaskMessage built by RunImpl, or the cast throws.
        return (task as DisplayTaskMessage).toByteArray()
    }

    override fun RunImpl(): ProtoTask {
        val builder= DisplayTaskMessage.newBuilder()
        // Requires the collector to be a DisplayCollector, because any other Collector makes this
        // cast throw.
        val displayInfo =  (collector as DisplayCollector).collect()
        // Each collected entry becomes one Display message, in collection order, with every field
        // wrapped in an Int32Value, StringValue or BoolValue; an empty list yields a message with
        // no displays.
        builder.addAllDisplays(displayInfo.map {
            Display.newBuilder()
                .setDisplayId(Int32Value.newBuilder().setValue(it.displayId).build())
                .setName(StringValue.newBuilder().setValue(it.name).build())
                .setIsValid(BoolValue.newBuilder().setValue(it.isValid).build())
                .setIsDefaultDisplay(BoolValue.newBuilder().setValue(it.isDefaultDisplay).build())
                .setWidth(Int32Value.newBuilder().setValue(it.width).build())
                .setHeight(Int32Value.newBuilder().setValue(it.height).build())
                .setDensityDpi(Int32Value.newBuilder().setValue(it.densityDpi).build())
                .setIsHdr(BoolValue.newBuilder().setValue(it.isHdr).build())
                .setIsSecure(BoolValue.newBuilder().setValue(it.isSecure).build())
                .setIsPresentation(BoolValue.newBuilder().setValue(it.isPresentation).build())
                .setIsRound(BoolValue.newBuilder().setValue(it.isRound).build())
                .build()
        })
        return builder.build()
    }
}
