/*
 * Builds its whole view in code as one vertical LinearLayout holding the message, then the cancel
 * button, then the confirm button. Code that finds the buttons by child index (1 and 2) relies on
 * that order. Each click only forwards to the listener.
 */
package com.belvazo.msdk.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a cancel and a confirm button. It is not cancelable by touch or back; the
 * listener decides whether to dismiss it.
 */
public class SQConfirmDialog extends Dialog {
    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * The click handlers read this field when a button is clicked, so setConfirmListener must have
     * been called before the first click, and a later call replaces the listener.
     */
    private ConfirmListener listener;

    public SQConfirmDialog(Context context, String message) {
        super(context);
        // Back-key cancelling and touch-outside cancelling are switched off separately, so the
        // dialog can only close through the listener's own code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        layout.addView(cancel);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
