/*
 * Runs a suspending job for each set of parameters and publishes its progress as a state flow of
 * FlowResult values: Start, then Complete followed by either Successful or Failure.
 */
package io.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class StateFlowProvider<P, R>(
    initValue: R,
    private val scope: CoroutineScope,
    private val context: CoroutineContext,
    var collect: suspend (P) -> R,

    ) : FlowProvider<P, R> {

    private val _flow = MutableStateFlow<FlowResult<R>>(FlowResult.Successful(initValue))

    private val flow
        get() = _flow.asStateFlow()

    @Suppress("UNCHECKED_CAST")
    override fun emit(params: P) {
        // Each emit starts its own job in scope; the shared start time ties a Start to its
        // matching Complete.
        scope.launch {
            val time = System.currentTimeMillis()
            val result = runCatching {
                _flow.value = FlowResult.Start(time)
                // The collect function runs in the given context; any exception it throws,
                // cancellation included, is caught by runCatching.
                withContext(context) { collect(params) }
            }
            result.exceptionOrNull()?.run {
                _flow.emit(FlowResult.Complete(time))
                _flow.value = FlowResult.Failure(this)
            } ?: run {
                _flow.value = FlowResult.Complete(time)
                _flow.value = FlowResult.Successful(result.getOrThrow())
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<FlowResult<R>>) = flow.collect(collector)
}
