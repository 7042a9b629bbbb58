package io.bridge

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** buildSharedFlowProvider with the ViewModel passed as the first argument. */
fun <P, R> buildSharedFlowProvider(
    viewModel: ViewModel,
    context: CoroutineContext = EmptyCoroutineContext,
    collect: suspend (P) -> R
): FlowProvider<P, R> = viewModel.buildSharedFlowProvider(context, collect)

/** A provider read as a call: the provider itself. */
operator fun <P, R> FlowProvider<P, R>.invoke(): FlowProvider<P, R> = this
