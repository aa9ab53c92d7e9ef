package io.bridarel.preview.project;

import io.bridarel.core.ModuleHeader;

import java.util.ArrayList;

/**
 * The project as GET_PROJECT returns it.
 */
public class ProjectObject {

    private int projectId;
    private int containerId;
    private ArrayList<ModuleHeader> moduleHeaders;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public ArrayList<ModuleHeader> getModuleHeaders() {
        return moduleHeaders;
    }

    public void setModuleHeaders(ArrayList<ModuleHeader> moduleHeaders) {
        this.moduleHeaders = moduleHeaders;
    }
}
