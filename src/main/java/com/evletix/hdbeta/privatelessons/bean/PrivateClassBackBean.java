package com.evletix.hdbeta.privatelessons.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * One page of private classes on sale; endPage 2 means this is the last page.
 */
public class PrivateClassBackBean extends BaseBean {

    private int endPage;
    private List<PrivateClassBean> data;

    public int getEndPage() {
        return endPage;
    }

    public List<PrivateClassBean> getData() {
        return data;
    }

    /**
     * One private class; type 1 is priced per set, 2 per lesson; totalPrice may be "暂无数据".
     */
    public static class PrivateClassBean {

        private String id;
        private String name;
        private String pic;
        private String totalPrice;
        private int type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public int getType() {
            return type;
        }
    }
}
