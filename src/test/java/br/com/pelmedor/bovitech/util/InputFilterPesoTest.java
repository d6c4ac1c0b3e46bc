/*
 * Types into a real EditText under Robolectric, one chunk at a time as a keyboard would, to check
 * that InputFilterPeso(3, 2) holds a weight to three integer digits and two decimal places.
 */
package br.com.pelmedor.bovitech.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InputFilterPesoTest {

    /** The apartação weight fields take InputFilterPeso(3, 2): up to 999 kg with two decimals. */
    @Test
    public void weightFieldKeepsThreeDigitsAndTwoDecimals() {
        EditText campo = new EditText(RuntimeEnvironment.getApplication());
        campo.setFilters(new InputFilter[]{new InputFilterPeso(3, 2)});

        // Once 450 fills the three integer digits, the extra 1 is refused and the text stays 450.
        campo.append("450");
        campo.append("1");
        assertEquals("450", campo.getText().toString());

        // The comma opens the decimal part, 5 and 0 fill its two places, and the trailing 1 is
        // dropped, which gives 450,50.
        campo.append(",5");
        campo.append("0");
        campo.append("1");
        assertEquals("450,50", campo.getText().toString());
    }
}
