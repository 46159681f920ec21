/*
 * Holds a uid and nickname, both null until their setters run.
 */
package base.core.channel.login;

/** The player as the channel's login gives it. */
public class LoginUser {
    private String uid;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        // Null fields print as "null": a user with only uid 42 prints "42 null".
        return uid + " " + nickname;
    }
}
