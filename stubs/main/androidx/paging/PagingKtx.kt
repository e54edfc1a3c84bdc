package androidx.paging

import androidx.lifecycle.LiveData

/*
 * Replacement for the two paging 2.1 Kotlin extensions the view models call (paging-runtime-ktx and
 * paging-common-ktx are not served here); each hands on to the served paging classes.
 */

/** A PagedList.Config from named values; prefetch distance and initial load follow the page size. */
fun Config(
    pageSize: Int,
    prefetchDistance: Int = pageSize,
    enablePlaceholders: Boolean = true,
    initialLoadSizeHint: Int = pageSize * 3,
    maxSize: Int = PagedList.Config.MAX_SIZE_UNBOUNDED
): PagedList.Config = PagedList.Config.Builder()
    .setPageSize(pageSize)
    .setPrefetchDistance(prefetchDistance)
    .setEnablePlaceholders(enablePlaceholders)
    .setInitialLoadSizeHint(initialLoadSizeHint)
    .setMaxSize(maxSize)
    .build()

/** LiveData of PagedLists loaded from this factory. */
fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(config: PagedList.Config): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, config).build()
