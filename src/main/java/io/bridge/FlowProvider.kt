package io.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * A request whose results are collected as a flow: each emit(params) runs the provider's work and
 * sends Start, Complete and then Successful or Failure.
 */
interface FlowProvider<P, R> : Flow<FlowResult<R>> {
    fun emit(params: P)
}

sealed class FlowResult<out R> {
    class Start(val time: Long) : FlowResult<Nothing>()
    class Complete(val time: Long) : FlowResult<Nothing>()
    class Failure(val throwable: Throwable) : FlowResult<Nothing>()
    class Successful<R>(val result: R) : FlowResult<R>()
}

/**
 * Like StateFlowProvider, but nothing is replayed: a collector sees only the emissions made
 * while it collects, each of them in full.
 */
class SharedFlowProvider<P, R>(
    private val scope: CoroutineScope,
    private val context: CoroutineContext,
    var collect: suspend (P) -> R
) : FlowProvider<P, R> {

    private val flow = MutableSharedFlow<FlowResult<R>>(extraBufferCapacity = 16)

    override fun emit(params: P) {
        scope.launch {
            val time = System.currentTimeMillis()
            flow.emit(FlowResult.Start(time))
            val result = runCatching { withContext(context) { collect(params) } }
            flow.emit(FlowResult.Complete(time))
            flow.emit(result.fold({ FlowResult.Successful(it) }, { FlowResult.Failure(it) }))
        }
    }

    override suspend fun collect(collector: FlowCollector<FlowResult<R>>) = flow.collect(collector)
}
