/*
 * Hosts a whiteboard made of three inflated child views (draw surface, drawing toolbar, text
 * input) and links them to an annotation store. setParams must run before drawing: it binds the
 * board, hands that board's annotation list to the draw view, and registers this view as listener
 * on every child. Local edits flow from the draw view through the upload, clear, undo and redo
 * callbacks into the store. Store notifications flow back out to the draw view. Touches are
 * claimed only while the draw view intercepts, and single taps then go to the outer touch listener
 * unless the drawing toolbar is showing.
 */
package cn.priladex.avd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.priladex.R;

import java.util.LinkedList;

public class WhiteboardView extends RelativeLayout implements
        MAnnotationInternal.Listener,
        WhiteboardToolView.DrawToolbarListener,
        WhiteboardDrawView.IUploadAnnotationInternalListener,
        WhiteboardDrawView.IWhiteboardTouchEventNotify,
        WhiteboardTextView.ITextChangedListener{
    private static final String TAG = "WhiteboardView";
    /**
     * Copied into the draw view only inside setParams, so calling setDrawType after setParams
     * takes effect on the next setParams.
     */
    private DrawType drawType = DrawType.KEEP_WIDTH_HEIGHT_RATIO;
    private MWhiteboard.Whiteboard whiteboard;
    private MAnnotationInternal annotationInternal;
    private String userId;
    /**
     * Kept here so a color set before the children are bound is still applied when setParams runs.
     */
    private int drawViewCanvasColor;
    private boolean isEnableDraw;
    private boolean showBgm;
    private Context context;
    private int screenWidth;
    private int screenHeight;
    /**
     * Last laid-out size; both are zeroed in setParams so the following onLayout always counts as
     * a size change.
     */
    private int calWidth;
    private int calHeight;
    private View view;
    public WhiteboardToolView toolView;
    public WhiteboardDrawView drawView;
    public WhiteboardTextView textView;

    public IDrawToolbarListener drawToolbarListener;
    private MyGestureDetectorListener myGestureDetectorListener;
    private GestureDetector gestureDetector;
    public IOnTouchEventListener touchEventListener;

    public interface OnViewCreatedListener{
        void onCreated();
    }

    public WhiteboardView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        // With attachToRoot true the inflater returns this layout itself, so the three lookups
        // search the children just attached to it.
        view = LayoutInflater.from(context).inflate(R.layout.cn_priladex_whiteboard_view, this, true);
        drawView = view.findViewById(R.id.drawView);
        toolView = view.findViewById(R.id.toolView);
        textView = view.findViewById(R.id.textView);
    }

    public void setWhiteboardColor(int color) {
        setDrawViewBackgroundColor(color);
    }

    /**
     * The color is stored even when drawView is null, so setParams can reapply it later.
     */
    public void setDrawViewBackgroundColor(int color) {
        this.drawViewCanvasColor = color;
        if (drawView != null) {
            drawView.setWhiteboardColor(drawViewCanvasColor);
        }
    }

    public WhiteboardView setDrawType(DrawType drawType) {
        Tlog.i(TAG, "setDrawType: " + drawType.name());
        this.drawType = drawType;
        return this;
    }

    /**
     * Setting the store here first means setParams keeps this one and ignores the store passed to
     * it.
     */
    protected WhiteboardView setAnnotationInternal(MAnnotationInternal annotationInternal) {
        this.annotationInternal = annotationInternal;
        this.annotationInternal.setListener(this);
        return this;
    }

    protected WhiteboardView setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    protected void setParams(MWhiteboard.Whiteboard whiteboard, MAnnotationInternal annotationInternal, boolean keepCurrent) {
        if (whiteboard == null){
            return;
        }
        this.whiteboard = whiteboard;
        // Only the first store is adopted; a later call with a different store keeps the old one.
        // Either this field or the argument must be non-null, because getAnnotationList is called
        // on it just below.
        if (this.annotationInternal == null){
            this.annotationInternal = annotationInternal;
            this.annotationInternal.setListener(this);
        }
        // Forces onLayout to see a change, e.g. 0x0 versus 1080x720, so the draw view is laid out
        // again for the new board.
        calWidth = 0;
        calHeight = 0;
        drawView.setParams(this, whiteboard, this.annotationInternal.getAnnotationList(this.whiteboard._boardId),
                keepCurrent);
        drawView.setUserId(userId);
        drawView.setWhiteboardColor(drawViewCanvasColor);
        drawView.setDrawType(drawType);
        drawView.setUpLoadAnnotationCallback(this);
        drawView.setTouchEventNotify(this);
        toolView.setDrawToolViewVisibleListener(this);
        textView.setTextChangedListener(this);
        // A new detector is created on each setParams; before the first call it is null and
        // onTouchEvent skips it.
        myGestureDetectorListener = new MyGestureDetectorListener();
        gestureDetector = new GestureDetector(context, myGestureDetectorListener);

        Tlog.i(TAG, "setParams, drawType: " + drawType.name() +
                ", whiteboardParams: " + whiteboard);
    }

    protected void clearPaint() {
        if (drawView != null){
            drawView.clearPaint();
        }
    }

    protected void clear() {
        if (null != drawView) {
            drawView.clear();
        }
    }

    /**
     * Drops the children and store, then inflates fresh children. Listeners and the board must be
     * bound again through setParams before use, and a new store will be adopted there. drawView
     * must still be set when this runs, since release is called on it directly.
     */
    protected void release(){
        removeAllViews();
        annotationInternal = null;
        drawView.release();
        drawView = null;
        toolView = null;
        textView = null;
        whiteboard = null;
        initView();
    }

    public void showToolbar(boolean isVisible){
        if (toolView != null){
            toolView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public MWhiteboard.Whiteboard getWhiteboard() {
        return whiteboard;
    }

    protected Context getViewContext() {
        return context;
    }

    /**
     * Needs setParams to have run, since both the store and the board are dereferenced.
     */
    protected LinkedList<String> getLines() {
        return annotationInternal.getAnnotationList(whiteboard._boardId);
    }

    public void setDrawToolViewVisibleListener(IDrawToolbarListener drawToolbarListener) {
        this.drawToolbarListener = drawToolbarListener;
    }

    /**
     * This flag decides whether onTouchEvent below claims touches and feeds the gesture detector.
     */
    public void enableInterceptTouchEvent(boolean enable){
        Tlog.i(TAG, "enableInterceptTouchEvent: " + enable +
                ", drawView: " + drawView);
        if (drawView != null){
            drawView.enableInterceptTouchEvent(enable);
        }
    }

    public int getCalWidth() {
        return calWidth;
    }

    public int getCalHeight() {
        return calHeight;
    }

    public enum DrawType{
        KEEP_WIDTH_HEIGHT_RATIO,
        FOLLOW_SETTING_SIZE,
        FOLLOW_SCREEN_ORIENTATION_SIZE,
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a real size change triggers a draw view relayout. For example, a first pass at
        // 1080x720 after setParams stores the size and requests layout, while a later pass at the
        // same size does nothing.
        if (calWidth != getWidth() || calHeight != getHeight()){
            calWidth = getWidth();
            calHeight = getHeight();
            drawView.requestLayout();
        }

        Tlog.i(TAG, "onLayout: " + calWidth + " * " + calHeight);
    }

    public void setOnTouchEventListener(IOnTouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    /**
     * While drawView intercepts, taps reach the gesture detector and this view takes the gesture.
     * Otherwise false is returned, so this view does not claim the event and it goes to the
     * parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isExecute = false;
        if (drawView != null && drawView.isInterceptTouchEvent()) {
            if (gestureDetector != null){
                gestureDetector.onTouchEvent(event);
            }
            // Returning true for the down event makes the framework send the rest of the gesture
            // here, even when no detector exists yet.
            return true;
        }
        return isExecute;
    }

    @Override
    public void onStartZoomOperation() {
        if (touchEventListener != null){
            touchEventListener.onStartZoomOperation();
        }
    }

    @Override
    public void onStopZoomOperation() {
        if (touchEventListener != null){
            touchEventListener.onStopZoomOperation();
        }
    }

    public class MyGestureDetectorListener extends  GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (touchEventListener != null){
                // While the drawing toolbar is open the tap is left unhandled and is not forwarded
                // as a single click.
                if (toolView.isDrawToolViewVisible){
                    //添加文本框
                    return false;
                }
                touchEventListener.onSingleClick();
                return true;
            }
            return false;
        }
    }

    public interface IOnTouchEventListener{
        void onStartZoomOperation();
        void onStopZoomOperation();
        void onSingleClick();
    }

    /**
     * Called by the draw view. When isClear is true and the toolbar is open, the tap opens text
     * input; in every other case it goes to the outer listener if one is set.
     */
    @Override
    public void onSingleClick(boolean isClear) {
        if (isClear && toolView.isDrawToolViewVisible) {
            textView.display();
        } else {
            if (touchEventListener != null){
                touchEventListener.onSingleClick();
            }
        }
    }

    /**
     * Text entered in the text view is passed to the draw view to be placed on the board.
     */
    @Override
    public void onText(String text) {
        drawView.drawText(text);
    }

    public interface IDrawToolbarListener {
        void isDrawToolbarVisibleNotify(boolean isDrawToolViewVisible);
    }

    @Override
    public void onAnnotationDelNotify(String boardId, String annotationId) {
        if (drawView != null) {
            drawView.annotationDel(boardId, annotationId);
        }
    }

    @Override
    public void onAnnotationAddNotifyStr(String boardId, String annotationStr) {
        if (drawView != null) {
            drawView.annotationAdd(boardId, annotationStr);
        }
    }

    @Override
    public void onAnnotationUpdateNotifyStr(String boardId, String annotationStr) {
        if (drawView != null) {
            drawView.annotationUpdate(boardId, annotationStr);
        }
    }

    /**
     * Rather than applying the payload, the draw view is redrawn from the store's full list for
     * the bound board.
     */
    @Override
    public void onAnnotationClearNotify(String boardId, String annotations) {
        if (drawView != null) {
            if (whiteboard != null) {
                drawView.updateAnnotation(
                        annotationInternal.getAnnotationList(whiteboard._boardId));
            }
        }
    }

    @Override
    public void onToolbarListener(WhiteboardToolView.DrawToolbarObj drawToolbarObj) {
        if (drawView != null) {
            drawView.setToolType(drawToolbarObj);
        }
    }

    /**
     * The visibility change is sent to both the draw view and the outer toolbar listener.
     */
    @Override
    public void isDrawToolbarVisible(boolean isDrawToolViewVisible) {
        if (drawView != null) {
            drawView.setDrawToolViewVisible(isDrawToolViewVisible);
        }
        if (drawToolbarListener != null){
            drawToolbarListener.isDrawToolbarVisibleNotify(isDrawToolViewVisible);
        }
    }

    /**
     * Strokes finished locally are recorded in the store; after release the store is null and the
     * edit is dropped.
     */
    @Override
    public void onUploadAddAnnotation(String boardId, String annotationStr) {
        if (annotationInternal != null) {
            annotationInternal.addAnnotationObj(boardId, annotationStr);
        }
    }

    @Override
    public void onUploadRemoveAnnotation(String boardId, String annotationId) {
        if (annotationInternal != null) {
            annotationInternal.removeAnnotationObj(boardId, annotationId);
        }
    }

    @Override
    public void onClearAnnotations(String boardId) {
        if (annotationInternal != null) {
            annotationInternal.clearAnnotations(boardId);
        }
    }

    /**
     * The store undoes for the given board, then the draw view is redrawn from the bound board's
     * list. Nothing happens until both the store and the board are set.
     */
    @Override
    public void onUndo(String boardId) {
        if (annotationInternal != null && whiteboard != null) {
            annotationInternal.undo(boardId);
            drawView.updateAnnotation(annotationInternal.getAnnotationList(whiteboard._boardId));
        }
    }

    @Override
    public void onRedo(String boardId) {
        if (annotationInternal != null && whiteboard != null) {
            annotationInternal.redo(boardId);
            drawView.updateAnnotation(annotationInternal.getAnnotationList(whiteboard._boardId));

        }
    }
}
