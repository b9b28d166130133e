/*
 * Holds one subject: its id or sid, name, info text, an ordered list of tabs, and which tab is
 * current. Model.init creates each subject with the sid constructor and fills its tabs.
 */
package com.zalrovik.study_fact.Model;

import java.util.ArrayList;

public class SubjectCard {
    private int id;
    private String sid;
    private String name;
    private String info;
    /**
     * A position in tabSubjectCards, not a tab id. After Model.init drops empty tabs, the two can
     * differ.
     */
    private int numbCurTab=0;
    private ArrayList<TabSubjectCard> tabSubjectCards = new ArrayList<TabSubjectCard>();

    /**
     * Leaves sid and info null, so searching a list that holds such a card by sid throws.
     */
    public SubjectCard(int id_v,String name_v) {
        setId(id_v);
        setName(name_v);
    }

    public SubjectCard(String sid_v,String name_v,String info_v) {
        setSid(sid_v);
        setName(name_v);
        setInfo(info_v);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ArrayList<TabSubjectCard> getTabSubjectCards() {
        return tabSubjectCards;
    }

    public void setTabSubjectCards(ArrayList<TabSubjectCard> tabSubjectCards) {
        this.tabSubjectCards = tabSubjectCards;
    }

    public int getNumbCurTab() {
        return numbCurTab;
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty or numbCurTab is out of range, since
     * setNumbCurTab does no bounds check.
     */
    public TabSubjectCard getCurTab() {
        return getTabSubjectCards().get(getNumbCurTab());
    }

    public void setNumbCurTab(int numbCurTab) {
        this.numbCurTab = numbCurTab;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
