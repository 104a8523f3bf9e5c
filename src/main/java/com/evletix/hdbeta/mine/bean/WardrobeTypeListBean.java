package com.evletix.hdbeta.mine.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * The cabinet types of a venue.
 */
public class WardrobeTypeListBean extends BaseBean {

    private List<TypeBean> data;

    public List<TypeBean> getData() {
        return data;
    }

    /**
     * One cabinet type; cabinetNum cabinets in all, is_rent of them rented.
     */
    public static class TypeBean {

        private String id;
        private String type_name;
        private int cabinetNum;
        private int is_rent;

        public String getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }

        public int getCabinetNum() {
            return cabinetNum;
        }

        public int getIs_rent() {
            return is_rent;
        }
    }
}
