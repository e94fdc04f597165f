package com.fennoto.applib.module;

/**
 * EventBus event: an action (EventEnum or EntranceEnum constant) and an optional object.
 */
public class MessageEvent {

    /**
     * Typed as Object so one event class carries either enum; receivers must compare or cast.
     */
    private final Object action;
    private final Object obj;

    public MessageEvent(Object action, Object obj) {
        this.action = action;
        this.obj = obj;
    }

    public Object getAction() {
        return action;
    }

    public Object getObj() {
        return obj;
    }
}
