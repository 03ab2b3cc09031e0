package bies.ar.monplanning.ihm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import bies.ar.monplanning.R;

/**
 * LinearLayout that can be checked, root of a month cell. Its state shows on the cell's check
 * box (R.id.check), whose visibility the planning screen sets.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private boolean checked;

    public CheckableLinearLayout(@NonNull Context context) {
        super(context);
    }

    public CheckableLinearLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        View check = findViewById(R.id.check);
        if (check instanceof Checkable) {
            ((Checkable) check).setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
