package com.zalrovik.study_fact;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

public class FeedbackFragment extends Fragment {

    RelativeLayout rlMain;
    TextInputEditText etComment;
    View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity)getActivity()).obnul();
        view = inflater.inflate(R.layout.fragment_feedback, null);
        rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);
        ((MainActivity)getActivity()).setFon();

        MaterialButton btnSend = view.findViewById(R.id.btnSend);
        // etComment is assigned further down, but clicks can only arrive after onCreateView
        // returns, so it is set by then.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so it does not cover the Snackbar.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Empty text shows a Snackbar and skips btnSendSupport. Text made only of spaces
                // has length > 0 and counts as input.
                if(etComment.getText().toString().length()>0) {
                    btnSendSupport();
                } else {
                    Snackbar.make(view, "Додайте текст відгуку", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        etComment = (TextInputEditText) view.findViewById(R.id.etComment);
        etComment.requestFocus();

        return view;
    }

    public void btnSendSupport() { }

}
