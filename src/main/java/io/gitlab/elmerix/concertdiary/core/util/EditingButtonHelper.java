package io.gitlab.elmerix.concertdiary.core.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;

import io.gitlab.elmerix.concertdiary.R;

public class EditingButtonHelper {

    /**
     * Adds edit and delete buttons to the end of the toolbar. They are views, not menu items,
     * because the support action bar clears the toolbar's menu when it builds the options menu.
     */
    public static void addEventEditButton(MaterialToolbar toolbar, Runnable onEdit, Runnable onDelete) {
        // Views at the end are laid out from the right, so delete ends up right of edit.
        addButton(toolbar, R.drawable.baseline_delete_24, R.string.delete, onDelete);
        addButton(toolbar, R.drawable.ic_menu_edit, R.string.edit, onEdit);
    }

    private static void addButton(MaterialToolbar toolbar, int icon, int description, Runnable action) {
        ImageButton button = new ImageButton(toolbar.getContext(), null, android.R.attr.actionButtonStyle);
        button.setImageResource(icon);
        button.setContentDescription(toolbar.getContext().getString(description));
        button.setOnClickListener(v -> action.run());
        toolbar.addView(button, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
    }
}
