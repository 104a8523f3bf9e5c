/*
 * Shows the member's small-group classes as a paged list with pull-to-refresh and load-more, and
 * opens a class's detail screen when an item is tapped. classItems is the one list shared by the
 * adapter, the response handler and the click handler. Refresh empties it and resets pageIndex to
 * 1, load-more raises pageIndex, and each successful response appends that page's items. The
 * request URL is built from the stored account id and pageIndex, so pageIndex must be set before
 * getGroupClassList runs. After each response the spinner is stopped, and load-more is turned off
 * once the last page arrives.
 */
package com.evletix.hdbeta.mine.course;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseFragment;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.privatelessons.GroupClassDetailActivity;
import com.evletix.hdbeta.privatelessons.adapter.GroupClassAdapter;
import com.evletix.hdbeta.privatelessons.bean.GroupClassBean;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的小团体课
 */
public class MyGroupClassFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;
    GroupClassAdapter adapter;
    /**
     * Owned here and handed to the adapter by reference, so every change must be followed by
     * notifyDataSetChanged.
     */
    List<GroupClassBean.DataBean.ItemsBean> classItems;
    /**
     * 1-based page number sent with each request. No path lowers it below 1.
     */
    int pageIndex = 1;

    @Override
    protected void initView() {
        recyclerView.setClipToPadding(true);
        // Top and bottom padding use the same converted value. With clipToPadding set, items are
        // not drawn into that padding while scrolling.
        recyclerView.setPadding(0, UIUtils.px2dip(activity, 16.0F), 0, UIUtils.px2dip(activity, 16.0F));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        classItems = new ArrayList<>();
        srLayout.setEnableLoadmore(true);
        // The adapter holds the same list object as classItems, so appending to classItems is
        // enough to show new rows.
        adapter = new GroupClassAdapter(classItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request (a failed request takes it back), and the
                // response appends to classItems.
                pageIndex++;
                getGroupClassList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                // The list is emptied and the adapter notified before the request, so old rows
                // disappear and page 1 is not appended after them.
                classItems.clear();
                adapter.notifyDataSetChanged();
                getGroupClassList();
            }
        });
        // The listener is set before this check, so pull-to-refresh still works when the first
        // load is skipped for lack of a connection.
        if (NetUtil.isNetworkConnected()) getGroupClassList();
    }

    private void getGroupClassList() {
        String accountId = SpUtils.getInstance().getString("member_account_id", "");
        String requestUrl = "http://api.example/v1/charge-class-number?accountId=" + accountId + "&page=" + pageIndex;
        OkHttpManager.get(requestUrl, recyclerView, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String s) {
                // Spinners are stopped before parsing, so they also end when the server returns an
                // error code.
                endRefresh();
                GroupClassBean bean = ParseUtils.parseJson(s, GroupClassBean.class);
                if (bean.getCode() == 1) {
                    // An empty page shows the no-data image and leaves any rows already in
                    // classItems in place.
                    if (bean.getData().getItems().size() > 0) {
                        ivNoData.setVisibility(View.GONE);
                        classItems.addAll(bean.getData().getItems());
                    } else {
                        ivNoData.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Example with pageCount 3: pages 1 and 2 leave load-more on, and page 3 marks
                    // it finished. A later refresh sends page 1, which passes false and turns it
                    // back on.
                    srLayout.setLoadmoreFinished(pageIndex >= bean.getData().get_meta().getPageCount());
                } else {
                    UIUtils.showT(bean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                // The next load-more asks for the same page again. For example, a failure on page
                // 3 resets pageIndex to 2, and the next load-more requests 3. A failure on page 1
                // leaves it at 1.
                if (pageIndex > 1) pageIndex--;
                endRefresh();
            }
        });
    }

    private void endRefresh() {
        // srLayout is set to null by the binding's unbind, so these checks cover a response that
        // arrives after the views are gone.
        if (srLayout != null && srLayout.isRefreshing()) {
            srLayout.finishRefresh();
        }
        // Refresh and load-more each need their own finish call, so both states are checked
        // separately.
        if (srLayout != null && srLayout.isLoading()) {
            srLayout.finishLoadmore();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        Intent intent = new Intent(activity, GroupClassDetailActivity.class);
        // pos indexes classItems directly, which matches the rows because the adapter was built on
        // this same list.
        intent.putExtra("COURSERID", classItems.get(pos).getId());
        intent.putExtra("TAG", 0);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }
}
