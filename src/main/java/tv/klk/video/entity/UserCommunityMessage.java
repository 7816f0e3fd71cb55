/*
 * Immutable holder for one message string, readable through the public final field or the getter.
 */
package tv.klk.video.entity;

public class UserCommunityMessage {

    public final String message;

    public UserCommunityMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
