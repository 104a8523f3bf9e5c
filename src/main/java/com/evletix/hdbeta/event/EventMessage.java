package com.evletix.hdbeta.event;

/**
 * EventBus payload: type tells the receivers what happened, data carries the detail.
 */
public class EventMessage<T> {

    private int type;
    private T data;

    public EventMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
