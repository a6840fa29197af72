/*
 * Checks that two FileWriterTask runs for the same FileData type and name append to one file
 * rather than replace it.
 */
package com.obvalin.plugin;

import static org.junit.Assert.*;

import android.os.Environment;

import com.obvalin.appdata.Constants;
import com.obvalin.model.FileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileWriterTaskTest {

    @Test
    public void eachRunAppendsToTheSameFile() throws Exception {
        // get() waits for each run, so the second write follows the first; true is reported as
        // success.
        assertTrue(new FileWriterTask().execute(fileData("first")).get());
        assertTrue(new FileWriterTask().execute(fileData("second")).get());
        File file = new File(Environment.getExternalStorageDirectory(), "Courier App/Documents/notes.txt");
        // Each write adds a newline before its content, hence the leading newline.
        assertEquals("\nfirst\nsecond", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    private static FileData fileData(String content) {
        FileData fileData = new FileData();
        fileData.type = Constants.FileType.DOCUMENTS;
        fileData.name = "notes";
        fileData.content = content;
        return fileData;
    }
}
