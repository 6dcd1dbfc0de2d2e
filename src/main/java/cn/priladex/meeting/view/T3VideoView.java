/*
 * Shows one video stream in a FrameLayout whose inflated layout holds a texture renderer, name,
 * sign and info labels, and a no-video background. A VideoRenderer is bound to the texture view,
 * and setVideoByDeviceId switches between the picture and the background depending on whether the
 * renderer keeps a video id. Every touch goes first to a GestureDetector, which passes single and
 * double taps to an optional callback. Touches also go to a ScaleGestureDetector for pinch zoom,
 * and one-finger drags pan the zoomed picture within limits set by the scale. The committed zoom,
 * scaleSum, is shared by the touch handler and the scale listener, and it decides whether
 * MeetingActivity's static view pager may scroll.
 */
package cn.priladex.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priladex.avd.MVideo;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.avd.VideoRenderer;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.util.DensityUtil;
import cn.priladex.meeting.util.StringUtils;

import tee3.webrtc.RendererCommon;
import tee3.webrtc.TextureViewRenderer;

public class T3VideoView extends FrameLayout {

	private static final String TAG = "T3VideoView";
	public TextureViewRenderer glView;
	private VideoRenderer mRenderer;
	public TextView tvUserName;
	private TextView tvVideoInfo;
	public LinearLayout llVovideoBg;
	private User user;
	/**
	 * When false, onTouchEvent skips the scale detector at its end and returns true.
	 */
	private boolean isCanMove = true;
	public TextView tvViewSign;
	/**
	 * Records the last value passed to setNameViewRight.
	 */
	public boolean isRight = false;
	private String name = "";

	public void setName(String name)
	{
		this.name = name;
	}

	public T3VideoView(Context context) {
		this(context, null);
	}

	public T3VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public T3VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// attachToRoot is true, so the inflated children become children of this view and the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.t3videoview, this, true);
		glView = findViewById(R.id.gl_view);
		tvUserName = findViewById(R.id.tv_username);
		llVovideoBg = findViewById(R.id.ll_novideo_bg);
		tvViewSign = findViewById(R.id.tv_sign);
		tvVideoInfo = findViewById(R.id.tv_video_info);
		Tlog.d(TAG, "init context:" + context + " glView:" + glView);
		// 创建 Video 渲染对象
		mRenderer = new VideoRenderer(glView);
		// 设置显示方式
		mRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
		// 设置自动旋转
		mRenderer.setAutoRotation(MVideo.isAutoRotation());

		// 设置首帧回调函数
		mRenderer.setFirstFrameCallback(new VideoRenderer.FirstFrameCallback() {
			@Override
			public void onFirstFrameArrived(VideoRenderer renderer) {
			}
		});

		WindowManager wm = (WindowManager) getContext()
			.getSystemService(Context.WINDOW_SERVICE);

		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		// The two detectors are assigned here. Their field initializers, which set them to null,
		// run after the super constructor but before init, so they do not overwrite these values.
		scaleGestureDetector = new ScaleGestureDetector(getContext(), new SimpleScaleGestureListener());

		gestureDetector = new GestureDetector(context, new SimpleGestureListener());
	}

	/**
	 * Only true changes layout: the sign, name and info labels are aligned to the parent's right
	 * with 5dp right and bottom margins. False only records the flag. The casts require these
	 * labels to sit in a RelativeLayout in the inflated layout.
	 */
	public void setNameViewRight(boolean isright)
	{
		this.isRight = isright;
		if(isright)
		{
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvViewSign.getLayoutParams();
			layoutParams2.setMargins(0, 0, DensityUtil.dip2px(N2MApplication.getContextObject(), 5), DensityUtil.dip2px(N2MApplication.getContextObject(), 5));
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tvViewSign.setLayoutParams(layoutParams2);

			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvUserName.getLayoutParams();
			layoutParams1.setMargins(0, 0, DensityUtil.dip2px(N2MApplication.getContextObject(), 5), DensityUtil.dip2px(N2MApplication.getContextObject(), 5));
			layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tvUserName.setLayoutParams(layoutParams1);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvVideoInfo.getLayoutParams();
			layoutParams.setMargins(0, 0, DensityUtil.dip2px(N2MApplication.getContextObject(), 5), DensityUtil.dip2px(N2MApplication.getContextObject(), 5));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tvVideoInfo.setLayoutParams(layoutParams);
		}
	}
	public void showVideoInfo(boolean isShow) {
		if (isShow) {
			tvVideoInfo.setVisibility(View.VISIBLE);
		} else {
			tvVideoInfo.setVisibility(View.GONE);
		}
	}

	public void updateVideoInfo(String str) {
		tvVideoInfo.setText(str);
	}

	/**
	 * After this, glView is null, so setVideoByDeviceId and setVisibility skip their texture view
	 * steps. mRenderer is kept, so hasVideo and getVideoId still query it.
	 */
	public void dispose() {
		// 释放资源
		if (mRenderer != null) {
			mRenderer.dispose();
		}
		glView = null;
	}

	/**
	 * True when the renderer holds an id that StringUtils treats as non-empty. The touch handler
	 * ignores drags and pinches while this is false.
	 */
	public boolean hasVideo() {
		return StringUtils.isNotEmpty(mRenderer.getVideoId());
	}

	public String getVideoId() {
		return mRenderer.getVideoId();
	}

	/**
	 * Returns an empty string rather than null when no user is set.
	 */
	public String getUserIdByT3View(){
		return user !=null ? user.getUserId() :"";
	}


	public User getUser() {
		return user != null?user:null;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setVideoByDeviceId(String videoId) {
		if (StringUtils.isEmpty(videoId)) {
			llVovideoBg.setVisibility(VISIBLE);
			mRenderer.fillBlack();
			mRenderer.setVideoId("");
			if (glView != null) {
				// 可以通过设置 TextureViewRenderer 的显示与隐藏，实现首帧显示控制的效果
				glView.setVisibility(View.GONE);
			} else {
				return;
			}
		} else {
			mRenderer.setVideoId(videoId);
			// Reads the id back from the renderer instead of trusting videoId, so the picture is
			// shown only if the renderer kept the id. Otherwise the background is shown over a
			// black frame.
			if (hasVideo()) {
				llVovideoBg.setVisibility(GONE);
				if (glView != null) {
					glView.setVisibility(View.VISIBLE);
				}
			} else {
				llVovideoBg.setVisibility(VISIBLE);
				mRenderer.fillBlack();
				if (glView != null) {
					glView.setVisibility(View.GONE);

				}
				mRenderer.fillBlack();
			}

		}
	}

	public VideoRenderer getRender(){
		return this.mRenderer;
	}

	/**
	 * Mirrors the visibility onto the texture view. For example, setVisibility(VISIBLE) also shows
	 * glView after setVideoByDeviceId has hidden it.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (glView != null) {
			glView.setVisibility(visibility);
		}
	}

	public void setZOrderOnTop(boolean OnTop) {
	}

	float scale = 0;
	int rawX = 0;
	int rawY = 0;
	int lastX = 0;
	int lastY = 0;
	/**
	 * Running pan total in pixels. onTouchEvent keeps it within ±(orgWidth·scaleSum/2 −
	 * orgWidth/2) of the renderer's size. It is reset to zero by cleanZoom and at the end of each
	 * pinch.
	 */
	int offsetX;
	int offsetY;
	int width;
	int height;
	/**
	 * Set to this view's size when a second finger lands and cleared on ACTION_UP. The pan limits
	 * use the renderer's orgWidth and orgHeight instead.
	 */
	int orgWidth;
	int orgHeight;
	private long count;
	private GestureDetectorCallBack gestureDetectorCallBack;
	private boolean isActionMove;
	private TouchViewCallBack touchViewCallBack;

	/**
	 * When false, onTouchEvent still feeds the tap detector but skips dragging and zooming.
	 */
	public void enableHandleTouchEvent(boolean isHandleTouchEvent) {
		isInterceptTouchEvent = isHandleTouchEvent;
	}

	/**
	 * 手势移动平移事件回调
	 */
	public interface TouchViewCallBack {
		/**
		 * 平移事件结束发出回调
		 *
		 * @param isStateDisappared
		 *            是否动作结束隐藏状态栏和标题栏
		 * @return 动作隐藏标记 true 为隐藏标题栏状态栏 false 反之
		 */
		boolean onTouchViewEvent(boolean isStateDisappared);

	}

	public void setTouchViewCallBack(TouchViewCallBack touchViewCallBack) {
		this.touchViewCallBack = touchViewCallBack;

	}

	/**
	 * Resets the scale to 1 and clears the pan totals. The pager's no-scroll flag is left alone;
	 * the next one-finger ACTION_DOWN clears it because scaleSum is then 1.
	 */
	public void cleanZoom() {
		offsetX = 0;
		offsetY = 0;
		scaleSum = 1.0f;
		if (mRenderer != null)
			mRenderer.setScale(1.0f);
	}

	public void setGestureDetectorCallBack(
		GestureDetectorCallBack gestureDetectorCallBack) {
		this.gestureDetectorCallBack = gestureDetectorCallBack;
	}

	/**
	 * 手势监听回调
	 *
	 */
	public interface GestureDetectorCallBack {
		/**
		 * 双击回调
		 *
		 * @param isStateDisappared
		 *            是否动作结束隐藏状态栏和标题栏
		 * @return 动作隐藏标记 true 为隐藏标题栏状态栏 false 反之
		 */
		boolean OnGestureDetectorCallBack(boolean isStateDisappared);

		/**
		 * 单击事件回调
		 * @param v 当前点击t3view
		 */
		void onSingleTapConfirmed(View v);

	}

	/**
	 * 自定义手势监听实现
	 *
	 */
	private class SimpleGestureListener extends
		GestureDetector.SimpleOnGestureListener {

		/**
		 * GestureDetector reports this only after the double-tap timeout, so a double tap does not
		 * also produce a single-tap callback.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (gestureDetectorCallBack != null) {
				gestureDetectorCallBack.onSingleTapConfirmed(T3VideoView.this);
			}

			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (gestureDetectorCallBack != null) {
				// The boolean returned by the callback is ignored.
				gestureDetectorCallBack.OnGestureDetectorCallBack(true);
			}
			return true;
		}

	}

	public boolean isInterceptTouchEvent = true;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;

	ScaleGestureDetector scaleGestureDetector = null;
	/**
	 * 0 means idle. MODE_DRAG is set on the first finger and MODE_ZOOM once two fingers are down.
	 */
	private int mode = 0;
	/**
	 * Committed zoom, from 1.0 to 4.0. It changes only in onScaleEnd and cleanZoom; onScale
	 * previews a scale without storing it.
	 */
	private float scaleSum = 1.0f;
	/**
	 * Runs after the super constructor, so getContext() is already set.
	 */
	private float touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	private GestureDetector gestureDetector = null;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tap detector is fed before any early return, so taps and double taps are reported
		// even with no video or with touch handling disabled.
		gestureDetector.onTouchEvent(event);

		// These locals shadow the fields. They hold the clamped delta of one move step, while
		// this.offsetX and this.offsetY hold the running total.
		int offsetX = 0;
		int offsetY = 0;
		// Returns true so the view keeps receiving the rest of the gesture.
		if (!isInterceptTouchEvent || !hasVideo()){
			return true;
		}

		if ( mRenderer == null || mRenderer.viewRenderer == null) {
			return true;
		}
		rawX = (int) event.getRawX();
		rawY = (int) event.getRawY();

		// ACTION_MASK strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:// 单点触摸
				isActionMove = false;
				mode = MODE_DRAG;
				lastX = rawX;
				lastY = rawY;
				// While zoomed, the pager is locked so a one-finger drag pans the picture instead
				// of turning the page.
				if (MeetingActivity.viewPager!=null&&event.getPointerCount()==1) {// 单指按下时，缩放比例不为1则禁止Viewpager滑动
					MeetingActivity.viewPager.setNoScroll(scaleSum!=1.0f);
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() >= 2) {
					// 多点触摸
					mode = MODE_ZOOM;
					orgWidth = getWidth();
					orgHeight = getHeight();

				}

				break;

			case MotionEvent.ACTION_MOVE:
				// 位移小于 touchSlop 时不视为移动
				if (!(Math.abs(rawX
					- lastX) < touchSlop && Math.abs(rawY
					- lastY) < touchSlop)) {
					// Marks the gesture as a move, so ACTION_UP will not treat it as a tap.
					isActionMove = true;
					if (mode == MODE_DRAG) {
						if (scaleSum != 1.0f) {
							offsetX = rawX - lastX;
							offsetY = rawY - lastY;
							// Example: with orgWidth 1000 and scaleSum 2, the limit is 1000·2/2 −
							// 500 = 500. If this.offsetX is 450 and the step is +100, the step
							// becomes 50 and the total is clamped to 500.
							if (this.offsetX + offsetX < (-mRenderer.viewRenderer.orgWidth
								* scaleSum / 2 + (mRenderer.viewRenderer.orgWidth >> 1))) {
								offsetX = (int) (-mRenderer.viewRenderer.orgWidth
									* scaleSum / 2 + mRenderer.viewRenderer.orgWidth
									/ 2 - this.offsetX);
								this.offsetX = (int) (-mRenderer.viewRenderer.orgWidth
									* scaleSum / 2 + mRenderer.viewRenderer.orgWidth / 2);
							} else if (this.offsetX + offsetX > mRenderer.viewRenderer.orgWidth
								* scaleSum
								/ 2
								- (mRenderer.viewRenderer.orgWidth >> 1)) {
								offsetX = (int) (mRenderer.viewRenderer.orgWidth
									* scaleSum / 2 - this.offsetX - mRenderer.viewRenderer.orgWidth
									/ 2);
								this.offsetX = (int) (mRenderer.viewRenderer.orgWidth
									* scaleSum / 2 - mRenderer.viewRenderer.orgWidth / 2);
							} else {
								this.offsetX += offsetX;
							}

							// Vertical pan is bounded as the horizontal one is, by the scale.
							int boundY = (int) (mRenderer.viewRenderer.orgHeight * scaleSum / 2
								- mRenderer.viewRenderer.orgHeight / 2);
							// Example: with orgHeight 600 and scaleSum 1.5, boundY is 450 − 300 =
							// 150, so the vertical total stays within ±150.
							if (this.offsetY + offsetY < -boundY) {
								offsetY = -boundY
									- this.offsetY;
								this.offsetY = -boundY;
							} else if (this.offsetY + offsetY > boundY) {
								offsetY = boundY
									- this.offsetY;
								this.offsetY = boundY;
							} else {
								this.offsetY += offsetY;
							}

							// The renderer gets only this step's clamped delta. Moving lastX and
							// lastY here makes the next step relative to this event.
							mRenderer.setOffset(offsetX, offsetY);
							lastX = rawX;
							lastY = rawY;
						}
					}
				}

				break;

			case MotionEvent.ACTION_UP:// 离开点抬起
				// Counts as a tap only if the finger stayed within touchSlop and no move was ever
				// flagged. The flag matters because lastX and lastY follow the finger while
				// panning.
				mode = 0;
				if ((Math.abs(rawX
					- lastX) < touchSlop && Math.abs(rawY
					- lastY) < touchSlop)) {

					// 单击隐藏状态栏标题栏
					if (touchViewCallBack != null&&!isActionMove) {
						touchViewCallBack.onTouchViewEvent(true);
					}

				}
				orgWidth = 0;
				orgHeight = 0;
				// The pager is released only when not zoomed, so it stays locked after a pinch
				// that ends above 1.
				if (scaleSum==1.0f&&MeetingActivity.viewPager!=null) {
					MeetingActivity.viewPager.setNoScroll(false);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Ends zoom mode. The remaining finger does not pan until a new ACTION_DOWN sets
				// MODE_DRAG.
				mode = 0;
				break;
			default:
				break;
		}
		// The scale detector runs after mode is updated, so onScale already sees MODE_ZOOM from
		// POINTER_DOWN.
		if (isCanMove && scaleGestureDetector != null) {
			return scaleGestureDetector.onTouchEvent(event);
		}

		return true;
	}

	/**
	 * 自定义手势监听实现
	 *
	 */
	private class SimpleScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Because onScale returns false, the detector keeps measuring from the start of the
			// pinch. getScaleFactor is therefore the whole pinch's factor, both here and in
			// onScaleEnd. Example: with scaleSum 2 and fingers spread 1.5×, the preview scale is
			// 3.0. Values up to 1.1 snap to 1.0, and values from 4.0 up are capped at 4.0.
			float newScale = detector.getScaleFactor() * scaleSum;
			if (mode == 2) {
				if (newScale <= 1.1f) {
					newScale = 1.0f;
				} else if (newScale >= 4.0f) {
					newScale = 4.0f;
				}
				mRenderer.setScale(newScale);
			}
			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// Commits the clamped scale. The pan totals are zeroed, so later drags are bounded
			// from the centre.
			scaleSum *= detector.getScaleFactor();
			if (scaleSum <= 1.1f) {
				scaleSum = 1.0f;
			} else if (scaleSum >= 4.0f) {
				scaleSum = 4.0f;
			}
			offsetX = 0;
			offsetY = 0;
		}

	}

}
