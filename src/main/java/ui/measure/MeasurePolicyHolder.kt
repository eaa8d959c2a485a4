/*
 * Holds the current MeasurePolicy in state and answers intrinsic and node size queries. Each query
 * passes the layoutNode's measure scope, its min or max measurables, and the given size to the
 * matching policy method.
 */
package ui.measure

import layout.MeasurePolicy
import runtime.mutableStateOf

/**
 * Class to host a [MeasurePolicy] as well as the intrinsic measurement methods.
 */
internal class MeasurePolicyHolder (
    private val layoutNode: LayoutNode,
    policy: MeasurePolicy
) {
    /**
     * Every read and write of the policy goes through this state object, not a plain field.
     */
    private val policyState = mutableStateOf(policy)

    private var policy: MeasurePolicy
        get() = policyState.value
        set(value) {
            policyState.value = value
        }

    /**
     * The min variants pass minMeasurables and the max variants pass maxMeasurables. A width query
     * and its height query differ only in which policy method is called.
     */
    fun minIntrinsicWidth(width: Int) =
        policy.intrinsicWidth(
            layoutNode.measureScope(),
            layoutNode.minMeasurables(),
            width
        )

    fun minIntrinsicHeight(height: Int) =
        policy.intrinsicHeight(
            layoutNode.measureScope(),
            layoutNode.minMeasurables(),
            height
        )

    fun maxIntrinsicWidth(width: Int) =
        policy.intrinsicWidth(
            layoutNode.measureScope(),
            layoutNode.maxMeasurables(),
            width
        )

    fun maxIntrinsicHeight(height: Int) =
        policy.intrinsicHeight(
            layoutNode.measureScope(),
            layoutNode.maxMeasurables(),
            height
        )

    /**
     * Node sizes follow the same min/max split, but call nodeWidth and nodeHeight instead of the
     * intrinsic methods.
     */
    fun minNodeWidth(width: Int) =
        policy.nodeWidth(
            layoutNode.measureScope(),
            layoutNode.minMeasurables(),
            width
        )

    fun minNodeHeight(height: Int) =
        policy.nodeHeight(
            layoutNode.measureScope(),
            layoutNode.minMeasurables(),
            height
        )

    fun maxNodeWidth(width: Int) =
        policy.nodeWidth(
            layoutNode.measureScope(),
            layoutNode.maxMeasurables(),
            width
        )

    fun maxNodeHeight(height: Int) =
        policy.nodeHeight(
            layoutNode.measureScope(),
            layoutNode.maxMeasurables(),
            height
        )

    /**
     * Every query reads the policy from policyState when it is called, so later queries use the
     * new policy.
     */
    fun updatePolicy(measurePolicy: MeasurePolicy) {
        this.policy = measurePolicy
    }
}
