/*
 * Holds one tab of a subject: its id, its name, its list of ItemCard entries, and the position of
 * the current item.
 */
package com.zalrovik.study_fact.Model;

import java.util.ArrayList;

public class TabSubjectCard {
    private int id;
    private String name;
    /**
     * A position in itemCards, starting at the first item. setNumbCurItemCard does not check it
     * against the list size.
     */
    private int numbCurItemCard=0;
    private ArrayList<ItemCard> itemCards = new ArrayList<ItemCard>();

    public TabSubjectCard(int id_v,String name_v) {
        setId(id_v);
        setName(name_v);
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


    public ArrayList<ItemCard> getItemCards() {
        return itemCards;
    }

    public void setItemCards(ArrayList<ItemCard> itemCards) {
        this.itemCards = itemCards;
    }

    public int getNumbCurItemCard() {
        return numbCurItemCard;
    }

    /**
     * Throws IndexOutOfBoundsException when itemCards is empty or the stored position is out of
     * range. Tabs kept by Model.init have at least one item, so position 0 works for them.
     */
    public ItemCard getCurItemCard() {
        return getItemCards().get(getNumbCurItemCard());
    }

    public void setNumbCurItemCard(int numbCurItemCard) {
        this.numbCurItemCard = numbCurItemCard;
    }
}
