/*
 * Stand-in for the real-time SDK's whiteboard canvas (cn.priladex.avd), the maker's SDK that no
 * registry serves. It draws the board's strokes as plain lines and texts; while the draw tool is
 * shown, a drag makes a stroke and a tap asks for a text, each sent up as an annotation:
 * "id|L|x,y,x,y,..." or "id|T|x,y|text", with x and y as fractions of the view's size.
 */
package cn.priladex.avd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class WhiteboardDrawView extends View {

    public interface IUploadAnnotationInternalListener {
        void onUploadAddAnnotation(String boardId, String annotation);

        void onUploadRemoveAnnotation(String boardId, String annotationId);

        void onClearAnnotations(String boardId);

        void onUndo(String boardId);

        void onRedo(String boardId);
    }

    public interface IWhiteboardTouchEventNotify {
        void onStartZoomOperation();

        void onStopZoomOperation();

        void onSingleClick(boolean isClear);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> stroke = new ArrayList<>();
    private MWhiteboard.Whiteboard board;
    private LinkedList<String> lines = new LinkedList<>();
    private IUploadAnnotationInternalListener upload;
    private IWhiteboardTouchEventNotify touchNotify;
    private boolean intercept = true;
    private boolean drawToolVisible;
    private float textX, textY;

    public WhiteboardDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4);
        paint.setTextSize(32);
    }

    public void setParams(WhiteboardView parent, MWhiteboard.Whiteboard board, LinkedList<String> lines, boolean keepCurrent) {
        this.board = board;
        updateAnnotation(lines);
    }

    public void setUserId(String userId) {
    }

    public void setDrawType(WhiteboardView.DrawType drawType) {
    }

    public void setWhiteboardColor(int color) {
        setBackgroundColor(color);
    }

    public void setUpLoadAnnotationCallback(IUploadAnnotationInternalListener upload) {
        this.upload = upload;
    }

    public void setTouchEventNotify(IWhiteboardTouchEventNotify touchNotify) {
        this.touchNotify = touchNotify;
    }

    /** Drops the stroke being drawn. */
    public void clearPaint() {
        stroke.clear();
        invalidate();
    }

    /** Clears the board for everybody. */
    public void clear() {
        if (board != null && upload != null) {
            upload.onClearAnnotations(board._boardId);
        }
        invalidate();
    }

    public void release() {
        board = null;
        lines = new LinkedList<>();
        stroke.clear();
    }

    public void enableInterceptTouchEvent(boolean enable) {
        intercept = enable;
    }

    public boolean isInterceptTouchEvent() {
        return intercept;
    }

    public void setDrawToolViewVisible(boolean visible) {
        drawToolVisible = visible;
    }

    public void setToolType(WhiteboardToolView.DrawToolbarObj obj) {
        if (board == null || upload == null) {
            return;
        }
        if (obj.action == WhiteboardToolView.DrawToolbarObj.UNDO) {
            upload.onUndo(board._boardId);
        } else if (obj.action == WhiteboardToolView.DrawToolbarObj.CLEAR) {
            upload.onClearAnnotations(board._boardId);
        }
        invalidate();
    }

    /** Writes the text where the last tap was. */
    public void drawText(String text) {
        send("T|" + textX + "," + textY + "|" + text);
    }

    private void send(String body) {
        if (board != null && upload != null) {
            upload.onUploadAddAnnotation(board._boardId, UUID.randomUUID() + "|" + body);
        }
        invalidate();
    }

    public void annotationAdd(String boardId, String annotation) {
        invalidate();
    }

    public void annotationUpdate(String boardId, String annotation) {
        invalidate();
    }

    public void annotationDel(String boardId, String annotationId) {
        invalidate();
    }

    public void updateAnnotation(LinkedList<String> lines) {
        this.lines = lines == null ? new LinkedList<String>() : lines;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawToolVisible || board == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = event.getX() / getWidth();
        float y = event.getY() / getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroke.clear();
                stroke.add(x);
                stroke.add(y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                stroke.clear();
                if (touchNotify != null) {
                    touchNotify.onStartZoomOperation();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchNotify != null) {
                    touchNotify.onStopZoomOperation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!stroke.isEmpty()) {
                    stroke.add(x);
                    stroke.add(y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (stroke.size() > 2) {
                    StringBuilder sb = new StringBuilder("L|");
                    for (int i = 0; i < stroke.size(); i++) {
                        sb.append(i == 0 ? "" : ",").append(stroke.get(i));
                    }
                    stroke.clear();
                    send(sb.toString());
                } else if (!stroke.isEmpty()) {
                    stroke.clear();
                    textX = x;
                    textY = y;
                    if (touchNotify != null) {
                        touchNotify.onSingleClick(true);
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (String line : new ArrayList<>(lines)) {
            String[] parts = line.split("\\|", 4);
            if (parts.length < 3) {
                continue;
            }
            String[] xy = parts[2].split(",");
            if ("T".equals(parts[1]) && parts.length == 4 && xy.length == 2) {
                canvas.drawText(parts[3], Float.parseFloat(xy[0]) * getWidth(), Float.parseFloat(xy[1]) * getHeight(), paint);
            } else if ("L".equals(parts[1])) {
                drawPolyline(canvas, xy);
            }
        }
        String[] current = new String[stroke.size()];
        for (int i = 0; i < current.length; i++) {
            current[i] = String.valueOf(stroke.get(i));
        }
        drawPolyline(canvas, current);
    }

    private void drawPolyline(Canvas canvas, String[] xy) {
        for (int i = 2; i + 1 < xy.length; i += 2) {
            canvas.drawLine(Float.parseFloat(xy[i - 2]) * getWidth(), Float.parseFloat(xy[i - 1]) * getHeight(),
                    Float.parseFloat(xy[i]) * getWidth(), Float.parseFloat(xy[i + 1]) * getHeight(), paint);
        }
    }
}
