/*
 * Shows one bitmap as a movable, scalable, rotatable sticker and reports its gestures to
 * listeners. init loads the bitmap and picks a starting scale, then updateMatrix turns scale and
 * degree into the shared matrix, the four handle positions in corners and the view size. onDraw
 * paints through that matrix and those corners, and onTouchEvent hit-tests against them. A drag
 * changes only the translation; the bottom-right handle changes scale and degree and goes through
 * adjustLayout, which recomputes everything and resizes the view around its centre. On ACTION_UP
 * the gesture's mode decides which ViewTouchListtener callback runs.
 */
package com.talviria.app.beautifulwords.widgt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

/**
 * A sticker on the editor canvas. It shows a drawable or a picture file; a finger on it drags it,
 * and while its controls are shown its four corners are handles: delete (top left), settings or
 * copy (bottom left), layer up/down (top right) and scale-and-rotate (bottom right, drag it).
 * <p>
 * The view is exactly as big as the turned picture plus room for the handles, and is placed by
 * translation only (setX/setY, dragging): it always sits at its parent's origin, so setX and setY
 * are positions inside the parent. When it grows or shrinks its centre stays where it was.
 */
public class SingleTouchView extends View {

    /**
     * Modes chosen on ACTION_DOWN and kept until up or cancel; MODE_DELETE, MODE_RT and MODE_LB
     * are taps on the top-left, top-right and bottom-left handles.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE = 2;
    private static final int MODE_DELETE = 3;
    private static final int MODE_LB = 4;
    private static final int MODE_RT = 5;

    /**
     * Shared by every instance; init pre-increments it, so the first sticker gets ID 1.
     */
    private static int nextId;

    /**
     * Tells stickers apart.
     */
    public int ID;
    /**
     * True while the sticker sits in the layer under the text (where new stickers go).
     */
    public boolean isBelow = true;
    /**
     * True for the canvas' chosen sticker.
     */
    public boolean isCurrentChoose;

    private ItemSource itemSource;
    private Bitmap bitmap;
    /**
     * Pixels of screen per bitmap pixel; degree is clockwise and kept inside (-360, 360) by the %
     * 360 where it is set.
     */
    private float scale = 1f;
    private float degree;
    private boolean isShowControl;
    private boolean isUpImg = true;

    private NoMoveTouchListener noMoveTouchListener;
    private ViewTouchListtener viewTouchListtener;

    /**
     * Maps bitmap pixels to view pixels; corners holds the mapped top-left, top-right,
     * bottom-right and bottom-left corners of the bitmap as x,y pairs, which is where the frame
     * and handles are drawn and hit-tested.
     */
    private final Matrix matrix = new Matrix();
    private final float[] corners = new float[8];
    private int viewWidth;
    private int viewHeight;
    /**
     * Handle radius, also the margin added on every side of the picture's box so handle circles at
     * its corners fit inside the view.
     */
    private float controlRadius;
    private int touchSlop;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glyphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int touchMode = MODE_NONE;
    private boolean isMoved;
    /**
     * Raw screen coordinates, because the view moves under the finger while dragging and
     * view-local coordinates would shift with it.
     */
    private float downRawX, downRawY, lastRawX, lastRawY;
    /**
     * Screen position of the view centre, fixed at ACTION_DOWN; scale and angle are measured from
     * it.
     */
    private float centerRawX, centerRawY;
    /**
     * Values at the start of a scale gesture; each move applies the change relative to these, so
     * errors do not build up between events.
     */
    private float startDistance, startAngle, startScale, startDegree;

    /**
     * An empty sticker showing nothing.
     */
    public SingleTouchView(Context context) {
        super(context);
        init(new ItemSource(), null);
    }

    /**
     * A free sticker of a drawable.
     */
    public SingleTouchView(Context context, int resourceId, RelativeLayout parent) {
        this(context, resourceId, 0, Gravity.CENTER, parent);
    }

    /**
     * A drawable; viewShowType 1 makes it a layer as wide as parent.
     */
    public SingleTouchView(Context context, int resourceId, int viewShowType, int gravity, RelativeLayout parent) {
        super(context);
        ItemSource source = new ItemSource();
        source.resourceId = resourceId;
        source.viewShowType = viewShowType;
        source.mGravity = gravity;
        init(source, parent);
    }

    /**
     * A picture file; viewShowType 1 makes it a layer as wide as parent.
     */
    public SingleTouchView(Context context, String imgPath, int viewShowType, int gravity, RelativeLayout parent) {
        super(context);
        ItemSource source = new ItemSource();
        source.imgPath = imgPath;
        source.viewShowType = viewShowType;
        source.mGravity = gravity;
        init(source, parent);
    }

    private void init(ItemSource source, RelativeLayout parent) {
        ID = ++nextId;
        itemSource = source;
        float density = getResources().getDisplayMetrics().density;
        // For example, density 2 gives a 24 px radius.
        controlRadius = 12 * density;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1.5f * density);
        framePaint.setColor(Color.parseColor("#FF2E7D6B"));
        glyphPaint.setStyle(Paint.Style.STROKE);
        glyphPaint.setStrokeWidth(2 * density);
        glyphPaint.setStrokeCap(Paint.Cap.ROUND);
        glyphPaint.setColor(Color.WHITE);

        // A resource id wins over a path; with neither, or a failed load, bitmap stays null and
        // the sticker is an empty square that refuses touches.
        if (source.resourceId > 0)
            bitmap = loadDrawable(source.resourceId);
        else if (source.imgPath != null && source.imgPath.length() > 0)
            bitmap = loadFile(source.imgPath);

        if (bitmap != null) {
            // Before the parent is laid out its width is 0, so the screen width is used instead.
            int parentWidth = parent != null ? parent.getWidth() : 0;
            if (parentWidth <= 0)
                parentWidth = getResources().getDisplayMetrics().widthPixels;
            // Example with width 1080: a layer of a 540 px wide bitmap gets scale 2; a free
            // 720x480 bitmap gets 1080 / 3 / 720 = 0.5, so its longer side is 360 px.
            if (source.viewShowType == 1)
                scale = (float) parentWidth / bitmap.getWidth();
            else
                scale = parentWidth / 3f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        }
        // Must run before layout below, since it sets viewWidth and viewHeight.
        updateMatrix();
        // Takes its size at once, so getWidth()/getHeight() answer before the parent lays it out.
        super.layout(0, 0, viewWidth, viewHeight);
    }

    private Bitmap loadDrawable(int resourceId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resourceId);
        if (drawable == null)
            return null;
        // A bitmap drawable's own bitmap is used without drawing it again.
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        // Other drawables are rendered into a new bitmap at their intrinsic size; a drawable
        // reporting no size (such as a plain colour) gets a 120 dp square.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return result;
    }

    /**
     * Decodes the file at most 1024 pixels on its longer side.
     */
    private Bitmap loadFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves until the longer side fits: 4000x3000 gives 4000, 2000, then 1000 at sample 4, so
        // about 1000x750 is decoded.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1024)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Works out the view's size for the current scale and angle, and where the picture's corners
     * fall in it.
     */
    private void updateMatrix() {
        // Without a bitmap only the 2r square is set and matrix and corners stay as they were.
        if (bitmap == null) {
            viewWidth = (int) (controlRadius * 2);
            viewHeight = (int) (controlRadius * 2);
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        matrix.reset();
        // Moving the bitmap centre to the origin first makes the scale and rotation that follow
        // turn around the picture's centre.
        matrix.postTranslate(-bw / 2f, -bh / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        float[] points = {0, 0, bw, 0, bw, bh, 0, bh};
        matrix.mapPoints(points);
        // Bounding box of the rotated, scaled corners.
        float minX = points[0], maxX = points[0], minY = points[1], maxY = points[1];
        for (int i = 2; i < 8; i += 2) {
            minX = Math.min(minX, points[i]);
            maxX = Math.max(maxX, points[i]);
            minY = Math.min(minY, points[i + 1]);
            maxY = Math.max(maxY, points[i + 1]);
        }
        // Example: 200x100 bitmap, scale 1, degree 90, r 24: the box is 100x200 and the view
        // 148x248.
        viewWidth = (int) Math.ceil(maxX - minX + controlRadius * 2);
        viewHeight = (int) Math.ceil(maxY - minY + controlRadius * 2);
        // Puts the picture's centre at the view's centre.
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
        // Same shift as the last matrix step, applied to the already mapped points instead of
        // mapping again.
        for (int i = 0; i < 8; i += 2) {
            corners[i] = points[i] + viewWidth / 2f;
            corners[i + 1] = points[i + 1] + viewHeight / 2f;
        }
    }

    /**
     * Applies a new scale or angle: resizes the view around its centre and redraws.
     */
    private void adjustLayout() {
        // Read before updateMatrix overwrites viewWidth and viewHeight, so the size change can be
        // measured.
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        updateMatrix();
        if (oldWidth != viewWidth || oldHeight != viewHeight) {
            // Shifting by half the change keeps the centre in place: width 200 to 240 moves the
            // translation 20 px left.
            setTranslationX(getTranslationX() + (oldWidth - viewWidth) / 2f);
            setTranslationY(getTranslationY() + (oldHeight - viewHeight) / 2f);
            // Laying out at once makes getWidth match the new size for the next move event;
            // requestLayout lets the parent lay it out again through the overridden layout.
            super.layout(0, 0, viewWidth, viewHeight);
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints; the size comes only from updateMatrix.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Always at the parent's origin; the position is the translation.
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        // Keeps the size given but drops the offset, so any parent places it at its origin and
        // setX/setY stay positions inside the parent.
        super.layout(0, 0, r - l, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing a recycled bitmap throws, so such a sticker draws nothing.
        if (bitmap == null || bitmap.isRecycled())
            return;
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!isShowControl)
            return;
        // Frame edges join corner i to the next, wrapping the last corner back to the first.
        for (int i = 0; i < 8; i += 2) {
            int next = (i + 2) % 8;
            canvas.drawLine(corners[i], corners[i + 1], corners[next], corners[next + 1], framePaint);
        }
        float r = controlRadius;
        // Half-size of the white glyph drawn inside each handle.
        float g = r * 0.45f;
        // top left: delete
        drawControl(canvas, corners[0], corners[1], Color.parseColor("#FFE53935"));
        canvas.drawLine(corners[0] - g, corners[1] - g, corners[0] + g, corners[1] + g, glyphPaint);
        canvas.drawLine(corners[0] - g, corners[1] + g, corners[0] + g, corners[1] - g, glyphPaint);
        // top right: layer up or down
        float x = corners[2], y = corners[3];
        drawControl(canvas, x, y, Color.parseColor("#FF1E88E5"));
        // Arrowhead at the top of the shaft when isUpImg is true, at the bottom otherwise.
        float tip = isUpImg ? -g : g;
        canvas.drawLine(x, y - g, x, y + g, glyphPaint);
        canvas.drawLine(x, y + tip, x - g * 0.8f, y + tip * 0.2f, glyphPaint);
        canvas.drawLine(x, y + tip, x + g * 0.8f, y + tip * 0.2f, glyphPaint);
        // bottom right: scale and rotate
        x = corners[4];
        y = corners[5];
        drawControl(canvas, x, y, Color.parseColor("#FFFB8C00"));
        // Diagonal shaft with an arrowhead at each end.
        canvas.drawLine(x - g, y - g, x + g, y + g, glyphPaint);
        canvas.drawLine(x + g, y + g, x + g * 0.1f, y + g, glyphPaint);
        canvas.drawLine(x + g, y + g, x + g, y + g * 0.1f, glyphPaint);
        canvas.drawLine(x - g, y - g, x - g * 0.1f, y - g, glyphPaint);
        canvas.drawLine(x - g, y - g, x - g, y - g * 0.1f, glyphPaint);
        // bottom left: settings or copy
        x = corners[6];
        y = corners[7];
        drawControl(canvas, x, y, Color.parseColor("#FF43A047"));
        // Three dots in a row.
        canvas.drawPoint(x - g, y, glyphPaint);
        canvas.drawPoint(x, y, glyphPaint);
        canvas.drawPoint(x + g, y, glyphPaint);
    }

    private void drawControl(Canvas canvas, float x, float y, int color) {
        controlPaint.setColor(color);
        canvas.drawCircle(x, y, controlRadius, controlPaint);
    }

    private boolean isOnCorner(float x, float y, int index) {
        float dx = x - corners[index * 2];
        float dy = y - corners[index * 2 + 1];
        // Hit radius is sqrt(1.6), about 1.26 times the drawn radius: 24 px handles answer up to
        // about 30 px away.
        return dx * dx + dy * dy <= controlRadius * controlRadius * 1.6f;
    }

    private boolean isOnPicture(float x, float y) {
        // Maps the touch back into bitmap pixels so the hit test follows the rotation; a
        // non-invertible matrix (scale 0) counts as a miss.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse))
            return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchMode = MODE_NONE;
                if (bitmap == null)
                    return false;
                float x = event.getX();
                float y = event.getY();
                if (isShowControl) {
                    // Where handles overlap on a small sticker, the scale handle wins, then
                    // delete, layer and settings.
                    if (isOnCorner(x, y, 2))
                        touchMode = MODE_SCALE;
                    else if (isOnCorner(x, y, 0))
                        touchMode = MODE_DELETE;
                    else if (isOnCorner(x, y, 1))
                        touchMode = MODE_RT;
                    else if (isOnCorner(x, y, 3))
                        touchMode = MODE_LB;
                }
                // The body is hit-tested only when no handle was hit; handles count only while
                // controls are shown.
                if (touchMode == MODE_NONE && isOnPicture(x, y))
                    touchMode = MODE_DRAG;
                // Touches beside the picture go to whatever lies under the sticker.
                if (touchMode == MODE_NONE)
                    return false;
                // Keeps the parent, such as a scroll container, from taking over the following
                // moves.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                isMoved = false;
                downRawX = lastRawX = rawX;
                downRawY = lastRawY = rawY;
                if (touchMode == MODE_SCALE) {
                    // rawX - x is the view's left edge on screen, so this gives the centre on
                    // screen; this holds because the view itself is only translated.
                    centerRawX = rawX - x + getWidth() / 2f;
                    centerRawY = rawY - y + getHeight() / 2f;
                    // Zero when the touch starts exactly at the centre; the move step then leaves
                    // scale unchanged.
                    startDistance = (float) Math.hypot(rawX - centerRawX, rawY - centerRawY);
                    startAngle = (float) Math.toDegrees(Math.atan2(rawY - centerRawY, rawX - centerRawX));
                    startScale = scale;
                    startDegree = degree;
                }
                // onTouchD goes out only for a drag on a sticker that is not yet the chosen one.
                if (touchMode == MODE_DRAG && !isCurrentChoose && noMoveTouchListener != null)
                    noMoveTouchListener.onTouchD();
                if (viewTouchListtener != null)
                    viewTouchListtener.onTouchDown();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves within touch slop of the down point are ignored, so a tap stays a tap;
                // once past it, isMoved stays true until the next down.
                if (!isMoved && Math.hypot(rawX - downRawX, rawY - downRawY) < touchSlop)
                    return true;
                isMoved = true;
                if (touchMode == MODE_DRAG) {
                    // Adds the finger's screen movement since the last event.
                    setTranslationX(getTranslationX() + rawX - lastRawX);
                    setTranslationY(getTranslationY() + rawY - lastRawY);
                    if (viewTouchListtener != null)
                        viewTouchListtener.onTouchMove();
                } else if (touchMode == MODE_SCALE) {
                    float distance = (float) Math.hypot(rawX - centerRawX, rawY - centerRawY);
                    float angle = (float) Math.toDegrees(Math.atan2(rawY - centerRawY, rawX - centerRawX));
                    if (startDistance > 0) {
                        // The picture's longer side stays at least as long as a handle is wide.
                        float minScale = controlRadius * 2 / Math.max(bitmap.getWidth(), bitmap.getHeight());
                        // Example: distance 100 to 150 with startScale 0.5 gives 0.75; with r 24
                        // and a 720 px longer side the floor is 48 / 720, about 0.067.
                        scale = Math.max(minScale, startScale * distance / startDistance);
                    }
                    // Screen y grows downward, so a growing atan2 angle is a clockwise turn,
                    // matching degree.
                    degree = (startDegree + angle - startAngle) % 360;
                    // adjustLayout keeps the view's centre fixed, so centreRawX and centreRawY
                    // stay valid for the rest of the gesture.
                    adjustLayout();
                    if (viewTouchListtener != null)
                        viewTouchListtener.onTouchMove();
                }
                // Updated in every mode; a handle touch that moved past slop still sets isMoved,
                // which turns its release into onTouchUp.
                lastRawX = rawX;
                lastRawY = rawY;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(false);
                int mode = touchMode;
                touchMode = MODE_NONE;
                // touchMode is reset before this check, so a missing listener still ends the
                // gesture.
                if (viewTouchListtener == null)
                    return true;
                // A moved gesture or a tap on the body ends with onTouchUp; taps on the delete,
                // layer and settings handles get their own callbacks, and a tap on the scale
                // handle calls nothing.
                if (isMoved) {
                    viewTouchListtener.onTouchUp();
                } else if (mode == MODE_DRAG) {
                    viewTouchListtener.onTouchUp();
                } else if (mode == MODE_DELETE) {
                    viewTouchListtener.onTouchDelete();
                } else if (mode == MODE_RT) {
                    viewTouchListtener.onTouchRT();
                } else if (mode == MODE_LB) {
                    viewTouchListtener.onTouchLB();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(false);
                touchMode = MODE_NONE;
                return true;
            default:
                // Other actions, such as a second finger, are consumed only while a gesture is
                // active.
                return touchMode != MODE_NONE;
        }
    }

    /**
     * What this sticker shows and how it was placed; MainFragment.addItem makes a copy from it.
     */
    public ItemSource getResourceImgId() {
        return itemSource;
    }

    public boolean isShowControl() {
        return isShowControl;
    }

    public void setShowControl(boolean showControl) {
        // Redraws so the frame and handles appear or vanish at once.
        isShowControl = showControl;
        invalidate();
    }

    /**
     * true: the layer handle points up (the sticker is under the text and can go on top of it);
     * false: it points down.
     */
    public void setUpImg(boolean isUp) {
        isUpImg = isUp;
        invalidate();
    }

    public float getImageDegree() {
        return degree;
    }

    /**
     * Turns the picture to this angle (degrees, clockwise) around its centre.
     */
    public void setImageDegree(float imageDegree) {
        // Java's % keeps the sign: -450 becomes -90 and 370 becomes 10.
        degree = imageDegree % 360;
        adjustLayout();
    }

    public void setNoMoveTouchListtener(NoMoveTouchListener listener) {
        noMoveTouchListener = listener;
    }

    public void setViewTouchListtener(ViewTouchListtener listener) {
        viewTouchListtener = listener;
    }
}
