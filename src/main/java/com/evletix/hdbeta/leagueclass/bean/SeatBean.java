/*
 * Plain holder for one seat whose grid values are all strings; classroom_id, rows, columns and
 * seat_type_id can be set but not read through this class, while the other fields each have a
 * getter or is-method.
 */
package com.evletix.hdbeta.leagueclass.bean;

/**
 * One seat of a classroom. seat_type "0" is a gap, "1" normal, "2" VIP; is_anyone "1" means
 * taken. checked is set on the client.
 */
public class SeatBean {

    private String id;
    private String classroom_id;
    /**
     * rows and columns are strings, so any numeric position must be parsed from them.
     */
    private String rows;
    private String columns;
    private String seat_number;
    private String seat_type;
    private String seat_type_id;
    private String is_anyone;
    private boolean authority;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClassroom_id(String classroom_id) {
        this.classroom_id = classroom_id;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public String getSeat_number() {
        return seat_number;
    }

    public void setSeat_number(String seat_number) {
        this.seat_number = seat_number;
    }

    public String getSeat_type() {
        return seat_type;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public void setSeat_type_id(String seat_type_id) {
        this.seat_type_id = seat_type_id;
    }

    public String getIs_anyone() {
        return is_anyone;
    }

    public void setIs_anyone(String is_anyone) {
        this.is_anyone = is_anyone;
    }

    public boolean isAuthority() {
        return authority;
    }

    public void setAuthority(boolean authority) {
        this.authority = authority;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
