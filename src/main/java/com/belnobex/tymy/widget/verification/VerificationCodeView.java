/*
 * A single-line numeric EditText that cuts input at codeLength characters and reports edits to one
 * TextChangeListener. The constructor installs the length filter and a TextWatcher. The watcher
 * passes every change to onTextChanged, and after a change it calls onTextSet whenever the text is
 * exactly codeLength long. The listener may be set at any time; with none set, the watcher does
 * nothing.
 */
package com.belnobex.tymy.widget.verification;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.callback2.TextChangeListener;

/**
 * Numeric input for an SMS code of 6 digits. Every edit is reported through onTextChanged, and
 * once all digits are entered onTextSet is called with the complete code.
 */
public class VerificationCodeView extends AppCompatEditText {

    /**
     * The watcher reads this on every edit, so setCodeLength changes which length counts as
     * complete. Field initialisation has already set it to 6 when the constructor body runs after
     * super, so the constructor builds its filter from that value.
     */
    public int codeLength = 6;
    public TextChangeListener codeChangedListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter cuts typed or pasted input at codeLength characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setSingleLine();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (codeChangedListener != null) {
                    codeChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on each change that leaves exactly codeLength characters, so
                // replacing a full code with another full code reports it again. With a length of
                // 6, typing the sixth digit calls onTextSet once.
                if (codeChangedListener != null && s.length() == codeLength) {
                    codeChangedListener.onTextSet(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(TextChangeListener listener) {
        this.codeChangedListener = listener;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
        // This replaces the whole filter array, so any filter set earlier through setFilters is
        // dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
    }

    public int getCodeLength() {
        return codeLength;
    }

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public void showSoftInput(Context context) {
        requestFocus();
        // The keyboard is requested 200 ms later through the view's message queue, after
        // requestFocus has run. The InputMethodManager comes from the context passed in, not from
        // the view.
        postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(VerificationCodeView.this, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
