/*
 * Stand-in for the real-time SDK's MAnnotationInternal (cn.priladex.avd), the maker's SDK that no
 * registry serves: the strokes on each whiteboard, one list per board shared by the members of
 * the room in memory; every change is told to the other members.
 */
package cn.priladex.avd;

import java.util.Iterator;
import java.util.LinkedList;

public class MAnnotationInternal {

    public interface Listener {
        void onAnnotationAddNotifyStr(String boardId, String annotation);

        void onAnnotationUpdateNotifyStr(String boardId, String annotation);

        void onAnnotationDelNotify(String boardId, String annotationId);

        void onAnnotationClearNotify(String boardId, String annotations);
    }

    private final Room room;
    private Listener listener;

    MAnnotationInternal(Room room) {
        this.room = room;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private LinkedList<String> list(java.util.Map<String, LinkedList<String>> map, String boardId) {
        LinkedList<String> list = map.get(boardId);
        if (list == null) {
            list = new LinkedList<>();
            map.put(boardId, list);
        }
        return list;
    }

    /** The board's strokes; the same list for every member. */
    public LinkedList<String> getAnnotationList(String boardId) {
        return room.shared == null ? new LinkedList<String>() : list(room.shared.annotations, boardId);
    }

    void forget(String boardId) {
        if (room.shared != null) {
            room.shared.annotations.remove(boardId);
            room.shared.undone.remove(boardId);
        }
    }

    private interface Notice {
        void tell(Listener l);
    }

    private void tellOthers(final Notice notice) {
        for (final Room r : room.others()) {
            Room.post(() -> {
                if (r.annotation.listener != null) {
                    notice.tell(r.annotation.listener);
                }
            });
        }
    }

    public void addAnnotationObj(final String boardId, final String annotation) {
        if (!room.joined) {
            return;
        }
        getAnnotationList(boardId).add(annotation);
        list(room.shared.undone, boardId).clear();
        tellOthers(l -> l.onAnnotationAddNotifyStr(boardId, annotation));
    }

    /** Removes the strokes whose id (the text before the first '|') is the one given. */
    public void removeAnnotationObj(final String boardId, final String annotationId) {
        if (!room.joined) {
            return;
        }
        for (Iterator<String> it = getAnnotationList(boardId).iterator(); it.hasNext(); ) {
            if (it.next().startsWith(annotationId + "|")) {
                it.remove();
            }
        }
        tellOthers(l -> l.onAnnotationDelNotify(boardId, annotationId));
    }

    public void clearAnnotations(final String boardId) {
        if (!room.joined) {
            return;
        }
        getAnnotationList(boardId).clear();
        tellOthers(l -> l.onAnnotationClearNotify(boardId, ""));
    }

    public void undo(String boardId) {
        move(getAnnotationList(boardId), boardId, true);
    }

    public void redo(String boardId) {
        move(getAnnotationList(boardId), boardId, false);
    }

    private void move(LinkedList<String> strokes, final String boardId, boolean undo) {
        if (!room.joined) {
            return;
        }
        LinkedList<String> undone = list(room.shared.undone, boardId);
        LinkedList<String> from = undo ? strokes : undone;
        if (!from.isEmpty()) {
            (undo ? undone : strokes).add(from.removeLast());
            tellOthers(l -> l.onAnnotationClearNotify(boardId, ""));
        }
    }
}
