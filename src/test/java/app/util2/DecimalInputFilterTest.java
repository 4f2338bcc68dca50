/*
 * Checks, through a real EditText under Robolectric, that DecimalInputFilter keeps only input that
 * forms a number with at most one decimal point.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.zzproduct.R;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    @Test
    public void amountFieldTakesOnlyOneNumber() {
        // The app-name check shows the app's resources loaded before the filter is tried.
        assertEquals("ZZProduct", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new DecimalInputFilter()});
        // A leading point and text holding a letter are refused whole, leaving the field empty;
        // after "12", a second point is dropped, so the field ends as "12.".
        amount.append(".");
        assertEquals("", amount.getText().toString());
        amount.append("12a");
        assertEquals("", amount.getText().toString());
        amount.append("12");
        amount.append(".");
        amount.append(".");
        assertEquals("12.", amount.getText().toString());
    }
}
