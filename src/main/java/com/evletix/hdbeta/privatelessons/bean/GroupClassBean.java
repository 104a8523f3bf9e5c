/*
 * Holds one page of small-group classes: getData returns this page's items along with _meta, whose
 * pageCount a caller compares with the page it asked for. Each item is a read-only class record
 * with its name, picture, group size limits, sale counts and venue.
 */
package com.evletix.hdbeta.privatelessons.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * One page of small-group classes.
 */
public class GroupClassBean extends BaseBean {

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
             * An int, so it reads 0 when never filled.
             */
            private int pageCount;

            public int getPageCount() {
                return pageCount;
            }
        }

        /**
         * One small-group class; sell_number and surplus are counts sent as text.
         */
        public static class ItemsBean {

            private String id;
            private String charge_class_name;
            private String charge_class_pic;
            /**
             * Both limits are ints that read 0 when never filled.
             */
            private int people_least;
            private int people_most;
            /**
             * Parse before any arithmetic: Integer.parseInt("12") gives 12, while null or
             * non-digit text throws NumberFormatException.
             */
            private String sell_number;
            private String surplus;
            private String venue_name;

            public String getId() {
                return id;
            }

            public String getCharge_class_name() {
                return charge_class_name;
            }

            public String getCharge_class_pic() {
                return charge_class_pic;
            }

            public int getPeople_least() {
                return people_least;
            }

            public int getPeople_most() {
                return people_most;
            }

            public String getSell_number() {
                return sell_number;
            }

            public String getSurplus() {
                return surplus;
            }

            public String getVenue_name() {
                return venue_name;
            }
        }
    }
}
