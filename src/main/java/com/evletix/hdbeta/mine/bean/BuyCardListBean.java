package com.evletix.hdbeta.mine.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * The member cards on sale at a venue.
 */
public class BuyCardListBean extends BaseBean {

    private List<BuyCardBean> data;

    public List<BuyCardBean> getData() {
        return data;
    }

    /**
     * One card on sale; validPeriod is in days and an empty price means it cannot be bought.
     */
    public static class BuyCardBean {

        private String id;
        private String card_name;
        private String type_name;
        private String validPeriod;
        private String price;
        private String pic;

        public String getId() {
            return id;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getValidPeriod() {
            return validPeriod;
        }

        public String getPrice() {
            return price;
        }

        public String getPic() {
            return pic;
        }
    }
}
