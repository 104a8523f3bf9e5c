/*
 * Holds a list of booked-class records, each giving ids, coach, classroom, course, card and venue
 * names, start and end times, date, type and status as Strings. Only venue_name has a setter; the
 * other fields have getters only.
 */
package com.evletix.hdbeta.mine.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

public class RecordListBean extends BaseBean {
    /**
     * Has no setter, and getData returns the stored list, or null if it was never assigned.
     */
    private List<RecordBean> data;

    public List<RecordBean> getData() {
        return data;
    }

    /**
     * A non-static inner class, so each RecordBean instance is tied to an enclosing RecordListBean
     * instance.
     */
    public class RecordBean {
        private String id;//id
        private String member_card_id;//会员卡id
        private String class_id;//课程id
        private String coach_id;//教练id
        private String coachName;//教练名
        private String classroomName;//教室
        private String courseName;//课程名
        private String memberCardName;//卡名
        private String courseStartTime;//开始时间
        private String courseEndTime;//结束时间
        private String courseDate;//预约课程日期
        private String courseType;//课程种类
        /**
         * Status and type are Strings, and their values are not interpreted here.
         */
        private String classStatus;//课程状态
        private String venue_name;//场馆名字

        public String getVenue_name() {
            return venue_name;
        }

        public void setVenue_name(String venue_name) {
            this.venue_name = venue_name;
        }

        public String getClassStatus() {
            return classStatus;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getId() {
            return id;
        }

        public String getMember_card_id() {
            return member_card_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public String getCoachName() {
            return coachName;
        }

        public String getClassroomName() {
            return classroomName;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getMemberCardName() {
            return memberCardName;
        }

        public String getCourseStartTime() {
            return courseStartTime;
        }

        public String getCourseEndTime() {
            return courseEndTime;
        }

        public String getCourseDate() {
            return courseDate;
        }
    }

}
