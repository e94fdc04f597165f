package com.fennoto.sealove.response;

/**
 * A user's info with the display name the current user gave them (Gson model).
 */
public class GetFriendInfoByIDResponse {

    public static class ResultEntity {

        /**
         * Gson fills these from the JSON keys of the same name, so renaming a field changes which
         * key it reads.
         */
        private String displayName;
        private UserEntity user;

        /**
         * The name is used exactly as it stands.
         */
        public String getdisplayName() {
            return displayName;
        }

        public UserEntity getUser() {
            return user;
        }

        public static class UserEntity {

            private String nickname;
            private String portraitUri;

            public String getNickname() {
                return nickname;
            }

            public String getPortraitUri() {
                return portraitUri;
            }
        }
    }
}
