// Stand-in for GridPasswordView (com.jungly.gridpasswordview): a masked numeric entry of at most 6 digits.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

public class GridPasswordView extends AppCompatEditText {

    /**
     * Fixed at six digits in this stub; the library reads the password length from its layout
     * attributes.
     */
    private static final int PASSWORD_LENGTH = 6;

    public GridPasswordView(Context context) {
        super(context);
        init();
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
    }

    public String getPassWord() {
        return getText().toString();
    }
}
