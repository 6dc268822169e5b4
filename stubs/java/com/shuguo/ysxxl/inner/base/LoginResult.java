/* Stand-in for the ShuGuo channel SDK: a signed-in account. */
package com.shuguo.ysxxl.inner.base;

public class LoginResult {
    private final String username;
    private final String token;
    private final String uuid;

    public LoginResult(String username, String token, String uuid) {
        this.username = username;
        this.token = token;
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }
}
