/*
 * Pairs two lists of HelperBaseEntity entries, details and problem, with plain getters and
 * setters. Both stay null until set, so readers must check before iterating.
 */
package com.zenvitra.entity;

import java.util.List;

public class HelpDetailEntity {
    private List<HelperBaseEntity> details;
    private List<HelperBaseEntity> problem;

    public List<HelperBaseEntity> getDetails() {
        return details;
    }

    public void setDetails(List<HelperBaseEntity> details) {
        this.details = details;
    }

    public List<HelperBaseEntity> getProblem() {
        return problem;
    }

    public void setProblem(List<HelperBaseEntity> problem) {
        this.problem = problem;
    }
}
