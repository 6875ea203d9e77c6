/*
 * Holds the app-wide integer codes and string keys that other classes compare against or store:
 * request codes, preference keys, create and placement modes, text-effect ids, background modes,
 * preview sizes and user-tier counts. Every member is a static final constant set from a literal,
 * so Java copies each value into the classes that use it when they are compiled, and changing one
 * here only takes effect in callers that are rebuilt as well.
 */
package com.talviria.app.beautifulwords.util;

public class ConventValues {
    public static final boolean USE_ANDROID29 = true;

    public static final int MAX_ITEMCONTENT_SIZE = 21;
    public static final int USER_CROP_CHOOSE_SYSTEMCROPRESULT = 3;
    public static final int ADDINTERNET_FONT_REQUESTCODE = 66;

    /**
     * Key paired with the CREATE_TYPE_* values below; writers and readers must use this same
     * string, or a reader falls back to whatever default it supplies.
     */
    public static final String CREATE_TYPE_KEY = "create_Type";
    //设置需要创建的控件
    public static final int CREATE_TYPE_MORE_IMG =1;
    public static final int CREATE_TYPE_MORE_TRANSPARENT =2;
    public static final int CREATE_TYPE_ONE_TRANSPARENT =3;


    /**
     * Key paired with the ITEM_LOCAL_* values; only TOP (1) and BOTTOM (2) are defined, so any
     * other stored number matches neither.
     */
    public static final String ITEM_LOCAL_KEY = "additem_local_position";
    //设置新建条目呈现的位置
    public static final int ITEM_LOCAL_TOP = 1;
    public static final int ITEM_LOCAL_BOTTOM = 2;

    public static final int UCROP_REQUESTCODE = 7;

    /**
     * Four corner directions with distinct values 1 to 4, so one int can hold exactly one of them.
     */
    public static final int LI_DIRECTION_RB = 1;
    public static final int LI_DIRECTION_RT = 2;
    public static final int LI_DIRECTION_LB = 3;
    public static final int LI_DIRECTION_LT = 4;

    //设置条目特效
    public static final int TEXT_EFFECT_CUSTOMERCOLOR =0;//自定义颜色
    /**
     * Some effect names share a value (1, 2, 9 and 14 each appear twice), so code that compares
     * against these ints treats each pair as the same effect, and a new effect needs a value not
     * listed here.
     */
    public static final int TEXT_EFFECT_WENLIMIAOBIAN_8 =1;
    public static final int TEXT_EFFECT_DUOCAISELIULI_ALL =1;
    public static final int TEXT_EFFECT_L_LIULI =2;
    public static final int TEXT_EFFECT_H_NIHONGMIAOBIAN =2;
    public static final int TEXT_EFFECT_L_NIHONGMIAOBIAN =14;
    public static final int TEXT_EFFECT_DANZIBIANJI =3;
    public static final int TEXT_EFFECT_DOUZI =4;
    public static final int TEXT_EFFECT_NIHONG =5;
    public static final int TEXT_EFFECT_OLDSHUANGSEMIAOBIAN =6;
    public static final int TEXT_EFFECT_OLDSANSEMIAOBIAN =7;
    public static final int TEXT_EFFECT_DUOCAISE =8;
    public static final int TEXT_EFFECT_WENLIMIAOBIAN_ALL =9;
    public static final int TEXT_EFFECT_DUOCAISELIULI_8 =9;
    public static final int TEXT_EFFECT_WENZIYINYIN =10;
    public static final int TEXT_EFFECT_NIHONGLIULI =11;
    public static final int TEXT_EFFECT_WENZIWENLI =12;
    public static final int TEXT_EFFECT_WENZIMIAOBIAN =13;
    public static final int TEXT_EFFECT_H_LIULI =14;
    public static final int TEXT_EFFECT_DIESEXIAOGUO =15;
    public static final int TEXT_EFFECT_WENZIHANGQINXIE =16;
    public static final int TEXT_EFFECT_HUXINGWENZI =17;
    public static final int TEXT_EFFECT_3DWENZI =18;
    public static final int TEXT_EFFECT_SUIJI3D=19;
    public static final int TEXT_EFFECT_WENZIMOHU=20;
    public static final int TEXT_EFFECT_NEWSHUANGSE=21;
    public static final int TEXT_EFFECT_NEWSANSE=22;
    public static final int TEXT_EFFECT_YINGUANGWENZI=23;
    public static final int TEXT_EFFECT_WENZIZHONGHUAXIAN=24 ;
    public static final int TEXT_EFFECT_XIAHUAXIAN=25;
    public static final int TEXT_EFFECT_YIZIYISE=26;
    public static final int TEXT_EFFECT_WENZIFUDIAO=27;

    public static final int SINGLETOUCHVIEW_TYPE_NOMOVEITEM=1;

    public static final int USER_FREEVIP_USEDAY = 3;
    public static final int USER_UNLOCKFUNCTION = 8;
    public static final int USER_DISCOUNT_DAY = 21;
    public static final int USER_UNLOCKFUNCTION_REMOVEAD = 13;
    public static final int USER_NOTUNLOCK_NOTREMOVEAD = 3;
    public static final int USER_REMOVEAD = 5;

    /**
     * Preference flag for accepted privacy terms: DialogUtils.showPrivacy reads it with default
     * false and writes true only after acceptance, so renaming the string makes the dialog appear
     * again on every install.
     */
    public static final String PROVACYED_KEY = "provacyed";
    public static final String FONT_URI = "https://www.mianfeiziti.com/";
    public static final String FONT_URI2 = "http://www.fonts.net.cn/";

    public static final String JOIN_BETTERAPP_KEY="joinBetterApp";

    public static final String GOODAPP_PROPERTYPOS_KEY="goodAppPropertyPos";
    public static final String GOODAPP_FONTPOS_KEY="goodAppFontPos";

    public static final String ALL_BGCOLOR_USER_KEY="allBgColorUser";

    public static final String ALL_BGCOLOR_POSITION_KEY="allBgColorPos";

    /*分别设置模板灵魂风格*/
//创意风格
    public static final int MODEL_STYLE_NORMAL=1;
    //配图风格
    public static final int MODEL_STYLE_PIC=2;
    //组图风格
    public static final int MODEL_STYLE_ADSOME=3;


    /**
     * Declared out of numeric order: HALF is 1 though listed last, so in numeric order the modes
     * run NOAMAL 0, HALF 1, FULL 2, then the auto and pick modes 3 to 5.
     */
    public static final int BACKGROUND_TYPE_NOAMAL=0;
    public static final int BACKGROUND_TYPE_FULL=2;
    public static final int BACKGROUND_TYPE_FULL_AUTO=3;
    public static final int BACKGROUND_TYPE_HALF_AUTO=4;
    public static final int BACKGROUND_TYPE_FULL_PICK=5;
    public static final int BACKGROUND_TYPE_HALF=1;


    //设置预览图大小
    public static final int BG_HALF_BIANKUANGSIZE=9;
    public static final int BG_HALF_IMGSIZE=50;

    public static final int BG_FULL_BIANKUANGSIZE=9;
    public static final int BG_FULL_IMGSIZE=46;

}
