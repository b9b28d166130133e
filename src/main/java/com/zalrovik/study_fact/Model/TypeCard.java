/*
 * Holds a private id that nothing in the class assigns, so getId returns 0.
 */
package com.zalrovik.study_fact.Model;

public class TypeCard {
    private int id;

    public int getId() {
        return id;
    }
}
