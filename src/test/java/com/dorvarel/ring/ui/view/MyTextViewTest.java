/*
 * Checks that MyTextView keeps the first letter of a justified first line that starts with two
 * spaces. The view is laid out 200 pixels wide under native graphics so the text really wraps. A
 * Canvas subclass records every string passed to drawText. The recorded text must begin with the
 * first line as the layout breaks it.
 */
package com.dorvarel.ring.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTextViewTest {

    @Test
    public void aJustifiedLineThatStartsWithTwoSpacesKeepsItsFirstLetter() {
        MyTextView text = new MyTextView(RuntimeEnvironment.getApplication(), null);
        text.setText("  the first line, justified, and the next ones after it");
        text.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        text.layout(0, 0, 200, text.getMeasuredHeight());
        StringBuilder drawn = new StringBuilder();
        text.draw(new Canvas() {
            @Override
            public void drawText(String letters, float x, float y, Paint paint) {
                // Only this drawText overload is recorded; text drawn through others does not
                // reach the check.
                drawn.append(letters);
            }
        });
        // The first line runs from 0 to getLineEnd(0), including the two leading spaces.
        String firstLine = text.getText().toString().substring(0, text.getLayout().getLineEnd(0));
        // The text must wrap, or there is no first line to justify.
        assertTrue(text.getLayout().getLineCount() > 1);
        // The joined draws must start with the whole first line; the drawn text is the failure
        // message.
        assertTrue(drawn.toString(), drawn.toString().startsWith(firstLine));
    }
}
