/*
 * Pairs a style with the start position in the source list where it was found.
 */
package com.talviria.app.beautifulwords.obj;

public class ModelObj {

  public int startPosition;//从原先列表的第几个位置识别的
  public int style;
}
