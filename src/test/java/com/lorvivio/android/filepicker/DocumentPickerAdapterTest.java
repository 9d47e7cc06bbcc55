/*
 * Builds a DocumentPickerAdapter over three paths and shows it in a RecyclerView inside a real
 * activity, then reads back what each row shows. Three paths are used: a 1536-byte PDF, a file
 * that was never created, and an empty string. Rows for files that exist are enabled and show
 * name, size, date and a coloured type badge, while the other two rows are disabled. The test also
 * checks that a row click reaches the item listener and that the row's second button reaches the
 * secondary listener, each with the row's position and path.
 */
package com.lorvivio.android.filepicker;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lorvivio.android.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DocumentPickerAdapterTest {

    @Test
    public void listsHandedDocumentsWithSizeTypeAndClicks() throws Exception {
        Activity activity = Robolectric.buildActivity(SinglePaneControllerActivity.class).setup().get();
        File pdf = new File(activity.getCacheDir(), "report.pdf");
        try (RandomAccessFile file = new RandomAccessFile(pdf, "rw")) {
            // 1536 bytes is 1.5 × 1024, which the row is expected to show as "1.5 KB".
            file.setLength(1536);
        }
        // This file is never created, so its row shows what the adapter does with a path that does
        // not exist.
        File missing = new File(activity.getCacheDir(), "gone.docx");
        List<String> opened = new ArrayList<>();
        List<String> removed = new ArrayList<>();

        // The empty string is a third path that names no file; its row is expected to be disabled
        // as well.
        DocumentPickerAdapter adapter = new DocumentPickerAdapter(activity, Arrays.asList(pdf.getPath(), missing.getPath(), ""));
        adapter.setOnItemClickListener((position, value) -> opened.add(position + " " + value));
        adapter.setOnSecondaryClickListener((position, value) -> removed.add(position + " " + value));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Rows only exist after a layout pass, so the test waits until all three are bound.
        idleUntil("the rows", () -> list.getChildCount() == 3);

        View pdfRow = list.getChildAt(0);
        assertEquals("report.pdf", text(pdfRow, R.id.text1));
        // The actual text is the failure message. Only the prefix is checked, because the
        // modification date depends on when the test runs.
        assertTrue(text(pdfRow, R.id.text2), text(pdfRow, R.id.text2).startsWith("1.5 KB ∙ modified "));
        // The type badge for a .pdf is expected to be filled with the shared red colour.
        assertEquals(ContextCompat.getColor(activity, com.lorvivio.shared.R.color.md_red_400),
                ((ShapeDrawable) pdfRow.findViewById(R.id.type).getBackground()).getPaint().getColor());
        assertTrue(pdfRow.isEnabled());

        View missingRow = list.getChildAt(1);
        // For a missing file the size reads 0 B and nothing follows "modified ".
        assertEquals("0 B ∙ modified ", text(missingRow, R.id.text2));
        assertFalse(missingRow.isEnabled());
        assertFalse(list.getChildAt(2).isEnabled());

        pdfRow.performClick();
        // The remove button still works on the disabled row: the secondary listener gets position
        // 1 and the missing path, while the item listener only saw the PDF row's click.
        missingRow.findViewById(R.id.button_second).performClick();
        assertEquals(Arrays.asList("0 " + pdf.getPath()), opened);
        assertEquals(Arrays.asList("1 " + missing.getPath()), removed);
    }

    private static String text(View row, int id) {
        // Reads the text of the TextView with the given id inside a row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
