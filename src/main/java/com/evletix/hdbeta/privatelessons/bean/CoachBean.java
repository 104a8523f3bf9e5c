/*
 * Holds one coach for the private-class screens: text fields for identity, pictures, intro and
 * work time, an optional ScoreImgBean of five score images, and the client-side check flag. Fields
 * stay null, or false for check, until set.
 */
package com.evletix.hdbeta.privatelessons.bean;

/**
 * One coach. check is set on the client and marks the coach picked in the list.
 */
public class CoachBean {

    private String id;
    private String name;
    /**
     * Kept as text exactly as given; nothing here parses it.
     */
    private String age;
    private String pic;
    private String coachPic;
    private String intro;
    private String signature;
    private String workTime;
    /**
     * Null until setScoreImg is called.
     */
    private ScoreImgBean scoreImg;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCoachPic() {
        return coachPic;
    }

    public String getIntro() {
        return intro;
    }

    public String getSignature() {
        return signature;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public void setScoreImg(ScoreImgBean scoreImg) {
        this.scoreImg = scoreImg;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Changes only this coach's flag; no other CoachBean in a list is touched by it.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The coach's five score images.
     */
    public static class ScoreImgBean {

        private String one;
        private String two;
        private String three;
        private String four;
        private String five;

        public void setOne(String one) {
            this.one = one;
        }

        public void setTwo(String two) {
            this.two = two;
        }

        public void setThree(String three) {
            this.three = three;
        }

        public void setFour(String four) {
            this.four = four;
        }

        public void setFive(String five) {
            this.five = five;
        }
    }
}
