/*
 * Checks the generated view bindings under Robolectric, with the app theme applied to the
 * inflater. One test finds every class ending in Binding in the directory that holds
 * GridviewDateBinding and inflates each one by reflection. The other inflates the month view and
 * toggles one cell's checked state.
 */
package bies.ar.monplanning.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.CheckBox;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Objects;

import bies.ar.monplanning.R;
import bies.ar.monplanning.ihm.CheckableLinearLayout;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /** Each binding's layout holds every view it binds, of the bound type; bind() throws otherwise. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The directory of compiled binding classes is located from one known class's resource
        // URL. This works only while the classes are plain files, not packed in a jar.
        File dir = new File(GridviewDateBinding.class.getResource("GridviewDateBinding.class").toURI()).getParentFile();
        int count = 0;
        for (String name : Objects.requireNonNull(dir.list())) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> c = Class.forName("bies.ar.monplanning.databinding." + name.replace(".class", ""));
            // The static inflate(LayoutInflater) is called reflectively. A failure in any layout
            // surfaces as an InvocationTargetException and fails the test.
            ViewBinding binding = (ViewBinding) c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertTrue(name, binding.getRoot() != null);
            count++;
        }
        // The fixed count catches a scan that silently finds fewer classes. It has to change
        // whenever a layout is added or removed.
        assertEquals(46, count);
    }

    /** A month cell shows its checked state on its own check box, as FragmentPlanning toggles it. */
    @Test
    public void monthCellShowsItsCheckedState() {
        VueMoisBinding mois = VueMoisBinding.inflate(inflater);
        CheckableLinearLayout cell = mois.getRoot().findViewById(R.id.date5);
        CheckBox check = cell.findViewById(R.id.check);
        // A neighbouring cell's box shows that the checked state stays inside the toggled cell.
        CheckBox other = mois.getRoot().findViewById(R.id.date6).findViewById(R.id.check);

        cell.setChecked(true);
        assertTrue(cell.isChecked());
        assertTrue(check.isChecked());
        assertFalse(other.isChecked());

        cell.setChecked(false);
        assertFalse(cell.isChecked());
        assertFalse(check.isChecked());
    }
}
