package com.talviria.app.beautifulwords.fragments;

import java.io.File;

/**
 * A saved picture in the gallery screen: its file and whether it is ticked for deletion.
 */
public class EditImageObj {
    public File imgFile;
    public boolean isChoosed;
}
