package com.evletix.hdbeta.regist.bean;

/**
 * One venue (organization) of the company; pid is its parent. check is set on the client and
 * marks the venue picked.
 */
public class NewVenueBean {

    private String id;
    private String name;
    private String pid;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
