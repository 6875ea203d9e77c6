/*
 * Holds mutable text-effect settings for the editor: boolean flags for which style is active,
 * integer positions of the chosen option in each list, stroke widths, and color lists. The
 * constructor seeds litiColors with three opaque black entries, so code that reads positions 0 to
 * 2 finds values before any color is picked. miaoBianColors and oneTextList start empty.
 */
package com.talviria.app.beautifulwords.obj;

import java.util.ArrayList;
import java.util.List;

public class EditTextParameters {
     public boolean is3DColorRandom;
     public boolean is3DoneColorRandom;
     public boolean isNiHongLiuLiChoosed;
     public boolean isDuoCaiLiuLiChoosed;
     public boolean isRandom3DChoosed;
     public boolean isoneColor3DChoosed;
     public boolean isTextureMiao;
     public boolean isthreeMiaoNH;
     public boolean isDouYinStyleChoosed;
     public boolean isTextColorRandom;
     public int oneColor3DChoosePos;
     public int oneColor3DBaseChoosePos;
     /**
      * liTiDirection starts at 1, not 0 like the other positions.
      */
     public int liTiDirection=1;
     public int threeMiaoNHPos;
     public int textureMiaoChoosePos;
     public int textureChoosePos;
     public int douYinStyleChoosePos;

     public List<Integer> litiColors=new ArrayList<>();

     public boolean isSecondColor;//两层描边标志是否选择
     public float secondBianWidth=0.2f;//默认描边宽度

     public boolean isThirdColor;//第三层描边标志是否选择
     public float thirdBianWidth=0.2f;

     public List<Integer> miaoBianColors=new ArrayList<>();

     public EditTextParameters(){
         // 0xff000000 is fully opaque black in ARGB.
         for(int i=0;i<3;i++)
             litiColors.add(0xff000000);
     }

     public List<OneTextObj> oneTextList=new ArrayList<>();

}
