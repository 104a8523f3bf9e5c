/*
 * Holds a list of upgrade card entries, each with picture, name, service, set meal, price and card
 * id as Strings, read through getters only.
 */
package com.evletix.hdbeta.mine.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

public class UpgradeCardListBean extends BaseBean {

    private List<UpgradeCardBean> data;

    public List<UpgradeCardBean> getData() {
        return data;
    }

    /**
     * A non-static inner class, so its instances belong to an enclosing UpgradeCardListBean; money
     * is a String, not a number.
     */
    public class UpgradeCardBean {
        private String pic;//卡图片
        private String cardName;//卡名
        private String service;
        private String setMeal;
        private String money;//价格
        private String cardId;//会员卡Id

        public String getCardId() {
            return cardId;
        }

        public String getCardName() {
            return cardName;
        }

        public String getService() {
            return service;
        }

        public String getSetMeal() {
            return setMeal;
        }

        public String getMoney() {
            return money;
        }

        public String getPic() {
            return pic;
        }

    }
}
