/*
 * A ListView adapter for choosing a membership card. Each row shows the card name and a status
 * line worked out from the card's leave status, card status and freeze reason codes. Rows are
 * reused through convertView, with the ViewHolder stored in the view tag. Because of that, getView
 * resets the status colour before choosing the text.
 */
package com.evletix.hdbeta.leagueclass.adaper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.leagueclass.bean.CardBean;

import java.util.List;

// Description : 弹出会员卡选择列表适配
public class PopCardAdapter extends BaseAdapter {
    private List<CardBean> data;
    private Activity mActivity;

    public PopCardAdapter(Activity mActivity, List<CardBean> data) {
        this.mActivity = mActivity;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public CardBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The view is inflated without a parent, so the layout params of the item layout's
            // root are not applied.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_popcard_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CardBean cardBean = getItem(i);
        // Grey is set first on every call, so a reused row that last showed a normal card does not
        // keep its black text.
        viewHolder.tvNumber.setTextColor(mActivity.getResources().getColor(R.color.color_wordgrey));
        viewHolder.tvName.setText("卡名称：" + cardBean.getCardName());
        // A leave status of 1 takes priority over any card status. Only status 1 turns the text
        // black. Status 3 needs freeze reason 1 (爽约冻结) or 2 (冻结). For example, status 3 with
        // reason 5 matches no branch and ends with an empty status text.
        if(cardBean.getLeaveRecordStatus() == 1) {
            viewHolder.tvNumber.setText("状态：请假中");
        } else if(cardBean.getCardStatus() == 1) {
            viewHolder.tvNumber.setText("状态：正常");
            viewHolder.tvNumber.setTextColor(mActivity.getResources().getColor(R.color.color_black));
        } else if(cardBean.getCardStatus() == 2) {
            viewHolder.tvNumber.setText("状态：异常");
        } else if(cardBean.getCardStatus() == 3 && cardBean.getRecent_freeze_reason() == 1) {
            viewHolder.tvNumber.setText("状态：爽约冻结");
        } else if(cardBean.getCardStatus() == 3 && cardBean.getRecent_freeze_reason() == 2) {
            viewHolder.tvNumber.setText("状态：冻结");
        } else if(cardBean.getCardStatus() == 4) {
            viewHolder.tvNumber.setText("状态：未激活");
        } else {
            viewHolder.tvNumber.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_number)
        TextView tvNumber;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
