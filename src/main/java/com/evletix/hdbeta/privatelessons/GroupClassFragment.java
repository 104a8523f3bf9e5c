/*
 * Shows a paged list of group courses for the stored venue and opens the detail screen for a
 * tapped row. initView sets up the RecyclerView and an adapter over the shared items list;
 * initData wires pull-to-refresh, which resets to page 1 and clears the list, and load-more, which
 * requests the next page, and then makes the first request. Each successful response appends its
 * rows and turns off load-more once page reaches the server's page count, while a failure steps
 * page back. EventBus events of type 6710886 or 4473924 with true data reload from page 1.
 */
package com.evletix.hdbeta.privatelessons;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseFragment;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.privatelessons.adapter.GroupClassAdapter;
import com.evletix.hdbeta.privatelessons.bean.GroupClassBean;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class GroupClassFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;
    GroupClassAdapter adapter;
    /**
     * The adapter is built with this list, and the code only clears it or appends to it, then
     * calls notifyDataSetChanged.
     */
    List<GroupClassBean.DataBean.ItemsBean> items;
    /**
     * One-based number of the page requested most recently.
     */
    int page = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView() {
        //注册EventBus
        EventBus.getDefault().register(this);
        recyclerView.setClipToPadding(true);
        recyclerView.setPadding(0, UIUtils.px2dip(activity,16f),0,UIUtils.px2dip(activity,16f));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        items = new ArrayList<>();
        srLayout.setEnableLoadmore(true);
        adapter = new GroupClassAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and stepped back in onFailed; for
                // example, if loading page 2 fails, page returns to 1 and the next load-more asks
                // for page 2 again.
                page += 1;
                getGroupClassList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Rows are cleared before the request, so the list is empty while page 1 reloads.
                items.clear();
                adapter.notifyDataSetChanged();
                getGroupClassList();
            }
        });
        // When offline no first request is made, and the list stays empty until the user pulls to
        // refresh.
        if(NetUtil.isNetworkConnected()){
            getGroupClassList();
        }
    }

    private void getGroupClassList() {
        // The venue id comes from stored preferences, with an empty string if none is saved.
        String url = "http://memberapi.gymapp.example/v1/charge-class-number"
                +"?venueId="+ SpUtils.getInstance().getString("login_venueId","")
                +"&page=" + page;

        OkHttpManager.get(url, recyclerView, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                endRefresh();
                GroupClassBean classBean = ParseUtils.parseJson(response, GroupClassBean.class);
                if(classBean.getCode() == 1){
                    // The no-data image depends only on whether the latest page had rows, not on
                    // the size of the whole list.
                    if(classBean.getData().getItems().size()>0){
                        ivNoData.setVisibility(View.GONE);
                        items.addAll(classBean.getData().getItems());
                    }else{
                        ivNoData.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // With a page count of 3, loading page 3 gives 3 >= 3, which stops further
                    // load-more; the next successful page-1 load turns it back on.
                    srLayout.setLoadmoreFinished(page>=classBean.getData().get_meta().getPageCount());
                }else{
                    UIUtils.showT(classBean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                endRefresh();
                // page never drops below 1, so a failed refresh still asks for page 1 next time.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Both indicators are checked because this callback serves both pull-to-refresh and load-more
     * requests.
     */
    private void endRefresh() {
        if(srLayout!=null&&srLayout.isRefreshing()){
            srLayout.finishRefresh();
        }
        if(srLayout!=null&&srLayout.isLoading()){
            srLayout.finishLoadmore();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, GroupClassDetailActivity.class);
        // position indexes the same list the adapter shows; TAG 1 makes the detail screen show its
        // buy button.
        intent.putExtra("COURSERID",items.get(position).getId());
        intent.putExtra("TAG",1);
        activity.startActivity(intent);
    }
    //收到刷新事件时重新加载列表
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventComming(EventMessage msg) {
        if(msg.getType() == 6710886 || msg.getType() == 4473924){
            // The event data must be a Boolean, because the cast throws on any other type and
            // unboxing throws on null.
            boolean refresh = (boolean) msg.getData();
            if(refresh){
                items.clear();
                adapter.notifyDataSetChanged();
                // This is the same reset as a pull-to-refresh, but without the refresh indicator.
                page = 1;
                getGroupClassList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register call in initView, so a recreated view
        // registers again without keeping a duplicate subscription.
        EventBus.getDefault().unregister(this);
    }
}
