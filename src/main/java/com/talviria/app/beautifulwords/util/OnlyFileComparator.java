package com.talviria.app.beautifulwords.util;

import com.talviria.app.beautifulwords.obj.FontItemObj;

import java.util.Comparator;

// Orders custom fonts newest first by file modification time, like FileComparator for images
public class OnlyFileComparator implements Comparator<FontItemObj> {
    @Override
    public int compare(FontItemObj o1, FontItemObj o2) {

        // A missing file reports 0 and sorts last. Long.compare avoids subtraction overflow.
        return Long.compare(o2.customFile.lastModified(), o1.customFile.lastModified());
    }
}
