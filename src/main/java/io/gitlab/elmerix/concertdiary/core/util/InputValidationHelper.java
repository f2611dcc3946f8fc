package io.gitlab.elmerix.concertdiary.core.util;

import android.widget.EditText;

import androidx.core.content.ContextCompat;

import io.gitlab.elmerix.concertdiary.R;

/** Marks form fields as invalid with a red border and clears the mark again. */
public class InputValidationHelper {

    // The border is the field's foreground, so the field keeps its own background.
    public static void markInvalid(EditText field) {
        field.setForeground(ContextCompat.getDrawable(field.getContext(), R.drawable.red_border));
    }

    public static void resetField(EditText... fields) {
        for (EditText field : fields) {
            field.setForeground(null);
        }
    }

    /** True when the trimmed text is not empty. */
    public static boolean isNotEmpty(EditText field) {
        return !field.getText().toString().trim().isEmpty();
    }
}
