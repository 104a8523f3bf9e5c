/*
 * Holds one page of signed agreements: getData returns the items of this page together with _meta,
 * whose pageCount a caller compares with the page it asked for when loading more. Each item is a
 * read-only record with text fields only.
 */
package com.evletix.hdbeta.mine.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * One page of the member's signed agreements.
 */
public class MyProListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;
        private MetaBean _meta;

        public List<ItemsBean> getItems() {
            return items;
        }

        public MetaBean get_meta() {
            return _meta;
        }

        public static class MetaBean {

            /**
             * An int, so it reads 0 when never filled, and a loop that stops at page >= pageCount
             * then stops at once.
             */
            private int pageCount;

            public int getPageCount() {
                return pageCount;
            }
        }

        /**
         * One agreement; pay_money_time is epoch seconds, view_url the page to show and
         * down_url the PDF to download.
         */
        public static class ItemsBean {

            private String product_name;
            /**
             * Text, not a number: parse it with Long.parseLong and multiply by 1000 for
             * millisecond APIs, so "60" becomes 60000 ms; null or non-digit text throws
             * NumberFormatException.
             */
            private String pay_money_time;
            private String order_number;
            private String venue_name;
            private String view_url;
            private String down_url;
            private String deal_name;

            public String getProduct_name() {
                return product_name;
            }

            public String getPay_money_time() {
                return pay_money_time;
            }

            public String getOrder_number() {
                return order_number;
            }

            public String getVenue_name() {
                return venue_name;
            }

            public String getView_url() {
                return view_url;
            }

            public String getDown_url() {
                return down_url;
            }

            public String getDeal_name() {
                return deal_name;
            }
        }
    }
}
