package io.gitlab.elmerix.concertdiary.core.util;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.EditText;

import java.util.Calendar;

public class DateFormatHelper {

    /**
     * Opens a date picker when the field is tapped. The chosen date is written into the given
     * Calendar and shown in the field as "dd MMM yyyy".
     */
    public static void attachDatePicker(EditText field, Calendar date) {
        field.setOnClickListener(v -> new DatePickerDialog(field.getContext(), (picker, year, month, day) -> {
            date.set(year, month, day);
            field.setText(DateFormat.format("dd MMM yyyy", date));
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show());
    }
}
