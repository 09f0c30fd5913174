/*
 * Checks two framework pieces under Robolectric: the progress dialog shows the message it was
 * given, and SparseArrayPersistence keeps its entries through a Java serialization round trip.
 */
package com.fenrizo;

import android.app.Activity;

import com.fenrizo.ui.dialog.MDialogMaker;
import com.fenrizo.util.SparseArrayPersistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.daldanix.zhongtuoleague.Ui;

import static org.junit.Assert.assertEquals;

/** The framework's progress dialog and serializable sparse array. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void theProgressDialogShowsItsMessage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MDialogMaker.showProgressDialog(activity, "加载中");
        assertEquals("加载中", Ui.dialog());
        // The dialog is dismissed so it does not stay open after the check.
        MDialogMaker.dismissProgressDialog();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSparseArrayComesBackFromAStreamWithItsEntries() throws Exception {
        SparseArrayPersistence<String> array = new SparseArrayPersistence<>();
        // Keys go in out of order (3, then 1) so the read-back is checked by key and not by
        // insertion order.
        array.put(3, "c");
        array.put(1, "a");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream here flushes its buffered bytes before toByteArray is
        // read below.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(array);
        }
        // readObject returns Object, so the cast to the generic type is unchecked; that is why the
        // method suppresses the warning.
        SparseArrayPersistence<String> back = (SparseArrayPersistence<String>) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(2, back.size());
        assertEquals("a", back.get(1));
        assertEquals("c", back.get(3));
    }
}
