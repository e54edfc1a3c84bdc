package androidx.paging

import androidx.lifecycle.LiveData

/*
 * Replacement for the two paging 2.1 Kotlin extensions the view models call (paging-runtime-ktx and
 * paging-common-ktx are not served here); each hands on to the served paging classes.
 */

/** A PagedList.Config from named values; the builder sets the prefetch distance (the page size). */
fun Config(pageSize: Int, enablePlaceholders: Boolean, initialLoadSizeHint: Int, maxSize: Int): PagedList.Config =
    PagedList.Config.Builder()
        .setPageSize(pageSize)
        .setEnablePlaceholders(enablePlaceholders)
        .setInitialLoadSizeHint(initialLoadSizeHint)
        .setMaxSize(maxSize)
        .build()

/** LiveData of PagedLists loaded from this factory. */
fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(config: PagedList.Config): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, config).build()
