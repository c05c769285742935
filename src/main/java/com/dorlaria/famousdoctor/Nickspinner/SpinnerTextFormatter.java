/*
 * Contract for turning a raw item string into spannable text.
 */
package com.dorlaria.famousdoctor.Nickspinner;

import android.text.Spannable;

public interface SpinnerTextFormatter {
    Spannable format(String raw);
}
