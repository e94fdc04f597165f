package com.fennoto.applib.module;

/**
 * Actions of {@link MessageEvent}s.
 */
public enum EventEnum {
    /**
     * MessageEvent keeps its action as Object, so these share it with EntranceEnum constants.
     */
    CHANGE_ABOUT, CHANGE_GROUP_NAME, CHANGE_NOTE_NAME, DELETE_COMMENT, REGIST_SUCCESS
}
