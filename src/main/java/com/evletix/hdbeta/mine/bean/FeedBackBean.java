package com.evletix.hdbeta.mine.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * The feedback types, or the options under one type.
 */
public class FeedBackBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * child 1 means the type has options of its own; check is set on the client.
         */
        public static class ItemsBean {

            private int id;
            private String name;
            private int child;
            private boolean check;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getChild() {
                return child;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
