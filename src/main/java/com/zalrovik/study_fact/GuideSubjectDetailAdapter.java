/*
 * Feeds a ListView with one row per ItemCard, and each row shows the item's name on a button.
 * Tapping the name asks the owning GuideSubjectDetailFragment to open the item at that row's
 * position. The info button asks the same fragment to show a dialog with the item's name and info
 * text.
 */
package com.zalrovik.study_fact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zalrovik.study_fact.Model.ItemCard;

import java.util.ArrayList;

public class GuideSubjectDetailAdapter extends BaseAdapter {
    Context           ctx;
    LayoutInflater    lInflater;
    GuideSubjectDetailFragment fragment;
    ArrayList<ItemCard> objects;

    GuideSubjectDetailAdapter(Context context, ArrayList<ItemCard> punkt, GuideSubjectDetailFragment fragment) {
        this.ctx = context;
        this.objects = punkt;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A row is inflated only when the ListView has no recycled view to reuse. The listeners
        // below are set again on every call, so a reused row acts on its new position.
        if (view == null) {
            view = lInflater.inflate(R.layout.item_guide_subject_detail, parent, false);
        }

        final ItemCard p = getPunkt(position);

        ((Button) view.findViewById(R.id.btnName)).setText(p.getName());

        ((Button) view.findViewById(R.id.btnName)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openItem(position);
            }
        });

        ((Button) view.findViewById(R.id.btnInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showDialogInfo(p.getName(), p.getInfo());
            }
        });

        return view;
    }

    /**
     * A typed wrapper over getItem that casts the stored Object back to ItemCard, since the list
     * holds only ItemCards.
     */
    ItemCard getPunkt(int position) {
        return ((ItemCard) getItem(position));
    }

}
