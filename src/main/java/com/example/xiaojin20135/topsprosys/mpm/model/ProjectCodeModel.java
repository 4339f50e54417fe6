/*
 * Holds a single project code string, set through the constructor or the setter and read back
 * through the getter.
 */
package com.example.xiaojin20135.topsprosys.mpm.model;

public class ProjectCodeModel {
    private String projectcode ;

    public String getProjectcode() {
        return projectcode;
    }

    public void setProjectcode(String projectcode) {
        this.projectcode = projectcode;
    }

    public ProjectCodeModel(String projectcode) {
        this.projectcode = projectcode;
    }
}
