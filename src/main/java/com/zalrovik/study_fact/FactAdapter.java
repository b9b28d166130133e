/*
 * Shows fact cards in a RecyclerView, with one inflated card per fact holding its text and a
 * toolbar menu. Choosing the share item in a card's menu passes that card's text to the
 * FactFragment given to the constructor, and that fragment starts the share. The list is used as
 * given and read on every bind, so it must not change unless the adapter is notified.
 */
package com.zalrovik.study_fact;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrovik.study_fact.Model.FactCard;

import java.util.List;

public class FactAdapter extends RecyclerView.Adapter<FactAdapter.CardViewHolder> {

    /**
     * This field is static, so every FactAdapter instance shares it, and each constructor call
     * replaces it with the newest fragment.
     */
    static FactFragment          fragment;

    private List<FactCard> cards;

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View            v  =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_card_dict, viewGroup, false);
        return new CardViewHolder(v, i);
    }

    @Override
    public void onBindViewHolder(@NonNull final CardViewHolder cardViewHolder, final int position) {
        cardViewHolder.tvText.setText(cards.get(position).getVal());
        // A new listener is set on every bind, so a recycled toolbar shares the text of the card
        // that now sits at this position.
        cardViewHolder.tbMenu.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_share:
                        fragment.share(cards.get(position).getVal());
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public FactAdapter(List<FactCard> cards, FactFragment fragment) {
        this.cards = cards;
        this.fragment = fragment;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        RelativeLayout rlCard;
        TextView tvText;
        Toolbar tbMenu;

        CardViewHolder(View itemView, int pos) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            rlCard = itemView.findViewById(R.id.rlCard);
            tvText = itemView.findViewById(R.id.tvText);
            tbMenu = itemView.findViewById(R.id.tbMenu);
            // The menu is inflated once per holder rather than on bind, so a recycled toolbar
            // keeps a single copy of its items.
            tbMenu.inflateMenu(R.menu.card);
        }
    }

}
