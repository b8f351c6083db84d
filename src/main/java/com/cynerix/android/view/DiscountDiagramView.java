/*
 * Draws a ring diagram: a light grey full circle with coloured arcs over it, one per social
 * network, each arc's sweep proportional to that network's share of the summed friends count.
 * update() reads the five friends counts from the app's controllers, stores the discount ratio and
 * requests a redraw. onDraw chains the arcs so each starts where the previous one ended. Together
 * the arcs sweep only the ratio of a full circle, so the coloured part shows how close discount is
 * to maxDiscount. The bounding rectangle is computed on size change, or on first draw if that
 * comes earlier.
 */
package com.cynerix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.utils.UIUtils;

public class DiscountDiagramView extends View {

	/**
	 * In drawArc's convention 270 degrees is the top of the circle, and positive sweeps run
	 * clockwise.
	 */
	private final static int ARC_START_ANGLE = 270;

	private static final int COLOR_VK = IconnApp.get().getResources().getColor(R.color.color_vk);
	private static final int COLOR_FB = IconnApp.get().getResources().getColor(R.color.color_fb);
	private static final int COLOR_OK = IconnApp.get().getResources().getColor(R.color.color_ok);
	private static final int COLOR_TW = IconnApp.get().getResources().getColor(R.color.color_tw);
	private static final int COLOR_FS = IconnApp.get().getResources().getColor(R.color.color_fs);

	private static final int COLOR_EMPTY = Color.parseColor("#EBEBEB");

	private final static int STROKE_WIDTH_PX = UIUtils.dpToPx(16);

	private int mVKFriendsCount;
	private int mFBFriendsCount;
	private int mOKFriendsCount;
	private int mTWFriendsCount;
	private int mFSFriendsCount;
	private int mFriendsCountSum;

	private final RectF mArcRect = new RectF();

	private Paint mPaint = new Paint();

	/**
	 * Lets onDraw build the arc rectangle itself if it runs before onSizeChanged has set it.
	 */
	private boolean rectSet = false;

	private float mRatio;

	public DiscountDiagramView(Context context) {
		super(context);
		init();
	}

	public DiscountDiagramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DiscountDiagramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		initPaint();
	}

	public void update(final int discount, final int maxDiscount) {

		final IconnApp iconnApp = IconnApp.get();
		mVKFriendsCount = iconnApp.getVKController().getState().getFriendsCount();
		mFBFriendsCount = iconnApp.getFBController().getState().getFriendsCount();
		mOKFriendsCount = iconnApp.getOKController().getState().getFriendsCount();
		mTWFriendsCount = iconnApp.getTWController().getState().getFriendsCount();
		mFSFriendsCount = iconnApp.getFsController().getState().getFriendsCount();
		mFriendsCountSum = mVKFriendsCount + mFBFriendsCount + mOKFriendsCount + mTWFriendsCount + mFSFriendsCount;

		// A non-positive maxDiscount counts as a full ratio, which avoids dividing by zero. For
		// example, discount 5 of 10 gives 0.5, so all arcs together cover 180 degrees.
		mRatio = maxDiscount <= 0 ? 1F : ((float) discount) / ((float) maxDiscount);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!rectSet) {
			setArcRect();
		}

		mPaint.setColor(COLOR_EMPTY);
		// The grey ring is drawn first so the coloured arcs paint over it.
		canvas.drawArc(mArcRect, 0, 360, false, mPaint);

		float startAngle = ARC_START_ANGLE;
		startAngle = drawArk(canvas, startAngle, mFBFriendsCount, mFriendsCountSum, COLOR_FB);
		startAngle = drawArk(canvas, startAngle, mVKFriendsCount, mFriendsCountSum, COLOR_VK);
		startAngle = drawArk(canvas, startAngle, mTWFriendsCount, mFriendsCountSum, COLOR_TW);
		startAngle = drawArk(canvas, startAngle, mOKFriendsCount, mFriendsCountSum, COLOR_OK);
		drawArk(canvas, startAngle, mFSFriendsCount, mFriendsCountSum, COLOR_FS);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setArcRect();
		invalidate();
	}

	/**
	 * Draws one segment starting at startAngle and returns the angle where the next segment should
	 * start. With a zero or negative sum it draws nothing and returns the top angle. Example:
	 * ratio 0.5 and value 30 of a sum of 60 give a 90-degree sweep, so from 270 the result is 360
	 * % 360 = 0.
	 */
	private float drawArk(Canvas canvas, float startAngle, final int value, final int valuesSum, final int color) {
		float result;
		if (valuesSum <= 0) {
			result = ARC_START_ANGLE;
		} else {
			final float fullOvalValue = 360;

			float res = (mRatio * fullOvalValue) * value / (float) valuesSum;

			mPaint.setColor(color);
			canvas.drawArc(mArcRect, startAngle, res, false, mPaint);

			result = (startAngle + res) % fullOvalValue;
		}

		return result;
	}

	private void initPaint() {
		mPaint.setAntiAlias(true);
		// Butt caps end each arc exactly at its angle, so adjacent segments don't overlap.
		mPaint.setStrokeCap(Paint.Cap.BUTT);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(STROKE_WIDTH_PX);
	}

	private void setArcRect() {
		final int viewHeight = getHeight();
		final int viewWidth = getWidth();
		final int viewCenterX = viewWidth / 2;
		final int viewCenterY = viewHeight / 2;
		// The radius uses only the height and subtracts half the stroke so the thick stroke stays
		// inside the view. A height of 200 with a 48-pixel stroke gives 100 - 24 = 76. Padding
		// then shrinks the rectangle from each side.
		final float radius = (viewHeight / 2) - (STROKE_WIDTH_PX / 2);
		mArcRect.set(viewCenterX - radius + getPaddingLeft(),
				viewCenterY - radius + getPaddingTop(),
				viewCenterX + radius - getPaddingRight(),
				viewCenterY + radius - getPaddingBottom());
		rectSet = true;
	}
}
