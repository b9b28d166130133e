/*
 * Supplies one GuideSubjectDetailFragment page for each tab of the subject currently selected in
 * Model, and titles each page with its tab's name. Each page receives its index as the "numb"
 * argument, which the page uses to find its tab again. The count and the titles are read from
 * Model on every call.
 */
package com.zalrovik.study_fact;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalrovik.study_fact.Model.Model;

class GuideSubjectAdapter extends FragmentStatePagerAdapter {

    Context context;

    public GuideSubjectAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new GuideSubjectDetailFragment();
        Bundle   args     = new Bundle();
        args.putInt("numb", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return Model.getInstance().getCurSubjectCard().getTabSubjectCards().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Model.getInstance().getCurSubjectCard().getTabSubjectCards().get(position).getName();
    }

}
