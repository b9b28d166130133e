/*
 * Shows the items of one tab of the current subject as a list and opens a chosen item in the fact
 * screen. The tab index arrives as the "numb" argument set by GuideSubjectAdapter. onCreateView
 * copies that tab's ItemCards into a new list for the adapter. openItem writes the tab index and
 * the row position back into Model before navigating. Row positions are used directly as indexes
 * into Model's list, which works because the copy keeps the same order.
 */
package com.zalrovik.study_fact;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zalrovik.study_fact.Model.ItemCard;
import com.zalrovik.study_fact.Model.Model;

import java.util.ArrayList;

public class GuideSubjectDetailFragment extends Fragment {
    ArrayList<ItemCard> itemCards;
    ListView                lvMain;
    Integer                 curNumb;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs arguments containing "numb", because getArguments returns null for a fragment
        // created without them.
        curNumb = getArguments().getInt("numb");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_guide_subject_detail,
                container, false);

        lvMain = view.findViewById(R.id.lvMain);

        itemCards = new ArrayList<>();

        ArrayList<ItemCard> arrItemCard = Model.getInstance().getCurSubjectCard().getTabSubjectCards().get(curNumb).getItemCards();
        for (ItemCard itemCard : arrItemCard) {
            // Each card is rebuilt field by field, so the adapter holds new objects while Model's
            // cards are left as they were.
            itemCard =
                    new ItemCard(
                            itemCard.getId(),
                            itemCard.getType(),
                            itemCard.getName(),
                            itemCard.getDesc(),
                            itemCard.getUrl1(),
                            itemCard.getUrl2(),
                            itemCard.getInfo(),
                            itemCard.getKeyboard()
                    );
            itemCards.add(itemCard);
        }

        GuideSubjectDetailAdapter adapter = new GuideSubjectDetailAdapter(
                this.getContext(), itemCards, this);
        lvMain.setAdapter(adapter);

        return view;
    }

    /**
     * Shows a simple message dialog whose one button closes it.
     */
    void showDialogInfo(String nameDialog, String contentDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(nameDialog)
                .setMessage(contentDialog)
                .setPositiveButton("Всё понятно",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }

    void openItem(int position) {
        // This page's tab becomes the subject's current tab and gets the position. The target
        // fragment reads the item back through Model.
        Model.getInstance().getCurSubjectCard().setNumbCurTab(curNumb);
        Model.getInstance().getCurSubjectCard().getCurTab().setNumbCurItemCard(position);
        // The chosen item's tempStr is reset to an empty string before the fact screen opens.
        Model.getInstance().getCurSubjectCard().getCurTab().getCurItemCard().setTempStr("");

        ((MainActivity) getActivity()).navController.navigate(R.id.nav_fact);
    }


}
