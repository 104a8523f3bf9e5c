package com.evletix.hdbeta.event;

/**
 * Result of paying a missed-booking fine.
 */
public class BreakClassMsg {

    private boolean success;

    public BreakClassMsg(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
