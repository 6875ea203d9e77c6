package com.talviria.app.beautifulwords.util;

import com.talviria.app.beautifulwords.fragments.EditImageObj;

import java.util.Comparator;

// Orders images newest first by file modification time
public class FileComparator implements Comparator<EditImageObj> {
    @Override
    public int compare(EditImageObj o1, EditImageObj o2) {

        // A missing file reports 0 and sorts last. Long.compare avoids subtraction overflow.
        return Long.compare(o2.imgFile.lastModified(), o1.imgFile.lastModified());
    }
}
