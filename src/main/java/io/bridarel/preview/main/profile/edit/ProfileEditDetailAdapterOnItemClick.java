package io.bridarel.preview.main.profile.edit;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;

/**
 * Told which detail's row of the profile edit list was clicked.
 */
public interface ProfileEditDetailAdapterOnItemClick {
    void onProfileEditDetailItemClick(ProfileSystem profileSystem, ProfileDetail profileDetail);
}
