package com.evletix.hdbeta.mine.bean;

/**
 * One package of a card category; number "-1" means unlimited, otherwise times per day.
 */
public class ClassPackage {

    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
