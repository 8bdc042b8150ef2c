/*
 * Limits a text field to whole numbers within a range, and optionally to a maximum length, by
 * checking the text as it would look after each edit.
 */
package com.renvanor.mpos.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int min, max, length;

    public InputFilterMinMax(int min, int max, int length) {
        this.min = min;
        this.max = max;
        this.length = length;
    }

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
        // -1 turns the length check off.
        this.length = -1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
        int input = 0;

        try {
            // Splices the incoming text into the current one; dest "5" with "0" typed at the end
            // gives "50".
            String newVal = dest.toString().substring(0, dStart) + source.subSequence(start, end) + dest.toString().substring(dEnd);
            // An empty result, a lone "-" or a value beyond int range fails to parse, and the edit
            // is rejected.
            input = Integer.parseInt(newVal);
            int totalLength = newVal.length();
            // length of -1 means the field has no length limit
            if(length != -1){
                if (isInRange(min, max, input))
                    if(totalLength > length){
                        // Returning "" drops the edit and null keeps it. With min 0, max 9999 and
                        // length 3, "1234" is in range but has 4 characters, so it is dropped.
                        return "";
                    }
                    else
                        return null;
                }
                else{
                if (isInRange(min, max, input))
                    return null;
                }
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds work in either order: (1, 100) and (100, 1) both allow 1..100 inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
