/*
 * Setters chain, so a screen configures the list before it is shown. load adds the page number,
 * page size, current uid and ticket to CommonParams and sends a GET through HttpManager. The reply
 * goes through the ListParser into showPage, which replaces or appends rows and tells the adapter
 * whether more pages remain. page holds the last page shown, and load-more asks for the one after
 * it.
 */
package com.ixrovio.tmxq.base.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.tmxq.R;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;

import json.JsonResponse;
import params.CommonParams;

import java.util.List;
import java.util.Map;

/**
 * A paged list from one server address: the first page loads when the list shows, pulling down
 * reloads it, scrolling to the end loads the next one. The screen supplies the address, the
 * adapter and how the rows are read from a response.
 */
public class BaseListFragment extends BaseFragment {

    /**
     * Turns one reply into its rows; a null result counts as an empty page.
     */
    public interface ListParser {
        List parse(JsonResponse response);
    }

    /**
     * Pages are counted from 1; refresh, reload and the first load all restart here.
     */
    private static final int FIRST_PAGE = 1;

    /**
     * While this is null or empty, load sends nothing.
     */
    private String url;
    private String pageKey = "pageNum";
    /**
     * Sent as "pageSize" and also compared with the row count to tell whether more pages remain.
     */
    private int pageSize = 20;
    /**
     * Changed only in showPage, so a failed load-more leaves it as it was and the retry asks for
     * the same page again.
     */
    private int page = FIRST_PAGE;
    private CharSequence emptyText;
    /**
     * Without an adapter no rows are shown and no load-more is set up.
     */
    private BaseQuickAdapter adapter;
    private ListParser parser;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    public BaseListFragment setUrl(String url) {
        this.url = url;
        return this;
    }

    public BaseListFragment setListUrl(String url) {
        return setUrl(url);
    }

    /**
     * The name of the page-number parameter ("pageNum" unless set).
     */
    public BaseListFragment setPageKey(String pageKey) {
        this.pageKey = pageKey;
        return this;
    }

    /**
     * With 20, a page of 20 rows keeps load-more on and a page of 7 ends it.
     */
    public BaseListFragment setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public BaseListFragment setEmptyText(CharSequence emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    public BaseListFragment setEmptyMessage(CharSequence emptyText) {
        return setEmptyText(emptyText);
    }

    public BaseListFragment setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseListFragment setListParser(ListParser parser) {
        this.parser = parser;
        return this;
    }

    public BaseListFragment setDataParser(ListParser parser) {
        return setListParser(parser);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onFindViews() {
        refreshLayout = mView.findViewById(R.id.base_list_refresh);
        recyclerView = mView.findViewById(R.id.base_list_recycler);
    }

    @Override
    public void onSetListener() {
        // Pulling down always restarts at page one and replaces the rows.
        refreshLayout.setOnRefreshListener(() -> load(FIRST_PAGE));
    }

    @Override
    public void initiate() {
        // The adapter must be set before the view is created, since it is read only here.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            // page is read when load-more fires, so it follows the last page shown.
            adapter.setOnLoadMoreListener(() -> load(page + 1), recyclerView);
        }
        load(FIRST_PAGE);
    }

    @Override
    public void onReloadData() {
        load(FIRST_PAGE);
    }

    private void load(final int pageToLoad) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> params = CommonParams.create();
        params.put(pageKey, String.valueOf(pageToLoad));
        params.put("pageSize", String.valueOf(pageSize));
        // uid and ticket are read anew for each request.
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(url, params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                // The spinner stops on both outcomes.
                refreshLayout.setRefreshing(false);
                // A failed first page is replaced by the network-error page, whose tap reloads
                // page one; a failed later page marks load-more as failed.
                if (pageToLoad == FIRST_PAGE) {
                    showNetworkErr();
                } else if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(JsonResponse response) {
                refreshLayout.setRefreshing(false);
                // Without a parser every reply reads as an empty page.
                List rows = parser != null ? parser.parse(response) : null;
                showPage(pageToLoad, rows);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void showPage(int loadedPage, List rows) {
        if (adapter == null) {
            return;
        }
        page = loadedPage;
        int count = rows == null ? 0 : rows.size();
        if (loadedPage == FIRST_PAGE) {
            // Takes away a network-error page left by an earlier failed load.
            hideStatus();
            adapter.setNewData(rows);
            // The empty view is set only when page one comes back empty.
            if (count == 0) {
                View empty = getEmptyView(recyclerView, emptyText == null ? "" : emptyText.toString());
                adapter.setEmptyView(empty);
            }
        } else if (count > 0) {
            adapter.addData(rows);
        }
        // With pageSize 20: page 3 with 20 rows completes, and the next scroll asks for 4; 12 rows
        // end load-more. An empty page one also ends it.
        if (count < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }
}
