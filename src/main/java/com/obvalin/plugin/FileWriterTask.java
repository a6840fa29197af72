/*
 * Appends text to a file off the main thread and returns whether the write succeeded.
 * doInBackground passes only the first FileData to writeFile, which builds the path from the
 * type's directory, the data's name and the type's extension, creates the file if it is missing,
 * then appends a newline followed by the content.
 */
package com.obvalin.plugin;

import android.os.AsyncTask;

import com.obvalin.appdata.Constants;
import com.obvalin.model.FileData;
import com.obvalin.utility.Utils;

import java.io.File;
import java.io.FileWriter;

public class FileWriterTask extends AsyncTask<FileData , Boolean , Boolean> {
    private final String TAG = getClass().getSimpleName();


    public FileWriterTask() {}

    @Override
    protected Boolean doInBackground(FileData... fileData) {
        return writeFile(fileData[0]);
    }

    private boolean writeFile(FileData fileData){
        Constants.FileType fileType = fileData.type;
        FileWriter fw = null;
        boolean isSuccess = false;
        try {
            File file = new File(Utils.getDirectory(fileType) , fileData.name +fileType.extension);

            if(!file.exists())
                if(!file.createNewFile()) return false;

            // Append mode keeps earlier content, so each call adds to the end instead of replacing
            // the file.
            fw = new FileWriter(file , true);
            fw.append("\n").append(fileData.content);
            fw.flush();
            fw.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { if (fw != null) fw.close(); } catch (Exception e) {}
        }

        return isSuccess;

    }



}
