/*
 * Plays an animated GIF from a file path as a Drawable by showing one decoded frame bitmap at a
 * time. Building GifState creates a decoder for the path and posts a ParseTask to the e_2.R()
 * thread. That task parses the file if needed, reads the frame count and per-frame delays, and
 * starts loadFrame(0). loadFrame then reschedules itself on the same thread after each frame's
 * delay, swapping currentDrawable and keeping the previous frame. draw, sizing, alpha and color
 * filter all pass through to currentDrawable and do nothing, or return -1, before the first frame
 * arrives. Other threads can block in e() on lock until that first frame exists, and g() pauses or
 * resumes the frame loop.
 */
package com.miui.zeus.b.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;

import com.miui.zeus.utils.c_2;
import com.miui.zeus.utils.e_2;
import com.miui.zeus.utils.p;
import com.miui.zeus.utils.q;

import java.io.File;
import java.io.FileInputStream;

public class b
  extends Drawable
{
  /**
   * Used by e() when the caller passes a timeout of zero or less.
   */
  private static final long DEFAULT_WAIT_MS = q.bB * 2;
  private static final String TAG = "GifDrawable";
  /**
   * Read by the scheduled next-frame task; when it is false, the next frame index goes into
   * heldFrame instead of being loaded.
   */
  boolean enabled;
  private String filePath;
  /**
   * The monitor that e() waits on and that loadFrame notifies when the first frame is set.
   */
  private Object lock = new Object();
  b.GifState state;
  
  public b(String filePath)
  {
    this(filePath, true);
  }
  
  public b(String filePath, boolean enabled)
  {
    this.filePath = filePath;
    // filePath must be assigned before this line, because GifState's decoder field and ParseTask
    // read b.this.filePath. Creating the state also posts parsing, so decoding starts at
    // construction.
    this.state = new GifState();
    this.enabled = enabled;
  }
  
  public void draw(Canvas canvas)
  {
    Drawable drawable = this.state.currentDrawable;
    if (drawable != null)
    {
      Rect bounds = drawable.getBounds();
      com.miui.zeus.logger.d.a(TAG, "the currentDrawable bound is " + bounds);
      // loadFrame sizes each new frame to its intrinsic size, so on the first draw of each frame
      // it is stretched to this drawable's bounds.
      if (this.state.boundsChanged(bounds))
      {
        com.miui.zeus.logger.d.a(TAG, "the gifdrawable bound is " + getBounds());
        drawable.setBounds(getBounds());
      }
      drawable.draw(canvas);
    }
  }
  
  public int getIntrinsicHeight()
  {
    Drawable drawable = this.state.currentDrawable;
    if (drawable == null) {
      // -1 tells callers there is no intrinsic size until the first frame has loaded.
      return -1;
    }
    return drawable.getIntrinsicHeight();
  }
  
  public int getIntrinsicWidth()
  {
    Drawable drawable = this.state.currentDrawable;
    if (drawable == null) {
      return -1;
    }
    return drawable.getIntrinsicWidth();
  }
  
  public int getOpacity()
  {
    Drawable drawable = this.state.currentDrawable;
    if (drawable == null) {
      // Nothing is drawn until the first frame has loaded.
      return PixelFormat.TRANSPARENT;
    }
    return drawable.getOpacity();
  }
  
  public void invalidateSelf()
  {
    // loadFrame reaches invalidateSelf from the e_2.R() thread, so the superclass call is put in a
    // Runnable and handed to p.a.
    p.a(new Runnable()
    {
      public void run()
      {
        b.super.invalidateSelf();
      }
    });
  }
  
  public void setAlpha(int alpha)
  {
    Drawable drawable = this.state.currentDrawable;
    if (drawable != null) {
      drawable.setAlpha(alpha);
    }
  }
  
  public void setColorFilter(ColorFilter colorFilter)
  {
    Drawable drawable = this.state.currentDrawable;
    if (drawable != null) {
      drawable.setColorFilter(colorFilter);
    }
  }
  
  // Disabling holds the current frame; enabling again goes on from the frame that was held back.
  public void g(boolean enabled)
  {
    this.enabled = enabled;
    if (enabled) {
      // Runs on e_2.R(), the same thread as the next-frame task, so heldFrame is never touched
      // concurrently. If nothing was held, for example g(true) while already playing, no second
      // loop is started.
      e_2.R().post(new com.miui.zeus.utils.d.a(TAG, "Resume the gif failed")
      {
        protected void execute()
          throws Exception
        {
          int frame = b.this.state.heldFrame;
          b.this.state.heldFrame = -1;
          if (frame >= 0) {
            b.this.state.loadFrame(frame);
          }
        }
      });
    }
  }
  
  // Off the decoder thread, waits until the first frame is available or the timeout passes.
  public void e(long timeoutMs)
  {
    com.miui.zeus.utils.a.a.ai();
    // On the e_2.R() thread, waiting would block the thread that loads the first frame, so the
    // wait is skipped there.
    if (Looper.myLooper() != e_2.R().getLooper()) {
      synchronized (this.lock)
      {
        try
        {
          // The check and the wait both happen while holding lock, and loadFrame notifies under
          // the same lock. So a first frame set after the check still wakes this wait.
          if (this.state.currentDrawable == null)
          {
            // For example, e(0) waits DEFAULT_WAIT_MS (twice q.bB) and e(500) waits 500 ms.
            long timeout = timeoutMs <= 0L ? DEFAULT_WAIT_MS : timeoutMs;
            this.lock.wait(timeout);
          }
        }
        catch (Exception e)
        {
          com.miui.zeus.logger.d.b(TAG, "Checking the gif is ready failed.", e);
        }
      }
    }
  }
  
  protected class GifState
    extends Drawable.ConstantState
  {
    /**
     * Created once per state for filePath; ParseTask locks it while feeding it the file.
     */
    private com.miui.zeus.b.a.a decoder = com.miui.zeus.b.a.a.ap(b.this.filePath);
    /**
     * The frame shown before the current one. Its bitmap is recycled at the next successful load,
     * not when it is replaced.
     */
    private Drawable previousDrawable;
    private Drawable currentDrawable;
    int frameCount;
    private int[] frameDelays;
    // The frame that a disabled drawable did not load, or -1. Used on the e_2.R() thread only.
    private int heldFrame = -1;
    
    private GifState()
    {
      e_2.R().post(new ParseTask());
    }
    
    private boolean boundsChanged(Rect bounds)
    {
      // A null rect counts as empty, so when this drawable's bounds are also empty it is seen as
      // unchanged.
      Rect ownBounds = b.this.getBounds();
      if (bounds == null) {
        bounds = new Rect();
      }
      return !bounds.equals(ownBounds);
    }
    
    /**
     * Shows frame paramInt, then schedules the next frame after this frame's delay and wraps
     * around. With frameCount 3, frame 2 is followed by (2+1)%3 = 0, and the loop runs while the
     * drawable is enabled.
     */
    final void loadFrame(final int frame)
    {
      com.miui.zeus.utils.a.a.ai();
      // If the bitmap is missing or already recycled, no next frame is scheduled and the animation
      // stops on the last frame shown.
      Bitmap bitmap = com.miui.zeus.utils.a.d.getBitmap(this.decoder.p(frame).getAbsolutePath());
      if ((bitmap != null) && (!bitmap.isRecycled()))
      {
        // Recycles the bitmap from two loads back, so the frame just replaced stays valid. When
        // frames 0, 1 and 2 load in turn, loading 2 recycles frame 0's bitmap and leaves 1 and 2
        // alive.
        if ((this.previousDrawable != null) && (this.previousDrawable instanceof BitmapDrawable))
        {
          Bitmap previousBitmap = ((BitmapDrawable) this.previousDrawable).getBitmap();
          if ((previousBitmap != null) && (!previousBitmap.isRecycled())) {
            previousBitmap.recycle();
          }
        }
        this.previousDrawable = this.currentDrawable;
        this.currentDrawable = new BitmapDrawable(e_2.getApplicationContext().getResources(), bitmap);
        this.currentDrawable.setBounds(0, 0, this.currentDrawable.getIntrinsicWidth(), this.currentDrawable.getIntrinsicHeight());
        // Wakes threads blocked in e() only when the first frame arrives, once currentDrawable
        // holds it.
        if ((this.previousDrawable == null) && (bitmap != null)) {
          synchronized (b.this.lock)
          {
            b.this.lock.notifyAll();
          }
        }
        // Asks the view to redraw, which calls draw() with the new currentDrawable.
        b.this.invalidateSelf();
        // isFrameSetReady guarantees frameDelays.length == frameCount, so frame is always a
        // valid index.
        int delay = this.frameDelays[frame];
        e_2.R().postDelayed(new com.miui.zeus.utils.d.a(TAG, "Calculate the next level")
        {
          protected void execute()
            throws Exception
          {
            int next = (frame + 1) % GifState.this.frameCount;
            if (b.this.enabled) {
              GifState.this.loadFrame(next);
            } else {
              // Stored instead of loaded, so the loop stops here until g(true) loads this frame.
              GifState.this.heldFrame = next;
            }
          }
        }, delay);
      }
    }
    
    private boolean isFrameSetReady()
    {
      // For example, a decoder that reports 10 frames but only 9 delays is not ready, and then no
      // frame is ever loaded.
      return (this.decoder.isReady()) && (this.frameDelays != null) && (this.frameDelays.length > 0) && (this.frameCount == this.frameDelays.length);
    }
    
    public Drawable newDrawable()
    {
      // Returns this same instance rather than a new one, so every user of the constant state
      // shares one animation.
      return b.this;
    }
    
    public int getChangingConfigurations()
    {
      return 0;
    }
    
    private class ParseTask
      extends com.miui.zeus.utils.d.a
    {
      public ParseTask()
      {
        super(TAG, "Parse the gif file[" + b.this.filePath + "] failed.");
      }
      
      // Removes expired cache directories.
      private void clearOldCache()
      {
        File[] files = new File(com.miui.zeus.b.a.a.eK).listFiles();
        if (!c_2.b(files)) {
          for (int i = 0; i < files.length; i++)
          {
            File file = files[i];
            long modifyTime = file.lastModified();
            com.miui.zeus.logger.d.a(TAG, "modifyTime = " + modifyTime);
            if ((file != null) && (file.isDirectory()) && (q.b(modifyTime, q.bF * 7))) {
              com.miui.zeus.utils.g.a.a(file);
            }
          }
        }
      }
      
      protected void execute()
        throws Exception
      {
        clearOldCache();
        FileInputStream inputStream = null;
        try
        {
          // A decoder that is already ready skips reading the file, and the frame count and delays
          // come straight from it.
          if (!GifState.this.decoder.isReady())
          {
            // An empty path or a missing file ends the task without a frame, so draw shows nothing
            // and e() waits its full timeout.
            if (TextUtils.isEmpty(b.this.filePath)) {
              return;
            }
            File file = new File(b.this.filePath);
            if (!file.exists()) {
              return;
            }
            inputStream = new FileInputStream(file);
            synchronized (GifState.this.decoder)
            {
              GifState.this.decoder.c(inputStream);
            }
          }
          GifState.this.frameCount = GifState.this.decoder.bg();
          GifState.this.frameDelays = GifState.this.decoder.bh();
          // loadFrame(0) runs on this task's thread, which is the e_2.R() thread that all later
          // frames use.
          if (GifState.this.isFrameSetReady()) {
            GifState.this.loadFrame(0);
          }
        }
        catch (Exception e)
        {
          com.miui.zeus.logger.d.b(TAG, "Parse the gif file[" + b.this.filePath + "] by GifDecoder failed.", e);
        }
        finally
        {
          // Reached on every exit, including the early returns; inputStream is still null if the
          // file was never opened.
          com.miui.zeus.utils.g.b.a(inputStream);
        }
      }
    }
  }
}
