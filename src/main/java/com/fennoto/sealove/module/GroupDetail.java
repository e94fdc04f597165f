/*
 * Wraps a group's member list. Each member carries a check flag with a setter, so a selection can
 * be recorded on the same objects the list shows.
 */
package com.fennoto.sealove.module;

import java.util.List;

/**
 * A group with its members.
 */
public class GroupDetail {

    private List<UserBean> user;

    public List<UserBean> getUser() {
        return user;
    }

    public static class UserBean {
        private String uid;
        private String nickName;
        private String photo;
        /**
         * False on each new member until setCheck changes it. It is the only member field that has
         * a setter.
         */
        private boolean check;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
