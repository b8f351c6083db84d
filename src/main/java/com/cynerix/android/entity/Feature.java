/*
 * An entity with a name on top of the inherited "_id" id.
 */
package com.cynerix.android.entity;

public class Feature extends BaseEntity {
    protected String name;

    public String getName() {
        return name;
    }
}
