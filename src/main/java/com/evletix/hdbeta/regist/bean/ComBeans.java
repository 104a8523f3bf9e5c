package com.evletix.hdbeta.regist.bean;

/**
 * Holder of the venue rows of the venue list.
 */
public class ComBeans {

    /**
     * One venue; check is set on the client and marks the venue picked.
     */
    public static class ComBean {

        private String id;
        private String name;
        private boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
