/*
 * Provides a TextView that can lay text out one character per line and draw it with several colour
 * effects. Orientation 1 caps the view's width near one glyph, and setTextSize recomputes that cap
 * when the size changes. The effects either set a shader on the view's own paint (bitmap texture
 * or random linear gradients) or replace the text with span-styled copies (underline, fixed
 * per-character colours). MyTextWatcher gives every character a random colour each time the text
 * changes.
 */
package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talviria.app.picaddtext.R;

public class STextView extends TextView {
    /**
     * 1 means vertical, one-glyph-wide layout; only the first constructor sets it, so views built
     * from XML keep 0.
     */
    public int oritation ;
    public boolean isShaped,isFuDiao,isColors;// 渲染颜色
    private Matrix mGradientMatrix;
    private TextPaint mPaint;
    /**
     * The size is captured on the first gradient call that finds a non-zero measured width and is
     * not updated later, so later resizes keep the first gradient span.
     */
    private int mViewWidth = 0;
    private int mViewHeight = 0;

    private Context context;
    public STextView(Context context,int ori) {
        super(context);
        oritation = ori;
        this.context = context;
        mPaint = getPaint();
        if(ori==1){
            // Caps width at one glyph plus a third, plus padding. Example: a measured width of
            // 30px gives 30+10 plus padding, which is too narrow for a second character and forces
            // wrapping.
            int itemWidth = (int) (getPaint().measureText(context.getResources().getString(R.string.defaultmeauretext))+0.5f);
            setMaxWidth(itemWidth+itemWidth/3+getPaddingLeft()+getPaddingRight());
        }
    }

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint = getPaint();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if(oritation==1){ // 竖排时按单字宽度限制最大宽度
            // The glyph width scales with text size, so the cap is recomputed here. Example: text
            // that grows from 30px to 60px per glyph raises the cap from 40 to 80 plus padding.
            int itemWidth = (int) (getPaint().measureText("好")+0.5f);
            setMaxWidth(itemWidth+itemWidth/3+getPaddingLeft()+getPaddingRight());
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    public void setMiddleLine(boolean isPeng){
        // Turning it off clears only the strike-through flag and keeps the other paint flags.
        if(isPeng) getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        else  getPaint().setFlags(getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Tiles the bitmap in both directions as the paint's shader. The current text is set again as
     * a plain string, which drops any existing spans.
     */
    public void setTexture(Bitmap bitmap,int color){
        BitmapShader shader=new BitmapShader(bitmap,
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        if(mPaint!=null) mPaint.setShader(shader);
        else getPaint().setShader(shader);
        setHint(context.getResources().getString(R.string.touchinputtext));
        if(!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
        }
        invalidate();
    }

    /**
     * Only adds an underline; isUnder false leaves the text untouched. The span goes on a fresh
     * plain copy, so earlier spans are lost, and a partial range must satisfy 0 ≤ start ≤ end ≤
     * length or setSpan throws.
     */
    public void setUnderLine(boolean isUnder,boolean isAll,int start,int end){
        if(isUnder){
            String text = getText().toString();
            if(!ToolUtils.isNullOrEmpty(text)){
                SpannableString spannableString = new SpannableString(text);
                if(isAll){
                    spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                }else {
                    spannableString.setSpan(new UnderlineSpan(), start, end, 0);
                }
                setText(spannableString);
            }
        }
    }


    /**
     * Sets a diagonal five-stop gradient from (0,0) to the cached size, repeated past its end,
     * from four highlight colours with a random one in the middle. Before the view is measured,
     * only the hint and text are applied.
     */
    public void setHighCShapeColors(){
        setHint(context.getResources().getString(R.string.touchinputtext));
        if(!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
        }

        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            LinearGradient mLinearGradient = new LinearGradient(0, 0, mViewWidth, mViewHeight, new int[] {
                    ColorUtil.getRandomHighlightColor() ,
                    ColorUtil.getRandomHighlightColor() ,
                    ToolUtils.getRandomColor() ,
                    ColorUtil.getRandomHighlightColor() ,
                    ColorUtil.getRandomHighlightColor() ,
            }, null, Shader.TileMode.REPEAT);
            mPaint.setShader(mLinearGradient);
            mGradientMatrix = new Matrix();
        }
        postInvalidate();
    }


    /**
     * Like setHighCShapeColors but with random stops, white at the fourth, and CLAMP, which
     * extends the edge colours; hint and text are left untouched.
     */
    public void setShapeColors(){
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            LinearGradient mLinearGradient = new LinearGradient(0, 0, mViewWidth, mViewHeight, new int[] {
                    ToolUtils.getRandomColor() ,
                    ToolUtils.getRandomColor() ,
                    ToolUtils.getRandomColor() ,
                    Color.WHITE ,
                    ToolUtils.getRandomColor() ,
            }, null, Shader.TileMode.CLAMP);
            mPaint.setShader(mLinearGradient);
            mGradientMatrix = new Matrix();
        }
       postInvalidate();
    }

    /**
     * Removes any shader so the span colours show, then gives the first four characters their own
     * fixed colours and a fifth colour to every later one. Example: in "ABCDEF", A to D differ,
     * and E and F share a colour.
     */
    public void setRandomColor(){
        if(mPaint!=null) mPaint.setShader(null);
        String text = getText().toString();
        if(!ToolUtils.isNullOrEmpty(text)){
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            for(int i=0;i<text.length();i++){
                if(i==0){
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00FFFF"));
                    builder.setSpan(colorSpan, i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if(i==1){
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F5FFFA"));
                    builder.setSpan(colorSpan, i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if(i==2){
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#CD0000"));
                    builder.setSpan(colorSpan, i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if(i==3){
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#C0FF3E"));
                    builder.setSpan(colorSpan, i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#B23AEE"));
                    builder.setSpan(colorSpan, i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            setText(builder);
        }
    }

    /**
     * 添加输入监听
     */
    public void addTextChangedListener(MyTextWatcher myTextWatcher) {
        // Narrows the accepted watcher type to MyTextWatcher.
        super.addTextChangedListener(myTextWatcher);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Inner class, so setText below targets the enclosing view, and any change recolours the whole
     * text at random.
     */
    class MyTextWatcher implements TextWatcher{
        private boolean updating;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // setText fires the watchers again, so updating makes that nested call return at once;
            // the finally resets it even if setText throws.
            if(updating) return;
            String text = s.toString();
            if(!ToolUtils.isNullOrEmpty(text)){
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                for(int i=0;i<text.length();i++){
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ToolUtils.getRandomColor());
                    builder.setSpan(colorSpan, i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                updating = true;
                try {
                    setText(builder);
                } finally {
                    updating = false;
                }
            }

        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
