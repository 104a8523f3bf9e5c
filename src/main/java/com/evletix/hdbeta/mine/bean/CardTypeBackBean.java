package com.evletix.hdbeta.mine.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * The card types offered as a filter of the cards on sale.
 */
public class CardTypeBackBean extends BaseBean {

    private List<CardTypeBean> data;

    public List<CardTypeBean> getData() {
        return data;
    }

    public static class CardTypeBean {

        private String id;
        private String type_name;

        public String getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
