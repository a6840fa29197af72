/*
 * Tests the fallback order of FileUtils.openFile (a PDF viewer, else a viewer for the Documents
 * folder, else a snackbar with the not-found message) by registering fake viewers for MIME types,
 * and checks the rules of its small file helpers. Each test starts a fresh MainActivity over a
 * temporary external storage that holds an empty report.pdf.
 */
package com.obvalin.utility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.obvalin.MainActivity;
import com.obvalin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    // FileProvider keeps the storage root of its first use for the process, so all tests share one.
    private static Path storage;
    private Activity activity;
    private File file;

    @Before
    public void setUp() throws Exception {
        if (storage == null) storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With checking on, starting an intent that no activity handles throws instead of being
        // recorded, which is what drives openFile to its fallbacks.
        shadowOf(activity.getApplication()).checkActivities(true);
        file = new File(storage.toFile(), "report.pdf");
        file.createNewFile();
    }

    @Test
    public void opensTheFileInAnAppForPdfs() throws Exception {
        accept("application/pdf");
        accept("resource/folder");
        // With both viewers present the PDF one wins, and the URI points at the file itself.
        assertOpened("application/pdf", "report.pdf");
    }

    @Test
    public void showsTheDocumentsFolderWhenNoAppOpensPdfs() throws Exception {
        accept("resource/folder");
        // The space in the folder name is percent-encoded in the content URI.
        assertOpened("resource/folder", "Courier%20App/Documents");
    }

    @Test
    public void showsTheMessageWhenNoAppOpensEither() {
        FileUtils.getInstance().openFile(activity, file);
        // The snackbar is shown through the main looper, so the looper must be idled before its
        // text view exists.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.no_app_found_to_open_this_file), text.getText().toString());
    }

    @Test
    public void fileHelpersKeepTheirRules() {
        FileUtils fileUtils = FileUtils.getInstance();
        // A blank path does not count as an existing file.
        assertFalse(fileUtils.isFileExists(" "));
        assertTrue(fileUtils.isFileExists(file.getPath()));
        assertEquals("", fileUtils.getFileExtension(""));
        assertEquals(".txt", fileUtils.getFileExtension("/a/b.txt"));
        // A dot in a folder name is not an extension.
        assertEquals("", fileUtils.getFileExtension("/a.b/c"));
        assertTrue(fileUtils.deleteFile(file));
        assertFalse(file.exists());
        // Deleting a file that is already gone still reports true; null and a directory report
        // false, and the directory stays.
        assertTrue(fileUtils.deleteFile(file));
        assertFalse(fileUtils.deleteFile(null));
        assertFalse(fileUtils.deleteFile(storage.toFile()));
        assertTrue(storage.toFile().exists());
    }

    private void accept(String type) throws Exception {
        ComponentName viewer = new ComponentName("com.example.viewer", type);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, type);
        // Implicit starts add CATEGORY_DEFAULT, so the filter must carry it to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    private void assertOpened(String type, String path) {
        FileUtils.getInstance().openFile(activity, file);
        // Reads the intent the activity tried to start; its type and data show which fallback was
        // taken.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type, intent.getType());
        assertEquals("content://com.example.courier.provider/external/" + path, intent.getData().toString());
    }
}
