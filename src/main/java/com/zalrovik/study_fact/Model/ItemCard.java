/*
 * Holds one subject item's fields, all fixed at construction and read through getters. Only
 * tempStr changes afterwards, through setTempStr, and it starts as the empty string rather than
 * null.
 */
package com.zalrovik.study_fact.Model;

/**
 * One item of a subject's tab, built from a row of Data.getArrSubjectItem(); url1 names its text
 * asset under assets/txt.
 */
public class ItemCard {
    private int id;
    private String type;
    private String name;
    private String desc;
    private String url1;
    private String url2;
    private String info;
    private String keyboard;
    private String tempStr = "";

    /**
     * Arguments are stored in declared order with no checks, so null or empty strings pass
     * unchanged to the getters.
     */
    public ItemCard(int id_v, String type_v, String name_v, String desc_v, String url1_v, String url2_v, String info_v, String keyboard_v) {
        id = id_v;
        type = type_v;
        name = name_v;
        desc = desc_v;
        url1 = url1_v;
        url2 = url2_v;
        info = info_v;
        keyboard = keyboard_v;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }

    public String getInfo() {
        return info;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public void setTempStr(String tempStr) {
        this.tempStr = tempStr;
    }
}
