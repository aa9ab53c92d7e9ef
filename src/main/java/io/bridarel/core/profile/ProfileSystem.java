package io.bridarel.core.profile;

import java.util.HashMap;

/**
 * How the profile screens look: config values by key ("text_color", "accent_color").
 */
public class ProfileSystem {

    private HashMap<String, String> configValues = new HashMap<>();

    public HashMap<String, String> getConfigValues() {
        return configValues;
    }

    public String getConfigValue(String key) {
        return configValues.get(key);
    }
}
