/*
 * Picks a pseudo-random entry from a fixed string array. The fixed seed makes the picks repeat in
 * the same order on each run.
 */
package drawn.lltvcn.com.util;

import java.util.Random;

public class SUtil {
    private static Random random = new Random(500);
    private static String strs[] = {
            "",
            "",
            "",
            "",
            ""};
    public static String getTxt() {
        return strs[random.nextInt(strs.length)];
    }
}
