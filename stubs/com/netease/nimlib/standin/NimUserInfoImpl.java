// Part of the NetEase IM SDK stand-in (not a vendor class): the profile object behind
// com.netease.nimlib.sdk.uinfo.model.NimUserInfo.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * One account's profile; UserServiceImpl writes the package-private fields, and the getters expose
 * four of them.
 */
public class NimUserInfoImpl implements NimUserInfo {
    private final String account;
    String name;
    String avatar;
    String signature;
    String gender;
    String email;
    String birthday;
    String mobile;
    String extension;

    public NimUserInfoImpl(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "NimUserInfo{" + account + ", " + name + ", " + avatar + ", " + extension + "}";
    }
}
