/*
 * Helpers that create FlowProvider instances tied to a ViewModel's viewModelScope, one holding
 * state and starting from initValue, one shared and with no initial value. The emit() overload
 * lets a provider with a Unit parameter emit without passing an argument.
 */
package io.bridge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun FlowProvider<Unit, *>.emit() = emit(Unit)

fun <P : Any, R> ViewModel.buildStateFlowProvider(
    initValue: R,
    context: CoroutineContext = EmptyCoroutineContext,
    collect: suspend (P) -> R
): FlowProvider<P, R> = StateFlowProvider(
    initValue,
    viewModelScope,
    context,
    collect
)

fun <P, R> ViewModel.buildSharedFlowProvider(
    context: CoroutineContext = EmptyCoroutineContext,
    collect: suspend (P) -> R
): FlowProvider<P, R> = SharedFlowProvider(viewModelScope, context, collect)
