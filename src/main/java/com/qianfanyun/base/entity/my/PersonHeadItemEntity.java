package com.qianfanyun.base.entity.my;

import java.io.Serializable;
import java.util.List;

/**
 * The head of a user's profile: where the IP is placed, and the user.
 */
public class PersonHeadItemEntity implements Serializable {

    public String ip_city;
    public UserEntity user;

    /**
     * Must stay Serializable as well, or serializing the head fails.
     */
    public static class UserEntity implements Serializable {
        public int user_id;
        public String username;
        public String avatar;
        /** Icon URLs of the user's badges. */
        public List<String> badges;
    }
}
