/*
 * Lists the packages for one card category. The TAG intent extra chooses both the title and the
 * request type: 0 means course packages with type=class, and any other value, including the -1
 * default, means service packages with type=server. The list loads once on start when online and
 * again on each pull-to-refresh. A successful response refills the classPackages list the adapter
 * was built on and then notifies the adapter. An empty data array hides the list and shows the
 * no-data image, while errors only close the dialog and the refresh indicator.
 */
package com.evletix.hdbeta.mine;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.adapter.ClassPackageAdapter;
import com.evletix.hdbeta.mine.bean.ClassPackage;
import com.evletix.hdbeta.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassPackageActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;
    private ClassPackageAdapter classPackageAdapter;
    /**
     * The adapter is given this same list object, so it must be cleared and refilled in place, not
     * replaced, for notifyDataSetChanged to show the new rows.
     */
    private List<ClassPackage> classPackages;
    private String cardCategoryId;
    /**
     * Read once in initView: 0 selects course packages, and anything else selects service
     * packages.
     */
    private int tag;


    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView() {
        tag = getIntent().getIntExtra("TAG", -1);
        if (tag == 0) {
            setTitleText("课程套餐");
        } else {
            setTitleText("服务套餐");
        }
        // Null if the extra is absent; StringBuffer then appends the text "null" to the query.
        cardCategoryId = getIntent().getStringExtra("CARDCATEGORYID");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        classPackages = new ArrayList<>();
        classPackageAdapter = new ClassPackageAdapter(classPackages);
        // The adapter gets the same 0/1 split, so the -1 default for a missing extra becomes 1.
        if (tag == 0) {
            classPackageAdapter.setTag(0);
        } else {
            classPackageAdapter.setTag(1);
        }
        recyclerView.setAdapter(classPackageAdapter);
    }

    private void initData() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetUtil.isNetworkConnected()) {
                    getClassPackage();
                } else {
                    // Without a connection, the refresh header is closed right away so it does not
                    // keep spinning.
                    endRefresh();
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }
        });
        // Only this first load shows the progress dialog; a pull-to-refresh relies on the refresh
        // header instead.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            getClassPackage();
        }
    }

    private void getClassPackage() {
        // For cardCategoryId 5 and tag 0, the URL ends with
        // get-class-package?cardCategoryId=5&type=class; the value is appended as is, with no
        // encoding.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://memberapi.gym.example/v1/api-member-card/get-class-package?")
                .append("cardCategoryId")
                .append("=")
                .append(cardCategoryId);
        if (tag == 0) {
            stringBuffer.append("&type=class");
        } else {
            stringBuffer.append("&type=server");
        }
        OkHttpManager.get(stringBuffer.toString(), recyclerView, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String response) {
                // Both indicators are closed before parsing, so they still close when the JSON
                // cannot be parsed.
                cancelDia();
                endRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // If the data key is missing or is not an array, the list and the no-data
                        // image are left as they were.
                        if (data != null) {
                            if (data.length() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ivNoData.setVisibility(View.GONE);
                                // Clearing before the loop replaces the rows instead of appending
                                // to them, so repeated refreshes do not duplicate entries.
                                classPackages.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    ClassPackage classPackage = new ClassPackage();
                                    // Only name and number are copied into each row; org.json's
                                    // optString gives an empty string for a missing key.
                                    JSONObject packageJson = data.optJSONObject(i);
                                    classPackage.setName(packageJson.optString("name"));
                                    classPackage.setNumber(packageJson.optString("number"));
                                    classPackages.add(classPackage);
                                }
                                refreshLayout.finishRefresh();
                                classPackageAdapter.notifyDataSetChanged();
                            } else {
                                // An empty array shows the no-data image in place of the list.
                                recyclerView.setVisibility(View.GONE);
                                ivNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
                endRefresh();
            }
        });
    }

    /**
     * Finishes only a refresh that is in progress, and skips the call when the layout reference
     * has been cleared.
     */
    private void endRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(true);
        }
    }


}
