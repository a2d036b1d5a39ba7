/*
 * Holds the logged-in user in one volatile static field, written on login and logout and read by
 * any thread.
 */
package com.symeria.config;

import com.symeria.model.User;

/**
 * Description:保存当前登录的用户
 * LoginActivity stores the user after a login and MyFragment clears it with null on logout.
 */
public class Config {

    private static volatile User userObj;

    /**
     * Never null: with nobody logged in it returns an empty User, whose null getIntUserId() is
     * the "not logged in" test the screens use.
     */
    public static User getInstance() {
        // Read once into a local, so the null check and the return see the same value even if
        // another thread logs out in between.
        User user = userObj;
        return user != null ? user : new User();
    }

    public static void setUserObj(User user) {
        userObj = user;
    }
}
