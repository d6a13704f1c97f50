/*
 * Rectangle that adds X and Y rotation angles to the inherited rotation, which serves as the Z
 * rotation through getZRotation and setZRotation. applyRotation writes all three onto the
 * model-view matrix about the shared rotation centre. The 3D rotation modifiers drive the X and Y
 * angles through the I3DRotation setters.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.primitive.Rectangle;
import com.orange.entity.primitive.vbo.IRectangleVertexBufferObject;
import com.orange.opengl.util.GLState;
import com.orange.opengl.vbo.DrawType;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class Rectangle3D extends Rectangle implements I3DRotation{
	protected float mXRotation = 0.0f;
	protected float mYRotation = 0.0f;
	public Rectangle3D(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}

	public Rectangle3D(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager,
			DrawType pDrawType) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager, pDrawType);
	}

	public Rectangle3D(float pX, float pY, float pWidth, float pHeight,
			IRectangleVertexBufferObject pRectangleVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pRectangleVertexBufferObject);
	}
	
	@Override
	public float getXRotation(){
		return mXRotation;
	}

	@Override
	public float getYRotation(){
		return mYRotation;
	}
	
	@Override
	public float getZRotation(){
		return mRotation;
	}

	@Override
	public void setXRotation(float rotation){
		this.mXRotation = rotation;
	}
	
	@Override
	public void setYRotation(float rotation){
		this.mYRotation = rotation;
	}
	
	@Override
	public void setZRotation(float rotation){
		this.mRotation = rotation;
	}
	
	/**
	 * Applies X, then Y, then Z; matrix operations compose, so changing the order changes the
	 * result. Each rotation is skipped when its angle is exactly zero. The translate, rotate,
	 * translate-back triple pivots each rotation about (mRotationCenterX, mRotationCenterY)
	 * instead of the local origin, with z left at zero.
	 */
	protected void applyRotation(GLState pGLState){
		float rotation  = mRotation;
		float xRotation = mXRotation;
		float yRotation = mYRotation;
		
		if (xRotation != 0.0f){
			final float rotationCenterX = this.mRotationCenterX;
			final float rotationCenterY = this.mRotationCenterY;
			pGLState.translateModelViewGLMatrixf(+rotationCenterX, +rotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(xRotation, 1, 0, 0);
			pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
		}
		
		if (yRotation != 0.0f){
			final float rotationCenterX = this.mRotationCenterX;
			final float rotationCenterY = this.mRotationCenterY;
			pGLState.translateModelViewGLMatrixf(+rotationCenterX, +rotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(yRotation, 0, 1, 0);
			pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
		}
		
		if (rotation != 0.0f){
			final float rotationCenterX = this.mRotationCenterX;
			final float rotationCenterY = this.mRotationCenterY;
			pGLState.translateModelViewGLMatrixf(+rotationCenterX, +rotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(rotation, 0, 0, 1);
			pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
		}
	}
	
	@Override
	public boolean isXRotated() {
		if (this.mXRotation != 0.0f){
			return true;
		}
		return false;
	}
	
	@Override
	public boolean isYRotated() {
		if (this.mYRotation != 0.0f){
			return true;
		}
		return false;
	}
	
	/**
	 * Z rotation is the inherited mRotation, so the inherited rotation check is reused.
	 */
	@Override
	public boolean isZRotated(){
		return this.isRotated();
	}
}
