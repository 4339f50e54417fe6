// Replacement for citypickerview (com.lljjcoder): written from this app's callers.
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) { this.name = name; }

    public String getName() { return name; }
}
