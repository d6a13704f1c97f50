/*
 * Mutable pair of float coordinates; the copy constructor copies both fields, so the two objects
 * change independently.
 */
package com.orange.engine.extention.animation;

public class PointF{
	public float X = 0.0f;
	public float Y = 0.0f;
	
	public PointF(){
		X = 0.0f;
		Y = 0.0f;
	}
	
	public PointF(final float pX, final float pY){
		X = pX;
		Y = pY;
	}
	
	public PointF(final PointF pSourceF){
		X = pSourceF.X;
		Y = pSourceF.Y;
	}
}
