/*
 * Auto-complete text field that keeps what the user had typed just before a picked suggestion
 * replaced it, and exposes that earlier text through getBeforeEditText.
 */
package br.com.pelmedor.bovitech.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private String beforeEditText = "";

    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void replaceText(CharSequence text) {
        isPerformingCompletion();
        // Read before super.replaceText overwrites the field, so it holds the pre-completion text;
        // it stays empty until the first completion.
        beforeEditText = getText().toString();

        super.replaceText(text);
    }

    public String getBeforeEditText() {
        return beforeEditText;
    }

}
