/*
 * Default formatter that wraps the raw text unchanged in a spannable string, adding no styling.
 */
package com.dorlaria.famousdoctor.Nickspinner;

import android.text.Spannable;
import android.text.SpannableString;

public class SimpleSpinnerTextFormatter implements SpinnerTextFormatter {

    @Override
    public Spannable format(String raw) {
        return new SpannableString(raw);
    }

}
