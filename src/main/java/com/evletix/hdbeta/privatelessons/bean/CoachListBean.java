/*
 * Holds a response carrying a list of CoachBean entries as its data, on top of the fields of
 * BaseBean.
 */
package com.evletix.hdbeta.privatelessons.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * 教练列表的bean
 */

public class CoachListBean extends BaseBean {


    private List<CoachBean> data;

    public List<CoachBean> getData() {
        return data;
    }

    public void setData(List<CoachBean> data) {
        this.data = data;
    }


}
