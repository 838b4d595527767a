package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Block run by ChannelFlowOperator.collectWithContextUndispatched: collects the operator's flow into the collector
internal class `ChannelFlowOperator$collectWithContextUndispatched$2`<S>(
    private val operator: ChannelFlowOperator<*, S>
) {
    /**
     * No channel is created here; every value goes straight from the upstream flow into the
     * collector.
     */
    suspend operator fun invoke(collector: FlowCollector<S>) {
        operator.flow.collect(collector)
    }
}
