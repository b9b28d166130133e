/*
 * Lets the user type a feedback comment and send it. The send button hides the soft keyboard, then
 * either warns that the text is empty or calls btnSendSupport. That method posts the text on a
 * background thread and reports the result back on the UI thread through the root view. The root
 * view and the text field are kept in fields because click handling and the network result both
 * use them after onCreateView returns.
 */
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
import com.zalrovik.study_fact.Model.Model;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FeedbackFragment extends Fragment {

    RelativeLayout rlMain;
    TextInputEditText etComment;
    View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity)getActivity()).obnul();
        view = inflater.inflate(R.layout.fragment_feedback, null);
        rlMain = view.findViewById(R.id.rlMain);
        ((MainActivity)getActivity()).setFon();

        // The listener reads etComment even though it is assigned further down. This works because
        // a click can only happen after onCreateView has finished.
        MaterialButton btnSend = view.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Any non-empty text is sent, including text that is only whitespace. Empty text
                // shows a Snackbar asking for feedback text instead.
                if(etComment.getText().toString().length()>0) {
                    btnSendSupport();
                } else {
                    Snackbar.make(view, "Додайте текст відгуку", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        etComment = view.findViewById(R.id.etComment);
        etComment.requestFocus();

        return view;
    }

    /**
     * Posts the comment as UTF-8 text to the maker's server off the main thread; a 200 answer
     * clears the field.
     */
    public void btnSendSupport() {
        // The text is read on the UI thread before the thread starts, because widgets should only
        // be touched from the main thread.
        final String comment = etComment.getText().toString();
        // The network work runs off the main thread because Android throws
        // NetworkOnMainThreadException for network calls made there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(Model.getInstance().getUrlHost() + "feedback").openConnection();
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
                    OutputStream os = con.getOutputStream();
                    os.write(comment.getBytes(StandardCharsets.UTF_8));
                    os.close();
                    // Only HTTP 200 counts as success. Any other code, or an IOException while
                    // connecting, writing or reading the status, shows the failure message and
                    // leaves the text in the field.
                    sent = con.getResponseCode() == HttpURLConnection.HTTP_OK;
                    con.disconnect();
                } catch (IOException e) {
                    sent = false;
                }
                final boolean ok = sent;
                // The result is posted to the view so that the Snackbar and the field update run
                // on the UI thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) etComment.setText("");
                        Snackbar.make(view, ok ? "Відгук надіслано" : "Не вдалося надіслати відгук", Snackbar.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

}
