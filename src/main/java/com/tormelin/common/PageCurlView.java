/*
 * Draws a page-turn animation onto a Canvas from two PageBitmapHolder pages, in three styles: a
 * Bezier curl or flat flip strip (drawForward), a straight slide (drawSlide) and a roll-line
 * overlay (drawRollLine). The touch methods record downPoint, touchPoint and startPoint, and clear
 * or set the direction and corner locks. detectDirectionForMode and computeTurnDirection turn
 * those points into the direction codes below. Each draw call first derives geometry
 * (computeCurves or computeFoldPoints) into the shared point fields. Its helpers then clip to
 * paths built from those points and draw pages and gradient shadows through the one shared Paint.
 * setPageSize should run before drawing, since pageSize stays 320x480 and foldWidth stays 0 until
 * then.
 */
package com.tormelin.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import app.device.ActivityRunner;
import com.tormelin.setting.ReadSettings;
import app.bookread.draw.PageBitmapHolder;

public class PageCurlView
{
  /**
   * Direction codes: 0 until a gesture decides, 1 and 2 are stored by detectDirectionForMode, and
   * 65 and 66 come only from computeTurnDirection; the draw methods accept 65 and 66 as modes
   * alongside 1 and 2.
   */
  public static final int DIR_NONE = 0;
  public static final int DIR_LEFT = 1;
  public static final int DIR_RIGHT = 2;
  public static final int DIR_LEFT_FAST = 65;
  public static final int DIR_RIGHT_FAST = 66;
  /**
   * Static, so shared by every instance; getSizeForMode reads rightSize for every mode other than
   * 1, 65 and 66, and setPageSize raises both rightSize and leftSize to 450 on large screens.
   */
  public static int rightSize = 400;
  public static int leftSize = 400;
  public static final int DEFAULT_SIZE = 400;
  /**
   * Read in this class only by getAltSizeForMode.
   */
  public static int leftSizeAlt = 400;
  public static int rightSizeAlt = 400;
  public View pageView;
  /**
   * Decoded lazily by drawRollLine and kept until releaseBitmap recycles it.
   */
  public Bitmap rollLineBitmap;
  /**
   * Set by computeCurves from the two control-point offsets and used as the rotation, in degrees,
   * about frontCurve.start before the curl shadows are drawn.
   */
  public float rollAngle;
  /**
   * Straight-line distance from touchPoint to anchor, set by computeCurves; 0.17 of it is the
   * width of the flip and edge shadows.
   */
  public float dragDistance;
  /**
   * The page diagonal from setPageSize, passed to the shadow-bounds helpers.
   */
  public float foldWidth;
  public boolean reversed;
  /**
   * This class sets mode 0 in beginDrag, setDownPoint and moveDownPoint, mode 1 in the start-point
   * setters and mode 3 in reset; any other value comes only through setTouchMode. Modes 0 and 2
   * let touch moves recompute the corner.
   */
  public int touchMode;
  /**
   * Set after the first corner computation in touch mode 2, so later moves keep that anchor;
   * cleared whenever a gesture starts.
   */
  public boolean cornerLocked;
  /**
   * Set once detectDirectionForMode has stored a direction, so later calls only return it.
   */
  public boolean directionLocked;
  /**
   * Taken from the result of PageTurnHelper.updateTouchPoint; when true, the draw code uses flat
   * vertical strips instead of Bezier curl paths.
   */
  public boolean isFlipping;
  public ScreenSize pageSize = new ScreenSize(320, 480);
  /**
   * The page corner the curl is measured from, written by the corner helpers in the touch methods
   * and by computeAnchorPoint.
   */
  public PointF anchor = new PointF();
  public PointF midpoint = new PointF();
  public PointF downPoint = new PointF(0.0F, 0.0F);
  /**
   * Starts at 0.01 rather than 0, and reset restores that value.
   */
  public PointF touchPoint = new PointF(0.01F, 0.01F);
  public PointF startPoint = new PointF(0.0F, 0.0F);
  /**
   * Start, control, end and vertex points of the two curl edges, filled by computeCurves and read
   * by every curl draw helper.
   */
  public PageTurnHelper.CurvePoints frontCurve = new PageTurnHelper.CurvePoints();
  public PageTurnHelper.CurvePoints backCurve = new PageTurnHelper.CurvePoints();
  public PointF cornerPoint = new PointF();
  public Path foldPath = new Path();
  /**
   * 0 until setDirection stores 1 or 2; the gesture-start methods set it back to 0.
   */
  public int direction = 0;
  /**
   * These six points describe vertical lines. The top corner and top anchor lie on the right page
   * edge, the bottom corner and bottom anchor on the fold line, and the curve ends in between.
   * computeCurves (flip case) or computeFoldPoints fills them.
   */
  public PointF topCorner = new PointF(0.0F, 0.0F);
  public PointF topAnchor = new PointF(0.0F, 0.0F);
  public PointF topCurveEnd = new PointF(0.0F, 0.0F);
  public PointF bottomCurveEnd = new PointF(0.0F, 0.0F);
  public PointF bottomCorner = new PointF(0.0F, 0.0F);
  public PointF bottomAnchor = new PointF(0.0F, 0.0F);
  public boolean antiAliasing = false;
  /**
   * Filled by drawBackPage with the turned region, then clipped to by drawFrontShadow,
   * drawFrontPage and the shadow steps of the same drawForward call.
   */
  public Path pagePath = new Path();
  public Rect shadowRect = new Rect();
  /**
   * Scratch objects reused on every frame; drawShadows writes scratchPoint, and drawRect and
   * shadowRect receive each shadow's bounds.
   */
  public PointF scratchPoint = new PointF();
  public Rect drawRect = new Rect();
  public Matrix skewMatrix = new Matrix();
  /**
   * Shared by all draw helpers, which change its anti-alias and subpixel flags and, in
   * drawFrontShadow, its color filter for the duration of one draw.
   */
  public Paint paint;

  public PageCurlView()
  {
    (this.paint = new Paint(1)).setStyle(Paint.Style.FILL);
    this.paint.setStrokeWidth(0.0F);
  }

  /**
   * Modes 65 and 66 always get the fixed 400; mode 1 gets leftSize; every other mode, including 0
   * and 2, gets rightSize, so on a large screen mode 2 yields 450.
   */
  public static int getSizeForMode(int type)
  {
    int width;

    switch (type) {
    case 65:
    case 66:
      width = 400;
      break;
    case 1:
      width = leftSize;
      break;
    default:
      width = rightSize;
    }

    return width;
  }

  /**
   * Same selection as getSizeForMode, but reading the Alt fields.
   */
  public int getAltSizeForMode(int type)
  {
    int width;

    switch (type) {
    case 65:
    case 66:
      width = 400;
      break;
    case 1:
      width = leftSizeAlt;
      break;
    default:
      width = rightSizeAlt;
    }

    return width;
  }

  public int detectDirection(float x, float y)
  {
    // Uses the current touchMode as the mode.
    return detectDirectionForMode(x, y, this.touchMode);
  }

  // Decides the turn direction once per gesture from the horizontal drag distance and the tap position.
  public int detectDirectionForMode(float x, float y, int mode)
  {
    // Positive dx means the finger moved left of where it went down, e.g. down at 800 and now at
    // 650 gives dx 150.
    float dx = this.downPoint.x - x;
    if (!this.directionLocked)
    {
      int result = DIR_RIGHT;
      // Mode 1 decides only while the move stays under the drag threshold, like a tap, and mode 2
      // only once it passes it. Any other mode never decides here.
      if ((mode == 1 && Math.abs(dx) < PageTurnHelper.dragThreshold) || (mode == 2 && Math.abs(dx) > PageTurnHelper.dragThreshold))
      {
        int threshold = PageTurnHelper.dragThreshold;
        // In mode 1 |dx| is under the threshold, so only the tap rule applies: a tap in the left
        // third (x < 360 on a 1080-wide page) turns left unless fullScreenTurnNext is set. In mode
        // 2 |dx| exceeds it, so only the drag sign counts.
        if (dx < -threshold || (!(dx > threshold) && x < this.pageSize.width / 3 && !ReadSettings.getInstance().fullScreenTurnNext))
        {
          result = DIR_LEFT;
        }
        setDirection(result);
        this.directionLocked = true;
        return result;
      }
    }
    // Reached once locked or while the mode's gate is not met; returns 0 if nothing has been
    // decided yet in this gesture.
    return getDirection();
  }

  public boolean isFlipping()
  {
    return this.isFlipping;
  }

  public final boolean isLargeScreen()
  {
    // Either dimension over 1900 counts, so a 1080x2400 portrait page is large.
    return this.pageSize.width > 1900 || this.pageSize.height > 1900;
  }

  /**
   * Mode 1 puts the point at mid-height just inside the left edge; every other mode puts it at the
   * bottom just inside the right edge, e.g. (1079.9, 1920) on a 1080x1920 page.
   */
  public void initCorner(PointF point, int mode)
  {
    point.set(0.0F, 0.0F);
    if (mode == 1)
    {
      point.x = 0.1F;
      point.y = (this.pageSize.height >> 1);
    }
    else
    {
      point.x = (this.pageSize.width - 0.1F);
      point.y = this.pageSize.height;
    }
  }

  /**
   * Produces exactly the same point as initCorner.
   */
  public void initCornerAlt(PointF point, int mode)
  {
    point.set(0.0F, 0.0F);
    if (mode == 1)
    {
      point.x = 0.1F;
      point.y = (this.pageSize.height >> 1);
    }
    else
    {
      point.x = (this.pageSize.width - 0.1F);
      point.y = this.pageSize.height;
    }
  }

  public void drawForward(Canvas canvas, PageBitmapHolder frontHolder, PageBitmapHolder backHolder, int mode) throws Throwable
  {
    canvas.save();

    // The geometry must be recomputed before any holder is drawn, because every helper below clips
    // to points computed here.
    computeCurves(mode);

    // Modes other than 1, 2, 65 and 66 drop both holders, so only the shadow step can still run.
    if (mode != 1 && mode != 65)
    {
      if (mode != 2 && mode != 66)
      {
        frontHolder = null;
        backHolder = null;
      }
      else
      {
        // In modes 2 and 66 the roles swap: a back holder with content is drawn in the front role,
        // and the front holder moves to the back role.
        if (frontHolder == null || !frontHolder.hasContent())
        {
          frontHolder = null;
        }
        if (backHolder != null && backHolder.hasContent())
        {
          PageBitmapHolder swap = backHolder;
          backHolder = frontHolder;
          frontHolder = swap;
        }
        else
        {
          // Without a usable back holder, the front holder is drawn as the back page and nothing
          // fills the front role.
          backHolder = frontHolder;
          frontHolder = null;
        }
      }
    }
    else
    {
      // In modes 1 and 65 each holder keeps its role and is dropped only if it has no content.
      if (frontHolder == null || !frontHolder.hasContent())
      {
        frontHolder = null;
      }
      if (backHolder == null || !backHolder.hasContent())
      {
        backHolder = null;
      }
    }

    // Cleared first so that, with no back holder, the later steps clip to an empty path instead of
    // last frame's.
    this.pagePath.reset();
    if (backHolder != null)
    {
      // drawBackPage must run first: it writes pagePath, which drawFrontShadow and drawFrontPage
      // then clip to.
      drawBackPage(canvas, backHolder, this.pagePath);
      drawFrontShadow(canvas, backHolder, this.pagePath);
    }
    if (frontHolder != null)
    {
      drawFrontPage(canvas, frontHolder, this.pagePath);
    }
    // Shadows are skipped only when anti-aliasing is on and the back control point has reached x
    // <= 0.
    if ((!this.antiAliasing) || (this.backCurve.control.x > 0.0F))
    {
      // Flipping uses one shadow along the strip's fold; the curl draws separate shadows along
      // both curved edges.
      if (this.isFlipping)
      {
        drawFoldShadow(canvas, this.pagePath);
      }
      else
      {
        drawShadows(canvas, this.pagePath);
      }
    }
    canvas.restore();
  }

  public void drawRollLine(Canvas canvas, PageBitmapHolder frontHolder, PageBitmapHolder backHolder, int mode) throws Throwable
  {
    if (backHolder != null)
    {
      // The back page is drawn whole, unclipped, beneath the roll line.
      drawPageContent(canvas, backHolder);
    }

    if (this.rollLineBitmap == null)
    {
      // Decoded only on first use; after releaseBitmap the next call decodes it again.
      this.rollLineBitmap = BitmapFactory.decodeResource(ActivityRunner.appContext.getResources(), com.tormelin.R.drawable.text_roll_line);
    }
    if (frontHolder != null)
    {
      // Draws the bitmap over the front page at the left inset and at the current touch y.
      drawRollBitmap(this.rollLineBitmap, canvas, frontHolder);
    }
  }

  public void drawSlide(Canvas canvas, PageBitmapHolder frontHolder, PageBitmapHolder backHolder, int mode) throws Throwable
  {
    // Fills the six vertical-line points that drawBottomPage and drawFoldContent read.
    computeFoldPoints(mode);

    // The role mapping is the mirror of drawForward: here modes 1 and 65 swap holders, while 2 and
    // 66 only drop empty ones.
    if (mode != 1 && mode != 65)
    {
      if (mode != 2 && mode != 66)
      {
        frontHolder = null;
        backHolder = null;
      }
      else
      {
        if (frontHolder == null || !frontHolder.hasContent())
        {
          frontHolder = null;
        }
        if (backHolder == null || !backHolder.hasContent())
        {
          backHolder = null;
        }
      }
    }
    else
    {
      if (frontHolder == null || !frontHolder.hasContent())
      {
        frontHolder = null;
      }
      if (backHolder != null && backHolder.hasContent())
      {
        PageBitmapHolder swap = backHolder;
        backHolder = frontHolder;
        frontHolder = swap;
      }
      else
      {
        backHolder = frontHolder;
        frontHolder = null;
      }
    }

    this.foldPath.reset();
    // The fold path is the rectangle between the fold line (bottom anchor/corner) and the right
    // edge (top anchor/corner).
    PageTurnHelper.buildPath(this.foldPath, this.bottomAnchor, this.topAnchor, this.topCorner, this.bottomCorner);
    if (backHolder != null)
    {
      // The back-role page fills the fold rectangle, and the front-role page is drawn outside it,
      // shifted with the fold line.
      drawBottomPage(canvas, backHolder, this.foldPath);
    }
    if (frontHolder != null)
    {
      drawFoldContent(canvas, frontHolder, this.foldPath);
    }
  }

  public void releaseBitmap()
  {
    Bitmap bitmap = this.rollLineBitmap;
    if (bitmap != null)
    {
      // Frees the native pixels; the field is nulled so drawRollLine will not reuse a recycled
      // bitmap.
      bitmap.recycle();
      this.rollLineBitmap = null;
    }
  }

  public void resetRollAngle()
  {
    this.rollAngle = 0.0F;
  }

  public void reset()
  {
    this.downPoint.set(0.0F, 0.0F);
    // Touch point goes back to its 0.01 start value rather than 0.
    this.touchPoint.set(0.01F, 0.01F);
    this.startPoint.set(0.0F, 0.0F);
    // Mode 3 disables corner recomputation in the touch setters, and detectDirectionForMode only
    // returns the stored direction.
    this.touchMode = 3;
  }

  public void setDirection(int direction)
  {
    this.direction = direction;
  }

  public void setTouchMode(int touchMode)
  {
    this.touchMode = touchMode;
  }

  public void setPaint(Paint paint)
  {
    this.paint = paint;
  }

  public void setPageSize(int width, int height)
  {
    // With side padding, the drawable width loses the right content inset, e.g. 1080 with a 40
    // inset gives 1040.
    if (ReadSettings.getInstance().isSidePaddingEnabled())
    {
      this.pageSize.width = width - PageTurnHelper.getContentInsets().right;
    }
    else
    {
      this.pageSize.width = width;
    }
    this.pageSize.height = height;
    // Landscape is judged from the raw width, before the inset is removed.
    this.pageSize.landscape = width > height;
    if (isLargeScreen())
    {
      // Only raised here; a later smaller page size does not bring the static sizes back to 400.
      rightSize = 450;
      leftSize = 450;
    }
    this.foldWidth = (float) this.pageSize.getDiagonal();
  }

  public void setAntiAliasing(boolean antiAliasing)
  {
    this.antiAliasing = antiAliasing;
  }

  public void updateDrag(float x, float y, boolean flag)
  {
    // The helper updates touchPoint relative to downPoint, and its result decides flip versus curl
    // geometry for the next draw.
    this.isFlipping = PageTurnHelper.updateTouchPoint(this.pageSize, this.touchPoint, this.downPoint, x, y, flag);
    int mode = this.touchMode;
    // Mode 0 recomputes the corner on every move; mode 2 computes it once and then locks it.
    if (mode == 0 || (!this.cornerLocked && mode == 2))
    {
      PageTurnHelper.computeCorner(this.anchor, this.downPoint, this.touchPoint, this.pageSize);
      this.reversed = PageTurnHelper.isReversedCorner(this.pageSize, this.anchor);
      // True only in mode 2, so mode 0 stays unlocked and keeps following the finger.
      this.cornerLocked = this.touchMode == 2;
    }
  }

  public void beginDrag(float x, float y, boolean flag)
  {
    // A new gesture clears both locks and the stored direction, so detection starts fresh.
    this.directionLocked = false;
    this.cornerLocked = false;
    setDirection(0);
    this.touchMode = 0;
    // Passing null as the reference point lets the helper position downPoint without a second
    // point.
    this.isFlipping = PageTurnHelper.updateTouchPoint(this.pageSize, this.downPoint, null, x, y, flag);
  }

  public void setDownPoint(float x, float y)
  {
    this.directionLocked = false;
    this.cornerLocked = false;
    setDirection(0);
    this.touchMode = 0;
    // Resets the same gesture state as beginDrag but leaves isFlipping unchanged.
    PageTurnHelper.setPoint(this.downPoint, x, y);
  }

  public void moveDownPoint(float x, float y)
  {
    this.directionLocked = false;
    this.cornerLocked = false;
    setDirection(0);
    this.touchMode = 0;
    PageTurnHelper.movePoint(this.downPoint, x, y);
  }

  public void setTouchPoint(float x, float y)
  {
    PageTurnHelper.setPoint(this.touchPoint, x, y);
    int mode = this.touchMode;
    if (mode == 0 || (!this.cornerLocked && mode == 2))
    {
      // Unlike updateDrag, the corner is derived from touchPoint alone, without downPoint or
      // pageSize.
      PageTurnHelper.computeCornerFromTouch(this.anchor, this.touchPoint);
      this.reversed = PageTurnHelper.isReversedCorner(this.pageSize, this.anchor);
      this.cornerLocked = this.touchMode == 2;
    }
  }

  public void moveTouchPoint(float x, float y)
  {
    PageTurnHelper.movePoint(this.touchPoint, x, y);
    int mode = this.touchMode;
    if (mode == 0 || (!this.cornerLocked && mode == 2))
    {
      PageTurnHelper.computeCornerFromTouch(this.anchor, this.touchPoint);
      this.reversed = PageTurnHelper.isReversedCorner(this.pageSize, this.anchor);
      this.cornerLocked = this.touchMode == 2;
    }
  }

  public void beginFromStart(float x, float y, boolean flag)
  {
    // Clears the locks and sets mode 1 but keeps the stored direction, so a decision made in the
    // same gesture survives.
    this.directionLocked = false;
    this.cornerLocked = false;
    this.touchMode = 1;
    this.isFlipping = PageTurnHelper.updateTouchPoint(this.pageSize, this.startPoint, this.downPoint, x, y, flag);
  }

  public void setStartPoint(float x, float y)
  {
    this.directionLocked = false;
    this.cornerLocked = false;
    this.touchMode = 1;
    // Same state changes as beginFromStart, without touching isFlipping.
    PageTurnHelper.setPoint(this.startPoint, x, y);
  }

  public void moveStartPoint(float x, float y)
  {
    this.directionLocked = false;
    this.cornerLocked = false;
    this.touchMode = 1;
    PageTurnHelper.movePoint(this.startPoint, x, y);
  }

  // Computes the Bezier points of the curl (or the flip strips) for the current touch point.
  public final void computeCurves(int mode)
  {
    // In modes 1 and 65 the touch point is replaced by the helper's corner point before any curve
    // maths.
    if ((mode == 1) || (mode == 65))
    {
      PageTurnHelper.computeCurlCorner(this.cornerPoint, this.pageSize, this.downPoint, this.touchPoint);
      this.touchPoint.x = this.cornerPoint.x;
      this.touchPoint.y = this.cornerPoint.y;
    }

    // The anchor depends on the touch point, so it is derived after any replacement above.
    PageTurnHelper.computeAnchorPoint(this.touchPoint, this.anchor);

    // avoid a division by zero below
    if (this.touchPoint.y == this.anchor.y)
    {
      this.touchPoint.y -= 1.0F;
    }

    this.midpoint.x = ((this.touchPoint.x + this.anchor.x) / 2.0F);
    this.midpoint.y = ((this.touchPoint.y + this.anchor.y) / 2.0F);
    // The front control point lies where the perpendicular bisector of the touch-anchor segment
    // meets the line y = anchor.y. For anchor (1080,1920) and touch (680,1520) the midpoint is
    // (880,1720), giving x = 880 - 200*200/200 = 680.
    this.frontCurve.control.x = (this.midpoint.x - (this.anchor.y - this.midpoint.y) * (this.anchor.y - this.midpoint.y) / (this.anchor.x - this.midpoint.x));
    this.frontCurve.control.y = this.anchor.y;
    this.backCurve.control.x = this.anchor.x;
    // The same bisector meets the line x = anchor.x; in the example, y = 1720 - 200*200/200 =
    // 1520.
    this.backCurve.control.y = (this.midpoint.y - (this.anchor.x - this.midpoint.x) * (this.anchor.x - this.midpoint.x) / (this.anchor.y - this.midpoint.y));
    // The curve starts half the control's distance further from the anchor: 680 - (1080-680)*0.5 =
    // 480 in the example.
    this.frontCurve.start.x = (this.frontCurve.control.x - (this.anchor.x - this.frontCurve.control.x) * 0.5F);
    this.frontCurve.start.y = this.anchor.y;
    if ((this.touchPoint.x > 0.0F) && (this.touchPoint.x < this.pageSize.width))
    {
      // keep the curl start inside the page by pulling the touch point back
      if ((this.frontCurve.start.x < 0.0F) || (this.frontCurve.start.x > this.pageSize.width))
      {
        if (this.frontCurve.start.x < 0.0F)
        {
          // A negative start is mirrored past the width, e.g. -120 on a 1080 page becomes 1200, to
          // serve as the divisor below.
          this.frontCurve.start.x = (this.pageSize.width - this.frontCurve.start.x);
        }
        float oldDx = Math.abs(this.anchor.x - this.touchPoint.x);
        // The touch-to-anchor x distance is scaled by width/start, e.g. 900 * 1080 / 1200 = 810,
        // so with anchor x 1080 the touch x becomes 270.
        float scaledDx = this.pageSize.width * oldDx / this.frontCurve.start.x;
        this.touchPoint.x = Math.abs(this.anchor.x - scaledDx);
        float newDx = Math.abs(this.anchor.x - this.touchPoint.x);
        // The y distance shrinks by the same ratio, so the touch point stays on its line to the
        // anchor.
        float newDy = Math.abs(this.anchor.y - this.touchPoint.y) * newDx / oldDx;
        this.touchPoint.y = Math.abs(this.anchor.y - newDy);

        // Every derived point is recomputed from the pulled-back touch point, in the same order as
        // above.
        this.midpoint.x = ((this.touchPoint.x + this.anchor.x) / 2.0F);
        this.midpoint.y = ((this.touchPoint.y + this.anchor.y) / 2.0F);

        this.frontCurve.control.x = (this.midpoint.x - (this.anchor.y - this.midpoint.y) * (this.anchor.y - this.midpoint.y) / (this.anchor.x - this.midpoint.x));
        this.frontCurve.control.y = this.anchor.y;

        this.backCurve.control.x = this.anchor.x;
        this.backCurve.control.y = (this.midpoint.y - (this.anchor.x - this.midpoint.x) * (this.anchor.x - this.midpoint.x) / (this.anchor.y - this.midpoint.y));

        this.frontCurve.start.x = (this.frontCurve.control.x - (this.anchor.x - this.frontCurve.control.x) * 0.5F);
      }
    }
    // Measured after any clamping, so shadow sizes follow the touch point actually drawn.
    this.dragDistance = (float) Math.hypot(this.touchPoint.x - this.anchor.x, this.touchPoint.y - this.anchor.y);
    this.rollAngle = PageTurnHelper.calculateAngle(this.frontCurve.control.x - this.anchor.x, this.backCurve.control.y - this.anchor.y);

    if (this.isFlipping)
    {
      // The strip is mirrored in modes 1 and 66.
      this.reversed = ((mode == 1) || (mode == 66));
      // Flip strips are vertical: the right edge, the touch-x line, and curve ends 40% of the way
      // between them, e.g. touch x 480 on a 1080 page gives 600*0.4+480 = 720.
      this.topCorner.x = this.pageSize.width;
      this.topCorner.y = 0.0F;
      this.topAnchor.x = this.topCorner.x;
      this.topAnchor.y = this.pageSize.height;
      this.topCurveEnd.x = ((this.pageSize.width - this.touchPoint.x) * 0.4F + this.touchPoint.x);
      this.topCurveEnd.y = 0.0F;
      this.bottomCurveEnd.x = this.topCurveEnd.x;
      this.bottomCurveEnd.y = this.pageSize.height;
      this.bottomCorner.x = this.touchPoint.x;
      this.bottomCorner.y = 0.0F;
      this.bottomAnchor.x = this.bottomCorner.x;
      this.bottomAnchor.y = this.pageSize.height;
    }
    else
    {
      // Mirrors frontCurve.start on the vertical edge: 1520 - (1920-1520)*0.5 = 1320 in the
      // example.
      this.backCurve.start.x = this.anchor.x;
      this.backCurve.start.y = (this.backCurve.control.y - (this.anchor.y - this.backCurve.control.y) * 0.5F);
      PageTurnHelper.calculateBezierDivisions(this.frontCurve.end, this.touchPoint, this.frontCurve.control, this.frontCurve.start, this.backCurve.start);
      PageTurnHelper.calculateBezierDivisions(this.backCurve.end, this.touchPoint, this.backCurve.control, this.frontCurve.start, this.backCurve.start);

      // (2C + S + E)/4 is the quadratic Bezier point at t = 0.5, the middle of each curved edge.
      this.frontCurve.vertex.x = (this.frontCurve.control.x * 2.0F + this.frontCurve.start.x + this.frontCurve.end.x) * 0.25F;
      this.frontCurve.vertex.y = (this.frontCurve.control.y * 2.0F + this.frontCurve.start.y + this.frontCurve.end.y) * 0.25F;
      this.backCurve.vertex.x = (this.backCurve.control.x * 2.0F + this.backCurve.start.x + this.backCurve.end.x) * 0.25F;
      this.backCurve.vertex.y = (this.backCurve.control.y * 2.0F + this.backCurve.start.y + this.backCurve.end.y) * 0.25F;
    }
  }

  public void setPageView(View view)
  {
    this.pageView = view;
  }

  public final void computeFoldPoints(int mode)
  {
    if ((mode == 1) || (mode == 65))
    {
      // As in computeCurves, modes 1 and 65 first replace the touch point with the helper's corner
      // point.
      PageTurnHelper.computeFoldCorner(this.cornerPoint, this.pageSize, this.downPoint, this.touchPoint);
      this.touchPoint.x = this.cornerPoint.x;
      this.touchPoint.y = this.cornerPoint.y;
    }
    this.topCorner.x = this.pageSize.width;
    this.topCorner.y = 0.0F;
    this.topAnchor.x = this.topCorner.x;
    this.topAnchor.y = this.pageSize.height;
    int width = this.pageSize.width;
    // The curve ends never pass the right edge and are shifted left by the left content inset.
    this.topCurveEnd.x = (Math.min(this.touchPoint.x, width) - PageTurnHelper.getContentInsets().left);
    this.topCurveEnd.y = 0.0F;
    this.bottomCurveEnd.x = this.topCurveEnd.x;
    this.bottomCurveEnd.y = this.pageSize.height;
    if (mode == 2)
    {
      // In mode 2 the fold moves left by how far the finger went left of downPoint, e.g. width
      // 1080, down 900, touch 600 gives 780; a finger at or right of downPoint keeps it at the
      // edge.
      this.bottomCorner.x = (this.touchPoint.x > width ? width : this.touchPoint.x < this.downPoint.x ? width - (this.downPoint.x - this.touchPoint.x) : width);
    }
    else if (mode == 66)
    {
      // Mode 66 pins the fold to the right edge.
      this.bottomCorner.x = width;
    }
    else
    {
      // Every other mode puts the fold at the touch x, capped at the width.
      this.bottomCorner.x = (this.touchPoint.x > width ? width : this.touchPoint.x);
    }
    this.bottomCorner.y = 0.0F;
    this.bottomAnchor.x = this.bottomCorner.x;
    this.bottomAnchor.y = this.pageSize.height;
  }

  public boolean hasMovedEnough()
  {
    // Compared with a tenth of the width in integer division, e.g. 108 px on a 1080 page.
    return Math.hypot(this.touchPoint.x - this.anchor.x, this.touchPoint.y - this.anchor.y) > this.pageSize.width / 10;
  }

  public boolean isRollAngleZero()
  {
    return this.rollAngle == 0.0F;
  }

  public final void drawFrontShadow(Canvas canvas, PageBitmapHolder holder, Path path) throws Throwable
  {
    if ((canvas == null) || (path == null))
    {
      return;
    }

    // The previous color filter is saved so the back tint can be undone after drawing.
    ColorFilter oldColorFilter = this.paint.getColorFilter();
    this.paint.setColorFilter(PageTurnHelper.getBackColorFilter());
    canvas.save();
    GradientDrawable shadow;
    // Both branches draw the turned-over page: inside pagePath, limited to the folded area, with
    // the back color filter, then a mask color and a gradient shadow.
    if (this.isFlipping)
    {
      canvas.clipPath(path);

      Path flipPath = PageTurnHelper.createQuadPath(this.bottomAnchor, this.bottomCurveEnd, this.topCurveEnd, this.bottomCorner);
      canvas.clipPath(flipPath, Region.Op.INTERSECT);
      canvas.clipRect(0, 0, this.pageSize.width, this.pageSize.height);

      Matrix flipMatrix = PageTurnHelper.getFlipMatrix(this.pageSize, this.bottomCorner, false);
      canvas.save();

      // setMatrix replaces the whole canvas matrix, so the inner save/restore is needed to bring
      // back the normal mapping before the mask and shadow.
      canvas.setMatrix(flipMatrix);
      holder.draw(canvas, PageTurnHelper.getContentInsets().right, 0.0F, this.paint);
      canvas.restore();

      canvas.drawColor(PageTurnHelper.getBackMaskColor());
      shadow = PageTurnHelper.getBackShadowReversed();
      PageTurnHelper.setFlipBackShadowBounds(this.drawRect, this.bottomAnchor, this.bottomCurveEnd, this.pageSize);
      shadow.setBounds(this.drawRect);
      shadow.draw(canvas);
    }
    else
    {
      canvas.clipPath(path);

      // Filled with the reading background first, so the area around the pentagon is not left
      // showing the page below.
      canvas.drawColor(ReadSettings.getInstance().getBackgroundColor());

      Path curlPath = PageTurnHelper.createPentagonPath(this.backCurve.vertex, this.frontCurve.vertex, this.frontCurve.end, this.touchPoint, this.backCurve.end);
      canvas.clipPath(curlPath, Region.Op.INTERSECT);
      canvas.clipRect(0, 0, this.pageSize.width, this.pageSize.height);

      Matrix curlMatrix = PageTurnHelper.getCurlMatrix(this.anchor, this.frontCurve, this.backCurve);
      PageTurnHelper.setMirrorMatrix(this.skewMatrix, this.pageSize.landscape, canvas.getWidth());
      // preConcat makes skewMatrix act on the content before the curl mapping.
      curlMatrix.preConcat(this.skewMatrix);
      canvas.save();
      canvas.setMatrix(curlMatrix);
      holder.draw(canvas, PageTurnHelper.getContentInsets().right, 0.0F, this.paint);
      canvas.restore();

      canvas.drawColor(PageTurnHelper.getBackMaskColor());
      // Rotates about the curve start so the shadow's gradient runs along the fold line.
      canvas.rotate(this.rollAngle, this.frontCurve.start.x, this.frontCurve.start.y);

      shadow = this.reversed ? PageTurnHelper.getBackShadowReversed() : PageTurnHelper.getBackShadow();
      PageTurnHelper.setBackShadowBounds(this.drawRect, this.reversed, this.frontCurve, this.backCurve, this.foldWidth);
      shadow.setBounds(this.drawRect);
      shadow.draw(canvas);
    }

    canvas.restore();

    // Restored after canvas.restore so later helpers draw with the caller's filter.
    this.paint.setColorFilter(oldColorFilter);
  }

  public void drawFoldShadow(Canvas canvas, Path path)
  {
    if ((canvas == null) || (path == null))
    {
      return;
    }
    // Clipping with DIFFERENCE on API 26+ and XOR on older versions, each followed by clipRect to
    // the page, keeps only the page area outside the path.
    canvas.save();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      canvas.clipPath(path, Region.Op.DIFFERENCE);
    else
      canvas.clipPath(path, Region.Op.XOR);
    GradientDrawable shadow;
    canvas.clipRect(0, 0, this.pageSize.width, this.pageSize.height);
    if (!PageTurnHelper.isShadowDisabled())
    {
      shadow = PageTurnHelper.getEdgeShadow();
      // The shadow width is 0.17 of the drag distance, e.g. 96 px for a 565 px drag.
      PageTurnHelper.setFlipShadowBounds(this.bottomAnchor, this.bottomCurveEnd, this.dragDistance * 0.17F, this.pageSize, this.drawRect);
      shadow.setBounds(this.drawRect);
      shadow.draw(canvas);
    }
    canvas.restore();
  }

  public final void drawBackPage(Canvas canvas, PageBitmapHolder holder, Path path) throws Throwable
  {
    if (canvas == null)
    {
      return;
    }
    canvas.save();

    // Flipping uses the rectangle from the touch-x line to the right edge; the curl uses the
    // helper's path built from both curves, the touch point and the anchor.
    Path clip = PageTurnHelper.createQuadPath(this.bottomAnchor, this.topAnchor, this.topCorner, this.bottomCorner);
    if (!this.isFlipping)
    {
      clip = PageTurnHelper.createCurlPath(this.frontCurve, this.backCurve, this.touchPoint, this.anchor);
    }
    // pagePath is written before any early return, so the later drawForward steps still get the
    // turned region.
    path.set(clip);

    if (this.antiAliasing)
    {
      // Once the back control point passes x < 0 with anti-aliasing on, the page outside the turn
      // is not drawn.
      if (this.backCurve.control.x < 0.0F)
      {
        return;
      }
      if (isLargeScreen())
      {
        // Anti-aliasing and subpixel text are switched on here only while the touch x is positive.
        this.paint.setAntiAlias(this.touchPoint.x > 0.0F);
        this.paint.setSubpixelText(this.touchPoint.x > 0.0F);
      }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      canvas.clipPath(clip, Region.Op.DIFFERENCE);
    else
      canvas.clipPath(clip, Region.Op.XOR);
    canvas.clipRect(0, 0, this.pageSize.width, this.pageSize.height);
    // Drawn everywhere outside the turned region, offset by the left content inset.
    holder.draw(canvas, PageTurnHelper.getContentInsets().left, 0.0F, this.paint);
    canvas.restore();
  }

  public final Path drawRollBitmap(Bitmap bitmap, Canvas canvas, PageBitmapHolder holder) throws Throwable
  {
    if (canvas == null)
    {
      return null;
    }
    canvas.save();

    if ((this.antiAliasing) && (isLargeScreen()))
    {
      this.paint.setAntiAlias(this.touchPoint.x > 0.0F);
      this.paint.setSubpixelText(this.touchPoint.x > 0.0F);
    }
    // Always returns null; callers get nothing from the result.
    holder.drawOverlay(bitmap, canvas, PageTurnHelper.getContentInsets().left, this.touchPoint.y, this.paint);

    canvas.restore();
    return null;
  }

  public final Path drawFoldContent(Canvas canvas, PageBitmapHolder holder, Path path) throws Throwable
  {
    if (canvas == null)
    {
      return path;
    }

    canvas.save();

    if ((this.antiAliasing) && (isLargeScreen()))
    {
      this.paint.setAntiAlias(this.touchPoint.x > 0.0F);
      this.paint.setSubpixelText(this.touchPoint.x > 0.0F);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      canvas.clipPath(path, Region.Op.DIFFERENCE);
    else
      canvas.clipPath(path, Region.Op.XOR);
    canvas.clipRect(0, 0, this.pageSize.width, this.pageSize.height);

    // Shifts the page so its right edge sits on the fold line, e.g. fold at 700 on a 1080 page,
    // zero inset, draws from x = -380.
    holder.draw(canvas, this.bottomAnchor.x - this.pageSize.width + PageTurnHelper.getContentInsets().left, 0.0F, this.paint);

    canvas.restore();
    return path;
  }

  public void drawShadows(Canvas canvas, Path path) throws Throwable
  {
    if ((canvas == null) || (path == null))
    {
      return;
    }
    // Both curl shadows share this width, e.g. 0.17 * 565 ≈ 96 px.
    float shadowSize = this.dragDistance * 0.17F;

    // scratchPoint becomes the outer corner of both shadow quads below.
    PageTurnHelper.computeShadowCorner(this.frontCurve, this.touchPoint, this.reversed, shadowSize, this.scratchPoint);
    float angle = PageTurnHelper.calculateAngle(this.touchPoint.x - this.frontCurve.control.x, this.frontCurve.control.y - this.touchPoint.y);

    // The anchor.y checks are exact, so an anchor at neither the bottom nor the top draws no edge
    // shadow; angle limits skip it when the edge is near vertical.
    if (((this.anchor.y == this.pageSize.height) && (angle > -89.0F)) || ((this.anchor.y == 0.0F) && ((angle < -95.0F) || (angle > 0.0F))))
    {
      canvas.save();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        canvas.clipPath(path, Region.Op.DIFFERENCE);
      else
        canvas.clipPath(path, Region.Op.XOR);
      Drawable edgeShadow;
      Path edgePath = PageTurnHelper.createQuadPath(this.scratchPoint, this.touchPoint, this.frontCurve.control, this.frontCurve.start);
      canvas.clipPath(edgePath, Region.Op.INTERSECT);
      canvas.clipRect(0, 0, this.pageSize.width, this.pageSize.height);

      edgeShadow = this.reversed ? PageTurnHelper.getEdgeShadowReversed() : PageTurnHelper.getEdgeShadow();

      PageTurnHelper.setEdgeShadowBounds(this.reversed, this.frontCurve, this.foldWidth, shadowSize, this.drawRect);
      edgeShadow.setBounds(this.drawRect);
      angle = PageTurnHelper.calculateAngle(this.touchPoint.x - this.frontCurve.control.x, this.frontCurve.control.y - this.touchPoint.y);
      // Rotates about the front control point so the gradient follows the edge from there to the
      // touch point.
      canvas.rotate(angle, this.frontCurve.control.x, this.frontCurve.control.y);
      edgeShadow.draw(canvas);
      canvas.restore();
    }

    // Same scheme for the side shadow along the back curve, with the gate mirrored for top and
    // bottom anchors.
    angle = PageTurnHelper.calculateAngle(this.backCurve.control.y - this.touchPoint.y, this.backCurve.control.x - this.touchPoint.x);
    if (((this.anchor.y == this.pageSize.height) && (angle < 85.0F)) || ((this.anchor.y == 0.0F) && (angle > -85.0F)))
    {
      canvas.save();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        canvas.clipPath(path, Region.Op.DIFFERENCE);
      else {
        canvas.clipPath(path, Region.Op.XOR);
      }
      Drawable sideShadow;
      Path sidePath = PageTurnHelper.createQuadPath(this.scratchPoint, this.touchPoint, this.backCurve.control, this.backCurve.start);
      canvas.clipPath(sidePath, Region.Op.INTERSECT);
      canvas.clipRect(0, 0, this.pageSize.width, this.pageSize.height);

      sideShadow = this.reversed ? PageTurnHelper.getSideShadowReversed() : PageTurnHelper.getSideShadow();

      PageTurnHelper.setSideShadowBounds(this.reversed, this.backCurve, this.foldWidth, shadowSize, this.pageSize, this.drawRect);
      sideShadow.setBounds(this.drawRect);
      canvas.clipRect(0, 0, this.pageSize.width, this.pageSize.height);
      // Rotates about the back control point, matching the quad clipped just above.
      canvas.rotate(angle, this.backCurve.control.x, this.backCurve.control.y);
      sideShadow.draw(canvas);
      canvas.restore();
    }
  }

  public final void drawFrontPage(Canvas canvas, PageBitmapHolder holder, Path path) throws Throwable
  {
    if ((canvas == null) || (path == null))
    {
      return;
    }
    canvas.save();

    if ((this.antiAliasing) && (isLargeScreen()))
    {
      // Opposite of drawBackPage: smoothing is on only while the touch x is negative.
      this.paint.setAntiAlias(this.touchPoint.x < 0.0F);
      this.paint.setSubpixelText(this.touchPoint.x < 0.0F);
    }

    if (this.isFlipping)
    {
      canvas.clipPath(path);

      // Flipping: the page fills the strip from the curve ends to the right edge, within pagePath.
      Path flipPath = PageTurnHelper.createQuadPath(this.bottomCurveEnd, this.topAnchor, this.topCorner, this.topCurveEnd);
      canvas.clipPath(flipPath, Region.Op.INTERSECT);
      canvas.clipRect(0, 0, this.pageSize.width, this.pageSize.height);

      canvas.save();

      canvas.translate(PageTurnHelper.getContentInsets().left, 0.0F);

      holder.draw(canvas, 0.0F, 0.0F, this.paint);
      canvas.restore();

      GradientDrawable shadow = PageTurnHelper.getFrontShadowReversed();
      PageTurnHelper.setFlipFrontShadowBounds(this.bottomAnchor, this.bottomCurveEnd, this.pageSize, this.shadowRect);
      shadow.setBounds(this.shadowRect);
      shadow.draw(canvas);
    }
    else
    {
      // Curl: the page fills the pentagon from the front curve start through both vertices and the
      // back curve start to the anchor, within pagePath.
      Path curlPath = PageTurnHelper.createPentagonPath(this.frontCurve.start, this.frontCurve.vertex, this.backCurve.vertex, this.backCurve.start, this.anchor);

      canvas.clipPath(path);
      canvas.clipPath(curlPath, Region.Op.INTERSECT);
      canvas.clipRect(0, 0, this.pageSize.width, this.pageSize.height);

      canvas.save();

      canvas.translate(PageTurnHelper.getContentInsets().left, 0.0F);

      holder.draw(canvas, 0.0F, 0.0F, this.paint);
      canvas.restore();

      // Rotates about the front curve start so the front shadow lies along the fold.
      canvas.rotate(this.rollAngle, this.frontCurve.start.x, this.frontCurve.start.y);
      GradientDrawable shadow;
      if (this.reversed)
      {
        shadow = PageTurnHelper.getFrontShadowReversed();
      }
      else
      {
        shadow = PageTurnHelper.getFrontShadow();
      }
      // Shadow depth follows the drag distance.
      PageTurnHelper.setFrontShadowBounds(this.reversed, this.frontCurve, this.foldWidth, this.dragDistance, this.shadowRect);
      shadow.setBounds(this.shadowRect);
      shadow.draw(canvas);
    }

    canvas.restore();
  }

  public final void drawBottomPage(Canvas canvas, PageBitmapHolder holder, Path path) throws Throwable
  {
    if ((canvas == null) || (path == null))
    {
      return;
    }
    canvas.save();

    if ((this.antiAliasing) && (isLargeScreen()))
    {
      this.paint.setAntiAlias(this.touchPoint.x < 0.0F);
      this.paint.setSubpixelText(this.touchPoint.x < 0.0F);
    }

    // Limits drawing to the fold rectangle and to the strip from the curve ends to the right edge.
    canvas.clipPath(path);
    Path slidePath = PageTurnHelper.createQuadPath(this.bottomCurveEnd, this.topAnchor, this.topCorner, this.topCurveEnd);
    canvas.clipPath(slidePath, Region.Op.INTERSECT);
    canvas.clipRect(0, 0, this.pageSize.width, this.pageSize.height);

    // The translate is still in effect for the shadow below, so its bounds are offset by the inset
    // too.
    canvas.translate(PageTurnHelper.getContentInsets().left, 0.0F);

    holder.draw(canvas, 0.0F, 0.0F, this.paint);
    GradientDrawable shadow = PageTurnHelper.getFrontShadowReversed();
    PageTurnHelper.setSlideShadowBounds(this.drawRect, this.bottomAnchor, this.pageSize);
    shadow.setBounds(this.drawRect);

    shadow.draw(canvas);

    canvas.restore();
  }

  public final Path drawPageContent(Canvas canvas, PageBitmapHolder holder) throws Throwable
  {
    if (canvas == null)
    {
      return null;
    }
    canvas.save();

    if ((this.antiAliasing) && (isLargeScreen()))
    {
      this.paint.setAntiAlias(this.touchPoint.x < 0.0F);
      this.paint.setSubpixelText(this.touchPoint.x < 0.0F);
    }

    // Draws the whole page at the left inset with no clipping.
    holder.draw(canvas, PageTurnHelper.getContentInsets().left, 0.0F, this.paint);

    canvas.restore();
    return null;
  }

  public PointF getAnchor()
  {
    return this.anchor;
  }

  public void getCurlTarget(Point point, int mode)
  {
    // Fills the point from startPoint, anchor and pageSize via the helper.
    PageTurnHelper.computeCurlTarget(point, this.startPoint, this.anchor, this.pageSize, mode);
  }

  public void getSlideTarget(Point point, int mode)
  {
    // Unlike the curl and flip targets, uses no anchor.
    PageTurnHelper.computeSlideTarget(point, this.startPoint, this.pageSize, mode);
  }

  // Decides how the turn ends from the drag distance and the position where it started.
  public int computeTurnDirection()
  {
    // Drag distance is checked first, then the start position.
    int dir = getDirection();
    float startX = this.startPoint.x;
    // dx is downPoint minus startPoint; on a 1080 page the decisive distance is 1080/24 = 45 px.
    float dx = this.downPoint.x - startX;
    if (dir == 1 && dx < -this.pageSize.width / 24)
    {
      return DIR_LEFT;
    }
    if (dir == 1 && dx > PageTurnHelper.dragThreshold)
    {
      return DIR_LEFT_FAST;
    }
    if (dir == 2 && dx > this.pageSize.width / 24)
    {
      return DIR_RIGHT;
    }
    if (dir == 2 && dx < -PageTurnHelper.dragThreshold)
    {
      return DIR_RIGHT_FAST;
    }
    // Without a decisive drag, the start position in thirds decides; a start exactly on width/3
    // matches none of these and gives DIR_NONE, as does a stored direction of 0.
    if (dir == 1 && startX < this.pageSize.width / 3)
    {
      return DIR_LEFT;
    }
    if (dir == 1 && startX > this.pageSize.width / 3)
    {
      return DIR_LEFT_FAST;
    }
    if (dir == 2 && startX > this.pageSize.width / 3)
    {
      return DIR_RIGHT;
    }
    if (dir == 2 && startX < this.pageSize.width / 3)
    {
      // With fullScreenTurnNext, a left-third start still turns forward at normal speed.
      if (ReadSettings.getInstance().fullScreenTurnNext)
      {
        return DIR_RIGHT;
      }
      return DIR_RIGHT_FAST;
    }
    return DIR_NONE;
  }

  public int getDirection()
  {
    return this.direction;
  }

  public float getMoveThreshold()
  {
    // Only touch mode 0 uses the drag threshold; every other mode reacts to a 1.3 px move.
    return this.touchMode == 0 ? PageTurnHelper.dragThreshold : 1.3F;
  }

  public void getFlipTarget(Point point, int mode)
  {
    // Like getCurlTarget, derived from startPoint, anchor and pageSize.
    PageTurnHelper.computeFlipTarget(point, this.startPoint, this.anchor, this.pageSize, mode);
  }

  public float getMinSwipeDistance()
  {
    // One pixel more than the drag distance computeTurnDirection accepts, e.g. 46 on a 1080 page.
    return this.pageSize.width / 24 + 1.0F;
  }

  public PointF getDownPoint()
  {
    return this.downPoint;
  }

  public float getTouchY()
  {
    return this.touchPoint.y;
  }

  public PointF getStartPoint()
  {
    return this.startPoint;
  }
}
