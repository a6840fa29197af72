package com.obvalin.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.obvalin.R;
import com.obvalin.appdata.Constants;

import java.io.File;

/**
 * helper class to work for File read/write
 */

public class FileUtils {

    /**
     * Created eagerly; every caller shares this one instance.
     */
    private static final FileUtils ourInstance = new FileUtils();

    public static FileUtils getInstance() {
        return ourInstance;
    }

    private FileUtils() {
    }

    /**
     * open file from system if app is installed
     * if app not installed open folder
     * if folder cannot be shown either, a message is shown to the user
     *
     * @param activity activity
     * @param file     whose file is to be opened
     */

    public void openFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri fileUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                fileUri = Uri.fromFile(file);
            } else {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fileUri = FileProvider.getUriForFile(activity, "com.example.courier.provider", file);
            }

            // The type is always PDF, whatever the file's extension.
            intent.setDataAndType(fileUri, "application/pdf");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback: show the documents folder instead. If that fails too, the user gets a
            // snackbar.
            try {
                File directory = Utils.getDirectory(Constants.FileType.DOCUMENTS);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.setDataAndType(Uri.fromFile(directory), "resource/folder");
                    activity.startActivity(intent);
                } else {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // On N and above, a null file skips the folder attempt and shows the message.
                    if (file != null) {
                        intent.setDataAndType(FileProvider.getUriForFile(activity, "com.example.courier.provider", directory), "resource/folder");
                        activity.startActivity(intent);
                    } else Utils.snackBar(activity, activity.getString(R.string.no_app_found_to_open_this_file));
                }
            } catch (Exception f) {
                f.printStackTrace();
                Utils.snackBar(activity, activity.getString(R.string.no_app_found_to_open_this_file));
            }
        }
    }

    /**
     * to check file is exist or not
     *
     * @param filePath to be checked
     * @return true if exists , false otherwise
     */
    public boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    private boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    private File getFileByPath(String filePath) {
        return isSpace(filePath) ? null : new File(filePath);
    }

    public String getFileExtension(String filePath) {
        if (isSpace(filePath)) return "";
        int lastPoi = filePath.lastIndexOf('.');
        int lastSep = filePath.lastIndexOf(File.separator);
        // "/a/b.txt" gives ".txt"; "/a.b/c" gives "" because its only dot comes before the last
        // separator.
        if (lastPoi == -1 || lastSep >= lastPoi) return "";
        return "." + filePath.substring(lastPoi + 1);
    }


    /**
     * True for null, empty or whitespace-only strings.
     */
    private boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * deletes file from storage
     *
     * @param file whose file has to be deleted
     * @return true if the file no longer exists , false otherwise
     */

    public boolean deleteFile(File file) {
        // A missing file counts as deleted. Null gives false, and a directory is never removed.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

}
