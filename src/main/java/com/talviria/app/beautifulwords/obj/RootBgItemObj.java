/*
 * Describes one root background option, an image resource or a color, and whether it is selected.
 */
package com.talviria.app.beautifulwords.obj;

public class RootBgItemObj {

  public boolean isImg;
  public int resourceId;
  public int color;
  public boolean isChoosed;
}
