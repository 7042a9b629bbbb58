/*
 * Turns a stream of query parameters into paged results that are cached in the view model's scope.
 * Each emit call pushes parameters into a one-slot replaying shared flow. flatMapLatest then drops
 * the previous Pager and builds a new one, whose paging source calls the supplied load function
 * with the paging load params and those parameters. Collecting the returned object collects the
 * cached flow, so collectors see only the pages of the most recent parameters.
 */
package io.bridge.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest

/** Paged results: each emit(params) starts a new paging run whose pages this flow gives. */
interface PagingFlowCollector<P, V : Any> : Flow<PagingData<V>> {
    fun emit(params: P)
}

/** Pages of PAGE_SIZE (the size the requests ask for), the first one too. */
const val PAGE_SIZE = 10

@OptIn(ExperimentalCoroutinesApi::class)
fun <P, V : Any> buildPagingFlowCollector(
    viewModel: ViewModel,
    load: suspend (PagingSource.LoadParams<Int>, P) -> PagingSource.LoadResult<Int, V>
): PagingFlowCollector<P, V> = object : PagingFlowCollector<P, V> {

    // A replay of one lets a collector that subscribes after emit still receive the last
    // parameters. With DROP_OLDEST, tryEmit never fails, and a newer value replaces one not yet
    // consumed.
    private val params = MutableSharedFlow<P>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val flow = params.flatMapLatest { p ->
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
            object : PagingSource<Int, V>() {
                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, V> =
                    try {
                        // Any Exception thrown by load is wrapped in LoadResult.Error, so the
                        // paging library reports it as a load error for this page.
                        load(params, p)
                    } catch (e: Exception) {
                        LoadResult.Error(e)
                    }

                /**
                 * A null refresh key makes a refresh start again from the initial key, which is
                 * null here because the Pager is given none.
                 */
                override fun getRefreshKey(state: PagingState<Int, V>): Int? = null
            }
        }.flow
    }.cachedIn(viewModel.viewModelScope)

    override fun emit(params: P) {
        this.params.tryEmit(params)
    }

    override suspend fun collect(collector: FlowCollector<PagingData<V>>) = flow.collect(collector)
}
