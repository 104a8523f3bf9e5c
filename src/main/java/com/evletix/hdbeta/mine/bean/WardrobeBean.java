/*
 * Plain holder for one cabinet entry: venue name, status, two ids, number and model, all Strings
 * with getter and setter pairs and no checks.
 */
package com.evletix.hdbeta.mine.bean;

public class WardrobeBean {
    private String venue_name;//场馆名
    /**
     * Status is kept as a raw String, and nothing here maps it to a meaning or validates it.
     */
    private String status;//状态
    private String memberCabinetId;//我的储物柜ID
    private String cabinet_id;//柜ID
    private String cabinetNum;//柜子编号
    /**
     * The model is a String code that this class never converts to a label.
     */
    private String cabinetModel;//柜类型

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMemberCabinetId() {
        return memberCabinetId;
    }

    public void setMemberCabinetId(String memberCabinetId) {
        this.memberCabinetId = memberCabinetId;
    }

    public String getCabinet_id() {
        return cabinet_id;
    }

    public void setCabinet_id(String cabinet_id) {
        this.cabinet_id = cabinet_id;
    }

    public String getCabinetNum() {
        return cabinetNum;
    }

    public void setCabinetNum(String cabinetNum) {
        this.cabinetNum = cabinetNum;
    }

    public String getCabinetModel() {
        return cabinetModel;
    }

    public void setCabinetModel(String cabinetModel) {
        this.cabinetModel = cabinetModel;
    }
}
