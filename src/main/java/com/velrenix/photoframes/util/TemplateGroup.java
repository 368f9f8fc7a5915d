/*
 * Holds one template page: its name, used as the tab title, and the relative image paths shown in
 * its grid.
 */
package com.velrenix.photoframes.util;

public class TemplateGroup {
    private String name = "";
    private String[] urls;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }
}
