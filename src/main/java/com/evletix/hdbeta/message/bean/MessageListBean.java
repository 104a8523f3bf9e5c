/*
 * Models one page of booking messages. data wraps the message items of that page plus _meta, which
 * carries the paging information. Every class here is read-only from Java, with getters and no
 * setters. Each message may nest class_info describing the course it concerns.
 */
package com.evletix.hdbeta.message.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * One page of booking messages.
 */
public class MessageListBean extends BaseBean {

    /**
     * The response body beyond what BaseBean carries. It reads as null when it was never set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;
        /**
         * Paging information kept apart from the items. Only the total pageCount is modelled.
         */
        private MetaBean _meta;

        public List<ItemsBean> getItems() {
            return items;
        }

        public MetaBean get_meta() {
            return _meta;
        }

        public static class MetaBean {

            private int pageCount;

            public int getPageCount() {
                return pageCount;
            }
        }

        /**
         * One message: status 8 waits for booking, 9 failed; is_read 0 unread, 1 read;
         * start and create_at are epoch seconds.
         */
        public static class ItemsBean {

            private String id;
            /**
             * status is an int. Only 8 and 9 are given a meaning, so any other value has no label
             * in this class.
             */
            private int status;
            private int is_read;
            private String type;
            /**
             * start and create_at are epoch seconds, so multiply by 1000 for millisecond-based
             * APIs such as java.util.Date. For example, 1 becomes 1000.
             */
            private long start;
            private long create_at;
            /**
             * The course shown with the message. It is null when the message carries none.
             */
            private ClassInfoBean class_info;

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public int getIs_read() {
                return is_read;
            }

            public String getType() {
                return type;
            }

            public long getStart() {
                return start;
            }

            public long getCreate_at() {
                return create_at;
            }

            public ClassInfoBean getClass_info() {
                return class_info;
            }

            public static class ClassInfoBean {

                private String charge_class_pic;
                private String charge_class_name;
                private int people_least;
                private int people_most;

                public String getCharge_class_pic() {
                    return charge_class_pic;
                }

                public String getCharge_class_name() {
                    return charge_class_name;
                }

                public int getPeople_least() {
                    return people_least;
                }

                public int getPeople_most() {
                    return people_most;
                }
            }
        }
    }
}
