package io.bridarel.core.profile;

/**
 * What GET_PROFILE returns: the profile system and the signed-in user's profile.
 */
public class ProfileContainerObject {

    private ProfileSystem profileSystem;
    private ProfileObject profileObject;

    public ProfileSystem getProfileSystem() {
        return profileSystem;
    }

    public ProfileObject getProfileObject() {
        return profileObject;
    }
}
