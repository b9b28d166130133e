/*
 * Shows background images as cards, one per name in Model's fon array, and loads each image from
 * assets/fon. Tapping a card makes that name Model's current background, then calls DAO to save
 * the info table and calls the FonFragment to apply the change. The item count and the names are
 * read from Model on every call.
 */
package com.zalrovik.study_fact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrovik.study_fact.Model.Model;

import java.io.InputStream;

public class FonAdapter extends RecyclerView.Adapter<FonAdapter.CardViewHolder> {

    /**
     * This field is static, so every FonAdapter shares it, and each constructor call overwrites
     * it. The Context argument is not kept.
     */
    static FonFragment fragment;

    @Override
    public int getItemCount() {
        return Model.getInstance().getArrFon().length;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View            v  =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_fon, viewGroup, false);
        return new CardViewHolder(v, i);
    }

    @Override
    public void onBindViewHolder(@NonNull final CardViewHolder cardViewHolder, final int position) {

        // If opening or decoding the image fails for any reason, the method returns early, so that
        // card gets neither an image nor a click listener on this bind.
        try {
            InputStream ims = fragment.getActivity().getAssets().open("fon/" + Model.getInstance().getArrFon()[position]);
            Drawable    d   = Drawable.createFromStream(ims, null);
            cardViewHolder.ivIcon.setImageDrawable(d);
            ims.close();

        } catch (Exception e) {
            return;
        }

        cardViewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is updated first, so saveInfoTable and setFon both run after Model
                // already holds the tapped name.
                Model.getInstance().setCurNameFon(Model.getInstance().getArrFon()[position]);

                DAO.getInstance().saveInfoTable();
                fragment.setFon();

            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public FonAdapter(FonFragment fragment, Context context) {
        this.fragment = fragment;

    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        ImageView ivIcon;

        CardViewHolder(View itemView, int pos) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }

    }

}
