/*
 * Bundles the views and background state of one editable layout item: its id, its container views,
 * a background bitmap or chosen resource or URI, and the chosen frame and mask positions, where -1
 * means none is chosen.
 */
package com.talviria.app.beautifulwords.obj;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemLayoutObj {

  public long ID;//布局id
  public ImageView customImgBgView;
  public RelativeLayout customBgLayout;//自定义图片的布局
  public RelativeLayout contentLayout;//文字内容布局
  public ImageView addImageView;//添加图片
  public RelativeLayout rootLayout;//布局

  public boolean isEdited=true;//此布局是否已经编辑过

  public boolean isColorBg=true;//默认是颜色背景

  public Bitmap bgBitmap;//背景的图片

  public int bgBianKuangPos=-1;//边框位置，-1表示没有选择
  public int bgMaskPos=-1;//蒙层位置，-1表示没有选择


  public String imgPath;
  public int choosedBgResource;
  public Uri choosedBgUri;

  public RelativeLayout biankuangRLayout;//显示边框内容的容器

  public View addedLayout;//大图添加的布局

  public TextView lessHCotrolImg;//调整图片大小的标志

  //设置图的颜色或图片背景
  public void setLayoutBgHeight(boolean isColor) {
    // The flag is stored before the null check, so it changes even when no background layout
    // exists yet.
    this.isColorBg = isColor;
    if (customBgLayout == null)
      return;
    // Only a switch to an image background changes the view; passing true keeps the earlier
    // height. customImgBgView must be non-null and carry RelativeLayout.LayoutParams, or the cast
    // or the field access fails.
    if (!isColor) {
      //图片背景时，imageview 的高度设为wrap
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customImgBgView.getLayoutParams();
      layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      customImgBgView.setLayoutParams(layoutParams);
    }
  }
}
