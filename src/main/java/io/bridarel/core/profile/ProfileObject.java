package io.bridarel.core.profile;

import java.util.ArrayList;

/**
 * The user's profile: its details in the order they are shown.
 */
public class ProfileObject {

    private ArrayList<ProfileDetail> profileDetails = new ArrayList<>();

    public ArrayList<ProfileDetail> getProfileDetails() {
        return profileDetails;
    }
}
