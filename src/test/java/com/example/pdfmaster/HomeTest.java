/*
 * Robolectric tests of the home screen: each card must open its own fragment under its own toolbar
 * title, back must return home and restore the title, back on home must finish the activity, and
 * the help card must show a new-message label until help has been opened once.
 */
package com.example.pdfmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ScrollView;
import android.widget.TextView;

import com.example.pdfmaster.fragment.CompressFragment;
import com.example.pdfmaster.fragment.HelpFragment;
import com.example.pdfmaster.fragment.HomeFragment;
import com.example.pdfmaster.fragment.ImageToPdfFragment;
import com.example.pdfmaster.fragment.MergeFilesFragment;
import com.example.pdfmaster.fragment.PdfToImageFragment;
import com.example.pdfmaster.fragment.PersonFragment;
import com.example.pdfmaster.fragment.SplitFilesFragment;
import com.example.pdfmaster.fragment.TextToPdfFragment;
import com.example.pdfmaster.fragment.WaterToPdfFragment;
import com.example.pdfmaster.model.CardView;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void eachCardOpensItsScreenAndBackReturnsHome() {
        // The three arrays run in parallel: cards[i] must open screens[i] titled titles[i], so a
        // new card needs an entry at the same index in each.
        int[] cards = {R.id.images_to_pdf, R.id.pdf_to_images, R.id.water_to_pdf, R.id.text_to_pdf, R.id.merge_pdf,
                R.id.split_pdf, R.id.compress_pdf, R.id.help, R.id.persion};
        Class<?>[] screens = {ImageToPdfFragment.class, PdfToImageFragment.class, WaterToPdfFragment.class,
                TextToPdfFragment.class, MergeFilesFragment.class, SplitFilesFragment.class, CompressFragment.class,
                HelpFragment.class, PersonFragment.class};
        int[] titles = {R.string.images_to_pdf, R.string.pdf_to_images, R.string.add_watermark, R.string.word_to_pdf,
                R.string.merge_pdf, R.string.split_pdf, R.string.comtress_pdf, R.string.help, R.string.person};
        assertEquals("PDF Master", title());
        for (int i = 0; i < cards.length; i++) {
            click(cards[i]);
            // assertSame on the class means a subclass of the expected fragment fails.
            assertSame(screens[i], screen().getClass());
            assertEquals(activity.getString(titles[i]), title());
            activity.onBackPressed();
            idle();
            assertTrue(screen() instanceof HomeFragment);
            assertEquals("PDF Master", title());
        }
        activity.onBackPressed();
        // No idle() is needed here: isFinishing is already true once back is pressed on home.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpCardShowsNewMessageUntilHelpIsOpened() {
        assertEquals(activity.getString(R.string.newmsg), helpCardLabel());
        click(R.id.help);
        // The help screen's root view is a ScrollView whose first child is the TextView holding
        // help_text.
        TextView text = (TextView) ((ScrollView) screen().getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.help_text), text.getText().toString());
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.help), helpCardLabel());
    }

    /**
     * Reads the help card's label through the view returned by the model CardView's getText().
     */
    private String helpCardLabel() {
        return ((CardView) activity.findViewById(R.id.help)).getText().getText().toString();
    }
}
