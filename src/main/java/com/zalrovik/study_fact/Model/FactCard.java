/*
 * Holds the text of one fact card, fixed at construction and read back through getVal.
 */
package com.zalrovik.study_fact.Model;

/**
 * One fact: a line of a text asset shown as a card.
 */
public class FactCard {
    private String val;

    public FactCard(String val_v) {
        val = val_v;
    }

    public String getVal() {
        return val;
    }
}
