/* Stand-in for the ShuGuo framework: a signed-in channel account. */
package com.shuguo.sdk.verify;

public class UToken {
    private final String userID;
    private final String username;
    private final String token;

    public UToken(String userID, String username, String token) {
        this.userID = userID;
        this.username = username;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "UToken{userID=" + userID + ", username=" + username + ", token=" + token + "}";
    }
}
