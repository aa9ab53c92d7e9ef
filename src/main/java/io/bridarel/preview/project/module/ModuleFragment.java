package io.bridarel.preview.project.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.ProjectActivity;

/**
 * A module's screen inside ProjectActivity. The header comes as Jackson JSON under
 * "moduleHeaderString"; pages that don't carry it keep moduleHeader null.
 */
public class ModuleFragment extends Fragment {

    public ProjectActivity projectActivity;
    public ModuleHeader moduleHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectActivity = (ProjectActivity) getActivity();

        String moduleHeaderString = getArguments().getString("moduleHeaderString");
        if (moduleHeaderString != null) {
            try {
                moduleHeader = new ObjectMapper().readValue(moduleHeaderString, ModuleHeader.class);
            } catch (Exception e) {
                Log.e("JSON Parsing Error 2", e.toString());
            }
        }
    }
}
