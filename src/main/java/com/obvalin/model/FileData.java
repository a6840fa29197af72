/*
 * Plain holder with public fields; the type picks the extension and folder of the target file.
 */
package com.obvalin.model;

import com.obvalin.appdata.Constants;

/**
 * content to be appended to the file of the given type and name
 */
public class FileData {
    public Constants.FileType type;
    public String name;
    public String content;
}
