/*
 * Drives a paged list in a refresh layout. The page counter is the state shared by the refresh and
 * load-more listeners, the caller's refreshFun and the observer from handApiObserver. A LoadSir
 * service wraps the layout to show a loading, empty, error or no-network view when the list has
 * nothing to show. The constructor sets a default linear layout manager, attaches the adapter and
 * installs both listeners, so building the helper wires the whole list.
 */
package com.ixbelix.pat.ui.helper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseRecyclerAdapter
import com.ixbelix.pat.ui.helper.loadsir.EmptyCallback
import com.ixbelix.pat.ui.helper.loadsir.ErrorCallback
import com.ixbelix.pat.ui.helper.loadsir.LoadSirHelper
import com.ixbelix.pat.ui.helper.loadsir.LoadingCallback
import com.ixbelix.pat.ui.helper.loadsir.NotNetworkCallback
import com.kingja.loadsir.core.LoadService
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.io.IOException

/**
 * Paged list: pull-to-refresh loads page 1 and replaces the data, load-more loads page + 1 and
 * appends it. refreshFun issues the request for [page] and hands its result to handApiObserver().
 */
class RefreshHelper<T>(
    private val refreshLayout: RefreshLayout,
    recyclerView: RecyclerView,
    private val adapter: BaseRecyclerAdapter<*, T>,
    private val refreshFun: () -> Unit,
) {
    var page = 1

    /** State views around the refresh layout; tapping the error view reloads. */
    val mLoadService: LoadService<*>? = LoadSirHelper.register(refreshLayout.layout) {
        mLoadService?.showCallback(LoadingCallback::class.java)
        onRefresh()
    }

    init {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener { onRefresh() }
        refreshLayout.setOnLoadMoreListener {
            page++
            refreshFun()
        }
    }

    fun onRefresh() {
        page = 1
        refreshFun()
    }

    fun handApiObserver(): ApiObserver<List<T>?> = ApiObserver(
        showLoading = false,
        onResultFailure = { e ->
            if (page > 1) {
                page--
                refreshLayout.finishLoadMore(false)
            } else {
                refreshLayout.finishRefresh(false)
            }
            if (adapter.itemCount == 0) {
                mLoadService?.showCallback(if (e is IOException) NotNetworkCallback::class.java else ErrorCallback::class.java)
            }
        },
        onResultSuccess = { list ->
            val data = list.orEmpty()
            if (page == 1) {
                adapter.setDatas(data.toMutableList())
                refreshLayout.finishRefresh()
                // An empty first page also stops load-more, and the empty view is shown.
                refreshLayout.setNoMoreData(data.isEmpty())
                if (data.isEmpty()) mLoadService?.showCallback(EmptyCallback::class.java) else mLoadService?.showSuccess()
            } else if (data.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                val start = adapter.datas.size
                adapter.datas.addAll(data)
                adapter.notifyItemRangeInserted(start, data.size)
                refreshLayout.finishLoadMore()
            }
        },
    )
}
