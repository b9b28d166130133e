/*
 * Shows the current subject from Model as a set of swipeable tab pages. onCreateView inflates the
 * layout and sets the action bar title to the subject's name. onViewCreated runs after it: it
 * turns on the up button, attaches a GuideSubjectAdapter to the ViewPager and links the TabLayout
 * to the pager. Selecting a tab afterwards stores its index in Model as the subject's current tab,
 * which the pages and the fact screen then read.
 */
package com.zalrovik.study_fact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrovik.study_fact.Model.Model;

public class GuideSubjectFragment extends Fragment {

    ViewPager           viewPager;
    GuideSubjectAdapter      guideSubjectAdapter;
    TabLayout tabLayout;
    TextView            tvTitle;
    RelativeLayout      rlCity;
    ImageView           ivTitle;
    TextView            tvCity;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =
                inflater.inflate(R.layout.fragment_guide_subject, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(
                Model.getInstance().getCurSubjectCard().getName()
        );
          tvTitle = v.findViewById(R.id.tvTitle);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayShowHomeEnabled(true);

        viewPager = view.findViewById(R.id.pager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        guideSubjectAdapter = new GuideSubjectAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(guideSubjectAdapter);

        tabLayout = view.findViewById(R.id.tab_layout);
        // setupWithViewPager builds one tab per page and takes each tab's label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // Tabs are only shown when the subject has more than one
        if (Model.getInstance().getCurSubjectCard().getTabSubjectCards().size() < 2) {
            tabLayout.setVisibility(View.GONE);
        }

        // This listener is added after setupWithViewPager, so the initial selection is not
        // reported. numbCurTab changes on later tab selections and when a page opens an item.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The index is read from tabLayout, and inside this callback it is the position of
                // the tab just chosen.
                Model.getInstance().getCurSubjectCard().setNumbCurTab(tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

}
