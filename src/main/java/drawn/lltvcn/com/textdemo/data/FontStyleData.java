/*
 * Wraps a single FontStyle in a public field tagged with a Description annotation.
 */
package drawn.lltvcn.com.textdemo.data;

import com.lltvcn.freefont.core.annotation.Description;
import com.lltvcn.freefont.core.layer.FontStyle;

public class FontStyleData {
    @Description(name = "")
    public FontStyle fontStyle;
}
