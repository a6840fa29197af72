/*
 * Groups app-wide constants; so far only FileType, whose single DOCUMENTS value gives the ".txt"
 * extension and "Documents" folder that Utils.getDirectory builds paths from.
 */
package com.obvalin.appdata;

/**
 * constants shared across the app
 */
public class Constants {

    // kinds of file: each has its extension and its folder under the app's folder
    public enum FileType {
        DOCUMENTS(".txt", "Documents");

        public final String extension;
        public final String directory;

        FileType(String extension, String directory) {
            this.extension = extension;
            this.directory = directory;
        }
    }
}
