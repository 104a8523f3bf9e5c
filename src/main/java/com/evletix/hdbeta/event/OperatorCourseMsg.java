package com.evletix.hdbeta.event;

/**
 * Result of booking or cancelling a course.
 */
public class OperatorCourseMsg {

    private boolean success;

    public OperatorCourseMsg(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
