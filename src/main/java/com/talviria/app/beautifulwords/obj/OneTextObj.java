package com.talviria.app.beautifulwords.obj;

import com.talviria.app.beautifulwords.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Style of one character of an SEditText in single-character mode: colours, size, rotation and
 * scale, bold/italic, and its own douyin, random 3D and random outline settings. A new object
 * carries no style: colour -1 and positions -1 mean "not chosen", size 0 means "the text's size".
 */
public class OneTextObj {
    public String text;

    /**
     * -1 until a colour is chosen; the renderer then takes the edit's own text colour.
     */
    public int textColor = -1;
    public int textColorPos = -1;
    public int backgroundColor;
    /**
     * A background is drawn only for a position above -1.
     */
    public int backgroundColorPos = -1;
    /**
     * Relative size of the character; 0 keeps the text's size.
     */
    public int textSize;
    public float rotateSize;
    public float scaleSize = 1.0f;
    public boolean isBlod;
    public boolean isQinXie;

    public boolean isDouYinChoose;
    public int douYinStyleChoosePos = -1;
    /**
     * Colours of the chosen douyin row: entry 0 is the text colour, the rest the offset layers.
     */
    public List<Integer> douYinColors = new ArrayList<>();

    public boolean isLiTiRandomChoose;
    /**
     * 1 right-down, 2 right-up, 3 left-down, 4 left-up, as in EditTextParameters.
     */
    public int liTiDirection = 1;
    public List<Integer> litiColors = new ArrayList<>();

    public boolean isMiaoBianRandomChoose;
    public List<Integer> miaoBianColors = new ArrayList<>();
    public float secondBianWidth = 0.2f;
    public float thirdBianWidth = 0.2f;

    /**
     * New random 3D edge colours: either three layers of one colour or four different colours.
     */
    public void setRandomLitiColors() {
        // A new list, not clear(): characters typed after this one share its list (see
        // PropertyFragment.copyOneText), and they keep their own colours.
        litiColors = new ArrayList<>();
        if (ToolUtils.getRandomBoolean()) {
            int color = ToolUtils.getRandomColor();
            for (int i = 0; i < 3; i++) {
                litiColors.add(color);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                litiColors.add(ToolUtils.getRandomColor());
            }
        }
    }

    /**
     * Two new random outline colours, drawn with the second and third outline widths.
     */
    public void setRandomMiaoBianColors() {
        // A new list for the same reason as in setRandomLitiColors.
        miaoBianColors = new ArrayList<>();
        miaoBianColors.add(ToolUtils.getRandomColor());
        miaoBianColors.add(ToolUtils.getRandomColor());
    }
}
