// Replacement for citypickerview (com.lljjcoder): written from this app's callers.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) { this.name = name; }

    public String getName() { return name; }
}
