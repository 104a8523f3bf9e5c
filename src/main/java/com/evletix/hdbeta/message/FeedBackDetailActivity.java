/*
 * Shows one feedback entry and its reply. The entry id arrives in the starting Intent as "id", one
 * GET fetches its details, and the four text views are filled from the response's data object. Any
 * code-1 reply sets result code 2, which FeedBackListActivity reads as a sign that an unread item
 * was opened, and it then reloads its first page.
 */
package com.evletix.hdbeta.message;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.message.bean.FeedBackListBean;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackDetailActivity extends BaseActivity {
    @BindView(R.id.tv_content_reply)
    TextView mTvContentReply;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_reply_time)
    TextView mTvReplyTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    /**
     * Read once from the Intent through UIUtils.getInt4Intent and appended to the details query.
     */
    private  int id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_back_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("回复详情");
        id= UIUtils.getInt4Intent(this, "id");
        // Runs from initAllMembersView, after the views are bound, so the fetch happens once per
        // creation of the screen.
        getFeedBackDetailData();
    }

    private void getFeedBackDetailData() {
        showDia();
        String feedBackDetailUrl="http://memberapi.club.example/v1/feedback/details?id="+id;
        OkHttpManager.get(feedBackDetailUrl, this, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String data) {
                return data;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.optInt("code") == 1) {
                        // The result is set before the body is checked, so it is 2 even when data
                        // is empty. The list screen only acts on it for requests it started with
                        // code 1.
                        setResult(2);
                        // optString gives an empty string for a missing data key, and the views
                        // then keep their layout text. Otherwise the data value is parsed again
                        // from its string form into a JSONObject.
                        if (!StringUtil.isNullOrEmpty(obj.optString("data"))) {
                            JSONObject dataObj = new JSONObject(obj.optString("data"));
                            // The bean only carries the values to the views and is not kept after
                            // this callback.
                            FeedBackListBean detailBean = new FeedBackListBean();
                            detailBean.setId(dataObj.optInt("id"));
                            detailBean.setReply_content(dataObj.optString("reply_content"));
                            detailBean.setReply_time(dataObj.optString("reply_time"));
                            detailBean.setContent(dataObj.optString("content"));
                            detailBean.setCreated_at(dataObj.optString("created_at"));

                            mTvContentReply.setText(detailBean.getReply_content());
                            mTvCreateTime.setText(detailBean.getCreated_at());
                            mTvReplyTime.setText(detailBean.getReply_time());
                            mTvContent.setText(detailBean.getContent());
                        }
                    } else {
                            // Other codes show the server message; the dialog was already closed
                            // at the top of onSuccess.
                            UIUtils.showT(obj.optString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
