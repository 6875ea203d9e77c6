/*
 * Plain data holder for a background's colour and bitmap strings, each tagged with a Description
 * annotation.
 */
package drawn.lltvcn.com.textdemo.data;

import com.lltvcn.freefont.core.annotation.Description;
import com.lltvcn.freefont.core.annotation.Img;

public class BgData {
    @Description(name = "")
    public String bgColor;
    @Description(cls = Img.class, name = "")
    public String bitmap;
}
