/*
 * Serializable holder for a person's name and role, both null until their setters run, with no
 * other logic.
 */
package com.ixmefen.tv.model;

public class Credit implements Model {
    private String name;
    private String role;

    public Credit() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
