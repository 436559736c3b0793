/*
 * Exercises DatabaseHelper on Robolectric's SQLite, writing through its insert methods and reading
 * back through its cursors. The tests cover a duplicate category id being refused and category
 * rows coming back in numeric id order. They also check that background, overlay and sticker
 * tables stay apart, that deleting a category removes its items, and that onUpgrade leaves the
 * tables empty and usable.
 */
package com.bramerel.shape.editor.bost;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The records of downloaded content that the editors list. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Moves to the row first; getColumnIndexOrThrow fails on a misspelt column instead of reading
     * index -1.
     */
    private static String column(Cursor cursor, int row, String name) {
        cursor.moveToPosition(row);
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    @Test
    public void categoriesAreKeyedByTheServerIdOncePerKind() {
        db.insertDataInBackgroundCatagory("12", "12_c.png", "/b/12_c.png");
        db.insertDataInBackgroundCatagory("3", "3_c.png", "/b/3_c.png");
        // A second insert with id 3 returns false, and the first row's values stay as they were.
        assertFalse(db.insertDataInBackgroundCatagory("3", "again.png", "/b/again.png"));

        Cursor all = db.SelectAllDataFormBackgroundCatagory();
        assertEquals(2, all.getCount());
        // 3 comes before 12, so ids are ordered as numbers, not as text, where "12" sorts before
        // "3".
        assertEquals("3", column(all, 0, "mBackgroundCatagoryID"));
        assertEquals("/b/3_c.png", column(all, 0, "BackgroundCatagoryThumbPath"));
        assertEquals("12_c.png", column(all, 1, "BackgroundName"));
        // The check takes an int id and still matches the stored id 3.
        assertEquals(1, db.CheckBackgroundCategory(3).getCount());
        assertEquals(0, db.CheckBackgroundCategory(4).getCount());
        // the kinds keep apart
        assertEquals(0, db.CheckOverlayCategory(3).getCount());
        assertEquals(0, db.SelectAllDataFormStickerCatagory().getCount());
    }

    @Test
    public void itemsListByCategoryAndGoWithItsDeletion() {
        db.insertDataInOverlayCatagory("3", "3_c.png", "/o/3_c.png");
        db.insertDataInOverlayCatagory("4", "4_c.png", "/o/4_c.png");
        db.insertDataInOverlay("3", "/o/t/3_a.png", "/o/3_a.png");
        db.insertDataInOverlay("4", "/o/t/4_a.png", "/o/4_a.png");
        db.insertDataInOverlay("3", "/o/t/3_b.png", "/o/3_b.png");

        Cursor items = db.SelectAllDataFormOverlay(3);
        assertEquals(2, items.getCount());
        // Row 1 is 3_b: items come back in insertion order, and category 4's item, inserted
        // between them, is filtered out.
        assertEquals("/o/t/3_b.png", column(items, 1, "OverlayThumbPath"));
        assertEquals("/o/3_b.png", column(items, 1, "OverlayOrignalPath"));
        assertEquals("3", column(items, 1, "OverlayCatagoryID"));

        // Deleting category 3 removes its items as well, while category 4 and its item remain.
        db.deleteDataOverlayCatagory(3);
        assertEquals(0, db.CheckOverlayCategory(3).getCount());
        assertEquals(0, db.SelectAllDataFormOverlay(3).getCount());
        assertEquals(1, db.SelectAllDataFormOverlay(4).getCount());
        assertEquals(1, db.SelectAllDataFormOverlayCatagory().getCount());
    }

    @Test
    public void anUpgradeRebuildsTheTablesEmpty() {
        db.insertDataInStickerCatagory("3", "3_c.png", "/s/3_c.png");
        db.insertDataInSticker("3", "/s/t/3_a.png", "/s/3_a.png");
        // Called directly from version 1 to 2, and the test expects both sticker tables emptied.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.SelectAllDataFormStickerCatagory().getCount());
        assertEquals(0, db.SelectAllDataFormSticker(3).getCount());
        // Returning true shows that the earlier id 3 is gone, since a duplicate id would be
        // refused.
        assertTrue(db.insertDataInStickerCatagory("3", "3_c.png", "/s/3_c.png"));
    }
}
