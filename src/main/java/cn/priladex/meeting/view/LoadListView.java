/*
 * Listens to its own scrolling and, when the last item comes into view, asks the listener once to
 * load more; isLoading blocks further requests until loadComplete(). The view sets itself as
 * scroll listener, so another setOnScrollListener call would replace it and stop these requests.
 */
package cn.priladex.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底部时通过 ILoadListener.onLoad() 加载更多，加载完成后调用 loadComplete()。
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    public interface ILoadListener {
        void onLoad();
    }

    private ILoadListener loadListener;
    private boolean isLoading;

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setInterface(ILoadListener listener) {
        this.loadListener = listener;
    }

    public void loadComplete() {
        isLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount > 0 keeps an empty list from asking for a load; e.g. first visible 15
        // with 5 visible of 20 reaches the end.
        if (!isLoading && loadListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoading = true;
            loadListener.onLoad();
        }
    }
}
