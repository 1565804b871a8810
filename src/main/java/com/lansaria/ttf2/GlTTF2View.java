/*
 * A GLSurfaceView that sends touch input to native code through j.native_on_touch and drives
 * native rendering through MyRenderer. onTouchEvent turns Android action codes into j's touch
 * constants. Pointer down and up events and per-pointer moves are sent immediately with their own
 * coordinates; other events fall through to a single call with the primary pointer's position. The
 * renderer callbacks run on the GL thread and call the native resume, resize and render functions,
 * guided by static flags on TapTheFrog2Activity. When debug is on, rendering uses a fixed 800x480
 * size and touch Y values are shifted to match.
 */
package com.lansaria.ttf2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GlTTF2View extends GLSurfaceView {
	private MyRenderer renderer = null;
	private boolean debug;
	private int realWidth;
	private int realHeight;
	private int debugWidth = 800;
	private int debugHeight = 480;
	/**
	 * Set true in onResume when the activity asks for a GL recreation, and reset to false by the
	 * constructor.
	 */
	public static boolean recreateGl;

	public GlTTF2View(Context context) {
		super(context);

		debug = false;
		recreateGl = false;

		renderer = new MyRenderer();

		// setRenderer starts the GL thread, so MyRenderer callbacks run there and not on the UI
		// thread.
		setRenderer(renderer);
		requestFocus();
		setFocusableInTouchMode(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The value -1 means nothing is sent: only positive values reach the call after the
		// switch. The literal codes 1 and 2 for cancel and outside are positive, so those events
		// are sent.
		int buttons = -1;
		switch( event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			buttons = j.ON_TOUCH_DOWN_TOUCH;
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			buttons = j.ON_TOUCH_POINTER_DOWN_TOUCH;
			
			// The pointer index is packed into the action bits. For example, ACTION_POINTER_DOWN
			// for index 1 is 0x0105; masking with 0xff00 gives 0x0100, and shifting right by 8
			// gives 1.
			int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> 
			MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			
			j.native_on_touch(buttons, event.getX(index), getEventY(event.getY(index)) );
			return true;
		}
		case MotionEvent.ACTION_UP:
			// Chooses the code by the id of the pointer at index 0: id 0 reports a primary up, and
			// any other id reports a pointer up.
			if(event.getPointerId(0) == 0)
				buttons = j.ON_TOUCH_UP_TOUCH;
			else
				buttons = j.ON_TOUCH_POINTER_UP_TOUCH;
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			buttons = j.ON_TOUCH_POINTER_UP_TOUCH;
			int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> 
			MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			
			// Index 0 is reported as the primary finger going up; any other index is reported as a
			// pointer going up.
			if(index != 0)
				buttons = j.ON_TOUCH_POINTER_UP_TOUCH;
			else
				buttons = j.ON_TOUCH_UP_TOUCH;
			
			j.native_on_touch(buttons, event.getX(index), getEventY(event.getY(index)) );
			return true;
		}
		case MotionEvent.ACTION_CANCEL:
			buttons = 1;
			break;
		case MotionEvent.ACTION_OUTSIDE:
			buttons = 2;
			break;
			// multitouch
		case MotionEvent.ACTION_MOVE:
			int pointerCount = event.getPointerCount();
			if(pointerCount > 0) {
				// Only pointer ids 0 and 1 are sent, as ON_TOUCH_MOVING and
				// ON_TOUCH_POINTER_MOVING; higher ids are dropped.
				for (int p=0; p<pointerCount; p++) {
					int fingerid = event.getPointerId(p);
					if(fingerid == 1)
						j.native_on_touch(j.ON_TOUCH_POINTER_MOVING, event.getX(p), getEventY(event.getY(p)));
					else if(fingerid == 0)
						j.native_on_touch(j.ON_TOUCH_MOVING, event.getX(p), getEventY(event.getY(p)));
				}
				return true;
			} else {
				buttons = j.ON_TOUCH_MOVING;
			}
			break;
		default:
			buttons = -1;

		}// end switch

		if(buttons > 0)
			j.native_on_touch(buttons, event.getX() , getEventY(event.getY()));
		return true;
	}

	private float getEventY(float y)
	{
		if(debug == true) 
		{
			// realHeight is set only in onSurfaceChanged with debug on. For example, a real height
			// of 720 shifts by 240, so y 600 becomes 360.
			return y - (realHeight-debugHeight);
		}
		return y;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("TTF_gl", "onAttachedToWindow");
		// The activity flag is copied into recreateGl and cleared, so each request is acted on
		// here once.
		if(TapTheFrog2Activity.needRecreateGl)
		{
			recreateGl = true;
			TapTheFrog2Activity.needRecreateGl = false;
		}
	}

	class MyRenderer implements Renderer {

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			j.native_gl_resume();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			int renderWidth, renderHeight;
			
			
			if(debug == true) 
			{
				realWidth = width;
				realHeight = height;
				renderWidth = debugWidth;
				renderHeight = debugHeight;
			}
			else {
				renderWidth = width;
				renderHeight = height;
			}
			 
			// A width of 480 or less, for example 480x320, sets useLowResolutionVideo; this code
			// never sets it back to false.
			if(renderWidth <= 480) {
				TapTheFrog2Activity.useLowResolutionVideo = true;
			}
			
			// resumeAlarm runs on the GL thread each time the surface changes, before native code
			// gets the new size.
			TapTheFrog2Activity.getActivity().resumeAlarm();
			
			j.native_gl_resize(renderWidth, renderHeight);

		}

		@Override
		public void onDrawFrame(GL10 gl) {
			// ExitSignal calls exitGame; Exit draws nothing; any other state renders, if enabled,
			// and then runs executeBanner once per frame.
			if(TapTheFrog2Activity.exitFlag == TapTheFrog2Activity.ExitFlag.ExitSignal) {
				TapTheFrog2Activity.exitGame();

			} else if(TapTheFrog2Activity.exitFlag != TapTheFrog2Activity.ExitFlag.Exit) {
				if(TapTheFrog2Activity.enableGLRender) {
					j.native_gl_render();
				}
				AddHelper.executeBanner();
			}
		}
	}
}
