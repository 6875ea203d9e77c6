package com.talviria.app.beautifulwords.util;

import com.talviria.app.picaddtext.R;

/**
 * Shared colour palettes, preset tables and drawable-id lists of the editor. Slot 0 of a palette
 * is the custom slot of its grid: the colour pickers write the chosen colour back into it, so the
 * arrays are deliberately mutable and shared by every dialog.
 * Opaque white is written as 0xFFFEFEFE, because -1 (0xFFFFFFFF) means "no colour" to the text
 * code that reads these tables.
 */
public class ColorUtil {

    /**
     * Second outline colours. SEditText starts with secondColorPos 5 and thirdColorPos 17, and the
     * third outline also indexes this array, so it holds at least 18 entries.
     */
    public static int[] secondColors = new int[]{
            0xFF3F51B5, 0xFF000000, 0xFFFEFEFE, 0xFFE53935, 0xFFFF9800, 0xFFFFEB3B,
            0xFF8BC34A, 0xFF4CAF50, 0xFF009688, 0xFF00BCD4, 0xFF2196F3, 0xFF673AB7,
            0xFF9C27B0, 0xFFE91E63, 0xFF795548, 0xFF607D8B, 0xFFFF5722, 0xFFCDDC39,
            0xFF03A9F4, 0xFFF48FB1};

    /**
     * Third outline colours. The third grid is laid out with secondColors.length columns, so both
     * arrays have the same length.
     */
    public static int[] thirdColors = new int[]{
            0xFF1A237E, 0xFFFEFEFE, 0xFF000000, 0xFFFFCDD2, 0xFFFFE0B2, 0xFFFFF9C4,
            0xFFDCEDC8, 0xFFC8E6C9, 0xFFB2DFDB, 0xFFB2EBF2, 0xFFBBDEFB, 0xFFD1C4E9,
            0xFFE1BEE7, 0xFFF8BBD0, 0xFFD7CCC8, 0xFFCFD8DC, 0xFFB71C1C, 0xFF1B5E20,
            0xFF0D47A1, 0xFF4A148C};

    /**
     * Text (base) colours. The default edit colour is entry 8. The base row shares the width of
     * the second-colour row, so it is not longer than secondColors.
     */
    public static int[] baseColors = new int[]{
            0xFF212121, 0xFFFEFEFE, 0xFF000000, 0xFFD32F2F, 0xFFF57C00, 0xFFFBC02D,
            0xFF388E3C, 0xFF0097A7, 0xFF303F9F, 0xFF7B1FA2, 0xFFC2185B, 0xFF5D4037,
            0xFF455A64, 0xFF00796B, 0xFFAFB42B, 0xFFE64A19};

    /**
     * Shadow and emboss colours. The shadow starts at entry 7 and the relief at entry 5.
     */
    public static int[] colors = new int[]{
            0xFF757575, 0xFF000000, 0xFF424242, 0xFF9E9E9E, 0xFFFEFEFE, 0xFF5D4037,
            0xFF880E4F, 0xFF263238, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047,
            0xFF00ACC1, 0xFF1E88E5, 0xFF5E35B1, 0xFFD81B60};

    /**
     * Edge-glow and one-colour 3D colours. The edge glow starts at entry 6.
     */
    public static int[] bianyingcolors = new int[]{
            0xFFFFEB3B, 0xFFFF1744, 0xFFFF9100, 0xFFFFEA00, 0xFF76FF03, 0xFF00E676,
            0xFF00E5FF, 0xFF2979FF, 0xFF651FFF, 0xFFD500F9, 0xFFF50057, 0xFFFEFEFE,
            0xFF000000, 0xFF3E2723};

    /**
     * Arc text colours. For the arc stroke, entry 0 stands for "no stroke".
     */
    public static int[] arccolors = new int[]{
            0xFF000000, 0xFFE53935, 0xFFFEFEFE, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50,
            0xFF00BCD4, 0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0, 0xFFE91E63, 0xFF795548,
            0xFF607D8B, 0xFF212121};

    /**
     * Bright neon colours: the first neon colour and every gradient preset. The neon and relief
     * preset rows index it up to 18, and the neon defaults use entries 5, 6 and 7.
     */
    public static int[] highlightColor = new int[]{
            0xFFFF4081, 0xFFFF1744, 0xFFFF3D00, 0xFFFF9100, 0xFFFFC400, 0xFFFFEA00,
            0xFFC6FF00, 0xFF76FF03, 0xFF00E676, 0xFF1DE9B6, 0xFF00E5FF, 0xFF00B0FF,
            0xFF2979FF, 0xFF3D5AFE, 0xFF651FFF, 0xFFD500F9, 0xFFF50057, 0xFFFF80AB,
            0xFFEA80FC, 0xFF84FFFF, 0xFFCCFF90, 0xFFFFFF8D, 0xFFFFD180, 0xFFFF9E80};

    /**
     * Second neon colours. Its grid is laid out with highlightColor.length columns, so both arrays
     * have the same length.
     */
    public static int[] highlight2Color = new int[]{
            0xFF18FFFF, 0xFF00E5FF, 0xFF2979FF, 0xFF651FFF, 0xFFD500F9, 0xFFF50057,
            0xFFFF1744, 0xFFFF9100, 0xFFFFEA00, 0xFF76FF03, 0xFF00E676, 0xFF1DE9B6,
            0xFFFF4081, 0xFFFF6E40, 0xFFFFD740, 0xFFEEFF41, 0xFF69F0AE, 0xFF64FFDA,
            0xFF40C4FF, 0xFF536DFE, 0xFF7C4DFF, 0xFFE040FB, 0xFFFF80AB, 0xFFFEFEFE};

    /**
     * Translucent neon colours for the third gradient stop.
     */
    public static int[] highlightTranColor = new int[]{
            0x80FF4081, 0x80FF1744, 0x80FF9100, 0x80FFEA00, 0x8076FF03, 0x8000E676,
            0x8000E5FF, 0x802979FF, 0x80651FFF, 0x80D500F9, 0x80F50057, 0x80FEFEFE,
            0x80000000, 0x801DE9B6};

    /**
     * Translucent neon colours for the fourth gradient stop; laid out like highlightTranColor, so
     * it has the same length.
     */
    public static int[] highlightTran4Color = new int[]{
            0x6018FFFF, 0x60FF3D00, 0x60FFC400, 0x60C6FF00, 0x6000B0FF, 0x603D5AFE,
            0x60EA80FC, 0x60FF80AB, 0x6084FFFF, 0x60CCFF90, 0x60FFFF8D, 0x60FFD180,
            0x60FEFEFE, 0x60000000};

    /**
     * Per-character text and background colours. In the background grid entry 0 means "no
     * background".
     */
    public static int[] highlightColorMore = new int[]{
            0xFF212121, 0xFF000000, 0xFFFEFEFE, 0xFF9E9E9E, 0xFFD32F2F, 0xFFE53935,
            0xFFFF1744, 0xFFF57C00, 0xFFFF9100, 0xFFFBC02D, 0xFFFFEA00, 0xFF388E3C,
            0xFF76FF03, 0xFF00E676, 0xFF0097A7, 0xFF00E5FF, 0xFF1976D2, 0xFF2979FF,
            0xFF303F9F, 0xFF651FFF, 0xFF7B1FA2, 0xFFD500F9, 0xFFC2185B, 0xFFF50057,
            0xFF5D4037, 0xFF455A64, 0xFFFFCDD2, 0xFFFFF9C4, 0xFFC8E6C9, 0xFFBBDEFB};

    /**
     * Douyin (glitch) styles, one row per preview dou1..douN. Entry 0 is the text colour. A row of
     * three adds two diagonal offset layers (entries 1 and 2); a row of five adds four layers
     * pushed left, right, down and up (entries 1 to 4).
     */
    public static int[][] douyinColorList = new int[][]{
            {0xFFFEFEFE, 0xFF00F5FF, 0xFFFF0050},
            {0xFF000000, 0xFF00F5FF, 0xFFFF0050},
            {0xFFFEFEFE, 0xFFFF0050, 0xFF00F5FF},
            {0xFFFFEA00, 0xFF2979FF, 0xFFFF1744},
            {0xFFFEFEFE, 0xFF00E676, 0xFFD500F9},
            {0xFFFEFEFE, 0xFFFF1744, 0xFF00E5FF, 0xFFFFEA00, 0xFF76FF03},
            {0xFF000000, 0xFFFF4081, 0xFF18FFFF, 0xFFFFD740, 0xFF7C4DFF},
            {0xFFFFEB3B, 0xFFE91E63, 0xFF3F51B5, 0xFF009688, 0xFFFF5722},
            {0xFF212121, 0xFF00F5FF, 0xFFFF0050, 0xFF00F5FF, 0xFFFF0050},
            {0xFFFEFEFE, 0xFF651FFF, 0xFF00E676, 0xFFFF9100, 0xFFF50057},
    };

    /**
     * Three-layer neon outline presets. Each row: [0] inner width, [1..4] start x, start y, end x
     * and end y of the inner gradient in percent, [5..7] its three colours, [8] outer width,
     * [9..12] the outer gradient in percent and [13..15] its colours. SEditText uses row 3 as its
     * default.
     */
    public static int[][] thirdMiaoData = new int[][]{
            {6, 40, 40, 60, 90, 0xFFFF1744, 0xFFFFEA00, 0xFF00E5FF, 12, 60, 80, 40, 45, 0xFF651FFF, 0xFFF50057, 0xFF00E676},
            {5, 45, 45, 55, 70, 0xFFFEFEFE, 0xFF00E5FF, 0xFF2979FF, 10, 55, 70, 45, 45, 0xFF000000, 0xFF2979FF, 0xFF000000},
            {8, 40, 40, 66, 95, 0xFFFFC400, 0xFFFF3D00, 0xFFFFC400, 16, 66, 95, 40, 40, 0xFF3E2723, 0xFFFF9100, 0xFF3E2723},
            {6, 42, 42, 60, 80, 0xFFD500F9, 0xFF18FFFF, 0xFFD500F9, 11, 60, 80, 42, 42, 0xFF1A237E, 0xFFFF4081, 0xFF1A237E},
            {4, 50, 40, 50, 90, 0xFF76FF03, 0xFFFEFEFE, 0xFF76FF03, 9, 40, 50, 66, 90, 0xFF1B5E20, 0xFFFFEA00, 0xFF1B5E20},
            {7, 40, 50, 60, 66, 0xFFFF4081, 0xFFFEFEFE, 0xFFFF80AB, 14, 60, 66, 40, 50, 0xFF880E4F, 0xFFEA80FC, 0xFF880E4F},
            {5, 45, 40, 55, 95, 0xFF00E676, 0xFF00B0FF, 0xFF00E676, 13, 45, 95, 55, 40, 0xFF004D40, 0xFF84FFFF, 0xFF004D40},
            {9, 40, 45, 66, 75, 0xFFFFEA00, 0xFFFF1744, 0xFF2979FF, 15, 66, 75, 40, 45, 0xFF000000, 0xFFFEFEFE, 0xFF000000},
    };

    /**
     * Shape masks of the crop screen; entry 0 is the "no mask" cell.
     */
    public static int[] maskResources = new int[]{
            R.drawable.mask_shape0, R.drawable.mask_shape1, R.drawable.mask_shape2,
            R.drawable.mask_shape3, R.drawable.mask_shape4, R.drawable.mask_shape5,
            R.drawable.mask_shape6, R.drawable.mask_shape7, R.drawable.mask_shape8,
            R.drawable.mask_shape9};

    /**
     * Shape masks for item backgrounds; entry 0 is the "no mask" cell.
     */
    public static int[] bgMaskResources = new int[]{
            R.drawable.bgmask_shape0, R.drawable.bgmask_shape1, R.drawable.bgmask_shape2,
            R.drawable.bgmask_shape3, R.drawable.bgmask_shape4, R.drawable.bgmask_shape5,
            R.drawable.bgmask_shape6, R.drawable.bgmask_shape7, R.drawable.bgmask_shape8,
            R.drawable.bgmask_shape9};

    /**
     * Frames drawn around the whole picture area.
     */
    public static int[] allBgKuangResources = new int[]{
            R.drawable.allbg_kuang1, R.drawable.allbg_kuang2, R.drawable.allbg_kuang3,
            R.drawable.allbg_kuang4, R.drawable.allbg_kuang5, R.drawable.allbg_kuang6,
            R.drawable.allbg_kuang7, R.drawable.allbg_kuang8};

    /**
     * Repeating tiles for the page background, positions 1..length of the background strip. The
     * stored default position 7 is one of them.
     */
    public static int[] RootBgRepeatResource = new int[]{
            R.drawable.rootbg_repeat1, R.drawable.rootbg_repeat2, R.drawable.rootbg_repeat3,
            R.drawable.rootbg_repeat4, R.drawable.rootbg_repeat5, R.drawable.rootbg_repeat6,
            R.drawable.rootbg_repeat7, R.drawable.rootbg_repeat8, R.drawable.rootbg_repeat9,
            R.drawable.rootbg_repeat10};

    /**
     * Plain page background colours after the tiles. Entry 0 sits on the "transparent" cell of the
     * strip, so it is fully transparent.
     */
    public static int[] RootBgColorResource = new int[]{
            0x00000000, 0xFFFEFEFE, 0xFFFFE4B5, 0xFFF5F5DC, 0xFFFFF8E1, 0xFFE8F5E9,
            0xFFE3F2FD, 0xFFF3E5F5, 0xFFFCE4EC, 0xFFFFEBEE, 0xFF212121, 0xFF263238,
            0xFF3E2723, 0xFF1A237E};

    /**
     * Texture tiles for the text fill and the outline.
     */
    public static int[] textureList = new int[]{
            R.drawable.text_texture1, R.drawable.text_texture2, R.drawable.text_texture3,
            R.drawable.text_texture4, R.drawable.text_texture5, R.drawable.text_texture6,
            R.drawable.text_texture7, R.drawable.text_texture8, R.drawable.text_texture9,
            R.drawable.text_texture10};

    /**
     * A random neon colour, never the custom slot 0.
     */
    public static int getRandomHighlightColor() {
        return highlightColor[ToolUtils.getRandom(1, highlightColor.length)];
    }

    /**
     * count different neon colours in random order, never the custom slot 0. count must not
     * exceed highlightColor.length - 1.
     */
    public static int[] getRandomHighlightColorNoRepeat(int count) {
        int[] pool = new int[highlightColor.length - 1];
        for (int i = 0; i < pool.length; i++) {
            pool[i] = i + 1;
        }
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            // Partial Fisher-Yates shuffle: pick from the untaken tail and swap it forward.
            int pick = ToolUtils.getRandom(i, pool.length);
            int taken = pool[pick];
            pool[pick] = pool[i];
            pool[i] = taken;
            result[i] = highlightColor[taken];
        }
        return result;
    }
}
