// Stand-in for the GIF view library com.ant.liao.GifView (see the class comment and README).
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for the GIF view library (com.ant.liao.GifView): an ImageView, inflated from layouts,
 * that shows a GIF resource and plays its frames. The platform's android.graphics.Movie decodes
 * the GIF; a resource it cannot decode is shown as a still picture.
 */
public class GifView extends ImageView {
	/**
	 * 解码方式。COVER: the first frame shows at once as the cover while the rest plays; Movie
	 * decodes the whole GIF at once, so this is the only mode and setGifImageType just keeps it.
	 */
	public enum GifImageType {
		COVER
	}

	private Movie movie = null;
	private long start = 0;
	private GifImageType type = GifImageType.COVER;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie draws only on a software canvas
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setGifImage(int resId) {
		movie = null;
		InputStream in = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			movie = null;
			setImageResource(resId);
		} else {
			setImageDrawable(null);
		}
		start = 0;
		requestLayout();
		invalidate();
	}

	public void setGifImageType(GifImageType type) {
		this.type = type;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
				resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (start == 0) {
			start = now;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((now - start) % duration) : 0);
		// 当前帧缩放到整个视图
		canvas.save();
		canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (duration > 0) {
			postInvalidateDelayed(100);
		}
	}
}
