/*
 * Shows the facts of the item currently selected in Model as a searchable list. onCreateView reads
 * that item's text asset, one fact per line, into facts, then builds an adapter over it. Every
 * change in the search box rebuilds the adapter from facts with only the matching lines. facts
 * keeps the full unfiltered list across searches, and each card's share menu calls back into
 * share.
 */
package com.zalrovik.study_fact;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrovik.study_fact.Model.FactCard;
import com.zalrovik.study_fact.Model.ItemCard;
import com.zalrovik.study_fact.Model.Model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FactFragment extends Fragment implements SearchView.OnQueryTextListener {

    RecyclerView   rv;
    ItemCard       curItemCard;
    ViewGroup      container1;
    /**
     * Holds the full list loaded from the asset. LoadInfo only reads it and builds filtered
     * copies.
     */
    private ArrayList<FactCard> facts = new ArrayList<FactCard>();
    Resources      res;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        container1 = container;
        View v = inflater.inflate(R.layout.fragment_fact, container, false);

        curItemCard =
                Model.getInstance().getCurSubjectCard().getCurTab().
                        getCurItemCard();

        SearchView searchView = v.findViewById(R.id.viewSearch);
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(this);
        // setIconified(false) expands the field, and clearFocus then removes the focus that
        // expanding gives it.
        searchView.clearFocus();

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(curItemCard.getName());

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true consumes the close, so the search field stays expanded.
                return true;
            }
        });

        rv = v.findViewById(R.id.rv);

        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity().getBaseContext());
        rv.setLayoutManager(llm);

        // The list is cleared first because the fragment and its list can outlive a view. A second
        // onCreateView would otherwise append the asset's lines again.
        facts.clear();
        LoadDic(curItemCard.getUrl1(), curItemCard.getName());
        LoadInfo("");

        return v;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // TextUtils.isEmpty also treats null as empty, so LoadInfo never receives null.
        if (TextUtils.isEmpty(newText)) {
            LoadInfo("");
        } else {
            LoadInfo(newText);
        }
        return true;
    }

    /**
     * Rebuilds the whole adapter on every call. A fact passes if the filter is empty or if the
     * filter appears in the fact, ignoring case. The leading space moves a match at the fact's
     * start to index 1, so the indexOf > 0 test still counts it. For example, fact "Cats purr"
     * with filter "cat" becomes " cats purr", the match is found at 1, and the fact is kept.
     */
    public void LoadInfo(String filter) {
        ArrayList<FactCard> arrDictCard = new ArrayList<FactCard>();
        rv.removeAllViews();

        for (int i = 0; i < facts.size(); i++) {
            System.out.println("---" + i);
            if (filter.compareTo("") == 0 ||
                    (" " + facts.get(i).getVal()).toLowerCase().indexOf(filter.toLowerCase()) > 0) {
                arrDictCard.add(
                        new FactCard(facts.get(i).getVal()));
            }
        }
        FactAdapter adapter = new FactAdapter(arrDictCard, FactFragment.this);
        rv.setAdapter(adapter);
    }

    void LoadDic(String link, String name) {

        InputStream is;

        try {
            is = getContext().getAssets().open("txt/" + link);
            String line;

            InputStreamReader isr     = new InputStreamReader(is, "UTF8");
            BufferedReader    reader  = new BufferedReader(isr);
            while ((line = reader.readLine()) != null) {
                facts.add(new FactCard(line));
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void share(String msg){
        System.out.println(msg);
        Intent shareIntent = ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setText(msg)
                .getIntent();
        // The share starts only when some installed app resolves the intent, because startActivity
        // with no matching activity throws ActivityNotFoundException.
        if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }

}
