package com.telmera.wiline.model;

/** A call action (id) for a number (name). */
public class IdNameItem {
    private final int id;
    private final String name;

    public IdNameItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
