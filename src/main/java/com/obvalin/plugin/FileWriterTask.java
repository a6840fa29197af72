package com.obvalin.plugin;

import android.os.AsyncTask;
import android.os.Environment;

import com.obvalin.appdata.Constants;
import com.obvalin.model.FileData;

import java.io.File;
import java.io.FileWriter;

/**
 * Appends one FileData's content to a file on external storage; the result is true only after the
 * append, flush and close all finish.
 */
public class FileWriterTask extends AsyncTask<FileData , Boolean , Boolean> {
    private final String TAG = getClass().getSimpleName();


    public FileWriterTask() {}

    @Override
    protected Boolean doInBackground(FileData... fileData) {
        // Only the first FileData is written; any others are ignored.
        return writeFile(fileData[0]);
    }

    private boolean writeFile(FileData fileData){
        Constants.FileType fileType = fileData.type;
        FileWriter fw = null;
        boolean isSuccess = false;
        try {
            File file = new File(getDirectory(fileType) , fileData.name +fileType.extension);

            if(!file.exists())
                if(!file.createNewFile()) return false;

            // Append mode keeps earlier content; each entry starts with a newline.
            fw = new FileWriter(file , true);
            fw.append("\n").append(fileData.content);
            fw.flush();
            fw.close();
            isSuccess = true;
        } catch (Exception e) {}

        return isSuccess;

    }

    private File getDirectory(Constants.FileType fileType){
        try {
            File parent = Environment.getExternalStorageDirectory();
            // The path is "<external storage>/Courier App/<type directory>", created on first use.
            String extension = parent + File.separator + "Courier App" + File.separator + fileType.directory;
            File file = new File(extension);
            if(!file.exists()) file.mkdirs();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
