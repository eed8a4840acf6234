package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * The pages of [flow] as Compose state, in the manner of paging-compose's `LazyPagingItems`: read
 * an item with [get] (which asks for more pages near it) and collect with [collect].
 */
class ViewModelHolder<T : Any>(private val flow: Flow<PagingData<T>>) {
    var itemSnapshotList by mutableStateOf(ItemSnapshotList<T>(0, 0, emptyList()))
        private set

    private val presenter = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            itemSnapshotList = snapshot()
        }
    }

    val itemCount: Int get() = itemSnapshotList.size

    /** How the first page stands: loading, loaded or failed. */
    val loadState: LoadState get() = presenter.loadStateFlow.value?.refresh ?: LoadState.Loading

    operator fun get(index: Int): T? {
        presenter[index]
        return itemSnapshotList[index]
    }

    fun peek(index: Int): T? = itemSnapshotList[index]

    suspend fun collect() = flow.collectLatest { presenter.collectFrom(it) }
}
