/*
 * Shows the background choices in a vertical RecyclerView inflated from fragment_fon, handing
 * itself to FonAdapter so the adapter can call back setFon and have MainActivity apply the choice.
 */
package com.zalrovik.study_fact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists the background images; FonAdapter stores a tapped one and calls setFon.
 */
public class FonFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fon, container, false);
        RecyclerView rv = v.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new FonAdapter(this, getContext()));
        return v;
    }

    /**
     * Casts the host activity to MainActivity, so this fragment works only while attached to that
     * activity.
     */
    void setFon() {
        ((MainActivity) getActivity()).setFon();
    }
}
