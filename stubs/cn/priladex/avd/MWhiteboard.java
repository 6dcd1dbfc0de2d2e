/*
 * Stand-in for the real-time SDK's MWhiteboard (cn.priladex.avd), the maker's SDK that no
 * registry serves. Each member can share one whiteboard; every member's attached WhiteboardView
 * shows while a board is shared, and the strokes drawn on it go through MAnnotationInternal to
 * all.
 */
package cn.priladex.avd;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MWhiteboard {

    public static class Whiteboard {
        public String _boardId;
        public String userName;
        public String data;
        public int color;

        Whiteboard(String boardId, String userName, String data, int color) {
            this._boardId = boardId;
            this.userName = userName;
            this.data = data;
            this.color = color;
        }

        @Override
        public String toString() {
            return "Whiteboard: id=" + _boardId + ",user=" + userName;
        }
    }

    public interface Listener {
        void onCreateBoardNotify(Whiteboard whiteboard);

        void onRemoveBoardNotify(String boardId);

        void onUpdateBoardNotify(Whiteboard whiteboard);

        void onShareBoardNotify(Whiteboard whiteboard);

        void onCloseBoardNotify(String boardId);
    }

    private final Room room;
    private Listener listener;
    private Whiteboard local;
    private WhiteboardView view;
    private boolean toolbar = true;
    private WhiteboardView.IOnTouchEventListener touchListener;
    private WhiteboardView.IDrawToolbarListener drawToolListener;

    MWhiteboard(Room room) {
        this.room = room;
    }

    public static MWhiteboard getWhiteboard(Room room) {
        return room == null ? null : room.whiteboard;
    }

    public MWhiteboard showToolbar(boolean show) {
        toolbar = show;
        if (view != null) {
            view.showToolbar(show);
        }
        return this;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onAttachView(WhiteboardView view) {
        this.view = view;
        prepare();
        List<Whiteboard> boards = getSharedWhiteBoards();
        if (!boards.isEmpty()) {
            show(view, boards.get(0), room.annotation);
        }
    }

    private void prepare() {
        view.setUserId(room.userManager.getSelfUserId()).setAnnotationInternal(room.annotation);
        view.showToolbar(toolbar);
        view.setOnTouchEventListener(touchListener);
        view.setDrawToolViewVisibleListener(drawToolListener);
    }

    public void setOnTouchEventListener(WhiteboardView.IOnTouchEventListener l) {
        touchListener = l;
        if (view != null) {
            view.setOnTouchEventListener(l);
        }
    }

    public void setOnDrawToolVisibleListener(WhiteboardView.IDrawToolbarListener l) {
        drawToolListener = l;
        if (view != null) {
            view.setDrawToolViewVisibleListener(l);
        }
    }

    public WhiteboardView getWhiteboardView() {
        return view;
    }

    private void share(boolean created) {
        for (final Room r : room.members()) {
            final Whiteboard board = local;
            final boolean create = created;
            Room.post(() -> {
                if (r.whiteboard.view != null) {
                    show(r.whiteboard.view, board, r.annotation);
                }
                if (r.whiteboard.listener != null) {
                    if (create) {
                        r.whiteboard.listener.onCreateBoardNotify(board);
                    }
                    r.whiteboard.listener.onShareBoardNotify(board);
                }
            });
        }
    }

    /** The view shows only while a board is shared. */
    private static void show(WhiteboardView view, Whiteboard board, MAnnotationInternal annotation) {
        view.setParams(board, annotation, false);
        view.setVisibility(View.VISIBLE);
    }

    public void createLocalWhiteboard(String userName, String data, int color) {
        if (!room.joined || local != null) {
            return;
        }
        local = new Whiteboard(room.getRoomId() + "_board_" + room.userManager.getSelfUserId(), userName, data, color);
        share(true);
    }

    /** Shares this member's board again, as after a reconnection. */
    public void rebuildLocalWhiteboard() {
        if (room.joined && local != null) {
            share(false);
        }
    }

    public void closeLocalBoard() {
        if (local == null) {
            return;
        }
        final String boardId = local._boardId;
        local = null;
        room.annotation.forget(boardId);
        for (final Room r : room.members()) {
            Room.post(() -> {
                WhiteboardView v = r.whiteboard.view;
                if (v != null && v.getWhiteboard() != null && boardId.equals(v.getWhiteboard()._boardId)) {
                    v.release();
                    v.setVisibility(View.GONE);
                    r.whiteboard.prepare();
                }
                if (r.whiteboard.listener != null) {
                    r.whiteboard.listener.onCloseBoardNotify(boardId);
                    r.whiteboard.listener.onRemoveBoardNotify(boardId);
                }
            });
        }
    }

    /** Detaches the view. */
    public void release() {
        view = null;
    }

    public boolean hasWhiteboardShared() {
        return !getSharedWhiteBoards().isEmpty();
    }

    public boolean hasLocalWhiteboardShared() {
        return local != null;
    }

    public boolean isDrawToolVisible() {
        return view != null && view.toolView != null && view.toolView.isDrawToolViewVisible;
    }

    /** Whether the attached view shows a board. */
    public boolean isVisible() {
        return view != null && view.getWhiteboard() != null && view.getVisibility() == View.VISIBLE;
    }

    public List<Whiteboard> getSharedWhiteBoards() {
        List<Whiteboard> boards = new ArrayList<>();
        for (Room r : room.members()) {
            if (r.whiteboard.local != null) {
                boards.add(r.whiteboard.local);
            }
        }
        return boards;
    }
}
