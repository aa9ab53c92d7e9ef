package io.bridarel.core;

/**
 * The signed-in user as SIGN_IN returns it.
 */
public class AuthenticatedUser {

    private UserObject userObject;

    public UserObject getUserObject() {
        return userObject;
    }

    public void setUserObject(UserObject userObject) {
        this.userObject = userObject;
    }
}
