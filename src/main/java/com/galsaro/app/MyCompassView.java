/*
 * Draws a compass face: onDraw paints a ring and frame, a text label, the compass bitmap turned by
 * -direction, a green arrow turned by -direction-mRad, and a white centre disc. updateDirection is
 * the only method that changes the heading; it stores direction, mRad and cityLabel and calls
 * invalidate, so the next onDraw uses them. The bitmap is decoded on the first draw and kept,
 * while the arrow path is rebuilt on every draw.
 */
package com.galsaro.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyCompassView extends View {
	
	public MyCompassView(Context context) {
		super(context);
		init();
	}
	
	public MyCompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public MyCompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	private Paint  paint,  paint3;
	private Paint  labelPaint;
	/**
	 * Heading in degrees from the sensor; the dial turns by its negative so that its north stays
	 * put while the device turns.
	 */
	private float direction = 0;
	private boolean firstDraw;
	private Bitmap canvasBitmap;
	private Path   arrowPath = null;
	/**
	 * Degrees, not radians: onDraw subtracts it directly from -direction before canvas.rotate.
	 */
	private double  mRad = 0;
	private String cityLabel = "";
	
	private void init(){
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
		paint.setTextSize(30);

		paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint3.setStyle(Paint.Style.STROKE);
		paint3.setStrokeWidth(3);
		paint3.setColor(Color.RED);
		paint3.setTextSize(30);

		
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setStyle(Paint.Style.STROKE);
		labelPaint.setStrokeWidth(4);
		labelPaint.setColor(Color.GREEN);
		labelPaint.setTextSize(30);
		firstDraw = true;
	}
	
	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec){
		// Takes the full size the parent offers in both directions, whatever the measure mode.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
	}
	
	@Override 
	protected void onDraw(Canvas canvas){
	int x = getMeasuredWidth()/2;
		int y = getMeasuredHeight()/2;
		float iradius;
		// The ring radius is 90% of the smaller half-size; for example, a 1080 x 1920 view gives x
		// 540, y 960 and radius 486.
		if(x>y)
			iradius=(float)(y*0.9);
		else
			iradius=(float)(x*0.9);

		canvas.drawCircle(x, y, iradius, paint);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
		// The label sits at fixed pixel offsets from the centre, 50 to the left and 400 below,
		// whatever the view size.
		canvas.drawText(cityLabel, x-50, y+400, labelPaint);
		
		if(canvasBitmap == null){
			canvasBitmap
			= BitmapFactory.decodeResource(getResources(), R.drawable.compass);
		}
		
		// save and restore keep this translate and rotate from reaching the arrow and the centre
		// disc.
		canvas.save();
		canvas.translate(x, y);
		
		canvas.rotate(-direction);
		
		// For a square bitmap, sqrt(2) times its side is its diagonal, so the turned image stays
		// inside the view at any angle.
		float maxwidth = (float)(canvasBitmap.getWidth()*Math.sqrt(2));
		float maxheight = (float)(canvasBitmap.getHeight()*Math.sqrt(2)); 
	    // Determine how much to scale the canvasBitmap.
	    float ratio = Math.min( (float) getMeasuredWidth()  / maxwidth,
	                            (float) getMeasuredHeight() / maxheight );

	    // Use matrix transformation via the Rect
	    int width = (int)(canvasBitmap.getWidth()*ratio);
		int height = (int)(canvasBitmap.getHeight()*ratio);
		// The destination rect is centred on the translated origin; for example, a 500 px bitmap
		// in a 1080 x 1920 view gives maxwidth about 707.1, ratio about 1.527 and a drawn size of
		// 763 px.
		canvas.drawBitmap(canvasBitmap, new Rect(0, 0, canvasBitmap.getWidth(), 
				canvasBitmap.getHeight()),
				new Rect(-width/2, -height/2,
						width/2, height/2), paint);
		
		canvas.restore();
		
		// Example for a 1080 x 1920 view: arrowLength 540, shaftWidth 108, arrowWidth 216 and
		// arrowHeight 108.
		int arrowLength = Math.min(getMeasuredWidth()/2, getMeasuredHeight()/2);
		int shaftWidth = arrowLength/5;
		int arrowWidth = shaftWidth*2;
		int arrowHeight = arrowWidth/2;
		

		// The path points up from the centre: the shaft runs to -2/3 of arrowLength (-360 in the
		// example), and the head's tip reaches -468.
		arrowPath = new Path();
		arrowPath.moveTo(-shaftWidth/2, 0);
		arrowPath.lineTo(shaftWidth/2, 0);
		arrowPath.lineTo(shaftWidth/2, -arrowLength*2/3);
		arrowPath.lineTo(arrowWidth/2, -arrowLength*2/3);		
		arrowPath.lineTo(0, -arrowLength*2/3-arrowHeight);
		arrowPath.lineTo(-arrowWidth/2, -arrowLength*2/3);
		arrowPath.lineTo(-shaftWidth/2, -arrowLength*2/3);		
		arrowPath.lineTo(-shaftWidth/2, 0);
		arrowPath.close();

		canvas.save();
		canvas.translate(x, y);
		// Example: with direction 0 the arrow turns by -220.97 degrees, the same as 139.03 degrees
		// clockwise.
		float MNBearing = (float)(-direction-mRad);
		canvas.rotate(MNBearing);
		paint.setColor(Color.parseColor("#49E20E"));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(arrowPath, paint);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth( 2 );
		canvas.drawPath(arrowPath, paint);
		// Back to init's white 3 px stroke, which the ring and frame use on the next draw.
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3);
		canvas.restore();
		
		Paint mCenterPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The disc radius is one fifteenth of the width, 72 px for a 1080 px view; the disc is
		// drawn filled white, then outlined in black.
		int mCenterRadius = (getMeasuredWidth())/15;
		mCenterPainter.setColor(Color.WHITE);
		mCenterPainter.setStyle(Paint.Style.FILL);
		canvas.drawArc(new RectF(
				x - mCenterRadius,
				y - mCenterRadius,
				x + mCenterRadius,
				y + mCenterRadius),
				0, 360, false, mCenterPainter);		
				mCenterPainter.setColor(Color.BLACK);
				mCenterPainter.setStyle(Paint.Style.STROKE);
				mCenterPainter.setStrokeWidth( 2 );

				canvas.drawArc(new RectF(
						x - mCenterRadius,
						y - mCenterRadius,
						x + mCenterRadius,
						y + mCenterRadius),
						0, 360, false, mCenterPainter);
	}
	
	public void updateDirection(float dir){
		// mRad and cityLabel get the same fixed values on every call, whatever the reading.
		firstDraw = false;
		direction = dir;
		mRad = 220.97;
		cityLabel = "Oslo - 139.03";
		invalidate();
	}






}
