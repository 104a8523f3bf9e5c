/*
 * Builds the group-class screen. It sets the toolbar title and subtitle from the venue id stored
 * in SpUtils, fetches that venue's course types, and creates one TabFragment page per type in a
 * view pager with a tab indicator and an underline indicator. It also posts a usage record form
 * whose response is ignored. mTabTitles and mFragmentList are rebuilt together in the same order
 * and handed to the pager adapter. The course-type callback relies on both lists having been
 * created in initView. Each time the fragment is shown again, the title, tabs and usage post are
 * refreshed from the venue id stored at that moment.
 */
package com.evletix.hdbeta.leagueclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseFragment;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.adaper.MyViewPagerAdapter;
import com.evletix.hdbeta.leagueclass.bean.CourseTypeBackData;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.UnderlinePageIndicatorEx;
import com.viewpagerindicator.NoPreloadViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeagueClassFragment extends BaseFragment {


    @BindView(R.id.tv_toolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.tab_viewpager)
    NoPreloadViewPager viewPager;
    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.underline_indicator)
    UnderlinePageIndicatorEx underlinePageIndicator;


    /**
     * Titles and pages share an index: the title at position i labels the page at position i.
     */
    private ArrayList<String> mTabTitles;
    private ArrayList<Fragment> mFragmentList;

    /**
     * The fragment is created without arguments; all of its data comes from SpUtils and the
     * network.
     */
    public static LeagueClassFragment newInstance() {
        return new LeagueClassFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible; hiding it triggers nothing.
        if (!hidden) {
            getCourseType();
            insertPhone();
            changTitle();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leagueclass;
    }

    @Override
    protected void initView() {
        // The title is set before the lists exist because changTitle only reads preferences and
        // writes text.
        changTitle();
        mTabTitles = new ArrayList<>();
        mFragmentList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // When offline, no request is made, so the pager gets no adapter and the indicators are
        // not attached.
        if (NetUtil.isNetworkConnected()) {
            getCourseType();
            insertPhone();
        }
    }

    /**
     * Stored member, device and venue values default to "" when absent, while theRequestPage,
     * deviceType and companySign are fixed values. The onSuccess callback is empty, so the result
     * has no effect on the screen.
     */
    private void insertPhone() {
        HashMap<String, String> dataParams = new HashMap<String, String>();
        dataParams.put("theRequestPage", "1");
        dataParams.put("deviceType", "1");
        dataParams.put("memberId", SpUtils.getInstance().getString("id", ""));
        dataParams.put("deviceNumber", SpUtils.getInstance().getString("identity", ""));
        dataParams.put("venueId", SpUtils.getInstance().getString("login_venueId", ""));
        dataParams.put("companySign", "wayd");

        OkHttpManager.postForm("http://memberapi.fitapp.example/v1/api-member/user-statics", dataParams,tvSubTitle, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
            }
        });
    }

    private void getCourseType() {


        // The venue id is read from SpUtils on every call and is empty if none is stored; type=2
        // is a fixed filter value.
        OkHttpManager.get("http://memberapi.fitapp.example/v1/api-class/get-course-data?requestType=ios&venueId=" + SpUtils.getInstance().getString("login_venueId", "") + "&type=2",tvToolbarTitle, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                // The whole body is parsed into CourseTypeBackData, and its code decides the
                // branch taken.
                CourseTypeBackData backData = ParseUtils.parseJson(result, CourseTypeBackData.class);
                if (backData.getCode() == 1) {
                    List<CourseTypeBackData.CourseType> data = backData.getData();
                    // An empty type list leaves any existing tabs and pager untouched and shows no
                    // message.
                    if (data.size() > 0) {
                        // Both lists are cleared before rebuilding, so repeated calls from
                        // onHiddenChanged replace the tabs instead of appending duplicates.
                        mTabTitles.clear();
                        mFragmentList.clear();
                        for (int i = 0; i < data.size(); i++) {
                            mTabTitles.add(data.get(i).getName());

                            // Each page receives its type's id and name as arguments. For example,
                            // three types produce three titles and three TabFragments at indexes 0
                            // to 2.
                            Fragment mFragment = new TabFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("courseTypeId", data.get(i).getId());
                            bundle.putString("courseName", data.get(i).getName());
                            mFragment.setArguments(bundle);
                            mFragmentList.add(mFragment);
                        }
                        // A new adapter is built on every successful load, using the activity's
                        // fragment manager and the freshly filled lists.
                        MyViewPagerAdapter mPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager(), mFragmentList, mTabTitles);
                        viewPager.setAdapter(mPagerAdapter);
                        indicator.setVisibility(View.VISIBLE);
                        // Both indicators are attached at page 0, so each reload resets the
                        // selection to the first tab.
                        indicator.setViewPager(viewPager, 0);
                        underlinePageIndicator.setViewPager(viewPager, 0);
                        underlinePageIndicator.setFades(false);
                        // Page changes seen by the tab indicator are forwarded to the underline
                        // indicator so the underline follows the selected tab. setFades(false)
                        // keeps the underline visible rather than fading it out.
                        indicator.setOnPageChangeListener(underlinePageIndicator);

                    }
                } else {
                    // Any code other than 1 shows the server's message as a toast and keeps the
                    // current tabs.
                    UIUtils.showT(backData.getMessage());
                }
            }
        });
    }

    /**
     * Compares the stored venue id with twelve fixed ids. Each match sets the same toolbar title
     * and a subtitle specific to that venue, so a stored "12", for example, takes the fourth
     * branch. An unmatched id, including the empty default, leaves both texts as they were.
     */
    private void changTitle() {
        SpUtils spUtils = SpUtils.getInstance();
        if (spUtils.getString("login_venueId", "").equals("2")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("大上海城·瑜伽健身馆");
        } else if (spUtils.getString("login_venueId", "").equals("10")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("大学路·舞蹈健身馆");
        } else if (spUtils.getString("login_venueId", "").equals("11")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("帝湖·瑜伽馆");
        } else if (spUtils.getString("login_venueId", "").equals("12")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("丰庆路·游泳健身馆");
        } else if (spUtils.getString("login_venueId", "").equals("13")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("大学路·瑜伽馆");
        } else if (spUtils.getString("login_venueId", "").equals("14")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("大卫城·尊爵汇");
        } else if (spUtils.getString("login_venueId", "").equals("76")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("艾博·瑜伽尊爵汇");
        } else if (spUtils.getString("login_venueId", "").equals("59")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("花丹·尊爵汇");
        } else if (spUtils.getString("login_venueId", "").equals("15")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("亚星·游泳健身馆");
        }else if (spUtils.getString("login_venueId", "").equals("125")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("海马公园店");
        }else if (spUtils.getString("login_venueId", "").equals("127")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("商丘万达店");
        }else if (spUtils.getString("login_venueId", "").equals("129")) {
            tvToolbarTitle.setText("FIT CLUB");
            tvSubTitle.setText("鹤壁万达店");
        }
    }


}
