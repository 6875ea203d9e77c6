/*
 * Describes one font choice: a bundled font by resourceId, or a customFile with customFontName,
 * plus flags for selection, English, top placement and VIP.
 */
package com.talviria.app.beautifulwords.obj;

import java.io.File;

/**
 * 字体样式
 */
public class FontItemObj {

  public int resourceId;
  public File customFile;
  public String fontName;
  public String customFontName="";//针对自定义字体的名称，不存在于fontname中的
  public boolean isCustomer;//针对自定义字体，用另外一种方式来赋予typeface
  public boolean isChoosed;
  public boolean isEngLishFont;//英文字体
  public boolean isTopFont;
  public boolean isVip;


}
