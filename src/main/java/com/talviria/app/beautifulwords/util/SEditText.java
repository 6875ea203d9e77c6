/*
 * Draws editable text with layered outline and paint effects: two extra EditText instances,
 * borderText and thirdBorderText, are kept in step with this view's text, size, typeface, spacing,
 * padding, gravity, background and layout through overrides, and onDraw paints them beneath the
 * view's own text as stroked outlines. Effects work by changing shared paints: mPaint, this view's
 * TextPaint, takes gradient or bitmap shaders and emboss or blur mask filters, while tp1 and tp2,
 * the layers' paints, take stroke widths and shaders. Most setters store a value and then rebuild
 * the whole effect from the stored fields. init must run after the layers exist, because it
 * captures tp1, tp2 and mPaint.
 */
package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lost.zou.scaleruler.utils.TextUtil;
import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.obj.EditTextParameters;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.widgt.TouchSizeListener;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText with two stroke layers (borderText and thirdBorderText) drawn beneath the text,
 * plus shadow, emboss, blur, gradient, texture, tilt and arc text effects.
 */
public class SEditText extends EditText {

    /**
     * When true, updateSpanStyle sends rendering to Text3DUtils.setDanZiText3DShapeText and
     * isAnySpanChoosed reports a span mode; reSetText and setAllSpanFalse clear it.
     */
    public boolean isDanZi;
    /**
     * Recomputed from blurStylePos by getBlurByPos inside setBlurMaskFilter just before the
     * BlurMaskFilter is built.
     */
    private BlurMaskFilter.Blur blurStyle;
    /**
     * camera and matrix are created by initQinXie and used only by onDraw while isQinXie is true,
     * to tilt the whole canvas before anything is drawn.
     */
    private Camera camera;
    private Matrix matrix;
    public int apla;
    public float previewX;
    public float previewY;
    /**
     * Holds the last alpha given to setColorAlpha; the background paint keeps its own copy of it.
     */
    public int colorTransparent;
    /**
     * Measured size cached for gradient coordinates; 0 means not captured yet. Some methods fill
     * it only while it is 0, others refresh it on every call, so a cached value can lag behind
     * later size changes.
     */
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    /**
     * Index into oneTextList of the character being edited; the per-character setters with a
     * bounds guard return early when it points past the end of the list.
     */
    public int oneTextChoosePos;
    public int margin;

    /**
     * State shared with Text3DUtils: its isSecondColor and isThirdColor flags decide whether the
     * color and width setters here delegate rendering, miaoBianColors holds the outline colors,
     * and textureChoosePos is set to -1 whenever the fill texture is dropped.
     */
    public EditTextParameters textParameters = new EditTextParameters();
    public String lastText = "";
    public boolean isCoolMiao;
    /**
     * A non-focusable EditText drawn by onDraw beneath this view's text; init turns its paint
     * (tp1) to STROKE, so with a visible color it renders an outline of the same glyphs. setText
     * and onMeasure keep its text equal to this view's text.
     */
    public EditText borderText = null;
    /**
     * Drawn first, under borderText; its paint tp2 starts with a 6dp stroke against 3dp for tp1,
     * so with a color set it shows as a wider outer outline around the inner one.
     */
    public EditText thirdBorderText = null;
    /**
     * Indexes into the color palettes, kept so the selection can be shown again; 7, 5 and 17 are
     * the defaults before any color is chosen.
     */
    public int baseColorPos = 7;
    public int secondColorPos = 5;
    public int thirdColorPos = 17;
    /**
     * Mirrors of the last padding passed through setPadding; setTextFrame reapplies them when a
     * frame drawable is chosen, and the getPaddingL/R/T/B getters return them.
     */
    private int paddingT;
    private int paddingR;
    private int paddingB;
    private int paddingL;
    /**
     * Rotation angles in degrees and translation fed to the Camera in onDraw; translateZ starts at
     * 10 and setRandomQinXie resets it to 10.
     */
    private float rotateY = 0;
    private float rotateX = 0;
    private float rotateZ = 0;
    private float translateZ = 10;
    private float translateX;
    private float translateY;

    public boolean isOneTextGuDing = true;
    /**
     * Per-character settings used by the single-character editing mode; oneTextChoosePos selects
     * the entry the setOneText methods change.
     */
    public List<OneTextObj> oneTextList = new ArrayList<OneTextObj>();

    /**
     * Fallback fill color restored by removeEmbossMaskFilter; init replaces this default with the
     * stored "editTextColor" preference, and setSTextColor and setArcTextColor overwrite it.
     */
    public int originColor = Color.parseColor("#7B68EE");

    /**
     * 1 makes setVerticalMaxWidth limit the width to a narrow column; 0 selects left and
     * vertically centered gravity, any other value centered gravity.
     */
    public int oritation;
    private Context context;
    /**
     * Fill paint for the background rectangle drawn first in onDraw; it starts fully transparent,
     * setTextBgColor gives it a color and setColorAlpha an alpha.
     */
    Paint paint;

    /**
     * Builds a view for code with an explicit orientation; the overrides that forward to the
     * layers check them for null because they can be reached during super(context), before the
     * layer fields are assigned.
     */
    public SEditText(Context context, int oritation) {
        super(context);
        this.oritation = oritation;
        this.context = context;

        // Both layers are made non-clickable and non-focusable so they never take touches, focus
        // or keyboard input; only this view is edited, and the layers merely mirror it.
        borderText = new EditText(context);
        borderText.setClickable(false);
        borderText.setFocusable(false);
        borderText.setFocusableInTouchMode(false);

        thirdBorderText = new EditText(context);
        thirdBorderText.setClickable(false);
        thirdBorderText.setFocusable(false);
        thirdBorderText.setFocusableInTouchMode(false);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00000000"));

        // Seeds the padding mirrors with 5dp each; the view's real padding is changed only by
        // later setPadding calls, such as the one in setVerticalMaxWidth.
        paddingT = PixelUtil.dp2PixelINT(5, context);
        paddingR = PixelUtil.dp2PixelINT(5, context);
        paddingB = PixelUtil.dp2PixelINT(5, context);
        paddingL = PixelUtil.dp2PixelINT(5, context);
        // Camera and Matrix must exist before the first draw, since onDraw dereferences them
        // whenever isQinXie is true.
        initQinXie();

        // Gravity is set before init, so init can copy getGravity() onto the layers; the
        // setGravity override also forwards it, once the layers exist.
        if (oritation == 0) {

            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(Gravity.CENTER);

        }
        // Runs after oritation and context are assigned, because it reads both; with oritation 1
        // it caps the width from a measured sample string.
        setVerticalMaxWidth();
        // init comes last because it reads the layers' paints into tp1 and tp2 and this view's
        // paint into mPaint, which all the effect methods use.
        init();
    }

    /**
     * Inflation constructor: oritation is never assigned here, so it stays 0, gravity becomes left
     * and vertically centered, and setVerticalMaxWidth is not called. The layers are built from
     * the same attribute set, so they take the same XML attributes as this view.
     */
    public SEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderText = new EditText(context, attrs);
        borderText.setClickable(false);
        borderText.setFocusable(false);
        borderText.setFocusableInTouchMode(false);
        thirdBorderText = new EditText(context, attrs);
        thirdBorderText.setClickable(false);
        thirdBorderText.setFocusable(false);
        thirdBorderText.setFocusableInTouchMode(false);
        this.context = context;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00000000"));

        paddingT = PixelUtil.dp2PixelINT(5, context);
        paddingR = PixelUtil.dp2PixelINT(5, context);
        paddingB = PixelUtil.dp2PixelINT(5, context);
        paddingL = PixelUtil.dp2PixelINT(5, context);
        initQinXie();

        if (oritation == 0) {

            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(Gravity.CENTER);

        }
        init();
    }

    /**
     * Prepares the two stroke layers: both get a hint, no background, a stroking paint and
     * transparent text and hint colors, so they lay out exactly like this view but show nothing
     * until a color or shader is applied.
     */
    public void init() {
        // The starting fill color comes from the "editTextColor" preference, or
        // ColorUtil.baseColors[8] when none is stored.
        originColor = PreferenceUtil.getInstance(context).getInt(
                "editTextColor", ColorUtil.baseColors[8]);

        borderText.setHint(context.getResources().getString(
                R.string.touchinputtext));
        // View.setBackground exists from API level 16, so older versions go through the deprecated
        // setBackgroundDrawable instead.
        if (ToolUtils.getAndroidSDKVersion() > 15) {
            // null background keeps the stroke layer transparent
            borderText.setBackground(null);
        } else {
            borderText.setBackgroundDrawable(null);
        }
        // tp1 is borderText's own live paint, so changing its width, style or shader changes how
        // borderText draws; 3dp is the starting inner outline width.
        tp1 = borderText.getPaint();
        strokeWidth = (int) PixelUtil.dp2Pixel(3, context);
        tp1.setStrokeWidth(strokeWidth);
        tp1.setStyle(Paint.Style.STROKE);

        // Transparent text and hint keep the outline invisible although the stroke width is
        // already set; the setters below make it visible by giving a real color or a shader.
        borderText.setTextColor(Color.parseColor("#00000000"));
        borderText.setHintTextColor(Color.parseColor("#00000000"));

        borderText.setGravity(getGravity());

        thirdBorderText.setHint(context.getResources().getString(
                R.string.touchinputtext));
        if (ToolUtils.getAndroidSDKVersion() > 15) {
            thirdBorderText.setBackground(null);
        } else {
            thirdBorderText.setBackgroundDrawable(null);
        }
        tp2 = thirdBorderText.getPaint();
        // The outer layer starts at 6dp, twice the inner width, so once colored it shows around
        // the inner outline instead of hiding under it.
        thirdStrokeWidth = (int) PixelUtil.dp2Pixel(6, context);
        tp2.setStrokeWidth(thirdStrokeWidth);
        tp2.setStyle(Paint.Style.STROKE);

        thirdBorderText.setTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setHintTextColor(Color.parseColor("#00000000"));

        thirdBorderText.setGravity(getGravity());
        // mPaint is this view's own paint; the shader, mask filter and arc drawing code all mutate
        // it.
        mPaint = getPaint();
    }

    /**
     * Sets the fill color: any gradient or texture shader is removed first, because a shader
     * replaces the paint color. With a two- or three-color effect active, Text3DUtils redraws the
     * styled text; otherwise text and hint colors are set directly.
     */
    public void setBaseTextColor(int baseStrokeColor, int baseColorPos) {

        if (mPaint != null) {
            mPaint.setShader(null);
        }
        textParameters.textureChoosePos = -1;
        this.baseStrokeColor = baseStrokeColor;
        this.baseColorPos = baseColorPos;
        textColor = baseStrokeColor;
        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            Text3DUtils.set3DShapeText(context, MainFragment.chooseEdit);

        } else {
            setTextColor(baseStrokeColor);
            setMyHintTextColor(baseStrokeColor);
        }
    }

    public int baseStrokeColor;
    public int secondStrokeColor;
    public int thirdStrokeColor;

    /**
     * Sets the inner outline color; the color is also written to slot 0 of
     * textParameters.miaoBianColors, appended when the list is empty. In multi-color mode
     * Text3DUtils redraws, otherwise borderText is colored directly.
     */
    public void setSecondTextColor(int secondStrokeColor, int secondColorPos) {
        tp1.setShader(null);
        this.secondStrokeColor = secondStrokeColor;
        this.secondColorPos = secondColorPos;
        if (textParameters.miaoBianColors.size() > 0) {
            textParameters.miaoBianColors.set(0, secondStrokeColor);
        } else {
            textParameters.miaoBianColors.add(secondStrokeColor);
        }
        if (textParameters.isThirdColor || textParameters.isSecondColor) {

            Text3DUtils.set3DShapeText(context, this);

        } else {
            borderText.setTextColor(secondStrokeColor);
            borderText.setHintTextColor(secondStrokeColor);
            invalidate();

        }
    }

    /**
     * Gives a random inner outline and turns the outer one off: tp2's stroke becomes 0 and
     * thirdBorderText transparent. The width comes from ToolUtils.getRandom(3, 10) and the color
     * from a random index into ColorUtil.secondColors, which is stored in secondColorPos.
     */
    public void setRandomSecondColor() {


        if (tp1 != null) {
            tp1.setShader(null);
        }

        if (tp2 != null) {
            tp2.setShader(null);
        }
        textParameters.isthreeMiaoNH = false;

        thirdBorderText.setTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setHintTextColor(Color.parseColor("#00000000"));

        this.tp2.setStrokeWidth(0);
        strokeWidth = ToolUtils.getRandom(3, 10);
        tp1.setStrokeWidth(strokeWidth);
        secondColorPos = ToolUtils.getRandom(0, ColorUtil.secondColors.length);
        secondStrokeColor = ColorUtil.secondColors[secondColorPos];
        borderText.setTextColor(secondStrokeColor);
        borderText.setHintTextColor(secondStrokeColor);

        invalidate();
    }

    /**
     * Gives random colors and widths to both outlines. The inner width is drawn between a fifth
     * and a quarter of TextUtil.getOtherMaxTextSize and then clamped to 3..9; for a maximum of 60
     * the range is 12..15, clamped to 9. The outer width is drawn between strokeWidth + 2 and
     * strokeWidth + 6, so it is wider than the inner one.
     */
    public void setRandomThirdColor() {

        if (tp1 != null) {
            tp1.setShader(null);
        }

        if (tp2 != null) {
            tp2.setShader(null);
        }

        textParameters.isthreeMiaoNH = false;
        strokeWidth = ToolUtils.getRandom(
                (int) TextUtil.getOtherMaxTextSize(context, true) / 5,
                (int) TextUtil.getOtherMaxTextSize(context, true) / 4);
        if (strokeWidth < 3) {
            strokeWidth = 3;
        } else if (strokeWidth > 9) {
            strokeWidth = 9;

        }
        tp1.setStrokeWidth(strokeWidth);
        secondColorPos = ToolUtils.getRandom(0, ColorUtil.secondColors.length);
        secondStrokeColor = ColorUtil.secondColors[secondColorPos];
        borderText.setTextColor(secondStrokeColor);
        borderText.setHintTextColor(secondStrokeColor);

        thirdStrokeWidth = ToolUtils.getRandom(strokeWidth + 2, strokeWidth + 6);
        tp2.setStrokeWidth(thirdStrokeWidth);
        thirdColorPos = ToolUtils.getRandom(0, ColorUtil.secondColors.length);
        thirdStrokeColor = ColorUtil.secondColors[thirdColorPos];
        thirdBorderText.setTextColor(thirdStrokeColor);
        thirdBorderText.setHintTextColor(thirdStrokeColor);
        invalidate();
    }

    /**
     * In multi-color mode the width is only stored in textParameters for Text3DUtils to use;
     * otherwise tp1 takes the float width while strokeWidth keeps the truncated int, so 4.7 is
     * drawn at 4.7 but stored as 4.
     */
    public void setSecondTextStrokeWidth(float secondBianWidth) {
        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            textParameters.secondBianWidth = secondBianWidth;
            Text3DUtils.set3DShapeText(context, this);
        } else {
            strokeWidth = (int) secondBianWidth;
            tp1.setStrokeWidth(secondBianWidth);
            borderText.invalidate();
            invalidate();
        }

    }

    /**
     * Sets the outer outline color; in multi-color mode it replaces slot 1 of miaoBianColors when
     * that slot exists, otherwise it is appended, and Text3DUtils redraws. Without multi-color
     * mode thirdBorderText is colored directly.
     */
    public void setThirdTextColor(int thirdStrokeColor, int thirdColorPos) {

        this.thirdStrokeColor = thirdStrokeColor;
        this.thirdColorPos = thirdColorPos;
        if (textParameters.isThirdColor || textParameters.isSecondColor) {

            if (textParameters.miaoBianColors.size() > 1) {
                textParameters.miaoBianColors.set(1, thirdStrokeColor);
            } else {
                textParameters.miaoBianColors.add(thirdStrokeColor);
            }
            Text3DUtils.set3DShapeText(context, this);

        } else {
            thirdBorderText.setTextColor(thirdStrokeColor);
            thirdBorderText.setHintTextColor(thirdStrokeColor);
            invalidate();

        }
    }

    /**
     * Same split as setSecondTextStrokeWidth, for the outer layer: textParameters.thirdBianWidth
     * in multi-color mode, otherwise tp2 and thirdStrokeWidth.
     */
    public void setThirdTextStrokeWidth(float thirdBianWidth) {
        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            textParameters.thirdBianWidth = thirdBianWidth;
            Text3DUtils.set3DShapeText(context, this);
        } else {
            thirdStrokeWidth = (int) thirdBianWidth;
            tp2.setStrokeWidth(thirdBianWidth);
            thirdBorderText.invalidate();
            invalidate();
        }
    }

    /**
     * The layers take the same layout params so they measure to the same size and their text wraps
     * at the same points as this view's.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (borderText != null)
            borderText.setLayoutParams(params);
        if (thirdBorderText != null)
            thirdBorderText.setLayoutParams(params);
    }

    /**
     * The layers must use the same typeface as this view, or their stroked glyphs would not line
     * up with the filled ones.
     */
    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);

        if (borderText != null)
            borderText.setTypeface(tf);
        if (thirdBorderText != null)
            thirdBorderText.setTypeface(tf);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);

        if (borderText != null)
            borderText.setTypeface(tf, style);
        if (thirdBorderText != null)
            thirdBorderText.setTypeface(tf, style);
    }

    /**
     * After this view is measured, each layer whose text is not equal to this view's text gets a
     * fresh copy and a redraw is posted; then both layers are measured with the same specs, so the
     * outlines wrap identically. The early return covers measuring before the layers exist.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (borderText == null) {
            return;
        }
        Editable textb = borderText.getText();

        if (textb == null || !textb.equals(getText())) {
            borderText.setText(getText());
            this.postInvalidate();
        }
        Editable textc = thirdBorderText.getText();
        if (textc == null || !textc.equals(getText())) {
            thirdBorderText.setText(getText());
            this.postInvalidate();
        }
        if (borderText != null) {
            borderText.measure(widthMeasureSpec, heightMeasureSpec);
        }

        if (thirdBorderText != null) {
            thirdBorderText.measure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Each layer takes the same bounds as this view, so its width and height, and with them its
     * text layout, match; onDraw then draws the layers straight onto this view's canvas.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        if (borderText != null) {
            borderText.layout(left, top, right, bottom);
        }

        if (thirdBorderText != null) {
            thirdBorderText.layout(left, top, right, bottom);
        }

    }

    /**
     * Default value is 10; values below 10 tighten, values above 10 widen the letter spacing.
     */
    public void setSpacing(float value) {
        // Maps a slider value to letter spacing in ems, with 10 meaning none: below 10 the step is
        // 0.05 em per unit, above 10 it is 0.0375 em per unit. For example 0 gives -0.5 em, 50
        // gives 1.5 em, and 10 gives 0.
        textSpaceing = (int) value;
        if (value < 10) {
            setLetterSpacing(((value - 10) * 0.5f) / 10f);
        } else {
            setLetterSpacing(((value - 10) * 1.5f) / 40f);
        }
    }

    /**
     * Raw slider value from the last setLineSpacing call, truncated to int; 10 means no extra
     * spacing.
     */
    public int lineSpaceing = 10;

    /**
     * Default value is 10; the extra spacing applied is (add - 10) dp.
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        // The same extra spacing goes to the layers, or the outlines would drift from the fill
        // lines. Worked values: add 15 gives 5dp extra, add 10 gives 0, and add 0 gives -10dp,
        // which pulls lines closer.
        super.setLineSpacing(PixelUtil.dp2PixelINT(add - 10, context), mult);
        if (borderText != null)
            borderText.setLineSpacing(PixelUtil.dp2PixelINT(add - 10, context), mult);
        if (thirdBorderText != null)
            thirdBorderText.setLineSpacing(PixelUtil.dp2PixelINT(add - 10, context), mult);
        lineSpaceing = (int) add;
    }

    /**
     * Raw slider value from the last setSpacing call, truncated to int; 10 means no extra spacing.
     */
    public int textSpaceing = 10;

    @Override
    public void setLetterSpacing(float letterSpacing) {
        super.setLetterSpacing(letterSpacing);
        if (borderText != null)
            borderText.setLetterSpacing(letterSpacing);
        if (thirdBorderText != null)
            thirdBorderText.setLetterSpacing(letterSpacing);

    }

    /**
     * Layers receive the same CharSequence and buffer type, spans included, so they outline
     * exactly the characters shown.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        super.setText(text, type);
        if (borderText != null)
            borderText.setText(text, type);
        if (thirdBorderText != null)
            thirdBorderText.setText(text, type);

    }

    @Override
    public void setWidth(int pixels) {

        super.setWidth(pixels);
        if (borderText != null)
            borderText.setWidth(pixels);
        if (thirdBorderText != null)
            thirdBorderText.setWidth(pixels);

    }

    @Override
    public void setHeight(int pixels) {

        super.setHeight(pixels);
        if (borderText != null)
            borderText.setHeight(pixels);
        if (thirdBorderText != null)
            thirdBorderText.setHeight(pixels);

    }

    /**
     * Only this view gets the shadow; the stroke layers are drawn without it.
     */
    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {

        super.setShadowLayer(radius, dx, dy, color);
    }

    /**
     * Stored shadow settings (radius 2, offset 3, 3 and palette color 7 by default); each setter
     * below reapplies the full shadow from all four values, so changing one keeps the others.
     */
    float yinYRadius = 2;
    float yinYdx = 3;
    float yinYdy = 3;
    int yinYcolor = ColorUtil.colors[7];
    public int yinYColorPos = 7;
    public boolean isBianYin, isBlurryFilter, isBlurMaskFilter;
    public boolean isColors, isDuoCaiSe, isEmbossMasked, isFuDiao, isMiaoBian;
    public boolean isNiHong, isNiHonged, isShaped, isTextFrameTop;
    public int colorPos;
    public int colorType;

    /**
     * Applies the stored shadow settings without changing them.
     */
    public void setDefaultYinYin() {
        setShadowLayer(yinYRadius, yinYdx, yinYdy, yinYcolor);
    }

    public float getYinYRadius() {
        return yinYRadius;
    }

    public void setYinYRadius(float yinYRadius) {
        this.yinYRadius = yinYRadius;
        setShadowLayer(yinYRadius, yinYdx, yinYdy, yinYcolor);
    }

    public float getYinYdx() {
        return yinYdx;
    }

    public void setYinYdx(float yinYdx) {
        this.yinYdx = yinYdx;
        setShadowLayer(yinYRadius, yinYdx, yinYdy, yinYcolor);
    }

    public float getYinYdy() {
        return yinYdy;
    }

    public void setYinYdy(float yinYdy) {
        this.yinYdy = yinYdy;
        setShadowLayer(yinYRadius, yinYdx, yinYdy, yinYcolor);
    }

    public int getYinYcolor() {
        return yinYcolor;
    }

    /**
     * Stores the color together with its palette position, so the chooser can show the selection,
     * then reapplies the shadow.
     */
    public void setYinYcolor(int yinYcolor, int yinYColorPos) {
        this.yinYcolor = yinYcolor;
        this.yinYColorPos = yinYColorPos;
        setShadowLayer(yinYRadius, yinYdx, yinYdy, yinYcolor);
    }

    /**
     * Edge glow: a shadow layer with zero offset.
     */

    public int bianYinColorPos = 6;

    /**
     * Stores color and palette position, then applies the zero-offset shadow with the stored
     * radius.
     */
    public void setBianYinColor(int bianYinColor, int bianYinColorPos) {
        this.bianYinColor = bianYinColor;
        this.bianYinColorPos = bianYinColorPos;
        setBianYin(bianYinColor, bianYinRadius);
    }

    public int bianYinColor = ColorUtil.bianyingcolors[6];

    /**
     * Default radius of 5 for the zero-offset shadow.
     */
    public float bianYinRadius = 5;

    public void setBianYinRadius(float bianYinRadius) {
        this.bianYinRadius = bianYinRadius;
        setBianYin(bianYinColor, bianYinRadius);
    }

    /**
     * Applies the stored zero-offset shadow without changing anything.
     */
    public void setDefaultBianYin() {
        setShadowLayer(bianYinRadius, 0, 0, bianYinColor);
    }

    /**
     * Applies the given values without storing them, so a later setBianYinRadius or
     * setBianYinColor rebuilds from the stored fields instead.
     */
    public void setBianYin(int bianYinColor, float bianYinRadius) {
        setShadowLayer(bianYinRadius, 0, 0, bianYinColor);
    }

    /**
     * Color of the shadow applied by setDefaultFuDiao and setFuDiaoColor, which is palette color 5
     * by default.
     */
    int fuDiaoColor = ColorUtil.colors[5];
    public int fuDiaoColorPos = 5;

    /**
     * Radius and both offsets are the PixelUtil conversion of 2dp; the radius is truncated to int
     * before use.
     */
    public void setDefaultFuDiao() {
        setShadowLayer((int) PixelUtil.dp2Pixel(2, context),
                PixelUtil.dp2Pixel(2, context), PixelUtil.dp2Pixel(2, context), fuDiaoColor);
    }

    /**
     * Stores color and palette position, then reapplies the same fixed shadow geometry as
     * setDefaultFuDiao.
     */
    public void setFuDiaoColor(int fuDiaoColor, int fuDiaoColorPos) {
        this.fuDiaoColor = fuDiaoColor;
        this.fuDiaoColorPos = fuDiaoColorPos;
        setShadowLayer((int) PixelUtil.dp2Pixel(2, context),
                PixelUtil.dp2Pixel(2, context), PixelUtil.dp2Pixel(2, context), fuDiaoColor);
    }

    /**
     * Parameters of the EmbossMaskFilter: light direction x, y, z, ambient light, specular and blur radius.
     */
    private float embossMaskX = 1, embossMaskY = 1, embossMaskZ = 1,
            embossMaskLight = 1, embossMaskSpecular = 1, embossMaskBlur = 5;

    public float getEmbossMaskX() {
        return embossMaskX;
    }

    /**
     * This setter and the five matching ones below store one component and rebuild the whole
     * EmbossMaskFilter from the six stored fields.
     */
    public void setEmbossMaskX(float embossMaskX) {
        this.embossMaskX = embossMaskX;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskY() {
        return embossMaskY;
    }

    public void setEmbossMaskY(float embossMaskY) {
        this.embossMaskY = embossMaskY;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskZ() {
        return embossMaskZ;
    }

    public void setEmbossMaskZ(float embossMaskZ) {
        this.embossMaskZ = embossMaskZ;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskLight() {
        return embossMaskLight;
    }

    public void setEmbossMaskLight(float embossMaskLight) {
        this.embossMaskLight = embossMaskLight;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskSpecular() {
        return embossMaskSpecular;
    }

    public void setEmbossMaskSpecular(float embossMaskSpecular) {
        this.embossMaskSpecular = embossMaskSpecular;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskBlur() {
        return embossMaskBlur;
    }

    public void setEmbossMaskBlur(float embossMaskBlur) {
        this.embossMaskBlur = embossMaskBlur;
        setEmbossMaskFilter();
    }

    /**
     * Each row: four highlight color positions, gradient start/end percentages (x1, x2, y1, y2),
     * then x, y, z, light, specular and blur of the emboss filter.
     */
    private float[][] niLiSource = new float[][]{
            {3, 8, 12, 12, 36, 52, 65, 88, 5.4f, 1.4f, 6, 0.5f, 5.0f, 5.4f},
            {2, 5, 9, 6, 19, 62, 36, 55, 7.3f, 1.3f, 7.1f, 0.9f, 2.2f, 8.7f},
            {3, 7, 15, 18, 73, 56, 32, 49, 1.4f, 4, 4.1f, 0, 3.6f, 3.7f},
            {3, 17, 13, 12, 23, 52, 76, 45, 7.7f, 1.8f, 7.8f, 0.1f, 2.4f, 3.6f},
            {12, 14, 12, 14, 37, 84, 32, 47, 1.6f, 2, 7, 0.8f, 5.0f, 6.0f},
            {3, 9, 18, 18, 22, 68, 34, 50, 2.5f, 1.4f, 4.8f, 0.9f, 4.7f, 3.8f},
    };

    /**
     * When true, setTextColorInit strips the text's spans once and clears the flag.
     */
    public boolean isRandomC;
    /**
     * Default mask blur radius of 30; blurStylePos 2 maps to OUTER in getBlurByPos, and blurrySize
     * is the radius of the NORMAL blur set by setBlurryFilter.
     */
    private float blurRadius = 30;
    private float blurStylePos = 2;
    private float blurrySize = 1;

    /**
     * cLArray layout: [0..4] are ColorUtil.highlightColor indexes for the five-stop gradient,
     * [5..10] the emboss x, y, z, light, specular and blur; at least 11 entries are needed.
     */
    public void setDuoCSLi(float[] cLArray) {
        setShapeColors((int) cLArray[0], (int) cLArray[1], (int) cLArray[2],
                (int) cLArray[3], (int) cLArray[4]);
        embossMaskX = cLArray[5];
        embossMaskY = cLArray[6];
        embossMaskZ = cLArray[7];
        embossMaskLight = cLArray[8];
        embossMaskSpecular = cLArray[9];
        embossMaskBlur = cLArray[10];
        setEmbossMaskFilter();
    }

    /**
     * Random five-color gradient plus a random preset row from the emboss table.
     */
    public void setRandomDuoCSLi() {
        setShapeColors();
        setRandomEmbossMaskFilter();
    }

    /**
     * Removes the emboss filter and the fill gradient together; removeEmbossMaskFilter may restore
     * originColor before removeNiHong strips the shader.
     */
    public void RemoveNiLi() {
        removeEmbossMaskFilter();
        removeNiHong();
    }

    /**
     * Builds a five-stop gradient from the top-left to the bottom-right of the measured box; a
     * null positions array spaces the stops evenly. The size is captured only while the cached
     * width is 0, and with no measurement yet no shader is set, though the text is still re-set.
     */
    public void setShapeColors(int x2, int x3, int x4, int x5, int x6) {

        if (mViewWidth == 0) {

            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            LinearGradient mLinearGradient = new LinearGradient(0, 0, mViewWidth, mViewHeight,
                    new int[]{ColorUtil.highlightColor[x2],
                            ColorUtil.highlightColor[x3],
                            ColorUtil.highlightColor[x4],
                            ColorUtil.highlightColor[x5],
                            ColorUtil.highlightColor[x6]}, null,
                    Shader.TileMode.CLAMP);
            mPaint.setShader(mLinearGradient);
        }
        // Re-setting hint and text from plain strings drops existing spans and makes TextView lay
        // out and redraw with the new paint; setSelection puts the cursor back at the end. Empty
        // text is left alone.
        if (getHint() != null) {
            setHint(getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        this.postInvalidate();
    }

    /**
     * Turns percentages into gradient coordinates from the current measured size; note the order:
     * x8 start X, x9 end X, x10 start Y, x11 end Y. For a width of 400 and x8 36, the start X is
     * 144.
     */
    public void setStartXYNiHong(float x8, float x9, float x10, float x11) {
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        niHongStartX = mViewWidth * x8 / 100;
        niHongStartY = mViewHeight * x10 / 100;
        niHongEndX = mViewWidth * x9 / 100;
        niHongEndY = mViewHeight * x11 / 100;
    }

    /**
     * liArray has the 14-entry layout of a niLiSource row: [0..3] highlight palette indexes,
     * [4..7] percentage coordinates in the order start X, end X, start Y, end Y, and [8..13]
     * emboss settings.
     */
    public void setNiLi(float[] liArray) {
        setStartXYNiHong(liArray[4], liArray[5], liArray[6], liArray[7]);
        setNiHong(ColorUtil.highlightColor[(int) liArray[0]],
                ColorUtil.highlightColor[(int) liArray[1]],
                ColorUtil.highlightColor[(int) liArray[2]],
                ColorUtil.highlightColor[(int) liArray[3]],
                niHongStartX,
                niHongEndX,
                niHongStartY,
                niHongEndY);
        embossMaskX = liArray[8];
        embossMaskY = liArray[9];
        embossMaskZ = liArray[10];
        embossMaskLight = liArray[11];
        embossMaskSpecular = liArray[12];
        embossMaskBlur = liArray[13];
        setEmbossMaskFilter();
    }

    /**
     * Random three-color gradient from setHighCShapeColors plus a random emboss preset.
     */
    public void setRandomNiLi() {
        setHighCShapeColors();
        setRandomEmbossMaskFilter();
    }

    /**
     * Picks one of the 14 preset rows through ToolUtils.getRandom(0, 14) and copies its six values
     * into the emboss fields before rebuilding the filter.
     */
    public void setRandomEmbossMaskFilter() {
        // x, y, z, light, specular, blur
        float[][] embossSource = new float[][]{
                {5.4f, 1.4f, 6.0f, 0.5f, 5.0f, 5.4f}, {7.3f, 1.3f, 7.1f, 0.9f, 2.2f, 8.7f},
                {1.4f, 4.0f, 4.1f, 0.0f, 3.6f, 3.7f}, {7.7f, 1.8f, 7.8f, 0.1f, 2.4f, 3.6f},
                {2.4f, 6.1f, 3.8f, 0.5f, 2.3f, 5.1f}, {3.0f, 3.9f, 5.3f, 0.5f, 3.9f, 6.2f},
                {1.2f, 7.4f, 6.6f, 0.7f, 4.5f, 5.8f}, {4.4f, 4.0f, 6.1f, 0.7f, 2.8f, 7.7f},
                {1.6f, 2.0f, 7.0f, 0.8f, 5.0f, 6.0f}, {7.7f, 2.4f, 7.4f, 0.8f, 2.0f, 9.0f},
                {2.5f, 1.4f, 4.8f, 0.9f, 4.7f, 3.8f}, {1.4f, 1.0f, 6.1f, 0.2f, 2.0f, 4.2f},
                {3.0f, 1.2f, 6.6f, 0.8f, 4.7f, 7.1f}, {1.7f, 2.3f, 6.2f, 0.6f, 3.9f, 5.1f}};
        float[] weightarr = embossSource[ToolUtils.getRandom(0, 14)];
        embossMaskX = weightarr[0];
        embossMaskY = weightarr[1];
        embossMaskZ = weightarr[2];
        embossMaskLight = weightarr[3];
        embossMaskSpecular = weightarr[4];
        embossMaskBlur = weightarr[5];

        // In arc mode the characters are painted by onDraw along the circle, so the normal text is
        // made transparent before the filter changes.
        if (isArc) {
            hideTextForArc();
        }
        setEmbossMaskFilter();
    }

    private TextPaint mPaint;

    /**
     * Rebuilds the emboss filter on mPaint from the six stored fields. Mask filters are not drawn
     * by the hardware pipeline, so the view is switched to a software layer first; the filter then
     * affects every draw with mPaint, arc text included.
     */
    public void setEmbossMaskFilter() {
        if (mPaint == null) {
            mPaint = getPaint();
        }

        mPaint.setColor(Color.parseColor("#FF0000"));
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        float[] direction = new float[]{embossMaskX, embossMaskY, embossMaskZ};
        float ambient = embossMaskLight;
        float specular = embossMaskSpecular;
        float blurRadius = embossMaskBlur;
        setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
        mPaint.setMaskFilter(new EmbossMaskFilter(direction, ambient, specular,
                blurRadius));
        postInvalidate();
    }

    /**
     * Clears the mask filter and leaves the software layer in place. Outside arc mode text and
     * hint go back to originColor; in arc mode they stay transparent, because the arc drawing
     * shows the characters.
     */
    public void removeEmbossMaskFilter() {

        if (mPaint != null && mPaint.getMaskFilter() != null) {
            setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
            mPaint.setMaskFilter(null);

        }
        if (isArc) {
            hideTextForArc();
        } else {
            setTextColor(originColor);
            setHintTextColor(originColor);
        }
    }

    /**
     * Clamps the stored position to at least 1.1 as a side effect; with (int) truncation in
     * getBlurByPos, 0.5 becomes 1.1 and maps to SOLID.
     */
    public float getBlurStylePos() {
        if (blurStylePos < 1.1) {
            blurStylePos = (float) 1.1;
        }
        return blurStylePos;
    }

    public void setBlurStylePos(float blurStylePos) {
        this.blurStylePos = blurStylePos;
        setBlurMaskFilter();
    }

    /**
     * Random radius from getRandomF(3, 50) and random style position from getRandom(1, 4);
     * setBlurMaskFilter then derives the style from that position.
     */
    public void setRandomBlurMaskFilter() {
        blurRadius = ToolUtils.getRandomF(3, 50f);
        blurStylePos = ToolUtils.getRandom(1, 4);
        blurStyle = getBlurByPos(blurStylePos);
        setBlurMaskFilter();
    }

    /**
     * Applies a BlurMaskFilter to the fill: any shader and texture are dropped first, and a shadow
     * of radius 0 removes any shadow layer. The view uses a software layer because mask filters
     * need it.
     */
    public void setBlurMaskFilter() {
        if (mPaint != null) {
            mPaint.setShader(null);
            textParameters.textureChoosePos = -1;
            setShadowLayer(0, 0, 0, ToolUtils.getRandomColor());
        }
        if (mPaint == null)
            mPaint = getPaint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        blurStyle = getBlurByPos(blurStylePos);
        mPaint.setMaskFilter(new BlurMaskFilter(blurRadius, blurStyle));
        invalidate();
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        setBlurMaskFilter();
    }

    public BlurMaskFilter.Blur getBlurStyle() {
        return blurStyle;
    }

    public void setBlurStyle(BlurMaskFilter.Blur blurStyle) {
        this.blurStyle = blurStyle;
        setBlurMaskFilter();
    }

    /**
     * Truncates the float position: 0 gives NORMAL, 1 SOLID, 2 OUTER, 3 INNER, and every other int
     * INNER; 2.7 truncates to 2, OUTER, and -0.5 truncates to 0, NORMAL.
     */
    private BlurMaskFilter.Blur getBlurByPos(float blurStylePos) {
        switch ((int) blurStylePos) {
            case 0:
                return BlurMaskFilter.Blur.NORMAL;
            case 1:
                return BlurMaskFilter.Blur.SOLID;
            case 2:
                return BlurMaskFilter.Blur.OUTER;
            case 3:
                return BlurMaskFilter.Blur.INNER;
            default:
                return BlurMaskFilter.Blur.INNER;
        }
    }

    public float getBlurrySize() {
        return blurrySize;
    }

    /**
     * Stores the NORMAL blur radius and reapplies the blur.
     */
    public void setBlurrySize(float blurrySize) {
        this.blurrySize = blurrySize;
        setBlurryFilter();
    }

    /**
     * Like setBlurMaskFilter, but always uses NORMAL style with blurrySize, and clears the shadow
     * layer through clearShadowLayer on the paint.
     */
    public void setBlurryFilter() {

        if (mPaint != null) {
            mPaint.setShader(null);

            textParameters.textureChoosePos = -1;
            mPaint.clearShadowLayer();
        }
        if (mPaint == null)
            mPaint = getPaint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        mPaint.setMaskFilter(new BlurMaskFilter(blurrySize,
                BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }

    /**
     * Random NORMAL blur radius from getRandomF(4, 12), applied through setBlurrySize.
     */
    public void setRandomBlurryFilter() {
        blurrySize = ToolUtils.getRandomF(4, 12);
        setBlurrySize(blurrySize);
    }

    /**
     * Records the padding in the mirror fields before applying it, then forwards it to the layers,
     * which need equal padding for their text to sit exactly under this view's text.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingL = left;
        this.paddingB = bottom;
        this.paddingR = right;
        this.paddingT = top;
        super.setPadding(left, top, right, bottom);
        if (borderText != null)
            borderText.setPadding(left, top, right, bottom);
        if (thirdBorderText != null)
            thirdBorderText.setPadding(left, top, right, bottom);
    }

    public int getPaddingL() {
        return paddingL;
    }

    /**
     * Changes only the left padding, keeping the other three as currently applied;
     * setVerticalMaxWidth runs again because horizontal padding is part of the width cap.
     */
    public void setPaddingL(int paddingL) {
        this.paddingL = paddingL;
        setPadding(paddingL, getPaddingTop(), getPaddingRight(),
                getPaddingBottom());
        setVerticalMaxWidth();
    }

    public int getPaddingR() {
        return paddingR;
    }

    /**
     * Changes only the right padding; the width cap is recomputed for the same reason.
     */
    public void setPaddingR(int paddingR) {
        this.paddingR = paddingR;
        setPadding(getPaddingLeft(), getPaddingTop(), paddingR,
                getPaddingBottom());
        setVerticalMaxWidth();
    }

    public int getPaddingT() {
        return paddingT;
    }

    /**
     * Changes only the top padding; vertical padding does not enter the width cap, so it is not
     * recomputed.
     */
    public void setPaddingT(int paddingT) {
        this.paddingT = paddingT;
        setPadding(getPaddingLeft(), paddingT, getPaddingRight(),
                getPaddingBottom());
    }

    public int getPaddingB() {
        return paddingB;
    }

    /**
     * Changes only the bottom padding, keeping the other three.
     */
    public void setPaddingB(int paddingB) {
        this.paddingB = paddingB;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                paddingB);
    }

    /**
     * Frame selection index; setTextBgColor sets it to -1 when a plain background color replaces
     * the frame.
     */
    public int framePos;

    /**
     * A negative e removes the frame drawable and resets the padding to 5dp on each side;
     * otherwise e is a drawable resource id set on this view and the layers, the stored padding is
     * reapplied, and the background color rectangle is cleared, because the frame replaces it.
     */
    public void setTextFrame(int e, boolean isTextFrameTop) {

        if (e < 0) {

            setBackground(null);
            setBackgroundDrawable(null);
            setPadding(PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context));
            setVerticalMaxWidth();

        } else {
            setPadding(paddingL, paddingT, paddingR, paddingB);
            colorPos = -1;
            paint.setColor(Color.parseColor("#00000000"));
            setBackgroundResource(e);

        }
        invalidate();
    }

    /**
     * Changes only the alpha of the background paint, 0 to 255; a later setTextBgColor call
     * replaces it with the alpha of the new color.
     */
    public void setColorAlpha(int apla) {
        this.colorTransparent = apla;
        paint.setAlpha(apla);
        invalidate();
    }

    /**
     * Each background override forwards to the layers so they keep the same drawable and therefore
     * the same drawable padding.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (borderText != null)
            borderText.setBackground(background);
        if (thirdBorderText != null)
            thirdBorderText.setBackground(background);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        if (borderText != null)
            borderText.setGravity(gravity);
        if (thirdBorderText != null)
            thirdBorderText.setGravity(gravity);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        if (thirdBorderText != null)
            thirdBorderText.setBackgroundDrawable(d);

        if (borderText != null)
            borderText.setBackgroundDrawable(d);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (thirdBorderText != null)
            thirdBorderText.setBackgroundResource(resid);

        if (borderText != null)
            borderText.setBackgroundResource(resid);
    }

    /**
     * Drops any frame drawable and paints the color through the rectangle onDraw draws first, with
     * 5dp padding on each side.
     */
    public void setTextBgColor(int color) {
        setBackground(null);
        framePos = -1;
        if (colorPos == -1) {
            setPadding(PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context));
        } else {
            setPadding(PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context));
        }
        setVerticalMaxWidth();
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void setMaxWidth(int pixels) {
        super.setMaxWidth(pixels);
        if (borderText != null)
            borderText.setMaxWidth(pixels);

        if (thirdBorderText != null)
            thirdBorderText.setMaxWidth(pixels);

    }

    /**
     * In vertical mode, limits the width to one and a half times the measured width of the sample
     * string R.string.defaultmeauretext plus the horizontal padding; a sample 40px wide gives 60px
     * plus padding, so the text wraps into a narrow column.
     */
    private void setVerticalMaxWidth() {
        if (oritation == 1) {
            int fontW = (int) (getPaint().measureText(context.getResources()
                    .getString(R.string.defaultmeauretext)) + 0.5f);
            int maxWidth = fontW + fontW / 2;
            // The padding is reset to 5dp on each side before the cap is computed, so
            // getPaddingLeft and getPaddingRight add 5dp each.
            setPadding(PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context));
            setMaxWidth(maxWidth + getPaddingLeft() + getPaddingRight());
        }
    }

    private TouchSizeListener touchSizeListener;

    public void setOnTouchSizeListener(TouchSizeListener touchSizeListener) {
        this.touchSizeListener = touchSizeListener;
    }

    /**
     * The layers get the same size so the outlines match the glyphs; the vertical width cap
     * depends on text size and is recomputed.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);

        borderText.setTextSize(unit, size);
        thirdBorderText.setTextSize(unit, size);
        setVerticalMaxWidth();
    }

    /**
     * Rotation value clamped to -180..180; the view itself rotates by the unclamped value, so
     * setRotation(200) turns the view 200 degrees while rotateSize becomes 180.
     */
    public float rotateSize = 0;

    @Override
    public void setRotation(float size) {
        super.setRotation(size);
        if (size > 180) {
            rotateSize = 180;
        } else if (size < -180) {
            rotateSize = -180;
        } else {
            rotateSize = size;
        }
    }

    /**
     * Turns off every span-based style flag, then re-sets hint and text as plain strings so the
     * spans those styles applied disappear.
     */
    public void reSetText() {
        isDanZi = false;
        textParameters.isRandom3DChoosed = false;
        textParameters.isoneColor3DChoosed = false;
        textParameters.isSecondColor = false;
        textParameters.isThirdColor = false;
        textParameters.isDouYinStyleChoosed = false;
        if (getHint() != null) {
            setHint(getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
    }

    /**
     * Clears the same flags as reSetText but leaves the existing spans on the text.
     */
    public void setAllSpanFalse() {
        isDanZi = false;
        textParameters.isRandom3DChoosed = false;
        textParameters.isoneColor3DChoosed = false;
        textParameters.isSecondColor = false;
        textParameters.isThirdColor = false;
        textParameters.isDouYinStyleChoosed = false;
    }

    /**
     * True when any span-based style flag is set, including the single-character flag.
     */
    public boolean isAnySpanChoosed() {
        boolean isAny = textParameters.isDouYinStyleChoosed
                || textParameters.isoneColor3DChoosed
                || textParameters.isRandom3DChoosed
                || textParameters.isThirdColor || textParameters.isSecondColor
                || isDanZi;
        return isAny;
    }

    /**
     * Re-renders whichever span style is active, tested in this order: one-color 3D, random 3D,
     * single-character, the DouYin style, then two- or three-color outline; with none active the
     * listener is called with a null view. When isDian is true, the current textColor replaces the
     * palette color, or the -1 passed for DouYin.
     */
    public void updateSpanStyle(View.OnClickListener mChangeSPlistener,
                                boolean isDian) {
        if (textParameters.isoneColor3DChoosed) {
            Text3DUtils.set3DShapeText(
                    context,
                    this,
                    null,
                    isDian ? textColor : ColorUtil.bianyingcolors[textParameters.oneColor3DBaseChoosePos]);
        } else if (textParameters.isRandom3DChoosed) {
            Text3DUtils.set3DRandomShapeText(context, this);

        } else if (isDanZi) {
            // Shows a toast only when the call came with isDian true, then redraws the
            // single-character style.
            if (isDian) {
                ToolUtils.showToast(context, "单字编辑效果下如果要修改文字颜色请长按单字编辑");
            }
            Text3DUtils.setDanZiText3DShapeText(context, this);
        } else if (textParameters.isDouYinStyleChoosed) {
            Text3DUtils.setDouYinShapeText(
                    context,
                    this,
                    textParameters.douYinStyleChoosePos,
                    isDian ? textColor : -1);

        } else if (textParameters.isSecondColor
                || textParameters.isThirdColor) {
            Text3DUtils.set3DShapeText(context, this, null, textColor);
        } else {
            if (mChangeSPlistener != null)
                mChangeSPlistener.onClick(null);
        }
    }

    /**
     * Same forwarding as the unit-taking overload, for sizes in the default unit.
     */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        borderText.setTextSize(size);
        thirdBorderText.setTextSize(size);
        setVerticalMaxWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Pixel text size captured when arc mode starts; removeArc restores it only when it is above
     * 15, so 0 means nothing to restore.
     */
    private float preArcTextSize;

    /**
     * Leaves arc mode: the square size forced by onDraw goes back to wrap_content, the stored
     * color is reapplied, and rotation resets to 0. The view must have
     * RelativeLayout.LayoutParams, or the cast fails.
     */
    public void removeArc() {
        // isArc is cleared before setSTextColor, which returns early without changing anything
        // while arc mode is on.
        isArc = false;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
        setSTextColor(PreferenceUtil.getInstance(context).getInt(
                "editTextColor", context.getResources().getColor(R.color.edit_default_color)));
        setRotation(0);

        // The captured pixel size is turned back into dp for the dip unit; 15 or below counts as
        // never captured.
        if (preArcTextSize > 15) {
            // unit 1 = dip
            setTextSize(1, PixelUtil.pixel2Dp(preArcTextSize, context));
        }

        isArc = false;
        invalidate();
    }

    /**
     * Hides the normal text and hint so only the characters drawn along the arc show; the stroke
     * layers are unchanged.
     */
    public void hideTextForArc() {
        setTextColor(Color.parseColor("#00000000"));
        setHintTextColor(Color.parseColor("#00000000"));
    }

    public boolean isQinXie;
    public boolean isArc = false;

    /**
     * Captures the current text size for removeArc before switching arc mode on.
     */
    public void startArc() {
        isArc = true;
        preArcTextSize = getTextSize();
        invalidate();
    }

    /**
     * Randomizes every arc parameter: size 15..30, spacing 20..40, stroke 0.5..6, start 0..100; a
     * parity test on a random int picks a negative vertical offset (-30..-10) or a positive one
     * (15..30), and another picks the direction.
     */
    public void startRandomArc() {
        preArcTextSize = getTextSize();

        arcTextSize = ToolUtils.getRandomF(15, 30);
        arcHoffset = ToolUtils.getRandomF(20, 40);
        if (ToolUtils.getRandom(0, 4) % 2 == 0) {
            arcVoffset = ToolUtils.getRandomF(-30, -10);
        } else {
            arcVoffset = ToolUtils.getRandomF(15, 30);
        }
        radiusStrokeWidth = ToolUtils.getRandomF(0.5f, 6);

        startPostion = ToolUtils.getRandomF(0, 100);
        isCcw = ToolUtils.getRandom(0, 4) % 2 == 0;
        isArc = true;
        invalidate();
    }

    /**
     * Spacing along the path between characters, in dp; onDraw multiplies it by each character's
     * index.
     */
    public void setArcHoffset(int hoffset) {
        this.arcHoffset = hoffset;
        invalidate();
    }

    public int arcColorPos = 1;
    int arcLinColor = Color.RED;
    int arcTextColor = Color.RED;
    /**
     * Arc text size in sp, spacing and vertical offset in dp, and circle stroke width; onDraw
     * converts radiusStrokeWidth from dp in its radius math but passes it unconverted to
     * setStrokeWidth.
     */
    public float arcTextSize = 20, arcHoffset = 30, arcVoffset = -10,
            radiusStrokeWidth = 2;
    /**
     * Distance in dp along the circle where the first character starts.
     */
    public float startPostion;
    /**
     * Multiplies the circle radius after the square's size is fixed, so scaling changes the circle
     * but not the view.
     */
    public float radiusScale = 1;
    public boolean isCcw = true;
    public int arcStrokeColorPos = 1;

    public void setArcColor(int arcTextColor, int pos) {
        this.arcTextColor = arcTextColor;
        this.arcColorPos = pos;
        invalidate();
    }

    public void setArcStrokeColor(int arcLinColor, int pos) {
        this.arcLinColor = arcLinColor;
        this.arcStrokeColorPos = pos;
        invalidate();
    }

    public void setArcVoffset(int voffset) {
        this.arcVoffset = voffset;
        invalidate();
    }

    public void setArcTextSize(float arcTextSize) {
        this.arcTextSize = arcTextSize;
        invalidate();
    }

    public void setArcStrokeWidth(float radiusStrokeWidth) {
        this.radiusStrokeWidth = radiusStrokeWidth;
        invalidate();
    }

    public void setArcStartPostion(float addProgress) {

        this.startPostion = addProgress;
        invalidate();
    }

    public void setArcRadiusScale(float radiusScale) {
        this.radiusScale = radiusScale;
        invalidate();
    }

    public void setArcCcw(boolean ccw) {
        this.isCcw = ccw;
        invalidate();
    }

    /**
     * Draws in a fixed order: optional 3D tilt of the canvas, arc sizing, background rectangle,
     * outer stroke layer, inner stroke layer, this view's own text, then in arc mode the circle
     * and its characters. The tilt applies to every later draw call.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isQinXie) {
            // The Camera combines the three rotations and the translation into matrix and is
            // restored at once; pre- and post-translating by half the size moves the pivot to the
            // view center. The second save pairs with the restore at the end of onDraw.
            camera.save();
            camera.rotateX(rotateX);
            camera.rotateY(rotateY);
            camera.rotateZ(rotateZ);
            camera.translate(translateX, translateY, translateZ);
            camera.getMatrix(matrix);
            camera.restore();
            camera.save();
            matrix.preTranslate(-getMeasuredWidth() / 2,
                    -getMeasuredHeight() / 2);
            matrix.postTranslate(getMeasuredWidth() / 2, getMeasuredHeight()
                    / 2);
            float[] values = new float[9];
            matrix.getValues(values);
            canvas.concat(matrix);
        }

        // Default radius and square size; both are only used when isArc is true.
        float arch_radius = 100;
        float rectWidth = 0;
        char[] chars = null;
        if (isArc) {
            if (mPaint == null) {
                mPaint = getPaint();
            }
            // the radius grows with the text length, at least 80dp, and is limited by the screen width
            if (isCcw) {
                // Counter-clockwise branch: 10dp of radius per character, at least 80dp, so six
                // characters give 60dp, raised to 80dp.
                arch_radius = getTextStr().toCharArray().length
                        * PixelUtil.dp2PixelINT(10, context);
                if (arch_radius < PixelUtil.dp2PixelINT(80, context)) {
                    arch_radius = PixelUtil.dp2PixelINT(80, context);
                }
                // A positive vertical offset puts the glyphs outside the circle, so room for twice
                // the text size and twice the offset is reserved before the radius is capped to
                // half the remaining screen width.
                if (arcVoffset > 0) {
                    if (arch_radius >
                            (PixelUtil.getScreenWH(context)[0]
                                    - PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                                    - PixelUtil.dp2PixelINT(arcVoffset, context) * 2
                                    - getPaddingLeft()
                                    - getPaddingRight()
                                    - PixelUtil.dp2Pixel(
                                    radiusStrokeWidth, context) * 2f - PixelUtil
                                    .dp2Pixel(15, context)) / 2) {

                        arch_radius = (PixelUtil.getScreenWH(context)[0]
                                - PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                                - PixelUtil.dp2PixelINT(arcVoffset, context) * 2
                                - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth,
                                context)
                                * 2f - PixelUtil.dp2Pixel(15, context)) / 2;
                    }
                } else {
                    if (arch_radius > (PixelUtil.getScreenWH(context)[0]
                            - getPaddingLeft() * 2
                            - PixelUtil.dp2Pixel(radiusStrokeWidth, context)
                            * 2f - PixelUtil.dp2Pixel(15, context)) / 2) {

                        arch_radius = (PixelUtil.getScreenWH(context)[0]
                                - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth,
                                context) * 2f - PixelUtil.dp2Pixel(
                                15, context))
                                / 2;
                    }
                }

                // The square side is the diameter plus the same margins that were reserved for the
                // radius; it is computed before radiusScale is applied and then capped at the
                // screen width.
                if (arcVoffset > 0) {
                    rectWidth = arch_radius
                            * 2
                            + PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                            + PixelUtil.dp2PixelINT(arcVoffset, context) * 2
                            + PixelUtil.dp2Pixel(radiusStrokeWidth, context)
                            * 2f + PixelUtil.dp2Pixel(15, context);
                } else {
                    rectWidth = arch_radius * 2
                            + PixelUtil.dp2Pixel(radiusStrokeWidth, context)
                            * 2f + PixelUtil.dp2PixelINT(15, context);

                }
                arch_radius *= radiusScale;
                if (rectWidth > PixelUtil.getScreenWH(context)[0]) {
                    rectWidth = PixelUtil.getScreenWH(context)[0];
                }
            } else {
                // Clockwise branch: the same length-based radius with an 80dp floor; whether
                // text-size margins are reserved depends on the difference between arcVoffset and
                // the converted arc text size.
                arch_radius = getTextStr().toCharArray().length
                        * PixelUtil.dp2PixelINT(10, context);
                if (arch_radius < PixelUtil.dp2PixelINT(80, context)) {
                    arch_radius = PixelUtil.dp2PixelINT(80, context);
                }
                if (arcVoffset - PixelUtil.dp2PixelINT(arcTextSize, context) > 0) {
                    if (arch_radius > (PixelUtil.getScreenWH(context)[0]
                            - getPaddingLeft() - getPaddingRight()
                            - PixelUtil.dp2Pixel(radiusStrokeWidth, context)
                            * 2f - PixelUtil.dp2Pixel(15, context)) / 2) {

                        arch_radius = (PixelUtil.getScreenWH(context)[0]
                                - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth,
                                context) * 2f - PixelUtil.dp2Pixel(
                                15, context))
                                / 2;
                    }
                } else {
                    if (arch_radius > (PixelUtil.getScreenWH(context)[0]
                            - PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                            + PixelUtil.dp2PixelINT(arcVoffset, context) * 2
                            - getPaddingLeft()
                            - getPaddingRight()
                            - PixelUtil.dp2Pixel(radiusStrokeWidth, context)
                            * 2f - PixelUtil.dp2Pixel(15, context)) / 2) {

                        arch_radius = (PixelUtil.getScreenWH(context)[0]
                                - PixelUtil.dp2PixelINT(arcTextSize, context)
                                * 2 + PixelUtil.dp2PixelINT(arcVoffset,
                                context)
                                * 2 - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth,
                                context) * 2f - PixelUtil.dp2Pixel(
                                15, context))
                                / 2;
                    }
                }

                if (arcVoffset - PixelUtil.dp2PixelINT(arcTextSize, context) > 0) {
                    rectWidth = arch_radius * 2 + PixelUtil.dp2PixelINT(15, context)
                            + PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2f;
                } else {
                    rectWidth = arch_radius * 2
                            + PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                            - (arcVoffset - PixelUtil.dp2PixelINT(arcTextSize,
                            context)) * 2
                            + PixelUtil.dp2Pixel(15, context)
                            + PixelUtil.dp2Pixel(radiusStrokeWidth, context)
                            * 2f;
                }
                arch_radius *= radiusScale;
                if (rectWidth > PixelUtil.getScreenWH(context)[0]) {
                    rectWidth = PixelUtil.getScreenWH(context)[0];
                }
            }

            // The view is resized to a square of rectWidth so the whole circle fits; this needs
            // RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = params.height = (int) rectWidth;
            setLayoutParams(params);
            // Characters come from getTextStr, so with empty text the hint is drawn along the arc.
            chars = getTextStr().toCharArray();

        }

        // Later draws cover earlier ones, so the background sits under the outer stroke, which
        // sits under the inner stroke, which sits under the filled text from super.onDraw.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        if (thirdBorderText != null) {
            thirdBorderText.draw(canvas); // bottom stroke layer
        }
        if (borderText != null) {
            borderText.draw(canvas); // middle stroke layer
        }
        super.onDraw(canvas);

        // The circle is centered in the square and its direction decides which way the characters
        // run. The circle is stroked in arcLinColor, then each character is drawn alone at
        // startPostion dp plus index times arcHoffset dp; with start 0 and spacing 30, the third
        // character sits 60dp along. mPaint stays in FILL style with the arc text size afterwards.
        if (isArc) {
            // bounds of the arc area
            RectF rect = new RectF(
                    PixelUtil.dp2Pixel(10, context),
                    PixelUtil.dp2Pixel(10, context),
                    rectWidth - PixelUtil.dp2Pixel(10, context),
                    (int) (rectWidth - PixelUtil.dp2Pixel(10, context)));

            Path path = new Path();
            float c = rectWidth / 2.0f;
            path.addCircle(c, c, arch_radius,
                    isCcw ? Path.Direction.CCW : Path.Direction.CW);

            mPaint.setColor(arcLinColor);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(PixelUtil.dp2PixelINT(20, context));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(radiusStrokeWidth);
            canvas.drawPath(path, mPaint);
            mPaint.setColor(arcTextColor);
            mPaint.setStyle(Paint.Style.FILL);

            for (int i = 0; i < chars.length; i++) {

                mPaint.setTextSize(PixelUtil.sp2px(arcTextSize, context));

                canvas.drawTextOnPath(
                        chars,
                        i,
                        1,
                        path,
                        (PixelUtil.dp2Pixel(startPostion, context) + PixelUtil
                                .dp2PixelINT(arcHoffset, context) * i),
                        PixelUtil.dp2PixelINT(arcVoffset, context), mPaint);

            }
        }
        // Pairs with the camera.save made after getMatrix in the tilt block.
        if (isQinXie) {
            camera.restore();
        }
    }

    /**
     * Same as the five-index overload, but the stops are random colors with white in the fourth
     * slot.
     */
    public void setShapeColors() {

        if (mViewWidth == 0) {

            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            LinearGradient mLinearGradient = new LinearGradient(0, 0, mViewWidth, mViewHeight,
                    new int[]{ToolUtils.getRandomColor(),
                            ToolUtils.getRandomColor(),
                            ToolUtils.getRandomColor(), Color.WHITE,
                            ToolUtils.getRandomColor()}, null,
                    Shader.TileMode.CLAMP);
            mPaint.setShader(mLinearGradient);
        }
        if (getHint() != null) {
            setHint(getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        this.postInvalidate();
    }

    /**
     * Colors of the fill gradient; a slot holding -1 is left out by setNiHong, so the default
     * fourth color of -1 gives a three-color gradient.
     */
    int niHong1Color = ColorUtil.highlightColor[5];

    public int niHong1ColorPos = 5;

    public int getNiHong1Color() {

        return niHong1Color;
    }

    int niHong2Color = ColorUtil.highlightColor[6];

    public int niHong2ColorPos = 6;
    /**
     * Gradient end points in pixels; -1 means not chosen yet, and the getters and setters fill it
     * with a random value inside a fixed band of the view size.
     */
    float niHongStartX = -1;
    float niHongEndX = -1;
    float niHongStartY = -1;
    float niHongEndY = -1;

    /**
     * Returns a fixed 8 without storing anything while unmeasured; otherwise picks the start X
     * once, between 2/5 and 1/2 of the width, so a width of 300 gives 120..150.
     */
    public float getNiHongStartX() {
        if (getMeasuredWidth() == 0) {
            return 8;

        }
        if (niHongStartX < 0) {
            mViewWidth = getMeasuredWidth();
            niHongStartX = ToolUtils.getRandomF(mViewWidth * 2 / 5, mViewWidth / 2);
        }
        return niHongStartX;
    }

    /**
     * A negative value asks for a random start inside the default band; the gradient is then
     * rebuilt from all stored colors and coordinates. The other coordinate setters work the same
     * way.
     */
    public void setNiHongStartX(float niHongStartX) {

        if (niHongStartX < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongStartX = ToolUtils.getRandomF(mViewWidth * 2 / 5, mViewWidth / 2);
        } else {
            this.niHongStartX = niHongStartX;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color,
                this.niHongStartX,
                niHongEndX,
                niHongStartY,
                niHongEndY);
    }

    /**
     * Unmeasured gives a fixed 10; otherwise the end X is picked once between 1/2 and 2/3 of the
     * width, as an int.
     */
    public float getNiHongEndX() {

        if (getMeasuredWidth() == 0) {

            return 10;
        }
        if (niHongEndX < 0) {
            mViewWidth = getMeasuredWidth();
            niHongEndX = ToolUtils.getRandom(mViewWidth / 2, mViewWidth * 2 / 3);
        }
        return niHongEndX;
    }

    public void setNiHongEndX(float niHongEndX) {

        if (niHongEndX < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongEndX = ToolUtils.getRandomF(mViewWidth / 2, mViewWidth * 2 / 3);
        } else {
            this.niHongEndX = niHongEndX;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color,
                niHongStartX,
                this.niHongEndX,
                niHongStartY,
                niHongEndY);
    }

    /**
     * Unmeasured gives a fixed 6; otherwise the start Y is picked once between 2/5 and 1/2 of the
     * height.
     */
    public float getNiHongStartY() {

        if (getMeasuredHeight() == 0) {

            return 6;
        }
        if (niHongStartY < 0) {
            mViewHeight = getMeasuredHeight();
            niHongStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5, mViewHeight / 2);
        }
        return niHongStartY;
    }

    public void setNiHongStartY(float niHongStartY) {

        if (niHongStartY < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5, mViewHeight / 2);
        } else {
            this.niHongStartY = niHongStartY;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color,
                niHongStartX,
                niHongEndX,
                this.niHongStartY,
                niHongEndY);
    }

    /**
     * Unmeasured gives a fixed 8; otherwise the end Y is picked once between 65% and 95% of the
     * height, so a height of 100 gives 65..95.
     */
    public float getNiHongEndY() {
        if (getMeasuredHeight() == 0) {

            return 8;
        }
        if (niHongEndY < 0) {
            mViewHeight = getMeasuredHeight();
            niHongEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100,
                    mViewHeight * 95 / 100);
        }
        return niHongEndY;
    }

    public void setNiHongEndY(float niHongEndY) {

        if (niHongEndY < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100,
                    mViewHeight * 95 / 100);
        } else {
            this.niHongEndY = niHongEndY;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color,
                niHongStartX,
                niHongEndX,
                niHongStartY,
                this.niHongEndY);
    }



    public int getNiHong2Color() {

        return niHong2Color;
    }

    int niHong3Color = ColorUtil.highlightColor[7];

    public int niHong3ColorPos = 7;

    public int getNiHong3Color() {

        return niHong3Color;
    }

    int niHong4Color = -1;
    public int niHong4ColorPos = 0;

    public int getNiHong4Color() {

        return niHong4Color;
    }

    /**
     * Each color setter stores the color and its palette position, then rebuilds the gradient with
     * the stored coordinates.
     */
    public void setNiHong1Color(int high1Color, int pos) {
        this.niHong1Color = high1Color;
        this.niHong1ColorPos = pos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color,
                niHongStartX,
                niHongEndX,
                niHongStartY,
                niHongEndY);
    }

    public void setNiHong2Color(int high2Color, int pos) {
        this.niHong2Color = high2Color;
        this.niHong2ColorPos = pos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color,
                niHongStartX,
                niHongEndX,
                niHongStartY,
                niHongEndY);
    }

    public void setNiHong3Color(int high3Color, int pos) {
        this.niHong3Color = high3Color;
        this.niHong3ColorPos = pos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color,
                niHongStartX,
                niHongEndX,
                niHongStartY,
                niHongEndY);
    }

    public void setNiHong4Color(int high4Color, int pos) {
        this.niHong4Color = high4Color;
        this.niHong4ColorPos = pos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color,
                niHongStartX,
                niHongEndX,
                niHongStartY,
                niHongEndY);
    }

    /**
     * Refreshes the cached size, then fills only coordinates still equal to -1, so values chosen
     * earlier are kept; the start X band here is 1/2..2/3 of the width.
     */
    public void setDefaultNiHong() {

        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();

        if (niHongStartX == -1) {
            niHongStartX = ToolUtils.getRandomF(mViewWidth / 2, mViewWidth * 2 / 3);
        }
        if (niHongStartY == -1) {
            niHongStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5, mViewHeight / 2);
        }
        if (niHongEndX == -1) {
            niHongEndX = ToolUtils.getRandomF(mViewWidth / 2, mViewWidth * 2 / 3);
        }
        if (niHongEndY == -1) {
            niHongEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
        }

        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color,
                niHongStartX,
                niHongEndX,
                niHongStartY,
                niHongEndY);
    }

    /**
     * Builds the fill gradient from the colors that are not -1, with stops evenly spaced from 0:
     * three colors sit at 0, 1/3 and 2/3, so the last color holds from 2/3 to the end point, and
     * REPEAT tiling continues the band beyond it. LinearGradient needs at least two colors, so at
     * least two slots must differ from -1.
     */
    private void setNiHong(int niHong1Color, int niHong2Color,
                           int niHong3Color, int niHong4Color, float niHongStartX,
                           float niHongEndX, float niHongStartY, float niHongEndY) {

        if (mViewWidth == 0) {

            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);

            // colors equal to -1 are left out of the gradient
            List<Integer> gradientArray = new ArrayList<Integer>();
            if (niHong1Color != -1) {
                gradientArray.add(niHong1Color);
            }
            if (niHong2Color != -1) {
                gradientArray.add(niHong2Color);
            }
            if (niHong3Color != -1) {
                gradientArray.add(niHong3Color);
            }
            if (niHong4Color != -1) {
                gradientArray.add(niHong4Color);
            }
            int[] xarray = new int[gradientArray.size()];
            for (int i = 0; i < gradientArray.size(); i++) {
                xarray[i] = gradientArray.get(i);
            }
            float[] weightarr = new float[gradientArray.size()];
            float avgWeight = 1f / gradientArray.size();
            for (int i = 0; i < gradientArray.size(); i++) {
                weightarr[i] = i * avgWeight;
            }

            LinearGradient mLinearGradient = new LinearGradient(
                    niHongStartX,
                    niHongStartY,
                    niHongEndX,
                    niHongEndY,
                    xarray,
                    weightarr, Shader.TileMode.REPEAT);
            mPaint.setShader(mLinearGradient);
            if (getHint() != null) {
                setHint(getHint().toString());
            }
            if (!ToolUtils.isNullOrEmpty(getText().toString())) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }

        }
        this.postInvalidate();
    }

    /**
     * Removes the fill shader, marks no texture and re-sets plain text so the view redraws in its
     * normal color.
     */
    public void removeNiHong() {
        if (mPaint != null) {
            mPaint.setShader(null);

        }
        textParameters.textureChoosePos = -1;
        if (getHint() != null) {
            setHint(getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        this.invalidate();
    }

    /**
     * Random three-color fill gradient with stops at 0, 0.5 and 1: the start lies in the
     * upper-middle band of the view and the end in the lower band, and REPEAT tiling continues it
     * beyond the end point.
     */
    public void setHighCShapeColors() {

        if (mViewWidth == 0) {

            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);

            int startX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth / 2);
            int startY = ToolUtils.getRandom(mViewHeight * 2 / 5,
                    mViewHeight / 2);
            int endX = ToolUtils.getRandom(mViewWidth / 2, mViewWidth * 2 / 3);
            int endY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            int[] colorarr = ColorUtil.getRandomHighlightColorNoRepeat(3);
            LinearGradient mLinearGradient = new LinearGradient(startX, startY, endX, endY,
                    new int[]{colorarr[0],
                            colorarr[1],
                            colorarr[2]},
                    new float[]{0, 0.5f, 1}, Shader.TileMode.REPEAT);
            mPaint.setShader(mLinearGradient);
            if (getHint() != null) {
                setHint(getHint().toString());
            }
            if (!ToolUtils.isNullOrEmpty(getText().toString())) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }

        }
        this.postInvalidate();
    }

    /**
     * End points of the inner outline gradient, separate from the fill ones; -1 means not chosen
     * yet, and unlike the fill getters these have no fallback for an unmeasured view.
     */
    float niHongMiaoStartX = -1;
    float niHongMiaoEndX = -1;
    float niHongMiaoStartY = -1;
    float niHongMiaoEndY = -1;

    public float getNiHongMiaoStartX() {

        if (niHongMiaoStartX < 0) {
            mViewWidth = getMeasuredWidth();
            niHongMiaoStartX = ToolUtils.getRandomF(mViewWidth * 2 / 5,
                    mViewWidth / 2);
        }
        return niHongMiaoStartX;
    }

    /**
     * Changes the stroke width of the outline layer; ignored while a two- or three-color effect is active.
     */
    public void setMiaoSecondTextStrokeWidth(float secondBianWidth) {

        if (!textParameters.isThirdColor && !textParameters.isSecondColor) {
            strokeWidth = (int) secondBianWidth;
            tp1.setStrokeWidth(secondBianWidth);
            borderText.invalidate();
            invalidate();
        }
    }

    /**
     * A negative value asks for a random start in the default band; setMiaoNiHong then rebuilds
     * the outline gradient. The other outline coordinate setters follow the same pattern.
     */
    public void setNiHongMiaoStartX(float niHongMiaoStartX) {

        if (niHongMiaoStartX < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongMiaoStartX = ToolUtils.getRandomF(mViewWidth * 2 / 5,
                    mViewWidth / 2);
        } else {
            this.niHongMiaoStartX = niHongMiaoStartX;
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor,
                niHong4MiaoColor, niHongMiaoStartX,
                this.niHongMiaoEndX,
                niHongMiaoStartY,
                niHongMiaoEndY);
    }

    public float getNiHongMiaoEndX() {

        if (niHongMiaoEndX < 0) {
            mViewWidth = getMeasuredWidth();
            niHongMiaoEndX = ToolUtils.getRandom(mViewWidth / 2, mViewWidth * 2 / 3);
        }
        return niHongMiaoEndX;
    }

    public void setNiHongMiaoEndX(float niHongMiaoEndX) {

        if (niHongMiaoEndX < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongMiaoEndX = ToolUtils.getRandomF(mViewWidth / 2, mViewWidth * 2 / 3);
        } else {
            this.niHongMiaoEndX = niHongMiaoEndX;
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor,
                niHong4MiaoColor,
                niHongMiaoStartX,
                this.niHongMiaoEndX,
                niHongMiaoStartY,
                niHongMiaoEndY);
    }

    public float getNiHongMiaoStartY() {

        if (niHongMiaoStartY < 0) {
            mViewHeight = getMeasuredHeight();
            niHongMiaoStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5,
                    mViewHeight / 2);
        }
        return niHongMiaoStartY;
    }

    public void setNiHongMiaoStartY(float niHongMiaoStartY) {

        if (niHongMiaoStartY < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongMiaoStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5,
                    mViewHeight / 2);
        } else {
            this.niHongMiaoStartY = niHongMiaoStartY;
        }
        setMiaoNiHong(niHong1MiaoColor,
                niHong2MiaoColor, niHong3MiaoColor,
                niHong4MiaoColor,
                niHongMiaoStartX,
                niHongMiaoEndX,
                this.niHongMiaoStartY,
                niHongMiaoEndY);
    }

    public float getNiHongMiaoEndY() {
        if (niHongMiaoEndY < 0) {
            mViewHeight = getMeasuredHeight();
            niHongMiaoEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100,
                    mViewHeight * 95 / 100);
        }
        return niHongMiaoEndY;
    }

    public void setNiHongMiaoEndY(float niHongMiaoEndY) {

        if (niHongMiaoEndY < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongMiaoEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100,
                    mViewHeight * 95 / 100);
        } else {
            this.niHongMiaoEndY = niHongMiaoEndY;
        }
        setMiaoNiHong(niHong1MiaoColor,
                niHong2MiaoColor, niHong3MiaoColor,
                niHong4MiaoColor,
                niHongMiaoStartX,
                niHongMiaoEndX,
                niHongMiaoStartY,
                niHongMiaoEndY);
    }

    /**
     * Colors of the inner outline gradient; setMiaoNiHong reads only the first three, and -1
     * leaves a slot out.
     */
    int niHong1MiaoColor = ColorUtil.highlightColor[5];

    public int niHong1MiaoColorPos = 5;

    public int getNiHong1MiaoColor() {

        return niHong1MiaoColor;
    }

    int niHong2MiaoColor = ColorUtil.highlightColor[6];

    public int niHong2MiaoColorPos = 6;

    public int getNiHong2MiaoColor() {

        return niHong2MiaoColor;
    }

    int niHong3MiaoColor = ColorUtil.highlightColor[7];

    public int niHong3MiaoColorPos = 7;

    public int getNiHong3MiaoColor() {

        return niHong3MiaoColor;
    }

    int niHong4MiaoColor = -1;
    public int niHong4MiaoColorPos = 0;

    public int getNiHong4MiaoColor() {

        return niHong4MiaoColor;
    }

    /**
     * Each outline color setter stores the color and its palette position, then rebuilds the
     * outline gradient.
     */
    public void setNiHong1MiaoColor(int high1Color, int pos) {
        this.niHong1MiaoColor = high1Color;
        this.niHong1MiaoColorPos = pos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor,
                niHong4MiaoColor, niHongMiaoStartX,
                niHongMiaoEndX,
                niHongMiaoStartY,
                niHongMiaoEndY);
    }

    public void setNiHong2MiaoColor(int high2Color, int pos) {
        this.niHong2MiaoColor = high2Color;
        this.niHong2MiaoColorPos = pos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor,
                niHong4MiaoColor, niHongMiaoStartX,
                niHongMiaoEndX,
                niHongMiaoStartY,
                niHongMiaoEndY);
    }

    public void setNiHong3MiaoColor(int high3Color, int pos) {
        this.niHong3MiaoColor = high3Color;
        this.niHong3MiaoColorPos = pos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor,
                niHong4MiaoColor, niHongMiaoStartX,
                niHongMiaoEndX,
                niHongMiaoStartY,
                niHongMiaoEndY);
    }

    public void setNiHong4MiaoColor(int high4Color, int pos) {
        this.niHong4MiaoColor = high4Color;
        this.niHong4MiaoColorPos = pos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor,
                niHong4MiaoColor, niHongMiaoStartX,
                niHongMiaoEndX,
                niHongMiaoStartY,
                niHongMiaoEndY);
    }

    /**
     * Reapplies strokeWidth first, since removeMiaoNiHong sets the stroke to 0, then fills only
     * coordinates still equal to -1 and rebuilds the gradient.
     */
    public void setDefaultMiaoNiHong() {
        tp1.setStrokeWidth(strokeWidth);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();

        if (niHongMiaoStartX == -1) {
            niHongMiaoStartX = ToolUtils.getRandomF(mViewWidth / 2,
                    mViewWidth * 2 / 3);
        }
        if (niHongMiaoStartY == -1) {
            niHongMiaoStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5,
                    mViewHeight / 2);
        }
        if (niHongMiaoEndX == -1) {
            niHongMiaoEndX = ToolUtils.getRandomF(mViewWidth / 2,
                    mViewWidth * 2 / 3);
        }
        if (niHongMiaoEndY == -1) {
            niHongMiaoEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100,
                    mViewHeight * 95 / 100);
        }

        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor,
                niHong4MiaoColor, niHongMiaoStartX,
                niHongMiaoEndX,
                niHongMiaoStartY,
                niHongMiaoEndY);
    }

    /**
     * Applies the gradient of the outline layer from the stored colors and coordinates;
     * the fourth color is not used.
     */
    private void setMiaoNiHong(int niHong1MiaoColor, int niHong2MiaoColor,
                               int niHong3MiaoColor, int niHong4MiaoColor,
                               float niHongMiaoStartX, float niHongMiaoEndX,
                               float niHongMiaoStartY, float niHongMiaoEndY) {

        if (mViewWidth == 0) {

            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }

        // The layer gets an opaque color because a shader replaces the paint's color but keeps its
        // alpha; with the transparent default the gradient outline would be invisible.
        borderText.setTextColor(Color.parseColor("#ff00ff"));
        borderText.setHintTextColor(Color.parseColor("#ff00ff"));
        tp1.setStrokeWidth(strokeWidth);
        if (mViewWidth > 0) {
            if (tp1 == null) {
                tp1 = borderText.getPaint();
            }
            tp1.setAntiAlias(true);
            tp1.setDither(true);

            // Built from the stored fields, not the parameters; three colors give stops at 0, 1/3
            // and 2/3, and at least two colors must differ from -1 for LinearGradient.
            List<Integer> gradientArray = new ArrayList<Integer>();
            if (this.niHong1MiaoColor != -1) {
                gradientArray.add(this.niHong1MiaoColor);
            }
            if (this.niHong2MiaoColor != -1) {
                gradientArray.add(this.niHong2MiaoColor);
            }
            if (this.niHong3MiaoColor != -1) {
                gradientArray.add(this.niHong3MiaoColor);
            }

            int[] xarray = new int[gradientArray.size()];
            for (int i = 0; i < gradientArray.size(); i++) {
                xarray[i] = gradientArray.get(i);
            }
            float[] weightarr = new float[gradientArray.size()];
            float avgWeight = 1f / gradientArray.size();
            for (int i = 0; i < gradientArray.size(); i++) {
                weightarr[i] = i * avgWeight;
            }

            LinearGradient mLinearGradient = new LinearGradient(
                    this.niHongMiaoStartX,
                    this.niHongMiaoStartY,
                    this.niHongMiaoEndX,
                    this.niHongMiaoEndY,
                    xarray,
                    weightarr, Shader.TileMode.REPEAT);
            tp1.setShader(mLinearGradient);
            if (getHint() != null) {
                setHint(getHint().toString());
            }
            if (!ToolUtils.isNullOrEmpty(getText().toString())) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }

        }
        borderText.invalidate();
        this.postInvalidate();
    }

    /**
     * Hides the inner outline: shader removed, color transparent and stroke width 0.
     */
    public void removeMiaoNiHong() {

        if (tp1 != null) {
            tp1.setShader(null);

        }
        borderText.setTextColor(Color.parseColor("#00000000"));
        borderText.setHintTextColor(Color.parseColor("#00000000"));
        this.tp1.setStrokeWidth(0);
        borderText.invalidate();
        invalidate();
    }

    /**
     * Random gradient outline: the width is drawn from 3 up to a third of
     * TextUtil.getMiaoMaxTextSize, or from 3 to 12 when that third is 3 or less, so a maximum of
     * 45 gives 3..15. A coin flip swaps the start and end bands, and another makes the third stop
     * repeat the first.
     */
    public void setHighCMiaoShapeColors() {

        if (mViewWidth == 0) {

            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        int max = (int) TextUtil.getMiaoMaxTextSize(context) / 3;
        if (max > 3) {
            strokeWidth = ToolUtils.getRandom(3, max);
        } else {
            strokeWidth = ToolUtils.getRandom(3, 12);
        }
        tp1.setStrokeWidth(strokeWidth);
        if (mViewWidth > 0) {
            if (tp1 == null) {
                tp1 = borderText.getPaint();
            }
            boolean isAngleInver = ToolUtils.getRandomBoolean();

            borderText.setTextColor(Color.parseColor("#ff00ff"));
            borderText.setHintTextColor(Color.parseColor("#ff00ff"));

            tp1.setAntiAlias(true);
            tp1.setDither(true);
            int startX;
            int startY;
            int endX;
            int endY;
            if (isAngleInver) {
                startX = ToolUtils
                        .getRandom(mViewWidth * 2 / 5, mViewWidth / 2);
                startY = ToolUtils.getRandom(mViewHeight * 2 / 5,
                        mViewHeight / 2);
                endX = ToolUtils.getRandom(mViewWidth / 2, mViewWidth * 2 / 3);
                endY = ToolUtils
                        .getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);

            } else {
                endX = ToolUtils
                        .getRandom(mViewWidth * 2 / 5, mViewWidth / 2);
                endY = ToolUtils.getRandom(mViewHeight * 2 / 5,
                        mViewHeight / 2);
                startX = ToolUtils.getRandom(mViewWidth / 2, mViewWidth * 2 / 3);
                startY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            }

            boolean isLRInverte = ToolUtils.getRandomBoolean();
            int[] colorarr = ColorUtil.getRandomHighlightColorNoRepeat(3);

            LinearGradient mLinearGradient = new LinearGradient(startX, startY,
                    endX,
                    endY,
                    new int[]{colorarr[0],
                            colorarr[1],
                            isLRInverte ? colorarr[0] : colorarr[2]
                    }, new float[]{0, 0.5f, 1}, Shader.TileMode.REPEAT);
            tp1.setShader(mLinearGradient);
        }
        this.invalidate();
    }

    /**
     * Hides both outlines and clears the three-outline flag and isMiaoNiHong.
     */
    public void removeThirdMiaoNiHong() {
        textParameters.isthreeMiaoNH = false;
        this.isMiaoNiHong = false;

        if (tp1 != null) {
            tp1.setShader(null);
        }
        if (tp2 != null) {
            tp2.setShader(null);
        }

        borderText.setTextColor(Color.parseColor("#00000000"));
        borderText.setHintTextColor(Color.parseColor("#00000000"));

        thirdBorderText.setTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setHintTextColor(Color.parseColor("#00000000"));

        this.tp1.setStrokeWidth(0);
        this.tp2.setStrokeWidth(0);

        invalidate();
    }

    /**
     * Random gradients on both outlines: the outer width is the inner width plus 3..12 so it shows
     * around it, and each layer gets its own direction and three colors. When a layer's direction
     * flag is set, its last stop repeats the first.
     */
    public void setThirdMiaoShapeColors() {
        isSecondColor = false;
        isThirdColor = false;
        isMiaoNiHong = false;
        textParameters.isthreeMiaoNH = true;
        if (mViewWidth == 0) {

            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }

        boolean isAngle1Inver = ToolUtils.getRandomBoolean();

        int max = (int) TextUtil.getMiaoMaxTextSize(context) / 3;
        if (max > 3) {
            strokeWidth = ToolUtils.getRandom(3, max);
        } else {
            strokeWidth = ToolUtils.getRandom(3, 12);
        }

        thirdStrokeWidth = strokeWidth + ToolUtils.getRandom(3, 12);
        tp1.setStrokeWidth(strokeWidth);
        tp2.setStrokeWidth(thirdStrokeWidth);
        if (mViewWidth > 0) {
            if (tp1 == null) {
                tp1 = borderText.getPaint();
            }
            borderText.setTextColor(Color.parseColor("#ff00ff"));
            borderText.setHintTextColor(Color.parseColor("#ff00ff"));

            thirdBorderText.setTextColor(Color.parseColor("#ff00ff"));
            thirdBorderText.setHintTextColor(Color.parseColor("#ff00ff"));
            tp1.setAntiAlias(true);
            tp1.setDither(true);
            tp2.setAntiAlias(true);
            tp2.setDither(true);
            int startX1;
            int startY1;
            int endX1;
            int endY1;
            if (isAngle1Inver) {
                startX1 = ToolUtils.getRandom(mViewWidth * 2 / 5,
                        mViewWidth / 2);
                startY1 = ToolUtils.getRandom(mViewHeight * 2 / 5,
                        mViewHeight / 2);
                endX1 = ToolUtils.getRandom(mViewWidth / 2, mViewWidth * 2 / 3);
                endY1 = ToolUtils.getRandom(mViewHeight * 65 / 100,
                        mViewHeight * 95 / 100);

            } else {
                endX1 = ToolUtils.getRandom(mViewWidth * 2 / 5,
                        mViewWidth / 2);
                endY1 = ToolUtils.getRandom(mViewHeight * 2 / 5,
                        mViewHeight / 2);
                startX1 = ToolUtils.getRandom(mViewWidth / 2, mViewWidth * 2 / 3);
                startY1 = ToolUtils.getRandom(mViewHeight * 65 / 100,
                        mViewHeight * 95 / 100);

            }

            int[] colorarr1 = ColorUtil.getRandomHighlightColorNoRepeat(3);
            LinearGradient mLinearGradient1 = new LinearGradient(startX1,
                    startY1, endX1, endY1, new int[]{colorarr1[0],
                    colorarr1[1],
                    isAngle1Inver ? colorarr1[0] : colorarr1[2]
            }, new float[]{0, 0.5f, 1}, Shader.TileMode.REPEAT);
            tp1.setShader(mLinearGradient1);

            boolean isAngle2Inver = ToolUtils.getRandomBoolean();
            int startX2;
            int startY2;
            int endX2;
            int endY2;

            if (isAngle2Inver) {
                startX2 = ToolUtils.getRandom(mViewWidth * 2 / 5,
                        mViewWidth / 2);
                startY2 = ToolUtils.getRandom(mViewHeight * 2 / 5,
                        mViewHeight / 2);
                endX2 = ToolUtils.getRandom(mViewWidth / 2, mViewWidth * 2 / 3);
                endY2 = ToolUtils.getRandom(mViewHeight * 65 / 100,
                        mViewHeight * 95 / 100);

            } else {
                startX2 = ToolUtils.getRandom(mViewWidth / 2, mViewWidth * 2 / 3);
                startY2 = ToolUtils.getRandom(mViewHeight * 65 / 100,
                        mViewHeight * 95 / 100);
                endX2 = ToolUtils.getRandom(mViewWidth * 2 / 5,
                        mViewWidth / 2);
                endY2 = ToolUtils.getRandom(mViewHeight * 2 / 5,
                        mViewHeight / 2);
            }
            int[] colorarr2 = ColorUtil.getRandomHighlightColorNoRepeat(3);
            LinearGradient mLinearGradient2 = new LinearGradient(startX2,
                    startY2, endX2, endY2, new int[]{colorarr2[0],
                    colorarr2[1],
                    isAngle2Inver ? colorarr2[0] : colorarr2[2]
            }, new float[]{0, 0.5f, 1}, Shader.TileMode.REPEAT);
            tp2.setShader(mLinearGradient2);
        }

        invalidate();
    }

    /**
     * Keeps the outer outline addedMiaoWidth wider than the inner one; with a width of 5 and an
     * added 4 the outer becomes 9. isForce true stops the preset widths in miaoData from
     * overriding these.
     */
    public void setThirdMiaoStorkeWidth(int storkeWidth) {
        this.strokeWidth = storkeWidth;
        this.thirdStrokeWidth = this.strokeWidth + addedMiaoWidth;
        setThirdMiaoShapeColors(miaoData, true);
    }

    /**
     * Sets how much wider the outer outline is than the inner one, then reapplies the current
     * preset.
     */
    public void setThirdMiaoThirdStorkeWidth(int storkeWidth) {
        addedMiaoWidth = storkeWidth;
        this.thirdStrokeWidth = this.strokeWidth + addedMiaoWidth;
        setThirdMiaoShapeColors(miaoData, true);
    }

    /**
     * Extra width of the outer outline; it starts at 0, so until set both outlines have the same
     * width.
     */
    private int addedMiaoWidth;
    /**
     * Current outline preset, starting with row 3 of ColorUtil.thirdMiaoData;
     * setThirdMiaoShapeColors replaces it.
     */
    public int[] miaoData = ColorUtil.thirdMiaoData[3];

    /**
     * miaoData: [0] stroke width, [1..4] start/end percentages and [5..7] colors of the inner outline,
     * [8] third stroke width, [9..12] start/end percentages and [13..15] colors of the outer outline.
     */
    public void setThirdMiaoShapeColors(int[] miaoData, boolean isForce) {
        this.isMiaoNiHong = false;
        isSecondColor = false;
        isThirdColor = false;

        this.miaoData = miaoData;
        if (mViewWidth == 0) {

            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        // Preset widths apply unless forced, or when strokeWidth is negative.
        if (!isForce || strokeWidth < 0) {
            strokeWidth = miaoData[0];
            thirdStrokeWidth = miaoData[8];
        }
        tp1.setStrokeWidth(strokeWidth);
        tp2.setStrokeWidth(thirdStrokeWidth);
        if (mViewWidth > 0) {
            if (tp1 == null) {
                tp1 = borderText.getPaint();
            }
            borderText.setTextColor(Color.parseColor("#ff00ff"));
            borderText.setHintTextColor(Color.parseColor("#ff00ff"));

            thirdBorderText.setTextColor(Color.parseColor("#ff00ff"));
            thirdBorderText.setHintTextColor(Color.parseColor("#ff00ff"));
            tp1.setAntiAlias(true);
            tp1.setDither(true);
            tp2.setAntiAlias(true);
            tp2.setDither(true);
            // Percentages become pixels with integer math: a width of 300 and a value of 20 give
            // 60.
            int startX1 = mViewWidth * miaoData[1] / 100;
            int startY1 = mViewHeight * miaoData[2] / 100;
            int endX1 = mViewWidth * miaoData[3] / 100;
            int endY1 = mViewHeight * miaoData[4] / 100;

            int[] colorarr1 = new int[]{miaoData[5], miaoData[6], miaoData[7]};
            LinearGradient mLinearGradient1 = new LinearGradient(startX1,
                    startY1, endX1, endY1, new int[]{colorarr1[0],
                    colorarr1[1],
                    colorarr1[2]
            }, new float[]{0, 0.5f, 1}, Shader.TileMode.REPEAT);
            tp1.setShader(mLinearGradient1);

            int startX2 = mViewWidth * miaoData[9] / 100;
            int startY2 = mViewHeight * miaoData[10] / 100;
            int endX2 = mViewWidth * miaoData[11] / 100;
            int endY2 = mViewHeight * miaoData[12] / 100;

            int[] colorarr2 = new int[]{miaoData[13], miaoData[14],
                    miaoData[15]};
            LinearGradient mLinearGradient2 = new LinearGradient(startX2,
                    startY2, endX2, endY2, new int[]{colorarr2[0],
                    colorarr2[1],
                    colorarr2[2]
            }, new float[]{0, 0.5f, 1}, Shader.TileMode.REPEAT);
            tp2.setShader(mLinearGradient2);

        }

        invalidate();
    }

    public boolean isMiddleLine;
    public boolean isUnderLine;

    /**
     * Rebuilds the text, or the hint when the text is empty, as a plain SpannableString with one
     * strikethrough span, so earlier spans are lost. Partial ranges use start - 1 to end - 1, so
     * start 1 and end 3 strike the first two characters. false strips all spans.
     */
    public void setMiddleLine(boolean hasIt, boolean isAll, int start, int end) {
        String tstring;
        if (hasIt) {
            tstring = getText().toString();
            if (!ToolUtils.isNullOrEmpty(tstring)) {

                SpannableString spanString = new SpannableString(tstring);

                StrikethroughSpan stHoverSpan = new StrikethroughSpan();
                if (isAll) {
                    spanString.setSpan(stHoverSpan, 0, tstring.length(), 0);
                } else {
                    spanString.setSpan(stHoverSpan, start - 1, end - 1, 0);
                }
                this.setText(spanString);
                setSelection(tstring.length());

            } else {
                tstring = getHint().toString();

                SpannableString spanString = new SpannableString(tstring);

                StrikethroughSpan stHoverSpan = new StrikethroughSpan();
                if (isAll) {
                    spanString.setSpan(stHoverSpan, 0, tstring.length(), 0);
                } else {
                    spanString.setSpan(stHoverSpan, start - 1, end - 1, 0);
                }
                this.setHint(spanString);
            }

        } else {
            if (getHint() != null) {
                setHint(getHint().toString());
            }
            if (!ToolUtils.isNullOrEmpty(getText().toString())) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }
        }
    }

    /**
     * Same flow as setMiddleLine with an UnderlineSpan; an empty text moves the underline to the
     * hint.
     */
    public void setUnderLine(boolean hasIt, boolean isAll, int start, int end) {
        String tstring;
        if (hasIt) {
            tstring = getText().toString();
            if (!ToolUtils.isNullOrEmpty(tstring)) {

                SpannableString spanString = new SpannableString(tstring);

                UnderlineSpan stHoverSpan = new UnderlineSpan();
                if (isAll) {
                    spanString.setSpan(stHoverSpan, 0, tstring.length(), 0);
                } else {
                    spanString.setSpan(stHoverSpan, start - 1, end - 1, 0);
                }
                this.setText(spanString);
                setSelection(tstring.length());

            } else {
                tstring = getHint().toString();

                SpannableString spanString = new SpannableString(tstring);

                UnderlineSpan stHoverSpan = new UnderlineSpan();
                if (isAll) {
                    spanString.setSpan(stHoverSpan, 0, tstring.length(), 0);
                } else {
                    spanString.setSpan(stHoverSpan, start - 1, end - 1, 0);
                }
                this.setHint(spanString);
            }

        } else {
            if (getHint() != null) {
                setHint(getHint().toString());
            }
            if (!ToolUtils.isNullOrEmpty(getText().toString())) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }
        }
    }

    /**
     * Hides the outer outline only: shader removed, color transparent and stroke 0.
     */
    public void removeThridColor() {

        if (tp2 != null) {
            tp2.setShader(null);
        }

        thirdBorderText.setTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setHintTextColor(Color.parseColor("#00000000"));
        this.tp2.setStrokeWidth(0);
        invalidate();
    }

    /**
     * Gives each hint character, then each text character, its own random ForegroundColorSpan; the
     * fill shader is removed first so the span colors show. A hint must be set, since it is read
     * without a null check.
     */
    public void setRandomColor() {
        if (mPaint != null) {
            mPaint.setShader(null);
        }
        textParameters.textureChoosePos = -1;
        String hint = getHint().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
        for (int i = 0; i < hint.length(); i++) {
            ssb.setSpan(new ForegroundColorSpan(ToolUtils.getRandomColor()),
                    i, i + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        setHint(ssb);

        String text = getText().toString();
        if (!ToolUtils.isNullOrEmpty(text)) {
            SpannableStringBuilder ssb1 = new SpannableStringBuilder(text);
            for (int i = 0; i < text.length(); i++) {
                ssb1.setSpan(
                        new ForegroundColorSpan(ToolUtils.getRandomColor()), i,
                        i + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            setText(ssb1);
            setSelection(text.length());
        }
    }

    /**
     * Refused with a toast in arc mode; otherwise drops any shader or texture, makes the color the
     * new originColor, and applies it to text and hint.
     */
    public void setSTextColor(int oldColor) {
        if (isArc) {
            ToolUtils.showToast(context, "弧形文字不支持此设置项。请到弧形文字里设置");
            return;
        }

        if (mPaint != null) {
            mPaint.setShader(null);
        } else {
            getPaint().setShader(null);
        }
        textParameters.textureChoosePos = -1;
        this.originColor = oldColor;
        textColor = oldColor;
        setTextColor(oldColor);
        setMyHintTextColor(oldColor);
    }

    /**
     * Same as setSTextColor without the arc-mode check, so it can recolor while arc mode is on.
     */
    public void setArcTextColor(int oldColor) {
        if (mPaint != null) {
            mPaint.setShader(null);
        }
        textParameters.textureChoosePos = -1;
        this.originColor = oldColor;
        setTextColor(oldColor);
        setMyHintTextColor(oldColor);
    }

    /**
     * Clears this view's own color flags, not those in textParameters, and hides both outlines.
     */
    public void removeSecondorThirdColor() {
        isSecondColor = false;
        isThirdColor = false;

        if (tp1 != null) {
            tp1.setShader(null);
        }

        if (tp2 != null) {
            tp2.setShader(null);
        }

        borderText.setTextColor(Color.parseColor("#00000000"));
        borderText.setHintTextColor(Color.parseColor("#00000000"));
        this.tp1.setStrokeWidth(0);

        thirdBorderText.setTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setHintTextColor(Color.parseColor("#00000000"));
        this.tp2.setStrokeWidth(0);
        invalidate();
    }

    public boolean isMiaoNiHong;
    /**
     * These flags are separate from the textParameters flags of the same names; the color and
     * width setters branch on the textParameters ones.
     */
    public boolean isSecondColor, isThirdColor;

    /**
     * Inner and outer outline widths kept as ints; tp1 and tp2 are the live paints of borderText
     * and thirdBorderText, assigned in init.
     */
    public int strokeWidth, thirdStrokeWidth;
    public TextPaint tp1;
    public TextPaint tp2;
    public int textColor;

    /**
     * Records every color set so updateSpanStyle and setBaseTextColor paths can reuse it.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColor = color;
    }

    /**
     * Sets the hint color on this view only; the layers keep their own hint colors.
     */
    public void setMyHintTextColor(int color) {
        super.setHintTextColor(color);
    }

    /**
     * Raw screen position and time of the last ACTION_DOWN, and event time of the last tap's
     * ACTION_UP, used to tell taps, long presses and double taps apart.
     */
    private float preRawX;
    private float preRawY;
    private long downTimestamp;
    private long lastTapUpTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // More than one pointer reports a two-finger touch to the listener on every such event;
        // the cap at 5 does not change that test.
        int p = event.getPointerCount();
        p = p > 5 ? 5 : p;
        if (p > 1 && touchSizeListener != null) {
            touchSizeListener.on2Touch();
        }
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                downTimestamp = System.currentTimeMillis();
                preRawX = event.getRawX();
                preRawY = event.getRawY();
                if (touchSizeListener != null) {
                    touchSizeListener.onDown();

                }

                // Asks the parent not to intercept the gesture, so drags that begin on this view
                // keep arriving here.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:

                float x = event.getRawX();
                float y = event.getRawY();

                // Movement beyond 3dp on either axis from the down position counts as a move;
                // smaller jitter is ignored.
                if (Math.abs(y - preRawY) > PixelUtil.dp2Pixel(3, context)
                        || Math.abs(x - preRawX) > PixelUtil.dp2Pixel(3, context)) {
                    if (touchSizeListener != null) {

                        touchSizeListener.onMove();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                long t = System.currentTimeMillis() - downTimestamp;
                // held longer than 500ms without moving counts as a long click
                if (t > 500 && Math.abs(event.getRawX() - preRawX) < 5
                        && Math.abs(event.getRawY() - preRawY) < 5) {
                    if (touchSizeListener != null) {
                        touchSizeListener.onLongClick(this);

                    }
                } else if (Math.abs(event.getRawX() - preRawX) < 5 && Math.abs(event.getRawY() - preRawY) < 5) {
                    // A tap that starts within the double-tap time of the last tap's end is a double tap.
                    if (lastTapUpTime > 0 && event.getDownTime() - lastTapUpTime < ViewConfiguration.getDoubleTapTimeout()
                            && touchSizeListener != null) {
                        touchSizeListener.onDoubleClick(this);
                    }
                    // The time of every tap's end is kept so the next tap can be matched against
                    // the double-tap timeout.
                    lastTapUpTime = event.getEventTime();
                }
                if (touchSizeListener != null) {
                    touchSizeListener.onUp();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = event.getActionIndex(); // index of the pointer that left the screen
                final int pointerId = event.getPointerId(pointerIndex); // its pointer id
                break;
        }

        // The super result is returned so EditText still handles cursor placement, focus and the
        // keyboard.
        return super.onTouchEvent(event);
    }

    /**
     * Creates the Camera and Matrix that onDraw uses for the tilt.
     */
    private void initQinXie() {
        camera = new Camera();
        matrix = new Matrix();
    }

    public float getRotateY() {
        return rotateY;
    }

    /**
     * The rotation and translation setters only store and redraw; the change is visible only while
     * isQinXie is true.
     */
    public void setRotateY(float rotateY) {
        this.rotateY = rotateY;
        invalidate();
    }

    public float getRotateX() {
        return rotateX;
    }

    public void setRotateX(float rotateX) {
        this.rotateX = rotateX;
        invalidate();
    }

    public float getRotateZ() {
        return rotateZ;
    }

    public void setRotateZ(float rotateZ) {
        this.rotateZ = rotateZ;
        invalidate();
    }

    public void setTranslateZ(float z) {
        this.translateZ = z;
        invalidate();
    }

    public float getTranslateZ() {
        return translateZ;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
        invalidate();
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
        invalidate();
    }

    /**
     * Random rotation from ToolUtils.getRandom(-40, 40) on each axis, with the translation reset
     * to 0, 0 and depth 10; it does not set isQinXie.
     */
    public void setRandomQinXie() {
        rotateX = ToolUtils.getRandom(-40, 40);
        rotateY = ToolUtils.getRandom(-40, 40);
        rotateZ = ToolUtils.getRandom(-40, 40);
        translateZ = 10f;
        translateX = 0f;
        translateY = 0f;
        invalidate();
    }

    /**
     * Resets the three rotations only; the translation values are kept.
     */
    public void removeQinXie() {
        rotateX = 0;
        rotateY = 0;
        rotateZ = 0;
        invalidate();
    }

    /**
     * Strips the spans that set random per-character colors, once, and clears the flag.
     */
    public void setTextColorInit() {
        if (isRandomC) {
            if (getHint() != null) {
                setHint(getHint().toString());
            }
            if (!ToolUtils.isNullOrEmpty(getText().toString())) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }
            isRandomC = false;
        }
    }

    /**
     * Tiles a fixed drawable across the text fill; the bitmap is decoded again on each call.
     */
    public void setBitmapShaper() {
        if (mPaint == null) {
            mPaint = getPaint();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.dingzhen1);
        BitmapShader shader = new BitmapShader(
                bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mPaint.setShader(shader);
        invalidate();
    }

    /**
     * Clears the per-character settings and their selection, then strips spans so the
     * per-character styles vanish.
     */
    public void removeDanzi() {
        oneTextList.clear();
        oneTextChoosePos = 0;
        if (getHint() != null) {
            setHint(getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
    }


    /**
     * With an empty list a fresh object is returned that is not stored, so changes to it are lost;
     * an index past the end falls back to the first entry.
     */
    public OneTextObj getCurrentOneTextObj() {
        OneTextObj textObj = null;
        if (oneTextList == null || oneTextList.size() == 0) {
            textObj = new OneTextObj();
        } else {
            if (oneTextChoosePos > oneTextList.size() - 1) {
                textObj = oneTextList.get(0);
            } else {

                textObj = oneTextList.get(oneTextChoosePos);
            }
        }
        return textObj;
    }

    /**
     * The bounds guards in these per-character setters return quietly when the selection points
     * past the end of the list; after a change, Text3DUtils redraws the single-character style.
     */
    public void setOneTextColor(int textColor, int pos) {
        if (oneTextChoosePos > oneTextList.size() - 1) {
            return;
        }
        oneTextList.get(oneTextChoosePos).textColor = textColor;
        oneTextList.get(oneTextChoosePos).textColorPos = pos;
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }

    public void setOneTextBackgroundColor(int backgroundColor, int pos) {
        if (oneTextChoosePos > oneTextList.size() - 1) {
            return;
        }
        oneTextList.get(oneTextChoosePos).backgroundColor = backgroundColor;
        oneTextList.get(oneTextChoosePos).backgroundColorPos = pos;
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }

    /**
     * Toggles the random outline flag on the selected character and picks new colors when it turns
     * on; there is no bounds guard, so the selection must be a valid index.
     */
    public void setOneTextRandomMiaobian() {
        oneTextList.get(oneTextChoosePos).isMiaoBianRandomChoose = !oneTextList
                .get(oneTextChoosePos).isMiaoBianRandomChoose;

        if (oneTextList.get(oneTextChoosePos).isMiaoBianRandomChoose) {
            oneTextList.get(oneTextChoosePos).setRandomMiaoBianColors();
        }
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }

    /**
     * Toggles the random 3D flag on the selected character with new colors when it turns on; as
     * above, the selection must be a valid index.
     */
    public void setOneTextRandom3D() {
        oneTextList.get(oneTextChoosePos).isLiTiRandomChoose = !oneTextList
                .get(oneTextChoosePos).isLiTiRandomChoose;

        if (oneTextList.get(oneTextChoosePos).isLiTiRandomChoose) {
            oneTextList.get(oneTextChoosePos).setRandomLitiColors();
        }
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }

    /**
     * The size is stored truncated to int.
     */
    public void setOneTextSize(float textsize) {
        if (oneTextChoosePos > oneTextList.size() - 1) {
            return;
        }
        oneTextList.get(oneTextChoosePos).textSize = (int) textsize;
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }

    /**
     * After the guard the list is non-empty and the index valid, so getCurrentOneTextObj returns
     * the same object as oneTextList.get(oneTextChoosePos). The text color becomes the first color
     * of the chosen row, -1 marks it as outside the palette, and the row's colors replace
     * douYinColors.
     */
    public void setOneTextDouYin(int douYinStyleChoosePos) {
        if (oneTextChoosePos > oneTextList.size() - 1) {
            return;
        }
        getCurrentOneTextObj().isDouYinChoose = true;
        oneTextList.get(oneTextChoosePos).douYinStyleChoosePos = douYinStyleChoosePos;
        getCurrentOneTextObj().textColor = ColorUtil.douyinColorList[douYinStyleChoosePos][0];
        getCurrentOneTextObj().textColorPos = -1;
        getCurrentOneTextObj().douYinColors.clear();
        for (int i = 0; i < ColorUtil.douyinColorList[douYinStyleChoosePos].length; i++) {
            getCurrentOneTextObj().douYinColors.add(ColorUtil.douyinColorList[douYinStyleChoosePos][i]);
        }
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }

    public void setOneTextQinxie(boolean isQinXie) {
        if (oneTextChoosePos > oneTextList.size() - 1) {
            return;
        }
        oneTextList.get(oneTextChoosePos).isQinXie = isQinXie;
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }

    public void setOneTextBlod(boolean isBlod) {
        if (oneTextChoosePos > oneTextList.size() - 1) {
            return;
        }
        oneTextList.get(oneTextChoosePos).isBlod = isBlod;
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }

    /**
     * Tiles the bitmap across the text fill and records its position; text and hint are re-set as
     * plain strings so the new paint is drawn.
     */
    public void setTexture(Bitmap bitmap, int pos) {
        textParameters.textureChoosePos = pos;
        BitmapShader shader = new BitmapShader(
                bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        if (mPaint != null) {
            mPaint.setShader(shader);
        } else {
            getPaint().setShader(shader);
        }
        if (getHint() != null) {
            setHint(getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        invalidate();
    }

    /**
     * Drops the fill texture without re-setting the text or redrawing; the caller must do that.
     */
    public void removeTexturejust() {
        textParameters.textureChoosePos = -1;

        if (mPaint != null) {
            mPaint.setShader(null);
        } else {
            getPaint().setShader(null);
        }
    }

    /**
     * Drops the fill shader and re-sets plain text and hint so the view redraws with its normal
     * color.
     */
    public void removeTexture() {

        if (mPaint != null) {
            mPaint.setShader(null);
        } else {
            getPaint().setShader(null);
        }
        if (getHint() != null) {
            setHint(getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        invalidate();
    }

    /**
     * Tiles the bitmap along the inner outline. The layer color is set to opaque white so the
     * texture shows at full alpha, and if the stroke width is 0 a width is restored, or drawn
     * between 2/5 and 4/5 of the maximum text size, so 50 gives 20..40.
     */
    public void setMiaoTexture(Bitmap bitmap, int pos) {

        textParameters.textureMiaoChoosePos = pos;

        borderText.setTextColor(Color.WHITE);
        borderText.setHintTextColor(Color.WHITE);
        BitmapShader shader = new BitmapShader(
                bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        if (tp1.getStrokeWidth() == 0) {
            if (strokeWidth <= 0) {
                strokeWidth =
                        ToolUtils.getRandom((int) (TextUtil
                                        .getOtherMaxTextSize(context, true) * 2f / 5f),
                                (int) (TextUtil
                                        .getOtherMaxTextSize(context, true) * 4f / 5f));
            }
            tp1.setStrokeWidth(strokeWidth);
        }

        if (tp1 != null) {
            this.tp1.setShader(shader);
        }
        // The layer's hint and text are re-set as plain strings so it redraws with the textured
        // paint.
        if (borderText.getHint() != null) {
            borderText.setHint(borderText.getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            borderText.setText(getText().toString());
            borderText.setSelection(getText().toString().length());
        }
        invalidate();
    }

    /**
     * Drops the outline texture and its recorded position without redrawing.
     */
    public void removeMiaoTexturejust() {
        textParameters.textureMiaoChoosePos = -1;

        if (tp1 != null) {
            this.tp1.setShader(null);
        }
    }

    /**
     * Drops the outline texture, sets its width to 0 and redraws the layer from plain text.
     */
    public void removeMiaoTexture() {
        if (tp1 != null) {
            this.tp1.setShader(null);
        }
        this.tp1.setStrokeWidth(0);
        if (borderText.getHint() != null) {
            borderText.setHint(borderText.getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            borderText.setText(getText().toString());
            borderText.setSelection(getText().toString().length());
        }
        invalidate();
    }


    /**
     * Random outline texture with a width drawn between 1/5 and 3/5 of the maximum text size; the
     * layer is made opaque white so the texture shows at full alpha.
     */
    public void setRandomMiaoTexture() {
        if (tp1 != null) {
            this.tp1.setShader(null);
        }
        strokeWidth = ToolUtils.getRandom(
                (int) (TextUtil.getOtherMaxTextSize(context, true) * 1f / 5f),
                (int) (TextUtil.getOtherMaxTextSize(context, true) * 3f / 5f));
        borderText.setHintTextColor(Color.WHITE);
        borderText.setTextColor(Color.WHITE);
        tp1.setStrokeWidth(strokeWidth);
        BitmapShader shader = new BitmapShader(getRandomMiaoTexttureBitmap(), Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        if (tp1 != null) {
            this.tp1.setShader(shader);
        }
        if (borderText.getHint() != null) {
            borderText.setHint(borderText.getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            borderText.setText(getText().toString());
            borderText.setSelection(getText().toString().length());
        }
        invalidate();
    }

    /**
     * Decodes a random entry of ColorUtil.textureList on every call.
     */
    private Bitmap getRandomMiaoTexttureBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[ToolUtils.getRandom(0, ColorUtil.textureList.length)]);
    }

    /**
     * Stores a rotation for the selected character and redraws the single-character style.
     */
    public void setOneTextRotate(float rotateSize) {
        if (oneTextChoosePos > oneTextList.size() - 1) {
            return;
        }
        oneTextList.get(oneTextChoosePos).rotateSize = rotateSize;
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }

    /**
     * Returns the text when it is non-empty, otherwise the hint, which must then be set; onDraw
     * uses it for the arc's radius and characters.
     */
    protected String getTextStr() {
        String tstring;
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            tstring = getText().toString();
        } else {
            tstring = getHint().toString();
        }
        return tstring;
    }
}
