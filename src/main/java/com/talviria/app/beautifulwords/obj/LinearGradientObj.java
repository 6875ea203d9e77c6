/*
 * Carries the start and end points, two colors as strings and the tile mode used to build a linear
 * gradient shader.
 */
package com.talviria.app.beautifulwords.obj;

import android.graphics.Shader;

public class LinearGradientObj {

  public float x0;
  public float y0;
  public float x1;
  public float y1;
  public String color0;
  public String color1;
  public Shader.TileMode tileMode;
}
